/*
 * Binds the fragment_station_item_recordings layout, whose root is a CoordinatorLayout, to seven
 * required child views. The recorder view, recording details and recording list among them are
 * typed as the app's own classes. Inflation builds the tree detached and attaches it to a parent
 * only on request. bind then checks each ID in field order and throws on the first one absent.
 * Instances exist only through bind and hold final references that are never null.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.audioRecorder.AudioRecorderView;
import com.caldanor.contentstrack.stations.item.recordings.RecordingDetails;
import com.caldanor.contentstrack.stations.item.recordings.StationsRecordingListView;

public final class FragmentStationItemRecordingsBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind's cast means the layout's top element must be a
   * CoordinatorLayout or a subclass of it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton stationItemRecordingsAddFab;

  @NonNull
  public final View stationItemRecordingsDivider;

  @NonNull
  public final FrameLayout stationItemRecordingsMainLayout;

  /**
   * Typed as AudioRecorderView, so a view of another class under station_recorder_view throws
   * ClassCastException during bind instead of producing the missing-view message.
   */
  @NonNull
  public final AudioRecorderView stationRecorderView;

  @NonNull
  public final RecordingDetails stationRecordingDetails;

  @NonNull
  public final StationsRecordingListView stationRecordingList;

  @NonNull
  public final TextView stationSelectRecording;

  /**
   * Private; bind calls it only after all seven lookups succeed.
   */
  private FragmentStationItemRecordingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton stationItemRecordingsAddFab,
      @NonNull View stationItemRecordingsDivider,
      @NonNull FrameLayout stationItemRecordingsMainLayout,
      @NonNull AudioRecorderView stationRecorderView,
      @NonNull RecordingDetails stationRecordingDetails,
      @NonNull StationsRecordingListView stationRecordingList,
      @NonNull TextView stationSelectRecording) {
    this.rootView = rootView;
    this.stationItemRecordingsAddFab = stationItemRecordingsAddFab;
    this.stationItemRecordingsDivider = stationItemRecordingsDivider;
    this.stationItemRecordingsMainLayout = stationItemRecordingsMainLayout;
    this.stationRecorderView = stationRecorderView;
    this.stationRecordingDetails = stationRecordingDetails;
    this.stationRecordingList = stationRecordingList;
    this.stationSelectRecording = stationSelectRecording;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationItemRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is then called; a given
   * parent also supplies the root's layout params.
   */
  @NonNull
  public static FragmentStationItemRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated CoordinatorLayout rather than parent, which
    // bind relies on for its cast.
    View root = inflater.inflate(R.layout.fragment_station_item_recordings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationItemRecordingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID, which is reported below.
    int id;
    // Lookups stop at the first absence in this order; with both the details view and the list
    // missing, only station_recording_details is reported.
    missingId: {
      id = R.id.station_item_recordings_add_fab;
      FloatingActionButton stationItemRecordingsAddFab = rootView.findViewById(id);
      if (stationItemRecordingsAddFab == null) {
        break missingId;
      }

      id = R.id.station_item_recordings_divider;
      View stationItemRecordingsDivider = rootView.findViewById(id);
      if (stationItemRecordingsDivider == null) {
        break missingId;
      }

      id = R.id.station_item_recordings_main_layout;
      FrameLayout stationItemRecordingsMainLayout = rootView.findViewById(id);
      if (stationItemRecordingsMainLayout == null) {
        break missingId;
      }

      id = R.id.station_recorder_view;
      AudioRecorderView stationRecorderView = rootView.findViewById(id);
      if (stationRecorderView == null) {
        break missingId;
      }

      id = R.id.station_recording_details;
      RecordingDetails stationRecordingDetails = rootView.findViewById(id);
      if (stationRecordingDetails == null) {
        break missingId;
      }

      id = R.id.station_recording_list;
      StationsRecordingListView stationRecordingList = rootView.findViewById(id);
      if (stationRecordingList == null) {
        break missingId;
      }

      id = R.id.station_select_recording;
      TextView stationSelectRecording = rootView.findViewById(id);
      if (stationSelectRecording == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups and fields; the root cast happens only
      // here, after every child was found.
      return new FragmentStationItemRecordingsBinding((CoordinatorLayout) rootView,
          stationItemRecordingsAddFab, stationItemRecordingsDivider, stationItemRecordingsMainLayout,
          stationRecorderView, stationRecordingDetails, stationRecordingList,
          stationSelectRecording);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the ID through getResourceName, so an absent selection text view gives one
    // ending in id/station_select_recording.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
