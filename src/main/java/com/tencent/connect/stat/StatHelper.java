/*
 * Sends usage statistics for a QQ token in two ways: a direct report through the e reporter, and
 * reflective calls into a statistics library whose classes and methods are held in static fields.
 * Before each reflective call, checkStatStatus copies the app's "Common_ta_enable" setting into
 * that library. Reflection failures are logged rather than thrown.
 */
package com.tencent.connect.stat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.b.e;
import com.tencent.open.log.SLog;
import com.tencent.open.utils.g;

import java.lang.reflect.Method;

/**
 * 统计接口，通过该接口汇报相关数据
 */
public class StatHelper {

    // 通过反射调用的统计类与方法
    private static Class<?> statConfigClass;
    private static Class<?> statReporterClass;
    private static Method reportQQMethod;
    private static Method trackCustomEventMethod;
    /**
     * Guards every reflective call: when false, trackCustomEvent returns at once and reportQQ
     * skips everything after its direct report.
     */
    private static boolean reflectionReady;
    private static Method setStatEnabledMethod;

    /**
     * 通过反射调用trackCustomEvent方法。
     */
    public static void trackCustomEvent(Context context, QQToken mToken,
            String event, String ...params) {
        if(!reflectionReady) {
            return;
        }
        // Pushes the app's current enable setting into the library just before the event is sent.
        checkStatStatus(context, mToken);
        try {
            trackCustomEventMethod.invoke(statReporterClass,
                    context, event, params);
        } catch (Exception ex) {
            // Exceptions from the reflective call are logged and swallowed, so they do not reach
            // the caller.
            SLog.e("OpenConfig", "trackCustomEvent exception: " + ex.toString());
        }
    }

    /**
     * 获取该应用内此次操作统计的状态
     *
     * @return True 表示应用已经允许统计,可以进行统计; False 表示应用关闭了统计，不可以统计
     */
    public static boolean isStatEnabled(Context context, QQToken token) {
		g appInfo = g.getInstance(context,
				token.getAppId());
		return appInfo.getBoolean("Common_ta_enable");
    }

    /**
     * 判断是否允许统计,并设置对应状态
     */
    public static void checkStatStatus(Context context, QQToken token) {
        // Exceptions from reading the config or from the reflective setter are logged and
        // swallowed.
        try {
            if (isStatEnabled(context, token)) {
                setStatEnabledMethod.invoke(statConfigClass, Boolean.TRUE);
            } else {
                setStatEnabledMethod.invoke(statConfigClass, Boolean.FALSE);
            }
        } catch (Exception ex) {
            SLog.e("OpenConfig", "checkStatStatus exception: " + ex.toString());
        }
    }

    /**
     * 上报QQ统计数据
     */
    public static void reportQQ(Context context, QQToken token) {

        // 同时通过上报接口进行汇报
        if (!TextUtils.isEmpty(token.getOpenId())) {
            // This runs before the reflectionReady check, so it is sent even when reflection is
            // unavailable; a null or empty openId skips it.
            e.getInstance().report(token.getOpenId(),
                    token.getAppId(), "2", "1", "11", "0", "0",
                    "0");
        }

        if (!reflectionReady) {
            return;
        }

        checkStatStatus(context, token);

        // Only null is excluded here, so an empty openId, which skipped the direct report above,
        // still reaches the reflective report.
        if (null != token.getOpenId()) {
            try {
                reportQQMethod.invoke(statReporterClass,
                        context, token.getOpenId());
            } catch (Exception ex) {
                SLog.e("OpenConfig", "reportQQ exception: " + ex.toString());
            }
        }
    }

}
