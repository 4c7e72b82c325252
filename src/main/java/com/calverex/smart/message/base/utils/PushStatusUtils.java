/*
 * Stores the push status and a flag that it has been recorded, both in preferences. Reading the
 * status before any update yields 1, and the flag becomes true only through updateLocalPushStatus.
 */
package com.calverex.smart.message.base.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * 推送状态工具类
 */
public class PushStatusUtils {

    private static final String SETTING_PUSH_STATUS_REQUESTED = "push_status_requesed";

    /**
     * 获取本地push状态
     */
    public static int getLocalPushStatus(){
        return PreferencesUtil.getInt("setting_push_status", 1);
    }

    /**
     * 是否请求过push开启接口
     */
    public static boolean isPushStatusRequested(){
        return PreferencesUtil.getBoolean("push_status_requesed", false);
    }

    /**
     * 更新本地保存push状态
     */
    public static void updateLocalPushStatus(int st){
        PreferencesUtil.set("setting_push_status", st);
        PreferencesUtil.set("push_status_requesed", true);
    }
}
