/*
 * Wraps the views of the fragment_scene layout as typed fields: a LinearLayout root holding two
 * ImageViews, a MagicIndicator and a ViewPager. inflate creates the layout and passes its root to
 * bind, and bind can also take a root inflated elsewhere. Children are looked up by id in a fixed
 * order. The first one absent ends the lookup with a NullPointerException naming that id.
 */
package com.solvivik.smart.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.scene.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView displayImage;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final ViewPager viewPager;

  private FragmentSceneBinding(@NonNull LinearLayout rootView, @NonNull ImageView addButton,
      @NonNull ImageView displayImage, @NonNull MagicIndicator tabIndicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.displayImage = displayImage;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attachToRoot false supplies the parent's layout params
    // while leaving the add to the next step.
    View root = inflater.inflate(R.layout.fragment_scene, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Field names differ from layout ids: ivAdd fills addButton, ivDisplay fills displayImage
      // and tabLayout fills tabIndicator.
      id = R.id.ivAdd;
      ImageView addButton = (ImageView) rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.ivDisplay;
      ImageView displayImage = (ImageView) rootView.findViewById(id);
      if (displayImage == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MagicIndicator tabIndicator = (MagicIndicator) rootView.findViewById(id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass, so a root of another type
      // throws ClassCastException rather than the missing-view exception.
      return new FragmentSceneBinding((LinearLayout) rootView, addButton, displayImage, tabIndicator,
          viewPager);
    }
    // Only a break reaches here, with id naming the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
