package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem;
import com.calverex.smart.ipc.panelmore.func.FuncDpSwitchItem;
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity;

/** Collision alarm switch, leading on to its sensitivity. */
public class CameraCollisionAlertPresenter extends BasePanelMorePresenter {
    private static final int MSG_SENSITIVITY = 3001;


    public CameraCollisionAlertPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        addFunc(new FuncDpSwitchItem(camera(), R.string.ipc_collision_alarm, "collision_alarm"));
        addFunc(new FuncCommonItem(MSG_SENSITIVITY, camera(), R.string.ipc_alarm_sensitivity, "collision_sensitivity", "collision_sensitivity"));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == MSG_SENSITIVITY) {
            mContext.startActivity(CameraCollisionSensitiveActivity.getCameraCollisionSensitiveActivityIntent(mModel.getDevId(), mContext));
            return true;
        }
        return super.handleMessage(msg);
    }
}
