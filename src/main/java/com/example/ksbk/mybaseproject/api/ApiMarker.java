/*
 * Marker annotation for types, kept at runtime so it can be found by reflection.
 */
package com.example.ksbk.mybaseproject.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
/**
 * Api 接口标识
 */
public @interface ApiMarker {

}
