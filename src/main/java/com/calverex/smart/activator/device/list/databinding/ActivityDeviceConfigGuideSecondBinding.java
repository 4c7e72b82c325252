/*
 * Binds the activity_device_config_guide_second layout to typed fields: a RelativeLayout root with
 * a CardView, a ConstraintLayout, an ImageView, a LinearLayout and a ScrollViewPager from the
 * uispecs component package. inflate builds the tree, and bind looks up the five children by id in
 * declaration order. It returns a binding only when all five are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.calverex.smart.activator.device.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.list.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class ActivityDeviceConfigGuideSecondBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewRoot;

  @NonNull
  public final ConstraintLayout clStatusLightView;

  @NonNull
  public final ImageView ivButton;

  @NonNull
  public final LinearLayout llCircleGuide;

  /**
   * R.id.ll_content is also looked up in ActivatorFragmentDeviceListBinding, as a LinearLayout
   * there; ids are shared across layouts, while each binding casts to its own type.
   */
  @NonNull
  public final ScrollViewPager llContent;

  private ActivityDeviceConfigGuideSecondBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewRoot, @NonNull ConstraintLayout clStatusLightView,
      @NonNull ImageView ivButton, @NonNull LinearLayout llCircleGuide,
      @NonNull ScrollViewPager llContent) {
    this.rootView = rootView;
    this.cardViewRoot = cardViewRoot;
    this.clStatusLightView = clStatusLightView;
    this.ivButton = ivButton;
    this.llCircleGuide = llCircleGuide;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigGuideSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigGuideSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_config_guide_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigGuideSecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView_root;
      CardView cardViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRoot == null) {
        break missingId;
      }

      id = R.id.cl_status_light_view;
      ConstraintLayout clStatusLightView = ViewBindings.findChildViewById(rootView, id);
      if (clStatusLightView == null) {
        break missingId;
      }

      id = R.id.iv_button;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.ll_circle_guide;
      LinearLayout llCircleGuide = ViewBindings.findChildViewById(rootView, id);
      if (llCircleGuide == null) {
        break missingId;
      }

      // The result of findChildViewById is cast to ScrollViewPager at this assignment, so a view
      // with this id of another type throws ClassCastException here instead of breaking out.
      id = R.id.ll_content;
      ScrollViewPager llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Only reached with all five views found; the root cast requires a RelativeLayout.
      return new ActivityDeviceConfigGuideSecondBinding((RelativeLayout) rootView, cardViewRoot,
          clStatusLightView, ivButton, llCircleGuide, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
