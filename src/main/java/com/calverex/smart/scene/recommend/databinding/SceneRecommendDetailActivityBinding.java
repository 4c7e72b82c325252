package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.scene.recommend.R;

public final class SceneRecommendDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clDetailHead;

  @NonNull
  public final SimpleDraweeView ivRecommendBackground;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvHotLevel;

  @NonNull
  public final RecyclerView rvCondition;

  @NonNull
  public final RecyclerView rvAction;

  @NonNull
  public final Button btnAdd;

  private SceneRecommendDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clDetailHead,
      @NonNull SimpleDraweeView ivRecommendBackground, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle,
      @NonNull TextView tvHotLevel, @NonNull RecyclerView rvCondition, @NonNull RecyclerView rvAction,
      @NonNull Button btnAdd) {
    this.rootView = rootView;
    this.clDetailHead = clDetailHead;
    this.ivRecommendBackground = ivRecommendBackground;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvHotLevel = tvHotLevel;
    this.rvCondition = rvCondition;
    this.rvAction = rvAction;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneRecommendDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneRecommendDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_recommend_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneRecommendDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_detail_head;
      ConstraintLayout clDetailHead = ViewBindings.findChildViewById(rootView, id);
      if (clDetailHead == null) {
        break missingId;
      }

      id = R.id.iv_recommend_background;
      SimpleDraweeView ivRecommendBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendBackground == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_hot_level;
      TextView tvHotLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvHotLevel == null) {
        break missingId;
      }

      id = R.id.rv_condition;
      RecyclerView rvCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvCondition == null) {
        break missingId;
      }

      id = R.id.rv_action;
      RecyclerView rvAction = ViewBindings.findChildViewById(rootView, id);
      if (rvAction == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      return new SceneRecommendDetailActivityBinding((LinearLayout) rootView, clDetailHead, ivRecommendBackground,
          tvTitle, tvSubtitle, tvHotLevel, rvCondition, rvAction, btnAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
