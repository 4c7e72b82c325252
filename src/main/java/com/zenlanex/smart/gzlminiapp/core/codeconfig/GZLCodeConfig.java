/*
 * Keeps a thread-safe in-memory map from code to CodeConfigInfo, backed by a JSON file in the
 * sandbox's code-config directory and refreshed by a remote request. loadConfigFromFile merges the
 * file into the map and sets configLoaded. fetchCodeConfigRemote asks for one code, merges every
 * returned entry and rewrites the file in the background. getCodeConfig serves cached entries at
 * once while refreshing in the background, and blocks on the network on a miss. obtainCodeConfig
 * never fetches on a miss. loadCodeConfigAsync runs on the pool and reports on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.core.codeconfig;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description：编码配置
 */
public class GZLCodeConfig {
    private static final String TAG = "GZLCodeConfig";

    /**
     * ConcurrentHashMap rejects null keys and values, so a get or put with a null code, or
     * putCodeConfig with a null info, throws NullPointerException.
     */
    private static Map<String, CodeConfigInfo> codeConfigCache = new ConcurrentHashMap<>();


    /**
     * Volatile so pool threads see the flag once any of them has attempted the file load; it is
     * set even when the file is missing or unparsable.
     */
    private static volatile boolean configLoaded = false;

    /**
     * 获取 codeConfig Map
     */
    public static Map<String, CodeConfigInfo> getCodeConfigMap() {
        // Returns the live cache, not a copy, so changes made by callers alter what every lookup
        // sees.
        return codeConfigCache;
    }

    private static String getConfigFilePath() {
        return GZLSandboxMiniApp.getInstance().getCodeConfigDirPath() + File.separator + "GZLMiniAppCloudConfig.json";
    }

