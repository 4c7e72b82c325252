// Stand-in for the vendor camera library's current-home lookup (outside code, not served): the home that
// the app's family service holds as current.
package com.calverex.smart.camera.base.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

public final class FamilyManagerUtils {
    private FamilyManagerUtils() {
    }

    /** The current home's id, or 0 without a family service. */
    public static long getCurrentHomeId() {
        AbsBizBundleFamilyService service = MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        return service == null ? 0 : service.getCurrentHomeId();
    }
}
