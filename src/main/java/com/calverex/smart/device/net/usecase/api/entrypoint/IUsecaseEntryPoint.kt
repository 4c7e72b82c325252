/*
 * Exposes the singleton INetSettingUsecase binding through a Hilt entry point, so that classes
 * Hilt cannot inject can still fetch it.
 */
package com.calverex.smart.device.net.usecase.api.entrypoint

import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface IUsecaseEntryPoint {
    fun netSettingUsecasePoint(): INetSettingUsecase
}
