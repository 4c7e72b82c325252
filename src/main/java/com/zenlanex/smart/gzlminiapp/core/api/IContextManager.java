package com.zenlanex.smart.gzlminiapp.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;

/** Holds a mini app's plugin context and binds it to the activity that shows the app. */
public interface IContextManager {
    void destroy();

    Activity getActivity();

    Bundle getPanelBundle();

    void setPanelBundle(Bundle bundlePanel);

    void forwardActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void forwardPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    MiniAppContext getAppContext();

    void bindActivity(Activity activity);

    void unregisterApp(Activity activity);

    void updateWindowEnv(boolean isFullScreen);

    void bindApplicationContext(Context applicationContext);
}
