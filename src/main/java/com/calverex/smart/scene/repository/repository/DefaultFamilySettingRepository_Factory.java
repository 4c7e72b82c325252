/*
 * Builds a DefaultFamilySettingRepository backed only by SceneDataBase; it takes no ISceneService.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultFamilySettingRepository_Factory implements Factory<DefaultFamilySettingRepository> {
  private final Provider<SceneDataBase> sceneDbProvider;

  public DefaultFamilySettingRepository_Factory(Provider<SceneDataBase> sceneDbProvider) {
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public DefaultFamilySettingRepository get() {
    // The database is resolved on every get() and passed to the constructor through newInstance,
    // producing a new repository on each call.
    return newInstance(sceneDbProvider.get());
  }

  public static DefaultFamilySettingRepository_Factory create(
      Provider<SceneDataBase> sceneDbProvider) {
    return new DefaultFamilySettingRepository_Factory(sceneDbProvider);
  }

  /**
   * Static construction path that works without a provider.
   */
  public static DefaultFamilySettingRepository newInstance(SceneDataBase sceneDb) {
    return new DefaultFamilySettingRepository(sceneDb);
  }
}
