/*
 * Opens an alarm page through the URL router: an instance keeps the context, device id and group
 * id given at construction, and gotoTimer packs them with its own arguments into a Bundle that
 * travels with the given uri.
 */
package com.calverex.smart.timer.ui.manager;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/**
 * 闹钟工具类
 */
public class TimerManager {
    private Context mContext;
    private String mDevId = "";
    private Long mGroupId = 0L;

    /**
     * 闹钟路由中的类判断
     */
    public static String NEW_ALARM = "newAlarm";
    public static String BLE_ALARM = "bleAlarm";
    public static String MESH_ALARM = "meshAlarm";

    public TimerManager(Context context, String devId, Long groupId) {
        this.mContext = context;
        this.mDevId = devId;
        this.mGroupId = groupId;
    }

    /**
     * 跳转到闹钟页面
     */
    public void gotoTimer(String dp, String taskName, int repeatMode, int titleBackgroundColor, String uri) {
        Bundle bundle = new Bundle();
        // The device id fills both the gateway and the device key, so the target page gets the
        // same value under each.
        bundle.putString("extra_gwid",mDevId);
        bundle.putString("extra_devid",mDevId);
        bundle.putString("extra_dp", dp);
        bundle.putString("extra_task_name", taskName);
        bundle.putInt("extra_repeat_mode", repeatMode);
        bundle.putLong("extra_group_id", mGroupId);
        bundle.putInt("extra_title_background_color", titleBackgroundColor);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, uri, bundle));
    }
}
