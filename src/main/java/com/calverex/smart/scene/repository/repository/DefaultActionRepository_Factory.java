/*
 * Builds a DefaultActionRepository from an ISceneService. get() resolves the service provider and
 * passes the result to newInstance, which calls the constructor, so every get() yields a separate
 * repository.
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
public final class DefaultActionRepository_Factory implements Factory<DefaultActionRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  public DefaultActionRepository_Factory(Provider<ISceneService> sceneServiceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DefaultActionRepository get() {
    // The provider is resolved on each call; this factory does not cache the result.
    return newInstance(sceneServiceProvider.get());
  }

  public static DefaultActionRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider) {
    return new DefaultActionRepository_Factory(sceneServiceProvider);
  }

  /**
   * Lets callers that already hold an ISceneService build the repository without a provider.
   */
  public static DefaultActionRepository newInstance(ISceneService sceneService) {
    return new DefaultActionRepository(sceneService);
  }
}
