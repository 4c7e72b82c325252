/*
 * Builds a DefaultDeviceRepository from an ISceneService and a DeviceDataSource. The factory
 * stores only providers. get() resolves both in argument order and passes them to newInstance, so
 * each call returns a new repository wired to whatever those providers yield at that moment.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultDeviceRepository_Factory implements Factory<DefaultDeviceRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  /**
   * Source of device data, handed to the repository alongside the scene service.
   */
  private final Provider<DeviceDataSource> deviceDataSourceProvider;

  public DefaultDeviceRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.deviceDataSourceProvider = deviceDataSourceProvider;
  }

  @Override
  public DefaultDeviceRepository get() {
    return newInstance(sceneServiceProvider.get(), deviceDataSourceProvider.get());
  }

  public static DefaultDeviceRepository_Factory create(Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    return new DefaultDeviceRepository_Factory(sceneServiceProvider, deviceDataSourceProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies; no null checks are
   * made here.
   */
  public static DefaultDeviceRepository newInstance(ISceneService sceneService,
      DeviceDataSource deviceDataSource) {
    return new DefaultDeviceRepository(sceneService, deviceDataSource);
  }
}
