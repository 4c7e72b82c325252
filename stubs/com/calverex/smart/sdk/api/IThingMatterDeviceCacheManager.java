// Stand-in for the vendor Matter SDK (outside code, not served): the cache of commissioned Matter devices by device id and by fabric and node.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.List;

public interface IThingMatterDeviceCacheManager {

    void addMatterDevice(ThingMatterDeviceBean matterDeviceBean);

    void addMatterDevices(List<ThingMatterDeviceBean> deviceNodes);

    String getDevId(long fabricId, long nodeId);

    ThingMatterDeviceBean getMatterDeviceBean(long fabricId, long nodeId);

    ThingMatterDeviceBean getMatterDeviceBean(String devId);

    boolean remove(long fabricId, long nodeId);

    boolean remove(String devId);

    void removeCacheAndConnection(String devId);
}
