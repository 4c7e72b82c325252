/*
 * Binds the login screen's layout to typed fields, so callers can reach its views without repeated
 * lookups. inflate builds the activity_login view tree and hands its root to bind. bind finds each
 * required view by id in a fixed order, wraps the included third-login and toolbar views in their
 * own bindings, and only then calls the private constructor. The first id that finds nothing ends
 * the search with a NullPointerException naming that id, so a binding object exists only when
 * every looked-up view was found.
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
import com.solvivik.tuya.databinding.IetmThirdLoginBinding;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomEditText countEdit;

  @NonNull
  public final CustomEditText pwdEdit;

  @NonNull
  public final ButtonView loginButton;

  @NonNull
  public final RelativeLayout countryLayout;

  @NonNull
  public final IetmThirdLoginBinding thirdLoginBinding;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView retPasswordText;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomEditText countEdit, @NonNull CustomEditText pwdEdit,
      @NonNull ButtonView loginButton, @NonNull RelativeLayout countryLayout,
      @NonNull IetmThirdLoginBinding thirdLoginBinding,
      @NonNull ToolBarBinding bindingLayoutToolbar, @NonNull TextView countryText,
      @NonNull TextView retPasswordText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.countEdit = countEdit;
    this.pwdEdit = pwdEdit;
    this.loginButton = loginButton;
    this.countryLayout = countryLayout;
    this.thirdLoginBinding = thirdLoginBinding;
    this.countryText = countryText;
    this.retPasswordText = retPasswordText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params during inflation
    // and the addView below does the attaching. If attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // id always holds the last id looked up. For example, if etCount and etPwd are present but
    // loginBtn is not, id is R.id.loginBtn at the break, and the message names that view.
    missingId: {
      id = R.id.etCount;
      CustomEditText countEdit = rootView.findViewById(id);
      if (countEdit == null) {
        break missingId;
      }

      id = R.id.etPwd;
      CustomEditText pwdEdit = rootView.findViewById(id);
      if (pwdEdit == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      ButtonView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.rlCountry;
      RelativeLayout countryLayout = rootView.findViewById(id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.third_login;
      View thirdLogin = rootView.findViewById(id);
      if (thirdLogin == null) {
        break missingId;
      }
      // The nested bind runs only after its view was found, so it never receives null.
      IetmThirdLoginBinding bindingThirdLogin = IetmThirdLoginBinding.bind(thirdLogin);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding bindingToolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvCountry;
      TextView countryText = rootView.findViewById(id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.tvRetPassword;
      TextView retPasswordText = rootView.findViewById(id);
      if (retPasswordText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityLoginBinding((RelativeLayout) rootView, countEdit, pwdEdit, loginButton,
          countryLayout, bindingThirdLogin, bindingToolbar, countryText, retPasswordText,
          titleText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
