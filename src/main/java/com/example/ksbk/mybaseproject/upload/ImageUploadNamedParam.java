/*
 * Runtime-retained annotation for parameters that carries a name string, readable by reflection.
 */
package com.example.ksbk.mybaseproject.upload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ImageUploadNamedParam {
    /**
     * 此参数对应的名称
     */
    String value();
}
