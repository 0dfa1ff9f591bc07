/*
 * Wraps the control_audio_recorder layout, a RelativeLayout root holding a RecordingIndicator view
 * and a TextView for the recording time. The inflate methods create the tree without attaching it
 * inside the inflater and pass the root to bind, which looks up the indicator and then the time
 * text and throws, naming the first absent view, if either is missing.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.audioRecorder.RecordingIndicator;

public final class ControlAudioRecorderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecordingIndicator audioRecordingIndicator;

  @NonNull
  public final TextView audioRecordingTime;

  private ControlAudioRecorderBinding(@NonNull RelativeLayout rootView,
      @NonNull RecordingIndicator audioRecordingIndicator, @NonNull TextView audioRecordingTime) {
    this.rootView = rootView;
    this.audioRecordingIndicator = audioRecordingIndicator;
    this.audioRecordingTime = audioRecordingTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is the layout root rather than the parent;
    // adding it to parent afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.control_audio_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlAudioRecorderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.audio_recording_indicator;
      // The assignment casts the found view to RecordingIndicator, so a view with this ID of
      // another type throws ClassCastException.
      RecordingIndicator audioRecordingIndicator = rootView.findViewById(id);
      if (audioRecordingIndicator == null) {
        break missingId;
      }

      id = R.id.audio_recording_time;
      TextView audioRecordingTime = rootView.findViewById(id);
      if (audioRecordingTime == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new ControlAudioRecorderBinding((RelativeLayout) rootView, audioRecordingIndicator,
          audioRecordingTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
