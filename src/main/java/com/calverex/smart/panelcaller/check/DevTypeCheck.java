/*
 * Check in a device chain that decides whether the device opens a native camera page directly. It
 * resolves the UiInfo and requires the device to be present in the device core cache. For UI type
 * "NA" it routes by UI name through UrlRouter, reports the panel type and sends a panel-open
 * event, which ends the flow. Any other UI type returns DEAL_WAITING_NEXT so the base class hands
 * the same device to the next check; the remaining outcomes return DEAL_OPEN_ERROR.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.panelcaller.utils.StatePanelReportPre;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.upgrade.ThingRCTUpdateUtil;
import com.calverex.smart.utils.ToastUtil;

public class DevTypeCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "DevTypeCheck";

    private Activity mActivity;
    @Nullable
    private PanelBean mPanelBean = null;

    public DevTypeCheck(Activity activity, PanelBean panelBean){
        mActivity = activity;
        this.mPanelBean = panelBean;
    }

    @Override
    public int onDeal(DeviceBean devInfo) {
        // A PanelBean flagged isExtraPanelUi overrides the product's UiInfo; otherwise the
        // product's UiInfo is used, and with no device the result is null.
        UiInfo uiInfo = mPanelBean != null && mPanelBean.isExtraPanelUi() ? mPanelBean.getUiInfo() : (devInfo != null ? devInfo.getProductBean().getUiInfo() : null);
        // Starts as the error code, so every path that sets no other result reports
        // DEAL_OPEN_ERROR, which makes the base class hide the loading.
        int lastStep = DEAL_OPEN_ERROR;
        // The device must still exist in the device core cache; a bean whose id is not cached
        // fails here with the not-found toast.
        if (devInfo != null && BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devInfo.getDevId()) != null) {

            // Only UI type "NA" is handled here, and each recognized UI name maps to one route.
            if ("NA".equals(uiInfo.getType())){
                if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("commonCamera")) {
                    gotoCameraPanel(devInfo);
                    lastStep = DEAL_OVER_OPEN_PANEL;
                } else if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("CameraPbList")) {
                    gotoDoorBellCameraPanel(devInfo);
                    lastStep = DEAL_OVER_OPEN_PANEL;
                } else if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("TOSEECamera")) {
                    gotoTocoCameraPanel(devInfo);
                    lastStep = DEAL_OVER_OPEN_PANEL;
                } else if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("commonCamera2")) {
                    gotoCameraPanel2(devInfo);
                    lastStep = DEAL_OVER_OPEN_PANEL;
                } else if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("ipcBaseStation")) {
                    gotoCameraBaseStationPanel(devInfo);
                    lastStep = DEAL_OVER_OPEN_PANEL;
                } else if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("singleHalfFisheyeCamera")) {
                    gotoCameraPanel3(devInfo);
                    lastStep = DEAL_OVER_OPEN_PANEL;
                } else {
                    // No matching name: the attribute bit 0x20 chooses between an
                    // unsupported-camera toast and a ThingRCTUpdateUtil check. For example,
                    // attribute 0x25 has that bit and 0x05 does not. Both paths return
                    // DEAL_OPEN_ERROR.
                    if ((devInfo.getAttribute() & ATTR_ZZ_CAMERA_FLAG) != 0) {
                        ToastUtil.shortToast(mActivity.getBaseContext(), "camera version not support.");
                        RNLog.e("error:", "camera version not support.");
                    } else {
                        ThingRCTUpdateUtil.getInstance(mActivity).check();
                        RNLog.e("error:", "cannot find panel by uiName");
                    }
                }
                // Only a matched route sends the panel-open event for this device id.
                if(lastStep == DEAL_OVER_OPEN_PANEL){
                    EventSender.notifyPanelOpen(devInfo.getDevId(), -1);
                }
            } else {
                // Non-"NA" types are left to later checks in the chain.
                lastStep = DEAL_WAITING_NEXT;
            }
        } else {
            ToastUtil.showToast(mActivity, R.string.no_device_found);
            RNLog.e("error:", mActivity.getString(R.string.no_device_found));
        }
        return lastStep;
    }

    /**
     * Nothing to release here; the base class still cancels the following links.
     */
    @Override
    public void onCancel() {
    }


    /**
     * Bit tested against DeviceBean.getAttribute() with a bitwise AND.
     */
    private static final long ATTR_ZZ_CAMERA_FLAG = 0x20;


    /**
     * Passes the id, name, product id, share flag and local key under extra_camera_ keys, opens
     * the camera_panel route and records that route name as the panel type.
     */
    private void gotoCameraPanel(DeviceBean devInfo) {
        RNLog.i(TAG, "gotoCameraPanel");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devInfo.getDevId());
        bundle.putString("extra_camera_name", devInfo.getName());
        bundle.putString("extra_camera_product_id", devInfo.getProductId());
        bundle.putBoolean("extra_camera_is_share", devInfo.getIsShare());
        bundle.putString("extra_camera_local_key", devInfo.getLocalKey());
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "camera_panel").putExtras(bundle));
        StatePanelReportPre.getInstance().eventPanelType("camera_panel");
    }

    /**
     * Same extras as gotoCameraPanel, sent to the camera_panel_2 route.
     */
    private void gotoCameraPanel2(DeviceBean devInfo) {
        RNLog.i(TAG, "gotoCameraPanel2");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devInfo.getDevId());
        bundle.putString("extra_camera_name", devInfo.getName());
        bundle.putString("extra_camera_product_id", devInfo.getProductId());
        bundle.putBoolean("extra_camera_is_share", devInfo.getIsShare());
        bundle.putString("extra_camera_local_key", devInfo.getLocalKey());
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "camera_panel_2").putExtras(bundle));
        StatePanelReportPre.getInstance().eventPanelType("camera_panel_2");
    }

    /**
     * Only the device id is passed to the ipc_base_station route.
     */
    private void gotoCameraBaseStationPanel(DeviceBean devInfo) {
        RNLog.i(TAG, "gotoCameraBaseStationPanel");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devInfo.getDevId());
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "ipc_base_station").putExtras(bundle));
        StatePanelReportPre.getInstance().eventPanelType("ipc_base_station");
    }

    /**
     * Only the device id is passed, and the reported type matches the route name.
     */
    private void gotoCameraPanel3(DeviceBean devInfo) {
        RNLog.i(TAG, "gotoCameraPanel3");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devInfo.getDevId());
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "ipc_camera_panel_3").putExtras(bundle));
        StatePanelReportPre.getInstance().eventPanelType("ipc_camera_panel_3");
    }

    /**
     * Puts the id straight on the router builder with putString instead of in a Bundle.
     */
    private void gotoDoorBellCameraPanel(DeviceBean devInfo) {
        RNLog.i(TAG, "gotoDoorBellCameraPanel");
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "doorbell_camera_panel").putString("extra_camera_uuid", devInfo.getDevId()));
        StatePanelReportPre.getInstance().eventPanelType("doorbell_camera_panel");
    }

    /**
     * Same pattern as the doorbell route, for toco_camera_panel.
     */
    private void gotoTocoCameraPanel(DeviceBean devInfo) {
        RNLog.i(TAG, "gotoTocoCameraPanel");
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "toco_camera_panel").putString("extra_camera_uuid", devInfo.getDevId()));
        StatePanelReportPre.getInstance().eventPanelType("toco_camera_panel");
    }


}
