/*
 * Static entry point for the host app. It installs the MiniAppConfig, which may be null, and
 * records start memory. It then queues GZLMiniAppInitial setup on an IO thread and initializes
 * Fresco on the calling thread unless Fresco is already set up.
 */
package com.zenlanex.smart.gzlminiapp.miniapp;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.MemoryUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

public final class GZLMiniAppSDK {

    private GZLMiniAppSDK() {
    }

    public static void init(@Nullable MiniAppConfig config) {
        MiniAppConfig.Companion.setInstance(config);
        MemoryUtil.recordStartMemory();
        // Runs asynchronously, so init returns before this setup finishes.
        ThreadPoolManager.executeIo(() -> GZLMiniAppInitial.init());

        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(GZLMiniAppUtil.getApplication());
        }
    }

}
