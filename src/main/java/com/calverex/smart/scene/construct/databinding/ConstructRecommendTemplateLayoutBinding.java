package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.scene.construct.R;

public final class ConstructRecommendTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRecommendTemplate;

  @NonNull
  public final TextView tvDragHint;

  @NonNull
  public final ImageView ivDragIcon;

  @NonNull
  public final RecyclerView rvRecommendList;

  private ConstructRecommendTemplateLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDragHint, @NonNull ImageView ivDragIcon, @NonNull RecyclerView rvRecommendList) {
    this.rootView = rootView;
    this.clRecommendTemplate = rootView;
    this.tvDragHint = tvDragHint;
    this.ivDragIcon = ivDragIcon;
    this.rvRecommendList = rvRecommendList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructRecommendTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructRecommendTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.construct_recommend_template_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructRecommendTemplateLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_drag_hint;
      TextView tvDragHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDragHint == null) {
        break missingId;
      }

      id = R.id.iv_drag_icon;
      ImageView ivDragIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDragIcon == null) {
        break missingId;
      }

      id = R.id.rv_recommend_list;
      RecyclerView rvRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendList == null) {
        break missingId;
      }

      return new ConstructRecommendTemplateLayoutBinding((ConstraintLayout) rootView, tvDragHint, ivDragIcon, rvRecommendList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
