// Stand-in for the vendor panel module's API (vendor SDK, not in the tree): a listener of RN panels'
// lifecycles.
package com.calverex.smart.panelapi;

/** Follows an RN panel of a device or group (groupId -1 for a device's) through its lifecycle. */
public interface PanelLifecycleListener {
    void onCreate(String devId, long groupId);

    void onResume(String devId, long groupId);

    void onPause(String devId, long groupId);

    void onDestroy(String devId, long groupId);
}
