package com.calverex.smart.panelcaller.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * True when the i18n JSON file holds a region for the language (a top-level key such as "en");
     * false when the file is missing or not JSON.
     */
    public static boolean isLangJsonRegionExists(String fileName, String lang) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(lang)) {
            return false;
        }
        File file = new File(fileName);
        if (!file.isFile()) {
            return false;
        }
        try {
            JSONObject json = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            return json != null && json.containsKey(lang);
        } catch (Exception e) {
            RNLog.e("FileUtil", "i18n file unreadable: " + e.getMessage());
            return false;
        }
    }
}
