/*
 * Static helpers that start UI package downloads through ThingUIDownloadManager, ask
 * I18nUpdateModel to refresh translations, decide whether a product's i18n file needs fetching,
 * and open RN, camera RN or H5 panel screens by handing UrlRouter a Bundle of extras. The i18n
 * decision combines three things: whether the i18n file exists, whether that file has an entry for
 * the current app language, and a per-language "downloaded once" flag in secure preferences.
 * setLangExsitStatus writes that flag and getLangExsitStatus reads it, and both must build the
 * preference key the same way. Each screen launch records its panel type with StatePanelReportPre.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy;
import com.calverex.smart.panelcaller.utils.FileUtil;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.panelcaller.utils.StatePanelReportPre;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.global.model.I18nUpdateModel;
import com.calverex.stencil.global.model.ThingUIDownloadManager;
import com.calverex.stencil.utils.StorageUtil;
import com.calverex.stencil.utils.ThingRCTFileUtil;

import java.io.File;
import java.util.List;

/**
 * <p>
 *     RN工具类：
 *     用于界面跳转、多语言更新检查、UI更新检查
 * </p>
 */
public final class PanelCallerUtils {

    /**
     * Prefix of the preference key for the "downloaded once" flag. It is joined with the product
     * key and the i18n timestamp, the result is MD5-hashed to Base64, and the language code is
     * then appended outside the hash.
     */
    private static final String I18N_DOWNLOADED_ONCE = "i18n_downloaded_";

    private static final String TAG = "PanelCallerUtils";

    private PanelCallerUtils() {
    }

    public static void updateUi(String devId, long groupId, UiInfo uiInfo) {

        // With no UiInfo or no UI payload, no download is started and nothing is reported back to
        // the caller.
        if (uiInfo == null || uiInfo.getUi() == null) {
            return;
        }

        // ConfigUtil.getUiInfos returns a pair whose first element is used as the UI id and whose
        // second element is used as the UI version.
        String uiId = ConfigUtil.getUiInfos(uiInfo).first;
        String uiVersion = ConfigUtil.getUiInfos(uiInfo).second;

        // This overload ties the download to a device id and a group id. The other two overloads
        // take no ids or take a whole DeviceBean.
        ThingUIDownloadManager.getInstance().startDownloader(devId, groupId, 1,
                uiId, uiVersion, uiInfo.getAppRnVersion(), uiInfo.getType(), uiInfo.getPhase());

    }

    public static void updateUi(UiInfo uiInfo) {

        if (uiInfo == null || uiInfo.getUi() == null) {
            return;
        }

        String uiId = ConfigUtil.getUiInfos(uiInfo).first;
        String uiVersion = ConfigUtil.getUiInfos(uiInfo).second;

        // Same pair lookup as above, but the download is started without any device or group.
        ThingUIDownloadManager.getInstance().startDownloader(1,
                uiId, uiVersion, uiInfo.getAppRnVersion(), uiInfo.getType(), uiInfo.getPhase());

    }

    public static void updateUi(DeviceBean deviceBean, long groupId, String uiId, String uiVersion) {
        ThingUIDownloadManager.getInstance().startDownloader(deviceBean, groupId, 1, uiId, uiVersion);
    }

    /**
     * @param pid 产品key
     * @param i18nTime 多语言时间戳
     */
    public static I18nUpdateModel updateI18n(Activity activity, String pid, long i18nTime) {
        // The Activity is not used; this call forwards to the overload without it.
        return updateI18n(pid, i18nTime);
    }

    /**
     * @param pid 产品key
     * @param pidVersion 产品版本号
     * @param i18nTime 多语言时间戳
     */
    public static I18nUpdateModel updateI18n(Activity activity, String pid, String pidVersion, long i18nTime) {
        return updateI18n(pid, pidVersion, i18nTime);
    }


    /**
     * @param pid 产品key
     * @param i18nTime 多语言时间戳
     */
    public static I18nUpdateModel updateI18n( String pid, long i18nTime) {
        // A new model is created for each call and returned once updateI18nFromServer returns, so
        // callers can keep or inspect it.
        I18nUpdateModel i18nUpdateModel = new I18nUpdateModel();
        i18nUpdateModel.updateI18nFromServer(pid, i18nTime);
        return i18nUpdateModel;
    }

