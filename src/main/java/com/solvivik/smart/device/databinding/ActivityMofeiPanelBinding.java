/*
 * Finds the views of the activity_mofei_panel layout and keeps the ones callers use behind the
 * ViewBinding interface. Either inflate overload inflates the layout and passes the new root to
 * bind. bind looks up each required child by id in a fixed order and stops at the first one that
 * is absent. The private constructor runs only after all eighteen lookups succeed. Every stored
 * field is final, so the binding shows the tree as it stood when bind ran.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;
import com.solvivik.smart.device.view.VolumeSeekBar;
import com.solvivik.smart.view.NormalListItemView;

public final class ActivityMofeiPanelBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; bind casts it, so the layout's
   * outermost view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final NormalListItemView listItem;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final VolumeSeekBar volumeSeekBar;

  @NonNull
  public final ConstraintLayout wifiContainer;

  /**
   * Private, so bind is the only way to build one, and it passes only views it has already checked
   * against null.
   */
  private ActivityMofeiPanelBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout blueContainer, @NonNull ImageView ivBlue, @NonNull ImageView ivEdit,
      @NonNull ImageView ivLogo, @NonNull ImageView ivVolumeStatus, @NonNull ImageView ivWifi,
      @NonNull NormalListItemView listItem, @NonNull LinearLayout llEdit,
      @NonNull TextView tvBlue, @NonNull TextView tvBlueStatus, @NonNull TextView tvName,
      @NonNull TextView tvRoom, @NonNull TextView tvUnbind, @NonNull TextView tvVolumeStatus,
      @NonNull TextView tvWifi, @NonNull TextView tvWifiName, @NonNull VolumeSeekBar volumeSeekBar,
      @NonNull ConstraintLayout wifiContainer) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivWifi = ivWifi;
    this.listItem = listItem;
    this.tvWifi = tvWifi;
    this.tvWifiName = tvWifiName;
    this.volumeSeekBar = volumeSeekBar;
    this.wifiContainer = wifiContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMofeiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMofeiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached (third argument false), so parent only supplies layout params, and
    // attaching is done by hand below; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_mofei_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMofeiPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before searching, so after a break id names the view that failed; e.g. if
    // blueContainer is found but ivBlue is not, the break leaves id = R.id.ivBlue and the error
    // names ivBlue.
    missingId: {
      // The order of lookups only decides which absent view gets reported when several are
      // missing: the earliest in this sequence.
      id = R.id.blueContainer;
      // findViewById checks rootView itself and then its descendants and returns the first match,
      // so a repeated id resolves to whichever view is met first.
      ConstraintLayout blueContainer = rootView.findViewById(id);
      if (blueContainer == null) {
        break missingId;
      }

      id = R.id.ivBlue;
      ImageView ivBlue = rootView.findViewById(id);
      if (ivBlue == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivVolumeStatus;
      ImageView ivVolumeStatus = rootView.findViewById(id);
      if (ivVolumeStatus == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = rootView.findViewById(id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.listItem;
      NormalListItemView listItem = rootView.findViewById(id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.tvBlue;
      TextView tvBlue = rootView.findViewById(id);
      if (tvBlue == null) {
        break missingId;
      }

      id = R.id.tvBlueStatus;
      TextView tvBlueStatus = rootView.findViewById(id);
      if (tvBlueStatus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = rootView.findViewById(id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tvUnbind;
      TextView tvUnbind = rootView.findViewById(id);
      if (tvUnbind == null) {
        break missingId;
      }

      id = R.id.tvVolumeStatus;
      TextView tvVolumeStatus = rootView.findViewById(id);
      if (tvVolumeStatus == null) {
        break missingId;
      }

      id = R.id.tvWifi;
      TextView tvWifi = rootView.findViewById(id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      TextView tvWifiName = rootView.findViewById(id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      VolumeSeekBar volumeSeekBar = rootView.findViewById(id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.wifiContainer;
      ConstraintLayout wifiContainer = rootView.findViewById(id);
      if (wifiContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityMofeiPanelBinding((LinearLayout) rootView, blueContainer, ivBlue, ivEdit,
          ivLogo, ivVolumeStatus, ivWifi, listItem, llEdit, tvBlue, tvBlueStatus, tvName, tvRoom,
          tvUnbind, tvVolumeStatus, tvWifi, tvWifiName, volumeSeekBar, wifiContainer);
    }
    // getResourceName gives the full package:type/entry form, e.g. ending in id/ivBlue, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
