/*
 * Opens a mini app from a bundle. If routeName is set to anything other than miniApp, the bundle
 * goes to that page instead. Otherwise the bundle is marked miniApp and the target comes from
 * uniqueCode, or from url when there is no uniqueCode. When the debug go-pre flag is on for the
 * target, it opens addMiniApp with an "experience" pre-token. Device fields and specificId are
 * then added to the bundle, which is passed to OpenMiniAppHelper.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.miniapp.R;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public class GZLMiniAppRouter {

    public void launch(Context context, String originalUrl, Bundle bundle, int requestCode) {
        GZLMiniAppInitial.init();
        if (context == null) {
            GZLLog.error("launch step", "context == null ，return");
            return;
        }
        // A null bundle is replaced by an empty one. That one then stops at the uniqueCode/url
        // check below, because it has neither.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (bundle.containsKey("routeName") && !"miniApp".equals(bundle.getString("routeName"))) {
            GZLWrapper.INSTANCE.openPageWithArgs(context,bundle.getString("routeName"),bundle);
            GZLLog.info("launch step","bundle.routeName == miniApp, return");
            return;
        }
        bundle.putString("routeName", "miniApp");
        String uniqueCode = "";
        String url = "";
        // uniqueCode takes priority, and url is not parsed when uniqueCode is present.
        if (bundle.containsKey("uniqueCode")) {
            uniqueCode = bundle.getString("uniqueCode", "");
            // Boolean.TRUE.equals treats a null flag as false.
            if (Boolean.TRUE.equals(GZLDebugUtil.getGoPre(uniqueCode))) {
                ToastUtils.showToast(R.string.gzl_miniapp_dtools_go_pre);
                bundle.putString("miniapp_pre_token", "experience");
                GZLWrapper.INSTANCE.openPageWithArgs(context,"addMiniApp",bundle);
                return;
            }
            // This extraId can later be replaced by the device id, and then by specificId, which
            // wins last.
            bundle.putString("extraId", uniqueCode);
        } else {
            if (bundle.containsKey("url")) {
                url = bundle.getString("url", "");
                if (!TextUtils.isEmpty(url)) {
                    GZLMiniAppUtil.parseSchemeUrl(url, bundle);
                }
                // Checks the miniAppId that the url parse left in the bundle.
                if (Boolean.TRUE.equals(GZLDebugUtil.getGoPre(bundle.getString("miniAppId")))) {
                    ToastUtils.showToast(R.string.gzl_miniapp_dtools_go_pre);
                    bundle.putString("miniapp_pre_token", "experience");
                    GZLWrapper.INSTANCE.openPageWithArgs(context,"addMiniApp",bundle);
                    return;
                }
            }
        }
        if (bundle.containsKey("miniPagePath")) {
           String miniPagePath = bundle.getString("miniPagePath");
           bundle.putString("path",miniPagePath);
        }
        // By this point the bundle already holds routeName and path, even though the launch stops
        // here.
        if (TextUtils.isEmpty(uniqueCode) && TextUtils.isEmpty(url)) {
            GZLLog.error("launch step","----uniqueCode or mini app url is null---");
            return;
        }
        String id = bundle.getString("deviceId");
        boolean isDeviceIdNoIDExist = GZLWrapper.INSTANCE.hasDeviceBean(id);
        // Device fields are added only for a non-empty id that names a known device of type three.
        if (!TextUtils.isEmpty(id)&&isDeviceIdNoIDExist&GZLPanelUtils.isDevTypeThreeInBundle(bundle)) {
            GZLLog.info("launch step","----deviceBean is not null---");
            bundle.putString("extraId", id);
            bundle.putString("productId", GZLWrapper.INSTANCE.getPanelProductId(id, null));
            bundle.putLong("timestamp", GZLWrapper.INSTANCE.getPanelI18nTime(id, null));
        }
        if (bundle.containsKey("specificId")) {
            bundle.putString("extraId", bundle.getString("specificId"));
        }
        OpenMiniAppHelper.INSTANCE.openMiniApp(context, bundle);
    }

}
