/*
 * Exposes the key from LockMemberViewModel_HiltModules.KeyModule.provide as a Factory of String.
 * One lazily created shared instance is returned by create.
 */
package com.calverex.smart.scene.condition.member;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LockMemberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LockMemberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = LockMemberViewModel_HiltModules.KeyModule.provide();
    // A null from the module is rejected here with a NullPointerException instead of being stored
    // as the key.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * Initialization-on-demand holder: INSTANCE is constructed on the first call to create, and only
   * once.
   */
  private static final class InstanceHolder {
    private static final LockMemberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LockMemberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
