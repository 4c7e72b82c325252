/*
 * Binds the fragment_user_center layout, rooted at a NestedScrollView, to seventeen public view
 * fields. These are a headView RelativeLayout, an avatar image, an update row, three more
 * RelativeLayout entries and eleven TextView items. bind makes nineteen required ID lookups in a
 * fixed order and constructs the object only when each one returns a view. Otherwise it throws a
 * NullPointerException naming the first ID that failed. inflate creates the root from the layout
 * and passes it to bind.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.home.R;

public final class FragmentUserCenterBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout headView;

  @NonNull
  public final ImageView ivHeadImg;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final RelativeLayout rlAlexa;

  @NonNull
  public final RelativeLayout rlGoogleAssistant;

  @NonNull
  public final RelativeLayout rlSmartThings;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCallSwitch;

  @NonNull
  public final TextView tvFamily;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvMsgcenter;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvRecipe;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvVideoDemo;

  /**
   * Called only from bind. All twenty arguments have passed the null checks there, and the root
   * comes from casting the view bind received.
   */
  private FragmentUserCenterBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout headView, @NonNull ImageView ivHeadImg,
      @NonNull LinearLayout llUpdate, @NonNull RelativeLayout rlAlexa,
      @NonNull RelativeLayout rlGoogleAssistant, @NonNull RelativeLayout rlMore,
      @NonNull RelativeLayout rlSmartThings, @NonNull TextView tvAccount,
      @NonNull TextView tvCallSwitch, @NonNull TextView tvFamily, @NonNull TextView tvFeedback,
      @NonNull TextView tvMore, @NonNull TextView tvMsgcenter, @NonNull TextView tvNickName,
      @NonNull TextView tvPackage, @NonNull TextView tvRecipe, @NonNull TextView tvSettings,
      @NonNull TextView tvTheme, @NonNull TextView tvVideoDemo) {
    this.rootView = rootView;
    this.headView = headView;
    this.ivHeadImg = ivHeadImg;
    this.llUpdate = llUpdate;
    this.rlAlexa = rlAlexa;
    this.rlGoogleAssistant = rlGoogleAssistant;
    this.rlSmartThings = rlSmartThings;
    this.tvAccount = tvAccount;
    this.tvCallSwitch = tvCallSwitch;
    this.tvFamily = tvFamily;
    this.tvFeedback = tvFeedback;
    this.tvMsgcenter = tvMsgcenter;
    this.tvNickName = tvNickName;
    this.tvPackage = tvPackage;
    this.tvRecipe = tvRecipe;
    this.tvSettings = tvSettings;
    this.tvTheme = tvTheme;
    this.tvVideoDemo = tvVideoDemo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout parameters and is not attached.
   */
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent to the inflater with attach set to false so layout parameters resolve
   * against it, then adds the root itself when attachToParent is true. That case requires a
   * non-null parent.
   */
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCenterBinding bind(@NonNull View rootView) {
    // Lookups follow the order of the constructor parameters and only the first missing view is
    // reported. A layout with two absent IDs therefore needs two failed binds before both show up.
    int id;
    missingId: {
      id = R.id.headView;
      RelativeLayout headView = (RelativeLayout) rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.ivHeadImg;
      ImageView ivHeadImg = (ImageView) rootView.findViewById(id);
      if (ivHeadImg == null) {
        break missingId;
      }

      id = R.id.llUpdate;
      LinearLayout llUpdate = (LinearLayout) rootView.findViewById(id);
      if (llUpdate == null) {
        break missingId;
      }

      // The IDs here mix snake_case, such as rl_smart_things, with camelCase, such as tvAccount,
      // while every field is camelCase. A field name does not give its XML ID directly.
      id = R.id.rl_alexa;
      RelativeLayout rlAlexa = (RelativeLayout) rootView.findViewById(id);
      if (rlAlexa == null) {
        break missingId;
      }

      id = R.id.rl_google_assistant;
      RelativeLayout rlGoogleAssistant = (RelativeLayout) rootView.findViewById(id);
      if (rlGoogleAssistant == null) {
        break missingId;
      }

      // rl_more and tv_more are looked up and null-checked like the other views, so a layout
      // without either one fails bind.
      id = R.id.rl_more;
      RelativeLayout rlMore = (RelativeLayout) rootView.findViewById(id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.rl_smart_things;
      RelativeLayout rlSmartThings = (RelativeLayout) rootView.findViewById(id);
      if (rlSmartThings == null) {
        break missingId;
      }

      // findViewById searches the whole tree under the root, so these views can sit at any depth
      // inside the scroll view; the first match by ID wins.
      id = R.id.tvAccount;
      TextView tvAccount = (TextView) rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_call_switch;
      TextView tvCallSwitch = (TextView) rootView.findViewById(id);
      if (tvCallSwitch == null) {
        break missingId;
      }

      id = R.id.tv_family;
      TextView tvFamily = (TextView) rootView.findViewById(id);
      if (tvFamily == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = (TextView) rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = (TextView) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_msgcenter;
      TextView tvMsgcenter = (TextView) rootView.findViewById(id);
      if (tvMsgcenter == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = (TextView) rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_package;
      TextView tvPackage = (TextView) rootView.findViewById(id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tv_recipe;
      TextView tvRecipe = (TextView) rootView.findViewById(id);
      if (tvRecipe == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = (TextView) rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = (TextView) rootView.findViewById(id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tv_video_demo;
      TextView tvVideoDemo = (TextView) rootView.findViewById(id);
      if (tvVideoDemo == null) {
        break missingId;
      }

      // The cast to NestedScrollView runs after all nineteen lookups, so a root of another type
      // passes every ID check and then throws ClassCastException.
      return new FragmentUserCenterBinding((NestedScrollView) rootView, headView, ivHeadImg,
          llUpdate, rlAlexa, rlGoogleAssistant, rlMore, rlSmartThings, tvAccount, tvCallSwitch,
          tvFamily, tvFeedback, tvMore, tvMsgcenter, tvNickName, tvPackage, tvRecipe, tvSettings,
          tvTheme, tvVideoDemo);
    }
    // id still holds the failing ID. For example, without tv_theme in the layout, the earlier
    // lookups succeed and the message ends in ':id/tv_theme'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
