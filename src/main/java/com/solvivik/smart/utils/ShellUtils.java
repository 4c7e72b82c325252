/*
 * A class that cannot be instantiated and holds an empty nested result type.
 */
package com.solvivik.smart.utils;

class ShellUtils {
    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static class CommandResult {

    }
}
