/*
 * Base activity that performs Hilt member injection for SceneLogDetailActivity. The constructor
 * registers a context-available listener, so inject() runs as soon as the activity has a context.
 * inject() gets the activity component lazily through componentManager_2(), casts it to the
 * activity's injector and injects this instance, and the injected flag limits this to one call.
 * getDefaultViewModelProviderFactory wraps the superclass factory so view models are built through
 * Hilt's activity factory.
 */
package com.calverex.smart.scene.record.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SceneLogDetailActivity extends SceneBaseActivity
    implements GeneratedComponentManagerHolder {
  /**
   * volatile so that the unlocked read in componentManager_2 sees a fully built manager from any
   * thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SceneLogDetailActivity() {
    _initHiltInternal();
  }

  /**
   * Injects the activity once its context becomes available.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager_2().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return componentManager_2();
  }

  public final ActivityComponentManager componentManager_2() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check under the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting so that a repeated context callback or a direct call does nothing.
      injected = true;
      ((SceneLogDetailActivity_GeneratedInjector) generatedComponent()).injectSceneLogDetailActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
