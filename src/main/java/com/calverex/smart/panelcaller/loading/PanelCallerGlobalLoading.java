package com.calverex.smart.panelcaller.loading;

import android.content.Context;

import com.calverex.smart.panelcaller.api.IPanelCallerLoading;

/**
 * The one waiting state of the panel checks; the panel caller service sets what shows it. Without a
 * delegate nothing shows.
 */
public final class PanelCallerGlobalLoading {
    private static IPanelCallerLoading delegate;

    private PanelCallerGlobalLoading() {
    }

    public static void setDelegate(IPanelCallerLoading loading) {
        delegate = loading;
    }

    public static void show(Context context) {
        if (delegate != null) {
            delegate.show(context);
        }
    }

    public static void showError(String code, String uiMsg, String logMessage) {
        if (delegate != null) {
            delegate.showError(code, uiMsg, logMessage);
        }
    }

    public static void hide() {
        if (delegate != null) {
            delegate.hide();
        }
    }
}
