/*
 * Reads a JSON asset that maps integer view types to class names, on the IO dispatcher, into a
 * process-wide SparseArray, and later creates diff-layer views of a given type by reflection.
 * collectFormAssets has to finish before createView can succeed; until then createView logs an
 * error and returns null. The loader itself is a single shared instance reached through the
 * companion.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import android.util.SparseArray
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.GZLConfig
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.framework.util.AppUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiffLayerViewLoader private constructor() {

    /**
     * The holder object creates the instance the first time it is accessed.
     */
    private object Singleton {
        val instance = DiffLayerViewLoader()
    }

    companion object {
        private const val TAG = "DiffLayerViewLoader"
        val instance: DiffLayerViewLoader = Singleton.instance
        /**
         * The map is shared by all callers. Collecting again overwrites matching types but never
         * removes older entries.
         */
        val classNames = SparseArray<String>()

    }

    suspend fun collectFormAssets() {
        return withContext(Dispatchers.IO) {
            try {
                val input =
                    GZLMiniAppUtil.getApplication().assets.open("gzl_config.json")
                // Lines are joined without separators, which JSON parsing tolerates.
                val bfReader = BufferedReader(InputStreamReader(input))
                val stringBuilder = StringBuilder()
                var line: String? = null
                // use closes the reader and the asset stream it wraps, even when reading fails.
                bfReader.use {
                    while (bfReader.readLine().also { line = it } != null) {
                        stringBuilder.append(line)
                    }
                }

                // A null config or an empty map leaves classNames unchanged.
                val config = JSON.parseObject(stringBuilder.toString(), GZLConfig::class.java)
                config?.diffLayerViewImpls?.takeIf { it.isNotEmpty() }
                    ?.let { impls ->
                        for ((key, value) in impls) {
                            try {
                                // A key such as "1001" is stored under type 1001. Keys that are
                                // not integers are skipped silently.
                                classNames.put(key.toInt(), value.toString())
                            } catch (exception: Exception) {
                            }
                        }
                    }
            } catch (e: Throwable) {
                // A missing asset or bad JSON is only printed, and the debug dump below still
                // runs.
                e.printStackTrace()
            }

            // The collected types are logged only when the host flag is enabled.
            if (GZLMiniAppUtil.isHostFlagEnabled()) {
                GZLLog.debug(TAG, "Collected DiffLayerViews : ")
                classNames.takeIf { it.size() > 0 }?.run {
                    for (index in 0 until this.size()) {
                        GZLLog.debug(TAG, "Type : " + this.keyAt(index) + " , ClassName : " + this.valueAt(index))
                    }
                }
            }
        }
    }

    /**
     * 根据类型创建同层渲染View
     */
    fun createView(viewType: Int, pageId: String, viewId: String, context: TUNIContext): BaseDiffLayerView? {
        if (classNames.size() == 0) {
            GZLLog.error(
                TAG, "Can't collected any class which extend BaseDiffLayerView and with TYMiniAppDiffLayerView annotation"
            )
            return null
        }
        // SparseArray returns null for an unknown type, which the check below treats as not found.
        val className = classNames[viewType]
        if (TextUtils.isEmpty(className)) {
            GZLLog.error(
                TAG, "Can't found ClassName : $className, Better to check obfuscation config"
            )
            return null
        }
        val clazz = AppUtils.getClassLoader().loadClass(className)
        if (clazz == null) {
            GZLLog.error(TAG, "Can't found Class : $className")
            return null
        }

        try {
            // The class needs a public constructor taking exactly one TUNIContext. A missing
            // constructor or one that throws is caught, and null is returned.
            val nativeViewObject = clazz.getConstructor(TUNIContext::class.java).newInstance(context)
            if (nativeViewObject is BaseDiffLayerView) {
                GZLLog.debug(TAG, "Generate INativeView instance success , viewType is " + nativeViewObject.nativeType)
                // The ids are set right after construction, so the view carries the keys
                // DiffLayerPageManager.addView needs.
                nativeViewObject.viewId = viewId
                nativeViewObject.pageId = pageId
                return nativeViewObject
            }
            GZLLog.error(TAG, "Class $className don't instance of INativeView, Generate INativeView instance failed")
        } catch (t: Exception) {
            t.printStackTrace()
        }
        return null
    }

}
