/*
 * Holds typed references to the views of the activity_weahter layout, whose root is a
 * LinearLayout. Both inflate overloads produce that root and pass it to bind. bind looks up each
 * required child by ID in a fixed order and builds the instance only when every one is found. The
 * first absent ID ends the search with a NullPointerException naming it, and the fields never
 * change after construction.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.home.R;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityWeahterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvWeather;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityWeahterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWeather,
      @NonNull RecyclerView recyclerView, @NonNull ToolBarBinding toolbar,
      @NonNull TextView tvAddress, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.ivWeather = ivWeather;
    this.recyclerView = recyclerView;
    this.tvAddress = tvAddress;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeahterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout parameters resolve against it.
   * Attaching is a separate addView, so bind always receives the inflated root and never the
   * parent. Passing attachToParent as true requires a non-null parent.
   */
  @NonNull
  public static ActivityWeahterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_weahter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeahterBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the view that was not found.
    // For example, if ivWeather is present but recyclerView is absent, the message ends in
    // ':id/recyclerView'.
    missingId: {
      id = R.id.ivWeather;
      ImageView ivWeather = (ImageView) rootView.findViewById(id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and is handed to ToolBarBinding.bind only after its
      // null check passes.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvAddress;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvWeather;
      TextView tvWeather = (TextView) rootView.findViewById(id);
      if (tvWeather == null) {
        break missingId;
      }

      return new ActivityWeahterBinding((LinearLayout) rootView, ivWeather, recyclerView,
          binding_toolbar, tvAddress, tvWeather);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
