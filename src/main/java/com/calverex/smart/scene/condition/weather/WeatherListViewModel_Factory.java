/*
 * Builds WeatherListViewModel instances for Dagger from providers of the weather-list use case and
 * the scene-loading use case. get() reads both providers at call time and passes the values to
 * newInstance() in constructor order. create() is the static way to wrap providers in a factory.
 * newInstance() builds a view model directly from ready values.
 */
package com.calverex.smart.scene.condition.weather;

import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;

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
public final class WeatherListViewModel_Factory implements Factory<WeatherListViewModel> {
  // The provider itself is stored, so the weather-list use case is obtained only when get() is
  // called.
  private final Provider<LoadWeatherListUseCase> loadWeatherListUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  public WeatherListViewModel_Factory(Provider<LoadWeatherListUseCase> loadWeatherListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    this.loadWeatherListUseCaseProvider = loadWeatherListUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
  }

  @Override
  public WeatherListViewModel get() {
    // The weather-list use case comes first and the scene-loading one second, matching the
    // constructor's parameter order.
    return newInstance(loadWeatherListUseCaseProvider.get(), loadEditSceneUseCaseProvider.get());
  }

  public static WeatherListViewModel_Factory create(
      Provider<LoadWeatherListUseCase> loadWeatherListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    return new WeatherListViewModel_Factory(loadWeatherListUseCaseProvider, loadEditSceneUseCaseProvider);
  }

  public static WeatherListViewModel newInstance(LoadWeatherListUseCase loadWeatherListUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase) {
    // Adds nothing beyond the constructor call, so every call gives a new WeatherListViewModel.
    return new WeatherListViewModel(loadWeatherListUseCase, loadEditSceneUseCase);
  }
}
