/*
 * Builds the ScenePedestalRepository over NormalScene for Dagger from three inputs: an
 * ISceneService, a SceneDataBase and an Android Context. get() resolves the providers in the order
 * service, database, context. It hands the results to the static helper, which calls
 * RepositoryModule.provideScenePedestalRepository and throws a NullPointerException if that call
 * returns null. All three providers are stored at construction, but none is called until get().
 */
package com.calverex.smart.scene.repository.di;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideScenePedestalRepositoryFactory implements Factory<ScenePedestalRepository<NormalScene>> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  /**
   * This is the same SceneDataBase type that the log, condition and family factories request and
   * that RepositoryModule_ProvideSceneDbFactory produces.
   */
  private final Provider<SceneDataBase> sceneDbProvider;

  /**
   * This is the same Context type that RepositoryModule_ProvideSceneDbFactory takes.
   */
  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideScenePedestalRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScenePedestalRepository<NormalScene> get() {
    return provideScenePedestalRepository(module, sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get());
  }

  public static RepositoryModule_ProvideScenePedestalRepositoryFactory create(
      RepositoryModule module, Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideScenePedestalRepositoryFactory(module, sceneServiceProvider, sceneDbProvider, contextProvider);
  }

  public static ScenePedestalRepository<NormalScene> provideScenePedestalRepository(
      RepositoryModule instance, ISceneService sceneService, SceneDataBase sceneDb,
      Context context) {
    // The arguments must stay in the parameter order of the module method: service, database, then
    // context.
    return Preconditions.checkNotNullFromProvides(instance.provideScenePedestalRepository(sceneService, sceneDb, context));
  }
}
