/*
 * Builds a DefaultLogRepository from an ISceneService and a SceneDataBase, holding both as
 * providers until get() resolves them and hands them to newInstance.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultLogRepository_Factory implements Factory<DefaultLogRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  /**
   * Although it is named logDb here, it has the same SceneDataBase type that other factories in
   * this package request, so it is filled by whichever SceneDataBase binding the graph holds.
   */
  private final Provider<SceneDataBase> logDbProvider;

  public DefaultLogRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> logDbProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.logDbProvider = logDbProvider;
  }

  @Override
  public DefaultLogRepository get() {
    // Resolves the service and then the database, matching the constructor's parameter order, and
    // builds a new repository.
    return newInstance(sceneServiceProvider.get(), logDbProvider.get());
  }

  public static DefaultLogRepository_Factory create(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> logDbProvider) {
    return new DefaultLogRepository_Factory(sceneServiceProvider, logDbProvider);
  }

  public static DefaultLogRepository newInstance(ISceneService sceneService, SceneDataBase logDb) {
    return new DefaultLogRepository(sceneService, logDb);
  }
}
