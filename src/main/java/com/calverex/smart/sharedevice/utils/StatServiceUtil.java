/*
 * Builds parameter maps for analytics events in device sharing and sends two of them. The
 * add-new-person and latest-contact events look up the stat service and attach device details read
 * from the cache through DeviceShareDataHelper. The other two public methods only return maps,
 * which callers must send themselves.
 */
package com.calverex.smart.sharedevice.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatServiceUtil {
    /**
     * Fixed event identifiers passed to StatService.event; the two sending methods differ only in
     * which one they use.
     */
    private static final String STAT_ADD_NEW_PERSON = "thing_wjht8mw0rfvhjdeyaqu8qik65ovx99rb";

    private static final String STAT_LATEST_CONTACT = "thing_y7twl3faejlzqock769t7m2nfmdgqy3x";

    /**
     * 构建埋点参数，根据设备id取得设备的一些信息放入埋点map中
     */
    private static Map<String, String> collectStatParams(String devId) {
        // If the device is not in the cache the map stays empty, devId included, and the event is
        // still sent without parameters.
        Map<String, String> params = new HashMap<>();
        DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(devId);
        if (deviceBean != null) {
            params.put("devId", devId);
            params.put("pid", deviceBean.getProductId());
            params.put("category", deviceBean.getCategory());
            params.put("category_code", deviceBean.getCategoryCode());
        }

        return params;
    }

    public static Map<String, String> getShareTypeParam(String deviceId, int shareType,String shareNum){
        Map<String, String> values = new HashMap<>();
        try {
            // The share type is stored as decimal text under key shareType, e.g. 2 becomes "2".
            values.put("shareType", String.valueOf(shareType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        values.put("device_id", deviceId);
        values.put("shareNum",shareNum);
        return values;
    }

    public static Map<String, String> obtainInvitationBehaviorStat(String deviceId, String shareType, String receiveStatus) {
        Map<String, String> values = new HashMap<>();
        // Values are stored as given; null arguments become null map values, which HashMap
        // permits.
        values.put("shareType", shareType);
        //设备ID
        values.put("device_id", deviceId);
        values.put("receive", receiveStatus);
        return values;
    }

    /**
     * 新增朋友埋点事件
     */
    public static void statAddNewPerson(String devId) {
        StatService statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        // No event is recorded when the stat service is not registered.
        if (null != statService) {
            statService.event(STAT_ADD_NEW_PERSON, collectStatParams(devId));
        }
    }

    /**
     * 最近联系人埋点事件
     */
    public static void statLatestContact(String devId) {
        StatService statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (null != statService) {
            statService.event(STAT_LATEST_CONTACT, collectStatParams(devId));
        }
    }
}
