/*
 * Builds a DefaultRecommendRepository whose only dependency is an ISceneService, obtained from a
 * provider when get() runs.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultRecommendRepository_Factory implements Factory<DefaultRecommendRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  public DefaultRecommendRepository_Factory(Provider<ISceneService> sceneServiceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DefaultRecommendRepository get() {
    // A new repository is created on each call; whether the service is shared depends on how its
    // provider is bound.
    return newInstance(sceneServiceProvider.get());
  }

  public static DefaultRecommendRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider) {
    return new DefaultRecommendRepository_Factory(sceneServiceProvider);
  }

  /**
   * Takes a resolved service directly, so callers can construct the repository without going
   * through Dagger providers.
   */
  public static DefaultRecommendRepository newInstance(ISceneService sceneService) {
    return new DefaultRecommendRepository(sceneService);
  }
}
