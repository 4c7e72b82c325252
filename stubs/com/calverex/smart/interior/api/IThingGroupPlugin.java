/*
 * Stand-in for the vendor SDK's group plug-in: its group cache answers from the in-memory SDK store.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.GroupBean;

public interface IThingGroupPlugin {

    interface IGroupCache {
        default GroupBean getGroupBean(long groupId) {
            return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        }

        default java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getDeviceBeanList(long groupId) {
            GroupBean group = getGroupBean(groupId);
            return group == null ? new java.util.ArrayList<>() : group.getDeviceBeans();
        }
    }

    default IGroupCache getGroupCacheInstance() {
        return new IGroupCache() { };
    }
}
