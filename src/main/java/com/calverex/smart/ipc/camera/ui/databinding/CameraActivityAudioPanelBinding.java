package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

/** Binds camera_activity_audio_panel. */
public final class CameraActivityAudioPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoPlayerController audioPlayerController;

  private CameraActivityAudioPanelBinding(@NonNull LinearLayout rootView,
      @NonNull VideoPlayerController audioPlayerController) {
    this.rootView = rootView;
    this.audioPlayerController = audioPlayerController;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityAudioPanelBinding bind(@NonNull View rootView) {
    int id = R.id.audio_player_controller;
    VideoPlayerController audioPlayerController = rootView.findViewById(id);
    if (audioPlayerController == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new CameraActivityAudioPanelBinding((LinearLayout) rootView, audioPlayerController);
  }
}
