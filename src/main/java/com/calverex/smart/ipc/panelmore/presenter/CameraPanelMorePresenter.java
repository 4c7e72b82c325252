package com.calverex.smart.ipc.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.SettingItemBean;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panelmore.activity.CameraCVSensitiveActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionAlertActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMsgPushActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraNightVisionModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraObjectOutlineActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPIRActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPIRAlarmIntervalActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraParkingModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordMaxDayActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraStationDoorbellSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraStorageCardActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraTalkModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraVideoLayoutActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraWorkModeActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceSetActivity;
import com.calverex.smart.ipc.panelmore.activity.PlayBackSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.RingToneSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.ScreenSettingActivity;
import com.calverex.smart.ipc.panelmore.bean.ShareInfoBean;
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The camera's "more" panel: a row for each settings screen whose data point the camera has, opening
 * the screen through its own intent builder; then the items the cloud answers through
 * {@link PanelMoreBusiness}: who shared the device (and removing it), the third-party services, the
 * hotspot and cloud timer states, and a frozen device's state.
 */
public class CameraPanelMorePresenter extends BasePanelMorePresenter {
    private static final int MSG_REMOVE_SHARE = 3100;

    private interface Screen {
        Intent intent(String devId, Context context);
    }

    private final List<Screen> mScreens = new ArrayList<>();
    private final PanelMoreBusiness mBusiness = new PanelMoreBusiness();

