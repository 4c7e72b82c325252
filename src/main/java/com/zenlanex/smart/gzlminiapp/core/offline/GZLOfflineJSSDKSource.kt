/*
 * Supplies the JS SDK framework package to the offline-source flow of AbsGZLOfflineSourceManager.
 * On first use it parses the package's info JSON from the offline sandbox into frameworkInfo. Its
 * randomNumber decides whether an update is needed, it picks the destination directory, and it is
 * saved as the record. Loading may be deferred, depending on the framework manager's load state.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * JS SDK离线包管理类
 */
class GZLOfflineJSSDKSource(offline: GZLOfflineInfoBean) : AbsGZLOfflineSourceManager(offline) {


    /**
     * Parsed at most once, on first access, with infoPath resolved against the offline sandbox
     * root; it is null when jssdk or infoPath is absent or when opening or parsing throws, and
     * every method below must cope with that null.
     */
    private val frameworkInfo: MiniAppFrameworkInfo? by lazy {
        try {
            offline.jssdk?.infoPath?.run {
                val sandboxRoot = GZLSandboxMiniApp.getInstance().offlineSandboxManager.rootPath
                val infoFile = File(sandboxRoot, this)
                InputStreamReader(FileInputStream(infoFile), Charsets.UTF_8).use { reader ->
                    JSONReader(reader).readObject(
                        MiniAppFrameworkInfo::class.java
                    )
                }
            }
        } catch (e: Exception) {
            GZLLog.error("AbsGZLOfflineSourceManager", "js sdk info read failed ${e.message}")
            null
        }
    }

    @Throws(GZLOfflineException::class)
    override fun loadSource() {
        // 框架状态为 1 时，先等待框架检查结果再加载
        if (1 == GZLFrameworkManager.getLoadState()) {
            // Instead of loading now, the parent's load is handed over as the check callback, so
            // it runs only if and when the framework manager invokes that callback.
            GZLFrameworkManager.setCheckCallback { super.loadSource() }
        } else {
            super.loadSource()
        }
    }

    override fun needsUpdate(): Boolean {
        // 框架状态为 0 时始终需要更新
        if (GZLFrameworkManager.getLoadState() == 0) {
            return true
        }
        val randomNumber = frameworkInfo?.randomNumber
        // A package without a randomNumber has nothing to compare, so no update is reported.
        if (randomNumber.isNullOrEmpty()) {
            return false
        }
        // This is also true when nothing is stored, since null differs from the package value;
        // e.g. stored "r1" against package "r2" gives true.
        return GZLStorageManager.getFrameworkInfo()?.randomNumber != frameworkInfo?.randomNumber
    }

    override fun getSourcePath(): String {
        return offlineInfo.jssdk?.sourcePath.orEmpty()
    }

    override fun getDestPath(): String {
        // If the framework manager yields null, this falls back to an empty path.
        return GZLFrameworkManager.getFrameworkDirectory(frameworkInfo).orEmpty()
    }

    override fun saveRecord() {
        GZLStorageManager.saveFrameworkInfo(frameworkInfo)
    }
}
