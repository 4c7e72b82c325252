/*
 * Initializes the mini-app SDK with a null argument only in the main process, and skips it in
 * every other process.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppSDK;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

public class GZLMiniAppPipeLine extends AbsPipelineTask {
    @Override
    public void run() {
        if (!MicroContext.getLauncherApplicationAgent().isMainProcess()) {
            return;
        }
        GZLMiniAppSDK.init(null);
    }
}
