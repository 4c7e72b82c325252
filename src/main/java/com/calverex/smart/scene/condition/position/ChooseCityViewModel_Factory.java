/*
 * Builds ChooseCityViewModel instances for the graph from four providers: a coordinate-to-city
 * locator, a city list loader, a family setting use case and an Android Context. Each get resolves
 * all four providers and forwards them to newInstance in constructor order. create wraps the
 * providers without resolving any of them, and newInstance builds the view model directly from
 * resolved values.
 */
package com.calverex.smart.scene.condition.position;

import android.content.Context;

import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChooseCityViewModel_Factory implements Factory<ChooseCityViewModel> {
  private final Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider;

  private final Provider<LoadCityListUseCase> loadCityListUseCaseProvider;

  private final Provider<FamilySettingUseCase> familySettingUseCaseProvider;

  /**
   * Supplies the Context given to the view model as its fourth constructor argument; which Context
   * this is depends on the binding in the graph.
   */
  private final Provider<Context> contextProvider;

  public ChooseCityViewModel_Factory(
      Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider,
      Provider<LoadCityListUseCase> loadCityListUseCaseProvider,
      Provider<FamilySettingUseCase> familySettingUseCaseProvider,
      Provider<Context> contextProvider) {
    this.locateCityByCoordinateUseCaseProvider = locateCityByCoordinateUseCaseProvider;
    this.loadCityListUseCaseProvider = loadCityListUseCaseProvider;
    this.familySettingUseCaseProvider = familySettingUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChooseCityViewModel get() {
    // All four providers are queried on every call, so each new view model gets whatever the
    // bindings return at that moment.
    return newInstance(locateCityByCoordinateUseCaseProvider.get(), loadCityListUseCaseProvider.get(), familySettingUseCaseProvider.get(), contextProvider.get());
  }

  public static ChooseCityViewModel_Factory create(
      Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider,
      Provider<LoadCityListUseCase> loadCityListUseCaseProvider,
      Provider<FamilySettingUseCase> familySettingUseCaseProvider,
      Provider<Context> contextProvider) {
    // Only stores the providers; no dependency is created until get runs.
    return new ChooseCityViewModel_Factory(locateCityByCoordinateUseCaseProvider, loadCityListUseCaseProvider, familySettingUseCaseProvider, contextProvider);
  }

  public static ChooseCityViewModel newInstance(
      LocateCityByCoordinateUseCase locateCityByCoordinateUseCase,
      LoadCityListUseCase loadCityListUseCase, FamilySettingUseCase familySettingUseCase,
      Context context) {
    // The argument order here fixes the order that get must follow when it resolves the providers.
    return new ChooseCityViewModel(locateCityByCoordinateUseCase, loadCityListUseCase, familySettingUseCase, context);
  }
}
