/*
 * Binds activity_input_newaccount, exposing a done button, two custom edit fields for a code and a
 * new phone number, a get-code text and a phone text. Either inflate overload builds the tree and
 * passes it to bind. bind looks up the five children in declaration order. It returns a fully
 * populated binding only when every one is present, and otherwise throws naming the first absent
 * ID.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.user.R;
import com.solvivik.smart.view.CustomEditText;

public final class ActivityInputNewaccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final CustomEditText etCode;

  @NonNull
  public final CustomEditText etNewPhone;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPhone;

  private ActivityInputNewaccountBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull CustomEditText etCode,
      @NonNull CustomEditText etNewPhone, @NonNull TextView tvGetCode, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etCode = etCode;
    this.etNewPhone = etNewPhone;
    this.tvGetCode = tvGetCode;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputNewaccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputNewaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the parent's layout parameters on the root. The manual addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_input_newaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputNewaccountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed check breaks out of this labeled block. Later lookups and the constructor are
    // skipped, and id keeps the failing ID for the message.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.etCode;
      CustomEditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etNewPhone;
      CustomEditText etNewPhone = rootView.findViewById(id);
      if (etNewPhone == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // This cast requires a LinearLayout root. Any other root type throws ClassCastException
      // rather than reporting a missing view.
      return new ActivityInputNewaccountBinding((LinearLayout) rootView, btnDone, etCode, etNewPhone,
          tvGetCode, tvPhone);
    }
    // Worked case: btnDone and etCode are found but etNewPhone is not. id is R.id.etNewPhone,
    // tvGetCode and tvPhone are never checked, and the message names etNewPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
