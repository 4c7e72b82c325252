/*
 * A singleton that looks up the ITRCTPanelManagerInject service from PluginManager on each
 * managerInject call, without caching it.
 */
package com.calverex.smart.trctpanelmanager.inject.api;

import com.calverex.sdk.core.PluginManager;

public class TRCTPanelManagerInjectManager implements ITRCTPanelManagerInjectPlugin {

    @Override
    public ITRCTPanelManagerInject managerInject() {
        return PluginManager.service(ITRCTPanelManagerInject.class);
    }

    public static TRCTPanelManagerInjectManager getInstance() {
        return InnerTRCTPanelManagerInjectManager.mInstance;
    }

    private TRCTPanelManagerInjectManager() {
    }

    /**
     * The holder defers creation until getInstance first reads it, and JVM class initialization
     * creates the instance once.
     */
    private static class InnerTRCTPanelManagerInjectManager {
        private static final TRCTPanelManagerInjectManager mInstance = new TRCTPanelManagerInjectManager();
    }
}
