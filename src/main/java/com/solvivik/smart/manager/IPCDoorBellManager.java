/*
 * Routes doorbell calls, both from the camera SDK and from offline push payloads, to the app's
 * screens, and passes answer, hang-up and refuse actions for a call's message id back to the SDK.
 * A single lazily created instance holds the SDK doorbell manager and one observer. init() clears
 * Constant.switchFlag and then either registers that observer or, when the stored call switch is
 * off, unregisters it and drops the singleton. A device call opens DoorbellWakeUpActivity through
 * ARouter and sets Constant.switchFlag, which both the observer and handleOfflinePush check so
 * they skip further calls. Cancelled calls are reposted on EventBus as DoorBellEventBean.
 */
package com.solvivik.smart.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.bean.DoorBellEventBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 门铃通话管理
 */

public class IPCDoorBellManager {

    private static final String TAG = "IPCDoorBellManager";

    /**
     * Fetched once in the constructor; every method that uses it checks for null first, so a
     * missing SDK manager turns those calls into no-ops.
     */
    public IThingIPCDoorBellManager doorBellManager;

    public IPCDoorBellManager() {
        LgUtil.logError(TAG + "IPCDoorBellManager  init");
        doorBellManager = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
    }

    private static IPCDoorBellManager instance;

    /**
     * Lazy singleton; after release() clears the instance, the next call builds a fresh manager
     * and fetches the SDK doorbell manager again.
     */
    public static IPCDoorBellManager getInstance() {
        if (instance == null) {
            instance = new IPCDoorBellManager();
        }
        return instance;
    }

    /**
     * The same observer object is passed to every add and remove call, so removeObserver matches
     * the earlier registration.
     */
    private ThingSmartDoorBellObserver observer = new ThingSmartDoorBellObserver() {
        /**
         * 其它端接听了该通话
         */
        @Override
        public void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel callModel) {
            LgUtil.logError(TAG + "  doorBellCallDidAnsweredByOther  callModel=" + JSON.toJSONString(callModel));
        }

        /**
         * 门铃通话被取消，isTimeOut为true表示超时取消
         */
        @Override
        public void doorBellCallDidCanceled(ThingDoorBellCallModel callModel, boolean isTimeOut) {
            LgUtil.logError(TAG + "  doorBellCallDidCanceled  callModel=" + JSON.toJSONString(callModel) + "    isTimeOut=" + isTimeOut);
            // The timeout flag is forwarded so EventBus subscribers can tell a timed-out call
            // apart from a cancelled one.
            DoorBellEventBean doorBellEventBean = new DoorBellEventBean(isTimeOut);
            EventBus.getDefault().post(doorBellEventBean);
        }

        /**
         * 通话被挂断
         */
        @Override
        public void doorBellCallDidHangUp(ThingDoorBellCallModel callModel) {
            LgUtil.logError(TAG + "  doorBellCallDidHangUp  callModel=" + JSON.toJSONString(callModel));
        }

