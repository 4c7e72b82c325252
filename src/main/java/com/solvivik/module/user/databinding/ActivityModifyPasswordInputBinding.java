/*
 * Binds the new-password entry screen's layout to typed fields for a confirm button and two
 * password inputs. inflate builds activity_modify_password_input and passes the root to bind. bind
 * checks btnConfirm, etConfirmPwd, etPwd, toolbar, tvTip and tv_title in order, wrapping the
 * toolbar in its own binding. Only the button, the two inputs and the root are kept as fields, yet
 * the toolbar, tip and title views must still exist for bind to succeed.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.solvivik.smart.view.CustomEditText;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityModifyPasswordInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonView confirmButton;

  @NonNull
  public final CustomEditText confirmPwdEdit;

  @NonNull
  public final CustomEditText pwdEdit;

  private ActivityModifyPasswordInputBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonView confirmButton, @NonNull CustomEditText confirmPwdEdit,
      @NonNull CustomEditText pwdEdit, @NonNull ToolBarBinding bindingLayoutToolbar,
      @NonNull TextView tipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmPwdEdit = confirmPwdEdit;
    this.pwdEdit = pwdEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params. When attachToParent is true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordInputBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first miss. For example, with the three inputs and the toolbar present
    // but tvTip missing, id is R.id.tvTip and the message names it.
    missingId: {
      id = R.id.btnConfirm;
      ButtonView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.etConfirmPwd;
      CustomEditText confirmPwdEdit = rootView.findViewById(id);
      if (confirmPwdEdit == null) {
        break missingId;
      }

      id = R.id.etPwd;
      CustomEditText pwdEdit = rootView.findViewById(id);
      if (pwdEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped only after its view was found. Any exception from this nested bind
      // propagates out of this method unchanged.
      ToolBarBinding bindingToolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvTip;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityModifyPasswordInputBinding((RelativeLayout) rootView, confirmButton,
          confirmPwdEdit, pwdEdit, bindingToolbar, tipText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
