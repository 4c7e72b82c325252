// Stand-in for the vendor SDK's ThingSdk: base SDK entry: the application it was started with, and
// the SDK's event bus (handed on to greenrobot EventBus 2, whose onEvent/onEventMainThread methods
// the modules use).
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.home.sdk.ThingHomeSdk;

import de.greenrobot.event.EventBus;

public final class ThingSdk {
    private ThingSdk() {
    }

    public static Application getApplication() {
        return ThingHomeSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
