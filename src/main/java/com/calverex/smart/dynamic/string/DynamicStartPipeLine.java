/*
 * Startup step that, only in the main process, configures and initialises the DynamicResource
 * string system and then starts the lifecycle and language-change helpers.
 */
package com.calverex.smart.dynamic.string;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.resource.DynamicResourceConfig;
import com.calverex.smart.dynamic.string.debug.DebugTool;
import com.calverex.smart.dynamic.string.loader.ThingStringLoader;

public class DynamicStartPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            // The config combines the string loader, DynamicInterceptor and the DebugTool
            // singleton as debug manager; ThingResourceApi is added as a custom resource source
            // before build.
            DynamicResourceConfig.Builder builder = new DynamicResourceConfig.Builder()
                    .stringsLoader(new ThingStringLoader())
                    .interceptor(new DynamicInterceptor())
                    .debugModeManager(DebugTool.getInstance());
            builder.customResource(com.calverex.smart.dynamic.string.ThingResourceApi.getInstance());
            DynamicResource.init(LauncherApplicationAgent.getInstance().getApplication(), builder.build());
            // refreshData follows init, and the lifecycle and language listeners are registered
            // only after resources are set up.
            DynamicResource.refreshData();
            AppLifeCycleHelper.getInstance().init();
            LanguageSwitchMonitor.registerConfigurationChangedListener();
        }
    }
}