        /**
         * 收到设备的门铃来电，打开门铃唤醒界面
         */
        @Override
        public void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel callModel, DeviceBean deviceModel) {
            LgUtil.logError("eeeeeeeeeeeeeeeeeeeeeeee    doorBellCallDidReceivedFromDevice=" + Constant.switchFlag);
            LgUtil.logError(TAG + "  doorBellCallDidReceivedFromDevice  callModel=" + JSON.toJSONString(callModel) + "   deviceModel=" + JSON.toJSONString(deviceModel));
            if (callModel != null) {
                // Calls are handled only while the stored call switch is on; if it was never
                // saved, it counts as on.
                if (SharedPreferenceUtil.getInstance().get(Constant.callSwitchStatus, true)) {
                    // This is the shared guard with handleOfflinePush: once a wake-up screen has
                    // been opened, further calls return here until init() resets the flag to
                    // false.
                    if (Constant.switchFlag) {
                        return;
                    }
                    if (!TextUtils.isEmpty(callModel.getDevId())) {
                        // 判断是否为当前家庭的设备
                        if (null != ThingHomeSdk.getDataInstance().getDeviceBean(callModel.getDevId())) {
                            ARouter.getInstance().build("/home/DoorbellWakeUpActivity")
                                    .withString(Constant.doorBellMessageId, callModel.getMessageId())
                                    .withString("device_id", callModel.getDevId())
                                    .navigation();
                            // The flag is set only after navigation, so an ignored call never
                            // blocks the next one.
                            Constant.switchFlag = true;
                        }
                    }
                }
            }
        }
    };

    public void registerObserver() {
        if (null != doorBellManager) {
            // Removing before adding means repeated registerObserver calls do not leave the same
            // observer added twice.
            doorBellManager.removeObserver(observer);
            doorBellManager.addObserver(observer);
        }
    }

    /**
     * 反注册监听接口
     */
    public void unregisterObserver() {
        if (null != doorBellManager) {
            doorBellManager.removeObserver(observer);
        }
    }

    /**
     * Unregisters the observer and clears the static instance; callers still holding this object
     * keep a working doorBellManager reference.
     */
    public void release() {
        unregisterObserver();
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Must run before calls are expected, because it is the place where switchFlag is reset and
     * the observer is attached. With the switch off, it calls release() so that no observer
     * remains.
     */
    public void init() {
        Constant.switchFlag = false;
        LgUtil.logError(TAG + "    initIPCDoorBell    CALL_SWITCH_STATUS=" + SharedPreferenceUtil.getInstance().get(Constant.callSwitchStatus, true));
        if (SharedPreferenceUtil.getInstance().get(Constant.callSwitchStatus, true)) {
            registerObserver();
        } else {
            release();
        }
    }

    /**
     * 应答的方式
     */
    public void answerCall(String messageId) {
        LgUtil.logError(TAG + "    answerDoorBellCall   messageId=" + messageId);
        // A null or empty message id is ignored without any SDK call; hangupCall and refuseCall
        // below follow the same rule.
        if (doorBellManager != null && !TextUtils.isEmpty(messageId)) {
            doorBellManager.answerDoorBellCall(messageId);
        }
    }

    /**
     * 挂断的方式
     */
    public void hangupCall(String messageId) {
        LgUtil.logError(TAG + "    hangupDoorBellCall   messageId=" + messageId);
        if (doorBellManager != null && !TextUtils.isEmpty(messageId)) {
            doorBellManager.hangupDoorBellCall(messageId);
        }
    }

    /**
     * 拒绝的方式
     */
    public void refuseCall(String messageId) {
        LgUtil.logError(TAG + "    refuseDoorBellCall   messageId=" + messageId);
        if (doorBellManager != null && !TextUtils.isEmpty(messageId)) {
            doorBellManager.refuseDoorBellCall(messageId);
        }
    }

    /**
     * 推送的接受
     */
    public static void handleOfflinePush(String intentExtras, boolean appIsRunning) {
        // 处理离线推送过来的门铃事件
        LgUtil.logError("eeeeeeeeeeeeeeeeeeeeeeee    offlinePush=" + Constant.switchFlag);
        LgUtil.logError(TAG + "    CALL_SWITCH_STATUS=" + !SharedPreferenceUtil.getInstance().get(Constant.callSwitchStatus, true) +
                "    DOOR_BELL_OPEN=" + SharedPreferenceUtil.getInstance().get(Constant.doorBellOpen, false));
        // Uses the same preference check and switchFlag guard as the observer, so a push that
        // arrives while a wake-up screen is already open does nothing.
        if (SharedPreferenceUtil.getInstance().get(Constant.callSwitchStatus, true)) {
            if (Constant.switchFlag) {
                return;
            }
            String msgType = "";
            String messageId = "";
            String devId = "";
            String time = "";

            // 离线推送处理：intentExtras为Json格式，门铃参数在body的custom中，以&分隔
            if (!TextUtils.isEmpty(intentExtras)) {
                JSONObject jsonObject = JSON.parseObject(intentExtras);
                String data = jsonObject.getString("body");
                if(!TextUtils.isEmpty(data)){
                    JSONObject dataObject = JSON.parseObject(data);
                    String cusObject = dataObject.getString("custom");
                    if (!TextUtils.isEmpty(cusObject)){
                        // A custom string without '&' is skipped entirely, so a payload with a
                        // single parameter leaves every field empty.
                        if(cusObject.contains("&"))
                        {
                            String[] split = cusObject.split("&");
                            for(String param : split){
                                // A limit of -1 keeps empty values, so "msgId=" gives pair
                                // ["msgId", ""] and an empty value. For "a=b=c" only "b" is kept.
                                // Keys are trimmed but values are not.
                                String[] pair = param.split("=", -1);
                                String key = pair[0].trim();
                                String value = pair.length > 1 ? pair[1] : "";
                                // type is accepted only when it equals ac_doorbell; any other type
                                // leaves msgType empty, and the push then takes the fallback
                                // branch.
                                if(TextUtils.equals(key, "type")){
                                    if(TextUtils.equals(value,"ac_doorbell")){
                                        msgType = value;
                                    }
                                }
                                // If a key repeats, the later occurrence overwrites the earlier
                                // one.
                                if(TextUtils.equals(key, "msgId")){
                                    messageId = value;
                                }
                                if(TextUtils.equals(key, "devId")){
                                    devId = value;
                                }
                                if(TextUtils.equals(key, "time")){
                                    time = value;
                                }
                            }

                        }
                    }
                }
            }
            // A message id, the doorbell type and a device id are all required; time may stay
            // empty.
            if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(devId) && SharedPreferenceUtil.getInstance().get(Constant.callSwitchStatus, true)) {
                // With the app not running, HomeActivity receives every parsed value plus the
                // offline flag set to true. There is no device lookup here, and switchFlag is not
                // set.
                if (!appIsRunning) {
                    ARouter.getInstance().build("/home/HomeActivity")
                            .withString(Constant.doorBellMessageId, messageId)
                            .withBoolean(Constant.offlineDoorBellMessageId, true)
                            .withString("device_id", devId)
                            .withString(Constant.doorBellMsgType, msgType)
                            .withString(Constant.doorBellMsgTime, time)
                            .navigation();
                } else {
                    // devId is already known to be non-empty at this point, so in practice only
                    // the device lookup in the home data cache can cause a silent return.
                    if (TextUtils.isEmpty(devId) || null == ThingHomeSdk.getDataInstance().getDeviceBean(devId)) {
                        return;
                    }
                    // The flag FLAG_ACTIVITY_NEW_TASK is added for this route; afterwards
                    // switchFlag blocks repeat handling, as in the observer.
                    ARouter.getInstance().build("/home/DoorbellWakeUpActivity")
                            .withString(Constant.doorBellMessageId, messageId)
                            .withString("device_id", devId)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                    Constant.switchFlag = true;
                }
            } else {
                // For an incomplete or non-doorbell push, the app is launched only when it was not
                // running; a running app ignores the push.
                if (!appIsRunning) {
                    NavigationUtil.openFlashActivity();
                }
            }
            // This log is reached only when the switch is on and no early return happened.
            LgUtil.logError(TAG + "    msgType=" + msgType + "    msgId=" + messageId + "   devId=" + devId + "   time=" + time);
        }
    }
}
