/*
 * Caches objects as JSON files in a "dt" subdirectory of the deletable cache directory. Each file
 * name gets the app's current language as a suffix, so each language keeps its own copy. writeJson
 * serializes with fastjson and creates the directory first. readList and readObject parse the same
 * path back and return null when the file is missing or parsing throws.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.utils.FileUtil
import com.calverex.stencil.utils.StorageUtil
import java.io.File

object ActivatorFileCache {
    private val CACHE_DIR_NAME: String = File.separator + "dt"

    fun getCacheDir(): String {
        return StorageUtil.getThingDeletableCacheDirectory()+ CACHE_DIR_NAME + File.separator
    }

    fun getCachePath(pathName: String): String {
        // For pathName "devices" this gives <cacheDir>devices2<lang>, so a write and a later read
        // only meet when the language has not changed in between.
        return getCacheDir() + pathName + "2" + ThingCommonUtil.getLang(ThingSdk.getApplication())
    }

    fun <T> readList(pathName: String, clazz: Class<T>): List<T>? {
        var result: List<T>? = null
        if (exists(getCachePath(pathName))) {
            val string = FileUtil.readTxtFile(getCachePath(pathName))
            try {
                result = JSON.parseArray(string, clazz)
            } catch (ex: Exception) {
            }
        }

        return result
    }

    fun writeJson(obj: Any, pathName: String) {
        val cacheDir = File(getCacheDir())
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // Uses the same language-suffixed path that the readers compute.
        val result: Boolean = FileUtil.byteToFile(JSON.toJSONBytes(obj), getCachePath(pathName))
        // A failed write removes the whole cache directory
        if (!result) {
            FileUtil.delete(cacheDir)
        }
    }

    /**
     * Takes a full path, not a pathName; the readers pass getCachePath's result.
     */
    fun exists(pathName: String): Boolean {
        val file = File(pathName)
        return file.exists()
    }

    fun <T> readObject(pathName: String, clazz: Class<T>): T? {
        var result: T? = null
        if (exists(getCachePath(pathName))) {
            val string = FileUtil.readTxtFile(getCachePath(pathName))
            try {
                // Any parse exception is swallowed, so a corrupt file reads as null, just like a
                // missing one.
                result = JSON.parseObject(string, clazz)
            } catch (ex: Exception) {
            }
        }

        return result
    }
}
