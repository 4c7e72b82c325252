/*
 * When a vivo notification is tapped, reads its skip content and, if that content mentions
 * "ac_doorbell", wraps it in the same body/custom JSON shape the Umeng handler parses and passes
 * it to IPCDoorBellManager with false.
 */
package com.solvivik.smart.um;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.utils.LgUtil;

import org.json.JSONObject;

public class VivoOpenClientPushMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        //开发者根据需要，处理点击行为
        LgUtil.logDebug("vivo onNotificationMessageClicked:" + msg.toString());
        String skipContent = msg.getSkipContent();
        if(!TextUtils.isEmpty(skipContent)){
            LgUtil.logDebug("vivo skipContent: "+skipContent);
            try {
                // Example: skip content "type=ac_doorbell" becomes
                // {"body":"{\"custom\":\"type=ac_doorbell\"}"}; a JSON error is caught and only
                // printed.
                if(skipContent.contains("ac_doorbell")){
                    JSONObject customJson = new JSONObject();
                    customJson.put("custom",skipContent);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("body",customJson.toString());
                    IPCDoorBellManager.handleOfflinePush(jsonObject.toString(),false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
