/*
 * Empty abstract generic class; subclasses inherit no state or methods.
 */
package com.solvivik.smart.api;

public abstract class BaseNetworkImage<T> {
}
