/*
 * Runtime-retained field annotation holding a required int value and an optional int fallback that
 * defaults to 0.
 */
package com.m1905.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
    int value();

    int fallback() default 0;
}
