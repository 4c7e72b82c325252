/*
 * Shows a selectable text summary of the app id, user ids, device and container and kit versions,
 * and relabels the ok button so that it copies that text to the clipboard. createContentView
 * builds the TextView during the base onViewCreated. The overridden onViewCreated then fills in
 * the text, and onConfirm reads it back when copying. The cancel button keeps the base behaviour
 * and just closes the dialog.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.R

class DToolsInfoFragment : DToolsBaseFragment() {

    /**
     * Assigned in createContentView, which the base onViewCreated calls before this class sets the
     * text.
     */
    private lateinit var textView: TextView

    override fun createContentView(parent: ViewGroup): View {
        textView = TextView(context)
        textView.isEnabled = true
        textView.setTextIsSelectable(true)
        textView.isLongClickable = true
        textView.textSize = 14f
        textView.setTextColor(resources.getColor(R.color.dtools_miniapp_main_color))
        textView.setLineSpacing(8f, 1f)
        val layoutParam = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Margins are raw pixels, so the visible inset varies with screen density.
        layoutParam.setMargins(30, 30, 30, 30)
        textView.layoutParams = layoutParam
        return textView
    }

    @SuppressLint("all")
    override fun onConfirm(): Boolean {
        val clipboardManager = getActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("小程序本地调试工具信息", textView.text.toString())
        val description = clipData.description
        // Mark the copied content as sensitive so clipboard previews hide it
        val bundle = PersistableBundle()
        bundle.putBoolean("android.content.extra.IS_SENSITIVE", true)
        description.setExtras(bundle)
        clipboardManager.setPrimaryClip(clipData)
        ToastUtils.showToastText("已复制到粘贴板")
        // Returning true lets the base class dismiss the dialog after copying.
        return true
    }

    @SuppressLint("all")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run first, because super creates textView through createContentView.
        super.onViewCreated(view, savedInstanceState)
        val deviceInfo =
            "${Build.BRAND}, ${Build.PRODUCT}, ${Build.MODEL}, ${Build.VERSION.RELEASE}"
        val stringBuilder = StringBuilder()
        // Each version map entry becomes an indented "key: value" line, so {a=1, b=2} yields "   -
        // a: 1\n   - b: 2\n". A null map leaves the kit section empty.
        GZLMiniAppVersion.getVersionMap()?.forEach {
            stringBuilder.append("   - ${it.key}: ${it.value}\n")
        }
        textView.setText(
            "AppId: ${GZLMiniAppUtil.getAppId()}" +
                "\n用户id: ${GZLMiniAppUtil.getUid()}" +
                "\n用户id MD5: ${GZLMiniAppUtil.getWhiteMark()}" +
                "\n手机设备: $deviceInfo" +
                "\n容器(SDK)版本: ${GZLMiniAppVersion.getVersion()}" +
                "\nKit版本: \n${stringBuilder}"
        )
    }
    @SuppressLint("all")
    override fun getOkText(): String {
        return "复制"
    }
}
