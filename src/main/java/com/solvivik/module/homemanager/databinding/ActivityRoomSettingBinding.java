/*
 * Binds the room settings screen's views to typed fields. inflate loads
 * R.layout.activity_room_setting and passes its root to bind. bind can also take a view that is
 * already inflated: it looks up each required child by id and then calls the private constructor.
 * If any child is absent, binding stops with a NullPointerException that names the id, so every
 * field of a returned binding refers to a view that was found.
 */
package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.homemanager.R;

public final class ActivityRoomSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addRecyclerView;

  @NonNull
  public final RelativeLayout llName;

  @NonNull
  public final RelativeLayout rlLine;

  @NonNull
  public final RecyclerView roomRecyclerView;

  @NonNull
  public final TextView tvNoHomeDevice;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Called only from bind, after every lookup has returned a view, so each argument is non-null
   * here.
   */
  private ActivityRoomSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addRecyclerView, @NonNull ImageView ivRightArrow,
      @NonNull RelativeLayout llName, @NonNull RelativeLayout rlLine,
      @NonNull RecyclerView roomRecyclerView, @NonNull TextView tvNoHomeDevice,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addRecyclerView = addRecyclerView;
    this.llName = llName;
    this.rlLine = rlLine;
    this.roomRecyclerView = roomRecyclerView;
    this.tvNoHomeDevice = tvNoHomeDevice;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. The false flag
    // keeps the inflater from attaching, because attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_room_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup returns null and the block is left, id still holds
    // the id that was missing.
    int id;
    // Lookups run in this fixed order, so if several views are absent only the first is reported:
    // with tvSubTitle and tvTitle both missing, the message names tvSubTitle.
    missingId: {
      id = R.id.addRecyclerView;
      RecyclerView addRecyclerView = rootView.findViewById(id);
      if (addRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivRightArrow;
      ImageView ivRightArrow = rootView.findViewById(id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.llName;
      RelativeLayout llName = rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.rl_line;
      RelativeLayout rlLine = rootView.findViewById(id);
      if (rlLine == null) {
        break missingId;
      }

      id = R.id.roomRecyclerView;
      RecyclerView roomRecyclerView = rootView.findViewById(id);
      if (roomRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_no_home_device;
      TextView tvNoHomeDevice = rootView.findViewById(id);
      if (tvNoHomeDevice == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a LinearLayout.
      return new ActivityRoomSettingBinding((LinearLayout) rootView, addRecyclerView, ivRightArrow,
          llName, rlLine, roomRecyclerView, tvNoHomeDevice, tvSubTitle, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
