/*
 * Handles the router path for the RN container. It reads a numeric type from the extras and sends
 * type 1 to a product-level universal panel and type 2 to a device panel, both opened through the
 * panel caller service. The product path resolves panel info by pid and version, trying two
 * synchronous lookups before an asynchronous request. The device path first makes sure the
 * requested home is the current one. If it is not, the code confirms the home exists, shifts the
 * current family, waits for the shift notice, then polls on an IO thread until the device record
 * appears. Results travel through the small VoidCallback interface.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 根据 type 参数路由到通用面板（按产品）或设备面板
 */
@ThingRouter(RNLinkRouterApp.RN_CONTAINER)
public class RNLinkRouterApp extends ModuleApp {
    /**
     * This router name is also the value used in the class annotation.
     */
    public static final String RN_CONTAINER = "rnContainer";
    private static final String PARAMS_TYPE = "type";
    private static final String PARAMS_PID = "pid";
    private static final String PARAMS_PID_VERSION = "pidVersion";
    private static final String PARAMS_DEVICE_ID = "deviceId";
    private static final String PARAMS_HOME_ID = "homeId";
    /**
     * Only the type strings "1" and "2" are accepted; any other number is logged and ignored.
     */
    private static final int PARAMS_TYPE_PANEL_PRODUCT = 1;
    private static final int PARAMS_TYPE_PANEL_DEVICE = 2;

    private static final String TAG = "RNLinkRouterApp";

    @Override
    public void route(Context context, String urlPath, Bundle extras, int requestCode) {
        RNLog.i(TAG, "route,bundle=" + extras);
        int type;
        try {
            // A missing type key makes parseInt receive null, which also throws
            // NumberFormatException, so an absent type is handled like a non-numeric one.
            type = Integer.parseInt(extras.getString(PARAMS_TYPE));
        } catch (NumberFormatException e) {
            RNLog.e(TAG, "type is not Integer");
            return;
        }
        // The service is resolved before dispatch, so both paths share this one null check.
        AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        if (panelCallerService == null) {
            RNLog.e(TAG, "error: panelCallerService == null");
            return;
        }
        if (type == PARAMS_TYPE_PANEL_PRODUCT) {
            routeUniversal(context, extras, panelCallerService);
        } else if (type == PARAMS_TYPE_PANEL_DEVICE) {
            routePanel(context, extras, panelCallerService);
        } else {
            RNLog.e(TAG, "type must 1 or 2");
        }
    }

    private void routeUniversal(Context context, Bundle extras, AbsPanelCallerService panelCallerService) {
        RNLog.i(TAG, "routeUniversal");
        String pid = extras.getString(PARAMS_PID);
        // The default "1.0.0" applies when the pidVersion key is absent.
        String pidVersion = extras.getString(PARAMS_PID_VERSION, "1.0.0");
        // A failed lookup is only logged, and the user sees no dialog.
        getProductPanelInfoBean(pid, pidVersion, new MyVoidCallback<ProductPanelInfoBean>() {
            @Override
            public void onError(String msg) {
                RNLog.e(TAG, "getProductPanelInfoBean error:" + msg);
            }

            @Override
            public void onSuccess(ProductPanelInfoBean productPanelInfoBean) {
                // The original extras are passed through unchanged to the universal panel.
                panelCallerService.goUniversalPanelByContext(context, productPanelInfoBean.getUiInfo()
                        , pid, productPanelInfoBean.getI18nTime(), extras, null);
            }
        });
    }

    private void routePanel(Context context, Bundle extras, AbsPanelCallerService panelCallerService) {
        RNLog.i(TAG, "routePanel");
        // The current home is the fallback. If homeId is missing or non-numeric, parseLong fails,
        // the current id remains, and checkCurrentHome takes its fast path.
        long homeId = getCurrentHomeId();
        try {
            homeId = Long.parseLong(extras.getString(PARAMS_HOME_ID));
        } catch (NumberFormatException e) {
            RNLog.e(TAG, "homeId is not long");
        }
        final String deviceId = extras.getString(PARAMS_DEVICE_ID);
        // A null or empty deviceId stops routing before any home check runs.
        if (TextUtils.isEmpty(deviceId)) {
            RNLog.e(TAG, "deviceId cannot be empty");
            return;
        }
        checkCurrentHome(deviceId, homeId, new MyVoidCallback<DeviceBean>() {
            @Override
            public void onError(String msg) {
                RNLog.e(TAG, "checkCurrentHome onError=" + msg);
                // onError can arrive on the IO polling thread, so the dialog is posted to the UI
                // thread.
                ThreadEnv.ui().execute(() -> FamilyDialogUtils.showConfirmAndCancelDialog(context, msg, null, () -> RNLog.d(TAG, "onConfirmClick")));
            }

            @Override
            public void onSuccess(DeviceBean deviceBean) {
                // A null device can only come from checkCurrentHome's fast path, because
                // pollDeviceBean reports success only with a non-null bean. This branch therefore
                // runs on the caller's thread and shows the dialog directly.
                if (deviceBean == null) {
                    String errorMsg = MicroContext.getApplication().getString(R.string.panel_caller_device_not_belong_to);
                    FamilyDialogUtils.showConfirmAndCancelDialog(context, errorMsg, null, () -> RNLog.d(TAG, "onConfirmClick"));
                    return;
                }
                // goPanel needs an Activity, so a non-activity context only produces a log line.
                if (context instanceof Activity) {
                    panelCallerService.goPanel((Activity) context, deviceBean, extras);
                } else {
                    RNLog.e(TAG, "context is not activity");
                }
            }
        });
    }

