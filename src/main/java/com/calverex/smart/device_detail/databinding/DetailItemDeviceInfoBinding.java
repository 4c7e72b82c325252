package com.calverex.smart.device_detail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

/**
 * Binds detail_item_device_info: a row whose title is menuListTitle.
 */
public final class DetailItemDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuListTitle;

  private DetailItemDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.menuListTitle = menuListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemDeviceInfoBinding bind(@NonNull View rootView) {
    int id = R.id.menu_list_title;
    TextView menuListTitle = (TextView) rootView.findViewById(id);
    if (menuListTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DetailItemDeviceInfoBinding((LinearLayout) rootView, menuListTitle);
  }
}
