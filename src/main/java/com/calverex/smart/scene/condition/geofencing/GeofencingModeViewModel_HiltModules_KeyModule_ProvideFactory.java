/*
 * Supplies the String key returned by GeofencingModeViewModel_HiltModules.KeyModule.provide. One
 * shared factory object is returned by create, and its get delegates to the static provide.
 */
package com.calverex.smart.scene.condition.geofencing;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = GeofencingModeViewModel_HiltModules.KeyModule.provide();
    // Throws a NullPointerException if the module returns null, so a null key never reaches the
    // graph.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, and JVM class
   * initialization builds that single instance exactly once.
   */
  private static final class InstanceHolder {
    private static final GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
