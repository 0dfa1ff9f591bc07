/*
 * Wraps the control_big_audio_player layout, a LinearLayout root holding a ProgressBar, play and
 * pause ImageButtons, a SeekBar and a time TextView. It uses the same five view IDs and field
 * names as the smaller audio player binding but has a LinearLayout root and no container field, so
 * the two layouts share IDs while their bindings stay separate types. The inflate methods end in
 * bind, which resolves the five views in order and throws naming the first absent one.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ControlBigAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private ControlBigAudioPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar audioLoading, @NonNull ImageButton audioPause,
      @NonNull ImageButton audioPlay, @NonNull SeekBar audioSeekBar,
      @NonNull TextView audioTimeIndicator) {
    this.rootView = rootView;
    this.audioLoading = audioLoading;
    this.audioPause = audioPause;
    this.audioPlay = audioPlay;
    this.audioSeekBar = audioSeekBar;
    this.audioTimeIndicator = audioTimeIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlBigAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlBigAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching in the inflater keeps root as the layout root for bind; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.control_big_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlBigAudioPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id changes before each lookup, so the message after the block names the failing view: if
    // audio_loading is found but audio_pause is not, the report names audio_pause and the later
    // three are never searched.
    missingId: {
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

      // This cast throws ClassCastException when the root is not a LinearLayout, for example if
      // bind is handed the RelativeLayout root of the smaller player's layout, whose five IDs
      // would all be found first.
      return new ControlBigAudioPlayerBinding((LinearLayout) rootView, audioLoading, audioPause,
          audioPlay, audioSeekBar, audioTimeIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
