/*
 * Two no-argument outcome callbacks; PermissionManager stores one instance of this type for later
 * use.
 */
package com.solvivik.smart.listener;

public interface PermissionListener {
    void onSuccess();

    void onFailed();
}
