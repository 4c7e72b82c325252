package com.zenlanex.smart.gzlminiapp.core.download

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.util.UUID

/**
 * Downloads the code packages: a mini app's or a widget's (fetched, signature-checked and
 * unpacked by [GZLPkgDownloadManager]) and the JS framework's, checked the same way with its version
 * as the id. Results are the package codes: 90909090 done, 10004 download failed, 10005 signature
 * refused, 10006 unpack failed.
 */
object GZLMiniAppDownloader {

    /** Saves the URL's body as dir/fileName and gives the file's path. */
    @JvmStatic
    @Throws(Exception::class)
    fun downloadFile(url: String?, dir: String?, fileName: String?): String? =
        DownloadUtil.getInstance().downloadToFile(url, dir, fileName)

    @JvmStatic
    fun downloadMiniApp(miniApp: MiniApp?, miniAppInfo: MiniAppInfo?): Int =
        GZLPkgDownloadManager.Builder().setMiniAppInfo(miniAppInfo)
            .setPkgType(ResourceDownloadType.MINIAPP).build().download()

    @JvmStatic
    fun downloadWidget(miniAppInfo: MiniAppInfo?): Int =
        GZLPkgDownloadManager.Builder().setMiniAppInfo(miniAppInfo)
            .setPkgType(ResourceDownloadType.WIDGET).build().download()

    /**
     * Fetches the framework's package into a file of its own in tempPath (overlapping fetches of
     * one version don't share it), checks its signature and unpacks it into
     * softPath. A framework that the debug settings name (status 255) carries no signature.
     */
    @JvmStatic
    fun download(model: MiniAppFrameworkInfo, tempPath: String?, softPath: String?): Int {
        val file = downloadFile(model.jssdkUrl, tempPath, "jssdk_${model.jssdkVersion}_${UUID.randomUUID()}")
        if (file.isNullOrEmpty() || softPath.isNullOrEmpty()) return 10004
        if (model.versionStatus != 255 && !EncryptUtil.verifyPackageSignature(model.jssdkVersion,
                CheckInfo(model.randomNumber, model.sign, model.publicKey), file)) {
            GZLFileUtils.deleteRecursively(file)
            return 10005
        }
        val unpacked = GZLWrapper.checkToolPermission(file, softPath)
        GZLFileUtils.deleteRecursively(file)
        return if (unpacked) 90909090 else 10006
    }
}
