// Stand-in for the vendor activator UI kit's event that asks open activator screens to close
// (posted on the SDK's event bus with the scope to close, e.g. "close_all").
package com.calverex.smart.activator.ui.kit.eventbus.model;

public class ActivityCloseEventModel {
    private final String type;

    public ActivityCloseEventModel(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