    /**
     * Lookups run in order: by version, then local by version, then an asynchronous request. The
     * first hit wins, so the callback may fire synchronously before this method returns.
     */
    private void getProductPanelInfoBean(String pid, String pidVersion, VoidCallback<ProductPanelInfoBean> callback) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null) {
            callback.onError("iThingDevicePlugin == null");
            return;
        }
        IThingDeviceListManager deviceListManager = iThingDevicePlugin.getThingSmartDeviceInstance();
        if (deviceListManager == null) {
            callback.onError("deviceListManager == null");
            return;
        }
        ProductPanelInfoBean infoBean = deviceListManager.getDeviceProductPanelInfoBeanByVer(pid, pidVersion);
        if (infoBean != null) {
            callback.onSuccess(infoBean);
            return;
        }
        infoBean = deviceListManager.getDeviceProductPanelInfoBeanLocalByVer(pid, pidVersion);
        if (infoBean != null) {
            callback.onSuccess(infoBean);
            return;
        }
        deviceListManager.getProductPanelInfoBean(pid, pidVersion, new IThingDataCallback<ProductPanelInfoBean>() {
            @Override
            public void onSuccess(ProductPanelInfoBean result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors are flattened into one string shaped as "message(code)".
                callback.onError(errorMessage + "(" + errorCode + ")");
            }
        });
    }

    private void checkCurrentHome(String devId, long homeId, VoidCallback<DeviceBean> callback) {
        // Fast path: when the requested home is already current, the device is read directly, and
        // the result may be null if the device is not loaded.
        if (homeId == getCurrentHomeId()) {
            callback.onSuccess(getDeviceBean(devId));
            return;
        }
        // Only onSuccess is overridden, because getCurrentHomeList reports every outcome through
        // onSuccess.
        getCurrentHomeList(new MyVoidCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                String errorMsg = MicroContext.getApplication().getString(R.string.panel_caller_device_not_belong_to);
                // The numeric id is compared as a string against each home's id.
                HomeBean homeBean = isHomeIdInHomeList(homeBeans, String.valueOf(homeId));
                if (homeBean == null) {
                    callback.onError(errorMsg);
                    return;
                }
                AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                // The observer is registered before the shift so the notice cannot be missed. It
                // removes itself on the first shift it sees and then polls on an IO thread,
                // because polling sleeps.
                absFamilyService.registerFamilyShiftObserver(new OnFamilyChangeObserver() {
                    @Override
                    public void onFamilyShift(long familyId, String familyName) {
                        absFamilyService.unRegisterFamilyShiftObserver(this);
                        ThreadEnv.io().execute(() -> pollDeviceBean(devId, callback, errorMsg));
                    }
                });
                absFamilyService.shiftCurrentFamily(homeBean.getHomeId(), homeBean.getName());
            }
        });
    }


    /**
     * Returns null when the plugin is unavailable or the device is not in the loaded device list.
     */
    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null) {
            return null;
        }
        return iThingDevicePlugin.getThingSmartDeviceInstance().getDev(devId);
    }

    // 切换家庭后轮询等待设备数据可用，超过次数则回调错误
    private void pollDeviceBean(String devId, VoidCallback<DeviceBean> callback, String errorMsg) {
        // At most 500 attempts with a 5 ms sleep between them, so about 2.5 s of sleeping in total
        // before the error is reported.
        for (int i = 0; i < 500; i++) {
            RNLog.d(TAG, "try count=" + i);
            DeviceBean bean = getDeviceBean(devId);
            if (bean != null) {
                callback.onSuccess(bean);
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        callback.onError(errorMsg);
    }

    /**
     * If the remote query fails, the cached current home list is used instead, so the callback
     * always receives onSuccess.
     */
    private void getCurrentHomeList(VoidCallback<List<HomeBean>> callback) {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        absFamilyService.getHomeProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                callback.onSuccess(homeBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                List<HomeBean> homeBeans = absFamilyService.getCurrentHomeBeanList();
                callback.onSuccess(homeBeans);
            }
        });
    }


    /**
     * Public and static; it serves both as the default homeId in routePanel and as the comparison
     * value in checkCurrentHome.
     */
    public static long getCurrentHomeId() {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return absFamilyService.getCurrentHomeId();
    }

    /**
     * Returns the first home whose id matches, or null if there is no match or homeId is null. For
     * example, "42" matches a bean whose getHomeId() is 42.
     */
    private HomeBean isHomeIdInHomeList(@NonNull List<HomeBean> homeBeans, String homeId) {
        HomeBean homeBean = null;
        if (homeId != null) {
            Iterator<HomeBean> iterator = homeBeans.iterator();

            while (iterator.hasNext()) {
                HomeBean bean = iterator.next();
                if (homeId.equals(String.valueOf(bean.getHomeId()))) {
                    homeBean = bean;
                    break;
                }
            }
        }

        return homeBean;
    }

    /**
     * A single-message callback, where onError carries a display-ready string.
     */
    private interface VoidCallback<T> {
        void onSuccess(@Nullable T data);

        void onError(String errMsg);
    }

    /**
     * Provides a no-op onError so that callers handling only success can override just onSuccess.
     * It is a non-static inner class, so each instance holds the router.
     */
    abstract class MyVoidCallback<T> implements VoidCallback<T> {
        @Override
        public void onError(String errMsg) {
        }
    }
}
