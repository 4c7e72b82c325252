// Stand-in for the vendor UI business components' service (outside code, not served): the feature
// configuration of a UI component, read as a bean.
package com.calverex.smart.uibizcomponents.external;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsUiBizCmpService extends MicroService {
    public abstract <T> T getFeatureBean(Context context, String key, Class<T> cls);
}
