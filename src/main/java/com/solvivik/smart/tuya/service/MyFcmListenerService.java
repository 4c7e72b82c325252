/*
 * Receives Firebase Cloud Messaging pushes and turns them into local notifications. A message is
 * shown only when it has a notification payload, and a data-only message is only logged. The
 * notification carries the payload's title and body, the activity class found by name, and the
 * data field "link" as the extra "FCM_link". New tokens are only logged after the superclass
 * handles them.
 */
package com.solvivik.smart.tuya.service;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LinNotify;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class MyFcmListenerService extends FirebaseMessagingService {
    public static final String TAG = "FCM";
    public static HashMap<String, Long> pushTimeMap = new HashMap<>();

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LgUtil.logDebug("FCM ---> 收到消息 From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LgUtil.logDebug("FCM ---> 收到通知 Message Notification Body: " + remoteMessage.getNotification().getBody());
            Class activityClass = null;
            // The activity class is resolved by name at runtime. If it is absent, activityClass stays null
            // and is passed on unchanged.
            try {
                activityClass = Class.forName("com.solvivik.smart.user.ChangeLangueActivity");
            } catch (ClassNotFoundException classNotFoundException) {
                classNotFoundException.printStackTrace();
            }
            // link stays "" when the message has no data, or when "link" is missing or empty,
            // because TextUtils.isEmpty treats null as empty. For example, data {"link":"x"} gives
            // "x" and an empty data map gives "".
            int size = remoteMessage.getData().size();
            String link = "";
            if (size > 0) {
                String value = remoteMessage.getData().get("link");
                if (!TextUtils.isEmpty(value)) {
                    link = value;
                }
            }
            // The extra is always attached, even when link is the empty string.
            LinNotify.showNotificationWithExtra(this, remoteMessage.getNotification().getTitle()
                    , remoteMessage.getNotification().getBody(),
                    activityClass, "FCM_link", link);
        }

    }

    @Override
    public void onNewToken(@NotNull String token) {
        // The superclass runs first, and then the token is written to the debug log.
        super.onNewToken(token);
        LgUtil.logDebug("FCM ---> 创建token: " + token);
    }
}
