/*
 * Supplies the default CoroutineDispatcher to Dagger by calling the DispatcherProvider module.
 * get() forwards to the static providerDefaultDispatcher, which rejects a null result before
 * returning it, and create only wraps the module.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class DispatcherProvider_ProviderDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  public DispatcherProvider_ProviderDefaultDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providerDefaultDispatcher(module);
  }

  public static DispatcherProvider_ProviderDefaultDispatcherFactory create(
      DispatcherProvider module) {
    return new DispatcherProvider_ProviderDefaultDispatcherFactory(module);
  }

  public static CoroutineDispatcher providerDefaultDispatcher(DispatcherProvider instance) {
    CoroutineDispatcher dispatcher = instance.providerDefaultDispatcher();
    // Throws if the module returned null, so this dispatcher binding never resolves to null.
    Preconditions.checkNotNullFromProvides(dispatcher);
    return dispatcher;
  }
}
