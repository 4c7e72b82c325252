/*
 * Returns the String key from ChooseCityViewModel_HiltModules.KeyModule.provide through a single
 * shared factory, and get delegates to the static provide.
 */
package com.calverex.smart.scene.condition.position;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = ChooseCityViewModel_HiltModules.KeyModule.provide();
    // Turns a null key from the module into an immediate NullPointerException.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * The nested class postpones creating INSTANCE until create first touches it, and the JVM runs
   * that initialization only once.
   */
  private static final class InstanceHolder {
    private static final ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
