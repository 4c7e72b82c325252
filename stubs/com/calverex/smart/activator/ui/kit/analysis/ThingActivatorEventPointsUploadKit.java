// Stand-in for the activation UI kit's analytics upload (analytics is not rebuilt): events are
// written to the log only.
package com.calverex.smart.activator.ui.kit.analysis;

import android.util.Log;

public class ThingActivatorEventPointsUploadKit {
    private static final ThingActivatorEventPointsUploadKit INSTANCE = new ThingActivatorEventPointsUploadKit();

    public static ThingActivatorEventPointsUploadKit getInstance() {
        return INSTANCE;
    }

    public void eventEntryTypeUpload(String entryType) {
        Log.d("ActivatorEventPoints", "entry type " + entryType);
    }

    public void wifiInputPageStartDetect() {
        Log.d("ActivatorEventPoints", "wifi input: start detect");
    }

    public void wifiInputPageMixFreq(boolean mixFreq) {
        Log.d("ActivatorEventPoints", "wifi input: mixed frequency " + mixFreq);
    }

    public void wifiInputPageShowWifiDetecting() {
        Log.d("ActivatorEventPoints", "wifi input: show detecting");
    }
}
