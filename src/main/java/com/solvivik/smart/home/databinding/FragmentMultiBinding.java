/*
 * Binds the fragment_multi layout, rooted at a RelativeLayout, to ten public view fields: ivPlay
 * and ivToEdit, the llEdit and llTitle rows, rlMulti, the rvMulti list and four TextView labels.
 * bind first requires a camera view and then ten more children, in declaration order. The first ID
 * that findViewById cannot resolve leaves the labeled block and is reported in a
 * NullPointerException. When all of them resolve, the root is cast to RelativeLayout and becomes
 * what getRoot returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.solvivik.smart.home.R;

public final class FragmentMultiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivToEdit;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlMulti;

  @NonNull
  public final RecyclerView rvMulti;

  @NonNull
  public final TextView tvDeleteGroup;

  @NonNull
  public final TextView tvEditGroup;

  @NonNull
  public final TextView tvEditName;

  @NonNull
  public final TextView tvGroupName;

  /**
   * Receives every view already null-checked by bind; nothing is validated here.
   */
  private FragmentMultiBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCameraView cameraVideoView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivToEdit, @NonNull LinearLayout llEdit, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout rlMulti, @NonNull RecyclerView rvMulti,
      @NonNull TextView tvDeleteGroup, @NonNull TextView tvEditGroup, @NonNull TextView tvEditName,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivToEdit = ivToEdit;
    this.llEdit = llEdit;
    this.llTitle = llTitle;
    this.rlMulti = rlMulti;
    this.rvMulti = rvMulti;
    this.tvDeleteGroup = tvDeleteGroup;
    this.tvEditGroup = tvEditGroup;
    this.tvEditName = tvEditName;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives the parent only for layout parameters. Attaching is a separate addView,
   * so bind always gets the inflated root rather than the parent. Passing attachToParent as true
   * requires a non-null parent.
   */
  @NonNull
  public static FragmentMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiBinding bind(@NonNull View rootView) {
    // Each step overwrites id before its lookup, so id names the most recent attempt. For example,
    // if llEdit is absent, id equals R.id.llEdit when control leaves the block.
    int id;
    missingId: {
      // The camera view must be present before any of the image views are checked. Its class comes
      // from another package and is only cast here.
      id = R.id.cameraVideoView;
      ThingCameraView cameraVideoView = (ThingCameraView) rootView.findViewById(id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = (ImageView) rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivToEdit;
      ImageView ivToEdit = (ImageView) rootView.findViewById(id);
      if (ivToEdit == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = (LinearLayout) rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rlMulti;
      RelativeLayout rlMulti = (RelativeLayout) rootView.findViewById(id);
      if (rlMulti == null) {
        break missingId;
      }

      id = R.id.rvMulti;
      RecyclerView rvMulti = (RecyclerView) rootView.findViewById(id);
      if (rvMulti == null) {
        break missingId;
      }

      id = R.id.tvDeleteGroup;
      TextView tvDeleteGroup = (TextView) rootView.findViewById(id);
      if (tvDeleteGroup == null) {
        break missingId;
      }

      id = R.id.tvEditGroup;
      TextView tvEditGroup = (TextView) rootView.findViewById(id);
      if (tvEditGroup == null) {
        break missingId;
      }

      id = R.id.tvEditName;
      TextView tvEditName = (TextView) rootView.findViewById(id);
      if (tvEditName == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = (TextView) rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout runs only after all eleven lookups pass, so a root
      // of the wrong type surfaces here as ClassCastException and not as a missing ID.
      return new FragmentMultiBinding((RelativeLayout) rootView, cameraVideoView, ivPlay, ivToEdit,
          llEdit, llTitle, rlMulti, rvMulti, tvDeleteGroup, tvEditGroup, tvEditName, tvGroupName);
    }
    // getResourceName returns the 'package:id/name' form, so the message reads like 'Missing
    // required view with ID: <package>:id/llEdit'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
