/*
 * Binds activity_main, rooted at a FrameLayout, to typed references for its icons, layouts, bottom
 * navigation, text views and a CustomViewPager. inflate produces the root view, and bind walks the
 * child IDs one after another, keeping the last ID tried in id so that a missing view can be
 * reported by name. The view under statusBarView is not kept as a plain view. It is wrapped by
 * StatusPlaceViewBinding.bind, so that nested binding is created as part of this one. All public
 * fields are final and are assigned once by the private constructor, which only bind calls.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvivik.smart.home.R;
import com.solvivik.smart.view.CustomViewPager;
import com.solvivik.tuya.databinding.StatusPlaceViewBinding;

/**
 * 主界面
 */
public final class ActivityMainBinding implements ViewBinding {

  /**
   * This is the same object as the view passed to bind, and getRoot returns it. bind's cast
   * guarantees it is a FrameLayout.
   */
  @NonNull private final FrameLayout root;

  /**
   * Every public field from here on is final and was confirmed non-null by bind before
   * construction, so callers can use these fields without null checks.
   */
  @NonNull public final ImageView addIcon;

  @NonNull public final ImageView addScanIcon;

  @NonNull public final ImageView sceneLogsIcon;

  @NonNull public final ImageView weatherIcon;

  @NonNull public final RelativeLayout toolBarLayout;

  @NonNull public final LinearLayout weatherDetailLayout;

  /**
   * This type comes from the Material Components library. The view under navigation must be a
   * BottomNavigationView, or the assignment in bind fails with ClassCastException.
   */
  @NonNull public final BottomNavigationView navigationView;

  @NonNull public final RelativeLayout weatherSimpleLayout;

  @NonNull public final TextView ariQualityNameText;

  @NonNull public final TextView ariQualityValueText;

  @NonNull public final TextView cityNameText;

  @NonNull public final TextView conditionText;

  @NonNull public final TextView homeNameText;

  @NonNull public final TextView readCountText;

  @NonNull public final TextView setHomeLocationText;

  @NonNull public final TextView temperatureNameText;

  @NonNull public final TextView temperatureUnitText;

  @NonNull public final TextView temperatureValueText;

  @NonNull public final TextView ultravioletNameText;

  @NonNull public final TextView ultravioletUnitText;

  @NonNull public final TextView ultravioletValueText;

  /**
   * The viewPager lookup is the last one in bind, so it is reported as missing only when all
   * earlier views were found.
   */
  @NonNull public final CustomViewPager viewPager;

