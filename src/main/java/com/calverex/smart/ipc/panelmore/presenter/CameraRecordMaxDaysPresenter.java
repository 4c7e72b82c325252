package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel;
import com.calverex.smart.ipc.panelmore.view.ICameraUpdateView;
import com.calverex.smart.sdk.api.IResultCallback;

/** How many days the camera keeps its recordings ("record_max_days", 0 to 30, 0 for no limit). */
public class CameraRecordMaxDaysPresenter {
    public static final String DP_RECORD_MAX_DAYS = "record_max_days";

    private final ICameraUpdateView mView;
    private final BasePanelMoreModel mModel;

    public CameraRecordMaxDaysPresenter(Context context, String devId, ICameraUpdateView view) {
        mView = view;
        mModel = new BasePanelMoreModel(context, devId, new SafeHandler());
    }

    public boolean isSupportRecordMaxDays() {
        return mModel.getCamera() != null && mModel.getCamera().querySupportByDPCode(DP_RECORD_MAX_DAYS);
    }

    public ValueSchemaBean getRecordMaxDaysConfig() {
        ValueSchemaBean bean = new ValueSchemaBean();
        bean.min = 0;
        bean.max = 30;
        bean.step = 1;
        return bean;
    }

    public int getRecordMaxDaysProgress() {
        Integer days = mModel.getCamera().getCurrentValue(DP_RECORD_MAX_DAYS, Integer.class);
        return days == null ? 0 : days;
    }

    public void setRecordMaxDaysProgress(int days) {
        mModel.getCamera().publishDps(DP_RECORD_MAX_DAYS, days, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mView.showToast(R.string.fail);
                mView.updateView();
            }

            @Override
            public void onSuccess() {
                mView.updateView();
            }
        });
    }

    public void onDestroy() {
        mModel.onDestroy();
    }
}
