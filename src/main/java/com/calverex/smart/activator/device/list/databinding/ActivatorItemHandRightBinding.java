/*
 * Binds the activator_item_hand_right layout: a LinearLayout root with a SimpleDraweeView and two
 * TextViews, tv_config_right_item and tv_config_right_item_category. inflate builds the tree, and
 * bind finds the three children by id in a fixed order. It returns a binding holding them, or
 * throws naming the first one missing.
 */
package com.calverex.smart.activator.device.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.device.list.R;

public final class ActivatorItemHandRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Fresco SimpleDraweeView; this class only holds it and loads no image into it.
   */
  @NonNull
  public final SimpleDraweeView configRightItemImg;

  @NonNull
  public final TextView tvConfigRightItem;

  @NonNull
  public final TextView tvConfigRightItemCategory;

  private ActivatorItemHandRightBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView configRightItemImg, @NonNull TextView tvConfigRightItem,
      @NonNull TextView tvConfigRightItemCategory) {
    this.rootView = rootView;
    this.configRightItemImg = configRightItemImg;
    this.tvConfigRightItem = tvConfigRightItem;
    this.tvConfigRightItemCategory = tvConfigRightItemCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemHandRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemHandRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root rather than parent; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activator_item_hand_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemHandRightBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image first, then the two text views; if the image and a text view are both
    // absent, the thrown message names config_right_item_img.
    missingId: {
      id = R.id.config_right_item_img;
      SimpleDraweeView configRightItemImg = ViewBindings.findChildViewById(rootView, id);
      if (configRightItemImg == null) {
        break missingId;
      }

      id = R.id.tv_config_right_item;
      TextView tvConfigRightItem = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigRightItem == null) {
        break missingId;
      }

      id = R.id.tv_config_right_item_category;
      TextView tvConfigRightItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigRightItemCategory == null) {
        break missingId;
      }

      return new ActivatorItemHandRightBinding((LinearLayout) rootView, configRightItemImg,
          tvConfigRightItem, tvConfigRightItemCategory);
    }
    // Reached only after a break; id still holds the failed lookup's id, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
