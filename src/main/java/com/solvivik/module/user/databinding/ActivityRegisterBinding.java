/*
 * Binds the registration screen's layout to typed fields for a next button, a nested first-step
 * binding and a nested third-login binding. inflate builds activity_register and passes its root
 * to bind. bind checks btnNext, resgisterFirst, rl_resgisterFirst, third_login and toolbar in
 * order, wrapping the three included views in their own bindings as each is found.
 * rl_resgisterFirst and the toolbar must exist for bind to succeed, but neither is kept as a
 * field.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.solvivik.tuya.databinding.IetmThirdLoginBinding;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonView nextButton;

  @NonNull
  public final ActivityRegisterFirstBinding firstBinding;

  @NonNull
  public final IetmThirdLoginBinding thirdLoginBinding;

  private ActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull ButtonView nextButton,
      @NonNull ActivityRegisterFirstBinding firstBinding,
      @NonNull RelativeLayout registerLayout, @NonNull IetmThirdLoginBinding thirdLoginBinding,
      @NonNull ToolBarBinding bindingLayoutToolbar) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.firstBinding = firstBinding;
    this.thirdLoginBinding = thirdLoginBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first miss. For example, with btnNext and resgisterFirst present but
    // rl_resgisterFirst absent, id is R.id.rl_resgisterFirst at the break.
    missingId: {
      id = R.id.btnNext;
      ButtonView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.resgisterFirst;
      View resgisterFirst = rootView.findViewById(id);
      if (resgisterFirst == null) {
        break missingId;
      }
      // The nested first-step binding is built from the included view. Any exception it throws
      // propagates out of this method unchanged, before the remaining ids are checked.
      ActivityRegisterFirstBinding bindingResgisterFirst = ActivityRegisterFirstBinding.bind(resgisterFirst);

      id = R.id.rl_resgisterFirst;
      RelativeLayout registerLayout = rootView.findViewById(id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.third_login;
      View thirdLogin = rootView.findViewById(id);
      if (thirdLogin == null) {
        break missingId;
      }
      IetmThirdLoginBinding bindingThirdLogin = IetmThirdLoginBinding.bind(thirdLogin);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding bindingToolbar = ToolBarBinding.bind(toolbar);

      // The root must be a RelativeLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ActivityRegisterBinding((RelativeLayout) rootView, nextButton,
          bindingResgisterFirst, registerLayout, bindingThirdLogin, bindingToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
