/*
 * Runtime marker for methods with no members, so reflection can only test whether it is present.
 */
package com.gartarex.ksbk.baseprojectlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Encrypt {
}
