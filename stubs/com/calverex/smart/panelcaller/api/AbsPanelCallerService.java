// Stand-in for the vendor panel caller module's service API (outside code, not served); the module's
// PanelCallerServiceImpl implements it.
package com.calverex.smart.panelcaller.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId, int toastStrId);

    public abstract void goPanelWithCheckAndTip(Activity activity, String devId);

    public abstract void goPanelWithCheckAndTip(Activity activity, String devId, Bundle bundle);

    public abstract void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isSuper);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle launchExtraData, Bundle contextExtraData);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle launchExtraData, Bundle contextExtraData,
                                 boolean ignoreDuplicate);

    public abstract void goPanel(Activity activity, String devId, PanelUiBean panelUiBean, Bundle launchExtraData,
                                 Bundle contextExtraData, boolean ignoreDuplicate);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isSuper);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isSuper, Bundle bundle);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isSuper, Bundle launchExtraData,
                                 Bundle contextExtraData);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isSuper, Bundle launchExtraData,
                                 Bundle contextExtraData, boolean ignoreDuplicate);

    public abstract void goMiniAppPanel(Activity activity, GroupBean groupBean, boolean isSuper, Bundle bundle, String miniApp);

    public abstract void goMiniAppPanel(Activity activity, DeviceBean deviceBean, Bundle bundle, String miniApp);

    public abstract void goUniversalPanel(Activity activity, UiInfo devUiInfo, String from, long lastI18NUpdateTime,
                                          Bundle launchExtraData, Bundle contextExtraData);

    public abstract void goUniversalPanelByContext(Context context, UiInfo devUiInfo, String from, long lastI18NUpdateTime,
                                                   Bundle launchExtraData, Bundle contextExtraData);

    /** A check that runs before (first) or after (last) the module's own checks of later requests. */
    public abstract void insertFirstClickDeal(boolean isDevice, BaseClickDeal baseClickDeal);

    public abstract void insertLastClickDeal(boolean isDevice, BaseClickDeal baseClickDeal);

    /** Stops the checks of the running request. */
    public abstract void cancel();

    public abstract void registerPanelOpenListener(OnPanelOpenListener listener);

    public abstract void unregisterPanelOpenListener(OnPanelOpenListener listener);
}
