package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.scene.construct.R;

public final class SceneDetailConditionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConditionAdd;

  @NonNull
  public final TextView tvConditionTip;

  @NonNull
  public final TextView tvEmptyCondition;

  @NonNull
  public final SwipeMenuRecyclerView rvSceneDetailCondition;

  @NonNull
  public final View viewDivider;

  private SceneDetailConditionFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConditionAdd, @NonNull TextView tvConditionTip, @NonNull TextView tvEmptyCondition, @NonNull SwipeMenuRecyclerView rvSceneDetailCondition, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivConditionAdd = ivConditionAdd;
    this.tvConditionTip = tvConditionTip;
    this.tvEmptyCondition = tvEmptyCondition;
    this.rvSceneDetailCondition = rvSceneDetailCondition;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailConditionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_detail_condition_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailConditionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_condition_add;
      ImageView ivConditionAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivConditionAdd == null) {
        break missingId;
      }

      id = R.id.tv_condition_tip;
      TextView tvConditionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionTip == null) {
        break missingId;
      }

      id = R.id.tv_empty_condition;
      TextView tvEmptyCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCondition == null) {
        break missingId;
      }

      id = R.id.rv_scene_detail_condition;
      SwipeMenuRecyclerView rvSceneDetailCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvSceneDetailCondition == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new SceneDetailConditionFragmentBinding((LinearLayout) rootView, ivConditionAdd, tvConditionTip, tvEmptyCondition, rvSceneDetailCondition, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
