// Stand-in for the vendor basic library's lifecycle wrapper (outside code, not served): hands the
// observers on to the wrapped lifecycle.
package com.calverex.smart.basic.wrapper.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public class ThingWrapperLifecycle extends Lifecycle {

    private final Lifecycle lifecycle;

    public ThingWrapperLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        lifecycle.addObserver(observer);
    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        lifecycle.removeObserver(observer);
    }

    @NonNull
    @Override
    public State getCurrentState() {
        return lifecycle.getCurrentState();
    }
}
