/*
 * Runtime-retained annotation for types that carries one required integer id, readable through
 * reflection.
 */
package com.m1905.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeId {
    int id();
}
