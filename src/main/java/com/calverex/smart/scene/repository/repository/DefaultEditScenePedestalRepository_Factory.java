/*
 * Produces DefaultEditScenePedestalRepository through its no-argument constructor. Because it has
 * no dependencies, the factory itself carries no state and is shared.
 */
package com.calverex.smart.scene.repository.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultEditScenePedestalRepository_Factory implements Factory<DefaultEditScenePedestalRepository> {
  @Override
  public DefaultEditScenePedestalRepository get() {
    return newInstance();
  }

  public static DefaultEditScenePedestalRepository_Factory create() {
    // Returns the one shared factory rather than allocating a new one on each call.
    return InstanceHolder.INSTANCE;
  }

  public static DefaultEditScenePedestalRepository newInstance() {
    // A new repository is allocated on each call.
    return new DefaultEditScenePedestalRepository();
  }

  private static final class InstanceHolder {
    private static final DefaultEditScenePedestalRepository_Factory INSTANCE = new DefaultEditScenePedestalRepository_Factory();
  }
}
