/*
 * Base activity that injects ExceptionDetailActivity through Hilt once a context exists. A
 * listener added in the constructor calls inject(). inject() reaches the activity component
 * through the lazily created ActivityComponentManager and casts it to
 * ExceptionDetailActivity_GeneratedInjector. The injected flag keeps injection to a single run.
 * The default ViewModel factory is replaced by Hilt's activity factory, with the superclass
 * factory passed in as its delegate.
 */
package com.calverex.smart.scene.record.exception;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ExceptionDetailActivity extends SceneBaseActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Read outside the lock in componentManager_2, so volatile is needed for a safe handoff between
   * threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ExceptionDetailActivity() {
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
    // The first null check avoids locking after creation, and the second one, under the lock,
    // ensures only one manager is ever assigned.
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
      // Flagged first, so any later callback returns without injecting a second time.
      injected = true;
      ((ExceptionDetailActivity_GeneratedInjector) generatedComponent()).injectExceptionDetailActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
