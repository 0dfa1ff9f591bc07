/*
 * Holds typed references to the views of the fragment_stations layout: a LinearLayout root with a
 * progress bar and two FragmentContainerView slots, one for station entry and one for the station
 * list. Callers either call inflate, which builds the view tree and hands its root to bind, or
 * call bind on a view that is already inflated. bind looks up each required ID in turn and throws
 * a NullPointerException naming the first one it cannot find.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class FragmentStationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar stationProgressBar;

  @NonNull
  public final FragmentContainerView stationsEntry;

  @NonNull
  public final FragmentContainerView stationsList;

  private FragmentStationsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar stationProgressBar, @NonNull FragmentContainerView stationsEntry,
      @NonNull FragmentContainerView stationsList) {
    this.rootView = rootView;
    this.stationProgressBar = stationProgressBar;
    this.stationsEntry = stationsEntry;
    this.stationsList = stationsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // the tree bind must search. Attaching is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out leaves id on the missing view; for
    // example, if only stations_entry is absent, the exception names R.id.stations_entry.
    missingId: {
      id = R.id.station_progress_bar;
      ProgressBar stationProgressBar = rootView.findViewById(id);
      if (stationProgressBar == null) {
        break missingId;
      }

      id = R.id.stations_entry;
      FragmentContainerView stationsEntry = rootView.findViewById(id);
      if (stationsEntry == null) {
        break missingId;
      }

      id = R.id.stations_list;
      FragmentContainerView stationsList = rootView.findViewById(id);
      if (stationsList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new FragmentStationsBinding((LinearLayout) rootView, stationProgressBar,
          stationsEntry, stationsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
