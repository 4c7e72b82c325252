/*
 * Binds the device-list fragment layout to typed fields. inflate builds the view tree from
 * R.layout.activator_fragment_device_list and hands its root to bind, which looks up eight
 * required child views by id. bind either returns a binding holding all of them or throws, naming
 * the first id it could not find. Callers use getRoot() as the content view and reach the
 * bluetooth prompt views, the content container and the two RecyclerViews through the public final
 * fields, which never change after construction.
 */
package com.calverex.smart.activator.device.list.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.list.R;

/**
 * Instances come only from bind, so every field is non-null once a caller holds one.
 */
public final class ActivatorFragmentDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flBluetooth;

  @NonNull
  public final ImageView ivBluetoothIcon;

  @NonNull
  public final ImageView ivOpenBluetoothIcon;

  @NonNull
  public final LinearLayout llContent;

  /**
   * The two lists of the screen; this class holds the references and sets no adapter or layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView rvConfigAllDmsRvLeft;

  @NonNull
  public final RecyclerView rvConfigAllDmsRvRight;

  @NonNull
  public final TextView tvOpenBluetoothContent;

  @NonNull
  public final TextView tvOpenBluetoothTitle;

  /**
   * Private, so a binding is built only after bind has found every view; the references are stored
   * as given, with no further checks.
   */
  private ActivatorFragmentDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flBluetooth, @NonNull ImageView ivBluetoothIcon,
      @NonNull ImageView ivOpenBluetoothIcon, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rvConfigAllDmsRvLeft, @NonNull RecyclerView rvConfigAllDmsRvRight,
      @NonNull TextView tvOpenBluetoothContent, @NonNull TextView tvOpenBluetoothTitle) {
    this.rootView = rootView;
    this.flBluetooth = flBluetooth;
    this.ivBluetoothIcon = ivBluetoothIcon;
    this.ivOpenBluetoothIcon = ivOpenBluetoothIcon;
    this.llContent = llContent;
    this.rvConfigAllDmsRvLeft = rvConfigAllDmsRvLeft;
    this.rvConfigAllDmsRvRight = rvConfigAllDmsRvRight;
    this.tvOpenBluetoothContent = tvOpenBluetoothContent;
    this.tvOpenBluetoothTitle = tvOpenBluetoothTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // what bind needs; attaching is then done by hand, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activator_fragment_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceListBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so when a lookup fails the error below names exactly that view.
    int id;
    // Each failed lookup breaks out of this labelled block, and falling past its end means some
    // view was missing; lookups run in this fixed order, so if both fl_bluetooth and ll_content
    // are absent the message names fl_bluetooth.
    missingId: {
      id = R.id.fl_bluetooth;
      RelativeLayout flBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (flBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth_icon;
      ImageView ivBluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetoothIcon == null) {
        break missingId;
      }

      id = R.id.iv_open_bluetooth_icon;
      ImageView ivOpenBluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenBluetoothIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_config_all_dms_rv_left;
      RecyclerView rvConfigAllDmsRvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigAllDmsRvLeft == null) {
        break missingId;
      }

      id = R.id.rv_config_all_dms_rv_right;
      RecyclerView rvConfigAllDmsRvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigAllDmsRvRight == null) {
        break missingId;
      }

      id = R.id.tv_open_bluetooth_content;
      TextView tvOpenBluetoothContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBluetoothContent == null) {
        break missingId;
      }

      id = R.id.tv_open_bluetooth_title;
      TextView tvOpenBluetoothTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBluetoothTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivatorFragmentDeviceListBinding((RelativeLayout) rootView, flBluetooth,
          ivBluetoothIcon, ivOpenBluetoothIcon, llContent, rvConfigAllDmsRvLeft,
          rvConfigAllDmsRvRight, tvOpenBluetoothContent, tvOpenBluetoothTitle);
    }
    // getResourceName turns the int id into its full resource name for the message, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
