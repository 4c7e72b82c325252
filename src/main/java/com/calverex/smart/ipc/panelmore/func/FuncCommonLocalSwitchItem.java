package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.SettingItemBean;

import java.util.Collections;
import java.util.List;

/**
 * A switch kept by the app, not by the camera: switching sends msgWhat to the handler with arg1 1
 * (on) or 0 (off). Supported always, or when the camera has dpCode if one is given.
 */
public class FuncCommonLocalSwitchItem implements ICameraFunc {
    private final IThingIPCPTZ mCamera;
    private final int mTitle;
    private final String mId;
    private final int mMsgWhat;
    private final String mDpCode;
    private boolean isOpen;

    public FuncCommonLocalSwitchItem(IThingIPCPTZ camera, int title, String id, int msgWhat, String dpCode) {
        mCamera = camera;
        mTitle = title;
        mId = id;
        mMsgWhat = msgWhat;
        mDpCode = dpCode;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public boolean isSupport() {
        return mDpCode == null || (mCamera != null && mCamera.querySupportByDPCode(mDpCode));
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        SettingItemBean item = new SettingItemBean(SettingItemBean.Type.SWITCH, mId, context.getString(mTitle));
        item.checked = isOpen;
        return Collections.singletonList(item);
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        if (type == OPERATE_TYPE.SWITCH) {
            isOpen = status;
            handler.sendMessage(Message.obtain(handler, mMsgWhat, status ? 1 : 0, 0));
        }
    }
}
