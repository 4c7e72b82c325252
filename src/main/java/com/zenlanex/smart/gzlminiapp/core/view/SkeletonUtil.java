/*
 * Drives a skeleton loading placeholder. show makes the root visible, picks a dark or light
 * blurred background from MiniAppThemeUtil.isWrapperEnabled, and starts a translate animation.
 * hide only stops the animation and leaves the root visible.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;

public class SkeletonUtil {

  private View rootView;
  private View animationView;


  public SkeletonUtil(View rootView) {
    this.rootView = rootView;
    // The root must contain this view, because show and hide use it without a null check.
    this.animationView = rootView.findViewById(R.id.miniapp_animation_view);
  }

  public void show() {
    rootView.setVisibility(View.VISIBLE);
    if(MiniAppThemeUtil.isWrapperEnabled()) {
      animationView.setBackgroundResource(R.drawable.miniapp_blur_dark);
    }else {
      animationView.setBackgroundResource(R.drawable.miniapp_blur_light);
    }
    Animation animation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.gzl_miniapp_translate_xy);
    animationView.startAnimation(animation);
  }

  public void hide() {
    animationView.clearAnimation();
  }

}
