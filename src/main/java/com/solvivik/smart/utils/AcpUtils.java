/*
 * Wraps EasyPermissions to check and request runtime permissions. It also shows a confirmation
 * dialog about missing permissions and opens a settings screen where the user can grant them by
 * hand. openAppSettings tries up to three screens in turn. It launches each with the same request
 * code, 0x39, so the caller's onActivityResult sees one code whichever screen opened.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.tuya.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限请求工具类
 */
public class AcpUtils {
    /**
     * 检查是否拥有指定的权限
     *
     * @param context     上下文对象
     * @param permissions 需要检查的权限数组
     * @return 如果所有权限都被授予，则返回true；否则返回false
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    /**
     * 请求指定的权限
     *
     * @param activity    当前Activity
     * @param rationale   请求权限的原因说明
     * @param requestCode 请求码
     * @param permissions 需要的权限数组
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... permissions) {
        // When every permission is already granted the method returns early, so no dialog or
        // result callback happens. Otherwise EasyPermissions handles the rationale and the
        // request, and requestCode comes back to the activity's permission result callback.
        if (hasPermissions(activity, permissions)) {
            return;
        }
        // 请求权限
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }

    /**
     * 显示权限设置对话框
     * 提示用户去设置页面手动开启权限
     * @param appCompatActivity AppCompatActivity对象
     * @param rationale 请求权限的原因说明
     * @param positiveGoToManuallyStr 确定按钮的文字描述
     * @param negativeStr 取消按钮的文字描述
     */
    public static void showPermissionDialog(AppCompatActivity appCompatActivity, String rationale, String positiveGoToManuallyStr, String negativeStr) {
        String tip = appCompatActivity.getString(R.string.tip);
        DialogUtil.showSafeConfirmDialog(appCompatActivity, tip, rationale,
                positiveGoToManuallyStr, negativeStr, new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
    /**
     * 打开应用程序设置界面
     *
     * @param activity Activity实例
     */
    public static void openAppSettings(Activity activity) {
        // 检查是否为MIUI系统，使用特定方法打开权限设置界面
        if (MiuiOs.isMiui()) {
            Intent intent = MiuiOs.getPermissionEditorIntent(activity);
            if (MiuiOs.isIntentAvailable(activity, intent)) {
                activity.startActivityForResult(intent, 0x39);
                return;
            }
        }
        try {
            // 默认方式打开应用程序设置页面
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + activity.getPackageName())), 0x39);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // If no activity can show the app details screen, the general application list opens
            // instead. A failure there is printed and no screen is shown.
            try {
                // 尝试打开应用程序管理界面，以便用户手动管理权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                activity.startActivityForResult(intent, 0x39);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
