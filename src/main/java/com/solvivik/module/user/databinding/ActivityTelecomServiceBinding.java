/*
 * Binds the telecom-service layout, holding its password field, scan and card images, a query
 * label and a view named hideView. Both inflate overloads end in bind. bind looks up seven
 * required children by ID, throws a NullPointerException naming the first absent one, and
 * otherwise builds the binding. llTop must exist for bind to succeed but is not kept in a field,
 * while the other six are stored as final public fields.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class ActivityTelecomServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final View hideView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivHeavenScan;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final TextView tvQuery;

  private ActivityTelecomServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etPassword, @NonNull View hideView, @NonNull ImageView ivCard,
      @NonNull ImageView ivHeavenScan, @NonNull ImageView ivScan, @NonNull LinearLayout llTop,
      @NonNull TextView tvQuery) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.hideView = hideView;
    this.ivCard = ivCard;
    this.ivHeavenScan = ivHeavenScan;
    this.ivScan = ivScan;
    this.tvQuery = tvQuery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelecomServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelecomServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it shape the root's layout params without attaching; with
    // attachToParent true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_telecom_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelecomServiceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break exits with id set to the view just searched for, so a layout that lacks ivScan
    // but has the four earlier views reports the name of R.id.ivScan.
    missingId: {
      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.hideView;
      View hideView = rootView.findViewById(id);
      if (hideView == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivHeavenScan;
      ImageView ivHeavenScan = rootView.findViewById(id);
      if (ivHeavenScan == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tvQuery;
      TextView tvQuery = rootView.findViewById(id);
      if (tvQuery == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ActivityTelecomServiceBinding((RelativeLayout) rootView, etPassword, hideView,
          ivCard, ivHeavenScan, ivScan, llTop, tvQuery);
    }
    // getResourceName gives the ID's full name for the message; it throws
    // Resources.NotFoundException instead if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
