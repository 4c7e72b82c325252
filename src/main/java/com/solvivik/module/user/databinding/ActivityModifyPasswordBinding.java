/*
 * Binds the change-password screen's layout to typed fields for a done button and two password
 * inputs. inflate builds activity_modify_password and passes its root to bind. bind checks
 * btnDone, etNewPassword and etPassword in that order and builds the binding only when all three
 * exist. The first absent id ends the lookup with a NullPointerException naming it.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.user.R;
import com.solvivik.smart.view.CustomEditText;

public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final CustomEditText newPwdEdit;

  @NonNull
  public final CustomEditText pwdEdit;

  private ActivityModifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton doneButton, @NonNull CustomEditText newPwdEdit,
      @NonNull CustomEditText pwdEdit) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.newPwdEdit = newPwdEdit;
    this.pwdEdit = pwdEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching happens in the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // If only btnDone exists, id is R.id.etNewPassword when the break happens, so that id is
    // reported even though etPassword is absent too.
    missingId: {
      id = R.id.btnDone;
      MaterialButton doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      CustomEditText newPwdEdit = rootView.findViewById(id);
      if (newPwdEdit == null) {
        break missingId;
      }

      id = R.id.etPassword;
      CustomEditText pwdEdit = rootView.findViewById(id);
      if (pwdEdit == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityModifyPasswordBinding((LinearLayout) rootView, doneButton, newPwdEdit,
          pwdEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
