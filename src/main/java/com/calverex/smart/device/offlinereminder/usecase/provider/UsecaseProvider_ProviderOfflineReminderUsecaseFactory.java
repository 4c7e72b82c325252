/*
 * Supplies the offline reminder use case to Dagger by asking the UsecaseProvider module for it.
 * The factory sits between the repository binding and the use case. get() first resolves an
 * IOfflineReminderRepository from repositoryProvider, then passes it with the module to the static
 * providerOfflineReminderUsecase, which rejects a null result. create builds the factory from the
 * module and the repository provider.
 */
package com.calverex.smart.device.offlinereminder.usecase.provider;

import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class UsecaseProvider_ProviderOfflineReminderUsecaseFactory implements Factory<IDevOfflineReminderUsecase> {
  private final UsecaseProvider module;

  private final Provider<IOfflineReminderRepository> repositoryProvider;

  public UsecaseProvider_ProviderOfflineReminderUsecaseFactory(UsecaseProvider module,
      Provider<IOfflineReminderRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IDevOfflineReminderUsecase get() {
    // The repository is resolved before the module runs, so a failure in the repository chain
    // surfaces here before the use case is built.
    return providerOfflineReminderUsecase(module, repositoryProvider.get());
  }

  public static UsecaseProvider_ProviderOfflineReminderUsecaseFactory create(
      UsecaseProvider module, Provider<IOfflineReminderRepository> repositoryProvider) {
    return new UsecaseProvider_ProviderOfflineReminderUsecaseFactory(module, repositoryProvider);
  }

  public static IDevOfflineReminderUsecase providerOfflineReminderUsecase(
      UsecaseProvider instance, IOfflineReminderRepository repository) {
    IDevOfflineReminderUsecase usecase = instance.providerOfflineReminderUsecase(repository);
    Preconditions.checkNotNullFromProvides(usecase);
    return usecase;
  }
}
