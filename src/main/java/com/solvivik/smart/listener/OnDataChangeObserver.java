/*
 * Single no-argument callback that an implementer receives when its data changes.
 */
package com.solvivik.smart.listener;

public interface OnDataChangeObserver {
    void onDataChanged();
}
