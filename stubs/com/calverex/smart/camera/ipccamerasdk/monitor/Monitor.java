// Stand-in for the vendor camera SDK's video monitor view (camera streams are not rebuilt): a plain
// dark view of one lens type that shows no video and keeps its scale factor.
package com.calverex.smart.camera.ipccamerasdk.monitor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class Monitor extends View {
    private int type;
    private float scaleFactor;

    public Monitor(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
