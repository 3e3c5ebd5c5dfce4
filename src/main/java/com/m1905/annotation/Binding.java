/*
 * Runtime-retained field annotation carrying an integer index and a Placement value, both required
 * because neither has a default.
 */
package com.m1905.annotation;

import com.m1905.lib.inject.Placement;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Binding {
    int index();

    Placement placement();
}
