/*
 * Binds the activity_doorbell_wake_up layout, whose root is a LinearLayout, to typed references
 * for a PlayView, image views, nested layouts and text views. Both inflate overloads end in bind.
 * bind resolves fifteen child IDs in a fixed order and stops at the first one that is absent,
 * reporting it by resource name through a NullPointerException. bind calls the private constructor
 * only after every lookup has succeeded, so each public field of a returned binding holds a
 * non-null view.
 */
package com.solvivik.smart.home.databinding;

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

import com.example.module_multi_ipc.view.PlayView;
import com.solvivik.smart.home.R;

public final class ActivityDoorbellWakeUpBinding implements ViewBinding {

  /**
   * The root view itself is not looked up by ID. It is the view handed to bind, cast to
   * LinearLayout.
   */
  @NonNull private final LinearLayout root;

  /**
   * findViewById's generic result is assigned to this type, so a view of another type under
   * door_playView fails with ClassCastException at that assignment rather than returning null.
   */
  @NonNull public final PlayView playView;

  @NonNull public final ImageView handsFreeIcon;

  @NonNull public final ImageView panelIcon;

  @NonNull public final ImageView videoIcon;

  @NonNull public final ImageView voiceIcon;

  @NonNull public final LinearLayout answerSuccessLayout;

  @NonNull public final LinearLayout doorBellAnswerLayout;

  @NonNull public final RelativeLayout answerLayout;

  @NonNull public final RelativeLayout handsFreeLayout;

  @NonNull public final RelativeLayout doorHangUpLayout;

  @NonNull public final RelativeLayout doorVideoLayout;

  @NonNull public final RelativeLayout hangUpLayout;

  @NonNull public final TextView deviceNameText;

  @NonNull public final TextView errorTipsText;

  private ActivityDoorbellWakeUpBinding(@NonNull LinearLayout root, @NonNull PlayView playView,
      @NonNull ImageView handsFreeIcon, @NonNull ImageView panelIcon, @NonNull ImageView videoIcon,
      @NonNull ImageView voiceIcon, @NonNull LinearLayout answerSuccessLayout,
      @NonNull LinearLayout doorBellAnswerLayout, @NonNull RelativeLayout answerLayout,
      @NonNull RelativeLayout handsFreeLayout, @NonNull RelativeLayout doorHangUpLayout,
      @NonNull RelativeLayout doorVideoLayout, @NonNull RelativeLayout hangUpLayout,
      @NonNull TextView deviceNameText, @NonNull TextView doorBellTipsText,
      @NonNull TextView errorTipsText) {
    this.root = root;
    this.playView = playView;
    this.handsFreeIcon = handsFreeIcon;
    this.panelIcon = panelIcon;
    this.videoIcon = videoIcon;
    this.voiceIcon = voiceIcon;
    this.answerSuccessLayout = answerSuccessLayout;
    this.doorBellAnswerLayout = doorBellAnswerLayout;
    this.answerLayout = answerLayout;
    this.handsFreeLayout = handsFreeLayout;
    this.doorHangUpLayout = doorHangUpLayout;
    this.doorVideoLayout = doorVideoLayout;
    this.hangUpLayout = hangUpLayout;
    this.deviceNameText = deviceNameText;
    this.errorTipsText = errorTipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDoorbellWakeUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is not forwarded to the inflater. The view is added to parent afterwards and
   * only then bound, so bind sees the same view whether or not it was attached. Passing true with
   * a null parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static ActivityDoorbellWakeUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_doorbell_wake_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoorbellWakeUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives a single exit for failure. A null lookup breaks out with id still
    // set to that view's ID and skips construction entirely.
    missingId: {
      // Lookups run in this fixed order. If several views are absent, the exception names the
      // earliest one in the sequence, for example door_playView rather than tv_error_tips when
      // both are missing.
      id = R.id.door_playView;
      PlayView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.iv_door_hands_free;
      ImageView handsFreeIcon = rootView.findViewById(id);
      if (handsFreeIcon == null) {
        break missingId;
      }

      id = R.id.iv_door_panel;
      ImageView panelIcon = rootView.findViewById(id);
      if (panelIcon == null) {
        break missingId;
      }

      id = R.id.iv_door_video;
      ImageView videoIcon = rootView.findViewById(id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView voiceIcon = rootView.findViewById(id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.ll_answer_success;
      LinearLayout answerSuccessLayout = rootView.findViewById(id);
      if (answerSuccessLayout == null) {
        break missingId;
      }

      id = R.id.ll_door_bell_answer;
      LinearLayout doorBellAnswerLayout = rootView.findViewById(id);
      if (doorBellAnswerLayout == null) {
        break missingId;
      }

      id = R.id.rl_answer;
      RelativeLayout answerLayout = rootView.findViewById(id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.rl_door_hands_free;
      RelativeLayout handsFreeLayout = rootView.findViewById(id);
      if (handsFreeLayout == null) {
        break missingId;
      }

      id = R.id.rl_door_hang_up;
      RelativeLayout doorHangUpLayout = rootView.findViewById(id);
      if (doorHangUpLayout == null) {
        break missingId;
      }

      id = R.id.rl_door_video;
      RelativeLayout doorVideoLayout = rootView.findViewById(id);
      if (doorVideoLayout == null) {
        break missingId;
      }

      id = R.id.rl_hang_up;
      RelativeLayout hangUpLayout = rootView.findViewById(id);
      if (hangUpLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView deviceNameText = rootView.findViewById(id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.tv_door_bell_tips;
      TextView doorBellTipsText = rootView.findViewById(id);
      if (doorBellTipsText == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView errorTipsText = rootView.findViewById(id);
      if (errorTipsText == null) {
        break missingId;
      }

      // The root cast requires the view given to bind to be a LinearLayout. Otherwise a
      // ClassCastException is thrown here, after all fifteen lookups have already passed.
      return new ActivityDoorbellWakeUpBinding((LinearLayout) rootView, playView, handsFreeIcon,
          panelIcon, videoIcon, voiceIcon, answerSuccessLayout, doorBellAnswerLayout, answerLayout,
          handsFreeLayout, doorHangUpLayout, doorVideoLayout, hangUpLayout, deviceNameText,
          doorBellTipsText, errorTipsText);
    }
    // The message is built from the ID left in id. For example, a missing tv_error_tips is
    // reported by its full resource name instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
