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

public final class SceneDetailActionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionAdd;

  @NonNull
  public final TextView tvUpdateTips;

  @NonNull
  public final TextView tvEmptyAction;

  @NonNull
  public final SwipeMenuRecyclerView rvSceneDetailAction;

  @NonNull
  public final View viewDivider;

  private SceneDetailActionFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivActionAdd, @NonNull TextView tvUpdateTips, @NonNull TextView tvEmptyAction, @NonNull SwipeMenuRecyclerView rvSceneDetailAction, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivActionAdd = ivActionAdd;
    this.tvUpdateTips = tvUpdateTips;
    this.tvEmptyAction = tvEmptyAction;
    this.rvSceneDetailAction = rvSceneDetailAction;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_detail_action_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailActionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_action_add;
      ImageView ivActionAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivActionAdd == null) {
        break missingId;
      }

      id = R.id.tv_update_tips;
      TextView tvUpdateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTips == null) {
        break missingId;
      }

      id = R.id.tv_empty_action;
      TextView tvEmptyAction = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAction == null) {
        break missingId;
      }

      id = R.id.rv_scene_detail_action;
      SwipeMenuRecyclerView rvSceneDetailAction = ViewBindings.findChildViewById(rootView, id);
      if (rvSceneDetailAction == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new SceneDetailActionFragmentBinding((LinearLayout) rootView, ivActionAdd, tvUpdateTips, tvEmptyAction, rvSceneDetailAction, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
