// Stand-in for the vendor family business API (outside code, not served): the service type that hands
// out a custom default-home rule; the app registers none, so the built-in rule applies.
package com.calverex.smart.family.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyBusinessService extends MicroService {

    public abstract IDefaultFamilyLogic obtainDefaultFamilyLogic(Context context);
}
