// Stand-in for the vendor OTA module's services, over the in-memory SDK store: a device of the store can
// upgrade; its firmware status is kept in ThingCloudStore.upgradeStatus (0 when none is kept). Going to
// a device's upgrade opens the OTA kit's upgrade page, where the upgrade runs (StandInOta).
package com.calverex.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;

import java.util.Collections;

public final class LocalOtaService {
    private LocalOtaService() {
    }

    public static class Check extends AbsOTACheckService {
        @Override
        public void check(Context context, String devId, IOTACheckResult result) {
            ThingCloudStore store = ThingCloudStore.get();
            if (store.getDevice(devId) == null) {
                store.post(() -> result.onError(ThingCloudStore.ERR_NOT_FOUND, "device " + devId + " not found"));
                return;
            }
            Integer status = store.upgradeStatus.get(devId);
            UpgradeInfoBean bean = new UpgradeInfoBean();
            bean.setUpgradeStatus(status == null ? 0 : status);
            OTACheckStatusEnum summary = bean.getUpgradeStatus() == 2 ? OTACheckStatusEnum.UPGRADING
                    : bean.getUpgradeStatus() == 1 ? OTACheckStatusEnum.HAS_UPGRADE : OTACheckStatusEnum.NO_UPGRADE;
            store.post(() -> result.onSuccess(Collections.singletonList(bean), summary));
        }
    }

    public static class Caller extends AbsOtaCallerService {
        @Override
        public boolean isSupportUpgrade(String devId) {
            return ThingCloudStore.get().getDevice(devId) != null;
        }

        /** Opens the OTA kit's upgrade page of the device. */
        @Override
        public void goFirmwareUpgrade(Context context, String devId, boolean fromPanel) {
            if (isSupportUpgrade(devId)) {
                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("devId", devId);
                com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity.gotoFirmwareUpgradeActivity(context, bundle);
            }
        }
    }
}
