package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

/** Last link: a panel whose UI type is "H5" opens in the web container. */
public class UITypeH5Check extends BaseClickDeal<DeviceBean> {
    private final Activity mActivity;
    private final long mGroupId;
    @Nullable
    private final PanelBean mPanelBean;

    public UITypeH5Check(Activity activity, @Nullable PanelBean panelBean) {
        this(activity, -1L, panelBean);
    }

    public UITypeH5Check(Activity activity, long groupId, @Nullable PanelBean panelBean) {
        mActivity = activity;
        mGroupId = groupId;
        mPanelBean = panelBean;
    }

    @Override
    public int onDeal(DeviceBean data) {
        UiInfo uiInfo = PanelCallerUtils.isExtraUi(mPanelBean) ? mPanelBean.getUiInfo()
                : (data.getProductBean() == null ? null : data.getProductBean().getUiInfo());
        if (uiInfo == null || !TextUtils.equals("H5", uiInfo.getType())) {
            return DEAL_WAITING_NEXT;
        }
        PanelCallerUtils.gotoH5Activity(mActivity, data, data.getProductId(), ConfigUtil.getUiInfos(uiInfo).first, mGroupId);
        return DEAL_OVER_OPEN_PANEL;
    }

    @Override
    public void onCancel() {
    }
}
