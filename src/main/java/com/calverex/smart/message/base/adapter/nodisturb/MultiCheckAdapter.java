package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;

import com.calverex.smart.ipc.panelmore.adapter.CameraReceiverNoDisturbMultiCheckAdapter;

/**
 * The weekday choice of a do-not-disturb period: the same checkable list as the camera receiver's
 * do-not-disturb days, which keeps at least one day checked.
 */
public class MultiCheckAdapter extends CameraReceiverNoDisturbMultiCheckAdapter {
    public MultiCheckAdapter(String[] items, boolean[] checkItems, Context context) {
        super(items, checkItems, context);
    }
}
