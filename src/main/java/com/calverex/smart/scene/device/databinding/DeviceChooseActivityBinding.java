package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.smart.scene.device.R;

public final class DeviceChooseActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final PagerTab tabChooseDevice;

  @NonNull
  public final TextView tvDeviceEmpty;

  @NonNull
  public final ViewPager vpChooseDevice;

  private DeviceChooseActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackArrow, @NonNull PagerTab tabChooseDevice, @NonNull TextView tvDeviceEmpty, @NonNull ViewPager vpChooseDevice) {
    this.rootView = rootView;
    this.ivBackArrow = ivBackArrow;
    this.tabChooseDevice = tabChooseDevice;
    this.tvDeviceEmpty = tvDeviceEmpty;
    this.vpChooseDevice = vpChooseDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceChooseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceChooseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_choose_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceChooseActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.tab_choose_device;
      PagerTab tabChooseDevice = ViewBindings.findChildViewById(rootView, id);
      if (tabChooseDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_empty;
      TextView tvDeviceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceEmpty == null) {
        break missingId;
      }

      id = R.id.vp_choose_device;
      ViewPager vpChooseDevice = ViewBindings.findChildViewById(rootView, id);
      if (vpChooseDevice == null) {
        break missingId;
      }

      return new DeviceChooseActivityBinding((LinearLayout) rootView, ivBackArrow, tabChooseDevice, tvDeviceEmpty, vpChooseDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
