/*
 * Runtime method annotation with one required path string and no default, read through reflection
 * at call time.
 */
package com.gartarex.ksbk.baseprojectlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
/**
 * 请求的相对路径
 */
public @interface RequestPath {
    String path() ;
}
