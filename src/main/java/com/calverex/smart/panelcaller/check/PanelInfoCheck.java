/*
 * One step in a BaseClickDeal check chain that makes sure a device's product schema and panel info
 * are available before its panel opens. onDeal answers synchronously with a code: 4 when the
 * device or its product bean is missing, 2 when panel info is already cached, and 0 after starting
 * an asynchronous fetch behind a loading indicator. In the 0 case, the callback later continues
 * the chain with dealNext or stops it with onWaitingForNextInterrupted and code "1002". onDeal
 * stores the device in a field that the fetch callbacks read, so it must be set before any fetch
 * starts.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.model.PanelCallerDeviceInfoModel;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

/**
 *<p>
 *    RN面板 -- 面板信息更新检查
 *</p>
 */

public class PanelInfoCheck extends BaseClickDeal<DeviceBean> {

    private static final String TAG = "PanelInfoCheck";
    /**
     * Created with the Activity for each check instance, and released in onCancel.
     */
    private PanelCallerDeviceInfoModel panelCallerDeviceInfoModel;

    private Activity mActivity;

    /**
     * Set by onDeal and read later by the asynchronous callbacks, including the one inside
     * updateProductBean.
     */
    private DeviceBean deviceBean;

    public PanelInfoCheck(Activity activity) {
        this.mActivity = activity;
        panelCallerDeviceInfoModel = new PanelCallerDeviceInfoModel(activity);
    }

    /**
     * Fetches panel info for the product id and version. On a non-null result it reloads the
     * ProductBean for that version and stores it on the saved deviceBean field. callback may be
     * null for a silent refresh. A null result still reports success, with the device left
     * unchanged.
     */
    private void updateProductBean(DeviceBean data, IThingDataCallback<DeviceBean> callback) {
        PluginManager.service((IThingDevicePlugin.class)).getThingSmartDeviceInstance().getProductPanelInfoBean(data.getProductId(), data.getProductVer(),
                new IThingDataCallback<ProductPanelInfoBean>() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        RNLog.e(TAG, "updateProductBean: onError");
                        if (callback != null) {
                            callback.onError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(ProductPanelInfoBean result) {
                        RNLog.i(TAG, "updateProductBean: success");
                        if (null != result) {
                            // Reads from the deviceBean field rather than from data, so onDeal
                            // must have stored the device first.
                            ProductBean productBean = PluginManager.service((IThingDevicePlugin.class)).getThingSmartDeviceInstance().getProductBeanByVer(deviceBean.getProductId(), deviceBean.getProductVer());
                            deviceBean.setProductBean(productBean);
                        }

                        if (callback != null) {
                            callback.onSuccess(deviceBean);
                        }
                    }
                });
    }

    @Override
    public void onCancel() {
        RNLog.w(TAG, "onCancel");
        if (panelCallerDeviceInfoModel != null) {
            panelCallerDeviceInfoModel.onDestroy();
        }
    }

    @Override
    public int onDeal(final DeviceBean data) {
        // Both a device and its product bean are required, otherwise code 4 is returned without
        // further checks.
        if (null == data || null == data.getProductBean()) {
            RNLog.e(TAG, "error:data==null || data.getProductBean()==null");
            return 4;
        }
        RNLog.i(TAG, "onDeal 1");
        deviceBean = data;
        // A product without a schema needs its expanded properties fetched before the panel can
        // open.
        if ((deviceBean.getProductBean() != null)
                && (deviceBean.getProductBean().getsSchema() == null)) {
            RNLog.i(TAG, "deviceBean.getProductBean().getsSchema():" + deviceBean.getProductBean().getsSchema());
            showCommonLoading(mActivity);
            panelCallerDeviceInfoModel.getProductExpandProperties(deviceBean, new IThingDataCallback<DeviceBean>() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    RNLog.e(TAG, "getProductExpandProperties: onError errorCode=" + errorCode + ",errorMessage=" + errorMsg);
                    // The error code is turned into a user-facing message for the interruption.
                    // The raw code and message go into the log detail.
                    String errorStr = NetworkErrorHandler.getErrorMessageByCode(mActivity, errorCode);

                    onWaitingForNextInterrupted("1002", errorStr, "PanelInfoCheck getProductExpandProperties:errorCode=" + errorCode + ",errorMessage=" + errorMsg);
                }

                @Override
                public void onSuccess(DeviceBean result) {
                    RNLog.i(TAG, "getProductExpandProperties: success");
                    // A null result is treated as a failure with no user message, in the same way
                    // as an error.
                    if (result != null) {
                        dealNext(result);
                    } else {
                        onWaitingForNextInterrupted("1002", null, "PanelInfoCheck getProductExpandProperties: result==null");
                    }
                }
            });
            // Returning 0 leaves the chain waiting for dealNext or for the interruption from the
            // callback.
            return 0;
        } else {
            RNLog.i(TAG, "onDeal 2");
            // Panel info already cached for this version lets the check finish at once with 2.
            ProductPanelInfoBean productPanelInfoBean = PluginManager.service((IThingDevicePlugin.class)).getThingSmartDeviceInstance().getDeviceProductPanelInfoBeanByVer(data.getProductId(), data.getProductVer());
            if (productPanelInfoBean != null) {
                RNLog.i(TAG, "onDeal 3");
                return 2;
            } else {
                RNLog.i(TAG, "onDeal 4");
                // A local copy is enough to proceed: the server refresh runs with no callback, and
                // 2 is returned without waiting for it.
                ProductPanelInfoBean productPanelInfoBeanLocal = PluginManager.service((IThingDevicePlugin.class)).getThingSmartDeviceInstance().getDeviceProductPanelInfoBeanLocalByVer(deviceBean.getProductId(), deviceBean.getProductVer());
                if (productPanelInfoBeanLocal != null) {
                    RNLog.i(TAG, "update productBean quietly");
                    updateProductBean(data, null);
                    return 2;
                }
                // With neither a cached nor a local copy, the user sees a loading indicator until
                // the fetch finishes.
                showCommonLoading(mActivity);
                RNLog.i(TAG, "getDevicePanelInfoBean: start");
                updateProductBean(data, new IThingDataCallback<DeviceBean>() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        RNLog.e(TAG, "getDevicePanelInfoBean: onError");
                        String errorStr = NetworkErrorHandler.getErrorMessageByCode(mActivity, errorCode);
                        onWaitingForNextInterrupted("1002", errorStr, "PanelInfoCheck getProductPanelInfoBean:errorCode=" + errorCode + ",errorMessage=" + errorMsg);
                    }

                    @Override
                    public void onSuccess(DeviceBean result) {
                        // Passes the saved field, which updateProductBean has just updated, rather
                        // than result.
                        dealNext(deviceBean);

                    }
                });
                return 0;
            }
        }
    }

}
