/*
 * Declares an empty class with no fields or methods.
 */
package com.solvivik.smart.utils;

public class ParamsUtils {
}
