package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.calverex.smart.scene.construct.R;

public final class SceneDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final ThingCommonClearEditText etSceneName;

  @NonNull
  public final TextView tvNameAlert;

  @NonNull
  public final ThingCommonCell cellEffectScope;

  @NonNull
  public final TextView tvEffectiveTime;

  @NonNull
  public final View viewEffectiveTipSpace;

  @NonNull
  public final TextView tvLocalTip;

  @NonNull
  public final ThingCommonCell cellMoreSetting;

  @NonNull
  public final Button btnSave;

  private SceneDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvSceneName, @NonNull ThingCommonClearEditText etSceneName, @NonNull TextView tvNameAlert, @NonNull ThingCommonCell cellEffectScope, @NonNull TextView tvEffectiveTime, @NonNull View viewEffectiveTipSpace, @NonNull TextView tvLocalTip, @NonNull ThingCommonCell cellMoreSetting, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvSceneName = tvSceneName;
    this.etSceneName = etSceneName;
    this.tvNameAlert = tvNameAlert;
    this.cellEffectScope = cellEffectScope;
    this.tvEffectiveTime = tvEffectiveTime;
    this.viewEffectiveTipSpace = viewEffectiveTipSpace;
    this.tvLocalTip = tvLocalTip;
    this.cellMoreSetting = cellMoreSetting;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.et_scene_name;
      ThingCommonClearEditText etSceneName = ViewBindings.findChildViewById(rootView, id);
      if (etSceneName == null) {
        break missingId;
      }

      id = R.id.tv_name_alert;
      TextView tvNameAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAlert == null) {
        break missingId;
      }

      id = R.id.cell_effect_scope;
      ThingCommonCell cellEffectScope = ViewBindings.findChildViewById(rootView, id);
      if (cellEffectScope == null) {
        break missingId;
      }

      id = R.id.tv_effective_time;
      TextView tvEffectiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectiveTime == null) {
        break missingId;
      }

      id = R.id.view_effective_tip_space;
      View viewEffectiveTipSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewEffectiveTipSpace == null) {
        break missingId;
      }

      id = R.id.tv_local_tip;
      TextView tvLocalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalTip == null) {
        break missingId;
      }

      id = R.id.cell_more_setting;
      ThingCommonCell cellMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (cellMoreSetting == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      return new SceneDetailActivityBinding((LinearLayout) rootView, toolbar, tvSceneName, etSceneName, tvNameAlert, cellEffectScope, tvEffectiveTime, viewEffectiveTipSpace, tvLocalTip, cellMoreSetting, btnSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
