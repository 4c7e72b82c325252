/*
 * Generic class with no members, holding no data or behaviour of its own.
 */
package com.solvivik.smart.base;

public class BaseLiveData<T> {
}
