/*
 * Binds the account screen's views to typed fields. inflate loads R.layout.activity_account and
 * passes its root to bind. bind searches that hierarchy for each required child in a fixed order.
 * The toolbar child is found as a plain view and then wrapped with ToolBarBinding.bind before the
 * remaining lookups continue. A binding is built only when every lookup succeeds; otherwise a
 * NullPointerException names the first missing id.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final LinearLayout rlAccountAndSecurity;

  @NonNull
  public final LinearLayout rlBirthday;

  @NonNull
  public final LinearLayout rlNickname;

  @NonNull
  public final LinearLayout rlProfilePhoto;

  @NonNull
  public final LinearLayout rlSex;

  @NonNull
  public final LinearLayout rlTemperatureUnit;

  @NonNull
  public final LinearLayout rlTimeZone;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTemperatureUnit;

  @NonNull
  public final TextView tvTimeZone;

  /**
   * Called only from bind after all lookups and the toolbar wrapping have finished, so every
   * argument is non-null.
   */
  private ActivityAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView profilePhoto, @NonNull LinearLayout llAccount,
      @NonNull LinearLayout rlAccountAndSecurity, @NonNull LinearLayout rlBirthday,
      @NonNull LinearLayout rlNickname, @NonNull LinearLayout rlProfilePhoto,
      @NonNull LinearLayout rlSex, @NonNull LinearLayout rlTemperatureUnit,
      @NonNull LinearLayout rlTimeZone, @NonNull ToolBarBinding toolbar, @NonNull TextView tvAccount,
      @NonNull TextView tvBirthday, @NonNull TextView tvNickname, @NonNull TextView tvSex,
      @NonNull TextView tvTemperatureUnit, @NonNull TextView tvTimeZone) {
    this.rootView = rootView;
    this.profilePhoto = profilePhoto;
    this.rlAccountAndSecurity = rlAccountAndSecurity;
    this.rlBirthday = rlBirthday;
    this.rlNickname = rlNickname;
    this.rlProfilePhoto = rlProfilePhoto;
    this.rlSex = rlSex;
    this.rlTemperatureUnit = rlTemperatureUnit;
    this.rlTimeZone = rlTimeZone;
    this.tvAccount = tvAccount;
    this.tvBirthday = tvBirthday;
    this.tvNickname = tvNickname;
    this.tvSex = tvSex;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.tvTimeZone = tvTimeZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is not attached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create suitable layout params. The false flag leaves
    // attaching to the branch below.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Each step sets this before searching, so when a search returns null, the block is left with
    // this holding the missing id.
    int id;
    // Views are searched in this order and binding stops at the first absence: if rl_sex and
    // tv_sex are both missing, only rl_sex appears in the message.
    missingId: {
      // The profilePhoto field and constructor argument come from the view with id
      // iv_profile_photo.
      id = R.id.iv_profile_photo;
      ImageView profilePhoto = rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.llAccount;
      LinearLayout llAccount = rootView.findViewById(id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.rl_account_and_security;
      LinearLayout rlAccountAndSecurity = rootView.findViewById(id);
      if (rlAccountAndSecurity == null) {
        break missingId;
      }

      id = R.id.rl_birthday;
      LinearLayout rlBirthday = rootView.findViewById(id);
      if (rlBirthday == null) {
        break missingId;
      }

      id = R.id.rl_nickname;
      LinearLayout rlNickname = rootView.findViewById(id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.rl_profile_photo;
      LinearLayout rlProfilePhoto = rootView.findViewById(id);
      if (rlProfilePhoto == null) {
        break missingId;
      }

      id = R.id.rl_sex;
      LinearLayout rlSex = rootView.findViewById(id);
      if (rlSex == null) {
        break missingId;
      }

      id = R.id.rl_temperature_unit;
      LinearLayout rlTemperatureUnit = rootView.findViewById(id);
      if (rlTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.rl_time_zone;
      LinearLayout rlTimeZone = rootView.findViewById(id);
      if (rlTimeZone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is passed on to ToolBarBinding.bind rather than stored
      // as a widget type.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the toolbar view handed in here has been found. A
      // failure in any later lookup still aborts the whole binding.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvAccount;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = rootView.findViewById(id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = rootView.findViewById(id);
      if (tvTimeZone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new ActivityAccountBinding((ConstraintLayout) rootView, profilePhoto, llAccount,
          rlAccountAndSecurity, rlBirthday, rlNickname, rlProfilePhoto, rlSex, rlTemperatureUnit,
          rlTimeZone, binding_toolbar, tvAccount, tvBirthday, tvNickname, tvSex, tvTemperatureUnit,
          tvTimeZone);
    }
    // Only reached through a break. The numeric id is turned into its resource name so the
    // exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
