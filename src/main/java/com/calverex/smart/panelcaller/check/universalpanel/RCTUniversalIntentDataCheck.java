package com.calverex.smart.panelcaller.check.universalpanel;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.check.PanelCallerUtils;
import com.calverex.smart.sdk.bean.UiInfo;

/** Opens the universal RN panel of a product, with the launch and context extras nested as for a device. */
public class RCTUniversalIntentDataCheck extends BaseClickDeal<UiInfo> {
    private final Context mContext;
    private final String mPid;
    private final long mI18nTime;
    @Nullable
    private final Bundle mLaunchExtraData;
    @Nullable
    private final Bundle mContextExtraData;

    public RCTUniversalIntentDataCheck(Context context, String pid, long i18nTime, @Nullable Bundle launchExtraData, @Nullable Bundle contextExtraData) {
        mContext = context;
        mPid = pid;
        mI18nTime = i18nTime;
        mLaunchExtraData = launchExtraData;
        mContextExtraData = contextExtraData;
    }

    @Override
    public int onDeal(UiInfo uiInfo) {
        Bundle bundle = new Bundle();
        if (mLaunchExtraData != null) {
            bundle.putBundle("extraInfo", mLaunchExtraData);
        }
        if (mContextExtraData != null) {
            bundle.putBundle("panel_transmission", mContextExtraData);
        }
        PanelCallerUtils.gotoUniversalRNActivity(mContext, mPid, mI18nTime, uiInfo, bundle);
        return DEAL_OVER_OPEN_PANEL;
    }

    @Override
    public void onCancel() {
    }
}
