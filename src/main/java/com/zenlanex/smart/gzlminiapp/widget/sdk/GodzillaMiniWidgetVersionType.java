/*
 * Version channel of the mini-program a widget loads, plus a parser from its text form.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

public enum GodzillaMiniWidgetVersionType {
    /**
     * 正式版本
     */
    VERSION_RELEASE,
    /**
     * 开发版本
     */
    VERSION_DEVELOP,
    /**
     * 体验版本
     */
    VERSION_PREVIEW;

    /**
     * versionType must be non-null, since a switch on a null String throws NullPointerException.
     * "preview" maps to VERSION_PREVIEW, and any text containing "version_" maps to
     * VERSION_DEVELOP. "release" and everything else map to VERSION_RELEASE; for example,
     * "develop" yields VERSION_RELEASE.
     */
    static GodzillaMiniWidgetVersionType getMiniVersionType(String versionType) {
        GodzillaMiniWidgetVersionType typeName = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
        switch (versionType) {
            case "release": //正式版本
                break;
            case "preview": //体验版本
                typeName = GodzillaMiniWidgetVersionType.VERSION_PREVIEW;
                break;
            default:
                if (versionType.contains("version_")) {
                    typeName = GodzillaMiniWidgetVersionType.VERSION_DEVELOP;
                }
                break;
        }
        return typeName;
    }
}
