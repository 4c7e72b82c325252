/*
 * Relaunches a mini app instance already held by GZLMiniAppManager through its stack helper, then
 * plays the app's open animation on the given activity.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService")
public class MiniAppInterfaceServiceImpl extends AbsMiniAppInterfaceService {
    @Override
    public void startMiniApp(Activity activity, @Nullable String miniAppId, @Nullable String instanceId) {

        // Nothing happens and no error is raised when the id is empty or no MiniApp exists for
        // this id and instance pair.
        if (TextUtils.isEmpty(miniAppId)) return;

        String uniqueId = miniAppId;
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(uniqueId, instanceId);
        if (miniApp == null) return;

        // The stack lookup uses the same id and instance pair as the manager lookup above.
        MiniAppStackUtil
                .getInstance(uniqueId, instanceId)
                .launch(null);

        // The animation depends on the app's dev type and its configured open animation.
        PageAnimUtil.INSTANCE.playAnim(activity, miniApp.getDevType(), miniApp.getOpenAnimation());
    }
}
