/*
 * Kept at run time so reflection can find the handler; value() holds the request code whose grant
 * it handles.
 */
package com.obnetia.framework.util.permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method to call when permissions are granted for the request code in value().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnDcPermissionGranted {
    int value();
}
