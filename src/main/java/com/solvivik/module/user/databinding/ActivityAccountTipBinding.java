/*
 * Gives typed access to the views of the activity_account_tip layout, a button and a phone text
 * under a LinearLayout root. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child and constructs the binding, and it can also be called directly on
 * a tree that is already inflated.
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

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.user.R;

public final class ActivityAccountTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChange;

  @NonNull
  public final TextView tvPhone;

  private ActivityAccountTipBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnChange,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and
    // attaching happens in the next step. A null parent with attachToParent true therefore throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_account_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountTipBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnChange;
      MaterialButton btnChange = rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root type
      // fails here with a ClassCastException instead of the missing-view error below.
      return new ActivityAccountTipBinding((LinearLayout) rootView, btnChange, tvPhone);
    }
    // This line is reached only through a break, so id is the last ID assigned. For example, if
    // btnChange is found but tvPhone is not, the message names R.id.tvPhone in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
