package com.calverex.smart.device.offlinereminder.usecase.api.di.provider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the offline-reminder module runs on. */
@Module
@InstallIn(SingletonComponent::class)
class DispatcherProvider {
    @Provides
    fun providerIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    fun providerMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    @Provides
    fun providerDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    fun providerUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.Unconfined
}
