// Stand-in for the vendor panel caller API (outside code, not served): updates a panel's bundle and
// texts in the background.
package com.calverex.smart.panelcaller.api;

import com.calverex.smart.sdk.bean.UiInfo;

public interface IPanelSilentUpdateService {
    void silentUpdate(String devId);

    void downloadJsBundle(String uiId, String uiPhase, UiInfo uiInfo);

    void updateI18n(String productId, String pidVer, long i18nTime);
}
