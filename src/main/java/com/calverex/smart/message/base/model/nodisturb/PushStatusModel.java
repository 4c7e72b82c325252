/*
 * Makes sure the main push switch is on and reports the outcome to the caller as a boolean.
 * dealPushStatus reads the push status from the push SDK and reports true if it is already on.
 * Otherwise openPushStatus turns it on, and then closeOtherSwitch turns off three category
 * switches and mirrors each success into the local SwitchUtils settings. A failure while reading
 * or enabling the status reports false. Once enabling has succeeded, the result is true even when
 * some category requests fail.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.message.utils.SwitchUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.concurrent.atomic.AtomicInteger;

public class PushStatusModel {

    /**
     * Entry point; the result always arrives asynchronously through the callback.
     */
    public void dealPushStatus(final IPushStatusCallback<Boolean> callback) {
        ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback<PushStatusBean>() {
            @Override
            public void onError(String s, String s1) {
                callback.onSuccess(false);
            }

            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                // A null bean or an empty status string returns without invoking the callback, so
                // the caller gets no answer in that case.
                if (pushStatusBean == null || pushStatusBean.getIsPushEnable().isEmpty()) {
                    return;
                }
                // A non-numeric string makes parseInt throw NumberFormatException inside this SDK
                // callback; for example "1" reports true, while "0" or any other number goes on to
                // enable the switch.
                int isPushEnable = Integer.parseInt(pushStatusBean.getIsPushEnable());
                if (isPushEnable == 1) {
                    callback.onSuccess(true);
                } else {
                    // 如果返回0, 再设置一次
                    openPushStatus(callback);
                }
            }
        });
    }

    /**
     * Only a successful enable moves on to closing the category switches; an error reports false.
     */
    private void openPushStatus(final IPushStatusCallback<Boolean> callback) {
        ThingHomeSdk.getPushInstance().setPushStatus(true, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // 开启推送成功 再关闭其他开关
                closeOtherSwitch(callback);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onSuccess(false);
            }
        });
    }

    /**
     * Fires the three category requests at once and does not wait between them; the shared counter
     * lets whichever callback finishes third report true, so the caller is answered once, whatever
     * the order or failures.
     */
    private void closeOtherSwitch(final IPushStatusCallback<Boolean> callback) {
        // 已完成的请求计数
        final AtomicInteger atomicInteger = new AtomicInteger();

        // The loop and both completion checks use this array's length, so adding a type here also
        // raises the count needed before the callback fires.
        final PushType[] pushTypes = new PushType[]{PushType.PUSH_ALARM_SYSTEM, PushType.PUSH_FAMILY, PushType.PUSH_NOTIFY};
        for (int i = 0; i < pushTypes.length; i++) {
            final PushType pushType = pushTypes[i];
            ThingHomeSdk.getPushInstance().setPushStatusByType(pushType, false, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Only a confirmed change is written to the local switch setting; a failed
                    // type keeps its old local value.
                    setChecked(pushType, false);
                    if (atomicInteger.incrementAndGet() == pushTypes.length) {
                        callback.onSuccess(true);
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    // A failure still counts toward completion, so one failing type can't stop the
                    // caller from being answered.
                    if (atomicInteger.incrementAndGet() == pushTypes.length) {
                        callback.onSuccess(true);
                    }
                }
            });
        }
    }

    /**
     * Maps each push type to its local SwitchUtils setter; a type not listed here changes nothing.
     */
    private void setChecked(PushType pushType, boolean isChecked) {
        if (pushType == PushType.PUSH_ALARM) {
            // 报警推送
            SwitchUtils.setAlarmSwitch(isChecked);
        } else if (pushType == PushType.PUSH_ALARM_SYSTEM) {
            // 手机推送
            SwitchUtils.setAlarmSystemSwitch(isChecked);
        } else if (pushType == PushType.PUSH_ALARM_PHONE) {
            // 打电话推送
            SwitchUtils.setAlarmPhoneSwitch(isChecked);
        } else if (pushType == PushType.PUSH_ALARM_SMS) {
            // 短信推送
            SwitchUtils.setAlarmSMSSwitch(isChecked);
        } else if (pushType == PushType.PUSH_FAMILY) {
            // 家庭通知
            SwitchUtils.setFamilySwitch(isChecked);
        } else if (pushType == PushType.PUSH_NOTIFY) {
            // 其他通知
            SwitchUtils.setNotifySwitch(isChecked);
        }
    }

    /**
     * A single method carries both outcomes, with the boolean telling success from failure.
     */
    public interface IPushStatusCallback<T> {
        void onSuccess(T object);
    }
}
