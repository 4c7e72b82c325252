/*
 * Binds the register-first layout: bind takes an already inflated root view, looks up eight
 * required children by ID in a fixed order, and throws on the first one absent. Only after every
 * lookup succeeds is the private constructor called, which keeps the root and seven of the views
 * in final fields. llInfo must be present but is not stored. Callers inflate the layout themselves
 * and pass the root to bind, as bind is this class's only factory.
 */
package com.solvivik.module.user.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.CustomEditText;

public final class ActivityRegisterFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final LinearLayout llPri;

  @NonNull
  public final RelativeLayout rlCountry;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrivacy;

  private ActivityRegisterFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomEditText etEmail, @NonNull ImageView ivAgree, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llPri, @NonNull RelativeLayout rlCountry, @NonNull TextView tvCountry,
      @NonNull TextView tvName, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.ivAgree = ivAgree;
    this.llPri = llPri;
    this.rlCountry = rlCountry;
    this.tvCountry = tvCountry;
    this.tvName = tvName;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterFirstBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block leaves id at the last ID tried, for example R.id.llPri when
    // etEmail, ivAgree and llInfo were found but llPri was not, and that is the ID reported below.
    missingId: {
      id = R.id.etEmail;
      CustomEditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivAgree;
      ImageView ivAgree = rootView.findViewById(id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llPri;
      LinearLayout llPri = rootView.findViewById(id);
      if (llPri == null) {
        break missingId;
      }

      id = R.id.rlCountry;
      RelativeLayout rlCountry = rootView.findViewById(id);
      if (rlCountry == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      return new ActivityRegisterFirstBinding((RelativeLayout) rootView, etEmail, ivAgree, llInfo,
          llPri, rlCountry, tvCountry, tvName, tvPrivacy);
    }
    // Resolves the numeric ID to its resource name for a readable message; the exception is thrown
    // instead of returning, so no partly built binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
