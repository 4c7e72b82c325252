package com.calverex.smart.device.offlinereminder.usecase.api.di.provider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Named

/** The coroutine dispatchers the offline-reminder module runs on. */
@Module
@InstallIn(SingletonComponent::class)
class DispatcherProvider {
    @Provides
    @Named("io")
    fun providerIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Named("main")
    fun providerMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    @Provides
    @Named("default")
    fun providerDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    @Named("unconfined")
    fun providerUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.Unconfined
}
