/*
 * Declares the location plugin's contract: choosing a place on a map, reading the device location,
 * listing installed map apps, opening a place in one of those apps, and converting plus
 * reverse-geocoding coordinates. Every operation is asynchronous in form: it takes a success
 * callback typed by its result bean and a separate error callback. None of them returns a value.
 */
package com.calverex.smart.plugin.tunilocationmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunilocationmanager.bean.ChooseBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.ChooseCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.MapsBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.OpenMapAppBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.TransformLocationReq;
import com.calverex.smart.plugin.tunilocationmanager.bean.TransformLocationResp;

/**
 * The result beans are wrapped in ThingPluginResult. An implementation reports through the
 * callbacks rather than by throwing, and getMapList is the only operation that takes no parameter
 * bean.
 */
public interface ITUNILocationManagerSpec {
    /**
     * 打开地图选择地点
     */
    public void chooseLocation(@NonNull ChooseBean param, ITUNIChannelCallback<ThingPluginResult<ChooseCB>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * 获取当前的地理位置
     */
    public void getLocation(@NonNull LocationBean param, ITUNIChannelCallback<ThingPluginResult<LocationCB>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * 获取用户自己安装的地图列表
     */
    public void getMapList(ITUNIChannelCallback<ThingPluginResult<MapsBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * 使用地图 App 打开地点
     */
    public void openMapAppLocation(@NonNull OpenMapAppBean param, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * app端转换坐标类型，并逆地理编码获取当前定位的位置信息
     */
    public void transformLocation(@NonNull TransformLocationReq param, ITUNIChannelCallback<ThingPluginResult<TransformLocationResp>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