    /**
     * @param pid 产品key
     * @param pidVersion 产品版本号
     * @param i18nTime 多语言时间戳
     */
    public static I18nUpdateModel updateI18n( String pid, String pidVersion, long i18nTime) {
        I18nUpdateModel i18nUpdateModel = new I18nUpdateModel();
        i18nUpdateModel.updateI18nFromServer(pid, pidVersion, i18nTime);
        return i18nUpdateModel;
    }

    /**
     * deviceBean must be non-null because its id is read straight away. The panel-open event is
     * sent before any extras are built.
     */
    public static void gotoRNActivity(Activity mActivity, DeviceBean deviceBean, long groupId, @Nullable PanelBean panelBean, Bundle contextAndExtra) {
        RNLog.i(TAG, "gotoRNActivity");
        EventSender.notifyPanelOpen(deviceBean.getDevId(), groupId);
        // A null panelBean is replaced by a new one for this device. Otherwise the caller's bean
        // is changed in place so that it points at this device.
        if (null == panelBean) {
            panelBean = new PanelBean(deviceBean, null);
        } else {
            panelBean.setDeviceBean(deviceBean);
        }

        UiInfo uiInfo = panelBean.revealUiInfo();
            String uiId = ConfigUtil.getUiInfos(uiInfo).first;
            String uiVersion = ConfigUtil.getUiInfos(uiInfo).second;

            // Caller extras are copied first, so any key of the same name written below overrides
            // the caller's value.
            Bundle bundle = new Bundle();
            if (null != contextAndExtra) {
                bundle.putAll(contextAndExtra);
            }

            // The device id goes under both "gwId" and "devId" for consumers that read either key.
            bundle.putString("gwId", deviceBean.getDevId());
        bundle.putString("devId", deviceBean.getDevId());
            // uiPath is the RN package directory derived from the UI id, the UI version and the
            // app RN version. It must match where the downloader placed the files.
            String unitPath = ThingRCTFileUtil.generateRNFileDirName(uiId, uiVersion, uiInfo.getAppRnVersion());
            bundle.putString("uiPath", unitPath);
            bundle.putBoolean("share", deviceBean.getIsShare());
            bundle.putString("uiid", uiId);
        bundle.putString("uiVERSION", uiVersion);
            bundle.putString("extra_panel_pid", panelBean.revealPid());
            bundle.putString("extra_panel_pidVer", panelBean.revealPver());
            bundle.putLong("extra_panel_i18time", panelBean.reveralI18nTime());
            bundle.putSerializable("extra_panel_uiinfo", uiInfo);
            // "ble_address" is added only for Bluetooth devices and holds the device UUID.
            if (deviceBean.isBluetooth()) {
                bundle.putString("ble_address", deviceBean.getUuid());
            }

            // A groupId of -1 means no group, and in that case "extra_group_id" is left out.
            if (-1L != groupId) {
                bundle.putLong("extra_group_id", groupId);
            }

            MicroServiceManager serviceManager = MicroServiceManager.getInstance();
            // The relation service is used without a null check, so it must be registered before
            // this method runs.
            IRelationService relationService = (AbsRelationService) serviceManager.findServiceByInterface(AbsRelationService.class.getName());
            // With a current gid of 0 the mesh id lookup is skipped and no "meshId" is passed.
            if (relationService.getCurrentGid() != 0) {
        long currentGid = relationService.getCurrentGid();
            List<BlueMeshBean> beans = DeviceCoreProxy.getInjectorEntrance().getRelationCacheByGid().getMeshListByGid(currentGid);

            // Only the first mesh of the current group is used. With a null or empty list,
            // "meshId" is not set.
            if (null != beans && !beans.isEmpty()) {
            String meshId = beans.get(0).getMeshId();
                bundle.putString("meshId", meshId);
            }
            }

        // Camera devices go to the "rn_camera_panel" route with needCamera=true, and all other
        // devices go to "panel_rn". The reported panel type matches the route taken.
        if (isIPC(deviceBean)) {
                bundle.putBoolean("needCamera", true);
                UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "rn_camera_panel").putExtras(bundle));
                StatePanelReportPre.getInstance().eventPanelType("rn_camera_panel");
            } else {
                UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "panel_rn").putExtras(bundle));
                StatePanelReportPre.getInstance().eventPanelType("panel_rn");
            }

        }


    /**
     * @param contextAndExtra 扩展包 有则传 如设备ID devId
     */
    public static void gotoUniversalRNActivity(Context context, String pid, long i18nTime, UiInfo uiInfo, Bundle contextAndExtra) {

        // There is no DeviceBean here, and uiInfo must be non-null because getAppRnVersion is
        // called on it. The product id, the i18n timestamp and the UI info are each stored under
        // two keys, once for the panel and once under the extra_panel_* names.
        RNLog.i(TAG, "gotoUniversalRNActivity");

        Pair uiInfos = ConfigUtil.getUiInfos(uiInfo);
        String uiId = (String) uiInfos.first;
        String uiVersion = (String) uiInfos.second;

        Bundle bundle = new Bundle();
        if (null != contextAndExtra) {
            bundle.putAll(contextAndExtra);
        }

        String unitPath = ThingRCTFileUtil.generateRNFileDirName(uiId, uiVersion, uiInfo.getAppRnVersion());
        bundle.putString("uiPath", unitPath);
        bundle.putString("uiid", uiId);
        bundle.putString("uiVERSION", uiVersion);
        // The UI info travels both as a fastjson string under "uiInfo" and as a Serializable under
        // "extra_panel_uiinfo".
        String uiInfoJson = JSON.toJSONString(uiInfo);
        bundle.putString("uiInfo", uiInfoJson);

        bundle.putString("productId", pid);
        bundle.putLong("lang_timestamp", i18nTime);

        bundle.putString("extra_panel_pid", pid);
        bundle.putLong("extra_panel_i18time", i18nTime);
        bundle.putSerializable("extra_panel_uiinfo", uiInfo);

        // This uses the same "panel_rn" route as device panels, but it is reported as
        // "panel_rn_universal" so the two can be told apart.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panel_rn").putExtras(bundle));
        StatePanelReportPre.getInstance().eventPanelType("panel_rn_universal");
    }

    public static void gotoH5Activity(Activity mActivity, DeviceBean deviceBean, String productId, String uiId, long groupId) {
        RNLog.i(TAG, "gotoH5Activity");

        // deviceBean must be non-null, and the open event is sent before the screen is routed.
        EventSender.notifyPanelOpen(deviceBean.getDevId(), groupId);

        String devId = deviceBean.getDevId();

            Bundle bundle = new Bundle();
            bundle.putString("Title", deviceBean.getName());
            bundle.putBoolean("Refresh", false);
            bundle.putBoolean("Toolbar", true);
            String path = StorageUtil.getThingDeletableCacheDirectory() + "/h5/" + uiId + File.separator + "index.html";
            bundle.putBoolean("from_pannel", true);
            bundle.putString("gwId", devId);
        bundle.putString("devId", devId);
            bundle.putString("version", deviceBean.getVerSw());
            bundle.putBoolean("supportGroup", deviceBean.isSupportGroup());

            bundle.putString("productId", productId);
            bundle.putBoolean("share", deviceBean.getIsShare());

            bundle.putString("Uri", "file://" + path);

            // As in gotoRNActivity, -1 means no group, so the group id is omitted.
            if (-1L != groupId) {
                bundle.putLong("extra_group_id", groupId);
            }

            UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "panel_h5").putExtras(bundle));
            StatePanelReportPre.getInstance().eventPanelType("panel_h5");

    }

    /**
     * Check if the i18n file is available to update.
     *
     * @param productId target productId
     * @param i18nTime  target lastI18ntime
     * @return true if the i18n file needs to be updated.
     */
    public static boolean needUpdateI18n(String productId, long i18nTime) {
        // An empty product version is passed, so the file name and the preference key are built
        // from the product id alone.
        return needUpdateI18n(productId, "", i18nTime);
    }

    /**
     * Check if the i18n file is available to update.
     *
     * @param productId    target productId
     * @param productVer   target productVer
     * @param i18nFileName target lastI18ntime
     * @return true if the i18n file needs to be updated.
     */
    public static boolean needUpdateI18n(String productId, String productVer, long i18nFileName) {
        // An empty product id never triggers an update; the error is only logged.
        if (TextUtils.isEmpty(productId)) {
            RNLog.e(TAG, "error: -- ProductId is Null!! : " + productId);
            return false;
        }
        // The timestamp must be positive, otherwise the result is false. If the file exists, an
        // update is needed only when the current language is missing from the file and its
        // "downloaded once" flag is unset. For example, an existing file with the language missing
        // and the flag false gives true, while the same case with the flag true gives false. A
        // missing file always gives true.
        if (i18nFileName > 0) {
            if (ThingRCTFileUtil.isI18nExists(productId, productVer, i18nFileName)) {
                boolean exist = (!existI18nRegions(productId, productVer, i18nFileName) && !getLangExsitStatus(productId, productVer, i18nFileName));
                return exist;
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean needUpdateI18n(DeviceBean deviceBean) {
        // Uses the device's product id, product version and i18n timestamp.
        return needUpdateI18n(deviceBean.getProductId(), deviceBean.getProductVer(), deviceBean.getI18nTime());
    }
    public static boolean existI18nRegions(@NonNull DeviceBean deviceBean) {
        return existI18nRegions(deviceBean.getProductId(), deviceBean.getProductVer(), deviceBean.getI18nTime());
    }

    public static boolean existI18nRegions(String productKey, long i18nTime) {
        return existI18nRegions(productKey, "", i18nTime);
    }

    /**
     * Check if the i18n file contains relevant language json region.
     *
     * @param productKey target productId
     * @param productVer target productVer
     * @param i18nTime   target lastI18ntime
     * @return a boolean value:
     * true:i18n json file contains contry code.
     */
    public static boolean existI18nRegions(String productKey, String productVer, long i18nTime) {
        // Resolves the i18n file from the key, version and timestamp, then checks that file for a
        // region matching the app's current language.
        String i18nFileFullName = ThingRCTFileUtil.getI18nFileName(productKey, productVer, i18nTime);
        boolean isContains = FileUtil.isLangJsonRegionExists(i18nFileFullName, ThingUtil.getLang(MicroContext.getApplication()));
        return isContains;
    }

    private static boolean getLangExsitStatus(String productKey, String productVer, long i18nTime) {
        // Builds the key as md5AsBase64(prefix + getProductKey(key, version) + i18nTime) +
        // language. Because the language is outside the hash, each language has its own flag for
        // the same product and timestamp. A key that was never set reads as false.
        boolean status = ThingSecurityPreferenceGlobalUtil.getBoolean(
                MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + ThingRCTFileUtil.getProductKey(productKey, productVer) + i18nTime) + ThingUtil.getLang(MicroContext.getApplication()));

        return status;
    }

    public static void setLangExsitStatus(DeviceBean deviceBean, boolean status) {
        setLangExsitStatus(deviceBean.getProductId(), deviceBean.getProductVer(), deviceBean.getI18nTime(), status);
    }

    public static void setLangExsitStatus(String productKey, long i18nTime, boolean status) {
        setLangExsitStatus(productKey, "", i18nTime, status);
    }

    public static void setLangExsitStatus(String productKey, String productVer, long i18nTime, boolean status) {
        // Must build exactly the same key as getLangExsitStatus, or the written flag will never be
        // read back.
        ThingSecurityPreferenceGlobalUtil.set(
                MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + ThingRCTFileUtil.getProductKey(productKey, productVer) + i18nTime) + ThingUtil.getLang(MicroContext.getApplication()),
                status);
    }

    private static boolean isIPC(DeviceBean deviceBean) {
        // The camera service is optional. If it is not registered, the device is treated as not a
        // camera.
        CameraRCTPackageCallerService mCameraRCTPackageCaller = (CameraRCTPackageCallerService) MicroServiceManager.getInstance().findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        if (mCameraRCTPackageCaller != null && mCameraRCTPackageCaller.isIPCCategory(deviceBean.devId)) {
            return true;
        }
        return false;
    }

    static boolean isExtraUi(PanelBean panelBean) {
        // Null-safe, so callers can pass a PanelBean that may be absent.
        return ((null != panelBean) && panelBean.isExtraPanelUi());
    }
}
