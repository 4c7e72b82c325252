package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * The RN panel of a group: launched as its first device, with the group's id, name and devices in
 * "devInfo".
 */
public class ThingRCTSmartGroupPanelPresenter extends ThingRCTSmartPanelPresenter {

    public ThingRCTSmartGroupPanelPresenter(Activity activity, boolean isVDevice, String devId, long groupId) {
        super(activity, isVDevice, devId, groupId);
    }

    @Override
    public Bundle getLaunchOptions() {
        GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(mGroupId);
        DeviceBean first = group == null || group.getDeviceBeans() == null || group.getDeviceBeans().isEmpty()
                ? null : group.getDeviceBeans().get(0);
        Bundle options = launchOptions(first);
        Bundle devInfo = options.getBundle("devInfo");
        devInfo.putLong("groupId", mGroupId);
        if (group != null) {
            devInfo.putString("name", group.getName());
            devInfo.putStringArrayList("devIds", group.getDevIds() == null ? null : new java.util.ArrayList<>(group.getDevIds()));
        }
        return options;
    }
}
