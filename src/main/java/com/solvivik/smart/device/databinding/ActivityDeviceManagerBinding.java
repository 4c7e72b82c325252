/*
 * Binds the activity_device_manager layout: two RecyclerViews and three TextViews under a
 * LinearLayout root. bind looks them up in a fixed order, recyclerView, rvNotSort, tvAddDes,
 * tvDelete, tvDes, and stops at the first id that findViewById cannot resolve, naming it in a
 * NullPointerException. The fields carry names that differ from the layout ids, so the mapping is
 * set only by the constructor's parameter order, which bind must match.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

public final class ActivityDeviceManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView notSortList;

  @NonNull
  public final TextView addDesText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView desText;

  /**
   * Parameter order matches bind's lookup order; swapping two same-typed arguments, such as the
   * three TextViews, would still compile but point fields at the wrong views.
   */
  private ActivityDeviceManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvNotSort,
      @NonNull TextView tvAddDes, @NonNull TextView tvDelete, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.notSortList = rvNotSort;
    this.addDesText = tvAddDes;
    this.deleteText = tvDelete;
    this.desText = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is attached solely by the addView
    // below when requested.
    View root = inflater.inflate(R.layout.activity_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvNotSort;
      RecyclerView rvNotSort = rootView.findViewById(id);
      if (rvNotSort == null) {
        break missingId;
      }

      id = R.id.tvAddDes;
      TextView tvAddDes = rootView.findViewById(id);
      if (tvAddDes == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; otherwise binding fails with
      // ClassCastException after all five lookups have succeeded.
      return new ActivityDeviceManagerBinding((LinearLayout) rootView, recyclerView, rvNotSort,
          tvAddDes, tvDelete, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
