package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.common.utils.SafeHandler;

/** Base of the settings models: the camera's data points and the presenter's handler. */
public class BasePanelMoreModel {
    protected final Context mContext;
    protected final String mDevId;
    protected final SafeHandler mHandler;
    protected final IThingIPCPTZ mMQTTCamera;

    public BasePanelMoreModel(Context ctx, String devId, SafeHandler handler) {
        mContext = ctx;
        mDevId = devId;
        mHandler = handler;
        mMQTTCamera = ThingIPCSdk.getPTZInstance(devId);
    }

    public String getDevId() {
        return mDevId;
    }

    public IThingIPCPTZ getCamera() {
        return mMQTTCamera;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
