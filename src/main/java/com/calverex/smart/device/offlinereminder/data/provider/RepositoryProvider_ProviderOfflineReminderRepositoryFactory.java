/*
 * Supplies the offline reminder repository to Dagger by delegating to the RepositoryProvider
 * module. get() pulls an OfflineBusiness from its provider and passes it, with the module, to the
 * static providerOfflineReminderRepository, which rejects a null result. create builds the factory
 * from the module and the provider. The static method can also be called on its own when an
 * OfflineBusiness is already resolved.
 */
package com.calverex.smart.device.offlinereminder.data.provider;

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryProvider_ProviderOfflineReminderRepositoryFactory implements Factory<IOfflineReminderRepository> {
  /**
   * The module whose providerOfflineReminderRepository builds the repository; this factory adds
   * only the null check.
   */
  private final RepositoryProvider module;

  private final Provider<OfflineBusiness> businessProvider;

  public RepositoryProvider_ProviderOfflineReminderRepositoryFactory(RepositoryProvider module,
      Provider<OfflineBusiness> businessProvider) {
    this.module = module;
    this.businessProvider = businessProvider;
  }

  @Override
  public IOfflineReminderRepository get() {
    // Nothing is cached here, so each call reads businessProvider again and asks the module again.
    return providerOfflineReminderRepository(module, businessProvider.get());
  }

  public static RepositoryProvider_ProviderOfflineReminderRepositoryFactory create(
      RepositoryProvider module, Provider<OfflineBusiness> businessProvider) {
    return new RepositoryProvider_ProviderOfflineReminderRepositoryFactory(module, businessProvider);
  }

  public static IOfflineReminderRepository providerOfflineReminderRepository(RepositoryProvider instance,
      OfflineBusiness business) {
    IOfflineReminderRepository repository = instance.providerOfflineReminderRepository(business);
    // Throws if the module returned null, so callers never receive a null repository.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
