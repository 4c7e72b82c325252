/*
 * Supplies, as a Dagger Factory of String, the value of
 * TimerViewModel_HiltModules.KeyModule.provide(), checked so it is never null. The factory holds
 * no state, so create() always returns one shared instance.
 */
package com.calverex.smart.scene.condition.timer;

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
public final class TimerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TimerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded on the first create() call, and class initialization makes building
    // INSTANCE thread-safe without locks.
    return InstanceHolder.INSTANCE;
  }

  // get() and provide() return the same value: KeyModule.provide() passed through
  // Preconditions.checkNotNullFromProvides.
  public static String provide() {
    // If KeyModule.provide() returned null, this would throw a NullPointerException instead of
    // putting null into the graph.
    return Preconditions.checkNotNullFromProvides(TimerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TimerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
