// Stand-in for the vendor home page's devices-ready listener (outside code, not served).
package com.calverex.smart.homepage.trigger.api.listener;

import android.app.Activity;

public abstract class DevicesListener {
    public abstract void onDevicesReady(Activity activity);
}
