package com.calverex.smart.ipc.panelmore.func;

import android.os.Handler;
import android.os.Message;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Base of the functions backed by one data point of the camera: supported when the camera has the
 * point; a write reports {@link #MSG_DP_UPDATE} to the handler, arg1 0 on success and 1 on failure.
 */
public abstract class FuncDpItem implements ICameraFunc {
    public static final int MSG_DP_UPDATE = 2001;

    protected final IThingIPCPTZ mCamera;
    protected final String mDpCode;

    protected FuncDpItem(IThingIPCPTZ camera, String dpCode) {
        mCamera = camera;
        mDpCode = dpCode;
    }

    @Override
    public String getId() {
        return mDpCode;
    }

    @Override
    public boolean isSupport() {
        return mCamera != null && mCamera.querySupportByDPCode(mDpCode);
    }

    protected Object current() {
        return mCamera == null ? null : mCamera.getCurrentValue(mDpCode, Object.class);
    }

    protected void publish(Object value, Handler handler) {
        mCamera.publishDps(mDpCode, value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                handler.sendMessage(Message.obtain(handler, MSG_DP_UPDATE, 1, 0, mDpCode));
            }

            @Override
            public void onSuccess() {
                handler.sendMessage(Message.obtain(handler, MSG_DP_UPDATE, 0, 0, mDpCode));
            }
        });
    }
}
