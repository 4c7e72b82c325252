/*
 * Maps the current locale from ResourceUtil to the key used to pick a string dictionary, and
 * converts language names to the codes Android uses. getTransformLanguage builds the key from
 * language, zone and, for Chinese, the script; getFormatString rewrites every value of a map in
 * place through Xml2StringUtil.
 */
package com.calverex.smart.dynamic.string;

import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.dynamic.resource.ResourceUtil;
import com.calverex.smart.dynamic.string.transform.Xml2StringUtil;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LanguageTransformer {
  private static final String TAG = "LanguageTransformer";

  private static String appendKeyWithCountry(String language, String zone) {
    return language + "_" + zone;
  }

  /**
   * The same map instance is returned with its values replaced; null and empty maps come back
   * unchanged.
   */
  public static Map<String, String> getFormatString(Map<String, String> map) {
    if (map == null || map.isEmpty()) {
      return map;
    }

    Set<Map.Entry<String, String>> entrySet = map.entrySet();
    for (Map.Entry<String, String> entry : entrySet) {
      entry.setValue(Xml2StringUtil.transform(entry.getValue()));
    }
    return map;
  }

  private static String getScript() {
    Locale currentLocale = ResourceUtil.getCurrentLocale();
    // Locale.getScript exists from API 21, so older releases report no script and Chinese falls to
    // the zone rules.
    if (currentLocale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return currentLocale.getScript();
    }
    return null;
  }

  public static String getTransformLanguage() {
    String language = ResourceUtil.getCurrentLanguage();
    String zone = ResourceUtil.getCurrentZone();
    L.d(TAG, "--zone-" + zone + "--lang--" + language);

    switch (language) {
      case "zh":
        // Examples: zh with script Hant in zone HK gives zh_HK, Hant in TW gives zh_tw, Hans gives
        // zh; with no script, zone CN gives zh and SG gives zh_tw.
        if (!TextUtils.isEmpty(getScript())) {
          if (!"Hans".equals(getScript())) {
            //簡體的話，傳入zh , 繁體的话：區分港，台不同字典
            if ("HK".equals(zone)) {
              language = "zh_HK";
            } else {
              language = "zh_tw";
            }
          } else {
            //简体的话，传入zh
            language = "zh";
          }
        } else {
          //无script时按地区区分：HK使用zh_HK，CN使用zh，其余使用zh_tw
          if ("HK".equals(zone)) {
            language = "zh_HK";
          } else if ("CN".equals(zone)) {
            language = "zh";
          } else {
            language = "zh_tw";
          }
        }
        break;
      case "se":
        // 将语言代码“se”（北方萨米语）映射到“nb”（挪威布克莫尔语）
        language = "nb";
        break;
      case "nb":
      case "nn":
        language = "nb";
        break;
      case "es":
        // 拉美地区的西班牙语使用es_419
        if (isLatEspCountry(zone)) {
          language = appendKeyWithCountry(language, "419");
        }
        break;
      default:
        // Every other language gets its zone appended, e.g. fr in FR gives fr_FR.
        language = appendKeyWithCountry(language, zone);
        break;
    }
    L.d(TAG, "--final key-" + language);
    return language;
  }

  private static boolean isLatEspCountry(String key) {
    return Arrays.asList(Constant.LatEspCountryList).contains(key);
  }

  /**
   * 不同系统对语言名称的定义不一样，所以在获取资源前要转换
   *
   * @param language 待转换的语言名称
   */
  public static String transform2AndroidLanguageName(String language) {
    switch (language) {
      case "zh_Hant_HK":
        language = "zh_HK";
        break;
      // 印尼
      case "id":
        language = "in";
        break;
      //菲律宾
      case "tl":
        language = "fil";
        break;
      //希伯来语
      case "he":
        language = "iw";
        break;
      // This case has no break and falls into the empty default, which leaves nb in place.
      case "no":
        language = "nb";
      default:
    }
    return language;
  }

}
