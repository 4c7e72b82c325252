/*
 * Binds activity_voice_print_manage: an add button, a switch row with its Switch, a list, and
 * three description TextViews under a LinearLayout root. inflate creates the layout and calls
 * bind. bind looks up all seven children in declaration order and throws, naming the first absent
 * id. All seven are kept as final public fields for callers to wire up.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.smart.device.R;

public final class ActivityVoicePrintManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  /**
   * Bound from R.id.ll_switch; other fields use ids that match their names.
   */
  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * An android.widget.Switch, separate from the llSwitch row that holds it.
   */
  @NonNull
  public final Switch switchController;

  @NonNull
  public final TextView tvAddDes;

  @NonNull
  public final TextView tvCloseDes;

  @NonNull
  public final TextView tvListDes;

  private ActivityVoicePrintManageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAdd, @NonNull LinearLayout llSwitch,
      @NonNull RecyclerView recyclerView, @NonNull Switch switchController,
      @NonNull TextView tvAddDes, @NonNull TextView tvCloseDes, @NonNull TextView tvListDes) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.llSwitch = llSwitch;
    this.recyclerView = recyclerView;
    this.switchController = switchController;
    this.tvAddDes = tvAddDes;
    this.tvCloseDes = tvCloseDes;
    this.tvListDes = tvListDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoicePrintManageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller is left to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoicePrintManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching is decided below; attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_voice_print_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoicePrintManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Seven lookups, each setting id first, so the exception names the earliest missing view; e.g.
    // if btnAdd and ll_switch exist but recyclerView does not, the message names recyclerView.
    missingId: {
      id = R.id.btnAdd;
      // MaterialButton is a Button subclass, so button listeners and text calls apply directly.
      MaterialButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.ll_switch;
      LinearLayout llSwitch = rootView.findViewById(id);
      if (llSwitch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switchController;
      Switch switchController = rootView.findViewById(id);
      if (switchController == null) {
        break missingId;
      }

      id = R.id.tvAddDes;
      TextView tvAddDes = rootView.findViewById(id);
      if (tvAddDes == null) {
        break missingId;
      }

      id = R.id.tvCloseDes;
      TextView tvCloseDes = rootView.findViewById(id);
      if (tvCloseDes == null) {
        break missingId;
      }

      id = R.id.tvListDes;
      TextView tvListDes = rootView.findViewById(id);
      if (tvListDes == null) {
        break missingId;
      }

      // ClassCastException if the layout's outermost view is not a LinearLayout.
      return new ActivityVoicePrintManageBinding((LinearLayout) rootView, btnAdd, llSwitch,
          recyclerView, switchController, tvAddDes, tvCloseDes, tvListDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
