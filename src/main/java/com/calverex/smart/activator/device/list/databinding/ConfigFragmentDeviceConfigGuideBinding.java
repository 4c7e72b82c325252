/*
 * Binds the config_fragment_device_config_guide layout: a RelativeLayout root holding a
 * SimpleDraweeView, guide_imageview, and two TextViews, tv_guide_title and tv_guide_content.
 * inflate builds the tree, then bind finds the three children by id. It returns a binding that
 * holds them, or throws if any is missing.
 */
package com.calverex.smart.activator.device.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.device.list.R;

public final class ConfigFragmentDeviceConfigGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A Fresco SimpleDraweeView; the binding sets no image on it.
   */
  @NonNull
  public final SimpleDraweeView guideImageview;

  @NonNull
  public final TextView tvGuideContent;

  @NonNull
  public final TextView tvGuideTitle;

  private ConfigFragmentDeviceConfigGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView guideImageview, @NonNull TextView tvGuideContent,
      @NonNull TextView tvGuideTitle) {
    this.rootView = rootView;
    this.guideImageview = guideImageview;
    this.tvGuideContent = tvGuideContent;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigFragmentDeviceConfigGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigFragmentDeviceConfigGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.config_fragment_device_config_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigFragmentDeviceConfigGuideBinding bind(@NonNull View rootView) {
    int id;
    // Checks run image, content, title; the first null breaks out with id set to that view's id,
    // so a layout missing both text views reports tv_guide_content.
    missingId: {
      id = R.id.guide_imageview;
      SimpleDraweeView guideImageview = ViewBindings.findChildViewById(rootView, id);
      if (guideImageview == null) {
        break missingId;
      }

      id = R.id.tv_guide_content;
      TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      TextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      return new ConfigFragmentDeviceConfigGuideBinding((RelativeLayout) rootView, guideImageview,
          tvGuideContent, tvGuideTitle);
    }
    // The NullPointerException carries the full resource name from getResourceName, not the bare
    // int, for the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
