/*
 * Wraps the register-finish layout so its views can be used as typed fields instead of repeated
 * lookups. Either inflate overload loads the layout and passes its root to bind. bind finds every
 * required child by ID, stops at the first absent one with a NullPointerException, and only then
 * builds the binding. The constructor receives all found views, including a nested ToolBarBinding
 * for the toolbar, but keeps only those exposed as public fields plus the root returned by
 * getRoot. Fields are final, so a binding does not change after bind returns.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.solvivik.smart.view.CustomEditText;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityRegisterFinishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonView btnFinish;

  @NonNull
  public final NumberPickerView dayPicker;

  @NonNull
  public final View lineName;

  @NonNull
  public final NumberPickerView monthPicker;

  @NonNull
  public final RelativeLayout rlFemale;

  @NonNull
  public final RelativeLayout rlMale;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final CustomEditText userName;

  @NonNull
  public final NumberPickerView yearPicker;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * ivFemale, ivMale, llGender, toolbar, tvBirthday, tvGender and tvTitle must exist in the layout
   * but are not kept after construction.
   */
  private ActivityRegisterFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonView btnFinish, @NonNull NumberPickerView dayPicker,
      @NonNull ImageView ivFemale, @NonNull ImageView ivMale, @NonNull View lineName,
      @NonNull LinearLayout llGender, @NonNull NumberPickerView monthPicker,
      @NonNull RelativeLayout rlFemale, @NonNull RelativeLayout rlMale,
      @NonNull ToolBarBinding toolbar, @NonNull TextView tvBirthday, @NonNull TextView tvFemale,
      @NonNull TextView tvGender, @NonNull TextView tvMale, @NonNull TextView tvTitle,
      @NonNull CustomEditText userName, @NonNull NumberPickerView yearPicker) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.dayPicker = dayPicker;
    this.lineName = lineName;
    this.monthPicker = monthPicker;
    this.rlFemale = rlFemale;
    this.rlMale = rlMale;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.userName = userName;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // while attaching stays under the flag below; attachToParent true therefore needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_register_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterFinishBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID just searched for; for example, if btnFinish is found but dayPicker is not,
    // id equals R.id.dayPicker when the break runs.
    missingId: {
      id = R.id.btnFinish;
      ButtonView btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.dayPicker;
      NumberPickerView dayPicker = rootView.findViewById(id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.ivFemale;
      ImageView ivFemale = rootView.findViewById(id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.ivMale;
      ImageView ivMale = rootView.findViewById(id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.line_name;
      View lineName = rootView.findViewById(id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.llGender;
      LinearLayout llGender = rootView.findViewById(id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      NumberPickerView monthPicker = rootView.findViewById(id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.rl_female;
      RelativeLayout rlFemale = rootView.findViewById(id);
      if (rlFemale == null) {
        break missingId;
      }

      id = R.id.rl_male;
      RelativeLayout rlMale = rootView.findViewById(id);
      if (rlMale == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is turned into a nested ToolBarBinding, which is what the constructor
      // takes in place of a plain View.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvBirthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvFemale;
      TextView tvFemale = rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvMale;
      TextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userName;
      CustomEditText userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.yearPicker;
      NumberPickerView yearPicker = rootView.findViewById(id);
      if (yearPicker == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the root view is not a RelativeLayout.
      return new ActivityRegisterFinishBinding((RelativeLayout) rootView, btnFinish, dayPicker,
          ivFemale, ivMale, lineName, llGender, monthPicker, rlFemale, rlMale, binding_toolbar,
          tvBirthday, tvFemale, tvGender, tvMale, tvTitle, userName, yearPicker);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the exception
    // message names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
