// Stand-in for the vendor OTA module's firmware check callback.
package com.calverex.smart.panel.ota.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;

import java.util.List;

public interface IOTACheckResult {
    void onError(String errorCode, String errorMsg);

    void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, OTACheckStatusEnum otaCheckStatusEnum);
}
