/*
 * Loads a JSON object of string keys to string values from the app asset
 * thing_dpcprovider_config.json once per process and hands the same map to every caller. Parsing
 * happens in the private constructor, so the first call to getInstance pays for the asset read and
 * parse on the calling thread.
 */
package com.calverex.smart.dpcore.core.loader;

import com.alibaba.fastjson.JSONReader;
import com.calverex.smart.dpcore.utils.AppUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class ProviderConfigLoader {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ProviderConfigLoader sProviderConfigLoader;
    private static final String TAG = "ProviderConfigLoader";
    private Map<String, String> mapProvider;
    private static final String DPC_PROVIDER_FILE = "thing_dpcprovider_config.json";

    private ProviderConfigLoader() {
        long startTime = System.currentTimeMillis();
        JSONReader jsonReader = null;
        try {
            InputStream inputStream = AppUtils.getApplication().getAssets().open(DPC_PROVIDER_FILE);
            jsonReader = new JSONReader(new InputStreamReader(inputStream, "utf-8"));
            mapProvider = jsonReader.readObject(Map.class);
            for (Map.Entry<String, String> entry : mapProvider.entrySet()) {
                ThingLogUtil.d(TAG, "ProviderConfigLoader: " + entry.getKey() + " -- " + entry.getValue());
            }
            long endTime = System.currentTimeMillis();
            ThingLogUtil.d(TAG, "ProviderConfigLoader init take: " + (endTime - startTime));
        } catch (IOException e) {
            // On an IOException, such as a missing asset, mapProvider stays null and
            // getDPCProviders returns null for the life of the singleton, because construction is
            // never retried.
            ThingLogUtil.e(TAG, "DPC_provider.json parser failed: " + e);
            e.printStackTrace();
        } finally {
            // Close failures are swallowed so they cannot replace the outcome of the load.
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static ProviderConfigLoader getInstance() {
        if (sProviderConfigLoader == null) {
            synchronized (ProviderConfigLoader.class) {
                if (sProviderConfigLoader == null) {
                    sProviderConfigLoader = new ProviderConfigLoader();
                }
            }
        }
        return sProviderConfigLoader;
    }

    public Map<String, String> getDPCProviders() {
        return mapProvider;
    }
}
