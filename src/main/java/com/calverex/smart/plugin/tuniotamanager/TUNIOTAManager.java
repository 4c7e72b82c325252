/*
 * Answers OTA firmware requests for one device through two services found at run time:
 * AbsOtaCallerService says whether a device supports upgrade and opens the upgrade flow, and
 * AbsOTACheckService fetches the device's upgrade info. Each public method validates the device
 * id, then gets the service it needs, then checks the context, and stops at the first failure
 * after reporting it through fail. Services are looked up lazily and cached in fields, so a failed
 * lookup is retried on the next call.
 */
package com.calverex.smart.plugin.tuniotamanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusParams;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusResponse;
import com.calverex.smart.plugin.tuniotamanager.bean.OpenOTAUpgradeParams;

import java.util.List;

/**
 * Only AbsOTACheckService is listed here; both services are still null-checked before every use.
 */
@ThingRequireApi(types = {
        AbsOTACheckService.class,
})
public class TUNIOTAManager extends ThingBaseUniPlugin implements ITUNIOTAManagerSpec {
    private static final String TAG = "TUNIOTAManager";

    // Null until the first successful lookup in checkOTACheckServiceWithFailCB; once set it is
    // reused for every later call on this plugin.
    private AbsOTACheckService otaCheckService;

    private AbsOtaCallerService otaCallerService;


    public TUNIOTAManager(TUNIContext context) {
        super(context);
    }

    // Returns true when the service is available; on false it has already sent
    // UNDEFINED_SERVICE_ERROR to fail, so callers just return without reporting again.
    private boolean checkOTACheckServiceWithFailCB(final ITUNIChannelCallback<ThingPluginResult> fail) {
        if (otaCheckService == null) {
            otaCheckService = (AbsOTACheckService) MicroContext.findServiceByInterface(AbsOTACheckService.class.getName());

        }

        if (otaCheckService == null) {
            L.w(TAG, "AbsOTACheckService not found");
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsOTACheckService not found");
            return false;
        }
        return true;
    }

    // Same lazy lookup and failure reporting as the check-service helper, for AbsOtaCallerService.
    private boolean checkOtaCallerServiceWithFailCB(final ITUNIChannelCallback<ThingPluginResult> fail) {
        if (otaCallerService == null) {
            otaCallerService = (AbsOtaCallerService) MicroContext.findServiceByInterface(AbsOtaCallerService.class.getName());
        }

        if (otaCallerService == null) {
            L.w(TAG, "AbsOtaCallerService not found");
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsOtaCallerService not found");
            return false;
        }
        return true;
    }

    @Override
    public void checkOTAUpgradeStatus(@NonNull CheckOTAUpgradeStatusParams data, final ITUNIChannelCallback<ThingPluginResult<CheckOTAUpgradeStatusResponse>> success, final ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(data.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        if (!checkOtaCallerServiceWithFailCB(fail)) {
            return;
        }

        // A device without upgrade support succeeds with status 0 at once, so the check service is
        // never looked up or needed for it.
        if (!otaCallerService.isSupportUpgrade(data.deviceId)) {
            CheckOTAUpgradeStatusResponse response = new CheckOTAUpgradeStatusResponse();
            response.status = 0;
            TUNIResultUtil.success(success, response);
            return;
        }

        if (!checkOTACheckServiceWithFailCB(fail)) {
            return;
        }

        // The context is checked after the services, so a missing service is reported before an
        // invalid context.
        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        // Either onError or onSuccess ends the request; on error the service's own code and
        // message are passed on under DEVICEKIT_CHECK_OTA_UPGRADE_STATUS_ERROR.
        otaCheckService.check(getContext(), data.deviceId, new IOTACheckResult() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_CHECK_OTA_UPGRADE_STATUS_ERROR, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, OTACheckStatusEnum otaCheckStatusEnum) {
                CheckOTAUpgradeStatusResponse response = new CheckOTAUpgradeStatusResponse();
                response.status = checkOTAUpgradeStatus(upgradeInfoBeans);
                TUNIResultUtil.success(success, response);
            }
        });
    }

    @Override
    public void openOTAUpgrade(@NonNull OpenOTAUpgradeParams data, final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(data.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        if (!checkOtaCallerServiceWithFailCB(fail)) {
            return;
        }

        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        // Success is sent as soon as goFirmwareUpgrade returns, without waiting for any upgrade
        // outcome.
        otaCallerService.goFirmwareUpgrade(getContext(), data.deviceId, false);
        TUNIResultUtil.success(success);
    }

    /**
     * 检查 ota 升级状态
     *
     * @param upgradeInfoBeans ota 升级信息
     * @return 按顺序第一条升级状态为 2 或 5 的升级信息返回 2，为 1 的返回 1，都没有时返回 0
     */
    private int checkOTAUpgradeStatus(List<UpgradeInfoBean> upgradeInfoBeans) {
        int status = 0;

        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return status;
        }

        // The first non-null bean with status 1, 2 or 5 decides the result, not the highest: for
        // statuses null, 3, 1, 5 the null and 3 are skipped and 1 is returned before 5 is reached.
        // A list with none of these values gives 0.
        for (UpgradeInfoBean bean : upgradeInfoBeans) {
            if (bean == null) {
                continue;
            }
            if (bean.getUpgradeStatus() == 2 || bean.getUpgradeStatus() == 5) {
                return 2;
            } else if (bean.getUpgradeStatus() == 1) {
                return 1;
            }
        }
        return status;
    }
}
