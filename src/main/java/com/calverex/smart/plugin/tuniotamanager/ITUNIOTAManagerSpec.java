package com.calverex.smart.plugin.tuniotamanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusParams;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusResponse;
import com.calverex.smart.plugin.tuniotamanager.bean.OpenOTAUpgradeParams;

/**
 * Firmware upgrade plugin contract: a device's upgrade status, and opening its upgrade.
 */
public interface ITUNIOTAManagerSpec {
    void checkOTAUpgradeStatus(@NonNull CheckOTAUpgradeStatusParams data, ITUNIChannelCallback<ThingPluginResult<CheckOTAUpgradeStatusResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void openOTAUpgrade(@NonNull OpenOTAUpgradeParams data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
