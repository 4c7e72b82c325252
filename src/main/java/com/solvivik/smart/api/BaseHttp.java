/*
 * Empty generic interface; it declares no methods to implement.
 */
package com.solvivik.smart.api;

public interface BaseHttp<T> {
}
