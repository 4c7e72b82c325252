/*
 * Builds TimerViewModel instances for Dagger from three providers: the scene-loading use case, the
 * condition-update use case and a Context. get() reads one value from each provider at call time
 * and passes them to newInstance() in constructor order. create() wraps a set of providers in a
 * new factory. newInstance() builds a view model directly from values already in hand.
 */
package com.calverex.smart.scene.condition.timer;

import android.content.Context;

import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimerViewModel_Factory implements Factory<TimerViewModel> {
  // The field holds the provider, not the use case, so the use case is resolved only when get()
  // runs.
  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  private final Provider<Context> contextProvider;

  public TimerViewModel_Factory(Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<Context> contextProvider) {
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimerViewModel get() {
    // The providers are called in the order load use case, update use case, context, which matches
    // the parameter order of newInstance() and the TimerViewModel constructor.
    return newInstance(loadEditSceneUseCaseProvider.get(), updateEditConditionUseCaseProvider.get(), contextProvider.get());
  }

  public static TimerViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<Context> contextProvider) {
    return new TimerViewModel_Factory(loadEditSceneUseCaseProvider, updateEditConditionUseCaseProvider, contextProvider);
  }

  public static TimerViewModel newInstance(LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateEditConditionUseCase updateEditConditionUseCase, Context context) {
    // Only forwards to the constructor and adds no scoping, so each call returns a separate
    // TimerViewModel.
    return new TimerViewModel(loadEditSceneUseCase, updateEditConditionUseCase, context);
  }
}
