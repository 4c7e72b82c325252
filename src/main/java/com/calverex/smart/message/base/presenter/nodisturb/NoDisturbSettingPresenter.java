/*
 * Runs the screen that adds or edits one no-disturb period. Save and edit requests go to
 * NodisturbModel, which posts its replies to this presenter's handler. handleMessage turns codes
 * 301 and 601 into success on the view, and 302 and 602 into hiding the loading state plus an
 * error tip. The device and repeat-period pickers are started for a result, and onActivityResult
 * hands their choices back to the view. The context must be an Activity, because it is cast to one
 * when a picker is launched.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Set;

public class NoDisturbSettingPresenter extends BasePresenter {
    /**
     * 重复周期Activity
     */
    public static final int CHOOSE_DAY_OK = 1001;
    /**
     * The key under which the current repeat setting is sent to the repeat-period picker.
     */
    public static final String EXTRA_ITEM_VALUE = "extra_choose_day_mode";
    /**
     * 静默时段
     */
    public static final String EXTRA_TYPE_EFFECTIVE_PERIOD = "extra_type_effective_period";
    /**
     * 选择设备Activity
     */
    public static final int SELECTED_DEVICE_OK = 1002;
    /**
     * Holds the same key string as EXTRA_ITEM_VALUE; each launching intent carries only one of the
     * two.
     */
    public static final String EXTRA_SELECTED_DEVICE = "extra_choose_day_mode";

    private final INoDisturbSettingView mView;

    private final INoDisturbModel model;

    private final Context context;

    public NoDisturbSettingPresenter(Context context, INoDisturbSettingView view) {
        this.context = context;
        mView = view;
        // The model receives the base presenter's handler, so every reply comes back through
        // handleMessage.
        model = new NodisturbModel(context, mHandler);
    }

    /**
     * 保存勿扰设置
     *
     * @param startTime
     * @param endTime
     * @param devIds
     * @param loops
     */
    public void saveNodisturbAlarm(
            String startTime,
            String endTime,
            String devIds, String loops) {
        // The model replies with 301 on success or 302 with a Result on failure.
        model.noDisturbAddAlarm(startTime, endTime, devIds, loops);
    }

    /**
     * 修改勿扰设置
     *
     * @param mAlarmId
     * @param startTime
     * @param endTime
     * @param devIds
     * @param loops
     */
    public void editNodisturbAlarm(long mAlarmId,
                                   String startTime,
                                   String endTime,
                                   String devIds, String loops) {
        // The model replies with 601 on success or 602 with a Result on failure.
        model.editNodisturbAlarm(mAlarmId, startTime, endTime, devIds, loops);
    }

    /**
     * 跳转选择设备
     *
     * @param selectedDevice
     */
    public void gotoSelectDevice(String[] selectedDevice) {
        Intent intent = new Intent(context, NodisturbDeviceActivity.class);
        intent.putExtra(EXTRA_SELECTED_DEVICE, selectedDevice);
        // The device screen sends its answer back under
        // NodisturbDevicePresenter.EXTRA_SELECTEC_DEVICE, which is the key onActivityResult reads.
        ActivityUtils.startActivityForResult((Activity) context, intent, SELECTED_DEVICE_OK, 0, false);
    }

    /**
     * 跳转重复周期选择
     */
    public void gotoSetRepeatPeriod(String defultTime) {
        Intent intent = new Intent(context, NoDisturbTimerOptionActivity.class);
        intent.putExtra(EXTRA_ITEM_VALUE, defultTime);
        // The picker's answer is read back under "extra_choose_day", not under the key used here.
        ActivityUtils.startActivityForResult((Activity) context, intent, CHOOSE_DAY_OK, 0, false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker is ignored, so the view keeps its previous choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECTED_DEVICE_OK:
                    // 选择设备页面
                    Set<String> selected = (Set<String>) data.getSerializableExtra(NodisturbDevicePresenter.EXTRA_SELECTEC_DEVICE);
                    // The set is null if the device screen returned no such extra.
                    mView.setSelectedDevice(selected);
                    break;
                case CHOOSE_DAY_OK:
                    // 重复周期页面
                    String dayMode = data.getStringExtra("extra_choose_day");
                    mView.setRepeateTime(dayMode);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 301:
                // 保存成功
                mView.saveAlarmSuccess();
                break;
            case 302:
                // 保存失败，提示错误
                mView.showLoading(false);
                // Failure messages must carry a Result in obj, or this cast fails.
                Result result = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error);
                break;
            case 601:
                // 修改成功
                mView.saveAlarmSuccess();
                break;
            case 602:
                // 修改失败，提示错误
                mView.showLoading(false);
                Result modifyResult = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(context, modifyResult.errorCode, modifyResult.error);
                break;
            default:
                break;
        }
        // The base handler still sees every message, including the codes handled above.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model after the base presenter, so replies arriving later are not acted on
        // by the model.
        model.onDestroy();
    }
}
