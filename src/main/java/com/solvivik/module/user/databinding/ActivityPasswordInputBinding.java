/*
 * Binds the password entry screen's layout to typed fields for a login button, two password
 * inputs, their two line views and a tip text. inflate builds activity_password_input and passes
 * the root to bind. bind looks up btnLogin, etConfirmPwd, etPwd, line_confirm, line_pwd, toolbar,
 * tvTip and tv_title in that order, and wraps the toolbar in its own binding. The first missing id
 * ends the lookup with a NullPointerException naming it. The toolbar and title must exist for bind
 * to succeed, but neither is kept as a field.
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

public final class ActivityPasswordInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonView loginButton;

  @NonNull
  public final CustomEditText confirmPwdEdit;

  @NonNull
  public final CustomEditText pwdEdit;

  /**
   * Typed as plain View, so a view of any class with id line_confirm satisfies bind.
   */
  @NonNull
  public final View confirmLine;

  @NonNull
  public final View pwdLine;

  @NonNull
  public final TextView tipText;

  private ActivityPasswordInputBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonView loginButton, @NonNull CustomEditText confirmPwdEdit,
      @NonNull CustomEditText pwdEdit, @NonNull View confirmLine, @NonNull View pwdLine,
      @NonNull ToolBarBinding bindingLayoutToolbar, @NonNull TextView tipText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.confirmPwdEdit = confirmPwdEdit;
    this.pwdEdit = pwdEdit;
    this.confirmLine = confirmLine;
    this.pwdLine = pwdLine;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but attaches only through addView. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordInputBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // Order decides which id is reported. For example, if etPwd and line_pwd are both absent, the
    // message names etPwd, because it is checked first.
    missingId: {
      id = R.id.btnLogin;
      ButtonView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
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

      id = R.id.line_confirm;
      View confirmLine = rootView.findViewById(id);
      if (confirmLine == null) {
        break missingId;
      }

      id = R.id.line_pwd;
      View pwdLine = rootView.findViewById(id);
      if (pwdLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested toolbar binding is built only after its view was found. Any exception from it
      // propagates unchanged.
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
      return new ActivityPasswordInputBinding((RelativeLayout) rootView, loginButton,
          confirmPwdEdit, pwdEdit, confirmLine, pwdLine, bindingToolbar, tipText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
