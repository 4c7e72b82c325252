package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * The container that plugins serve: its Android context, channel type, environment and extras.
 * Plugin instances are kept per TUNIContext, keyed by its hashCode().
 */
public class TUNIContext {
    protected Context context;
    protected final TUNIChannelType channelType;
    private final Bundle extraBundle = new Bundle();
    private TUNIExtraEnv extraEnv = new TUNIExtraEnv();
    private TUNIWindowEnv windowEnv = new TUNIWindowEnv();
    private String appId;

    public TUNIContext(Context context, TUNIChannelType channelType) {
        this.context = context;
        this.channelType = channelType;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The Activity under the context, or null when it is not one.
     */
    public Activity getActivity() {
        Context current = getContext();
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    public TUNIChannelType getChannelType() {
        return channelType;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    /**
     * Adds the given extras to the ones held; a null bundle adds nothing.
     */
    public void putExtraBundle(Bundle bundle) {
        if (bundle != null) {
            extraBundle.putAll(bundle);
        }
    }

    public TUNIExtraEnv getExtraEnv() {
        return extraEnv;
    }

    public void setExtraEnv(TUNIExtraEnv extraEnv) {
        this.extraEnv = extraEnv;
    }

    public TUNIWindowEnv getWindowEnv() {
        return windowEnv;
    }

    public void setWindowEnv(TUNIWindowEnv windowEnv) {
        this.windowEnv = windowEnv;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Called by each plugin of this context when it is destroyed; the context keeps its Android
     * context until the container itself is gone.
     */
    public void release() {
    }
}
