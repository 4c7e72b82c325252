/*
 * Decides which online cameras of the current home get connections opened in advance or closed,
 * driven by app lifecycle callbacks. Foreground, background and home-ready events are moved onto
 * the io thread and run connectAll, closeAll or refreshHomeConnections. All three read the list
 * built by filterIPCDeviceBeanListOfHome for the stored currentHomeId. Opening connections needs
 * the switch to be 1 and the list to hold at most MAX_DEVICE_NUM devices; the switch is read from
 * preferences in the constructor and later replaced by an asynchronous server answer.
 */
package com.calverex.smart.camera.optimize;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraSp;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.optimize.api.IOptimizeAction;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Optimization strategy for IPC connection.
 */
public class OptimizeTime implements IOptimizeTimeCallback {

    /**
     * Besides logging, this is the second argument to SharedPreferencesUtil in
     * initOptimizerSwitch, so changing it also changes where the cached switch is read and
     * written.
     */
    private static final String TAG = "CameraConnectOptimizer";

    private IOptimizeConfiguration configuration;
    /**
     * Every open and close call goes through this OptimizeAction, which wraps the given camera
     * manager together with the configuration.
     */
    private IOptimizeAction action;

    /**
     * Preference key for the cached switch value (1 or 2 once a server answer has been stored).
     */
    private static final String LOGIC_SWITCH = "LogicSwitch";
    /**
     * 0-default  1-can preConnect   2-can't preConnect
     */
    private int isTurnOnOptimize;

    /**
     * Max quantity of devices in the home for which the optimization is applied.
     */
    private static int MAX_DEVICE_NUM = 5;

    /**
     * Written by connectAll just before isOptimizerEffect reads it, so the limit check always uses
     * the current list size.
     */
    private int deviceNumOfHome;

    /**
     * Only refreshHomeConnections assigns it, so lifecycle events that arrive before the first
     * home-ready event look up home 0.
     */
    private long currentHomeId;

    public OptimizeTime(IOptimizeConfiguration configuration, ISktCameraManager action) {
        this.configuration = configuration;
        this.action = new OptimizeAction(configuration, action);
        // isTurnOnOptimize is still 0 when this runs, so the early return inside never fires from
        // the constructor.
        initOptimizerSwitch();
    }

    @Override
    public void onBackground() {
        // Unlike onLogout, closing on background does not check the switch.
        ThreadEnv.io().execute(this::closeAllOnBackground);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        // Close connect when device is removed
        action.closeConnect(devId);
    }

    @Override
    public void onForeground() {
        ThreadEnv.io().execute(this::connectAllOnForeground);
    }

    @Override
    public void onHomeDevicesReady() {
        ThreadEnv.io().execute(this::refreshHomeConnections);
    }

    @Override
    public void onLogout() {
        // When the switch is 0 or 2, nothing is closed on logout.
        if (isTurnOnOptimize == 1) {
            closeAll();
        }
    }

    @Override
    public void onOpenPanel(String devId) {
        // No switch or device-count check is made here; the request goes straight to action.
        action.connectInAdvance(devId);
    }

    private void closeAllOnBackground() {
        closeAll();
    }

    private void connectAllOnForeground() {
        connectAll();
    }

    private void refreshHomeConnections() {
        // 如果是同一个家庭则不做任何处理并,则进行连接
        long homeId = FamilyManagerUtils.getCurrentHomeId();
        // closeAll reads currentHomeId, so it must run before the assignment to close the previous
        // home's cameras rather than the new one's.
        if (currentHomeId != homeId) {
            // 如果不是同一个家庭，那么先关闭所有连接
            closeAll();
            currentHomeId = homeId;
        }
        connectAll();
    }

    private void closeAll() {
        // The list is rebuilt with the current filter, so a camera that has since gone offline or
        // stopped qualifying is not in it and is not closed here.
        List<DeviceBean> list = filterIPCDeviceBeanListOfHome(currentHomeId);
        if (list.isEmpty()) {
            return;
        }
        for (DeviceBean deviceBean : list) {
            // Close connect
            action.closeConnect(deviceBean.getDevId());
        }
    }

    private void connectAll() {
        List<DeviceBean> list = filterIPCDeviceBeanListOfHome(currentHomeId);
        // The full count is stored before the limit check; for example 6 cameras gives 6 > 5, and
        // then no camera is connected at all, not the first five.
        deviceNumOfHome = list.size();
        L.i(TAG, "getDeviceNumOfHome, size=" + deviceNumOfHome + ", isTurnOnOptimize=" + isTurnOnOptimize);
        if (!isOptimizerEffect()) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        for (DeviceBean deviceBean : list) {
            // Open connect
            action.optimizeConnectByCapacity(deviceBean.getDevId());
        }
    }

