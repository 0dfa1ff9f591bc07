/*
 * Binds the voice-memo recording layout, exposing a RecordingIndicator and a TextView under its
 * RelativeLayout root. Both inflate overloads end in bind, which finds recordingIndicator and then
 * recordingTimeIndicator and hands them to the private constructor, or throws a
 * NullPointerException naming the first one absent.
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

/**
 * {@link ViewBinding} for {@code fragment_voice_memo_record.xml}.
 */
@SuppressWarnings("ALL")
public final class FragmentVoiceMemoRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecordingIndicator recordingIndicator;

  @NonNull
  public final TextView recordingTimeIndicator;

  /**
   * Private, so a binding exists only after both child views have been resolved and found
   * non-null.
   */
  private FragmentVoiceMemoRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RecordingIndicator recordingIndicator,
      @NonNull TextView recordingTimeIndicator) {
    this.rootView = rootView;
    this.recordingIndicator = recordingIndicator;
    this.recordingTimeIndicator = recordingTimeIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceMemoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceMemoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching through addView keeps the return value the layout
    // root, and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_voice_memo_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceMemoRecordBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress: with both views missing, the break happens at the first
    // check, so only recordingIndicator is reported.
    missingId: {
      id = R.id.recordingIndicator;
      RecordingIndicator recordingIndicator = rootView.findViewById(id);
      if (recordingIndicator == null) {
        break missingId;
      }

      id = R.id.recordingTimeIndicator;
      TextView recordingTimeIndicator = rootView.findViewById(id);
      if (recordingTimeIndicator == null) {
        break missingId;
      }

      return new FragmentVoiceMemoRecordBinding((RelativeLayout) rootView, recordingIndicator,
          recordingTimeIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
