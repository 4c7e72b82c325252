/*
 * Entry point installed in the singleton component, through which Hilt injects the App instance by
 * calling injectApp.
 */
package com.solvivik.smart.mifei;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = App.class
)
@GeneratedEntryPoint
public interface App_GeneratedInjector {
  void injectApp(App app);
}
