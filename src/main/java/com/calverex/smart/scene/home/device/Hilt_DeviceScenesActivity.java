package com.calverex.smart.scene.home.device;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for DeviceScenesActivity that hooks it into its Hilt activity component. Injection is
 * triggered by the context-available callback.
 */
public abstract class Hilt_DeviceScenesActivity extends SceneBaseActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a manager published under the lock is seen whole by the unlocked read.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_DeviceScenesActivity() {
    // Registering here guarantees the listener is present before the context becomes available.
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
    // Double-checked locking keeps creation to a single manager per activity.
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
      // Marked first, so repeat calls do nothing. An injection that throws is not attempted again.
      injected = true;
      ((DeviceScenesActivity_GeneratedInjector) generatedComponent()).injectDeviceScenesActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
