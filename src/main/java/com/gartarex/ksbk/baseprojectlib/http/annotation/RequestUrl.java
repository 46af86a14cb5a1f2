/*
 * Marks a method with the full URL for its request; runtime retention lets reflection read it
 * while the app runs.
 */
package com.gartarex.ksbk.baseprojectlib.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The full URL a method's request goes to, instead of the base URL.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestUrl {
    String value();
}
