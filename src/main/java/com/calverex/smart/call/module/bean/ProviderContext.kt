package com.calverex.smart.call.module.bean

import com.calverex.smart.call.module.api.message.ICallMessageHandlerProvider
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider

/**
 * Provider 上下文
 * 包含所有必要的 provider 实例
 */
data class ProviderContext(
    val messageHandlerProvider: ICallMessageHandlerProvider,
    val interfaceProvider: ICallInterfaceProvider
)
