/*
 * Singleton for the offline sandbox paths under one base directory. rootPath is created on every
 * read. offlineDirPath is built from it. deleteAll removes the whole root.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox

import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import java.io.File

class GZLOfflineSandboxUtils private constructor(private val baseDirPath: String) : IGZLOfflineSandboxManager{


    override val  rootPath: String
        get() {
            // No separator is inserted, so "/data/x/" gives "/data/x/MiniOffline".
            val miniOfflineDir = baseDirPath + "MiniOffline";
            GZLFileUtils.createDirectory(miniOfflineDir)
            return miniOfflineDir;
        }

    override val offlineDirPath: String
        get() {
            return rootPath + File.separator + "miniapp_offline";
        }


    override fun deleteAll() {
        val file = File(rootPath);
        GZLFileUtils.deleteRecursively(file)
    }

    companion object {
        @Volatile
        private var instance: GZLOfflineSandboxUtils? = null

        @JvmStatic
        fun obtain(baseDirPath: String): GZLOfflineSandboxUtils {
            // Double-checked locking keeps the first baseDirPath; later calls with another path
            // get the existing instance.
            return instance ?: synchronized(this) {
                instance ?: GZLOfflineSandboxUtils(baseDirPath).also { instance = it }
            }
        }
    }
}
