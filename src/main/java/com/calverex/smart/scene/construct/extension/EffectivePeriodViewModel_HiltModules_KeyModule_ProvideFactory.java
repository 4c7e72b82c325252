package com.calverex.smart.scene.construct.extension;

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
public final class EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EffectivePeriodViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
