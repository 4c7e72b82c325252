/*
 * Builds OfflineReminderRepository instances for Dagger by calling the constructor directly, with
 * no module involved. get() resolves an OfflineBusiness from the provider and hands it to
 * newInstance, and create wraps a provider in a new factory.
 */
package com.calverex.smart.device.offlinereminder.data.repository;

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class OfflineReminderRepository_Factory implements Factory<OfflineReminderRepository> {
  private final Provider<OfflineBusiness> businessProvider;

  public OfflineReminderRepository_Factory(Provider<OfflineBusiness> businessProvider) {
    this.businessProvider = businessProvider;
  }

  @Override
  public OfflineReminderRepository get() {
    // Each call constructs a new repository, because this factory keeps no instance.
    return newInstance(businessProvider.get());
  }

  public static OfflineReminderRepository_Factory create(
      Provider<OfflineBusiness> businessProvider) {
    return new OfflineReminderRepository_Factory(businessProvider);
  }

  public static OfflineReminderRepository newInstance(OfflineBusiness business) {
    return new OfflineReminderRepository(business);
  }
}
