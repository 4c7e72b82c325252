/*
 * Binds the config_recycle_item_search_device layout: a LinearLayout root holding a
 * SimpleDraweeView, config_device_img_sv, and a TextView, tv_config_device_name. inflate creates
 * the tree, and bind looks up both children. It returns the binding, or throws with the resource
 * name of the first id not found.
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

public final class ConfigRecycleItemSearchDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView configDeviceImgSv;

  @NonNull
  public final TextView tvConfigDeviceName;

  private ConfigRecycleItemSearchDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView configDeviceImgSv, @NonNull TextView tvConfigDeviceName) {
    this.rootView = rootView;
    this.configDeviceImgSv = configDeviceImgSv;
    this.tvConfigDeviceName = tvConfigDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigRecycleItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigRecycleItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root rather than parent; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.config_recycle_item_search_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigRecycleItemSearchDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up first, so if both views are absent the message names
    // config_device_img_sv.
    missingId: {
      id = R.id.config_device_img_sv;
      SimpleDraweeView configDeviceImgSv = ViewBindings.findChildViewById(rootView, id);
      if (configDeviceImgSv == null) {
        break missingId;
      }

      id = R.id.tv_config_device_name;
      TextView tvConfigDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigDeviceName == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException only after both children are found.
      return new ConfigRecycleItemSearchDeviceBinding((LinearLayout) rootView, configDeviceImgSv,
          tvConfigDeviceName);
    }
    // Resolving the id's name uses the root's Resources; this path runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
