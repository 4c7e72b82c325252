/*
 * Runs the device-picker screen for a no-disturb period. The device list is loaded through
 * NodisturbModel, and its 201 reply passes the list to the view. onBackPressed returns the chosen
 * device IDs to NoDisturbSettingPresenter under EXTRA_SELECTEC_DEVICE.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INodisturbDeviceView;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class NodisturbDevicePresenter extends BasePresenter {
    public final static String EXTRA_SELECTEC_DEVICE = "extra_selected_device";

    private final Context context;

    private final INoDisturbModel model;

    private final INodisturbDeviceView view;

    public NodisturbDevicePresenter(Context context, INodisturbDeviceView view) {
        this.context = context;
        this.view = view;
        // Replies arrive on the base presenter's handler and are handled in handleMessage.
        this.model = new NodisturbModel(context, mHandler);
    }

    /**
     * 获取 no disturb 设备列表
     */
    public void getNoDisturbDeviceList() {
        model.getNoDisturbDeviceList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
                // 设备列表获取成功
                Result result = (Result) msg.obj;
                // The list is passed on raw; its element type is not checked here.
                List deviceBeanList = (List) result.getObj();
                view.refreshDeviceList(deviceBeanList);
                break;
        }
        // Codes other than 201 are left to the base handler.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    /**
     * 回退
     *
     * @param selectedDeviceIDSet
     */
    public void onBackPressed(Set<String> selectedDeviceIDSet) {
        Intent intent = new Intent();
        // The set is cast to Serializable, so a set type that does not implement it throws
        // ClassCastException here. The result is always RESULT_OK, so the setting screen accepts
        // the selection even when it is unchanged.
        intent.putExtra(EXTRA_SELECTEC_DEVICE, (Serializable) selectedDeviceIDSet);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
    }
}
