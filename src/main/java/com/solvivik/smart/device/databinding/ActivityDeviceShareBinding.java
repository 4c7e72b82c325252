/*
 * Binds the activity_device_share layout, exposing the btnAddShare button as addShareButton and
 * the view with the recyclerView id as shareList. inflate builds the view tree and delegates to
 * bind. bind checks the button first and the list second, and throws with the first id it cannot
 * find.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.smart.device.R;

public final class ActivityDeviceShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addShareButton;

  @NonNull
  public final RecyclerView shareList;

  private ActivityDeviceShareBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addShareButton, @NonNull RecyclerView shareList) {
    this.rootView = rootView;
    this.addShareButton = addShareButton;
    this.shareList = shareList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the root is attached by the explicit
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShareBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.btnAddShare;
      MaterialButton addShareButton = rootView.findViewById(id);
      if (addShareButton == null) {
        break missingId;
      }

      // findViewById returns the first match in the tree, so this id must be unique within the
      // layout for shareList to be the intended list.
      id = R.id.recyclerView;
      RecyclerView shareList = rootView.findViewById(id);
      if (shareList == null) {
        break missingId;
      }

      return new ActivityDeviceShareBinding((LinearLayout) rootView, addShareButton, shareList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
