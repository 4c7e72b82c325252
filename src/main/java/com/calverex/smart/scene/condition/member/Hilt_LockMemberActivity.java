/*
 * Base activity for LockMemberActivity that injects its dependencies once the activity's context
 * exists. A listener added in the constructor triggers inject, which asks the lazily built
 * component manager for the activity component and casts it to
 * LockMemberActivity_GeneratedInjector. The injected flag keeps repeated calls from injecting
 * twice.
 */
package com.calverex.smart.scene.condition.member;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LockMemberActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Double-checked lazy field: the unlocked null check avoids taking the lock once the manager
   * exists, and volatile publishes the assigned value.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_LockMemberActivity() {
    super();
    _initHiltInternal();
  }

  /**
   * Called from the constructor, so the listener is registered before any context is attached and
   * injection cannot be missed.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public GeneratedComponentManager componentManager() {
    return componentManager_2();
  }

  public final ActivityComponentManager componentManager_2() {
    // Reading the field again inside the synchronized block stops two racing threads from each
    // creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager_2().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The component's bindings are tried first for view models, and the superclass factory is used
    // otherwise.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // generatedComponent creates the component manager if needed, so inject works on first use
      // without any separate setup call.
      LockMemberActivity_GeneratedInjector injector = ((LockMemberActivity_GeneratedInjector) generatedComponent());
      UnsafeCasts.unsafeCast(this);
      // Fails with a ClassCastException if a subclass other than LockMemberActivity extends this
      // class.
      injector.injectLockMemberActivity((LockMemberActivity) this);
    }
  }
}
