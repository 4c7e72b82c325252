package com.calverex.smart.scene.condition.databinding;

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
import com.calverex.smart.scene.condition.R;

public final class WeatherEnumFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHumidityTip;

  @NonNull
  public final RecyclerView rvWeatherEnum;

  private WeatherEnumFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHumidityTip, @NonNull RecyclerView rvWeatherEnum) {
    this.rootView = rootView;
    this.tvHumidityTip = tvHumidityTip;
    this.rvWeatherEnum = rvWeatherEnum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherEnumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherEnumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_enum_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherEnumFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_humidity_tip;
      TextView tvHumidityTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityTip == null) {
        break missingId;
      }

      id = R.id.rv_weather_enum;
      RecyclerView rvWeatherEnum = ViewBindings.findChildViewById(rootView, id);
      if (rvWeatherEnum == null) {
        break missingId;
      }

      return new WeatherEnumFragmentBinding((LinearLayout) rootView, tvHumidityTip, rvWeatherEnum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
