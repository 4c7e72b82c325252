package com.calverex.smart.scene.home.dashboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NoneUISceneFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NoneUISceneFragment_GeneratedInjector {
  void injectNoneUISceneFragment(NoneUISceneFragment fragment);
}
