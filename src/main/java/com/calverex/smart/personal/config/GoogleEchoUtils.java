package com.calverex.smart.personal.config;

import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * The help pages of the voice assistants and IFTTT, from the app's common config (as the privacy
 * page), in the given language; empty when the config has none.
 */
public class GoogleEchoUtils {

    private static String url(String configKey, String lang) {
        String url = PreferencesUtil.getString(configKey);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return TextUtils.isEmpty(lang) ? url : Uri.parse(url).buildUpon().appendQueryParameter("lang", lang).build().toString();
    }

    public static String getEchoUrl(String lang) {
        return url("common_config_echo", lang);
    }

    public static String getGooogleHomeUrl(String lang) {
        return url("common_config_google_home", lang);
    }

    public static String getIftttUrl(String lang) {
        return url("common_config_ifttt", lang);
    }
}
