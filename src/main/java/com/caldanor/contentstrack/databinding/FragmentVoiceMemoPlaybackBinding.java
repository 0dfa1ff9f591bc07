/*
 * Binds the voice-memo playback layout, whose LinearLayout root holds a single AudioPlayer view
 * exposed as a final field. The inflate overloads feed bind, which checks for that one view
 * directly instead of walking a labeled block, and throws a NullPointerException naming
 * voice_memo_audio_player when it is absent.
 */
package com.caldanor.contentstrack.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.AudioPlayer;

/**
 * {@link ViewBinding} for {@code fragment_voice_memo_playback.xml}.
 */
@SuppressWarnings("ALL")
public final class FragmentVoiceMemoPlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioPlayer voiceMemoAudioPlayer;

  private FragmentVoiceMemoPlaybackBinding(@NonNull LinearLayout rootView,
      @NonNull AudioPlayer voiceMemoAudioPlayer) {
    this.rootView = rootView;
    this.voiceMemoAudioPlayer = voiceMemoAudioPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceMemoPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceMemoPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so that bind receives the inflated root itself;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_voice_memo_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceMemoPlaybackBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants; if the view under this ID is not an
    // AudioPlayer, the assignment throws ClassCastException.
    @SuppressLint("ResourceType")
    AudioPlayer voiceMemoAudioPlayer = rootView.findViewById(R.id.voice_memo_audio_player);

    String missingId;
    if (voiceMemoAudioPlayer == null) {
      missingId = rootView.getResources().getResourceName(R.id.voice_memo_audio_player);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only with a non-null player; the cast needs the root to be a LinearLayout.
    return new FragmentVoiceMemoPlaybackBinding((LinearLayout) rootView, voiceMemoAudioPlayer);
  }
}
