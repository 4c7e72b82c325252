/*
 * Builds a DefaultScenePedestalRepository from an ISceneService, a SceneDataBase and an Android
 * Context. The three providers stay unresolved until get(), which pulls one value from each in
 * declaration order and passes them through newInstance to the constructor.
 */
package com.calverex.smart.scene.repository.repository;

import android.content.Context;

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
public final class DefaultScenePedestalRepository_Factory implements Factory<DefaultScenePedestalRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  /**
   * Android Context passed straight into the repository; which Context it is depends on the
   * graph's binding.
   */
  private final Provider<Context> contextProvider;

  public DefaultScenePedestalRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultScenePedestalRepository get() {
    // Every call produces a separate repository instance.
    return newInstance(sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get());
  }

  public static DefaultScenePedestalRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider) {
    return new DefaultScenePedestalRepository_Factory(sceneServiceProvider, sceneDbProvider, contextProvider);
  }

  /**
   * Arguments reach the constructor in the order service, database, context; because each has a
   * distinct type, swapping them would not compile.
   */
  public static DefaultScenePedestalRepository newInstance(ISceneService sceneService,
      SceneDataBase sceneDb, Context context) {
    return new DefaultScenePedestalRepository(sceneService, sceneDb, context);
  }
}
