/*
 * Creates SharedPreferenceStorage through its no-argument constructor, returning a new object on
 * every get() call.
 */
package com.calverex.smart.scene.repository.prefs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SharedPreferenceStorage_Factory implements Factory<SharedPreferenceStorage> {
  @Override
  public SharedPreferenceStorage get() {
    return newInstance();
  }

  public static SharedPreferenceStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedPreferenceStorage newInstance() {
    return new SharedPreferenceStorage();
  }

  /**
   * The holder class delays building the single stateless factory until create() is first called,
   * and JVM class initialization makes that first build thread-safe.
   */
  private static final class InstanceHolder {
    private static final SharedPreferenceStorage_Factory INSTANCE = new SharedPreferenceStorage_Factory();
  }
}
