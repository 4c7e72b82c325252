/*
 * Declares a class with a private nested Holder whose static initializer creates a ThreadLocal.
 */
package com.solvivik.smart.utils;

public class LanguageUtil {

    private static class Holder {
        static {
            new ThreadLocal<>();
        }
    }

}
