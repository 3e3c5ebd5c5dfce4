/*
 * Runtime-retained field annotation that attaches one required name string, readable through
 * reflection at run time.
 */
package com.m1905.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 对象成员用于绑定/命名的注解 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Label {
    String name();
}
