package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.utils.ThingRCTFileUtil;

/**
 * For an RN panel: starts the download of its bundle when it isn't on the phone, and of its
 * texts (i18n) when they are out of date, then goes on. Other UI types go on at once.
 */
public class RNDownloadCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "RNDownloadCheck";
    private final long mGroupId;
    @Nullable
    private final PanelBean mPanelBean;

    public RNDownloadCheck(Activity activity, @Nullable PanelBean panelBean) {
        this(activity, -1L, panelBean);
    }

    public RNDownloadCheck(Activity activity, long groupId, @Nullable PanelBean panelBean) {
        mGroupId = groupId;
        mPanelBean = panelBean;
    }

    @Override
    public int onDeal(DeviceBean data) {
        UiInfo uiInfo = PanelCallerUtils.isExtraUi(mPanelBean) ? mPanelBean.getUiInfo()
                : (data.getProductBean() == null ? null : data.getProductBean().getUiInfo());
        if (uiInfo == null || !TextUtils.equals("RN", uiInfo.getType())) {
            return DEAL_WAITING_NEXT;
        }
        Pair<String, String> ui = ConfigUtil.getUiInfos(uiInfo);
        if (!ThingRCTFileUtil.isRNFileExists(ui.first, ui.second, uiInfo.getAppRnVersion())) {
            RNLog.i(TAG, "bundle " + ui.first + " missing, download");
            PanelCallerUtils.updateUi(data.getDevId(), mGroupId, uiInfo);
        }
        if (PanelCallerUtils.needUpdateI18n(data)) {
            PanelCallerUtils.updateI18n(data.getProductId(), data.getProductVer(), data.getI18nTime());
        }
        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
