/*
 * Binds the voice-memo list layout: a RelativeLayout root with two TextViews and a ListView,
 * exposed as final fields named exactly as their IDs. The inflate overloads feed bind, which
 * resolves the three views in order and either builds the binding through the private constructor
 * or throws a NullPointerException naming the first ID not found.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

/**
 * {@link ViewBinding} for {@code fragment_voice_memo_list.xml}.
 */
@SuppressWarnings("ALL")
public final class FragmentVoiceMemoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView RecordingsTextView;

  @NonNull
  public final TextView TimeTextView;

  @NonNull
  public final ListView list;

  private FragmentVoiceMemoListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView RecordingsTextView, @NonNull TextView TimeTextView, @NonNull ListView list) {
    this.rootView = rootView;
    this.RecordingsTextView = RecordingsTextView;
    this.TimeTextView = TimeTextView;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceMemoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceMemoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; the view is attached
    // afterwards by addView if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_voice_memo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceMemoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.RecordingsTextView;
      TextView RecordingsTextView = rootView.findViewById(id);
      if (RecordingsTextView == null) {
        break missingId;
      }

      id = R.id.TimeTextView;
      TextView TimeTextView = rootView.findViewById(id);
      if (TimeTextView == null) {
        break missingId;
      }

      // The list uses the platform ID android.R.id.list rather than an app ID, so a missing list
      // is reported by getResourceName as android:id/list.
      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      return new FragmentVoiceMemoListBinding((RelativeLayout) rootView, RecordingsTextView,
          TimeTextView, list);
    }
    // getResourceName yields the full package:type/entry name of whichever ID the labeled block
    // stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
