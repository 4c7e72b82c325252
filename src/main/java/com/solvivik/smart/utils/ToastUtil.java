/*
 * Static front for MyToast. init stores the Application and sets the same color string for normal,
 * error and warning toasts. It must run before showErrorRes, which resolves its resource through
 * the stored application. Empty messages are ignored, and the text "Connection reset" is
 * suppressed for resource errors and warnings.
 */
package com.solvivik.smart.utils;

import android.app.Application;
import android.text.TextUtils;

import es.dmoral.toasty.MyToast;

public class ToastUtil {

    private static Application application;

    public static void init(Application application){
        ToastUtil.application = application;
        MyToast.setNormalColor("#88000000");
        MyToast.setErrorColor("#88000000");
        MyToast.setWarningColor("#88000000");

        MyToast.init(application, false, true);
    }

    /**
     * No filtering here: the resource is shown as is.
     */
    public static void showMessageRes(int resId){
        MyToast.normal(resId);
    }

    public static void showMessage(String msg){
        if (TextUtils.isEmpty(msg)){
            return;
        }
        MyToast.normal(msg);
    }

    public static void showErrorRes(int resId){
        if (TextUtils.equals("Connection reset", application.getResources().getString(resId))){
            return ;
        }
        MyToast.error(resId);
    }

    /**
     * Unlike showErrorRes and showWarning, this does not suppress "Connection reset".
     */
    public static void showError(String msg){
        if (TextUtils.isEmpty(msg)){
            return;
        }
        MyToast.error(msg);
    }

    public static void showWarning(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (TextUtils.equals("Connection reset", msg)){
            return ;
        }
        MyToast.warning(msg);
    }
}
