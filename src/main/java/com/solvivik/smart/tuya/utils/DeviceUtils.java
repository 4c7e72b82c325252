/*
 * Converts SDK device and group beans into the app's BaseDeviceBean items, reads switch and
 * data-point values from a device's dps map and schema, and routes a tapped item to the right
 * screen. The bundle methods build the lists that the sort methods order by home display order.
 * openDevicePanel chooses between the group panel, the ARouter camera screen and openDevice, which
 * in turn sends category "smsxj" devices to DoubleIpcActivity. Child camera entries for those
 * devices come from a JSON object stored in shared preferences under the same key;
 * getDoubleDeviceJson reads it and getDoubleDeviceChildId parses it. switchDevice uses isOpen to
 * decide which switch value to publish.
 */
package com.solvivik.smart.tuya.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceUtils {

    /**
     * Copies the listed fields one by one into a new BaseDeviceBean; any field not set here keeps
     * BaseDeviceBean's default, and a null argument throws.
     */
    public static BaseDeviceBean bundleDevice(DeviceBean deviceBean) {
        BaseDeviceBean baseDeviceBean = new BaseDeviceBean();
        baseDeviceBean.setSkills(deviceBean.getSkills());
        baseDeviceBean.setName(deviceBean.getName());
        baseDeviceBean.setProductBean(deviceBean.getProductBean());
        baseDeviceBean.setDps(deviceBean.getDps());
        baseDeviceBean.setDisplayOrder(deviceBean.getDisplayOrder());
        baseDeviceBean.setLocalKey(deviceBean.getLocalKey());
        baseDeviceBean.setDeviceCategory(deviceBean.getDeviceCategory());
        baseDeviceBean.setProductId(deviceBean.getProductId());
        baseDeviceBean.setHomeDisplayOrder(deviceBean.getHomeDisplayOrder());
        baseDeviceBean.setIsOnline(deviceBean.getIsOnline());
        baseDeviceBean.setDevId(deviceBean.getDevId());
        baseDeviceBean.setIconUrl(deviceBean.getIconUrl());
        baseDeviceBean.setSwitchDp(deviceBean.getSwitchDp());
        baseDeviceBean.setIsShare(deviceBean.getIsShare());
        baseDeviceBean.setHgwBean(deviceBean.getHgwBean());
        baseDeviceBean.setParentId(deviceBean.getParentId());
        baseDeviceBean.setSchema(deviceBean.getSchema());

        return baseDeviceBean;
    }

    public static List<BaseDeviceBean> bundleDeviceList(List<DeviceBean> deviceBeanList) {
        List<BaseDeviceBean> baseDeviceBeanList = new ArrayList<>();
        // Null or empty input returns a new empty list rather than null; otherwise the output has
        // one entry per device, in input order.
        if (deviceBeanList == null || deviceBeanList.size() == 0) {
            return baseDeviceBeanList;
        }

        for (DeviceBean bean : deviceBeanList) {
            baseDeviceBeanList.add(bundleDevice(bean));
        }

        return baseDeviceBeanList;
    }

    public static BaseDeviceBean bundleGroupBean(GroupBean groupBean) {
        BaseDeviceBean baseDeviceBean = new BaseDeviceBean();
        baseDeviceBean.setName(groupBean.getName());
        baseDeviceBean.setDps(groupBean.getDps());
        baseDeviceBean.setProductId(groupBean.getProductId());
        baseDeviceBean.setDisplayOrder(groupBean.getDisplayOrder());
        // The numeric group id is also stored as a string devId so group items can be keyed like
        // devices, while setGroupId keeps the raw id that switchDevice and openGroupPanel use.
        baseDeviceBean.setDevId(String.valueOf(groupBean.getId()));
        baseDeviceBean.setIconUrl(groupBean.getIconUrl());
        baseDeviceBean.setGroup(true);
        baseDeviceBean.setHomeDisplayOrder(groupBean.getHomeDisplayOrder());
        baseDeviceBean.setIsShare(groupBean.isShare());
        baseDeviceBean.setGroupId(groupBean.getId());
        baseDeviceBean.setLocalKey(groupBean.getLocalKey());

        // Product bean, skills and switch dp come from the first member only; a group with no
        // members leaves these unset and keeps the default online state and category.
        if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
            baseDeviceBean.setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());
            baseDeviceBean.setSkills(groupBean.getDeviceBeans().get(0).getSkills());
            baseDeviceBean.setSwitchDp(groupBean.getDeviceBeans().get(0).getSwitchDp());

            // Members are merged as follows: online becomes true if any member is online, the
            // category ends up as the last member's, and the member's switch dp is set true in the
            // group's own dps map if that member reports true. Example: A is online with its
            // switch false and B is offline with its switch true, which gives online true and
            // dps[switchDp] true.
            for (DeviceBean bean : groupBean.getDeviceBeans()) {
                String switchDp = String.valueOf(bean.getSwitchDp());
                Object switchStatus = bean.getDps().get(switchDp);
                if (bean.getIsOnline()) {
                    baseDeviceBean.setIsOnline(bean.getIsOnline());
                }
                baseDeviceBean.setDeviceCategory(bean.getDeviceCategory());
                if (switchStatus instanceof Boolean) {
                    boolean status = (boolean) switchStatus;
                    if (status) {
                        // Only true is ever written, so a true already present in the group's dps
                        // is never reset to false here.
                        baseDeviceBean.getDps().put(String.valueOf(bean.getSwitchDp()), true);
                    }
                }
            }
        }

        return baseDeviceBean;
    }

    public static List<BaseDeviceBean> bundleGroupList(List<GroupBean> groupBeanList) {
        List<BaseDeviceBean> baseDeviceBeanList = new ArrayList<>();
        // Same empty-input rule as bundleDeviceList: the result is a new empty list, never null.
        if (groupBeanList == null || groupBeanList.size() == 0) {
            return baseDeviceBeanList;
        }

        for (GroupBean bean : groupBeanList) {
            baseDeviceBeanList.add(bundleGroupBean(bean));
        }

        return baseDeviceBeanList;
    }

    /**
     * 双目设备，获取子设备ID
     */
    public static List<Map<String, Object>> getDoubleDeviceChildId(String parentId) {
        List<Map<String, Object>> childDevIds = new ArrayList<Map<String, Object>>();

        try {
            // If getDoubleDeviceJson returns an empty string, the JSONArray constructor throws and
            // the catch leaves the list empty.
            JSONArray children = new JSONArray(getDoubleDeviceJson(parentId));
            if (children.length() > 0) {
                for (int i = 0; i < children.length(); i++) {
                    JSONObject child = children.getJSONObject(i);
                    String childId = child.optString("devId", "");
                    // Entries without a devId are skipped, and a missing isCanTurn becomes false.
                    // Example: [{"devId":"c1","isCanTurn":true},{"devId":""}] yields one map,
                    // {devId=c1, isCanTurn=true}.
                    if (TextUtils.isEmpty(childId)) {
                        continue;
                    }

                    Map<String, Object> reqMap = new HashMap<>();
                    reqMap.put("devId", childId);
                    reqMap.put("isCanTurn", child.optBoolean("isCanTurn", false));
                    childDevIds.add(reqMap);
                }
            }

        } catch (Exception e) {
            LgUtil.logInfo("双目设备数据解析失败");
            e.printStackTrace();
        }

        return childDevIds;
    }

    /**
     * 获取双目设备的子设备JSON
     */
    public static String getDoubleDeviceJson(String parentId) {
        String childDevJson = "";
        // The stored value is a JSON object keyed by parent devId, and each key holds an array of
        // child entries; "{}" is used when nothing is stored.
        String doubleDeviceData = SharedPreferenceUtil.getInstance().get("smsxj", "{}");
        try {
            // getJSONArray throws when parentId is missing or not an array, so the result is "" in
            // that case as well as for an empty array.
            JSONArray children = new JSONObject(doubleDeviceData).getJSONArray(parentId);
            if (children.length() > 0) {
                childDevJson = children.toString();
            }

        } catch (Exception e) {
            LgUtil.logInfo("双目设备数据解析失败");
            e.printStackTrace();
        }

        return childDevJson;
    }

    /**
     * 通过DP code得到设备信息中DP id所对应的值
     */
    public static String getValueByDPCode(DeviceBean deviceBean, String dpcode) {
        String value = "";
        if (deviceBean == null || TextUtils.isEmpty(dpcode)) {
            return value;
        }

        String schemaStr = deviceBean.getSchema();
        if (TextUtils.isEmpty(schemaStr)) {
            return value;
        }

        try {
            // The schema is an array of objects with "id" and "code". Example: schema
            // [{"id":"1","code":"switch"}] with dps {"1":true} returns "true" for dpcode "switch".
            JSONArray jsonArray = new JSONArray(schemaStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.optJSONObject(i);
                if (jb.optString("code", "").equals(dpcode)) {
                    // Only the first entry with a matching code is used; any exception, such as a
                    // missing dps value, is caught and leaves the result as the empty string.
                    value = deviceBean.getDps().get(jb.optString("id", "")).toString();
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取设备的开关状态：返回开关是否处于打开状态
     */
    public static boolean isOpen(DeviceBean deviceBean) {
        // dps keys are strings, so the switch dp is converted with String.valueOf before the
        // lookup.
        String switchDp = String.valueOf(deviceBean.getSwitchDp());
        Object switchStatus = deviceBean.getDps().get(switchDp);
        // Returns true only when the value is Boolean true and the device is online; a missing or
        // non-Boolean value counts as closed.
        if (switchStatus instanceof Boolean) {
            boolean status = (boolean) switchStatus;
            if (status && deviceBean.getIsOnline()) {
                return true;
            }
        }

        return false;
    }

    public static void openDevice(Activity activity, String devId) {
        // The work is posted to the main thread, so the activity starts there even when the caller
        // is on another thread, and only after this method has returned.
        AppExecutors.getInstance().getMainThread().execute(() -> {
            // 用于优化连接监控的等待时间
            AbsCameraUiService absCameraUiService = MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
            if (absCameraUiService != null) {
                absCameraUiService.setConnectOptimizeEnabled(devId, true);
            }

            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            // Devices of category "smsxj" open DoubleIpcActivity by class name inside the app's
            // own package, with basePage 0 and devId in the extras, and skip the panel service.
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getDeviceCategory()) && deviceBean.getDeviceCategory().equals("smsxj")) {
                Bundle bundle = new Bundle();
                bundle.putString("devId", devId);
                Intent intent = new Intent();
                intent.setClassName(activity.getPackageName(), "com.example.module_multi_ipc.activity.DoubleIpcActivity");
                intent.putExtra("basePage", 0);
                activity.startActivity(intent.putExtras(bundle));
            } else {
                // Every other device is stored in TuyaApiManager before the panel caller checks
                // and opens the panel; this includes an unknown devId, for which the stored bean
                // is null.
                TuyaApiManager.getInstance().setDeviceBean(deviceBean);
                AbsPanelCallerService mPanelCaller = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
                mPanelCaller.goPanelWithCheckAndTip(activity, devId);
            }
        });
    }

    public static void openDevicePanel(Activity activity, BaseDeviceBean deviceBean) {
        // 判断当前控制台是IPC还是普通设备
        boolean isIpcDevice = false;
        // When the camera SDK instance is null, the item is treated as non-IPC.
        IThingIPCCore thingCameraInstance = ThingIPCSdk.getCameraInstance();
        if (thingCameraInstance != null) {
            isIpcDevice = thingCameraInstance.isIPCDevice(deviceBean.devId);
        }

        // Only non-IPC groups open the group panel; a group whose id the camera core reports as
        // IPC falls through to the category checks, the same as a device.
        if (deviceBean.isGroup() && isIpcDevice == false) {
            openGroupPanel(activity, deviceBean.getGroupId());
        } else {
            // 判断产品品类 IPC 摄像机/门铃与其他普通设备
            if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getCategory() != null
                    && deviceBean.getProductBean().getCategory().equals("sp")) {
                // Category "sp" opens the camera screen through ARouter and passes devId both as
                // devId and as the camera uuid extra.
                ARouter.getInstance().build("/ipc/CameraActivity")
                        .withString("devId", deviceBean.getDevId())
                        .withString("extra_camera_uuid", deviceBean.getDevId())
                        .navigation();
            } else {
                openDevice(activity, deviceBean.getDevId());
            }
        }
    }

    public static void openGroupPanel(Activity activity, long groupId) {
        AbsPanelCallerService mPanelCaller = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());

        boolean isAdmin = false;

        // isAdmin stays false when the current home bean is not loaded; the bean is fetched twice,
        // once for the null check and once to read the flag.
        if (ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId()) != null) {
            isAdmin = ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId()).isAdmin();
        }
        mPanelCaller.goPanelWithCheckAndTip(activity, groupId, isAdmin);
    }

    /**
     * 调用SDK提供的云端回看功能
     */
    public static void openPlayBack(Activity activity, String cloudUUID) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", cloudUUID);
        UrlRouter.execute(new UrlBuilder(activity, "camera_cloud_panel").putExtras(bundle));
    }

    /**
     * 按照设备显示的先后顺序排序
     */
    public static void sortDeviceList(List<BaseDeviceBean> deviceBeanList) {
        // Sorts in place in descending home display order: orders 1, 5, 3 become 5, 3, 1.
        Collections.sort(deviceBeanList, (a, b) -> b.getHomeDisplayOrder() - a.getHomeDisplayOrder());
    }

    /**
     * 按照设备显示的先后顺序排序
     */
    public static void sortDeviceRoomList(List<BaseDeviceBean> deviceBeanList) {
        // Uses the same in-place descending comparator as sortDeviceList.
        Collections.sort(deviceBeanList, (a, b) -> b.getHomeDisplayOrder() - a.getHomeDisplayOrder());
    }

    /**
     * 切换当前开关状态
     */
    public static void switchDevice(BaseDeviceBean baseDeviceBean) {
        // A BaseDeviceBean is passed where isOpen takes a DeviceBean, so the online-and-true rule
        // applies here too: an offline device whose switch is on reads as closed, and true is
        // published.
        boolean isOpen = isOpen(baseDeviceBean);

        String switchDp = String.valueOf(baseDeviceBean.getSwitchDp());

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put(switchDp, !isOpen);

        // Example: switch dp 1 that is currently true on an online device gives {"1":false}. It is
        // sent with Auto publish mode and a null callback, so publish results are not reported to
        // the caller.
        String dps = JSON.toJSONString(mapParams);
        if (baseDeviceBean.isGroup()) {
            ThingHomeSdk.newGroupInstance(baseDeviceBean.getGroupId()).publishDps(dps, ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, null);
        } else {
            ThingHomeSdk.newDeviceInstance(baseDeviceBean.getDevId()).publishDps(dps, ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, null);
        }
    }
}
