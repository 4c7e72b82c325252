package com.solvivik.smart.tuya.service;

import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

/**
 * The app's family service for the vendor modules: keeps the home the app made current.
 */
public class BizBundleFamilyServiceImpl extends AbsBizBundleFamilyService {

    private long currentHomeId = -1;
    private String currentHomeName;

    @Override
    public long getCurrentHomeId() {
        return currentHomeId;
    }

    @Override
    public String getCurrentHomeName() {
        return currentHomeName;
    }

    @Override
    public void shiftCurrentFamily(long homeId, String homeName) {
        currentHomeId = homeId;
        currentHomeName = homeName;
    }
}
