/*
 * Binds activity_get_code, exposing its login button and description text under a LinearLayout
 * root. inflate creates the tree and defers to bind. bind finds btnLogin, then the toolbar view,
 * which it passes to ToolBarBinding.bind, then tvDes, and throws a NullPointerException for the
 * first one absent.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityGetCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView btnLogin;

  @NonNull
  public final TextView tvDes;

  private ActivityGetCodeBinding(@NonNull LinearLayout rootView, @NonNull ButtonView btnLogin,
      @NonNull ToolBarBinding toolbar, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. When attachToParent is true, addView below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_get_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetCodeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnLogin;
      ButtonView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar sits between btnLogin and tvDes in the lookup order. A layout missing both the
      // toolbar and tvDes therefore reports the toolbar.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new ActivityGetCodeBinding((LinearLayout) rootView, btnLogin, binding_toolbar, tvDes);
    }
    // For example, if btnLogin is absent, the first check breaks with id still R.id.btnLogin, and
    // neither the toolbar nor tvDes is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