    public CameraPanelMorePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        screen(R.string.ipc_alarm_detected_feature_list, "motion_switch", CameraMotionMonitorActivity::getGotoMovementCheckActivityIntent);
        screen(R.string.ipc_message_push_setting, "motion_push", CameraMsgPushActivity::getGotoCameraMsgPushActivityIntent);
        screen(R.string.ipc_pir_switch, "pir_sensitivity", CameraPIRActivity::getGotoPIRActivityIntent);
        screen(R.string.ipc_alarm_interval_set, "pir_interval", CameraPIRAlarmIntervalActivity.Companion::getActivityIntent);
        screen(R.string.ipc_movement_event_sensitivity, "cv_sensitivity", CameraCVSensitiveActivity::getCameraCVSensitiveActivityIntent);
        screen(R.string.ipc_smart_frame_settings, "object_outline", CameraObjectOutlineActivity::getCameraObjectOutlineActivityIntent);
        screen(R.string.ipc_privacy_zone_set, "privacy_zone", CameraPrivacyZoneActivity::getGotoCameraPrivacyZoneActivityIntent);
        screen(R.string.ipc_basic_night_vision, "night_mode", CameraNightModeActivity::getGotoNightModeActivityIntent);
        screen(R.string.ipc_settings_nightvision_mode, "nightvision_mode", CameraNightVisionModeActivity::getGotoNightVisionModeActivityIntent);
        screen(R.string.ipc_basic_talkmode, "talk_mode", CameraTalkModeActivity::getGotoTalkModeActivityIntent);
        screen(R.string.ipc_settings_video_layout, "video_layout", CameraVideoLayoutActivity::gotoCameraVideoLayoutActivity);
        screen(R.string.ipc_settings_device_sound, "device_volume", CameraVoiceVolumeAdjustActivity::getGotoVoiceVolumeAdjustActivityIntent);
        screen(R.string.ipc_settings_camera_mode, "work_mode", CameraWorkModeActivity::gotoCameraWorkModeActivityIntent);
        screen(R.string.ipc_setting_screen_set, "screen_brightness", ScreenSettingActivity::gotoScreenSettingActivityIntent);
        screen(R.string.ipc_time_zone, "time_zone", (id, ctx) -> withCamera(new Intent(ctx, CameraTimeZoneSelectActivity.class), id));
        screen(R.string.ipc_settings_onvif, "onvif_switch", CameraOnVifActivity::cameraOnVifActivityIntent);
        screen(R.string.recording_settings, "record_switch", PlayBackSettingActivity::gotoPlayBackSettingActivityIntent);
        screen(R.string.ipc_sdcard_settings, "sd_status", CameraStorageCardActivity::getStorageCardActivityIntent);
        screen(R.string.ipc_record_max_storage_days_count, "record_max_days", CameraRecordMaxDayActivity::gotoCameraRecordMaxDayActivity);
        screen(R.string.ipc_collision_alarm, "collision_alarm", CameraCollisionAlertActivity::getGotoCameraCollisionAlertActivityIntent);
        screen(R.string.parking_mode_setting, "parking_mode", CameraParkingModeActivity::getGotoCameraParkingModeActivityIntent);
        screen(R.string.ipc_doorbell_set, "doorbell_ring_switch", CameraStationDoorbellSetActivity::getCameraStationDoorbellSetIntent);
        screen(R.string.camera_receiver_connect_entry, "doorbell_ring_switch", (id, ctx) -> withCamera(new Intent(ctx, CameraIndoorReceiverSetActivity.class), id));
        screen(R.string.doorbell_vmsg_select, "doorbell_voice_list", DoorbellVoiceSetActivity::gotoDoorbellVoiceSetActivityIntent);
        screen(R.string.doorbell_vmsg_conf, "doorbell_msg_switch", DoorbellMessageActivity::gotoDoorbellMessageSettingActivityIntent);
        screen(R.string.ipc_setting_ringtone_set, "ring_volume", RingToneSettingActivity::gotoRingToneSettingActivityIntent);
        updateSettingList();
        requestCloudItems(devId);
    }

    private static Intent withCamera(Intent intent, String devId) {
        return intent.putExtra("extra_camera_uuid", devId);
    }

    /** A row shown when the camera has dpCode; a click sends the screen's index as the message. */
    private void screen(int title, String dpCode, Screen screen) {
        addFunc(new FuncCommonItem(mScreens.size(), camera(), title, "more_" + mScreens.size(), dpCode));
        mScreens.add(screen);
    }

    /** A row the cloud's answer adds: a title, what it says, and the message a click sends (0: none). */
    private void cloudRow(String id, String title, String subTitle, int msgWhat) {
        addFunc(new ICameraFunc() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public boolean isSupport() {
                return true;
            }

            @Override
            public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
                SettingItemBean item = new SettingItemBean(SettingItemBean.Type.CLICK, id, title);
                item.subTitle = subTitle;
                return Collections.singletonList(item);
            }

            @Override
            public void onOperate(String rowId, OPERATE_TYPE type, boolean status, Handler handler) {
                if (msgWhat != 0) {
                    handler.sendEmptyMessage(msgWhat);
                }
            }
        });
        updateSettingList();
    }

    private String onOff(JSONObject result) {
        return mContext.getString(result != null && result.getBooleanValue("status") ? R.string.ipc_on : R.string.ipc_off);
    }

    private abstract static class Answer<T> implements Business.ResultListener<T> {
        @Override
        public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
        }
    }

    private void requestCloudItems(String devId) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null && Boolean.TRUE.equals(device.isShare)) {
            mBusiness.getShareDevFromInfo(devId, new Answer<ShareInfoBean>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, ShareInfoBean result, String apiName) {
                    cloudRow("share_from", mContext.getString(R.string.ipc_shared_by), result.getName(), 0);
                    cloudRow("share_remove", mContext.getString(R.string.ipc_remove_shared_device), null, MSG_REMOVE_SHARE);
                }
            });
        }
        mBusiness.queryThirdControlList(new Answer<ArrayList<ThirdControlBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdControlBean> result, String apiName) {
                List<String> names = new ArrayList<>();
                for (ThirdControlBean bean : result) {
                    if ("1".equals(bean.getIconShow())) {
                        int name = mContext.getResources().getIdentifier(bean.getNameKey(), "string", mContext.getPackageName());
                        names.add(name == 0 ? bean.getNameKey() : mContext.getString(name));
                    }
                }
                if (!names.isEmpty()) {
                    cloudRow("third_party", mContext.getString(R.string.ipc_third_party_services), TextUtils.join(", ", names), 0);
                }
            }
        });
        mBusiness.getAPStatus(devId, new Answer<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                cloudRow("ap_status", mContext.getString(R.string.ipc_hotspot), onOff(result), 0);
            }
        });
        mBusiness.getCloudTimerStatus(devId, new Answer<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                cloudRow("cloud_timer", mContext.getString(R.string.ipc_cloud_timer), onOff(result), 0);
            }
        });
        mBusiness.getDeviceFreeze(devId, new Answer<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                if (result != null && result.getBooleanValue("freeze")) {
                    cloudRow("freeze", mContext.getString(R.string.ipc_service_status), mContext.getString(R.string.ipc_device_frozen), 0);
                }
            }
        });
    }

    private void removeShare() {
        mBusiness.removeShareDev(mModel.getDevId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                Toast.makeText(mContext, R.string.fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what >= 0 && msg.what < mScreens.size()) {
            mContext.startActivity(mScreens.get(msg.what).intent(mModel.getDevId(), mContext));
            return true;
        }
        if (msg.what == MSG_REMOVE_SHARE) {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext, mContext.getString(R.string.ipc_remove_shared_device_confirm), "",
                    mContext.getString(R.string.thing_confirm), mContext.getString(R.string.thing_cancel), true, false, (dialog, clickType) -> {
                        if (clickType == DialogBuilder.CLICK.TYPE_CONFIRM) {
                            removeShare();
                        }
                        return true;
                    }).show();
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
        super.onDestroy();
    }
}
