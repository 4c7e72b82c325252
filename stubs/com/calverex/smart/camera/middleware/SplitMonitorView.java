// Stand-in for the vendor camera SDK's split-lens monitor: holds one lens's Monitor view.
package com.calverex.smart.camera.middleware;

import android.content.Context;
import android.view.View;

import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;

public class SplitMonitorView extends AbsMonitorViewProxy {
    private final Monitor monitor;

    public SplitMonitorView(Context context) {
        monitor = new Monitor(context);
    }

    public void setType(int type) {
        monitor.setType(type);
    }

    @Override
    public View getView() {
        return monitor;
    }
}
