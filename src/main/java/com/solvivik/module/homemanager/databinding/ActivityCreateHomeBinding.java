/*
 * Binds the activity_create_home layout: a name field and an included location row that is wrapped
 * in its own ItemTitleNormalBinding. Both inflate overloads pass the root to bind, so every way of
 * building this object runs the same missing-view check. That check throws before the constructor
 * runs, so the fields of a returned binding are never null.
 */
package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.homemanager.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

public final class ActivityCreateHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  /**
   * The included row is kept as a nested binding, built from the view found under the
   * homeLocationView ID.
   */
  @NonNull
  public final ItemTitleNormalBinding homeLocationView;

  private ActivityCreateHomeBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull ItemTitleNormalBinding homeLocationView) {
    this.rootView = rootView;
    this.etName = etName;
    this.homeLocationView = homeLocationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; it is added to the parent
    // later, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.homeLocationView;
      View homeLocationView = rootView.findViewById(id);
      if (homeLocationView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check has passed, so it always receives a real
      // view.
      ItemTitleNormalBinding binding_homeLocationView = ItemTitleNormalBinding.bind(homeLocationView);

      return new ActivityCreateHomeBinding((LinearLayout) rootView, etName,
          binding_homeLocationView);
    }
    // getResourceName gives the full "package:id/name" form. A missing location row therefore
    // yields a message ending in "id/homeLocationView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
