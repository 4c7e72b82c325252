/*
 * Serves as the single entry point of the activation kit. Each getter returns a shared
 * implementation of one activator interface, covering Bluetooth config, common business
 * operations, activation, device scanning and Matter operations.
 */
package com.calverex.smart.activator.core.kit

import androidx.annotation.Keep
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz
import com.calverex.smart.activator.core.kit.inter.IThingActivator
import com.calverex.smart.activator.core.kit.inter.IThingActivatorBtConfig
import com.calverex.smart.activator.core.kit.inter.IThingActivatorScanDevice
import com.calverex.smart.activator.core.kit.inter.IThingMatterOperate
import unnamed.ActivatorCommonBiz
import unnamed.ActivatorImpl
import unnamed.ActivatorScanManager
import unnamed.MatterOperateImpl

/**
 * 配网入口 kit 工具类
 */
@Keep
object ThingActivatorCoreKit {

    /**
     * 获取蓝牙配网的 Config 管理
     */
    fun getBtConfig(): IThingActivatorBtConfig {
        // The Bluetooth config comes from a getInstance call, while the other getters return the
        // named objects directly.
        return ThingActivatorBtConfig.getInstance()
    }

    fun getCommonBizOpt(): IThingActivatirCommonBiz {
        return ActivatorCommonBiz
    }

    fun getActiveManager(): IThingActivator {
        return ActivatorImpl
    }

    fun getScanDeviceManager(): IThingActivatorScanDevice {
        return ActivatorScanManager
    }

    fun getMatterOperateManager(): IThingMatterOperate {
        return MatterOperateImpl
    }
}
