package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.SettingItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A data point with a fixed set of values: one row per value (id "dpCode_value"), the camera's
 * current value checked; checking a row writes its value. Values are kept in the type the camera
 * reported (a number stays a number). Without labels a row shows its value.
 */
public class FuncDpChoiceItem extends FuncDpItem {
    private final String[] mValues;
    private final int[] mLabels;

    public FuncDpChoiceItem(IThingIPCPTZ camera, String dpCode, String[] values, int[] labels) {
        super(camera, dpCode);
        mValues = values;
        mLabels = labels;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        Object current = current();
        for (int i = 0; i < mValues.length; i++) {
            SettingItemBean item = new SettingItemBean(SettingItemBean.Type.CHECK, mDpCode + "_" + mValues[i], mLabels == null ? mValues[i] : context.getString(mLabels[i]));
            item.checked = current != null && String.valueOf(current).equals(mValues[i]);
            items.add(item);
        }
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        if (type != OPERATE_TYPE.CHECK || !status) {
            return;
        }
        String value = id.substring(mDpCode.length() + 1);
        Object current = current();
        publish(current instanceof Integer ? (Object) Integer.valueOf(value) : value, handler);
    }
}
