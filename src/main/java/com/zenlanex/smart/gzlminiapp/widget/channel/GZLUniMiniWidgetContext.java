/*
 * Binds a widget deploy into the universal API context that WidgetApiChannel uses. The deploy's
 * mini app id and widget path serve as the deploy version and deploy id. It also finds the host
 * Activity behind wrapped contexts.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ContextThemeWrapper;

import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.universal.base.TUNIChannelType;

public class GZLUniMiniWidgetContext extends BaseMiniContext<GodzillaMiniWidgetDeploy> {
    public GZLUniMiniWidgetContext(Context context, GodzillaMiniWidgetDeploy deploy, TUNIChannelType channelType) {
        super(context, deploy, channelType);
    }

    /**
     * WidgetApiChannel passes this value as the deploy version argument of callJs.
     */
    protected String getDeployVersion() {
        return deploy.getMiniAppId();
    }

    protected String getDeployId() {
        return deploy.getWidgetPath();
    }

    @Override
    public Activity getActivity() {
        // Unwraps at most two levels: a ContextThemeWrapper over an Activity, or one over a
        // MutableContextWrapper over an Activity. A MutableContextWrapper holding anything else
        // gives null without trying the superclass lookup.
        if (getContext() instanceof ContextThemeWrapper) {
            Context baseContext = ((ContextThemeWrapper) getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            } else if (baseContext instanceof MutableContextWrapper) {
                Context context = ((MutableContextWrapper) baseContext).getBaseContext();
                if (context instanceof Activity) {
                    return ((Activity) context);
                }

                return null;
            }
        }
        return super.getActivity();
    }
}
