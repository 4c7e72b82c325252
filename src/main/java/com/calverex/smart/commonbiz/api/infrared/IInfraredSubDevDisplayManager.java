package com.calverex.smart.commonbiz.api.infrared;

/** Whether an infrared hub's sub-devices show on the home page, kept in memory per hub. */
public interface IInfraredSubDevDisplayManager {
    void clearSettingsMemoryCache();
}
