/*
 * Binds the fragment_home layout, rooted at a MySwipeRefreshLayout, to fields for a
 * MagicIndicator, a ViewPager and a RelativeLayout. bind resolves the children in a fixed order
 * and throws a NullPointerException naming the first absent ID. inflate supplies bind with a
 * freshly inflated root.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;
import com.solvivik.smart.home.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final MySwipeRefreshLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final MySwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final ViewPager viewpager;

  /**
   * bind passes the same object for rootView and refreshLayout, so both fields refer to the root.
   */
  private FragmentHomeBinding(@NonNull MySwipeRefreshLayout rootView, @NonNull Banner banner,
      @NonNull MagicIndicator magicIndicator, @NonNull MySwipeRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlMore, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.refreshLayout = refreshLayout;
    this.rlMore = rlMore;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated detached and then attached with addView, so bind gets the same
   * view either way. Passing attachToParent as true needs a non-null parent.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Banner lookup comes first and is required like the others, so a layout without
      // R.id.banner fails at this step.
      id = R.id.banner;
      Banner banner = (Banner) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The swipe-refresh layout is the root itself, so it needs no lookup. A root of another type
      // throws ClassCastException at this cast.
      MySwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout) rootView;

      // The snake_case ID rl_more maps to the camelCase field rlMore.
      id = R.id.rl_more;
      RelativeLayout rlMore = (RelativeLayout) rootView.findViewById(id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = (ViewPager) rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentHomeBinding(refreshLayout, banner, magicIndicator,
          refreshLayout, rlMore, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
