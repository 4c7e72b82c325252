/*
 * Turns image sources into Android Bitmaps and Uris, logging failures and returning null instead
 * of throwing. Base64 strings lose any data:image prefix and are decoded directly. A Uri is first
 * looked up in Fresco's small-image disk cache; on a miss, it is fetched through the Fresco
 * pipeline and the caller's thread blocks until the fetch finishes. pathToUri resolves non-network
 * paths to file Uris through the mini-app resource service and parses network URLs as they are.
 */
package com.calverex.smart.plugin.tunidlmapmanager.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.webkit.URLUtil
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequest
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import java.io.File
import java.util.regex.Pattern

object ImageUtil {
    /**
     * Anchored at the start, so only a leading prefix matches; the empty alternative after gif
     * also accepts "data:image/;base64,".
     */
    val BASE64_PATTERN: Pattern = Pattern.compile("^(data:image/(jpg|jpeg|png|gif|);base64,)")
    private const val TAG = "ImageUtil"

    @JvmStatic
    fun base64ToBitmap(base64Str: String): Bitmap? {
        var str = base64Str
        var result: Bitmap? = null
        str = if (BASE64_PATTERN.matcher(str).find()) {
            // Removes just the prefix, e.g. "data:image/png;base64,iVBO" becomes "iVBO".
            BASE64_PATTERN.toRegex().replace(str, "")
        } else str
        try {
            val decode: ByteArray = Base64.decode(str, Base64.DEFAULT)
            // Malformed Base64 throws and is caught below, while valid Base64 that is not an image
            // makes decodeByteArray return null, so null can come back without a log line.
            result = BitmapFactory.decodeByteArray(decode, 0, decode.size)
        } catch (e: Exception) {
            e.printStackTrace()
            L.w(TAG, "base64ToBitmap fail form base64Str ($base64Str)")
        }
        return result
    }

    @JvmStatic
    fun isBase64(str: String?): Boolean {
        // 先排除其他类型的图片
        if (str == null) return false;
        if (str.trim().isEmpty()) return false;
        // A prefixed string is accepted without checking the characters after the prefix.
        if (BASE64_PATTERN.matcher(str).find()) return true
        // 不是base64格式
        if (str.length % 4 != 0) return false
        // 判断每个字符是否都属于base64字符集
        for (c in str) {
            // Spaces, line breaks and the URL-safe '-' and '_' fail here, so "ab c" is rejected
            // even though its length is 4.
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || c == '+' || c == '/' || c == '=') {
                continue
            }
            return false
        }
        return true
    }

    @JvmStatic
    fun loadBitmapFormSource(source: Uri?): Bitmap? {
        var result: Bitmap? = null
        try {
            if (source != null) {
                // Keyed by the full Uri string, so a differently written Uri for the same image
                // misses the cache.
                val fileCacheResource =
                    Fresco.getImagePipelineFactory().smallImageFileCache?.getResource(
                        SimpleCacheKey(source.toString())
                    )

                if (fileCacheResource != null) {
                    //从磁盘缓存加载图片
                    result =
                        fileCacheResource.openStream().use { BitmapFactory.decodeStream(it) }
                } else {
                    val imageRequest = ImageRequest.fromUri(source)
                    val dataSource =
                        Fresco.getImagePipeline().fetchDecodedImage((imageRequest), this)
                    var closeableReference: CloseableReference<*>? = null
                    try {
                        closeableReference = DataSources.waitForFinalResult(dataSource)

                        if (closeableReference != null) {
                            // If the decoded image is not a CloseableBitmap, the cast throws and
                            // the outer catch returns null.
                            val image = closeableReference.get() as CloseableBitmap?
                            if (image != null) {
                                val bitmap = image.underlyingBitmap
                                // The copy stays valid after the reference is closed in finally; a
                                // null config falls back to ARGB_8888.
                                result = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                            }
                        }
                    } finally {
                        // Runs even when waiting throws, releasing both the image reference and
                        // the data source.
                        CloseableReference.closeSafely(closeableReference)
                        dataSource.close()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.w(TAG, "loadBitmapFormSource form source ($source) failed")
        }
        return result
    }

    @JvmStatic
    fun pathToUri(source: String?, miniAppId: String, extraId: String): Uri? {
        // Null or empty sources give null before any lookup.
        if (source.isNullOrEmpty()) {
            return null;
        }
        // Anything that is not an http or https URL is resolved through the resource service with
        // the mini-app id and extra id.
        if (!URLUtil.isNetworkUrl(source)) {
            val service =

                MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppResourceService>(
                    AbsMiniAppResourceService::class.java.name
                ) as AbsMiniAppResourceService?
            val file = File(service?.resolveResourcePath(miniAppId, extraId, source)).apply {
                // 创建文件夹
                parentFile?.mkdirs()
            }
            try {
                // Only the parent folders were created; the file itself may not exist yet.
                return Uri.fromFile(file)
            } catch (e: Exception) {
                L.e("DiffLayerMapView", "path to uri fail")
                e.printStackTrace()
            }
            return null;
        } else {

            // Network URLs are parsed unchanged.
            return Uri.parse(source)
        }
    }

}