  /**
   * Assigns the fields from the views bind found. It performs no checks of its own and relies on
   * bind to supply non-null arguments.
   */
  private ActivityMainBinding(@NonNull FrameLayout root, @NonNull ImageView addIcon,
      @NonNull ImageView addScanIcon, @NonNull ImageView sceneLogsIcon,
      @NonNull ImageView weatherIcon, @NonNull RelativeLayout toolBarLayout,
      @NonNull LinearLayout weatherLayout, @NonNull LinearLayout weatherDetailLayout,
      @NonNull BottomNavigationView navigationView, @NonNull RelativeLayout navigationLayout,
      @NonNull RelativeLayout weatherSimpleLayout, @NonNull StatusPlaceViewBinding statusBarView,
      @NonNull TextView ariQualityNameText, @NonNull TextView ariQualityValueText,
      @NonNull TextView cityNameText, @NonNull TextView conditionText,
      @NonNull TextView homeNameText, @NonNull TextView readCountText,
      @NonNull TextView setHomeLocationText, @NonNull TextView temperatureNameText,
      @NonNull TextView temperatureUnitText, @NonNull TextView temperatureValueText,
      @NonNull TextView ultravioletNameText, @NonNull TextView ultravioletUnitText,
      @NonNull TextView ultravioletValueText, @NonNull CustomViewPager viewPager) {
    this.root = root;
    this.addIcon = addIcon;
    this.addScanIcon = addScanIcon;
    this.sceneLogsIcon = sceneLogsIcon;
    this.weatherIcon = weatherIcon;
    this.toolBarLayout = toolBarLayout;
    this.weatherDetailLayout = weatherDetailLayout;
    this.navigationView = navigationView;
    this.weatherSimpleLayout = weatherSimpleLayout;
    this.ariQualityNameText = ariQualityNameText;
    this.ariQualityValueText = ariQualityValueText;
    this.cityNameText = cityNameText;
    this.conditionText = conditionText;
    this.homeNameText = homeNameText;
    this.readCountText = readCountText;
    this.setHomeLocationText = setHomeLocationText;
    this.temperatureNameText = temperatureNameText;
    this.temperatureUnitText = temperatureUnitText;
    this.temperatureValueText = temperatureValueText;
    this.ultravioletNameText = ultravioletNameText;
    this.ultravioletUnitText = ultravioletUnitText;
    this.ultravioletValueText = ultravioletValueText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Passing a null parent means the root's layout_ attributes are not turned into LayoutParams
   * from a container, and the returned view has no parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and then calling addView keeps inflation and attachment as
   * separate steps. If attachToParent is true and parent is null, addView is called on null and
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in turn. The shared id variable is written before
   * every findViewById, so on failure it still holds the ID that returned null.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block is the only route to the exception below. Control cannot fall
    // through, because the block ends in a return.
    missingId: {
      id = R.id.ivAdd;
      ImageView addIcon = rootView.findViewById(id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.ivAddScan;
      ImageView addScanIcon = rootView.findViewById(id);
      if (addScanIcon == null) {
        break missingId;
      }

      id = R.id.ivSceneLogs;
      ImageView sceneLogsIcon = rootView.findViewById(id);
      if (sceneLogsIcon == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.llToolBar;
      RelativeLayout toolBarLayout = rootView.findViewById(id);
      if (toolBarLayout == null) {
        break missingId;
      }

      id = R.id.ll_weather;
      LinearLayout weatherLayout = rootView.findViewById(id);
      if (weatherLayout == null) {
        break missingId;
      }

      id = R.id.ll_weather_detail;
      LinearLayout weatherDetailLayout = rootView.findViewById(id);
      if (weatherDetailLayout == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.rl_navigation;
      RelativeLayout navigationLayout = rootView.findViewById(id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.rl_weather_simple;
      RelativeLayout weatherSimpleLayout = rootView.findViewById(id);
      if (weatherSimpleLayout == null) {
        break missingId;
      }

      // The included status bar is first checked as a plain View, so its absence produces the same
      // missing-ID exception as any other view.
      id = R.id.statusBarView;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }
      // Wrapping happens right after the null check and before the remaining lookups. The nested
      // bind therefore runs even if a later lookup then fails.
      StatusPlaceViewBinding binding_statusBarView = StatusPlaceViewBinding.bind(statusBarView);

      id = R.id.tv_ari_quality_name;
      TextView ariQualityNameText = rootView.findViewById(id);
      if (ariQualityNameText == null) {
        break missingId;
      }

      id = R.id.tv_ari_quality_value;
      TextView ariQualityValueText = rootView.findViewById(id);
      if (ariQualityValueText == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView cityNameText = rootView.findViewById(id);
      if (cityNameText == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView conditionText = rootView.findViewById(id);
      if (conditionText == null) {
        break missingId;
      }

      // IDs mix naming styles, such as tvHomeName beside tv_city_name. Each R.id constant must
      // match the view's ID in the layout exactly, or the lookup returns null.
      id = R.id.tvHomeName;
      TextView homeNameText = rootView.findViewById(id);
      if (homeNameText == null) {
        break missingId;
      }

      id = R.id.tv_read_count;
      TextView readCountText = rootView.findViewById(id);
      if (readCountText == null) {
        break missingId;
      }

      id = R.id.tv_set_home_location;
      TextView setHomeLocationText = rootView.findViewById(id);
      if (setHomeLocationText == null) {
        break missingId;
      }

      id = R.id.tv_temperature_name;
      TextView temperatureNameText = rootView.findViewById(id);
      if (temperatureNameText == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView temperatureUnitText = rootView.findViewById(id);
      if (temperatureUnitText == null) {
        break missingId;
      }

      id = R.id.tv_temperature_value;
      TextView temperatureValueText = rootView.findViewById(id);
      if (temperatureValueText == null) {
        break missingId;
      }

      id = R.id.tv_ultraviolet_name;
      TextView ultravioletNameText = rootView.findViewById(id);
      if (ultravioletNameText == null) {
        break missingId;
      }

      id = R.id.tv_ultraviolet_unit;
      TextView ultravioletUnitText = rootView.findViewById(id);
      if (ultravioletUnitText == null) {
        break missingId;
      }

      id = R.id.tv_ultraviolet_value;
      TextView ultravioletValueText = rootView.findViewById(id);
      if (ultravioletValueText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast succeeds only if the view given to bind is a FrameLayout. Otherwise
      // ClassCastException is thrown after every lookup has already passed.
      return new ActivityMainBinding((FrameLayout) rootView, addIcon, addScanIcon, sceneLogsIcon,
          weatherIcon, toolBarLayout, weatherLayout, weatherDetailLayout, navigationView,
          navigationLayout, weatherSimpleLayout, binding_statusBarView, ariQualityNameText,
          ariQualityValueText, cityNameText, conditionText, homeNameText, readCountText,
          setHomeLocationText, temperatureNameText, temperatureUnitText, temperatureValueText,
          ultravioletNameText, ultravioletUnitText, ultravioletValueText, viewPager);
    }
    // For example, if rl_weather_simple were absent, id would hold R.id.rl_weather_simple, and the
    // message would end with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
