// Stand-in for the vendor voice-assistant account linking (Alexa, Google Assistant): those are
// outside sign-in services, not rebuilt; each linking answers that it is not available.
package com.calverex.smart.bind;

import android.app.Activity;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public class ThingSocialLoginBindManager {
    public static final CompanionHolder Companion = new CompanionHolder();
    private static final ThingSocialLoginBindManager INSTANCE = new ThingSocialLoginBindManager();

    public static final class CompanionHolder {
        public ThingSocialLoginBindManager getInstance() {
            return INSTANCE;
        }
    }

    public static ThingSocialLoginBindManager getInstance() {
        return INSTANCE;
    }

    public void alexaBind(Activity activity, String homeId, IThingResultCallback<Boolean> callback) {
        ThingCloudStore.get().post(() -> callback.onError(ThingCloudStore.ERR_CANCELLED, "Alexa linking is not available"));
    }

    public void googleBind(Activity activity, String homeId, IThingResultCallback<Boolean> callback) {
        ThingCloudStore.get().post(() -> callback.onError(ThingCloudStore.ERR_CANCELLED, "Google Assistant linking is not available"));
    }
}
