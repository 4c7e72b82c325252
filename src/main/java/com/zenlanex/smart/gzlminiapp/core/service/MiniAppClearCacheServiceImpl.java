/*
 * Finds and deletes mini app cache directories while sparing those of running apps and registered
 * widgets. collectCacheFiles builds the path list and records the spared apps in miniAppList.
 * clearCache captures both together and passes them to the deletion task given to
 * ThreadPoolManager. Deletion wipes storage wholesale and then writes back the saved info of each
 * spared app, so the spared set must come from the same collection as the paths.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService")
public class MiniAppClearCacheServiceImpl extends AbsMiniAppClearCacheService {

    /**
     * Apps spared by the most recent collection. It is written only by collectCacheFiles and
     * replaced whole on each run.
     */
    private List<MiniApp> miniAppList;

    /**
     * 清除所有缓存文件
     */
    private void clearCacheFiles(List<String> paths) {
        // Uses whichever spared list the latest collection stored, not one captured together with
        // the given paths.
        clearCacheFiles(paths, miniAppList);
    }

    private void clearCacheFiles(List<String> paths, List<MiniApp> keptApps) {
        String jssdkPath = GZLSandboxMiniApp.getInstance().getJsSdkDirPath();
        for (String path : paths) {
            GZLFileUtils.deleteRecursively(path);
            // The framework manager is reset only when the JS SDK directory itself is among the
            // deleted paths.
            if (TextUtils.equals(path, jssdkPath)) {
                GZLFrameworkManager.reset();
            }
        }
        // Storage is cleared entirely, then each spared app's info is saved again, so running apps
        // keep their record while everything else is dropped.
        GZLStorageManager.clearAll();
        if (keptApps != null && !keptApps.isEmpty()) {
            for (MiniApp miniApp : keptApps) {
                MiniAppInfo launchInfo = miniApp != null ? miniApp.getMiniAppInfo() : null;
                if (launchInfo != null) {
                    GZLStorageManager.saveMiniAppInfo(launchInfo);
                }
            }
        }

        MiniAppPreviewUtil.INSTANCE.clearAll();
        MiniAppCacheUtil.destroyAll();
    }

    /**
     * 计算所有缓存文件路径
     */
    private synchronized List<String> collectCacheFiles() {
        List<String> fileList = new ArrayList<>();
        // Rebuilt on every collection; each clear keeps the list collected with its own paths.
        List<MiniApp> apps = new ArrayList<>();
        Map<String, MiniApp> miniAppMap = GZLMiniAppManager.getInstance().getMiniAppMap();
        if (miniAppMap != null) {
            for (Map.Entry<String, MiniApp> entry : miniAppMap.entrySet()) {
                MiniApp app = entry.getValue();
                if (app != null) {
                    // Only apps whose type is 1 are spared. Running apps of any other type have
                    // their folders collected like stale ones.
                    if (app.getMiniAppType() == 1) {
                        apps.add(app);
                    }
                }
            }
        }
        miniAppList = apps;

        // The shared JS SDK directory is collected only when no app is spared and the widget
        // manager reports itself empty.
        if (apps.isEmpty() && GZLMiniWidgetManager.getInstance().isEmpty()) {
            fileList.add(GZLSandboxMiniApp.getInstance().getJsSdkDirPath());
        }

        String localPath = GZLSandboxMiniApp.getInstance().getMiniAppRootDirPath();
        File parentFile = new File(localPath);
        // listFiles returns null if the root is missing or unreadable, and then no app folder is
        // collected.
        File[] files = parentFile.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                String localFilePath = file.getName();
                boolean validFolder = false;
                for (MiniApp app : apps) {
                    // Folders are named by the MD5 of the app id. Example: with one spared app
                    // "abc", only the folder named md5("abc") survives and every other child of
                    // the root is collected.
                    if (app != null && localFilePath.equals(EncryptUtil.md5(app.getMiniAppId()))) {
                        validFolder = true;
                    }
                }
                if (!validFolder) {
                    fileList.add(file.getAbsolutePath());
                }
            }
        }

        // widget 缓存目录
        List<MiniAppInfo> widgetList = GZLMiniWidgetManager.getInstance().getWidgets();
        String widgetRootDir = GZLSandboxMiniApp.getInstance().getMiniWidgetRootDirPath();
        // With no widgets the whole widget root is collected. Otherwise only subfolders whose name
        // matches no widget's hashed program id are collected.
        if (widgetList == null || widgetList.isEmpty()) {
            fileList.add(widgetRootDir);
        } else {
            File widgetDir = new File(widgetRootDir);
            File[] files2 = widgetDir.listFiles();
            if (files2 != null) {
                for (File f : files2) {
                    if (f == null) continue;
                    boolean shouldClear = true;
                    for (MiniAppInfo info : widgetList) {
                        String miniAppId = EncryptUtil.md5(info.getMiniProgramId());
                        if (TextUtils.equals(f.getName(), miniAppId)) {
                            shouldClear = false;
                            break;
                        }
                    }

                    if (shouldClear) {
                        fileList.add(f.getAbsolutePath());
                    }
                }
            }
        }

        // widget 本地缓存目录
        fileList.add(GZLSandboxMiniApp.getInstance().getWidgetCacheDirPath());

        GZLLog.info("MiniAppClearCacheServiceImpl", "-----file list: " + fileList);
        return fileList;
    }

    @Override
    public List<String> getCachePaths() {
        return collectCacheFiles();
    }

    @Override
    public synchronized void clearCache() {
        List<String> paths = getCachePaths();
        // Read right after collection inside this synchronized method, so the task pairs these
        // paths with the apps spared by this same collection.
        final List<MiniApp> keptApps = miniAppList;
        if (paths == null || paths.isEmpty()) return;
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                // Runs as the task passed to ThreadPoolManager.execute, so files may still be
                // deleted after clearCache has returned.
                clearCacheFiles(paths, keptApps);
            }
        });
    }
}
