// Stand-in for the vendor panel caller API (outside code, not served): told when a panel opens.
package com.calverex.smart.panelcaller.api;

public interface OnPanelOpenListener {
    /** groupId is -1 for a device panel. */
    void onOpenPanel(String devId, long groupId);
}
