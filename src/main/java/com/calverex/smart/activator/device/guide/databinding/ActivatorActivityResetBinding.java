package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.device.guide.R;

/**
 * Binds the reset guide's screen: a frame holding the guide's navigation host.
 */
public final class ActivatorActivityResetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivatorActivityResetBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityResetBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivatorActivityResetBinding(
                (FrameLayout) inflater.inflate(R.layout.activator_activity_reset, null, false));
    }
}
