/*
 * Builds DefaultEditSceneRepository on top of an EditScenePedestalRepository typed for
 * SceneCondition, SceneAction and NormalScene. The pedestal repository arrives as a provider and
 * is resolved only inside get(), which passes it through newInstance to the constructor.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultEditSceneRepository_Factory implements Factory<DefaultEditSceneRepository> {
  /**
   * The generic parameters must match the binding exactly, so a pedestal repository typed for
   * other condition, action or scene classes would not satisfy this provider.
   */
  private final Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepositoryProvider;

  public DefaultEditSceneRepository_Factory(
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepositoryProvider) {
    this.editScenePedestalRepositoryProvider = editScenePedestalRepositoryProvider;
  }

  @Override
  public DefaultEditSceneRepository get() {
    // Each call resolves the provider again and wraps the result in a new
    // DefaultEditSceneRepository.
    return newInstance(editScenePedestalRepositoryProvider.get());
  }

  public static DefaultEditSceneRepository_Factory create(
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepositoryProvider) {
    return new DefaultEditSceneRepository_Factory(editScenePedestalRepositoryProvider);
  }

  public static DefaultEditSceneRepository newInstance(
      EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> editScenePedestalRepository) {
    return new DefaultEditSceneRepository(editScenePedestalRepository);
  }
}
