/*
 * Hilt module that binds INetSettingUsecase to one DefaultNetSettingUsecase for the whole
 * application, and IUsecaseEntryPoint hands out that same instance.
 */
package com.calverex.smart.device.net.usecase.provider

import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase
import com.calverex.smart.device.net.usecase.usecase.DefaultNetSettingUsecase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class UsecaseProvider {

    @Provides
    @Singleton
    fun providerNetSettingUsecase(): INetSettingUsecase {
        // Built directly rather than through its @Inject constructor, and @Singleton keeps it the
        // only instance in SingletonComponent.
        return DefaultNetSettingUsecase()
    }
}
