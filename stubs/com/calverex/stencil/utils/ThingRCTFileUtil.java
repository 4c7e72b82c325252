// Stand-in for the vendor UI kit's RN panel file util (outside code, not served): where a panel's
// bundle and its texts (i18n) are kept on the phone, under the kit's cache folder.
package com.calverex.stencil.utils;

import android.text.TextUtils;

import java.io.File;

public final class ThingRCTFileUtil {
    private ThingRCTFileUtil() {
    }

    /** The folder name of a panel bundle: UI id, UI version and RN host version. */
    public static String generateRNFileDirName(String uiId, String uiVersion, String appRnVersion) {
        return uiId + "_" + uiVersion + "_" + appRnVersion;
    }

    public static File getRNFileDir(String uiId, String uiVersion, String appRnVersion) {
        return new File(StorageUtil.getThingCacheDirectory(), "rn" + File.separator + generateRNFileDirName(uiId, uiVersion, appRnVersion));
    }

    /** True when the panel bundle's folder is on the phone. */
    public static boolean isRNFileExists(String uiId, String uiVersion, String appRnVersion) {
        return uiId != null && getRNFileDir(uiId, uiVersion, appRnVersion).isDirectory();
    }

    /** The product and its version as one key (the product alone without a version). */
    public static String getProductKey(String productId, String productVer) {
        return TextUtils.isEmpty(productVer) ? productId : productId + "_" + productVer;
    }

    public static String getI18nFileName(String productId, String productVer, long i18nTime) {
        return StorageUtil.getThingCacheDirectory() + File.separator + "i18n" + File.separator
                + getProductKey(productId, productVer) + "_" + i18nTime + ".json";
    }

    public static boolean isI18nExists(String productId, String productVer, long i18nTime) {
        return new File(getI18nFileName(productId, productVer, i18nTime)).isFile();
    }
}
