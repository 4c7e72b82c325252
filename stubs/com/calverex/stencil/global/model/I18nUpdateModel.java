// Stand-in for the vendor UI kit's panel text (i18n) updater (outside code, not served). The panel
// server is not rebuilt: an update is logged and fetches nothing.
package com.calverex.stencil.global.model;

import com.calverex.smart.android.common.utils.L;

public class I18nUpdateModel {

    public void updateI18nFromServer(String productId, long i18nTime) {
        updateI18nFromServer(productId, "", i18nTime);
    }

    public void updateI18nFromServer(String productId, String productVer, long i18nTime) {
        L.i("I18nUpdateModel", "no panel server: texts of " + productId + " " + productVer + "@" + i18nTime + " not fetched");
    }
}
