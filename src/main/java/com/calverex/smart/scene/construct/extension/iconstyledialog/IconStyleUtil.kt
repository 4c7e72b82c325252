package com.calverex.smart.scene.construct.extension.iconstyledialog

import android.app.AlertDialog
import android.content.Context
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean

/** Told the choice of each page of the style dialog, by page index. */
fun interface SceneSceneDialogChooseReturnListener<T> {
    fun onChoose(data: T)
}

/**
 * The scene style dialog: one page a look (cover colour, icon), each a list of its choices starting
 * at the bean's current one; after the last page the choices go back by page index.
 */
object IconStyleUtil {
    @JvmSuppressWildcards
    fun showDialog(
        context: Context,
        pages: List<SceneContentViewPagerBean>,
        listener: SceneSceneDialogChooseReturnListener<Map<Int, Any?>>
    ) {
        val chosen = LinkedHashMap<Int, Any?>()
        pages.forEachIndexed { index, page -> chosen[index] = page.contentTypeViewBean?.currentObject }
        showPage(context, pages, 0, chosen, listener)
    }

    private fun showPage(
        context: Context,
        pages: List<SceneContentViewPagerBean>,
        index: Int,
        chosen: MutableMap<Int, Any?>,
        listener: SceneSceneDialogChooseReturnListener<Map<Int, Any?>>
    ) {
        if (index >= pages.size) {
            listener.onChoose(chosen)
            return
        }
        val page = pages[index]
        val items: Array<String> = when (val bean = page.contentTypeViewBean) {
            is SceneContentTypePaletteBean -> bean.colors ?: emptyArray()
            is SceneContentTypeChooseImageBeanScene -> bean.imageUris ?: emptyArray()
            else -> emptyArray()
        }
        AlertDialog.Builder(context)
            .setTitle(page.title)
            .setSingleChoiceItems(items, items.indexOf(chosen[index])) { _, which -> chosen[index] = items[which] }
            .setPositiveButton(android.R.string.ok) { _, _ -> showPage(context, pages, index + 1, chosen, listener) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
