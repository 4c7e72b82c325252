package com.calverex.smart.device_detail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.device_detail.R;
import com.calverex.smart.device_detail.widget.PageIndicatorView;

/**
 * Binds detail_item_third_control: the third-party control entries and their page dots.
 */
public final class DetailItemThirdControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecyclerAvailableControl;

  @NonNull
  public final PageIndicatorView indicatorAvailableControl;

  private DetailItemThirdControlBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRecyclerAvailableControl,
      @NonNull PageIndicatorView indicatorAvailableControl) {
    this.rootView = rootView;
    this.rvRecyclerAvailableControl = rvRecyclerAvailableControl;
    this.indicatorAvailableControl = indicatorAvailableControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemThirdControlBinding bind(@NonNull View rootView) {
    int id = R.id.rv_recycler_available_control;
    RecyclerView rvRecyclerAvailableControl = (RecyclerView) rootView.findViewById(id);
    if (rvRecyclerAvailableControl != null) {
      id = R.id.indicator_available_control;
      PageIndicatorView indicatorAvailableControl = (PageIndicatorView) rootView.findViewById(id);
      if (indicatorAvailableControl != null) {
        return new DetailItemThirdControlBinding((LinearLayout) rootView, rvRecyclerAvailableControl, indicatorAvailableControl);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
