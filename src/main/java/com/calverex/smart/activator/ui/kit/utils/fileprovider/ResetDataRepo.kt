package com.calverex.smart.activator.ui.kit.utils.fileprovider

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext

/**
 * What the reset guide shows for the category being added: whether it pairs over Wi-Fi only, and
 * whether a scan mode has new guide data of its own.
 */
object ResetDataRepo {

    interface ResetDataProvider {
        fun onlySupportWifi(): Boolean

        fun isScanActiveShowNewGuideData(mode: Int): Boolean
    }

    private val categoryProvider = object : ResetDataProvider {
        /** True when every link mode of the chosen category is a Wi-Fi way (EZ or AP). */
        override fun onlySupportWifi(): Boolean {
            val modes = ActivatorContext.getTargetActivatorCategory()?.linkModeTypes
            return !modes.isNullOrEmpty() &&
                modes.all { it == ConfigModeEnum.EZ.type || it == ConfigModeEnum.AP.type }
        }

        /** No new scan guide data is in the app, so scan modes keep the code screen. */
        override fun isScanActiveShowNewGuideData(mode: Int): Boolean = false
    }

    fun dataProvider(): ResetDataProvider = categoryProvider
}
