package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifModeActivity;
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem;
import com.calverex.smart.ipc.panelmore.func.FuncDpSwitchItem;
import com.calverex.smart.ipc.panelmore.view.ICameraOnVifView;

/**
 * ONVIF: its switch, its password and its IP address type. While the camera still has its default
 * password ("onvif_change_pwd" empty), switching ONVIF on first asks for a new password.
 */
public class CameraOnVifPresenter extends BasePanelMorePresenter {
    public static final String DP_SWITCH = "onvif_switch";
    public static final String DP_CHANGE_PWD = "onvif_change_pwd";
    private static final int MSG_CHANGE_PWD = 3001;
    private static final int MSG_MODE = 3002;

    private final ICameraOnVifView mOnVifView;

    public CameraOnVifPresenter(Context context, ICameraOnVifView view, String devId) {
        super(context, view, devId);
        mOnVifView = view;
        addFunc(new FuncDpSwitchItem(camera(), R.string.ipc_settings_onvif, DP_SWITCH));
        addFunc(new FuncCommonItem(MSG_CHANGE_PWD, camera(), R.string.ipc_settings_onvif_change_pwd, DP_CHANGE_PWD, DP_CHANGE_PWD));
        addFunc(new FuncCommonItem(MSG_MODE, camera(), R.string.onvif_ip_type_config, "onvif_ip_type", "onvif_ip_type"));
        updateSettingList();
    }

    private boolean hasOwnPassword() {
        String pwd = camera() == null ? null : camera().getCurrentValue(DP_CHANGE_PWD, String.class);
        return pwd != null && !pwd.isEmpty();
    }

    public void onSwitch(String id, boolean isOpen) {
        if (DP_SWITCH.equals(id) && isOpen && !hasOwnPassword()) {
            mOnVifView.gotoActivityWithResult(CameraOnvifChangePwdActivity.gotoOnvifChangePwdActivity(mContext, mModel.getDevId(), true),
                    CameraOnVifActivity.BACK_COD_CHANGE_PSW);
            updateSettingList();
            return;
        }
        onSwitched(id, isOpen);
    }

    /** The new password is set: ONVIF goes on. */
    public void openOnVif() {
        operate(DP_SWITCH, ICameraFunc.OPERATE_TYPE.SWITCH, true);
    }

    public void refreshData() {
        updateSettingList();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == MSG_CHANGE_PWD) {
            mOnVifView.gotoActivityWithResult(CameraOnvifChangePwdActivity.gotoOnvifChangePwdActivity(mContext, mModel.getDevId(), false),
                    CameraOnVifActivity.BACK_COD_CHANGE_AUTHENTICATION);
            return true;
        }
        if (msg.what == MSG_MODE) {
            mOnVifView.gotoActivityWithResult(CameraOnvifModeActivity.getGotoOnvifModeActivityIntent(mModel.getDevId(), mContext),
                    CameraOnVifActivity.BACK_COD_CHANGE_MODE);
            return true;
        }
        return super.handleMessage(msg);
    }
}
