/*
 * Launches a mini app from a bundle of launch arguments, running checks that end the call quietly
 * or with a log line. The steps run in a fixed order: config check, bundle check, peak-memory
 * record, environment init, then hand-off to the loader.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.track.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig

object OpenMiniAppHelper {

    fun openMiniApp(context: Context?, bundle: Bundle?) {
        if (MiniAppConfig.instance == null) {
            return
        }
        if (bundle == null) {
            GZLLog.info("launch step", "OpenMiniAppHelper.openMiniApp，bundle == null,return")
            return
        }
        MemoryUtil.recordPeakMemory()
        GZLConstantEnv.getInstance().init(context)
        // Only an Activity is passed on to the loader. Any other context, including null, is
        // logged and the launch stops, after the environment has already been initialised.
        if (context is Activity) {
            GZLLoadingUtil.getInstance().openWithMainCheck(context, bundle)
        } else {
            GZLLog.info("launch step", "OpenMiniAppHelper.openMiniApp,context is not activity,return")
        }
    }
}
