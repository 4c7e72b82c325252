package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

/** Binds camera_activity_media, with its included audio panel. */
public final class CameraActivityMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMediaController;

  @NonNull
  public final CameraActivityAudioPanelBinding messageAudioPanel;

  private CameraActivityMediaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMediaController, @NonNull CameraActivityAudioPanelBinding messageAudioPanel) {
    this.rootView = rootView;
    this.ivMediaController = ivMediaController;
    this.messageAudioPanel = messageAudioPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMediaBinding bind(@NonNull View rootView) {
    int id = R.id.iv_media_controller;
    ImageView ivMediaController = rootView.findViewById(id);
    if (ivMediaController != null) {
      id = R.id.message_audio_panel;
      View messageAudioPanel = rootView.findViewById(id);
      if (messageAudioPanel != null) {
        return new CameraActivityMediaBinding((LinearLayout) rootView, ivMediaController,
            CameraActivityAudioPanelBinding.bind(messageAudioPanel));
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
