/*
 * Imports one offline resource as a template: loadSource asks the subclass whether an update is
 * needed, resolves the source against the offline sandbox root, copies it to the destination, then
 * calls saveRecord. Subclasses supply the four hooks and may replace loadSource entirely.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLIOFileUtils
import java.io.File

abstract class AbsGZLOfflineSourceManager(offline: GZLOfflineInfoBean) {

    val offlineInfo: GZLOfflineInfoBean = offline

    /**
     * 源路径名称
     */
    abstract fun getSourcePath(): String

    /**
     * 目标路径名称
     */
    abstract fun getDestPath(): String

    /**
     * 是否需要刷新数据
     */
    abstract fun needsUpdate(): Boolean

    /**
     * 存储标记
     */
    abstract fun saveRecord()

    /**
     * 加载离线数据源
     */
    @Throws(GZLOfflineException::class)
    open fun loadSource() {
        if (!needsUpdate()) return
        val destPath = getDestPath()
        val sourcePath = getSourcePath()
        // An empty source or destination path makes the load a silent no-op, with no copy and no
        // record.
        if (destPath.isNotEmpty() && sourcePath.isNotEmpty()) {
            try {
                // 复制离线包中的文件到沙盒
                val realPath = File(GZLSandboxMiniApp.getInstance().offlineSandboxManager.rootPath, sourcePath).absolutePath
                GZLIOFileUtils.copyFileOrDir(realPath, destPath, true)
                // This runs only after the copy returns, so a failed copy leaves no record behind.
                saveRecord()
            } catch (e: Exception) {
                GZLLog.error("AbsGZLOfflineSourceManager", "offline source copy failed " + e.message)
                throw GZLOfflineException(e.message, e)
            }
        }
    }
}
