/*
 * Binds the activity_interactive_mode_des layout, which has no id-referenced views, so the binding
 * carries only its LinearLayout root.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

public final class ActivityInteractiveModeDesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityInteractiveModeDesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractiveModeDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractiveModeDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is attached by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_interactive_mode_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteractiveModeDesBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would dereference rootView, so this check keeps a null
    // root out of a NonNull field and fails with the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityInteractiveModeDesBinding((LinearLayout) rootView);
  }
}
