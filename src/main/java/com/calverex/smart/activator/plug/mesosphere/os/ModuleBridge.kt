/*
 * Starts the device guide flow. It checks an optional category, picks a config mode, records the
 * category in ActivatorContext, and launches a DEVICE_GUIDE MesosphereBean through
 * ActivatorMesophereKit.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext

object ModuleBridge {

    fun launch(context: Context, mode: Int? = -1, levelThirdBean: CategoryLevelThirdBean? = null, gwId: String? = null) {
        // A null mode becomes -1, the same as the default, and the fallback check below treats -1
        // as invalid.
        var realMode: Int? = mode ?: -1
        // A category with a non-empty sale value, or with no link modes, stops the launch before
        // anything is recorded.
        if (levelThirdBean!=null) {
            if (!TextUtils.isEmpty(levelThirdBean.sale)) {
                return
            }
            if (levelThirdBean.linkModes.isNullOrEmpty()) {
                return
            }
            val linkModeTypes = levelThirdBean.linkModeTypes

            // An invalid mode falls back to the category's first link mode type.
            if (realMode != null && (realMode <0 || ConfigModeEnum.getFromType(realMode) == null) && !linkModeTypes.isNullOrEmpty()) {
                // For example, mode -1 with link mode types [2, 5] becomes 2. Without a category,
                // the mode passes through unchanged.
                realMode = linkModeTypes[0]
            }

            ActivatorContext.setTargetActivatorCategory(levelThirdBean)
        }
        val data = MesosphereBean(ActivatorPlugRouterName.DEVICE_GUIDE).apply {
            this.mode = realMode!!;
            this.levelThirdBean = levelThirdBean
            this.gwId = gwId
        }
        ActivatorMesophereKit.launch(context, data)
    }
}
