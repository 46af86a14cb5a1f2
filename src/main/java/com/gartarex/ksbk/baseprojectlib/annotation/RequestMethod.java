/*
 * Runtime method annotation holding one string value; it has no default, so every use must state
 * it.
 */
package com.gartarex.ksbk.baseprojectlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
/**
 * 请求的方法
 */
public @interface RequestMethod {
    String value();
}
