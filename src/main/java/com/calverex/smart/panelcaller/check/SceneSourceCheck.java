package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.panelcaller.utils.StatePanelReportPre;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Notes where a panel request came from (the "source" launch extra, such as a scene) for the
 * panel report; the panel opens either way.
 */
public class SceneSourceCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "SceneSourceCheck";
    private final Bundle mLaunchExtraData;

    public SceneSourceCheck(Activity activity, Bundle launchExtraData) {
        mLaunchExtraData = launchExtraData;
    }

    @Override
    public int onDeal(DeviceBean data) {
        if (mLaunchExtraData != null && mLaunchExtraData.getString("source") != null) {
            RNLog.i(TAG, "source=" + mLaunchExtraData.getString("source"));
            StatePanelReportPre.getInstance().eventPreLaunchEntrance(mLaunchExtraData.getString("source"));
        }
        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
