/*
 * Reads the monitor switch from the config service's network:monitor entry; the answer is true
 * both when the service is missing and when the enable key is absent.
 */
package com.calverex.netaudit;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

public class ConfigCenterUtil {

    public static boolean enableMonitor() {
        // 从配置中心判断是否启动站点检测功能
        TangramApiService apiService = (TangramApiService) MicroContext.findServiceByInterface(TangramApiService.class.getName());
        if (apiService != null) {
            ConfigValueGetter path = apiService.path("network:monitor");
            return path.valueBoolean("enable", true);
        }
        return true;
    }
}
