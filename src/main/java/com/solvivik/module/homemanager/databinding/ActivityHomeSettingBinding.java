/*
 * Binds the activity_home_setting layout: a remove button, a RecyclerView and three included rows,
 * each wrapped in its own ItemTitleNormalBinding. The inflate overloads inflate the layout and
 * delegate to bind. bind looks up the views one at a time and builds the nested row bindings as it
 * goes. It returns a binding only when all five views are present.
 */
package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.homemanager.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

public final class ActivityHomeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRemove;

  /**
   * The three ItemTitleNormalBinding fields share a type and differ only by the layout ID they
   * were built from, so mixing up the IDs in bind would silently swap the rows.
   */
  @NonNull
  public final ItemTitleNormalBinding homeLocationView;

  @NonNull
  public final ItemTitleNormalBinding homeNameView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ItemTitleNormalBinding roomView;

  private ActivityHomeSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRemove,
      @NonNull ItemTitleNormalBinding homeLocationView,
      @NonNull ItemTitleNormalBinding homeNameView, @NonNull RecyclerView recyclerView,
      @NonNull ItemTitleNormalBinding roomView) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.homeLocationView = homeLocationView;
    this.homeNameView = homeNameView;
    this.recyclerView = recyclerView;
    this.roomView = roomView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; it is added to the parent only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRemove;
      TextView btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.homeLocationView;
      View homeLocationView = rootView.findViewById(id);
      if (homeLocationView == null) {
        break missingId;
      }
      // Nested bindings are created as the lookups proceed. If a later view such as roomView is
      // missing, the nested bindings already made are dropped and the exception names roomView.
      ItemTitleNormalBinding binding_homeLocationView = ItemTitleNormalBinding.bind(homeLocationView);

      id = R.id.homeNameView;
      View homeNameView = rootView.findViewById(id);
      if (homeNameView == null) {
        break missingId;
      }
      ItemTitleNormalBinding binding_homeNameView = ItemTitleNormalBinding.bind(homeNameView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.roomView;
      View roomView = rootView.findViewById(id);
      if (roomView == null) {
        break missingId;
      }
      ItemTitleNormalBinding binding_roomView = ItemTitleNormalBinding.bind(roomView);

      // The cast requires the layout root to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new ActivityHomeSettingBinding((LinearLayout) rootView, btnRemove,
          binding_homeLocationView, binding_homeNameView, recyclerView, binding_roomView);
    }
    // id still holds the ID that failed its null check, which getResourceName turns into a
    // "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
