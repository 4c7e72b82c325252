// Stand-in for the vendor Matter SDK (outside code, not served): the shared DNS-SD manager: the platform's NsdManager.
package com.calverex.sdk.matter.discover;

import android.content.Context;
import android.net.nsd.NsdManager;

public final class NsdManagerInstance {
    public static final NsdManagerInstance INSTANCE = new NsdManagerInstance();

    private NsdManagerInstance() {
    }

    public NsdManager getNsdManager(Context context) {
        return (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
    }
}