    /**
     * Filter device which connect is unnecessary.
     */
    private static boolean deviceFilter(DeviceBean dev) {
        // An infrared sub-device is skipped unless its parent's product allows showing it in the
        // list.
        if (dev.isInfraredSubDev() && !isSubDevAttrSupportShow(dev)) {
            // Infrared sub-device
            return true;
        }
        // A devId that differs from its communicationId marks a device reached through another
        // device.
        if (!dev.getDevId().equals(dev.getCommunicationId())) {
            // Sub-device of IPC
            return true;
        }
        return false;
    }

    /**
     * Calculate the effective devices in home.
     * @param homeId the homeId
     * @return List < DeviceBean >   return empty list if the home or its devices are not available
     */
    private List<DeviceBean> filterIPCDeviceBeanListOfHome(long homeId) {
        List<DeviceBean> devList = new ArrayList<DeviceBean>();
        IThingHomeDataManager homeDataManagerInstance = HomeDataManagerUtil.getDataInstance();
        if (homeDataManagerInstance != null) {
            HomeBean homeBean = homeDataManagerInstance.getHomeBean(homeId);
            if (homeBean != null) {
                List<DeviceBean> deviceBeans = homeBean.getDeviceList();
                if (deviceBeans != null) {
                    // A device is kept only if it is online, in category "sp", not virtual, not
                    // low-power, supported by the configuration and not removed by deviceFilter.
                    for(DeviceBean dev : deviceBeans) {
                        // Keep online, non-virtual, non low power IPC devices which support optimize and are not sub devices
                        if (!deviceFilter(dev) && dev.getIsOnline()
                                && TextUtils.equals(dev.getProductBean().getCategory(), "sp") && !dev.isVirtual()
                                && !ThingIPCSdk.getCameraInstance().isLowPowerDevice(dev.getDevId())
                                && configuration.isSupportOptimize(dev.getDevId())) {
                            devList.add(dev);
                            continue;
                        }
                        // Logs "sp" devices that are online and not filtered but failed the
                        // virtual, low-power or support checks, to show why they were left out.
                        if (!deviceFilter(dev) && TextUtils.equals(dev.getProductBean().getCategory(), "sp")
                                && dev.getIsOnline()) {
                            L.d(TAG, "filter device:" + dev.getName() + ", dev.isVirtual()=" + dev.isVirtual()
                                    + ", isSubDev=" + !dev.getDevId().equals(dev.getCommunicationId())
                                    + ", isLowPowerDevice="
                                    + ThingIPCSdk.getCameraInstance().isLowPowerDevice(dev.getDevId()));
                        }
                    }
                }
            }
        }
        return devList;
    }

    private void initOptimizerSwitch() {
        if (isTurnOnOptimize != 0) {//  If the setting is set (1 or 2), stop getting the strategy
            return;
        }

        // The cached value is used until the server answers, and for good if the request fails.
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(null, TAG);
        final ICameraSp sp = preferencesUtil.getSp();
        isTurnOnOptimize = sp.getInt(LOGIC_SWITCH, 0);

        new ConnectOptimizeBusiness().getP2pPreConnectStatus(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse error, Boolean result, String reason) {
                L.e(TAG, "getP2pPreConnectStatus onFailure");
            }

            @Override
            public void onSuccess(BusinessResponse success, Boolean result, String tag) {
                L.i(TAG, "getP2pPreConnectStatus onSuccess result=" + result);
                // true maps to 1 (pre-connect on) and false to 2; stored so the next instance
                // starts from this answer.
                isTurnOnOptimize =  (result ? 1 : 2);
                sp.putInt(LOGIC_SWITCH, isTurnOnOptimize);
            }
        });
    }

    private static boolean isIPCSubDevice(DeviceBean dev) {
        if (!TextUtils.equals( (dev.getProductBean().getCategory()), "sp")) {
            return false;
        }
        String parentId = dev.getParentId();
        if (!TextUtils.isEmpty(parentId)) {
            return true;
        }
        return false;
    }

    private boolean isOptimizerEffect() {
        // For example, switch 1 with 5 devices gives true and with 6 gives false; a switch still
        // at 0 gives false.
        return isTurnOnOptimize == 1 && (deviceNumOfHome <= MAX_DEVICE_NUM);
    }
    /**
     * 当前子设备属性支持展示
     *
     * @return boolean
     */
    private static boolean isSubDevAttrSupportShow(DeviceBean dev){
        //IPC子设备属性支持展示设置在父设备上
        if (!CameraConstant.isSubDevice(dev)) return false;
        // The display flag lives on the parent's product, fetched through the device plugin
        // service by the parent devId.
        DeviceBean parentBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(dev.getParentDevId());
        if (parentBean == null) return false;
        ProductBean productBean = parentBean.getProductBean();
        if (productBean == null) {
            return false;
        }
        return productBean.isInfraredSubDevDisplayInList();
    }

}
