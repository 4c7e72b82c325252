/*
 * Static gateway that the device-sharing code uses to reach platform services. It looks up the
 * plugin or service on every call, and when that is absent it returns null, 0 or false, or does
 * nothing, instead of throwing. Reads cover the current home relation, the logged-in user, cached
 * device and group data, and the device-share client; the only writes are forwarded Matter ACL
 * requests. No state is kept between calls.
 */
package com.calverex.smart.sharedevice.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareDataHelper {

    /**
     * 获取当前家庭接口
     */
    public static RelationBean getCurrentRelationBean() {
        // The service is looked up by the abstract class's name and used through its interface;
        // each call builds a new RelationBean holding only the gid and name copied from the
        // service.
        IRelationService irs = (AbsRelationService) MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        if (irs == null) return null;

        RelationBean relation = new RelationBean();
        relation.setGid(irs.getCurrentGid());
        relation.setName(irs.getCurrentName());

        return relation;
    }

    /**
     * 获取当前gid
     */
    public static long getCurrentRelationId() {
        IRelationService irs = (AbsRelationService) MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        // Returns 0 when the relation service is not registered, the same value a gid of 0 would
        // give.
        if (irs == null) return 0;

        return irs.getCurrentGid();
    }

    /**
     * 获取当前登陆的用户信息
     */
    public static User getCurrentUser() {
        IThingUserAggregationPlugin aggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        // A missing plugin means null; otherwise the user comes from the plugin's core user
        // manager.
        if (null == aggregationPlugin) {
            return null;
        }
        return aggregationPlugin.getUserCoreManager().getUser();
    }

    /**
     * 获取设备信息
     */
    public static DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (null == plugin) {
            return null;
        }
        // Reads from the plugin's device-list cache; nothing is fetched here.
        return plugin.getDevListCacheManager().getDev(devId);
    }

    /**
     * 获取某个群组数据
     */
    public static GroupBean getGroupBean(long groupId) {
        IThingGroupPlugin plugin = PluginManager.service(IThingGroupPlugin.class);
        if (null == plugin) {
            return null;
        }
        // The member device list is read before the group; if the group is missing the list is
        // discarded and null returned, otherwise mergeGroupAndDevice combines both.
        List<DeviceBean> deviceBeans = plugin.getGroupCacheInstance().getDeviceBeanList(groupId);
        GroupBean groupBean = plugin.getGroupCacheInstance().getGroupBean(groupId);
        if (null == groupBean) {
            return null;
        }
        return mergeGroupAndDevice(groupBean, deviceBeans);
    }

    /**
     * 获取设备数据缓存管理器
     */
    public static IThingDeviceDataCacheManager getThingDeviceDataCacheManager() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (null == plugin) {
            return null;
        }
        // The manager is requested from the plugin on every call and is not kept here.
        return plugin.newThingDeviceDataCacheManager();
    }

    /**
     * 获取按gid的关系缓存
     */
    public static IThingRelationCacheByGid getRelationCache() {
        // Unlike the other getters there is no null guard; the cache comes straight from the
        // BusinessInjectManager singleton.
        return BusinessInjectManager.getInstance().getRelationCacheByGid();
    }

    public static IThingHomeDeviceShare getThingHomeDeviceShareClient() {
        IThingDeviceSharePlugin plugin = PluginManager.service(IThingDeviceSharePlugin.class);
        if (null == plugin) {
            return null;
        }
        return plugin.getShareInstance();
    }

    /**
     * 是否已经登陆
     */
    public static boolean hasLogin() {
        // An unregistered user plugin is treated as logged out.
        IThingUserAggregationPlugin aggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (null == aggregationPlugin) {
            return false;
        }
        return aggregationPlugin.getUserCoreManager().isLogin();
    }

    /**
     * Mutates and returns the same GroupBean. Only a non-empty list replaces its devices and ids,
     * so a null or empty list leaves existing data; e.g. devices with ids "a" and "b" give devIds
     * ["a", "b"] in list order.
     */
    private static GroupBean mergeGroupAndDevice(GroupBean groupBean, List<DeviceBean> deviceBeans) {
        if (null == groupBean) {
            return null;
        }
        if (null != deviceBeans && deviceBeans.size() > 0) {
            groupBean.setDeviceBeans(deviceBeans);
            List<String> devIds = new ArrayList<>();
            for (DeviceBean deviceBean : deviceBeans) {
                devIds.add(deviceBean.getDevId());
            }
            groupBean.setDevIds(devIds);
        }
        return groupBean;
    }

    public static void writeMatterAcl(String devId) {
        // If the Matter share service is not registered the request is dropped with no error to
        // the caller.
        AbsMatterDeviceShareService absMatterDeviceShareService = (AbsMatterDeviceShareService) MicroContext.findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        if (null != absMatterDeviceShareService) {
            absMatterDeviceShareService.writeMatterAcl(devId);
        }
    }

    /**
     * Same lookup as the one-argument form; both flags reach the service unchanged.
     */
    public static void writeMatterAcl(String devId, boolean isTripartiteMatter, boolean isThingMatter) {
        AbsMatterDeviceShareService absMatterDeviceShareService = (AbsMatterDeviceShareService) MicroContext.findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        if (null != absMatterDeviceShareService) {
            absMatterDeviceShareService.writeMatterAcl(devId, isTripartiteMatter, isThingMatter);
        }

    }


}
