// Stand-in for the vendor panel module's API (outside code, not served): loads a panel's bundle and
// texts ahead of opening it.
package com.calverex.smart.panelapi;

import com.calverex.smart.panelapi.callback.IOnPanelLoadCallback;
import com.calverex.smart.sdk.bean.UiInfo;

public interface IPanelReloadService {
    void preloadPanel(UiInfo uiInfo, IOnPanelLoadCallback callback);

    void preloadi18N(String productId, String productVer, long i18nTime, IOnPanelLoadCallback callback);
}
