package com.calverex.android.universal.apimanager.util;

import java.lang.reflect.Method;

/**
 * Looks up a plugin's public method by name.
 */
public class ReflectionUtils {

    /**
     * The first public method of the class (or its supertypes) with this name, or null.
     */
    public static Method getMethod(Class<?> clazz, String name) {
        if (clazz == null || name == null) {
            return null;
        }
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }
}
