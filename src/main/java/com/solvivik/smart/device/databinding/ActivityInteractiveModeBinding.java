/*
 * Binds the activity_interactive_mode layout: two RadioButtons, four LinearLayout containers and a
 * duration TextView. bind resolves the seven ids in order and fails with the first absent one. The
 * constructor then renames them, checkbox1 to singleCheckbox and checkbox2 to durationCheckbox,
 * with the ll and tv prefixes dropped from the other fields. Callers reach each view through these
 * public final fields, which keep the same view objects for the binding's life.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

public final class ActivityInteractiveModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton singleCheckbox;

  @NonNull
  public final RadioButton durationCheckbox;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final LinearLayout durationCheckLayout;

  @NonNull
  public final LinearLayout singleCheckLayout;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView durationText;

  /**
   * Argument order carries the mapping: checkbox1 must come before checkbox2, and the four
   * LinearLayouts must follow bind's lookup order, because same-typed parameters would silently
   * accept a swap.
   */
  private ActivityInteractiveModeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton checkbox1, @NonNull RadioButton checkbox2,
      @NonNull LinearLayout llDuration, @NonNull LinearLayout llDurationCheck,
      @NonNull LinearLayout llSingleCheck, @NonNull LinearLayout llTip,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.singleCheckbox = checkbox1;
    this.durationCheckbox = checkbox2;
    this.durationLayout = llDuration;
    this.durationCheckLayout = llDurationCheck;
    this.singleCheckLayout = llSingleCheck;
    this.tipLayout = llTip;
    this.durationText = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractiveModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractiveModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching happens through addView alone, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_interactive_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteractiveModeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // The radio buttons are checked before any container, so a layout lacking both checkbox1 and
      // llTip reports checkbox1.
      id = R.id.checkbox1;
      RadioButton checkbox1 = rootView.findViewById(id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      RadioButton checkbox2 = rootView.findViewById(id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.llDuration;
      LinearLayout llDuration = rootView.findViewById(id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.llDurationCheck;
      LinearLayout llDurationCheck = rootView.findViewById(id);
      if (llDurationCheck == null) {
        break missingId;
      }

      id = R.id.llSingleCheck;
      LinearLayout llSingleCheck = rootView.findViewById(id);
      if (llSingleCheck == null) {
        break missingId;
      }

      id = R.id.llTip;
      LinearLayout llTip = rootView.findViewById(id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, which is what lets every
      // field be marked NonNull.
      return new ActivityInteractiveModeBinding((LinearLayout) rootView, checkbox1, checkbox2,
          llDuration, llDurationCheck, llSingleCheck, llTip, tvDuration);
    }
    // id still holds the last value assigned, which is the lookup that failed, so the message
    // names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
