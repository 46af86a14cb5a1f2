/*
 * Runtime annotation naming the request header a method parameter supplies; the name is required
 * and has no default.
 */
package com.gartarex.ksbk.baseprojectlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Header {

    String name();

}
