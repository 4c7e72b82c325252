/*
 * Sends analytics events through StatService, which is looked up by interface name on every call;
 * when no service is registered, each call does nothing. The string constants are event ids passed
 * to the service as they are. The open-page helpers build a property map from a page name plus
 * optional device or group details and send it under EVENT_CLIENT_OPENPAGE through the map
 * overload of setStatEvent.
 */
package com.calverex.smart.homepage.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计
 *
 */
public final class StatUtil {

    public static final String EVENT_CLICK_HOME_VOICE = "d077b17f40473eecb363881a6404faec";
    public static final String EVENT_APP_CHANGE_LANGUAGE = "4f472f9159e7fb624bc1dc388fe0951f";
    public static final String EVENT_CLICK_HOME_SHOW_POP_OPTIONS = "3cfa25e20fc51de6a614d2dca99441b6";
    public static final String EVENT_CLICK_HOME_POP_HOME_MANAGER = "2ec6bf7d398f63b1bab56d5746bf1549";
    public static final String EVENT_CLICK_HOME_POP_SORT = "3e9c21353d80a01330171d2c63fc1492";
    public static final String EVENT_CLICK_HOME_POP_CELL_TYPE = "3e001bec6c2c38a5f65d04a164af63d9";
    public static final String EVENT_CLICK_HOME_DEVICE_ITEM_SWITCH = "edffd7f343789da1ff93a0e4277aacd8";// 打开 、 关闭设备
    public static final String EVENT_CLICK_HOME_UNFOLD_DEVICE_ACTION = "6dfa046915ea3795c8b7c349e0ed380d";
    public static final String EVENT_DEVICE_LIST_ITEM_SCENE_RECOMMENDATION_EXPOSURE = "thing_zkluj4aqrsmq4iw9z6yugm0s1gcs9vsi";
    public static final String EVENT_DEVICE_LIST_ITEM_SCENE_RECOMMENDATION_CLICK = "thing_pejppfnnjqp8y6ldznpcz35jig0s8iv8";
    public static final String EVENT_CLIENT_COMMON_FUNCTIONS_DP = "thing_4aI2AmzP2xCwbiqjRJFsFjyX1ncZhJxz";
    public static final String EVENT_CLIENT_DEVICESET_ADD_LANUNCH = "thing_MA3IAGPYrBUh9u1t9fbRwXk2gUOm3EG9";
    public static final String EVENT_CLIENT_DEVICESET_DELETE_DEVICE = "thing_Cab2Hogjhtk4F9rCykAkahfSzxsndbC2";
    public static final String EVENT_CLIENT_DEVICESET_CLICK_ONLINESTATUS_TIP = "thing_gFbW1cc01T1CWkNdA1vh3Xq2hNFv1Do9";
    public static final String EVENT_CLIENT_SHOW_SCENE_RECOMMENDATION = "thing_XqASjt30E3V18x8YxDOQ6B8NaGhPj0XB";
    public static final String EVENT_CLIENT_OPENPAGE = "thing_qQFGG8jrBS4gwG8fsSPiymk6h5tI166n";
    public static final String EVENT_CLIENT_DEVICE_CARD_EXPOSURE = "thing_Xrf4tlmgZLLfbejUMTbAZ8LYDcZEsSd9";
    public static final String EVENT_CLIENT_DEVICE_CARD_CLICKEVNET = "thing_ARuKZSoF6ffydaiNC12jGZNhbwh6fI5G";

    public static final String EVENT_ID_ALL_DEVICE = "4NO8ufDvZKwToThingY2AogA"; // 全部设备
    public static final String EVENT_ID_SWITCH_CLICK = "4YxsLvpijz4jH03KzlWfg"; // 全局、快速开关
    public static final String EVENT_ID_ROOM_MANAGEMENT = "4rOyhkMP5rJkl9SgraBRw"; // 房间管理
    public static final String EVENT_ID_FAMILY_NAME = "4hmnKiS7Gkz0RpB9AIpfu"; // 家庭名称
    public static final String EVENT_ID_ADD_DEVICE = "4TJGW9Cbq4CEQfEsUNi1M"; // 添加设备
    public static final String EVENT_ID_SPEECH = "44roGFQqs6YEKgldNr01u"; // 语音
    public static final String EVENT_ID_SHIFT_ROOM = "4u8FFj1aelqnwLIfBsDts"; // 移动房间
    public static final String EVENT_ID_GO_TO_PANEL = "4f3nbUVR1c9H3ofCcpRen"; // 进入设备面板
    public static final String EVENT_ID_QUICK_SWITCH = "473ajM1zSfIb4SynsxVOv"; // 快速开关

    private StatUtil() {
        //no instance
    }

    /**
     * Forwards the debug flag to the current StatService, if one is registered.
     */
    public static void setDebug(boolean isDebug) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (null != statService) {
            statService.setDebug(isDebug);
        }
    }

    /**
     * Sends the event with no properties.
     */
    public static void setStatEvent(String eventId) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (null != statService) {
            statService.event(eventId);
        }
    }

    public static void setStatOpenPageEvent(String pageName) {
        // Carries only the page_name property.
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        setStatEvent(EVENT_CLIENT_OPENPAGE, map);
    }

    /**
     * Every map-based helper in this class ends here; the map is passed to the service as built.
     */
    public static void setStatEvent(String eventId, Map<String, String> properties) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (null != statService) {
            statService.event(eventId, properties);
        }
    }

    public static void setStatOpenPageEvent(String pageName, DeviceBean deviceBean) {
        // With a null device no event is sent at all, not even one with just the page name.
        if (null != deviceBean) {
            Map<String, String> map = new HashMap<>();
            map.put("page_name", pageName);
            // The device id goes under the key subId and the product id under pid.
            map.put("subId", deviceBean.getDevId());
            map.put("pid", deviceBean.getProductId());
            ProductBean productBean = deviceBean.getProductBean();
            // Category keys are added only when the device has a product bean, so the map holds 5
            // entries without one and 7 with one.
            if (null != productBean) {
                map.put("category", productBean.getCategory());
                map.put("category_code", productBean.getCategoryCode());
            }
            // Boolean values are encoded as the strings "1" and "0".
            map.put("is_share", deviceBean.isShare ? "1" : "0");
            map.put("is_simulation_device", deviceBean.isVirtual() ? "1" : "0");
            setStatEvent(EVENT_CLIENT_OPENPAGE, map);
        }
    }

    public static void setStatOpenPageEvent(String pageName, GroupBean groupBean) {
        if (null != groupBean) {
            // raw map: the group id is put as is, not as a String
            Map map = new HashMap<>();
            map.put("page_name", pageName);
            map.put("device_group_id", groupBean.getId());
            map.put("pid", groupBean.getProductId());
            // The group's category comes from the device plugin's product bean for the group's
            // product id. If the plugin or product bean is missing, the category keys are left
            // out.
            IThingDevicePlugin iDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (null != iDevicePlugin) {
                ProductBean productBean = iDevicePlugin.getThingSmartDeviceInstance().getProductBean(groupBean.getProductId());
                if (null != productBean) {
                    map.put("category", productBean.getCategory());
                    map.put("category_code", productBean.getCategoryCode());
                }
            }
            // Unlike the device version there is no is_simulation_device key, so the map holds 4
            // entries, or 6 with category data.
            map.put("is_share", groupBean.isShare() ? "1" : "0");
            setStatEvent(EVENT_CLIENT_OPENPAGE, map);
        }
    }
}
