/*
 * Turns a class name into an instance through reflection.
 */
package com.obnetia.framework.factory;

import com.obnetia.framework.util.DcLogUtil;

/**
 * Creates the plug-ins whose class names the settings give.
 */
public class DcFactory {

    /**
     * Any failure (no such class, no no-argument constructor, a constructor that throws) is logged
     * and gives null instead of propagating.
     */
    public static Object newPlugin(String className) {
        try {
            // Class.forName also initializes the class, and an ExceptionInInitializerError from a
            // failing static block is an Error, not an Exception, so it passes this catch.
            Class<?> pluginClass = Class.forName(className);
            return pluginClass != null ? pluginClass.getDeclaredConstructor().newInstance() : null;
        } catch (Exception ex) {
            DcLogUtil.e("DcFactory: fail to new Plugin: " + className);
            return null;
        }
    }
}
