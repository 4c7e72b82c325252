/*
 * Wraps ProgressUtils' full-page loading view: callers show it over a given activity and hide it
 * without passing one.
 */
package com.solvivik.smart.tuya.utils;

import android.app.Activity;

import com.calverex.smart.uispecs.component.ProgressUtils;

public class LoadingUtil {

    /**
     * 显示加载动画
     */
    public static void showLoading(Activity activity) {
        ProgressUtils.showLoadingViewFullPage(activity);
    }

    /**
     * 关闭加载动画
     */
    public static void hideLoading() {
        ProgressUtils.hideLoadingViewFullPage();
    }
}
