/*
 * Maps the device's system locale to the language code string used elsewhere in the app, turning a
 * few languages into region-specific codes and returning every other language code unchanged.
 */
package com.solvivik.smart.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Locale;

public class MultiLanguageUtils {
    public static String getLocaleCode(Context context) {
        // With no context there is no locale to read, so Simplified Chinese is the default.
        if (context == null) return "zh_Hans";
        Locale sysLocale = context.getResources().getConfiguration().locale;
        String code = sysLocale.getLanguage();
        LgUtil.logError("多屏多语言    locale=" + JSON.toJSONString(sysLocale) + "   country=" + code);
        if (code.startsWith("zh")) {
            // Region is found by a substring test on the lowercased language tag, with "hk"
            // checked before "tw": "zh-TW" yields zh_Hant and "zh-HK" yields zh_Hant_HK.
            if (sysLocale.toLanguageTag().toLowerCase().contains("hk")) {
                code = "zh_Hant_HK";
            } else if (sysLocale.toLanguageTag().toLowerCase().contains("tw")) {
                code = "zh_Hant";
            } else {
                code = "zh_Hans";
            }
        } else if (code.startsWith("es")) {
            if (sysLocale.toLanguageTag().toLowerCase().contains("us")) {
                code = "es_419";
            } else {
                code = "es";
            }
        } else if (code.startsWith("in")) {
            // Java's Locale may report Indonesian under the older code "in", so it is rewritten to
            // "id".
            code = "id";
        } else if (code.startsWith("pt")) {
            if (sysLocale.toLanguageTag().toLowerCase().contains("br")) {
                code = "pt_BR";
            } else {
                code = "pt";
            }
        }
        return code;
    }
}
