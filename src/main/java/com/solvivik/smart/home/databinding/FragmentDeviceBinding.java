/*
 * Binds the fragment_device layout, rooted at a NestedScrollView, to typed fields for a pager, an
 * indicator, two lists, two LinearLayout sections and a create button. inflate produces the root
 * and delegates to bind. bind checks each required child in field order and throws a
 * NullPointerException naming the first ID it cannot resolve, so construction happens only with a
 * full set of views.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.home.R;
import com.solvivik.smart.view.IndicatorView;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ViewPager VpMulti;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llMulti;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvSingleScreen;

  /**
   * Called only from bind, with views that have all passed the null checks; no argument is
   * validated here.
   */
  private FragmentDeviceBinding(@NonNull NestedScrollView rootView, @NonNull ViewPager VpMulti,
      @NonNull TextView btnCreate, @NonNull IndicatorView indicator, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llMulti, @NonNull NestedScrollView nsHome,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvSingleScreen) {
    this.rootView = rootView;
    this.VpMulti = VpMulti;
    this.btnCreate = btnCreate;
    this.indicator = indicator;
    this.llEmpty = llEmpty;
    this.llMulti = llMulti;
    this.recyclerView = recyclerView;
    this.rvSingleScreen = rvSingleScreen;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // If a view with a matching ID has a different type, the cast throws ClassCastException
    // instead of reaching the missing-ID path. findViewById also tests the root itself and returns
    // the first view in the tree carrying that ID.
    int id;
    missingId: {
      id = R.id.VpMulti;
      ViewPager VpMulti = (ViewPager) rootView.findViewById(id);
      if (VpMulti == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      TextView btnCreate = (TextView) rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = (IndicatorView) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = (LinearLayout) rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llMulti;
      LinearLayout llMulti = (LinearLayout) rootView.findViewById(id);
      if (llMulti == null) {
        break missingId;
      }

      // The root is used directly as nsHome, with no lookup or null check. A root that is not a
      // NestedScrollView fails here with ClassCastException, before the remaining lookups run.
      NestedScrollView nsHome = (NestedScrollView) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvSingleScreen;
      RecyclerView rvSingleScreen = (RecyclerView) rootView.findViewById(id);
      if (rvSingleScreen == null) {
        break missingId;
      }

      return new FragmentDeviceBinding(nsHome, VpMulti, btnCreate, indicator,
          llEmpty, llMulti, nsHome, recyclerView, rvSingleScreen);
    }
    // Reached only through a break. getResourceName gives the package-qualified name, so a missing
    // rvSingleScreen is reported as '<package>:id/rvSingleScreen'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
