// Stand-in for the vendor family module's service (not in the tree): the current home is the one the
// app's family service made current (AbsBizBundleFamilyService, registered at the app's start); the
// home's details come from the SDK stand-in's store.
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.commonbiz.api.family.AbsFamilyService")
public class LocalFamilyService extends AbsFamilyService {

    private static AbsBizBundleFamilyService family() {
        return MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
    }

    @Override
    public long getCurrentHomeId() {
        AbsBizBundleFamilyService family = family();
        return family == null ? 0 : family.getCurrentHomeId();
    }

    @Override
    public void shiftCurrentFamily(long homeId, String homeName) {
        AbsBizBundleFamilyService family = family();
        if (family != null) {
            family.shiftCurrentFamily(homeId, homeName);
            notifyFamilyShift(homeId, homeName);
        }
    }

    @Override
    public void getHomeDetail(IThingHomeResultCallback callback, boolean fromCloud) {
        ThingHomeSdk.newHomeInstance(getCurrentHomeId()).getHomeDetail(callback);
    }
}
