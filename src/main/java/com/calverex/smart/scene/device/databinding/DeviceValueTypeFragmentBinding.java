package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.uispecs.component.SeekBar;
import com.calverex.smart.uispecs.component.TimeNumberPicker;
import com.calverex.smart.scene.device.R;

public final class DeviceValueTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDeviceOperator;

  @NonNull
  public final LinearLayout clSeek;

  @NonNull
  public final EditText tvDeviceValue;

  @NonNull
  public final TextView tvValueUnit;

  @NonNull
  public final TextView tvValueTip;

  @NonNull
  public final ImageView ivDeviceStart;

  @NonNull
  public final SeekBar sbDeviceValue;

  @NonNull
  public final ImageView ivDeviceEnd;

  @NonNull
  public final TextView tvRangeStart;

  @NonNull
  public final TextView tvRangeEnd;

  @NonNull
  public final LinearLayout clPicker;

  @NonNull
  public final TimeNumberPicker timeNumberPicker;

  private DeviceValueTypeFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDeviceOperator, @NonNull LinearLayout clSeek, @NonNull EditText tvDeviceValue, @NonNull TextView tvValueUnit, @NonNull TextView tvValueTip, @NonNull ImageView ivDeviceStart, @NonNull SeekBar sbDeviceValue, @NonNull ImageView ivDeviceEnd, @NonNull TextView tvRangeStart, @NonNull TextView tvRangeEnd, @NonNull LinearLayout clPicker, @NonNull TimeNumberPicker timeNumberPicker) {
    this.rootView = rootView;
    this.rvDeviceOperator = rvDeviceOperator;
    this.clSeek = clSeek;
    this.tvDeviceValue = tvDeviceValue;
    this.tvValueUnit = tvValueUnit;
    this.tvValueTip = tvValueTip;
    this.ivDeviceStart = ivDeviceStart;
    this.sbDeviceValue = sbDeviceValue;
    this.ivDeviceEnd = ivDeviceEnd;
    this.tvRangeStart = tvRangeStart;
    this.tvRangeEnd = tvRangeEnd;
    this.clPicker = clPicker;
    this.timeNumberPicker = timeNumberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceValueTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceValueTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_value_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceValueTypeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_device_operator;
      RecyclerView rvDeviceOperator = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceOperator == null) {
        break missingId;
      }

      id = R.id.cl_seek;
      LinearLayout clSeek = ViewBindings.findChildViewById(rootView, id);
      if (clSeek == null) {
        break missingId;
      }

      id = R.id.tv_device_value;
      EditText tvDeviceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceValue == null) {
        break missingId;
      }

      id = R.id.tv_value_unit;
      TextView tvValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      id = R.id.tv_value_tip;
      TextView tvValueTip = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTip == null) {
        break missingId;
      }

      id = R.id.iv_device_start;
      ImageView ivDeviceStart = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceStart == null) {
        break missingId;
      }

      id = R.id.sb_device_value;
      SeekBar sbDeviceValue = ViewBindings.findChildViewById(rootView, id);
      if (sbDeviceValue == null) {
        break missingId;
      }

      id = R.id.iv_device_end;
      ImageView ivDeviceEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceEnd == null) {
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

      id = R.id.cl_picker;
      LinearLayout clPicker = ViewBindings.findChildViewById(rootView, id);
      if (clPicker == null) {
        break missingId;
      }

      id = R.id.time_number_picker;
      TimeNumberPicker timeNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (timeNumberPicker == null) {
        break missingId;
      }

      return new DeviceValueTypeFragmentBinding((LinearLayout) rootView, rvDeviceOperator, clSeek, tvDeviceValue, tvValueUnit, tvValueTip, ivDeviceStart, sbDeviceValue, ivDeviceEnd, tvRangeStart, tvRangeEnd, clPicker, timeNumberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
