package com.calverex.smart.device.net.usecase.provider;

import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class UsecaseProvider_ProviderNetSettingUsecaseFactory implements Factory<INetSettingUsecase> {
  private final UsecaseProvider module;

  public UsecaseProvider_ProviderNetSettingUsecaseFactory(UsecaseProvider module) {
    this.module = module;
  }

  @Override
  public INetSettingUsecase get() {
    return providerNetSettingUsecase(module);
  }

  public static UsecaseProvider_ProviderNetSettingUsecaseFactory create(UsecaseProvider module) {
    return new UsecaseProvider_ProviderNetSettingUsecaseFactory(module);
  }

  public static INetSettingUsecase providerNetSettingUsecase(UsecaseProvider instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerNetSettingUsecase());
  }
}
