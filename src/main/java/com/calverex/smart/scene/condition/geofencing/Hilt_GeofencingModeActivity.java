/*
 * Base activity that fills GeofencingModeActivity's injected fields from an activity-scoped
 * component. The constructor registers a listener that calls inject when the activity's context
 * becomes available. The component manager is created lazily on first use and shared by
 * componentManager, generatedComponent and inject. The default ViewModelProvider.Factory is routed
 * through the component so injected view models can be built.
 */
package com.calverex.smart.scene.condition.geofencing;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GeofencingModeActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Read without the lock first; volatile makes a manager assigned under the lock visible to other
   * threads, so double-checked creation yields one manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting so that a second call to inject does nothing.
   */
  private boolean injected = false;

  Hilt_GeofencingModeActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Overridable hook, called at most once through componentManager_2 while the lock is held.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public GeneratedComponentManager componentManager() {
    return componentManager_2();
  }

  public final ActivityComponentManager componentManager_2() {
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
    // Passes the superclass factory to DefaultViewModelFactories.getActivityFactory, which
    // combines it with the component's view model bindings.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Relies on the activity component implementing GeofencingModeActivity_GeneratedInjector;
      // any other component type fails here with a ClassCastException.
      GeofencingModeActivity_GeneratedInjector injector = ((GeofencingModeActivity_GeneratedInjector) generatedComponent());
      UnsafeCasts.unsafeCast(this);
      // The cast only holds when the runtime object is a GeofencingModeActivity. The
      // package-private constructor limits subclasses to this package.
      injector.injectGeofencingModeActivity((GeofencingModeActivity) this);
    }
  }
}
