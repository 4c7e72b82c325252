/*
 * Base activity that injects ChooseCityActivity's dependencies through an activity component. The
 * constructor adds a listener that runs inject once a context is available. inject gets the
 * component from a lazily created ActivityComponentManager and casts it to
 * ChooseCityActivity_GeneratedInjector. The same manager also backs generatedComponent, and the
 * default view model factory is routed through the component.
 */
package com.calverex.smart.scene.condition.position;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChooseCityActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Assigned only inside componentManager_2 under componentManagerLock; volatile lets the unlocked
   * first check see a manager that is fully assigned.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so that dependencies are set only once per activity instance.
   */
  private boolean injected = false;

  Hilt_ChooseCityActivity() {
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
   * Subclasses may override this to supply a different manager; it runs at most once for each
   * activity.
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
          // The second null check, made while holding the lock, ensures that only the first thread
          // to get here creates the manager.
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
    // Wraps the superclass factory so that view models bound in the component are built by the
    // graph, and others fall back to that factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Fails with a ClassCastException if the activity component does not implement
      // ChooseCityActivity_GeneratedInjector.
      ChooseCityActivity_GeneratedInjector injector = ((ChooseCityActivity_GeneratedInjector) generatedComponent());
      UnsafeCasts.unsafeCast(this);
      // Valid only when this object is a ChooseCityActivity; a different subclass in this package
      // would fail at this cast.
      injector.injectChooseCityActivity((ChooseCityActivity) this);
    }
  }
}
