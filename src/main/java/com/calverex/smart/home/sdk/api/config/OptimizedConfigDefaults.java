package com.calverex.smart.home.sdk.api.config;

import com.calverex.smart.home.sdk.bean.ApHandlerBean;

/**
 * Default implementations for {@link IOptimizedConfig}.
 */
public final class OptimizedConfigDefaults {
    /**
     * Default for resuming the AP network configuration.
     *
     * @return always {@code 0}.
     */
    public static int resumeAPConfigWifi(IOptimizedConfig config, ApHandlerBean bean) {
        // Fixed result; neither argument is read, so a null config or bean gives 0 too.
        return 0;
    }
}
