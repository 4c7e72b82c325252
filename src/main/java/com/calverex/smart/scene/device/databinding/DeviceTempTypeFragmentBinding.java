package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.uispecs.component.SeekBar;
import com.calverex.smart.scene.device.R;

public final class DeviceTempTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDeviceOperator;

  @NonNull
  public final TextView tvDeviceValue;

  @NonNull
  public final TextView tvValueUnit;

  @NonNull
  public final SeekBar sbDeviceValue;

  @NonNull
  public final TextView tvRangeStart;

  @NonNull
  public final TextView tvRangeEnd;

  private DeviceTempTypeFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDeviceOperator, @NonNull TextView tvDeviceValue, @NonNull TextView tvValueUnit, @NonNull SeekBar sbDeviceValue, @NonNull TextView tvRangeStart, @NonNull TextView tvRangeEnd) {
    this.rootView = rootView;
    this.rvDeviceOperator = rvDeviceOperator;
    this.tvDeviceValue = tvDeviceValue;
    this.tvValueUnit = tvValueUnit;
    this.sbDeviceValue = sbDeviceValue;
    this.tvRangeStart = tvRangeStart;
    this.tvRangeEnd = tvRangeEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceTempTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceTempTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_temp_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceTempTypeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_device_operator;
      RecyclerView rvDeviceOperator = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceOperator == null) {
        break missingId;
      }

      id = R.id.tv_device_value;
      TextView tvDeviceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceValue == null) {
        break missingId;
      }

      id = R.id.tv_value_unit;
      TextView tvValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      id = R.id.sb_device_value;
      SeekBar sbDeviceValue = ViewBindings.findChildViewById(rootView, id);
      if (sbDeviceValue == null) {
        break missingId;
      }

      id = R.id.tv_range_start;
      TextView tvRangeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeStart == null) {
        break missingId;
      }

      id = R.id.tv_range_end;
      TextView tvRangeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeEnd == null) {
        break missingId;
      }

      return new DeviceTempTypeFragmentBinding((LinearLayout) rootView, rvDeviceOperator, tvDeviceValue, tvValueUnit, sbDeviceValue, tvRangeStart, tvRangeEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