    /**
     * 异步获取编码配置，结果在主线程回调：
     * 本地文件已加载时，直接调远程接口。
     * 本地文件未加载时，先加载本地缓存文件；缓存有，返回缓存；缓存没有，调远程接口。
     */
    public static void loadCodeConfigAsync(final String code, final IGZLResultCallback<GZLCheckResult<CodeConfigInfo>> callback) {

        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                CodeConfigInfo localInfo = null;
                GZLCheckResult<CodeConfigInfo> netResult = null;

                // After the first file load, this branch always goes to the network, even when the
                // code is already cached.
                if (configLoaded) {
                    //从远程请求配置
                    netResult = fetchCodeConfigRemote(code);
                } else {
                    //从文件中加载数据
                    loadConfigFromFile();

                    //检查缓存中是否有数据
                    localInfo = codeConfigCache.get(code);
                    if (localInfo == null) {
                        //从远程请求配置
                        netResult = fetchCodeConfigRemote(code);
                    }
                }

                // netResult stays null only when the file load produced a local entry, which is
                // then wrapped as success; on the first call for a code present in the file, no
                // request is made.
                final GZLCheckResult<CodeConfigInfo> checkResult = netResult == null ? new GZLCheckResult<>(true, localInfo) : netResult;
                ThreadPoolManager.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(checkResult);
                        }
                    }
                });

            }
        });
    }

    /**
     * 查询 编码配置
     */
    public static CodeConfigInfo getCachedConfig(String code) {
        if (codeConfigCache != null) {
            return codeConfigCache.get(code);
        }
        return null;
    }

    /**
     * 获取编码配置，优先从缓存中取，缓存没有时会走远程接口
     * 这个方法不能在主线程执行
     */
    @WorkerThread
    public static GZLCheckResult<CodeConfigInfo> getCodeConfig(String code) {

        // An empty or null code yields success with no data and never touches the map, which also
        // avoids the null-key exception.
        if (TextUtils.isEmpty(code)) {
            return new GZLCheckResult<>(true);
        }

        CodeConfigInfo codeConfig = getCachedConfig(code);
        if (codeConfig != null) {
            // The cached value is returned now, and the background fetch updates the map for later
            // calls; the fetch's own result is discarded.
            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    //从远程请求配置(更新本地缓存)
                    fetchCodeConfigRemote(code);
                }
            });
            return new GZLCheckResult<>(true, codeConfig);
        } else {
            // On a miss the caller blocks on the remote request, hence the worker-thread
            // requirement.
            return fetchCodeConfigRemote(code);
        }
    }

    /**
     * 获取缓存中的配置
     * 1.有缓存--执行网络请求，并更新本地缓存
     * 2.无缓存--返回null
     */
    public static CodeConfigInfo obtainCodeConfig(final String code) {

        CodeConfigInfo codeConfig = getCachedConfig(code);
        if (codeConfig != null) {
            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    //从远程请求配置
                    fetchCodeConfigRemote(code);
                }
            });
            return codeConfig;
        }
        return null;
    }

    /**
     * 预加载编码配置
     */
    public static void preloadCodeConfig() {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                loadConfigFromFile();
            }
        });
    }

    public static void loadConfigFromFile() {
        String path = getConfigFilePath();
        File cfile = new File(path);
        if (cfile.exists()) {
            String result = GZLFileUtils.readFileToString(cfile.getAbsolutePath());
            if (!TextUtils.isEmpty(result)) {
                try {
                    // Entries are merged over the existing map, never cleared, so file values
                    // overwrite any cached entries with the same key.
                    Map<String, CodeConfigInfo> mapCodeConfigs = JSON.parseObject(result, new TypeReference<Map<String, CodeConfigInfo>>() {
                    }.getType());
                    if (mapCodeConfigs != null && mapCodeConfigs.size() > 0) {
                        codeConfigCache.putAll(mapCodeConfigs);
                    }
                } catch (Exception e) {
                    // Parse failures are printed and ignored. configLoaded is still set below, so
                    // loadCodeConfigAsync does not retry the file.
                    e.printStackTrace();
                }
                GZLLog.info(TAG, "----config file parse mapCodeConfigs: " + codeConfigCache);
            }

        }
        configLoaded = true;
    }

    private static void saveConfigToFile() {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                // The whole map is serialized, so the file accumulates every code fetched or put.
                // An empty map leaves the existing file untouched.
                if (codeConfigCache != null && codeConfigCache.size() > 0) {
                    GZLFileUtils.writeFileBytes((JSON.toJSONString(codeConfigCache)).getBytes(StandardCharsets.UTF_8), getConfigFilePath());
                }
            }
        });
    }

    /**
     * 获取编码配置(远程接口)
     * 不能在主线程执行
     */
    @WorkerThread
    public static GZLCheckResult<CodeConfigInfo> fetchCodeConfigRemote(String code) {
        GZLAtopRequest atopRequest = new GZLAtopRequest();
        JSONArray array = new JSONArray();
        // Only the requested code is sent, but the response map may carry several entries, and all
        // of them are cached.
        array.add(code);
        TrackUtil.trackEvent8217();
        BusinessResultWrapper<CodeConfigResult> resultWrapper = atopRequest.getCodeConfig(array);
        if (resultWrapper != null) {
            BusinessResponseWrapper errorBean = resultWrapper.getBizResponse();
            if (errorBean != null) {
                if (!errorBean.isSuccess()) {
                    //异常情况
                    TrackUtil.trackErrorCode(null, errorBean.getErrorMsg());
                    // Business failures carry the server's message in the third slot, unlike the
                    // fallback below, which puts "10009" in the second.
                    return new GZLCheckResult<>(false, null, errorBean.getErrorMsg());
                }
                CodeConfigResult codeConfigResult = resultWrapper.getBizResult();
                if (codeConfigResult != null) {
                    Map<String, CodeConfigInfo> configMap = codeConfigResult.getConfigMap();
                    if (configMap != null && configMap.size() > 0) {
                        codeConfigCache.putAll(configMap);
                        saveConfigToFile();
                        // configMap.get(code) can be null when the server returns other codes but
                        // not this one, giving success with no data.
                        return new GZLCheckResult<>(true, configMap.get(code));
                    }
                }

            }
        }
        // Reached on a null wrapper, a null response bean, a null result or an empty map.
        TrackUtil.trackErrorCode(String.valueOf(10009), null);
        return new GZLCheckResult<>(false, String.valueOf(10009), null);
    }

    /**
     * 添加配置
     */
    public static void putCodeConfig(String code, CodeConfigInfo codeConfigInfo) {
        codeConfigCache.put(code, codeConfigInfo);
    }

}
