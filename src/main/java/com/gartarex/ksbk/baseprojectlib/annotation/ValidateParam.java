/*
 * Same members and defaults as Validate, but allowed only on parameters: name is required, min and
 * max are 0 and maxLength is 100.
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
public @interface ValidateParam {
    String name();

    int min() default 0;

    int max() default 0;

    int maxLength() default 100;

}
