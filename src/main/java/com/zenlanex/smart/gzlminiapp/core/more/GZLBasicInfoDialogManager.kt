/*
 * Builds a mini app information dialog from an AlertDialog whose content view is inflated once and
 * attached during construction. Each setter fills text views inside that one content view and
 * returns the same instance, so callers can chain setters and then call show(). The setters read
 * version, debug and device data from the framework, storage and utility helpers, and do nothing
 * when given a null mini app. On pad devices, show() also widens the dialog window.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.content.Context
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.db.IGZLConfigKVManager
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion

class GZLBasicInfoDialogManager private constructor(val context: Context) : IGZLBasicInfoDialog {

    /**
     * Both lazy values are forced in init, so the dialog and its view are created when the object
     * is constructed.
     */
    private val innerDialog by lazy {
        AlertDialog.Builder(context).create()
    }

    private val contentView by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_version_info, null)
    }

    /**
     * Every setter looks up its views in contentView, so this view has to be the one shown inside
     * the dialog.
     */
    init {
        innerDialog.setView(contentView)
    }

    /**
     * The window attributes are changed only after show(), using the window of the dialog that is
     * already visible.
     */
    override fun show() {
        innerDialog.show()
        if (!GZLPadUtil.isPadMode()) {
            return
        }
        // On pads the dialog spans the screen width minus a fixed margin
        val size = GZLPadUtil.getPadSize(context)
        val window = innerDialog.window
        if (size != null && window != null) {
            var params = window.attributes
            if (params == null) {
                params = WindowManager.LayoutParams()
            }
            // The first entry of the pad size is used as the width. For example, a width of 1200
            // px gives a dialog 1140 px wide.
            params.width = size[0] - 60
            innerDialog.window?.attributes = params
        }
    }

    /**
     * Leaves the functions view unchanged when the mini app is null or has no function apps.
     */
    override fun setMiniApp(miniApp: MiniApp?): IGZLBasicInfoDialog {
        if (miniApp == null) {
            return this
        }
        val miniFunctionApps = miniApp.miniFunctionApps
        if (miniFunctionApps.isEmpty()) {
            return this
        }
        var functions = ""
        miniFunctionApps.forEach {
            // Adds one line per entry, such as "a : 3". If the entry has no miniFunctionInfo, the
            // code is printed as "null".
            functions += ("${it.key} : ${it.value.miniFunctionInfo?.versionCode}\n")
        }
        // The two-space indent comes before the first entry only.
        contentView.findViewById<TextView>(R.id.info_functions).text = "依赖插件版本信息:\n  " + functions
        return this
    }

    override fun setMiniAppDetails(miniApp: MiniApp?): IGZLBasicInfoDialog {
        if (miniApp == null) {
            return this
        }
        // Shows a toggle whose label reflects the vConsole debug state read from config storage.
        val vConsoleView = contentView.findViewById<TextView>(R.id.info_set_debug)
        vConsoleView.visibility = View.VISIBLE
        val configKVManager: IGZLConfigKVManager = GZLStorageManager.getConfigKVManager()
        val isOn = configKVManager.isMiniAppVConsoleDebugOn(miniApp.miniAppId)
        vConsoleView.text = if (isOn) vConsoleView.context.getString(R.string.miniapp_vconsole_to_close)
        else vConsoleView.context.getString(R.string.miniapp_vconsole_to_open)
        // The listener captures isOn at setup time, so each click requests the same opposite state
        // until the view is set up again.
        vConsoleView.setOnClickListener {
            val debugDelegate = GZLMoreDelegate(vConsoleView.context, miniApp)
            debugDelegate.setDebugEnabled(!isOn)
        }
        return this
    }

    override fun setInfo(
        miniAppInfo: MiniAppInfo?, frameworkInfo: MiniAppFrameworkInfo?, userAgent: String?, jsEngine: String?
    ): IGZLBasicInfoDialog {
        // Each kit version becomes a line like "-k:v" in the separate kit view, not in the main
        // text.
        val versionMap = GZLMiniAppVersion.getVersionMap()
        val kitVersion = StringBuilder()
        versionMap?.let {
            it.forEach { (k, v) ->
                kitVersion.append("-$k:$v\n")
            }
        }
        // Starts from the jssdk version, or an empty string, and adds a suffix for the resolved
        // status. Statuses without a branch of their own get the local label.
        var stableVersionStr = StringBuilder(frameworkInfo?.jssdkVersion ?: "")
        when (GZLFrameworkManager.resolveVersionStatus(frameworkInfo)) {
            GZLFrameworkManager.FrameworkVersionStatus.PREVIEW -> stableVersionStr.append("(Preview)")
            GZLFrameworkManager.FrameworkVersionStatus.GRAY -> stableVersionStr.append("(Gray)")
            GZLFrameworkManager.FrameworkVersionStatus.PRODUCT -> stableVersionStr.append("(Product)")
            else -> stableVersionStr.append("(本地指定)")
        }
        val miniProgramId = miniAppInfo?.miniProgramId
        var version = miniAppInfo?.versionCode
        miniAppInfo?.let {
            // The experience check takes precedence over versionType. For example, code 5 with
            // type 2 becomes "5(Review)". With no miniAppInfo, the text shows "null".
            version = if (GZLMiniAppUtil.isExperienceVersion(it)) "$version(Preview)"
            else when (it.versionType) {
                1 -> "$version(Develop)"
                2 -> "$version(Review)"
                else -> version
            }
        }
        // trimIndent strips the shared indentation. The final label line is left empty because the
        // kit list appears in its own view.
        val info = """
            容器(SDK)版本: ${GZLMiniAppVersion.getVersion()}
            基础库版本: $stableVersionStr
            小程序版本: $version
            小程序ID: $miniProgramId
            Web内核: ${GZLMiniAppUtil.extractBrowserVersion(userAgent)}
            JS引擎: $jsEngine
            手机: ${Build.BRAND}, ${Build.PRODUCT}, ${Build.MODEL}, ${Build.VERSION.RELEASE}
            whiteMark: ${GZLMiniAppUtil.getWhiteMark()}
            AppId: ${GZLMiniAppUtil.getAppId()}
            Kit版本: 
        """.trimIndent()
        val baseDebugInfo = GZLDebugUtil.getDebugInfo()
        // The debug info is placed directly before the block, with no separator.
        val baseInfo = "$baseDebugInfo$info"
        val baseContent = contentView.findViewById<TextView>(R.id.info_base_content)
        val baseTitle = contentView.findViewById<TextView>(R.id.info_title)
        baseTitle.text = "App基础信息"
        baseContent.text = baseInfo
        val kitContent = contentView.findViewById<TextView>(R.id.info_kit_content)
        // Lets a long kit list scroll inside its TextView.
        kitContent.movementMethod = ScrollingMovementMethod.getInstance()
        kitContent.text = kitVersion.toString()
        return this
    }

    companion object {

        /**
         * This is the only entry point, since the constructor is private, and each call builds a
         * new dialog.
         */
        @JvmStatic
        fun create(context: Context): IGZLBasicInfoDialog {
            return GZLBasicInfoDialogManager(context)
        }
    }
}
