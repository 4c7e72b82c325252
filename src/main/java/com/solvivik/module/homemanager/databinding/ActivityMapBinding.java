/*
 * Binds the activity_map layout, whose root is a FrameLayout, and exposes the map view, the
 * address input and a result list. The inflate overloads inflate the layout and hand the root to
 * bind. bind requires every view it looks up, including the LinearLayout llSearch, to be present
 * before it builds the binding. If any is absent, it throws a NullPointerException naming that
 * view.
 */
package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.MapView;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.view.CustomEditText;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the MapView class imported from the map SDK, so the layout must declare that exact
   * view class under this ID.
   */
  @NonNull
  public final MapView bmapView;

  @NonNull
  public final CustomEditText etAddress;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMapBinding(@NonNull FrameLayout rootView, @NonNull MapView bmapView,
      @NonNull CustomEditText etAddress, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.etAddress = etAddress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to the parent only on request, so a null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bmapView;
      MapView bmapView = rootView.findViewById(id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.etAddress;
      CustomEditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      // This lookup is required just like the others: a layout without llSearch makes bind throw,
      // with the message naming llSearch.
      id = R.id.llSearch;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root is cast to FrameLayout, so the layout's root tag
      // must stay a FrameLayout or this line throws ClassCastException.
      return new ActivityMapBinding((FrameLayout) rootView, bmapView, etAddress, llSearch,
          recyclerView);
    }
    // Reached only through a break, when id holds the ID of the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
