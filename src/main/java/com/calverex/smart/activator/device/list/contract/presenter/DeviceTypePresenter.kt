package com.calverex.smart.activator.device.list.contract.presenter

import android.content.Context
import android.os.Handler
import android.os.Message
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.device.list.R
import com.calverex.smart.activator.device.list.contract.model.NDeviceTypeModel
import com.calverex.smart.activator.device.list.contract.view.IDeviceTypeView
import com.calverex.smart.activator.ui.kit.bean.GrideData
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result

/**
 * Asks NDeviceTypeModel for the category catalogue and shows each answer on the device type view.
 */
class DeviceTypePresenter(context: Context, private val view: IDeviceTypeView) : Handler.Callback {
    private val handler = SafeHandler(this)
    private val model = NDeviceTypeModel(context, handler)

    fun loadLevel1() = model.requestCategoryLevel1Data()

    fun loadLevel2(level1Code: String) = model.requestCategoryLevel2Data(level1Code, 0)

    @Suppress("UNCHECKED_CAST")
    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as Result
        when (msg.what) {
            NDeviceTypeModel.MSG_QUERY_LEVEL_1_CATEGORY_SUCC -> {
                val level1 = result.obj as List<CategoryLevelOneBean>
                view.showCategoryLevel1(
                    level1.map { it.name ?: it.level1Code },
                    level1.map { it.level1Code },
                    level1.map { R.drawable.activator_placeholder_icon }
                )
            }
            NDeviceTypeModel.MSG_QUERY_LEVEL_2_CATEGORY_SUCC -> {
                val level2 = result.obj as List<CategoryLevelTwoBean>
                view.showCategoryLevel2(level2.map { group ->
                    GrideData().apply {
                        title = group.name
                        items = ArrayList<Any>(group.level3List)
                    }
                })
            }
            NDeviceTypeModel.MSG_JUDEGE_SHOW_GUIDE_SUCC -> view.showGuideSecond(result.obj as ThingGuideInfoBean)
            NDeviceTypeModel.MSG_QUERY_CATEGORY_FAIL -> view.getErrMsg(result.errorCode, result.error)
        }
        return true
    }

    fun onDestroy() {
        handler.destroy()
        model.onDestroy()
    }
}
