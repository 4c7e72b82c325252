/*
 * Builds the ordered check chains that run before a panel is opened, choosing the sequence from
 * the target: a Bluetooth device, a beacon, any other device, a group, or a universal panel given
 * by uiId and version. Each builder first merges extra launch data from a registered expand
 * service into launchExtraData. It then links new check objects with setNextDeal and returns the
 * head, which the caller starts with deal. The checks get the activity or context and the bundles
 * when they are constructed, and the factory itself keeps no state.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService;
import com.calverex.smart.panelcaller.api.IPanelCallerExpandConfig;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.check.universalpanel.RCTUniversalIntentDataCheck;
import com.calverex.smart.panelcaller.check.universalpanel.RNUniversalDownloadCheck;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.panelcaller.utils.StatePanelReportPre;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

public final class ClickDealFactory {
    private static final String TAG = "ClickDealFactory";

    private ClickDealFactory() {
    }

    /**
     * Looks up the expand service by the name of AbsPanelCallerExpandService; if none is
     * registered, the bundle comes back as given, including null. Otherwise the service's extra
     * bundle becomes the result when the input is null, or it is merged into the input, where
     * Bundle.putAll replaces values under keys already present.
     */
    private static Bundle fillExpandLaunch(Bundle contextExtraData) {
        IPanelCallerExpandConfig expandConfig = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsPanelCallerExpandService.class.getName());
        if (expandConfig == null) {
            return contextExtraData;
        }
        if (contextExtraData == null) {
            contextExtraData = expandConfig.getExpandLaunchExtra();
        } else {
            contextExtraData.putAll(expandConfig.getExpandLaunchExtra());
        }
        return contextExtraData;
    }

    private static BaseClickDeal generateWifiDevClickDeal(Activity activity,
                                                          Bundle launchExtraData,
                                                          Bundle contextExtraData,
                                                          PanelBean panelBean,
                                                          String intraOpenUri) {
        RNLog.i(TAG, "generateWifiDevClickDeal--3");
        StatePanelReportPre.getInstance().eventPreLaunchEntrance("generateWifiDevClickDeal");
        launchExtraData = fillExpandLaunch(launchExtraData);
        // Each setNextDeal returns its argument, so this builds EnvCheck then ThingLinkCheck
        // through UITypeH5Check as one line; DevTypeCheck may open a camera panel and end the flow
        // before the later checks run.
        BaseClickDeal firstDeal = new EnvCheck();
        firstDeal
                .setNextDeal(new ThingLinkCheck(activity))
                .setNextDeal(new PanelInfoCheck(activity))
                .setNextDeal(new DevTypeCheck(activity, panelBean))
                .setNextDeal(new HgwVersionCheck(activity))
                .setNextDeal(new SceneSourceCheck(activity, launchExtraData))
                .setNextDeal(new MiniAppCheck(activity, panelBean, launchExtraData, intraOpenUri))
                .setNextDeal(new RNDownloadCheck(activity, panelBean))
                .setNextDeal(new RCTIntentDataCheck(activity, launchExtraData, contextExtraData, panelBean))
                .setNextDeal(new UITypeH5Check(activity, panelBean));

        return firstDeal;
    }

    private static BaseClickDeal generateBeaconDevClickDeal(Activity activity,
                                                            Bundle launchExtraData,
                                                            Bundle contextExtraData,
                                                            PanelBean panelBean,
                                                            String intraOpenUri) {
        RNLog.i(TAG, "generateBeaconDevClickDeal--2");
        StatePanelReportPre.getInstance().eventPreLaunchEntrance("generateBeaconDevClickDeal");
        launchExtraData = fillExpandLaunch(launchExtraData);
        // Same link sequence and arguments as generateWifiDevClickDeal; only the log text and the
        // reported entrance name differ.
        BaseClickDeal firstDeal = new EnvCheck();
        firstDeal
                .setNextDeal(new ThingLinkCheck(activity))
                .setNextDeal(new PanelInfoCheck(activity))
                .setNextDeal(new DevTypeCheck(activity, panelBean))
                .setNextDeal(new HgwVersionCheck(activity))
                .setNextDeal(new SceneSourceCheck(activity, launchExtraData))
                .setNextDeal(new MiniAppCheck(activity, panelBean, launchExtraData, intraOpenUri))
                .setNextDeal(new RNDownloadCheck(activity, panelBean))
                .setNextDeal(new RCTIntentDataCheck(activity, launchExtraData, contextExtraData, panelBean))
                .setNextDeal(new UITypeH5Check(activity, panelBean));

        return firstDeal;
    }

    private static BaseClickDeal generateBLEDevClickDeal(Activity activity,
                                                         PanelBean panelBean,
                                                         Bundle launchExtraData,
                                                         Bundle contextExtraData,
                                                         boolean hasWifi,
                                                         String intraOpenUri) {
        RNLog.i(TAG, "generateBLEDevClickDeal--4");
        StatePanelReportPre.getInstance().eventPreLaunchEntrance("generateBLEDevClickDeal");
        launchExtraData = fillExpandLaunch(launchExtraData);
        DeviceBean deviceBean = panelBean.getDeviceBean();
        UiInfo uiInfo = panelBean.getUiInfo();
        BaseClickDeal firstDeal = new EnvCheck();
        // nextDeal tracks the current tail so a link can be added conditionally without breaking
        // the line of calls.
        BaseClickDeal nextDeal = firstDeal
                .setNextDeal(new ThingLinkCheck(activity))
                .setNextDeal(new PanelInfoCheck(activity));
        // Example: a product with hasWifi false yields EnvCheck, ThingLinkCheck, PanelInfoCheck,
        // BLEDevOnlineCheck and onward, skipping HgwVersionCheck.
        if (hasWifi) {
            nextDeal = nextDeal.setNextDeal(new HgwVersionCheck(activity));
        }
        // Unlike the other device chains, this one has BLEDevOnlineCheck in place of DevTypeCheck
        // and ends at RCTIntentDataCheck without UITypeH5Check.
        nextDeal.setNextDeal(new BLEDevOnlineCheck(activity))
                .setNextDeal(new SceneSourceCheck(activity, launchExtraData))
                .setNextDeal(new MiniAppCheck(activity, panelBean, launchExtraData, intraOpenUri))
                .setNextDeal(new RNDownloadCheck(activity, panelBean))
                .setNextDeal(new RCTIntentDataCheck(activity, launchExtraData, contextExtraData, panelBean));
        return firstDeal;
    }

    public static BaseClickDeal generateDeviceDeal(Activity activity,
                                                   PanelBean panelBean,
                                                   Bundle launchExtraData,
                                                   Bundle contextExtraData,
                                                   String intraOpenUri) {
        RNLog.i(TAG, "generateDeviceDeal--1");
        // Each device builder calls fillExpandLaunch again on the bundle it receives.
        launchExtraData = fillExpandLaunch(launchExtraData);
        BaseClickDeal baseClickDeal;
        DeviceBean deviceBean = panelBean.getDeviceBean();
        UiInfo uiInfo = panelBean.getUiInfo();
        // Bluetooth is tested first, so a device reporting both isBluetooth and isBeacon gets the
        // BLE chain, and anything that is neither goes to the Wi-Fi chain. panelBean, its
        // DeviceBean and, for Bluetooth, the ProductBean must be non-null here.
        if (deviceBean.isBluetooth()) {
            baseClickDeal = generateBLEDevClickDeal(activity, panelBean, launchExtraData, contextExtraData,
                    deviceBean.getProductBean().hasWifi(), intraOpenUri);
        } else if (deviceBean.isBeacon()) {
            baseClickDeal = generateBeaconDevClickDeal(activity, launchExtraData, contextExtraData, panelBean, intraOpenUri);
        } else {
            baseClickDeal = generateWifiDevClickDeal(activity, launchExtraData, contextExtraData, panelBean, intraOpenUri);
        }
        return baseClickDeal;
    }

    public static BaseClickDeal generateGroupClickDeal(Activity activity, GroupBean groupBean,
                                                       boolean isAdmin, Bundle launchExtraData, Bundle contextExtraData, String intraOpenUri) {
        RNLog.i(TAG, "generateGroupClickDeal--5");
        StatePanelReportPre.getInstance().eventPreLaunchEntrance("generateGroupClickDeal");
        launchExtraData = fillExpandLaunch(launchExtraData);
        GroupCheck firstDeal = new GroupCheck(activity, isAdmin);

        // GroupCheck is the head and the returned entry point. EnvCheck is handed to it through
        // setEnvCheck rather than linked with setNextDeal, and the remaining checks are linked
        // onto whatever setEnvCheck returns.
        firstDeal.setEnvCheck(new EnvCheck())
                .setNextDeal(new ThingLinkCheck(activity))
                .setNextDeal(new PanelInfoCheck(activity))
                .setNextDeal(new HgwVersionCheck(activity))
                .setNextDeal(new MiniAppCheck(activity, null, launchExtraData, groupBean.getId(), intraOpenUri))
                .setNextDeal(new RNDownloadCheck(activity, groupBean.getId(), null))
                .setNextDeal(new RCTIntentDataCheck(activity, launchExtraData, contextExtraData, groupBean.getId(), null))
                .setNextDeal(new UITypeH5Check(activity, groupBean.getId(), null));

        return firstDeal;
    }

    public static BaseClickDeal generateUniversalPanelClickDeal(Context context, String uiId, long uiVersion, Bundle launchExtraData, Bundle contextExtraData) {
        RNLog.i(TAG, "generateUniversalPanelClickDeal--6");
        StatePanelReportPre.getInstance().eventPreLaunchEntrance("generateUniversalPanelClickDeal");
        launchExtraData = fillExpandLaunch(launchExtraData);
        // The universal chain has no EnvCheck or device checks: a download check followed by the
        // intent data check that carries uiId and uiVersion.
        BaseClickDeal firstClickDeal = new RNUniversalDownloadCheck(context);
        firstClickDeal
                .setNextDeal(new RCTUniversalIntentDataCheck(context, uiId, uiVersion, launchExtraData, contextExtraData));
        return firstClickDeal;
    }
}
