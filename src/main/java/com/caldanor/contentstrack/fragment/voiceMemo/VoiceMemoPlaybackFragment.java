/*
 * Plays back one voice memo attachment through an AudioPlayer view and offers options-menu items
 * to record a new memo or delete the current one. An attachment can be set before the view exists,
 * and then its load waits for onCreateView through _shouldPlayOnCreateView. The fragment is
 * retained across configuration changes, and so is the MediaPlayerWrapper: onPause releases the
 * player fully only when the activity is not changing configuration, and onCreateView hands the
 * kept wrapper to the newly inflated AudioPlayer. Volume keys drive the music stream from attach
 * or start until stop.
 */
package com.caldanor.contentstrack.fragment.voiceMemo;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.controls.AudioPlayer;
import com.caldanor.contentstrack.controls.MediaPlayerWrapper;
import com.caldanor.contentstrack.model.AudioAttachment;

import java.io.IOException;

public class VoiceMemoPlaybackFragment extends Fragment {
    private static final String PAGE_VOICE_MEMO_PLAYBACK = "Voice Memo Playback";
    private AudioPlayer _audioPlayer;
    /**
     * Handed to each newly inflated AudioPlayer, replaced by that player's own media player once a
     * source loads, and set to null after a full release in onPause.
     */
    private MediaPlayerWrapper _mediaPlayer;
    private AudioAttachment _audioAttachment;
    private VoiceMemoFragmentHelper _helper;
    /**
     * Set when an attachment arrives before the AudioPlayer view exists, so that onCreateView
     * loads it once the view is built.
     */
    private boolean _shouldPlayOnCreateView;

    public VoiceMemoPlaybackFragment() {
        super();
        // Retaining the instance keeps the fields, including the media player, alive when the
        // activity is recreated.
        setRetainInstance(true);
        _mediaPlayer = new MediaPlayerWrapper();
    }

    private void deleteVoiceRecordingClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppAltAlertDialogTheme);

        builder.setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(R.string.delete)
                .setMessage(R.string.are_you_sure_delete_voice_memo)
                .setPositiveButton(R.string.yes, (dialog, which) -> _helper.deleteVoiceRecordingClicked(_audioAttachment))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Returns false only when the helper, the player view or the attachment is still missing; when
     * setDataSource throws IOException the player is stopped and the method still returns true.
     */
    private boolean loadAudioDataSource() {
        boolean sourceLoaded;

        if (_helper != null &&
            _audioPlayer != null &&
            _audioAttachment != null) {
            String audioFilePath = _helper.getAttachmentFileName(_audioAttachment);

            try {
                _audioPlayer.setDataSource(audioFilePath);
                // Keeping the player's own instance lets it be handed to the next view after a
                // rotation.
                _mediaPlayer = _audioPlayer.getMediaPlayer();
            } catch (IOException e) {
                e.printStackTrace();
                _audioPlayer.stop();
            }

            sourceLoaded = true;
        } else {
            sourceLoaded = false;
        }

        return sourceLoaded;
    }

    private void newVoiceRecordingClicked() {
        _helper.newRecordingClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The helper survives with the retained instance, so a reattach only points it at the new
        // host.
        if (_helper == null) {
            _helper = new VoiceMemoFragmentHelper(context);
        } else {
            _helper.setInteractor(context);
        }

        Activity parentActivity = (Activity) context;

        if (parentActivity != null) {
            parentActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.voice_memo, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_voice_memo_playback, container, false);

        _audioPlayer = view.findViewById(R.id.voice_memo_audio_player);
        // Reuses the media player kept across a configuration change instead of starting a fresh
        // one.
        _audioPlayer.setMediaPlayer(_mediaPlayer);
        _audioPlayer.setPlayAutomatically(true);
        _helper = new VoiceMemoFragmentHelper(getActivity());
        setHasOptionsMenu(true);

        // Performs the load that setAudioAttachment could not do earlier, then clears the flag so
        // later view recreations do not reload.
        if (_shouldPlayOnCreateView) {
            loadAudioDataSource();
            _shouldPlayOnCreateView = false;
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (_helper != null) {
            // Clearing the interactor stops the helper from calling into a host that is no longer
            // attached.
            _helper.setInteractor(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_voice_memo) {
            newVoiceRecordingClicked();
            return true;
        } else if (item.getItemId() == R.id.action_delete_voice_memo) {
            deleteVoiceRecordingClicked();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Activity activity = getActivity();
        // On a configuration change the player is kept for the recreated view; otherwise it is
        // released and the reference dropped.
        boolean doRelease = activity != null && !activity.isChangingConfigurations();

        _audioPlayer.release(doRelease);

        if (doRelease) {
            _mediaPlayer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_VOICE_MEMO_PLAYBACK);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Gives volume-key control back to the system default once the fragment is no longer
        // visible.
        getActivity().setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    public void setAudioAttachment(@Nullable AudioAttachment audioAttachment) {
        // -1 stands for "no previous attachment" so the first non-null attachment always differs.
        long audioAttachmentId = _audioAttachment != null ? _audioAttachment.getId() : -1;

        _audioAttachment = audioAttachment;

        // Loads only when the id changes, so setting the same attachment again does not restart
        // playback. For example, previous id 5 and new id 5 skips the load. If the view is not
        // built yet, loadAudioDataSource returns false and the flag makes onCreateView load it.
        if (_audioAttachment != null && audioAttachmentId != _audioAttachment.getId()) {
            _shouldPlayOnCreateView = !loadAudioDataSource();
        }
    }
}
