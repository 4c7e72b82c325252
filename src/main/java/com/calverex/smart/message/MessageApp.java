/*
 * Maps the three route keys from MessageRouter to activity classes, and starts the matching
 * activity when the module router calls route. The static map is filled once, when the class
 * loads. The @ThingRouter annotation lists the same three keys.
 */
package com.calverex.smart.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.message.base.activity.message.MessageContainerActivity;
import com.calverex.smart.message.base.activity.message.MessageDetailsActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

@ThingRouter({
        MessageRouter.ACTIVITY_MESSAGE_CENTER,
        MessageRouter.ACTIVITY_MESSAGE_DETAILS,
        MessageRouter.ACTIVITY_PUSH_SETTING
})
public class MessageApp extends ModuleApp {

    private static Map<String, Class> sActivityMap = new HashMap<>();

    static {
        sActivityMap.put(MessageRouter.ACTIVITY_MESSAGE_CENTER, MessageContainerActivity.class);
        sActivityMap.put(MessageRouter.ACTIVITY_MESSAGE_DETAILS, MessageDetailsActivity.class);
        sActivityMap.put(MessageRouter.ACTIVITY_PUSH_SETTING, NodisturbSwitchActivity.class);
    }

    @Override
    public void route(Context activity, String targetActivity, Bundle bundle, int requestCode) {
        // An unknown key gets null from the map, so the call does nothing and raises no error.
        Class destActivity = sActivityMap.get(targetActivity);
        if (destActivity != null) {
            Intent intent = new Intent(activity, destActivity);
            intent.putExtras(bundle);
            // A result is requested only when the code is positive and the context is an Activity.
            // For example, requestCode 0, or an application context with code 5, falls back to a
            // plain startActivity.
            if (requestCode > 0 && (activity instanceof Activity)) {
                ((Activity) activity).startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }
}
