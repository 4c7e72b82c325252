/*
 * Single-method callback, onCountDown, taking no arguments and returning nothing.
 */
package com.solvivik.smart.telecom;

public interface CountDownListener {
    void onCountDown();
}
