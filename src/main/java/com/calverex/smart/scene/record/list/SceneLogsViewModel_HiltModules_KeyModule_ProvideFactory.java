/*
 * Dagger factory supplying the String key from SceneLogsViewModel_HiltModules.KeyModule. The value
 * passes through Preconditions.checkNotNullFromProvides, so a null from provide() fails here
 * instead of reaching callers.
 */
package com.calverex.smart.scene.record.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // A stateless factory, so one lazily built holder instance is shared by all callers.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SceneLogsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
