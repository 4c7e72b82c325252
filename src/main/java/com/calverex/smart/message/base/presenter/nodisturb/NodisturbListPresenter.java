/*
 * Runs the screen that lists no-disturb periods and shows the overall no-disturb switch. Loading,
 * switching and removing go to NodisturbModel, whose replies come back as handler codes. Code 401
 * fills the list, 101 and 701 set the switch, 501 triggers a reload, and 102, 402 and 502 show an
 * error tip. Adding or editing opens the setting screen, and the list is reloaded when that screen
 * returns OK.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INoDisturbView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

public class NodisturbListPresenter extends BasePresenter {

    public final static String EXTRA_DEVICE_ALARM_NODISTURB = "extra_device_alarm_nodisturb";

    public final static String EXTRA_DEVICE_ALARM_NODISTURB_EDIT = "extra_device_alarm_nodisturb_edit";

    public final static int ADD_NODISTURB_OK = 1001;

    public final static int EDIT_NODISTURB_OK = 1002;

    private final INoDisturbView mView;
    private final INoDisturbModel mModel;

    public NodisturbListPresenter(Context context, INoDisturbView iNoDisturbView) {
        // Passing the context to the base presenter provides the mContext that the error tips use.
        super(context);
        mView = iNoDisturbView;
        mModel = new NodisturbModel(context, mHandler);
    }

    public void gotoEditSetting(Context context, boolean isedit, DeviceAlarmNotDisturbVO vo) {
        // The select-all flag is stored in preferences before the setting screen opens; a null vo,
        // as for a new period, stores false.
        if (vo != null && vo.isAllDevIds()) {
            PreferencesUtil.set("nodisturb_select_all", true);
        } else {
            PreferencesUtil.set("nodisturb_select_all", false);
        }
        Intent intent = new Intent(context, NoDisturbSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE_ALARM_NODISTURB, vo);
        intent.putExtra(EXTRA_DEVICE_ALARM_NODISTURB_EDIT, isedit);
        // Adding and editing both start the screen with EDIT_NODISTURB_OK, and onActivityResult
        // refreshes the list for either code.
        ActivityUtils.startActivityForResult((Activity) context, intent, EDIT_NODISTURB_OK, 3, false);
    }

    public void refreshList() {
        mModel.getNodisturbList();
    }

    public void changeNoDisturbStatus(boolean noDisturb) {
        // The model replies with 701 carrying the switch state.
        mModel.nodisturbSetting(noDisturb);
    }

    public void removeNodisturb(long id) {
        // Success replies with 501 and failure with 502.
        mModel.removeNodisturb(id);
    }

    public void getNoDisturbStatus() {
        mModel.getNoDisturbStatus();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 401:
                // 勿扰列表获取成功
                Result result = (Result) msg.obj;
                List<DeviceAlarmNotDisturbVO> list = (List<DeviceAlarmNotDisturbVO>) result
                        .getObj();
                mView.refreshNoDisturbList(list);
                break;
            case 101:
                // 勿扰开关状态
                result = (Result) msg.obj;
                boolean noDisturb = (boolean) result.getObj();
                mView.changeNoDisturbStatus(noDisturb);
                break;
            case 501:
                // 删除成功，刷新列表
                refreshList();
                break;
            case 102:
            case 402:
            case 502:
                // The switch state or the list failed to load, or a period could not be removed:
                // show the error.
                result = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
                break;
            case 701:
                // The switch shows the state the cloud holds, the old one after a failure.
                result = (Result) msg.obj;
                mView.changeNoDisturbStatus((boolean) result.getObj());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled setting screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_NODISTURB_OK:
                case EDIT_NODISTURB_OK:
                    // refresh nodisturb list
                    refreshList();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the base presenter is torn down.
        mModel.onDestroy();
    }
}
