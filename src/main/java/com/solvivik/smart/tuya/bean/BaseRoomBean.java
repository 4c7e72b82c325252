/*
 * Room model that also holds the list rows shown for that room.
 */
package com.solvivik.smart.tuya.bean;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

public class BaseRoomBean extends RoomBean {

    /**
     * Set only through the setter, and null until it is called.
     */
    private List<BaseDeviceBean> baseDeviceBeanList;

    public List<BaseDeviceBean> getBaseDeviceBeanList() {
        return baseDeviceBeanList;
    }

    public void setBaseDeviceBeanList(List<BaseDeviceBean> baseDeviceBeanList) {
        this.baseDeviceBeanList = baseDeviceBeanList;
    }
}
