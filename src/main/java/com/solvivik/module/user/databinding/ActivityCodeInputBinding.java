/*
 * Binds activity_code_input, exposing its verification code input view and description text under
 * a LinearLayout root. bind looks up the code view, then the view under the toolbar ID, which it
 * hands to ToolBarBinding.bind, then the description text. Any absent view stops the sequence and
 * becomes a NullPointerException naming its ID.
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

import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.user.R;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityCodeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerificationCodeInputView codeView;

  @NonNull
  public final TextView tvCodeDes;

  private ActivityCodeInputBinding(@NonNull LinearLayout rootView,
      @NonNull VerificationCodeInputView codeView, @NonNull ToolBarBinding toolbar,
      @NonNull TextView tvCodeDes) {
    this.rootView = rootView;
    this.codeView = codeView;
    this.tvCodeDes = tvCodeDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching is separate and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeInputBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.codeView;
      VerificationCodeInputView codeView = rootView.findViewById(id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is looked up as a plain View because ToolBarBinding.bind takes the view itself and
      // does its own lookups. Those lookups run before tvCodeDes is checked.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvCodeDes;
      TextView tvCodeDes = rootView.findViewById(id);
      if (tvCodeDes == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even when all three lookups succeed.
      return new ActivityCodeInputBinding((LinearLayout) rootView, codeView, binding_toolbar,
          tvCodeDes);
    }
    // For example, if codeView and the toolbar view are found but tvCodeDes is not, id is
    // R.id.tvCodeDes, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
