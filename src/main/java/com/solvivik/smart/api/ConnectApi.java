/*
 * Empty interface with no methods; implementing it requires nothing.
 */
package com.solvivik.smart.api;

public interface ConnectApi {
}
