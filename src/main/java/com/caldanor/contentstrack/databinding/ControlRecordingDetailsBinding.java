/*
 * Binds the recording details layout, whose root is an AndroidX NestedScrollView. The bound views
 * are an AudioPlayer, Material TextInputEditText and TextInputLayout views, and a
 * ClearableEditText. inflate builds the tree and passes its root to bind. bind resolves six
 * children by ID in a fixed order and throws on the first one that is missing, after which callers
 * reach each view through these fields.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.AudioPlayer;
import com.caldanor.contentstrack.widget.ClearableEditText;

/**
 * A class used to access the views in a layout XML file.
 */
public final class ControlRecordingDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * AudioPlayer is a project class, and the view declared under recording_details_audio_player
   * must be an instance of it; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AudioPlayer recordingDetailsAudioPlayer;

  @NonNull
  public final TextInputEditText recordingDetailsComments;

  @NonNull
  public final TextInputEditText recordingDetailsDateRecorded;

  /**
   * A separate view with its own ID from recordingDetailsDateRecorded; both must be present for
   * bind to succeed.
   */
  @NonNull
  public final TextInputLayout recordingDetailsDateRecordedLayout;

  /**
   * ClearableEditText is a project class; as with the audio player, a view of another type under
   * this ID fails with ClassCastException in bind.
   */
  @NonNull
  public final ClearableEditText recordingDetailsRecordedBy;

  /**
   * Its name follows the ID station_item_image_taken_by_layout rather than the recording_details
   * prefix of the other fields, so code must refer to it by this name.
   */
  @NonNull
  public final TextInputLayout stationItemImageTakenByLayout;

  /**
   * Private, so instances exist only after bind has found all six views.
   */
  private ControlRecordingDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull AudioPlayer recordingDetailsAudioPlayer,
      @NonNull TextInputEditText recordingDetailsComments,
      @NonNull TextInputEditText recordingDetailsDateRecorded,
      @NonNull TextInputLayout recordingDetailsDateRecordedLayout,
      @NonNull ClearableEditText recordingDetailsRecordedBy,
      @NonNull TextInputLayout stationItemImageTakenByLayout) {
    this.rootView = rootView;
    this.recordingDetailsAudioPlayer = recordingDetailsAudioPlayer;
    this.recordingDetailsComments = recordingDetailsComments;
    this.recordingDetailsDateRecorded = recordingDetailsDateRecorded;
    this.recordingDetailsDateRecordedLayout = recordingDetailsDateRecordedLayout;
    this.recordingDetailsRecordedBy = recordingDetailsRecordedBy;
    this.stationItemImageTakenByLayout = stationItemImageTakenByLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlRecordingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlRecordingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent supplies only layout parameters and the
    // NestedScrollView root is returned. It is then added manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.control_recording_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlRecordingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks to the error path with id still holding the ID just tried. The
    // order runs from the audio player to the taken-by layout, so only the earliest missing view
    // is named.
    missingId: {
      id = R.id.recording_details_audio_player;
      AudioPlayer recordingDetailsAudioPlayer = rootView.findViewById(id);
      if (recordingDetailsAudioPlayer == null) {
        break missingId;
      }

      id = R.id.recording_details_comments;
      TextInputEditText recordingDetailsComments = rootView.findViewById(id);
      if (recordingDetailsComments == null) {
        break missingId;
      }

      id = R.id.recording_details_date_recorded;
      TextInputEditText recordingDetailsDateRecorded = rootView.findViewById(id);
      if (recordingDetailsDateRecorded == null) {
        break missingId;
      }

      id = R.id.recording_details_date_recorded_layout;
      TextInputLayout recordingDetailsDateRecordedLayout = rootView.findViewById(id);
      if (recordingDetailsDateRecordedLayout == null) {
        break missingId;
      }

      id = R.id.recording_details_recorded_by;
      ClearableEditText recordingDetailsRecordedBy = rootView.findViewById(id);
      if (recordingDetailsRecordedBy == null) {
        break missingId;
      }

      id = R.id.station_item_image_taken_by_layout;
      TextInputLayout stationItemImageTakenByLayout = rootView.findViewById(id);
      if (stationItemImageTakenByLayout == null) {
        break missingId;
      }

      // Casts the root to NestedScrollView; a layout with another root type throws
      // ClassCastException here.
      return new ControlRecordingDetailsBinding((NestedScrollView) rootView,
          recordingDetailsAudioPlayer, recordingDetailsComments, recordingDetailsDateRecorded,
          recordingDetailsDateRecordedLayout, recordingDetailsRecordedBy,
          stationItemImageTakenByLayout);
    }
    // Reports the missing view by its package:type/entry resource name inside a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
