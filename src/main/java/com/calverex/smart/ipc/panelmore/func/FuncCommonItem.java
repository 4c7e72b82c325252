package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.SettingItemBean;

import java.util.Collections;
import java.util.List;

/**
 * A row that leads on: a click sends msgWhat to the handler. Supported always, or when the camera
 * has dpCode if one is given.
 */
public class FuncCommonItem implements ICameraFunc {
    private final int mMsgWhat;
    private final IThingIPCPTZ mCamera;
    private final int mTitle;
    private final String mId;
    private final String mDpCode;

    public FuncCommonItem(int msgWhat, IThingIPCPTZ camera, int title, String id, String dpCode) {
        mMsgWhat = msgWhat;
        mCamera = camera;
        mTitle = title;
        mId = id;
        mDpCode = dpCode;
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
        return Collections.singletonList(new SettingItemBean(SettingItemBean.Type.CLICK, mId, context.getString(mTitle)));
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        if (type == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }
}
