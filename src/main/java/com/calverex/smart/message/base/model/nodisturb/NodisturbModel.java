/*
 * Wraps the SDK's do-not-disturb message calls for a presenter: reading and setting the global DND
 * switch, listing devices that can be put in DND, and adding, listing, editing and removing DND
 * schedules. Each public method starts one asynchronous SDK request. Its callback hands a what
 * code and the result to resultSuccess or resultError from BaseModel, using x01 for success and
 * x02 for failure within each hundred-block. Setting the switch differs: every outcome goes out
 * under 701 with a Boolean. The methods share only the context and a debug flag, so they can be
 * called in any order.
 */
package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

public class NodisturbModel extends BaseModel implements INoDisturbModel {
    /**
     * Each request owns one hundred-block of codes. 701 has no failure partner because
     * nodisturbSetting reports errors under 701 as well.
     */
    public static final int WHAT_GET_NODISTURB_STATUS_OK = 101;
    public static final int WHAT_GET_NODISTURB_STATUS_FAIL = 102;
    public static final int WHAT_GET_NODISTURB_DEVICES_OK = 201;
    public static final int WHAT_GET_NODISTURB_DEVICES_FAIL = 202;
    public static final int WHAT_ADD_NODISTURB_ALARM_OK = 301;
    public static final int WHAT_ADD_NODISTURB_ALARM_FAIL = 302;
    public static final int WHAT_GET_NODISTURB_LIST_OK = 401;
    public static final int WHAT_GET_NODISTURB_LIST_FAIL = 402;
    public static final int WHAT_REMOVE_NODISTURB_OK = 501;
    public static final int WHAT_REMOVE_NODISTURB_FAIL = 502;
    public static final int WHAT_UPDATE_NODISTURB_OK = 601;
    public static final int WHAT_UPDATE_NODISTURB_FAIL = 602;
    public static final int WHAT_SET_NODISTURB_STATUS_OK = 701;
    /**
     * When true, each callback also shows a short toast through context before reporting; it
     * starts false.
     */
    private boolean TOAST_DEBUG = false;
    /**
     * Kept here as well as in the superclass so the debug toasts can reach it.
     */
    private Context context;

    public NodisturbModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        this.context = context;
    }

    @Override
    public void getNoDisturbStatus() {
        // The SDK's Boolean for the current DND switch is forwarded unchanged under 101.
        ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + result);
                }
                resultSuccess(WHAT_GET_NODISTURB_STATUS_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Failures here post the SDK's error code and message with the x02 fail code.
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbStatus onFailure");
                }
                resultError(WHAT_GET_NODISTURB_STATUS_FAIL, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getNoDisturbDeviceList() {
        // The device list is forwarded as-is under 201; an empty list still counts as success.
        ThingHomeSdk.getMessageInstance().getDNDDeviceList(new IThingDataCallback<ArrayList<NodisturbDevicesBean>>() {
            @Override
            public void onSuccess(ArrayList<NodisturbDevicesBean> result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbDeviceList onSuccess");
                }
                resultSuccess(WHAT_GET_NODISTURB_DEVICES_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbDeviceList onFailure");
                }
                resultError(WHAT_GET_NODISTURB_DEVICES_FAIL, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void nodisturbSetting(final boolean on) {
        // on is captured as final so that every callback path can report either it or its inverse.
        ThingHomeSdk.getMessageInstance().setDeviceDNDSetting(on, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + result);
                }
                // A false result sends the previous state back. On success the message carries the
                // requested on value, not the server's Boolean.
                if (result) {
                    resultSuccess(WHAT_SET_NODISTURB_STATUS_OK, on);
                } else {
                    resultSuccess(WHAT_SET_NODISTURB_STATUS_OK, !on);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(TOAST_DEBUG)
                ToastUtil.shortToast(context, "noDisturbSetting onFailure");
                // The unbraced if above guards only the toast, so this line always runs. An error
                // is reported as a success carrying !on, so listeners see the switch fall back.
                // For example, asking for on=true and failing delivers false under 701.
                resultSuccess(WHAT_SET_NODISTURB_STATUS_OK, !on);
            }
        });
    }

    @Override
    public void noDisturbAddAlarm(String startTime, String endTime, String devIds, String cycleTime) {

        // The time, device-id and cycle strings go to the SDK without checks here; the Long result
        // is forwarded under 301.
        ThingHomeSdk.getMessageInstance().addDNDWithStartTime(startTime, endTime, devIds, cycleTime, new IThingDataCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbAddAlarm onSuccess");
                }
                resultSuccess(WHAT_ADD_NODISTURB_ALARM_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(TOAST_DEBUG)
                ToastUtil.shortToast(context, "noDisturbAddAlarm onFailure");
                resultError(WHAT_ADD_NODISTURB_ALARM_FAIL, errorCode, errorMessage);

            }
        });
    }

    @Override
    public void getNodisturbList() {
        // Forwards the schedule list under 401. NodisturbSwitchModel reads the same SDK list to
        // choose its summary text.
        ThingHomeSdk.getMessageInstance().getDNDList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "refreshList onSuccess:");
                }
                resultSuccess(WHAT_GET_NODISTURB_LIST_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "refreshList onFailure");
                resultError(WHAT_GET_NODISTURB_LIST_FAIL, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void removeNodisturb(long id) {
        // The SDK Boolean for the removal goes out under 501; the id is passed through unchanged.
        ThingHomeSdk.getMessageInstance().removeDNDWithTimerId(id, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "removeNodisturbList onSuccess:");
                }
                resultSuccess(WHAT_REMOVE_NODISTURB_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "removeNodisturbList onFailure:");
                resultError(WHAT_REMOVE_NODISTURB_FAIL, errorCode, errorMessage);
            }
        });

    }

    @Override
    public void editNodisturbAlarm(long timerId, String startTime, String endTime, String devList, String cycleTime) {
        // All schedule fields for timerId are sent in one call, and the SDK Boolean goes out under
        // 601.
        ThingHomeSdk.getMessageInstance().modifyDNDWithTimerId(timerId, startTime, endTime, devList, cycleTime, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "editNodisturbAlarm onSuccess:");
                }
                resultSuccess(WHAT_UPDATE_NODISTURB_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (TOAST_DEBUG)
                    ToastUtil.shortToast(context, "editNodisturbAlarm onFailure:");
                resultError(WHAT_UPDATE_NODISTURB_FAIL, errorCode, errorMessage);
            }
        });
    }

    /**
     * No cleanup is done; unlike NodisturbSwitchModel, this does not cancel pending SDK requests.
     */
    @Override
    public void onDestroy() {

    }
}
