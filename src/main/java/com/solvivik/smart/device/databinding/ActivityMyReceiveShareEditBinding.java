/*
 * Binds activity_my_receive_share_edit: a RecyclerView, a TextView, and an included layout wrapped
 * in its own ItemTitleNormalBinding. inflate creates the tree and calls bind. bind looks up
 * recyclerView, then remark, then tvFrom, and throws with the first missing id. The included part
 * is bound as soon as its root is found.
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
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

public final class ActivityMyReceiveShareEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding for the included layout rather than a plain View; reach its children through
   * this object.
   */
  @NonNull
  public final ItemTitleNormalBinding remark;

  @NonNull
  public final TextView tvFrom;

  private ActivityMyReceiveShareEditBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ItemTitleNormalBinding remark,
      @NonNull TextView tvFrom) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.remark = remark;
    this.tvFrom = tvFrom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyReceiveShareEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the tree is created with no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyReceiveShareEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; attaching by hand below requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_receive_share_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyReceiveShareEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remark;
      // Typed as View because only the include's root is needed; its children are resolved by the
      // nested bind.
      View remark = rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }
      // Runs before tvFrom is looked up, so the included layout is bound even if tvFrom later
      // turns out to be missing and the whole call throws.
      ItemTitleNormalBinding binding_remark = ItemTitleNormalBinding.bind(remark);

      id = R.id.tvFrom;
      TextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout, or ClassCastException is
      // thrown.
      return new ActivityMyReceiveShareEditBinding((LinearLayout) rootView, recyclerView,
          binding_remark, tvFrom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
