/*
 * Receives a push message through the Umeng notification-click activity, logs its raw body, hands
 * it to IPCDoorBellManager.handleOfflinePush with false, and shows the body in the layout's
 * TextView. onCreate and onNewIntent forward each intent to the UmengNotifyClick listener, which
 * reports the message back through onMessage.
 */
package com.solvivik.smart.um.mfr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.umeng.message.UmengNotifyClick;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.tuya.R;

public class MfrMessageActivity extends UmengNotifyClickActivity {


    private final UmengNotifyClick pushListener = new UmengNotifyClick() {
        @Override
        public void onMessage(UMessage message) {
            // getRaw() gives the message's JSON object; its text form is what gets logged, handed
            // on and displayed.
            final String body = message.getRaw().toString();
            LgUtil.logDebug("MfrMessageActivity ---> push body: " + body);
            // The hand-off happens before the emptiness check, so an empty body is still passed
            // on.
            IPCDoorBellManager.handleOfflinePush(body, false);
            if (!TextUtils.isEmpty(body)) {
                // The view update is posted to the UI thread because this callback is not required
                // to run there.
                runOnUiThread(() -> setMessageText(body));
            }
        }

        private void setMessageText(String text) {
            // Needs R.id.tv to exist in the layout set in onCreate.
            TextView tv = findViewById(R.id.tv);
            tv.setText(text);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the listener gets the intent, because onMessage
        // looks up R.id.tv in it.
        setContentView(R.layout.mfr_message_layout);
        pushListener.onCreate(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Covers a new notification tap while this activity instance is reused.
        pushListener.onNewIntent(intent);
    }
}
