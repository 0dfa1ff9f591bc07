/*
 * Shows a voice memo list fragment from the layout together with a container that holds either a
 * record fragment or a playback fragment, switched with a flip animation. Fragments call back
 * through IVoiceMemoInteractor: choosing a memo switches to playback, starting a new recording
 * switches back, and changesMade sets a flag. The current mode and that flag survive recreation
 * through the saved Bundle. Leaving by back or up returns the flag to the caller with RESULT_OK.
 * Fragments share one lazily created single-thread executor and a FilePathUtil read from the
 * launching Intent.
 */
package com.caldanor.contentstrack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldanor.contentstrack.IConstants;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.fragment.voiceMemo.IVoiceMemoInteractor;
import com.caldanor.contentstrack.fragment.voiceMemo.VoiceMemoListFragment;
import com.caldanor.contentstrack.fragment.voiceMemo.VoiceMemoPlaybackFragment;
import com.caldanor.contentstrack.fragment.voiceMemo.VoiceMemoRecordFragment;
import com.caldanor.contentstrack.model.AudioAttachment;
import com.caldanor.contentstrack.util.FilePathUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class VoiceMemoActivity extends BaseUserSessionActivity implements IVoiceMemoInteractor {
	private static final String ModeTag = "ModeTag";
	private static final String ChangesMadeTag = "ChangesMadeTag";
	/**
	 * These tags let putRecordFragment and putPlaybackFragment find an existing fragment instance
	 * instead of creating a new one.
	 */
	private static final String VoiceMemoRecordFragmentTag = "voiceRecordFragment";
	private static final String VoiceMemoPlaybackFragmentTag = "voicePlaybackFragment";

	/**
	 * The mode is stored in the Bundle by ordinal, so reordering these constants changes how saved
	 * state is read back.
	 */
	enum Mode { Recording, Playback }

	private Mode _currentMode = Mode.Recording;
	private boolean _changesMade = false;
	private FilePathUtil _filePathUtil;
	private Executor _executor;

	private void setAnimations(FragmentTransaction transaction) {
		transaction.setCustomAnimations(R.animator.flip_left_in, R.animator.flip_left_out);
	}

	/**
	 * Always reports RESULT_OK; whether anything changed travels in the boolean extra, not in the
	 * result code.
	 */
	private void setChangesResult() {
		Intent intent = new Intent();
		intent.putExtra(IConstants.Item_Voice_Memos_Changed_Key, _changesMade);
		setResult(RESULT_OK, intent);

	}

	@Override
	public void audioAttachmentClicked(AudioAttachment attachment) {
		_currentMode = Mode.Playback;

		putPlaybackFragment(attachment);
	}

	@Override
	public void changesMade() {
		_changesMade = true;
	}

	@Override
	public void clearSelection() {
		FragmentManager fm = getSupportFragmentManager();
		// This expects the list fragment to be in the layout under this id; if it is not, the cast
		// yields null and the next call throws.
		VoiceMemoListFragment fragment = (VoiceMemoListFragment)fm.findFragmentById(R.id.voiceMemoListFragment);
		fragment.clearSelectedItem();
	}

	/**
	 * The executor is created on first use and then reused, so all tasks the fragments submit run
	 * one at a time in submission order.
	 */
	@Override
	public Executor getExecutor() {
		if (_executor == null) {
			_executor = Executors.newSingleThreadExecutor();
		}

		return _executor;
	}

	@Override
	public FilePathUtil getFilePathUtil() {
		if (_filePathUtil == null) {
			Intent intent = getIntent();
			// The value is read from the Intent once and cached. If the caller passed no such
			// extra it stays null and is read again on the next call.
			_filePathUtil = intent.getParcelableExtra(IConstants.FilePathUtil_Intent_Key);
		}

		return _filePathUtil;
	}

	@Override
	public void newVoiceRecording() {
		_currentMode = Mode.Recording;
		putRecordFragment();
	}

	@Override
	public void onBackPressed() {
		// The result is set before calling super, so it is already in place when that call
		// finishes the activity.
		setChangesResult();

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_voice_memo);

		Toolbar toolbar = findViewById(R.id.voice_memo_toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setFinishOnTouchOutside(false);

		setTitle(R.string.voiceMemos);

		if (savedInstanceState != null) {
			int modeValue = savedInstanceState.getInt(ModeTag, 0);

			// A missing key gives ordinal 0, which is Recording.
			_currentMode = Mode.values()[modeValue];
			_changesMade = savedInstanceState.getBoolean(ChangesMadeTag);
		}

		// This runs on every create, including after recreation; the put methods find a restored
		// fragment by its tag and replace it in place.
		if (_currentMode == Mode.Recording) {
			putRecordFragment();
		}
		else {
			// Passing null keeps whatever attachment a restored playback fragment already holds.
			putPlaybackFragment(null);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				setChangesResult();
				finish();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(ModeTag, _currentMode.ordinal());
		outState.putBoolean(ChangesMadeTag, _changesMade);
	}

	/**
	 * Reuses the tagged playback fragment if one is still registered, or else creates one. The
	 * attachment is set only when it is non-null, and then the fragment replaces the container
	 * content under its tag.
	 */
	public void putPlaybackFragment(AudioAttachment audioAttachment) {
		VoiceMemoPlaybackFragment fragment = (VoiceMemoPlaybackFragment)getSupportFragmentManager().findFragmentByTag(VoiceMemoPlaybackFragmentTag);

		if (fragment == null) {
			fragment = new VoiceMemoPlaybackFragment();
		}

		if (audioAttachment != null) {
			fragment.setAudioAttachment(audioAttachment);
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		setAnimations(transaction);

		transaction.replace(R.id.fragmentContainer, fragment, VoiceMemoPlaybackFragmentTag);
		transaction.commit();
	}

	/**
	 * Follows the same reuse-by-tag steps as putPlaybackFragment, but without an attachment.
	 */
	public void putRecordFragment() {
		VoiceMemoRecordFragment fragment = (VoiceMemoRecordFragment)getSupportFragmentManager().findFragmentByTag(VoiceMemoRecordFragmentTag);

		if (fragment == null) {
			fragment = new VoiceMemoRecordFragment();
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		setAnimations(transaction);

		transaction.replace(R.id.fragmentContainer, fragment, VoiceMemoRecordFragmentTag);
		transaction.commit();
	}
}
