// Stand-in for the vendor module framework's module entry: starts the screens of the routes it serves.
package com.calverex.smart.api.module;

import android.content.Context;
import android.os.Bundle;

public abstract class ModuleApp {
    public abstract void route(Context context, String target, Bundle bundle, int requestCode);

    /** An app-wide event (such as "global_user_event" on login and logout) handed to each module. */
    public void invokeEvent(String eventName, Bundle bundle) {
    }
}
