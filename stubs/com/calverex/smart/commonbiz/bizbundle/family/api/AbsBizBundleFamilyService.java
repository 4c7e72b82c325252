// Stand-in for the vendor's family (home) service contract: the app implements it
// (com.solvivik.smart.tuya.service.BizBundleFamilyServiceImpl) and registers it at start, and the
// vendor modules look it up to learn the current home.
package com.calverex.smart.commonbiz.bizbundle.family.api;

public abstract class AbsBizBundleFamilyService {

    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    /** Makes the given home the current one. */
    public abstract void shiftCurrentFamily(long homeId, String homeName);
}
