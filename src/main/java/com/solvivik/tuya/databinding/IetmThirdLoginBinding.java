/*
 * Binds an already inflated view tree whose root is a LinearLayout containing three RelativeLayout
 * rows and a TextView; this class offers bind but no inflate. The lookups run in a fixed order,
 * and the first absent ID becomes a NullPointerException that names it.
 */
package com.solvivik.tuya.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class IetmThirdLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout rlFacebook;

  @NonNull
  public final RelativeLayout rlGoogle;

  @NonNull
  public final RelativeLayout rlLine;

  private IetmThirdLoginBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout rlFacebook, @NonNull RelativeLayout rlGoogle,
      @NonNull RelativeLayout rlLine, @NonNull TextView tvThirdName) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.rlFacebook = rlFacebook;
    this.rlGoogle = rlGoogle;
    this.rlLine = rlLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static IetmThirdLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any ID is checked; rootLayout and root end up as the same view.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rl_fecebook;
      RelativeLayout rlFacebook = rootView.findViewById(id);
      if (rlFacebook == null) {
        break missingId;
      }

      id = R.id.rl_google;
      RelativeLayout rlGoogle = rootView.findViewById(id);
      if (rlGoogle == null) {
        break missingId;
      }

      id = R.id.rl_line;
      RelativeLayout rlLine = rootView.findViewById(id);
      if (rlLine == null) {
        break missingId;
      }

      // Checked last; bind fails unless tv_third_name is present.
      id = R.id.tv_third_name;
      TextView tvThirdName = rootView.findViewById(id);
      if (tvThirdName == null) {
        break missingId;
      }

      return new IetmThirdLoginBinding((LinearLayout) rootView, rootLayout, rlFacebook, rlGoogle,
          rlLine, tvThirdName);
    }
    // id still holds the ID that failed, for example R.id.rl_google when only that row is absent,
    // and getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
