package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.panelcaller.utils.StatePanelReportPre;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * Opens the mini-app container ("miniApp" route) when the request names a mini app (intraOpenUri)
 * or the panel's UI is a mini program ("SMART_MINIPG", its bizClientId is the mini app).
 */
public class MiniAppCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "MiniAppCheck";
    static final String UI_TYPE_MINI_APP = "SMART_MINIPG";

    private final Activity mActivity;
    @Nullable
    private final PanelBean mPanelBean;
    private final Bundle mLaunchExtraData;
    private final long mGroupId;
    private final String mIntraOpenUri;

    public MiniAppCheck(Activity activity, @Nullable PanelBean panelBean, Bundle launchExtraData, String intraOpenUri) {
        this(activity, panelBean, launchExtraData, -1L, intraOpenUri);
    }

    public MiniAppCheck(Activity activity, @Nullable PanelBean panelBean, Bundle launchExtraData, long groupId, String intraOpenUri) {
        mActivity = activity;
        mPanelBean = panelBean;
        mLaunchExtraData = launchExtraData;
        mGroupId = groupId;
        mIntraOpenUri = intraOpenUri;
    }

    @Override
    public int onDeal(DeviceBean data) {
        UiInfo uiInfo = PanelCallerUtils.isExtraUi(mPanelBean) ? mPanelBean.getUiInfo()
                : (data.getProductBean() == null ? null : data.getProductBean().getUiInfo());
        String miniAppId = mIntraOpenUri;
        if (TextUtils.isEmpty(miniAppId) && uiInfo != null && UI_TYPE_MINI_APP.equals(uiInfo.getType())) {
            miniAppId = uiInfo.bizClientId;
        }
        if (TextUtils.isEmpty(miniAppId)) {
            return DEAL_WAITING_NEXT;
        }
        RNLog.i(TAG, "open mini app " + miniAppId);
        Bundle bundle = new Bundle();
        if (mLaunchExtraData != null) {
            bundle.putAll(mLaunchExtraData);
        }
        bundle.putString("uniqueCode", miniAppId);
        if (mGroupId != -1L) {
            bundle.putLong("groupId", mGroupId);
        } else {
            bundle.putString("deviceId", data.getDevId());
            bundle.putInt("devType", 3);
        }
        EventSender.notifyPanelOpen(data.getDevId(), mGroupId);
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "miniApp").putExtras(bundle));
        StatePanelReportPre.getInstance().eventPanelType("miniApp");
        return DEAL_OVER_OPEN_PANEL;
    }

    @Override
    public void onCancel() {
    }
}
