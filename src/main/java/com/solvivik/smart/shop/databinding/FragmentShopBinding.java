/*
 * Holds the views of fragment_shop: an app bar and banner, nation selector images and container, a
 * tab indicator with a ViewPager, search and limit text views, a swipe refresh layout, a
 * RecyclerView and an included empty-state layout. bind looks up every id in a fixed order and
 * throws a NullPointerException naming the first one not found. ll_scrool and ll_search must be
 * present for bind to succeed, but the constructor does not keep them in fields. Both inflate
 * overloads inflate unattached, optionally add the root to parent, and then call bind.
 */
package com.solvivik.smart.shop.databinding;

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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final Banner banner;

  /**
   * Binding of the layout included under include_shop, built by ItemShopEmptyBinding.bind during
   * this class's bind.
   */
  @NonNull
  public final ItemShopEmptyBinding includeShop;

  @NonNull
  public final ImageView ivNation;

  @NonNull
  public final ImageView ivSelectNation;

  @NonNull
  public final LinearLayout llSelectNation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MySwipeRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewTop;

  /**
   * llScrool and llSearch are accepted but not assigned to any field, so callers cannot reach them
   * from this binding.
   */
  private FragmentShopBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull Banner banner,
      @NonNull ItemShopEmptyBinding includeShop, @NonNull ImageView ivNation,
      @NonNull ImageView ivSelectNation, @NonNull LinearLayout llScrool,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSelectNation,
      @NonNull RecyclerView recyclerView, @NonNull MySwipeRefreshLayout refresh,
      @NonNull RelativeLayout rlBanner, @NonNull MagicIndicator tabLayout,
      @NonNull TextView tvLimit, @NonNull TextView tvSearch, @NonNull ViewPager viewPager,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.banner = banner;
    this.includeShop = includeShop;
    this.ivNation = ivNation;
    this.ivSelectNation = ivSelectNation;
    this.llSelectNation = llSelectNation;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.rlBanner = rlBanner;
    this.tabLayout = tabLayout;
    this.tvLimit = tvLimit;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id, which the error message
    // then names.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.include_shop;
      View includeShop = rootView.findViewById(id);
      if (includeShop == null) {
        break missingId;
      }
      // The include is bound by its own class, which checks that layout's ids and may throw for
      // them.
      ItemShopEmptyBinding binding_includeShop = ItemShopEmptyBinding.bind(includeShop);

      id = R.id.iv_nation;
      ImageView ivNation = rootView.findViewById(id);
      if (ivNation == null) {
        break missingId;
      }

      id = R.id.iv_select_nation;
      ImageView ivSelectNation = rootView.findViewById(id);
      if (ivSelectNation == null) {
        break missingId;
      }

      // Required here even though the result is only passed to the constructor and not kept.
      id = R.id.ll_scrool;
      LinearLayout llScrool = rootView.findViewById(id);
      if (llScrool == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_select_nation;
      LinearLayout llSelectNation = rootView.findViewById(id);
      if (llSelectNation == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      MySwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl_banner;
      RelativeLayout rlBanner = rootView.findViewById(id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type fails with
      // ClassCastException.
      return new FragmentShopBinding((RelativeLayout) rootView, appbarLayout, banner,
          binding_includeShop, ivNation, ivSelectNation, llScrool, llSearch, llSelectNation,
          recyclerView, refresh, rlBanner, tabLayout, tvLimit, tvSearch, viewPager, viewTop);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
