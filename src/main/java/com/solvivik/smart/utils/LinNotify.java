/*
 * Registers notification channels, checks whether notifications may be shown, opens the system
 * notification settings and posts notifications. Every send ends in buildAndShowNotification,
 * which first calls ensureChannelEnabled. That method checks areNotificationsEnabled and the
 * channel's importance, and when either one blocks, it opens the matching settings screen instead
 * of posting. On Android 8 and later, createAllChannels has to run before sending, because the
 * channel is looked up by id. The simple helpers take a new id from notifyIdCounter on each call,
 * so their notifications stack instead of replacing each other.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calverex.smart.api.MicroContext;
import com.solvivik.tuya.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Description 通知工具*/

public class LinNotify {
    /**
     * The helpers below pre-increment this counter, so the first id they use is 1. It is plain
     * static state and nothing in this class resets it.
     */
    public static int notifyIdCounter;
    /**
     * These ids line up by index with the name array in createAllChannels. Index 0 is the default
     * channel for the simple helpers, and index 3 gets a full-screen intent.
     */
    private static final String[] channelIds = new String[]{"tuya_common",
            "tuya_shortbell", "tuya_longbell",
            "tuya_doorbell"};

    /**
     * 打开通知设置，channelId 为空时打开应用的通知设置
     *
     */
    public static void openNotificationSettings(Context context, String channelId) {
        Intent intent = new Intent();

        // On Android 8 and later, an empty channelId opens the whole app's page, and any other
        // value opens that one channel's page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            }
        } else {
            // Android 5 to 7 use the same action by its string value with the app_package and
            // app_uid extras. KitKat falls back to the app details page, and older versions open
            // the main settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else {
                intent.setAction(Settings.ACTION_SETTINGS);
            }
        }
        // This flag is needed because context may be a non-Activity context such as the
        // application, which cannot start an activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @TargetApi(26)

    private static void createChannel(String channelId, String channelName) {
        // High importance lets the notification make sound and appear as a heads-up. The vibration
        // pattern waits 300 ms, vibrates for 1000 ms, and then repeats that pair once.
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        mChannel.setVibrationPattern(new long[]{300, 1000, 300, 1000});
        mChannel.canBypassDnd();
        mChannel.setBypassDnd(true);
        // This channel asks to bypass do not disturb and keeps its content off the lock screen.
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

        // The manager comes from MicroContext's application, not from a caller's context.
        NotificationManager notificationManager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(mChannel);
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean areNotificationsEnabled(Context context) {
        // On Android 7 and later the compat library answers directly. Older versions check through
        // AppOpsManager by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // 通过反射调用 AppOpsManager.checkOpNoThrow 检查通知权限
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the argument to get is ignored. Its int value is the op
                // code passed to checkOpNoThrow together with this app's uid and package.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, context.getApplicationInfo().uid, context.getPackageName())
                        == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                // Any reflection failure counts as disabled, so ensureChannelEnabled then opens
                // the settings screen and the notification is dropped.
                return false;
            }
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)

    public static Boolean ensureChannelEnabled(Context context, NotificationManager notificationManager, String channelId) {
        // When notifications are off for the whole app, the app-level page opens, because a null
        // channelId counts as empty in openNotificationSettings.
        if (!areNotificationsEnabled(context)) {
            openNotificationSettings(context,null);
            return Boolean.FALSE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getNotificationChannel returns null for an id that was never created, so the channel
            // has to exist before this point, for example through createAllChannels.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            int importance = notificationChannel.getImportance();

            // Only a channel blocked by the user, with importance none, stops the send. Any other
            // importance still posts.
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                openNotificationSettings(context, notificationChannel.getId());
                return false;
            }
        }
        return true;
    }


    /**
     * 注册多种类型的通道
     *
     * @param context context
     */
    public static void createAllChannels(Context context) {
        // Channels exist only from Android 8, so earlier versions skip registration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        String[] channelNames = new String[]{context.getString(R.string.push_channel_common), context.getString(R.string.push_channel_shortbell),
                context.getString(R.string.push_channel_longbell), context.getString(R.string.push_channel_doorbell)};
        // The loop runs over channelIds.length, so channelNames needs at least as many entries, in
        // the same order.
        for (int i = 0; i < channelIds.length; ++i) {
            createChannel(channelIds[i], channelNames[i]);
        }
    }

    /**
     * 发送通知
     *  @param context        上下文
     * @param title          标题
     * @param content        通知内容
     * @param contentView    通知view
     * @param notificationId 通知id
     * @param channelId      通道
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void showNotification(Context context, String title, String content, RemoteViews contentView, int notificationId, String channelId, Class<?> cls) {
        // Fills in the defaults: the app logo for both icons, no subtext or ticker, priority 0,
        // and empty extras, so nothing is added to the tap intent.
        buildAndShowNotification(context, 0, 0, title, null,
                content, 0, null, contentView, notificationId, channelId, cls, "", "");

    }

    /**
     * 构建通知
     *
     * @param largeIcon       大图标
     * @param smallIcon       通知小图标
     * @param title           通知标题
     * @param subText         通知子标题
     * @param content         通知内容
     * @param priority        通知优先级
     * @param ticker          当第一次显示通知时出现在状态栏中的消息
     * @param contentView     通知布局
     * @param notificationId  通知id
     * @param channelId       通知频道
     * @param activityClass   点击通知启动的Activity类，传null则点击无动作
     * @param extKey          点击通知后携带的参数key
     * @param extValue        点击通知后携带的参数value
     */

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void buildAndShowNotification(Context context, int largeIcon, int smallIcon, String title, String subText,
                                                String content, int priority, String ticker,
                                                RemoteViews contentView, int notificationId,
                                                String channelId, Class<?> activityClass, String extKey, String extValue) {

        // The notification id is the request code, so each notification id has its own
        // PendingIntent. FLAG_UPDATE_CURRENT only refreshes the extras for that same id.
        PendingIntent pendingIntent = null;
        // With no activityClass the PendingIntent stays null, and the builder below receives null
        // as its tap or full-screen target.
        if (activityClass != null) {
            Intent intent = new Intent(context, activityClass);
            // Both key and value must be non-empty, so the empty strings passed by
            // showNotification add no extra.
            if (!TextUtils.isEmpty(extKey) && !TextUtils.isEmpty(extValue))
                intent.putExtra(extKey, extValue);

            // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is added
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else
                pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = null;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Returns without posting. In this case ensureChannelEnabled has already opened a settings
        // screen.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (!ensureChannelEnabled(context, notificationManager, channelId))) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        // A zero icon id means the app logo. Empty strings become null, so no empty title, text or
        // subtext is set. An empty ticker gets a fixed default text instead.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon == 0 ? R.drawable.app_logo : largeIcon))
                .setSmallIcon(smallIcon == 0 ? R.drawable.app_logo : smallIcon)
                .setContentText(TextUtils.isEmpty(content) ? null : content)
                .setContentTitle(TextUtils.isEmpty(title) ? null : title)
                .setSubText(TextUtils.isEmpty(subText) ? null : subText)
                .setPriority(priority)
                .setTicker(TextUtils.isEmpty(ticker) ? "您有一条新的消息" : ticker)
                .setContent(contentView)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // Notifications on channelIds[3] attach the intent as a full-screen intent. All other
        // channels open it only when tapped.
        if ("tuya_doorbell".equals(channelId))
            builder.setFullScreenIntent(pendingIntent, true);
        else
            builder.setContentIntent(pendingIntent);

        // Posting with an id that is already showing replaces that notification.
        notificationManager.notify(notificationId, builder.build());
    }


    /**
     * 发送通知(构建简单的通知)
     *
     * @param context         上下文
     * @param title           标题
     * @param content         通知内容
     * @param activityClass   点击通知启动的Activity类，传null则点击无动作
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void showSimpleNotification(Context context, String title, String content, Class<?> activityClass) {
        // ++notifyIdCounter gives each call a fresh id, starting at 1, and the notification goes
        // to the default channel channelIds[0].
        showNotification(context, title, content, null, ++notifyIdCounter, channelIds[0], activityClass);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void showNotificationWithExtra(Context context, String title, String content, Class<?> activityClass, String extKey, String extValue) {
        // Works like showSimpleNotification, but calls the builder directly so that extKey and
        // extValue reach the tap intent.
        buildAndShowNotification(context, 0, 0, title, null, content, 0, null,
                null, ++notifyIdCounter, channelIds[0], activityClass, extKey, extValue);
    }
}
