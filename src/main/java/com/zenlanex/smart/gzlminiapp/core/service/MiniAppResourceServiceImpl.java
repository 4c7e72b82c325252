/*
 * Turns a short resource path into an absolute path under a mini app's sandbox directory. It
 * returns null when the short path is empty, the app is not found, or its version code is empty.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.io.File;

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService")
public class MiniAppResourceServiceImpl  extends AbsMiniAppResourceService {
    @Override
    @Nullable
    public String resolveResourcePath(@NonNull String miniAppId, @Nullable String extraId, @Nullable String shortPath) {
        if(TextUtils.isEmpty(shortPath)){
            GZLLog.e("MiniAppResourceServiceImpl", "shortPath is null");
            return null;
        }
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        if(miniApp == null|| TextUtils.isEmpty(miniApp.getVersionCode())){
            GZLLog.e("MiniAppResourceServiceImpl", "miniApp obj is null + "+ miniApp + ". or miniAppVersion is null.");
            return null;
        }
        // Ensures exactly one leading separator is added, so "img/a.png" becomes "/img/a.png"
        // before it is appended to the sandbox path.
        if(!shortPath.startsWith(File.separator)){
            shortPath = File.separator + shortPath;
        }
        return GZLMiniAppPackage.getSandboxPath(miniApp.getMiniAppInfo()) + shortPath;
    }

}
