/*
 * Declares the geofence operations a plugin exposes: a query for whether the geofence limit is
 * reached, opening a geofence map, registering and unregistering one geofence, and a batch update.
 * Each method reports through a pair of callbacks, one for success and one for failure. The batch
 * update's success callback carries an UpdateGeofenceResponse rather than a bare result.
 */
package com.calverex.smart.plugin.tunigeofencemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo;
import com.calverex.smart.plugin.tunigeofencemanager.bean.IsGeofenceReachLimitResponse;
import com.calverex.smart.plugin.tunigeofencemanager.bean.UpdateGeofenceParams;
import com.calverex.smart.plugin.tunigeofencemanager.bean.UpdateGeofenceResponse;

public interface ITUNIGeofenceManagerSpec {
    /**
     * 是否达到geofence上限
     */
    void isGeofenceReachLimit(ITUNIChannelCallback<ThingPluginResult<IsGeofenceReachLimitResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开围栏地图
     */
    void openGeofenceMap(@NonNull GeofenceInfo params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 注册geofence
     */
    void registerGeofence(@NonNull GeofenceInfo params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 注销geofence
     */
    void unregisterGeofence(@NonNull GeofenceInfo params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 批量更新Geofence
     * 1.先尝试逐个注销
     * 2.如果某个注销失败：
     * 【重新注册被注销的】
     * 返回fail
     * 3.继续下一个
     * 4.所有注销完毕后进行注册
     * 5.某个注册失败，则“注销以及注册”(已经注册过的要注销)
     * 6.返回fail
     * 7.是否全部完成
     * 返回success
     */
    void updateGeofence(@NonNull UpdateGeofenceParams params, ITUNIChannelCallback<ThingPluginResult<UpdateGeofenceResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
