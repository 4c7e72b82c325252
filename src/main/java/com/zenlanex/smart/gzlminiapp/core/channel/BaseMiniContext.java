package com.zenlanex.smart.gzlminiapp.core.channel;

import android.content.Context;

import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;

/**
 * The plugin context of one deployed unit (a mini app or a widget): the unit it serves and the
 * Android context it runs in, which follows the unit's current activity.
 */
public class BaseMiniContext<T> extends TUNIContext {
    protected final T deploy;

    public BaseMiniContext(Context context, T deploy, TUNIChannelType channelType) {
        super(context, channelType);
        this.deploy = deploy;
    }

    public T getDeploy() {
        return deploy;
    }

    /** Points the context at the activity, or the application, the unit runs in now. */
    public void setOrigin(Context origin) {
        this.context = origin;
    }
}
