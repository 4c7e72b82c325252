/*
 * Empty generic interface; it declares no request methods.
 */
package com.solvivik.smart.api;

public interface RequestApi<T> {
}
