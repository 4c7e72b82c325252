/*
 * Wraps RepositoryModule.provideEditSceneRepository for Dagger, producing an EditSceneRepository
 * from an EditScenePedestalRepository over SceneCondition, SceneAction and NormalScene. The
 * pedestal repository comes from a provider that is resolved at each get(). It then goes through
 * the static helper, which calls the module and refuses a null result. The generic arguments must
 * match those of the pedestal repository binding exactly, because Dagger keys bindings by their
 * full type.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideEditSceneRepositoryFactory implements Factory<EditSceneRepository> {
  private final RepositoryModule module;

  /**
   * Resolved only inside get(), so creating this factory never triggers construction of the
   * pedestal repository.
   */
  private final Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> sceneEditScenePedestalRepositoryProvider;

  public RepositoryModule_ProvideEditSceneRepositoryFactory(RepositoryModule module,
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> sceneEditScenePedestalRepositoryProvider) {
    this.module = module;
    this.sceneEditScenePedestalRepositoryProvider = sceneEditScenePedestalRepositoryProvider;
  }

  @Override
  public EditSceneRepository get() {
    return provideEditSceneRepository(module, sceneEditScenePedestalRepositoryProvider.get());
  }

  /**
   * Takes the same arguments as the constructor and resolves nothing.
   */
  public static RepositoryModule_ProvideEditSceneRepositoryFactory create(RepositoryModule module,
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> sceneEditScenePedestalRepositoryProvider) {
    return new RepositoryModule_ProvideEditSceneRepositoryFactory(module, sceneEditScenePedestalRepositoryProvider);
  }

  public static EditSceneRepository provideEditSceneRepository(RepositoryModule instance,
      EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> sceneEditScenePedestalRepository) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEditSceneRepository(sceneEditScenePedestalRepository));
  }
}
