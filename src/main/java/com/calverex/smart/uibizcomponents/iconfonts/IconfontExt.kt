package com.calverex.smart.uibizcomponents.iconfonts

import android.widget.TextView

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService

/**
 * Shows the icon [key] in this view: the text is the key, drawn in the icon font of the app's icon font
 * service, whose ligatures turn a key into its glyph. One font serves every [style]; with no icon font
 * service the view keeps its typeface.
 */
fun TextView.setIconfont(style: String?, key: String) {
    val service = MicroServiceManager.getInstance()
        .findServiceByInterface<AbsIconFontService>(AbsIconFontService::class.java.name)
    service?.loadIconFont()?.let { typeface = it }
    text = key
}
