/*
 * Binds the about-app screen's views to typed fields. inflate loads R.layout.activity_about_app
 * and hands the root to bind, which can also be called directly on an inflated view. bind looks up
 * each child by id in a fixed order and builds the binding only when all of them are found. The
 * first missing id ends binding with a NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class ActivityAboutAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final LinearLayout llAdSwitch;

  @NonNull
  public final LinearLayout llInformation;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvOldVersion;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final View viewRedTip;

  /**
   * Called only from bind once every lookup has succeeded, so none of the arguments is null.
   */
  private ActivityAboutAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRightArrow,
      @NonNull ImageView ivSwitch, @NonNull LinearLayout llAdSwitch,
      @NonNull LinearLayout llInformation, @NonNull LinearLayout llUpdate,
      @NonNull TextView tvInformation, @NonNull TextView tvNewVersion,
      @NonNull TextView tvOldVersion, @NonNull TextView tvPrivacy, @NonNull View viewRedTip) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.llAdSwitch = llAdSwitch;
    this.llInformation = llInformation;
    this.llUpdate = llUpdate;
    this.tvNewVersion = tvNewVersion;
    this.tvOldVersion = tvOldVersion;
    this.tvPrivacy = tvPrivacy;
    this.viewRedTip = viewRedTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater produce fitting layout params. Attaching is done by the
    // branch below, not by the inflater.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here, because addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was not found.
    int id;
    // Only the first missing id in this order is reported: if both tv_old_version and tvPrivacy
    // are absent, the message names tv_old_version.
    missingId: {
      id = R.id.ivRightArrow;
      ImageView ivRightArrow = rootView.findViewById(id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ll_ad_switch;
      LinearLayout llAdSwitch = rootView.findViewById(id);
      if (llAdSwitch == null) {
        break missingId;
      }

      id = R.id.ll_information;
      LinearLayout llInformation = rootView.findViewById(id);
      if (llInformation == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = rootView.findViewById(id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.tv_information;
      TextView tvInformation = rootView.findViewById(id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = rootView.findViewById(id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_old_version;
      TextView tvOldVersion = rootView.findViewById(id);
      if (tvOldVersion == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type carrying this id passes the check.
      id = R.id.view_red_tip;
      View viewRedTip = rootView.findViewById(id);
      if (viewRedTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityAboutAppBinding((LinearLayout) rootView, ivRightArrow, ivSwitch,
          llAdSwitch, llInformation, llUpdate, tvInformation, tvNewVersion, tvOldVersion, tvPrivacy,
          viewRedTip);
    }
    // Reached only by a break. The numeric id is resolved to its resource name so the message
    // shows which layout entry was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
