// Stand-in for the vendor relation module's service (not in the tree): the current relation (home) is
// the one the app's family service made current (AbsBizBundleFamilyService, registered at the app's
// start); without it, the one last shifted to here.
package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.commonbiz.relation.api.AbsRelationService")
public class LocalRelationService extends AbsRelationService {

    private static AbsBizBundleFamilyService family() {
        return MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
    }

    @Override
    public long getCurrentGid() {
        AbsBizBundleFamilyService family = family();
        return family == null ? super.getCurrentGid() : family.getCurrentHomeId();
    }
}
