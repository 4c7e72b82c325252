// Stand-in for a push SDK (not served by the reachable registries). Push services are not rebuilt: a message
// reaches the app through the Android entry point (a started service, a broadcast, an activity intent) with its
// fields as intent extras, and the base hands it to the app's override.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntentMessage(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A started intent with a "from" extra is a message. */
    public void handleIntentMessage(Intent intent) {
        if (intent.hasExtra("from")) {
            onMessageReceived(new RemoteMessage(intent.getStringExtra("from")));
        }
    }

    public void onMessageDelivered(String msgId, Exception exception) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
