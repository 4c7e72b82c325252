/*
 * Wires dependency injection into TimerActivity through Hilt's ActivityComponentManager. The
 * constructor registers a context-available listener, so inject() runs when the activity receives
 * its context, which ComponentActivity dispatches during onCreate. inject() then casts the
 * activity component to TimerActivity_GeneratedInjector and fills the subclass.
 * getActivityComponentManager() creates the manager lazily and shares it with
 * generatedComponent(), componentManager() and the injection path. The default ViewModel factory
 * is wrapped so view models resolve through this activity's component.
 */
package com.calverex.smart.scene.condition.timer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TimerActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked locking below hands other threads a fully built manager; it
   * stays null until first requested.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set to true before the injector call, so a repeated context-available callback does not inject
   * the activity twice.
   */
  private boolean injected = false;

  Hilt_TimerActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor, before the context is attached, so the callback cannot be
    // missed.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public GeneratedComponentManager componentManager() {
    return getActivityComponentManager();
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getActivityComponentManager() {
    // The first check skips the lock once the manager exists. The second check, inside the lock,
    // stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Ignore warnings for the cast to TimerActivity_GeneratedInjector. This should always succeed
  // unless a user adds an @AndroidEntryPoint to the subclass only (which wouldn't make sense since
  // it wouldn't inject anything into the subclass).
  @SuppressWarnings("unchecked")
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TimerActivity_GeneratedInjector) generatedComponent()).injectTimerActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the framework's default factory to Hilt as the fallback, so Hilt-known view models
    // come from this activity's component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
