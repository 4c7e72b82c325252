/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.solvivik.smart.utils;

public class DrawableUtils {
}
