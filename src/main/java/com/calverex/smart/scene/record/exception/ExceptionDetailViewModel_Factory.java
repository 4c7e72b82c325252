/*
 * Dagger factory that builds an ExceptionDetailViewModel from a SceneLogDetailUseCase. get() asks
 * the provider for the use case on every call and hands it to newInstance. create() and
 * newInstance() let callers build the factory or the view model directly.
 */
package com.calverex.smart.scene.record.exception;

import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExceptionDetailViewModel_Factory implements Factory<ExceptionDetailViewModel> {
  private final Provider<SceneLogDetailUseCase> sceneLogDetailUseCaseProvider;

  public ExceptionDetailViewModel_Factory(
      Provider<SceneLogDetailUseCase> sceneLogDetailUseCaseProvider) {
    this.sceneLogDetailUseCaseProvider = sceneLogDetailUseCaseProvider;
  }

  @Override
  public ExceptionDetailViewModel get() {
    // Nothing is cached, so each call constructs a new view model.
    return newInstance(sceneLogDetailUseCaseProvider.get());
  }

  public static ExceptionDetailViewModel_Factory create(
      Provider<SceneLogDetailUseCase> sceneLogDetailUseCaseProvider) {
    return new ExceptionDetailViewModel_Factory(sceneLogDetailUseCaseProvider);
  }

  public static ExceptionDetailViewModel newInstance(SceneLogDetailUseCase sceneLogDetailUseCase) {
    return new ExceptionDetailViewModel(sceneLogDetailUseCase);
  }
}
