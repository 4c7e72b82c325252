package com.calverex.smart.social.auth.manager.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.social.auth.manager.ui.R;
import com.facebook.drawee.view.SimpleDraweeView;

/** Binds social_auth_manager_activity_de_authorize. */
public final class SocialAuthManagerActivityDeAuthorizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView thingSocialAuthPlatformIc;

  @NonNull
  public final TextView thingSocialAuthPlatformName;

  @NonNull
  public final TextView thingSocialAuthAuthorizationTs;

  @NonNull
  public final TextView thingSocialAuthAuthorizationContentOne;

  @NonNull
  public final TextView thingSocialAuthAuthorizationContentTwo;

  @NonNull
  public final TextView thingSocialAuthDeAuthorize;

  private SocialAuthManagerActivityDeAuthorizeBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView thingSocialAuthPlatformIc, @NonNull TextView thingSocialAuthPlatformName,
      @NonNull TextView thingSocialAuthAuthorizationTs, @NonNull TextView thingSocialAuthAuthorizationContentOne,
      @NonNull TextView thingSocialAuthAuthorizationContentTwo, @NonNull TextView thingSocialAuthDeAuthorize) {
    this.rootView = rootView;
    this.thingSocialAuthPlatformIc = thingSocialAuthPlatformIc;
    this.thingSocialAuthPlatformName = thingSocialAuthPlatformName;
    this.thingSocialAuthAuthorizationTs = thingSocialAuthAuthorizationTs;
    this.thingSocialAuthAuthorizationContentOne = thingSocialAuthAuthorizationContentOne;
    this.thingSocialAuthAuthorizationContentTwo = thingSocialAuthAuthorizationContentTwo;
    this.thingSocialAuthDeAuthorize = thingSocialAuthDeAuthorize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialAuthManagerActivityDeAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialAuthManagerActivityDeAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.social_auth_manager_activity_de_authorize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialAuthManagerActivityDeAuthorizeBinding bind(@NonNull View rootView) {
    return new SocialAuthManagerActivityDeAuthorizeBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.thing_social_auth_platform_ic),
        ViewBindings.findChildViewById(rootView, R.id.thing_social_auth_platform_name),
        ViewBindings.findChildViewById(rootView, R.id.thing_social_auth_authorization_ts),
        ViewBindings.findChildViewById(rootView, R.id.thing_social_auth_authorization_content_one),
        ViewBindings.findChildViewById(rootView, R.id.thing_social_auth_authorization_content_two),
        ViewBindings.findChildViewById(rootView, R.id.thing_social_auth_de_authorize));
  }
}
