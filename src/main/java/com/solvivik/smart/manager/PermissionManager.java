/*
 * Lazily created singleton with one PermissionListener slot. setListener replaces any earlier
 * listener, getListener returns the current one or null, and clearListener empties the slot.
 */
package com.solvivik.smart.manager;

import com.solvivik.smart.listener.PermissionListener;

public class PermissionManager {

    private static PermissionManager instance;
    private PermissionListener listener;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public PermissionListener getListener() {
        return listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

}
