package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem;
import com.calverex.smart.ipc.panelmore.func.FuncDpSwitchItem;
import com.calverex.smart.ipc.panelmore.activity.CameraParkingRecordModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraParkingSensitiveActivity;

/** Parking mode switch, leading on to its recording method and sensitivity. */
public class CameraParkingModePresenter extends BasePanelMorePresenter {
    private static final int MSG_RECORD_MODE = 3001;
    private static final int MSG_SENSITIVITY = 3002;


    public CameraParkingModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpSwitchItem(camera(), R.string.parking_mode_setting, "parking_mode"));
        addFunc(new FuncCommonItem(MSG_RECORD_MODE, camera(), R.string.ipc_recording_method, "parking_record_mode", "parking_record_mode"));
        addFunc(new FuncCommonItem(MSG_SENSITIVITY, camera(), R.string.parking_collision_event_sensitivity, "parking_sensitivity", "parking_sensitivity"));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == MSG_RECORD_MODE) {
            mContext.startActivity(CameraParkingRecordModeActivity.getCameraParkingRecordModeActivityIntent(mModel.getDevId(), mContext));
            return true;
        }
        if (msg.what == MSG_SENSITIVITY) {
            mContext.startActivity(CameraParkingSensitiveActivity.getCameraParkingSensitiveActivityIntent(mModel.getDevId(), mContext));
            return true;
        }
        return super.handleMessage(msg);
    }
}
