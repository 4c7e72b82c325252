/*
 * Downloads a mini-app code package, verifies it and returns an integer result code. The Builder
 * picks the download URL, signature and random number for the chosen package type and rejects
 * empty values, so a built manager always holds non-empty strings. download() fetches the file
 * into a temporary directory. verifyPackage then checks the file's signature, runs the package
 * check against the type's target directory and deletes the downloaded file whatever the outcome.
 */
package com.zenlanex.smart.gzlminiapp.core.download


import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

internal class GZLPkgDownloadManager private constructor(
    private val type: ResourceDownloadType,
    private val miniAppInfo: MiniAppInfo,
    private val codeDownloadUrl: String,
    private val sign: String,
    private val randomNumber: String,
) {

    /**
     * 校验文件
     * @param codePackageFilePath 下载的包路径
     * @return 返回错误码
     */
    private fun verifyPackage(codePackageFilePath: String): Int {
        val targetDir =GZLSandboxMiniApp.getInstance().getPkgWidgetDirPath(type, miniAppInfo, randomNumber)
        val pubKey = miniAppInfo.checkInfoVO.publicKey
        val checkInfo = CheckInfo(randomNumber, sign, pubKey)

        val errorCode: Int
        // 1: 文件签名校验
        if (!EncryptUtil.verifyPackageSignature(miniAppInfo.miniProgramId, checkInfo, codePackageFilePath)) {
            errorCode = 10005
        // 2: 检查包
        } else if (GZLWrapper.checkToolPermission(codePackageFilePath, targetDir)) {
            CheckExtraUtils.log("check package success for $codePackageFilePath")
            errorCode = 90909090
        }else{
            errorCode = 10006
        }
        // 3: 删除tmp文件
        GZLFileUtils.deleteRecursively(codePackageFilePath)
        return errorCode
    }


    private fun downloadPackage(): Int {
        val errorCode: Int
        val level = GZLMiniAppUtil.getVersionLevel(miniAppInfo)
        // The current time is passed to the downloader as a suffix, so repeated downloads of the
        // same app get a different suffix each time.
        val suffix = " ${System.currentTimeMillis()}"
        val downloadDir = GZLSandboxMiniApp.getInstance().getTempDirPathForType(miniAppInfo.miniProgramId, level)
        CheckExtraUtils.log("download ${miniAppInfo.miniProgramId} tempDir ${downloadDir}")
        // Any exception from the downloader becomes null, which is then reported as 10004, the
        // same as an empty path.
        val downloadFilePath = try {
            GZLMiniAppDownloader.downloadFile(
                codeDownloadUrl,
                downloadDir,
                suffix
            )
        } catch (e: Exception) {
            CheckExtraUtils.log("download failed: ${e.message}")
            null
        }
        CheckExtraUtils.log("download success $downloadFilePath")
        if (downloadFilePath.isNullOrEmpty()) {
            errorCode = 10004
        } else {
            errorCode = verifyPackage(downloadFilePath)
        }
        return errorCode
    }

    fun download(): Int {
        return downloadPackage()
    }

    data class Builder(
        private var miniAppInfo: MiniAppInfo? = null,
        private var pkgType: ResourceDownloadType = ResourceDownloadType.MINIAPP
    ) {

        fun setMiniAppInfo(miniAppInfo: MiniAppInfo?) = apply { this.miniAppInfo = miniAppInfo }
        fun setPkgType(pkgType: ResourceDownloadType) = apply { this.pkgType = pkgType }

        @Throws(RuntimeException::class)
        fun build(): GZLPkgDownloadManager {
            // The app id and version code must be present before any type-specific field is read;
            // otherwise build throws.
            if (miniAppInfo == null
                || miniAppInfo?.miniProgramId.isNullOrEmpty()
                || miniAppInfo?.versionCode.isNullOrEmpty()
            ) {
                throw RuntimeException("params is empty")
            }
            val info = miniAppInfo!!
            val pkgUrl: String?
            val pkgSign: String?
            val pkgRandom: String?
            when (pkgType) {
                ResourceDownloadType.MINIAPP -> {
                    pkgUrl = info.codeDownloadUrl
                    pkgSign = info.checkInfoVO?.sign
                    pkgRandom = info.checkInfoVO?.randomNumber
                }

                ResourceDownloadType.WIDGET -> {
                    pkgUrl = info.widgetInfoVO?.codeDownloadUrl
                    pkgSign = info.widgetInfoVO?.sign
                    // Widget packages take the URL and signature from widgetInfoVO but the random
                    // number from checkInfoVO.
                    pkgRandom = info.checkInfoVO?.randomNumber
                }

                ResourceDownloadType.FUNCTIONAL -> {
                    pkgUrl = info.functionalInfoVO?.codeDownloadUrl
                    pkgSign = info.functionalInfoVO?.sign
                    pkgRandom = info.functionalInfoVO?.randomNumber
                }

                else -> {
                    pkgUrl = null
                    pkgSign = null
                    pkgRandom = null
                }
            }
            // After this check, the three values are smart-cast to non-null String for the
            // constructor.
            if (pkgUrl.isNullOrEmpty() || pkgSign.isNullOrEmpty() || pkgRandom.isNullOrEmpty()) {
                throw RuntimeException("params is empty")
            }
            return GZLPkgDownloadManager(pkgType, miniAppInfo!!, pkgUrl, pkgSign, pkgRandom)
        }

    }
}
