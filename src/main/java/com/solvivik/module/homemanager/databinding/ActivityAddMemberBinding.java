/*
 * Holds direct references to the views of the activity_add_member layout: the add button, the
 * account and name fields, and an included row wrapped in its own binding. Callers either inflate
 * the layout through one of the inflate overloads or wrap an already inflated root with bind. Both
 * paths end in bind, which looks up every view by ID and throws if any is absent, so a returned
 * binding never holds a null view.
 */
package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.homemanager.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

public final class ActivityAddMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etName;

  /**
   * Exposed as a nested ItemTitleNormalBinding built from the included view, so the row's children
   * are reached through this object rather than through a raw View.
   */
  @NonNull
  public final ItemTitleNormalBinding selectCountryView;

  private ActivityAddMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAdd,
      @NonNull EditText etAccount, @NonNull EditText etName,
      @NonNull ItemTitleNormalBinding selectCountryView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etAccount = etAccount;
    this.etName = etName;
    this.selectCountryView = selectCountryView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; it is added to parent afterward only when
    // asked, so attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the null check, so a break leaves id at the first
    // missing view. A layout without etName therefore reports a message ending in "id/etName".
    missingId: {
      id = R.id.btnAdd;
      TextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.selectCountryView;
      View selectCountryView = rootView.findViewById(id);
      if (selectCountryView == null) {
        break missingId;
      }
      ItemTitleNormalBinding binding_selectCountryView = ItemTitleNormalBinding.bind(selectCountryView);

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityAddMemberBinding((LinearLayout) rootView, btnAdd, etAccount, etName,
          binding_selectCountryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
