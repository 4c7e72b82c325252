/*
 * Binds the views of the activity_add_device_share layout: an account text field, and a nested
 * title-row binding built over the llRegion view. Both inflate paths end in bind, which looks up
 * each required id in turn. It stops at the first one that is absent, and otherwise wraps the
 * found views in a new instance whose fields point at the live views.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

public final class ActivityAddDeviceShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ItemTitleNormalBinding regionItem;

  private ActivityAddDeviceShareBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAccount, @NonNull ItemTitleNormalBinding regionItem) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.regionItem = regionItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching, so the root is
    // added only by the explicit addView below and at most once.
    View root = inflater.inflate(R.layout.activity_add_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceShareBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.etAccount;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.llRegion;
      View llRegion = rootView.findViewById(id);
      if (llRegion == null) {
        break missingId;
      }
      // The region row is another layout's binding over the llRegion subtree, so a view missing
      // inside that row fails in that binding's own bind rather than here.
      ItemTitleNormalBinding regionItem = ItemTitleNormalBinding.bind(llRegion);

      return new ActivityAddDeviceShareBinding((LinearLayout) rootView, etAccount, regionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
