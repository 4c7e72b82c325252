/*
 * Wraps the activity_change_account_get_code layout, holding its next button, password field,
 * forgot-password text and phone text. inflate creates the view tree and passes it to bind. bind
 * looks up the four children in field order and stops at the first one that is absent. A
 * successful bind therefore yields an instance whose fields are all non-null.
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
import com.solvivik.smart.view.CustomEditText;

public final class ActivityChangeAccountGetCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView btnNext;

  @NonNull
  public final CustomEditText etPassword;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvPhone;

  private ActivityChangeAccountGetCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonView btnNext, @NonNull CustomEditText etPassword,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPassword = etPassword;
    this.tvForgetPassword = tvForgetPassword;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAccountGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAccountGetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent's layout parameters apply to the root. The
    // explicit addView that follows then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_account_get_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAccountGetCodeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it, skipping
    // the remaining lookups and the constructor call.
    missingId: {
      id = R.id.btnNext;
      ButtonView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etPassword;
      CustomEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // This cast is the only type check on the root. A layout whose root is not a LinearLayout
      // throws ClassCastException here after all four lookups pass.
      return new ActivityChangeAccountGetCodeBinding((LinearLayout) rootView, btnNext, etPassword,
          tvForgetPassword, tvPhone);
    }
    // Worked case: btnNext is found and etPassword is missing. id is then R.id.etPassword,
    // tvForgetPassword and tvPhone are never looked up, and the exception names etPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
