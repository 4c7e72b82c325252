/*
 * A check step that decides whether a device's panel is React Native and, if so, opens it through
 * PanelCallerUtils.gotoRNActivity. onDeal returns 4 when no UiInfo can be found, 2 when the UI
 * type is not "RN", and 1 after starting the RN screen. Launch extras and context extras are
 * nested as sub-bundles in the extras handed to the screen.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.panelcaller.PanelCallerLoadingActivity;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

public class RCTIntentDataCheck extends BaseClickDeal<DeviceBean> {

    private static final String TAG = "RCTIntentDataCheck";

    private Activity mActivity;

    /**
     * -1 means no group. Only the five-argument constructor changes it.
     */
    private long mGroupId = -1L;

    // app intent extra info
    private Bundle mLaunchExtraData;

    // APPContext-related
    private Bundle mContextExtraData;

    @Nullable
    private PanelBean mPanelBean;

    public RCTIntentDataCheck(Activity activity, @Nullable Bundle launchExtraData, @Nullable Bundle contextExtraData, long groupId, PanelBean panelBean) {
        // Delegates to the other constructor first, then overrides the default group id.
        this(activity, launchExtraData, contextExtraData, panelBean);
        mGroupId = groupId;
    }

    public RCTIntentDataCheck(Activity activity, @Nullable Bundle launchExtraData, @Nullable Bundle contextExtraData, PanelBean panelBean) {
        this.mLaunchExtraData = launchExtraData;
        this.mContextExtraData = contextExtraData;
        this.mActivity = activity;
        this.mPanelBean = panelBean;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public int onDeal(DeviceBean data) {
        UiInfo uiInfo = null;
        if ((null != data) && (null != data.getProductBean())) {
            uiInfo = data.getProductBean().getUiInfo();
        }

        // An extra panel UI on the PanelBean takes precedence over the product's own UiInfo.
        if (PanelCallerUtils.isExtraUi(mPanelBean)) {
            uiInfo = mPanelBean.getUiInfo();
        }

        if (null == uiInfo) {
            RNLog.e(TAG, "error: uiInfo==null");
            return 4;
        }

        // The comparison is exact and case-sensitive, so any other type value, including null,
        // returns 2.
        if (!TextUtils.equals("RN", uiInfo.getType())) {
            RNLog.i(TAG, "uiInfo.getType() != RN");
            return 2;
        } else {
            Bundle bundle = new Bundle();
            // Extras are nested under their own keys rather than merged, so their keys cannot
            // clash with the panel keys.
            if (null != mLaunchExtraData) {
                bundle.putBundle("extraInfo", mLaunchExtraData);
            }

            if (null != mContextExtraData) {
                bundle.putBundle("panel_transmission", mContextExtraData);
            }

            // The static loading flag is copied as it stands at call time.
            bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
            PanelCallerUtils.gotoRNActivity(mActivity, data, mGroupId, mPanelBean, bundle);
            return 1;
        }
    }

}
