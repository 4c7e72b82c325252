/*
 * Supplies the main CoroutineDispatcher to Dagger from the DispatcherProvider module. create and
 * the constructor only store the module. get() and the static providerMainDispatcher call the
 * module method and refuse a null return.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class DispatcherProvider_ProviderMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  public DispatcherProvider_ProviderMainDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providerMainDispatcher(module);
  }

  public static DispatcherProvider_ProviderMainDispatcherFactory create(DispatcherProvider module) {
    return new DispatcherProvider_ProviderMainDispatcherFactory(module);
  }

  public static CoroutineDispatcher providerMainDispatcher(DispatcherProvider instance) {
    CoroutineDispatcher dispatcher = instance.providerMainDispatcher();
    // A null from the module ends in an exception here, so no null dependency reaches callers.
    Preconditions.checkNotNullFromProvides(dispatcher);
    return dispatcher;
  }
}
