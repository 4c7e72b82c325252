package com.calverex.smart.panelcaller.check.universalpanel;

import android.content.Context;
import android.util.Pair;

import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.check.PanelCallerUtils;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.utils.ThingRCTFileUtil;

/** A universal (product) panel: starts the download of its bundle when it isn't on the phone. */
public class RNUniversalDownloadCheck extends BaseClickDeal<UiInfo> {
    private static final String TAG = "RNUniversalDownloadCheck";

    public RNUniversalDownloadCheck(Context context) {
    }

    @Override
    public int onDeal(UiInfo uiInfo) {
        if (uiInfo == null) {
            RNLog.e(TAG, "error: uiInfo==null");
            return DEAL_OPEN_ERROR;
        }
        Pair<String, String> ui = ConfigUtil.getUiInfos(uiInfo);
        if (!ThingRCTFileUtil.isRNFileExists(ui.first, ui.second, uiInfo.getAppRnVersion())) {
            PanelCallerUtils.updateUi(uiInfo);
        }
        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
