/*
 * Binds the activity_device_info layout: a NormalListItemView and a MaterialButton under a
 * LinearLayout root. inflate creates the view tree and hands its root to bind. bind resolves
 * listItem first and tvUpdate second, so when both are absent the exception names listItem.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.smart.device.R;
import com.solvivik.smart.view.NormalListItemView;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NormalListItemView listItem;

  @NonNull
  public final MaterialButton tvUpdate;

  private ActivityDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull NormalListItemView listItem, @NonNull MaterialButton tvUpdate) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is then called on it;
    // with false the parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.listItem;
      NormalListItemView listItem = rootView.findViewById(id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      MaterialButton tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      return new ActivityDeviceInfoBinding((LinearLayout) rootView, listItem, tvUpdate);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing button
    // yields a message ending in :id/tvUpdate rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
