/*
 * Binds the activator_item_hand_left layout, whose RelativeLayout root doubles as the
 * rlConfigLeftItemRel field and must contain an AppCompatTextView with id tv_config_left_item.
 * inflate builds the tree, and bind wraps it, throwing if that text view is missing.
 */
package com.calverex.smart.activator.device.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.list.R;

public final class ActivatorItemHandLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object that getRoot() returns; both fields point at one view.
   */
  @NonNull
  public final RelativeLayout rlConfigLeftItemRel;

  @NonNull
  public final AppCompatTextView tvConfigLeftItem;

  private ActivatorItemHandLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlConfigLeftItemRel, @NonNull AppCompatTextView tvConfigLeftItem) {
    this.rootView = rootView;
    this.rlConfigLeftItemRel = rlConfigLeftItemRel;
    this.tvConfigLeftItem = tvConfigLeftItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemHandLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemHandLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached and only added to parent afterwards, so bind always receives
    // the item's own root.
    View root = inflater.inflate(R.layout.activator_item_hand_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root by cast instead of by id lookup, because findChildViewById searches only the
   * root's descendants, never the root itself. The cast runs before any lookup, so a root that is
   * not a RelativeLayout throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public static ActivatorItemHandLeftBinding bind(@NonNull View rootView) {
    // The root view itself is the item container.
    RelativeLayout rlConfigLeftItemRel = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_config_left_item;
      AppCompatTextView tvConfigLeftItem = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigLeftItem == null) {
        break missingId;
      }

      return new ActivatorItemHandLeftBinding((RelativeLayout) rootView, rlConfigLeftItemRel,
          tvConfigLeftItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
