/*
 * Sends a version-tracking event, and for mini apps of dev type 3 that also pass the panel check,
 * shows a booth view in a container through the wrapper singleton. It then marks the app as having
 * accessed the booth.
 */
package com.zenlanex.smart.gzlminiapp.core.booth;

import android.content.Context;
import android.view.ViewGroup;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public class GZLBoothManager {

    /**
     * Puts the JS SDK version, the mini app version and its version map into one booth tracking
     * event; no state of this class is involved.
     */
    public static void reportAppVersion() {
        GZLWrapper.INSTANCE.trackBoothEvent(
                GZLFrameworkManager.getJssdkVersion(),
                GZLMiniAppVersion.getVersion(),
                GZLMiniAppVersion.getVersionMap());
    }

    public static void loadBooth(Context context, ViewGroup containerView, MiniApp miniApp) {
        if (miniApp == null || containerView == null) {
            GZLLog.error("GZLBoothManager", "--miniApp: " + miniApp + ", containerView: " + containerView);
            return;
        }
        // Any dev type other than 3 leaves the container untouched without logging.
        if (miniApp.getDevType() != 3) return;

        String extraId = miniApp.getExtraId();
        long panelId = miniApp.getGroupId();
        if (!GZLPanelUtils.isDevTypeThreeWithId(extraId, panelId, miniApp.getDevType())) return;

        GZLWrapper smartApi = GZLWrapper.INSTANCE;
        String productId = smartApi.getPanelProductId(extraId, panelId);
        String uiString = smartApi.getPanelUIString(extraId, panelId);
        // The UI id is the text before the first underscore: "abc_12" gives "abc", a string with
        // no underscore gives itself, and a null UI string gives an empty id.
        String[] parts = uiString != null ? uiString.split("_") : null;
        String uiId = parts != null ? parts[0] : "";

        // The flag is read before it is set, so the first showBooth for a MiniApp gets false and
        // later calls on the same MiniApp get true.
        boolean isAccessed = miniApp.isBoothAccessed();
        smartApi.showBooth(context, containerView, extraId, panelId, productId, uiId, isAccessed);
        if (!isAccessed) {
            miniApp.setBoothAccessed(true);
        }
    }
}
