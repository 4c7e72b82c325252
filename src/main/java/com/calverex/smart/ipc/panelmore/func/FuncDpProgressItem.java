package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.SettingItemBean;

import java.util.Collections;
import java.util.List;

/** A numeric data point within [min, max] shown as a slider row; moving it writes the value. */
public class FuncDpProgressItem extends FuncDpItem {
    private final int mTitle;
    private final int mMin;
    private final int mMax;

    public FuncDpProgressItem(IThingIPCPTZ camera, int title, String dpCode, int min, int max) {
        super(camera, dpCode);
        mTitle = title;
        mMin = min;
        mMax = max;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        SettingItemBean item = new SettingItemBean(SettingItemBean.Type.PROGRESS, mDpCode, context.getString(mTitle));
        Object current = current();
        item.min = mMin;
        item.max = mMax;
        item.progress = current instanceof Integer ? (Integer) current : mMin;
        item.subTitle = String.valueOf(item.progress);
        return Collections.singletonList(item);
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
    }

    @Override
    public void onProgress(String id, int value, Handler handler) {
        publish(Math.max(mMin, Math.min(mMax, value)), handler);
    }
}
