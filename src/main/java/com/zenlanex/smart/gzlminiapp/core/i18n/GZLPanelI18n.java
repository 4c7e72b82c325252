/*
 * Caches one mini app product's language strings in a JSON file per product and version, and
 * publishes the active language to the running mini app. The file holds only the current language.
 * saveLangSync and saveLangAsync both delete the product's older files, take the current language
 * out of the full multi-language JSON, write it as {lang: content}, then call
 * applyCurrentLanguage. That method keeps a {langKey, langContent} object in a static field and
 * pushes it to the MiniApp found by mini app ID and device ID. checkUpdateStatus reuses an
 * existing file only if it holds the current language, and applies it when it does. Async results
 * reach the callback on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.File;

public class GZLPanelI18n {

    /**
     * Holds the last language object applied by any mini app. It is shared by the whole process,
     * so each apply replaces the previous one whatever the mini app. getCurrentLangInfo returns
     * it.
     */
    private static JSONObject currentLangInfo;

    private static void postLangResult(final String result, final IGZLResultCallback2<String> callback) {
        if (callback == null) {
            return;
        }
        // The callback always runs on the main thread. A null or empty result is reported as
        // onFail(null).
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * 判断当前多语言文件更新的状态
     *
     * @param devId     设备ID
     * @param productId 产品ID
     * @param version   多语言版本
     * @param miniAppId 小程序ID
     * @return 更新状态
     */
    public static UpdateStatus checkUpdateStatus(String miniAppId, String productId, long version, String devId) {
        String cacheFilePath = getLangFilePath(miniAppId, productId, version);
        File cacheFile = new File(cacheFilePath);
        if (cacheFile.exists()) {
            // The file can exist yet hold another language if the device language changed after it
            // was written, because each file stores only one language.
            if (hasLangCached(miniAppId, productId, GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getContext()), version)) {
                final String languages = readLangFile(miniAppId, productId, version);
                // Besides returning NO_NEED, this applies the cached content, so the mini app gets
                // language data without a download.
                applyCurrentLanguage(languages, miniAppId, devId);
                return UpdateStatus.NO_NEED; //当前语言已下载 不需要更新
            }
            return UpdateStatus.ALL_NEED; //当前语言未下载 全量更新
        }
        return UpdateStatus.ALL_NEED; //没有下载任何语言 全量更新
    }

    /**
     * 读取 dp 多语言文件内容
     *
     * @param miniAppId 小程序ID
     * @param productId 产品ID
     * @param version   多语言版本
     * @return 文件内容
     */
    public static String readLangFile(String miniAppId, String productId, long version) {
        // Returns the single-language JSON written by saveLangSync or saveLangAsync, as read by
        // GZLFileUtils.
        return GZLFileUtils.readFileToString(getLangFilePath(miniAppId, productId, version));
    }

    /**
     * 解析dp多语言数据并同步生成缓存文件
     *
     * @param miniAppId       小程序ID
     * @param productId       产品ID
     * @param version         多语言版本
     * @param languageJSONStr 全部语言的多语言内容
     * @param devId           设备ID
     * @return 多语言缓存的文件路径，为null时表示解析失败
     */
    @Nullable
    public static String saveLangSync(final String miniAppId, @Nullable final String productId, final long version, String languageJSONStr, String devId) {
        // Old files are deleted before parsing, so a failed parse or write leaves no cached file
        // for this product.
        clearOldLangFiles(miniAppId, productId);
        String targetLang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getContext());
        String outFilePath = getLangFilePath(miniAppId, productId, version);
        JSONObject allLanguages = JSON.parseObject(languageJSONStr);
        // Input without the current language key fails. For example, device language "en" with
        // input {"zh":{...}} returns null.
        if (allLanguages == null || !allLanguages.containsKey(targetLang)) {
            return null;
        }
        JSONObject languages = allLanguages.getJSONObject(targetLang);
        // A null value under the language key becomes an empty object, so the file still marks the
        // language as cached.
        if (languages == null) {
            languages = new JSONObject();
        }
        JSONObject newLanguageObj = new JSONObject();
        // Only the current language is kept. Input {"en":{"a":"b"},"zh":{...}} writes
        // {"en":{"a":"b"}}.
        newLanguageObj.put(targetLang, languages);
        String result = newLanguageObj.toJSONString();
        if (TextUtils.isEmpty(result) || !GZLFileUtils.writeFileBytes(result.getBytes(), outFilePath)) {
            return null;
        }
        // The language is applied only after the file write succeeds.
        applyCurrentLanguage(result, miniAppId, devId);
        return outFilePath;
    }

    /**
     * 解析dp多语言数据生成缓存文件，结果通过回调返回
     *
     * @param devId           设备ID
     * @param productId       产品ID
     * @param version         多语言版本
     * @param languageJSONStr 全部语言的多语言内容
     * @param miniAppId       小程序ID
     * @param callback        成功时返回多语言缓存的文件路径
     */
    public static void saveLangAsync(String miniAppId, @Nullable final String productId, long version, String languageJSONStr, final String devId, final IGZLResultCallback2<String> callback) {
        // Same steps as saveLangSync. Every exit posts a result through postLangResult: the file
        // path on success, null on failure.
        clearOldLangFiles(miniAppId, productId);
        String targetLang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getContext());
        final String outFilePath = getLangFilePath(miniAppId, productId, version);
        final JSONObject allLanguages = JSON.parseObject(languageJSONStr);
        if (allLanguages == null || !allLanguages.containsKey(targetLang)) {
            postLangResult(null, callback);
            return;
        }
        JSONObject languages = allLanguages.getJSONObject(targetLang);
        //未刷新dp语言时，languages为null
        if (languages == null) {
            languages = new JSONObject();
        }
        JSONObject newLanguageObj = new JSONObject();
        newLanguageObj.put(targetLang, languages);
        String result = newLanguageObj.toJSONString();
        if (TextUtils.isEmpty(result) || !GZLFileUtils.writeFileBytes(result.getBytes(), outFilePath)) {
            postLangResult(null, callback);
            return;
        }
        applyCurrentLanguage(result, miniAppId, devId);
        postLangResult(outFilePath, callback);
    }


    /**
     * languages is the single-language file JSON, so langContent keeps the language key, as in
     * {"en":{...}}.
     */
    private static void applyCurrentLanguage(String languages, String miniAppId, String devId) {
        // 记录当前语言及其内容，并同步给对应的小程序
        String targetLang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getContext());
        JSONObject i18nData = new JSONObject();
        i18nData.put("langKey", targetLang);
        i18nData.put("langContent", JSON.parseObject(languages));
        currentLangInfo = i18nData;
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, devId);
        // If the mini app is not open yet, only the static field is updated.
        if (miniApp != null) miniApp.setLangData(i18nData);
    }

    /**
     * Deletes every file in the mini app's i18n directory whose name starts with productId
     * followed by "_". This covers all cached versions of that product, matching the name format
     * of getLangFilePath.
     */
    private static void clearOldLangFiles(String miniAppId, @Nullable String productId) {
        String cacheDir = GZLSandboxMiniApp.getInstance().getI18nDirPath(miniAppId);
        //清除该产品ID下的多语言文件缓存
        File deir = new File(cacheDir);
        if (deir.exists()) {
            File[] lanfLgs = deir.listFiles();
            for (File file : lanfLgs) {
                if (file != null && file.isFile() && file.exists()) {
                    String fileName = file.getName();
                    if (fileName != null && fileName.startsWith(productId + "_")) {
                        //清除已有版本的缓存文件
                        file.delete();
                    }
                }
            }
        }
    }

    public static String getLangFilePath(String miniAppId, String productId, long version) {
        String cacheDir = GZLSandboxMiniApp.getInstance().getI18nDirPath(miniAppId);
        // For example, productId "p1" and version 42 give <i18nDir>/p1_42.json.
        return cacheDir + File.separator + productId + "_" + version + ".json";
    }

    /**
     * 读取当前多语言文件中是否存在当前语言
     *
     * @param miniAppId 小程序ID
     * @param productId 产品ID
     * @param lang      当前语言
     * @param version   多语言版本
     * @return 是否存在
     */
    private static boolean hasLangCached(String miniAppId, String productId, String lang, long version) {
        return hasLangInFile(getLangFilePath(miniAppId, productId, version), lang);
    }

    /**
     * Returns true only when the file parses and the target language key holds an object whose
     * JSON text is non-empty. A JSONException gives false.
     */
    private static boolean hasLangInFile(final String filePath, @NonNull final String targetLang) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(targetLang) || !new File(filePath).exists()) {
            return false;
        }
        String cacheStr = GZLFileUtils.readFileToString(filePath);
        if (TextUtils.isEmpty(cacheStr)) {
            return false;
        }
        try {
            JSONObject cacheObj = JSON.parseObject(cacheStr);
            if (cacheObj != null && cacheObj.containsKey(targetLang)) {
                String target = cacheObj.getJSONObject(targetLang).toJSONString();
                if (!TextUtils.isEmpty(target)) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            return false;
        }
    }

    public static JSONObject getCurrentLangInfo() {
        return currentLangInfo;
    }

    /**
     * NO_NEED means the cached file already has the current language. ALL_NEED means the full
     * language data must be fetched and saved again.
     */
    public enum UpdateStatus {
        NO_NEED,
        ALL_NEED
    }

}
