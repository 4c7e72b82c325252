/*
 * Dagger factory that supplies the String key from ExceptionDetailViewModel_HiltModules.KeyModule.
 * get() delegates to the static provide(), so both return the same checked value. create() always
 * returns one shared instance because the factory holds no state.
 */
package com.calverex.smart.scene.record.exception;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is a nested class, so the single instance is built on first use, with the
    // JVM's class-initialization thread safety.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns the String from ExceptionDetailViewModel_HiltModules.KeyModule.provide(), passed
   * through Preconditions.checkNotNullFromProvides.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ExceptionDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
