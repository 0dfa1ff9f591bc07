/*
 * Wraps a voice-memo list row, keeping its RelativeLayout root plus the two text views that show a
 * memo's duration and file name. The inflate overloads inflate the row layout and hand the root to
 * bind, which is the only path to an instance. bind throws a NullPointerException naming any child
 * it cannot find.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class VoiceMemoListItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView voiceMemoDurationTextView;

  @NonNull
  public final TextView voiceMemoFileNameTextView;

  private VoiceMemoListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView voiceMemoDurationTextView, @NonNull TextView voiceMemoFileNameTextView) {
    this.rootView = rootView;
    this.voiceMemoDurationTextView = voiceMemoDurationTextView;
    this.voiceMemoFileNameTextView = voiceMemoFileNameTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceMemoListItemBinding bind(@NonNull View rootView) {
    // The duration view is looked up first, then the file-name view. id always holds the id of the
    // last lookup, so on a null result the thrown message names that view's resource.
    int id;
    missingId: {
      id = R.id.voiceMemoDurationTextView;
      TextView voiceMemoDurationTextView = rootView.findViewById(id);
      if (voiceMemoDurationTextView == null) {
        break missingId;
      }

      id = R.id.voiceMemoFileNameTextView;
      TextView voiceMemoFileNameTextView = rootView.findViewById(id);
      if (voiceMemoFileNameTextView == null) {
        break missingId;
      }

      return new VoiceMemoListItemBinding((RelativeLayout) rootView, voiceMemoDurationTextView,
          voiceMemoFileNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VoiceMemoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceMemoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView rather than by the inflater, so the same bind step runs
    // whether or not the row joins parent.
    View root = inflater.inflate(R.layout.voice_memo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
