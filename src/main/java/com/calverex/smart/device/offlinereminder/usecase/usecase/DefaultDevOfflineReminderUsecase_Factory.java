/*
 * Builds DefaultDevOfflineReminderUsecase instances for Dagger by calling the constructor
 * directly. get() resolves an IOfflineReminderRepository from the stored provider and passes it to
 * newInstance. create wraps a provider in a new factory, and newInstance can be used alone when a
 * repository is already at hand.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase;

import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DefaultDevOfflineReminderUsecase_Factory implements Factory<DefaultDevOfflineReminderUsecase> {
  private final Provider<IOfflineReminderRepository> repositoryProvider;

  public DefaultDevOfflineReminderUsecase_Factory(
      Provider<IOfflineReminderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DefaultDevOfflineReminderUsecase get() {
    return newInstance(repositoryProvider.get());
  }

  public static DefaultDevOfflineReminderUsecase_Factory create(
      Provider<IOfflineReminderRepository> repositoryProvider) {
    return new DefaultDevOfflineReminderUsecase_Factory(repositoryProvider);
  }

  /**
   * The repository goes straight to the constructor without any null check.
   */
  public static DefaultDevOfflineReminderUsecase newInstance(IOfflineReminderRepository repository) {
    return new DefaultDevOfflineReminderUsecase(repository);
  }
}
