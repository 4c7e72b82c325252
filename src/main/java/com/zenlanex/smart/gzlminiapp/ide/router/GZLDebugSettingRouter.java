package com.zenlanex.smart.gzlminiapp.ide.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity;

/**
 * The debug-entrance route ("miniapp_debug_entrance"): the config service loads it by name and
 * calls route, which opens the mini-app debug settings with the route's extras.
 */
@Keep
@SuppressLint("all")
public class GZLDebugSettingRouter {
    public void route(Context context, String url, Bundle extras, int requestCode) {
        Intent intent = new Intent(context, GZLDebugSettingActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
