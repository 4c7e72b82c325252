// Stand-in for the vendor SDK's optimised activation config interface; its default body is the
// first commit's OptimizedConfigDefaults.
package com.calverex.smart.home.sdk.api.config;

import com.calverex.smart.home.sdk.bean.ApHandlerBean;

public interface IOptimizedConfig {
    default int resumeAPConfigWifi(ApHandlerBean bean) {
        return OptimizedConfigDefaults.resumeAPConfigWifi(this, bean);
    }
}
