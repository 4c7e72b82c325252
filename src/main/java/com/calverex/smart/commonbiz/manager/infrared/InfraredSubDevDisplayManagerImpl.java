package com.calverex.smart.commonbiz.manager.infrared;

import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InfraredSubDevDisplayManagerImpl implements IInfraredSubDevDisplayManager {

    /** Hub id to whether its sub-devices show. */
    private final Map<String, Boolean> mSettings = new ConcurrentHashMap<>();

    @Override
    public void clearSettingsMemoryCache() {
        mSettings.clear();
    }
}
