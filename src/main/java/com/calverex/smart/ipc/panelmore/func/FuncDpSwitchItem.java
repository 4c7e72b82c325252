package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.SettingItemBean;

import java.util.Collections;
import java.util.List;

/** A boolean data point shown as a switch row; switching writes it. */
public class FuncDpSwitchItem extends FuncDpItem {
    private final int mTitle;

    public FuncDpSwitchItem(IThingIPCPTZ camera, int title, String dpCode) {
        super(camera, dpCode);
        mTitle = title;
    }

    public boolean isOpen() {
        return Boolean.TRUE.equals(current());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        SettingItemBean item = new SettingItemBean(SettingItemBean.Type.SWITCH, mDpCode, context.getString(mTitle));
        item.checked = isOpen();
        return Collections.singletonList(item);
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        if (type == OPERATE_TYPE.SWITCH) {
            publish(status, handler);
        }
    }
}
