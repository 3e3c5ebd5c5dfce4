package com.m1905.lib;

import android.view.View;

import com.m1905.annotation.Index;

import java.lang.reflect.Field;

/** Sets each field marked @Index(id) of a holder to the view with that id under the given view. */
public class ViewInjector {

    public static void inject(Object holder, View view) {
        for (Field field : holder.getClass().getDeclaredFields()) {
            Index index = field.getAnnotation(Index.class);
            if (index != null) {
                field.setAccessible(true);
                try {
                    field.set(holder, view.findViewById(index.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
