/*
 * Callback delivering one boolean, named isNotAvailable, through onSuccess.
 */
package com.solvivik.smart.telecom;

public interface SingleVideoListener {
    void onSuccess(boolean isNotAvailable);
}
