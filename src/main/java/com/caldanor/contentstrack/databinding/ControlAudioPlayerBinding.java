/*
 * Wraps the control_audio_player layout, a RelativeLayout root holding a RelativeLayout container,
 * a ProgressBar, play and pause ImageButtons, a SeekBar and a time TextView, as final typed
 * fields. The inflate methods build the tree, attach it only when asked and pass its root to bind.
 * bind finds the six views in a fixed order and builds the binding only when every one is present;
 * otherwise it throws naming the first one absent, so a returned binding never holds a null view.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ControlAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout audioControlContainer;

  @NonNull
  public final ProgressBar audioLoading;

  @NonNull
  public final ImageButton audioPause;

  @NonNull
  public final ImageButton audioPlay;

  @NonNull
  public final SeekBar audioSeekBar;

  @NonNull
  public final TextView audioTimeIndicator;

  private ControlAudioPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audioControlContainer, @NonNull ProgressBar audioLoading,
      @NonNull ImageButton audioPause, @NonNull ImageButton audioPlay,
      @NonNull SeekBar audioSeekBar, @NonNull TextView audioTimeIndicator) {
    this.rootView = rootView;
    this.audioControlContainer = audioControlContainer;
    this.audioLoading = audioLoading;
    this.audioPause = audioPause;
    this.audioPlay = audioPlay;
    this.audioSeekBar = audioSeekBar;
    this.audioTimeIndicator = audioTimeIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching inside the inflater keeps root as the layout root, which bind needs; a given
    // parent still supplies layout params, and attachToParent true requires that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.control_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlAudioPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The lookup order decides which ID is reported when several are absent: with both audio_play
    // and audio_seek_bar missing, id is audio_play when the break happens, so only that one is
    // named.
    missingId: {
      id = R.id.audio_control_container;
      // findViewById searches the root and its descendants, so these views may sit at any depth,
      // including inside audio_control_container.
      RelativeLayout audioControlContainer = rootView.findViewById(id);
      if (audioControlContainer == null) {
        break missingId;
      }

      id = R.id.audio_loading;
      ProgressBar audioLoading = rootView.findViewById(id);
      if (audioLoading == null) {
        break missingId;
      }

      id = R.id.audio_pause;
      ImageButton audioPause = rootView.findViewById(id);
      if (audioPause == null) {
        break missingId;
      }

      id = R.id.audio_play;
      ImageButton audioPlay = rootView.findViewById(id);
      if (audioPlay == null) {
        break missingId;
      }

      id = R.id.audio_seek_bar;
      SeekBar audioSeekBar = rootView.findViewById(id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.audio_time_indicator;
      TextView audioTimeIndicator = rootView.findViewById(id);
      if (audioTimeIndicator == null) {
        break missingId;
      }

      return new ControlAudioPlayerBinding((RelativeLayout) rootView, audioControlContainer,
          audioLoading, audioPause, audioPlay, audioSeekBar, audioTimeIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
