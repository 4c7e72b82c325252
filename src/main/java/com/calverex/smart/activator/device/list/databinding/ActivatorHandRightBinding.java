/*
 * Binds the activator_hand_right layout, a LinearLayout root holding one required TextView,
 * tv_config_type_name_text; inflate builds the tree, and bind checks for that view, throwing with
 * its resource name if it is absent.
 */
package com.calverex.smart.activator.device.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.list.R;

public final class ActivatorHandRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfigTypeNameText;

  private ActivatorHandRightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConfigTypeNameText) {
    this.rootView = rootView;
    this.tvConfigTypeNameText = tvConfigTypeNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorHandRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorHandRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activator_hand_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorHandRightBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure always leaves id at R.id.tv_config_type_name_text, so the
    // message names that view.
    missingId: {
      id = R.id.tv_config_type_name_text;
      TextView tvConfigTypeNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTypeNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivatorHandRightBinding((LinearLayout) rootView, tvConfigTypeNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
