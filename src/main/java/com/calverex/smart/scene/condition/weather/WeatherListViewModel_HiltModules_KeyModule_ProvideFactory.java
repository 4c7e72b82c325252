/*
 * Supplies, as a Dagger Factory of String, the value of
 * WeatherListViewModel_HiltModules.KeyModule.provide(), checked so it is never null. Because the
 * factory keeps no state, create() hands back one shared instance held in a lazily loaded holder
 * class.
 */
package com.calverex.smart.scene.condition.weather;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WeatherListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WeatherListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class is initialized on first access, and that class initialization makes
    // creating the single instance thread-safe.
    return InstanceHolder.INSTANCE;
  }

  // A null from KeyModule.provide() makes this throw a NullPointerException, so callers never
  // receive null.
  public static String provide() {
    // get() and provide() return the same value: KeyModule.provide() passed through
    // Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(WeatherListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WeatherListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeatherListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
