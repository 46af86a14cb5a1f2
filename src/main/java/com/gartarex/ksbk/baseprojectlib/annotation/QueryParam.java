/*
 * Runtime annotation on method parameters whose required name is the request parameter key that
 * the argument fills.
 */
package com.gartarex.ksbk.baseprojectlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.PARAMETER})
/**
 * 添加请求的参数
 */
public @interface QueryParam {
    String name() ;
}
