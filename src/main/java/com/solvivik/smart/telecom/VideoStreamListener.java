/*
 * Callback through which TelecomManager reports whether a card check passed.
 */
package com.solvivik.smart.telecom;

public interface VideoStreamListener {

    void onStreamResult(boolean isValid);
}
