// Stand-in for the vendor UI business components' service (outside code, not served). The host's
// component feature configuration is not in the tree, so no component has a feature set: every key
// answers null and the callers keep their defaults.
package com.calverex.smart.uibizcomponents.external;

import android.content.Context;

public class LocalUiBizCmpService extends AbsUiBizCmpService {
    @Override
    public <T> T getFeatureBean(Context context, String key, Class<T> cls) {
        return null;
    }
}
