package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem;
import com.calverex.smart.ipc.panelmore.func.FuncDpSwitchItem;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity;

/** Motion detection switch, leading on to its sensitivity and alarm interval. */
public class MotionMonitorPresenter extends BasePanelMorePresenter {
    private static final int MSG_SENSITIVITY = 3001;
    private static final int MSG_INTERVAL = 3002;


    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpSwitchItem(camera(), R.string.ipc_alarm_detected_feature_list, "motion_switch"));
        addFunc(new FuncCommonItem(MSG_SENSITIVITY, camera(), R.string.ipc_motion_sensitivity_settings, "motion_sensitivity", "motion_sensitivity"));
        addFunc(new FuncCommonItem(MSG_INTERVAL, camera(), R.string.ipc_settings_alarm_interval, "motion_interval", "motion_interval"));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == MSG_SENSITIVITY) {
            mContext.startActivity(CameraMotionSensitivityActivity.getCameraMotionSensitivityActivityIntent(mModel.getDevId(), mContext));
            return true;
        }
        if (msg.what == MSG_INTERVAL) {
            mContext.startActivity(CameraMotionAlarmInterValActivity.getCameraMotionAlarmInterValActivityIntent(mModel.getDevId(), mContext));
            return true;
        }
        return super.handleMessage(msg);
    }
}
