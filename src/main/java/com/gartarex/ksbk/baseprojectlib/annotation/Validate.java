/*
 * Runtime annotation for parameters and fields: a required name plus bounds, where min and max
 * default to 0 and maxLength to 100.
 */
package com.gartarex.ksbk.baseprojectlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.PARAMETER,ElementType.FIELD})
/**
 * 验证请求的参数
 */
public @interface Validate {

    String name();

    int min() default 0;

    int max() default 0;

    int maxLength() default 100;

}
