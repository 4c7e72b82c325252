/*
 * Binds activity_flash, a RelativeLayout screen with a background image, ad containers, a splash
 * ad view, login and register texts and a version label. inflate builds the tree and calls bind.
 * bind runs eight ID lookups in a fixed order and takes contentView from the root itself rather
 * than from a lookup. The first lookup that returns null ends binding with a NullPointerException
 * naming that ID.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.huawei.hms.ads.splash.SplashView;
import com.solvivik.module.user.R;

public final class ActivityFlashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RelativeLayout rlAd;

  /**
   * This field refers to the same object as rootView, because bind takes it from the cast root
   * rather than looking it up.
   */
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final SplashView splashAdView;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvVersionName;

  private ActivityFlashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull RelativeLayout logo, @NonNull RelativeLayout rlAd, @NonNull RelativeLayout rlCsAd,
      @NonNull RelativeLayout contentView, @NonNull SplashView splashAdView,
      @NonNull TextView tvLogin, @NonNull TextView tvRegister, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.rlAd = rlAd;
    this.contentView = contentView;
    this.splashAdView = splashAdView;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent's layout parameters still apply. The explicit
    // addView then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order decides which ID is reported when several are absent: iv_bg, logo, rlAd,
    // rlCsAd, splash_ad_view, tvLogin, tvRegister, tv_version_name.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.logo;
      RelativeLayout logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rlAd;
      RelativeLayout rlAd = rootView.findViewById(id);
      if (rlAd == null) {
        break missingId;
      }

      id = R.id.rlCsAd;
      RelativeLayout rlCsAd = rootView.findViewById(id);
      if (rlCsAd == null) {
        break missingId;
      }

      // No lookup happens here, so contentView cannot be missing. A root that is not a
      // RelativeLayout throws ClassCastException at this cast, before splash_ad_view is checked.
      RelativeLayout contentView = (RelativeLayout) rootView;

      id = R.id.splash_ad_view;
      SplashView splashAdView = rootView.findViewById(id);
      if (splashAdView == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The root was already cast once for contentView, so this second cast of the same object
      // cannot fail.
      return new ActivityFlashBinding((RelativeLayout) rootView, ivBg, logo, rlAd, rlCsAd,
          contentView, splashAdView, tvLogin, tvRegister, tvVersionName);
    }
    // Worked case: seven lookups succeed and tv_version_name is absent. id was last set to
    // R.id.tv_version_name, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
