package com.solvivik.smart.utils;

/**
 * Has no members; it can only be referenced as a type.
 */
public class Md5Util {
}
