/*
 * Binds the account security screen's views to typed fields. inflate loads
 * R.layout.activity_account_security and passes the root to bind, which can also be used on a
 * hierarchy that is already inflated. bind checks each required child in a fixed order; the
 * toolbar child is found as a view and wrapped with ToolBarBinding.bind. The private constructor
 * is reached only when all lookups succeed. Otherwise a NullPointerException names the first id
 * that was not found.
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
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rlDeleteAccount;

  @NonNull
  public final LinearLayout rlEmail;

  @NonNull
  public final LinearLayout rlModifyPwd;

  @NonNull
  public final LinearLayout rlProfilePhone;

  @NonNull
  public final TextView tvAccountLocation;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvProfilePhone;

  /**
   * Called only from bind once every view has been found and the toolbar wrapped, so no argument
   * is null.
   */
  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlAccountLocation, @NonNull LinearLayout rlDeleteAccount,
      @NonNull LinearLayout rlEmail, @NonNull LinearLayout rlModifyPwd,
      @NonNull LinearLayout rlProfilePhone, @NonNull ToolBarBinding toolbar,
      @NonNull TextView tvAccountLocation, @NonNull TextView tvDeleteAccount,
      @NonNull TextView tvEmail, @NonNull TextView tvModifyPwd, @NonNull TextView tvProfilePhone) {
    this.rootView = rootView;
    this.rlDeleteAccount = rlDeleteAccount;
    this.rlEmail = rlEmail;
    this.rlModifyPwd = rlModifyPwd;
    this.rlProfilePhone = rlProfilePhone;
    this.tvAccountLocation = tvAccountLocation;
    this.tvEmail = tvEmail;
    this.tvProfilePhone = tvProfilePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params. Attachment happens in the branch below, so
    // the inflater is told not to attach.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws here, since addView is called on
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Assigned before every search, so after a break it holds the id whose view was absent.
    int id;
    // Searches stop at the first absence in this order: with both rl_email and tv_email missing,
    // the exception names rl_email.
    missingId: {
      id = R.id.rl_account_location;
      LinearLayout rlAccountLocation = rootView.findViewById(id);
      if (rlAccountLocation == null) {
        break missingId;
      }

      id = R.id.rl_delete_account;
      LinearLayout rlDeleteAccount = rootView.findViewById(id);
      if (rlDeleteAccount == null) {
        break missingId;
      }

      id = R.id.rl_email;
      LinearLayout rlEmail = rootView.findViewById(id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.rl_modify_pwd;
      LinearLayout rlModifyPwd = rootView.findViewById(id);
      if (rlModifyPwd == null) {
        break missingId;
      }

      id = R.id.rl_profile_phone;
      LinearLayout rlProfilePhone = rootView.findViewById(id);
      if (rlProfilePhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View so it can be passed on to ToolBarBinding.bind.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view has been found. Any later missing view still aborts the
      // whole binding.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tv_account_location;
      TextView tvAccountLocation = rootView.findViewById(id);
      if (tvAccountLocation == null) {
        break missingId;
      }

      id = R.id.tv_delete_account;
      TextView tvDeleteAccount = rootView.findViewById(id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_modify_pwd;
      TextView tvModifyPwd = rootView.findViewById(id);
      if (tvModifyPwd == null) {
        break missingId;
      }

      id = R.id.tv_profile_phone;
      TextView tvProfilePhone = rootView.findViewById(id);
      if (tvProfilePhone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityAccountSecurityBinding((LinearLayout) rootView, rlAccountLocation,
          rlDeleteAccount, rlEmail, rlModifyPwd, rlProfilePhone, binding_toolbar, tvAccountLocation,
          tvDeleteAccount, tvEmail, tvModifyPwd, tvProfilePhone);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable resource
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
