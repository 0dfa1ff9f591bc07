/*
 * A form view that plays one item attachment recording and lets the user edit who recorded it, its
 * comments and its recorded date. loadRecording keeps the passed record as the original and edits
 * a copy. It points the audio player at either an authenticated stream URL built from the record's
 * guid or a local file, then refills the fields. The text watchers and the date picker write
 * straight into the copy and report changes through the callback. The callback must be set before
 * loadRecording, because refreshInputFields calls it without a null check.
 */
package com.caldanor.contentstrack.stations.item.recordings;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.caldanor.contentstrack.AppInfo;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.UserInfo;
import com.caldanor.contentstrack.auth.AuthSession;
import com.caldanor.contentstrack.controls.AudioPlayer;
import com.caldanor.contentstrack.controls.MediaPlayerWrapper;
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord;
import com.caldanor.contentstrack.networking.config.CTClientConfiguration;
import com.caldanor.contentstrack.networking.config.CTCredentials;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.util.DateUtil;
import com.caldanor.contentstrack.util.StringUtil;
import com.caldanor.contentstrack.widget.DatePickerDialogBuilder;

import java.time.LocalDateTime;

import java.io.IOException;
import java.util.Map;

public class RecordingDetails extends FrameLayout
{
	/**
	 * Path segment placed between the configured base URL and the recording guid, giving base +
	 * "/ItemRecordingAttachment/StreamAttachment/" + guid.
	 */
	private static final String StreamingURL = "/ItemRecordingAttachment/StreamAttachment/";
	/**
	 * Keeps the future-date warning from stacking: it is set when the alert opens and cleared only
	 * by the alert's OK button.
	 */
	private boolean _futureDateDialogShown = false;

	//region Declarations & Constructors
	public RecordingDetails(Context context)
	{
		super( context );
		init();
	}

	public RecordingDetails(Context context, AttributeSet attrs)
	{
		super( context, attrs );
		init();
	}

	public RecordingDetails(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super( context, attrs, defStyleAttr );
		init();
	}

	/**
	 * Receives dirty-state changes: false on every field refresh, and true when a text field or
	 * the date differs.
	 */
	public interface IRecordingDetailsCallback
	{
		void setIsDirty(boolean isDirty);
	}

	private AudioPlayer _audioPlayer;
	private IRecordingDetailsCallback _callback;
	private EditText _comments;
	private EditText _dateRecorded;
	private ItemAttachmentRecord _editedRecording;
	/**
	 * True while refreshInputFields fills the fields, so the watchers still copy values into the
	 * edited record but do not flag it dirty.
	 */
	private boolean _isLoadingTextFields;
	/**
	 * Held unchanged so the picked date can be compared against it and discardChanges can reload
	 * it; all edits go to _editedRecording instead.
	 */
	private ItemAttachmentRecord _originalRecording;
	private EditText _recordedBy;
	//endregion

	//region Methods
	private void findViews()
	{
		_audioPlayer = findViewById( R.id.recording_details_audio_player );
		_audioPlayer.setMediaPlayer( new MediaPlayerWrapper() );

		_recordedBy = getEditText( R.id.recording_details_recorded_by );
		_comments = getEditText( R.id.recording_details_comments );
		_dateRecorded = findViewById( R.id.recording_details_date_recorded );
		// Opens the date picker when the finger lifts and consumes that event; every other touch
		// action returns false and is passed on.
		_dateRecorded.setOnTouchListener((view, motionEvent) -> {
			if( motionEvent.getAction() == MotionEvent.ACTION_UP )
			{
				showDatePicker();
				return true;
			}
			return false;
		} );
	}

	private EditText getEditText(int id)
	{
		EditText editText = findViewById( id );
		// The watcher is given the field's id so a single watcher class can tell which record
		// property to update.
		editText.addTextChangedListener( new RecordingDetailsTextWatcher( editText.getId() ) );
		return editText;
	}

	/**
	 * Returns null when the guid is empty; for a guid "abc" the result is the base URL + the
	 * streaming path + "abc".
	 */
	private Uri getRecordingUri(CTClientConfiguration config, ItemAttachmentRecord recording)
	{
		return !TextUtils.isEmpty( recording.getGuid() )
				? Uri.parse( config.getBaseURL() + StreamingURL + recording.getGuid() )
				: null;
	}

	private void init()
	{
		LayoutInflater.from( getContext() )
					  .inflate( R.layout.control_recording_details, this );
		findViews();
	}

	/**
	 * Does nothing when no record is loaded. Autoplay is only allowed when a guid exists. A guid
	 * wins over a local file name, and when neither is set playback is stopped.
	 */
	private void loadAudioDataSource(boolean playAutomatically) throws IOException
	{
		if( _editedRecording == null )
		{
			return;
		}

		_audioPlayer.setPlayAutomatically( !TextUtils.isEmpty( _editedRecording.getGuid() )
												   && playAutomatically );

		if( !TextUtils.isEmpty( _editedRecording.getGuid() ) )
		{
			PreferenceReader reader = new PreferenceReader( getContext() );
			CTCredentials credentials = new CTCredentials(
					reader.getDeviceToken(),
					reader.getCompanyId(),
					UserInfo.getCurrent()
							.getGuid() );

			CTClientConfiguration config = CTClientConfiguration.Companion.create(
					AppInfo.INSTANCE.getVersionAndroid(),
					credentials );

			Uri recordingUri = getRecordingUri( config, _editedRecording );
			if( recordingUri != null )
			{
				// The request carries the configuration's headers plus a bearer token taken from
				// the current auth session.
				Map<String, String> headers = config.headerMap();
				AuthSession authSession = AuthSession.getInstance( getContext() );
				String accessToken = authSession.getAccessToken();
				headers.put( "Authorization", "Bearer " + accessToken );

				_audioPlayer.setDataSource( recordingUri, headers );
			}
		}
		else if( !TextUtils.isEmpty( _editedRecording.getLocalFileName() ) )
		{
			_audioPlayer.setDataSource( _editedRecording.getLocalFileName() );
		}
		else
		{
			_audioPlayer.stop();
		}
	}

	private void refreshInputFields()
	{
		// The dirty flag is cleared first, then the fields are filled with the loading guard on,
		// so the filling itself cannot mark the record dirty.
		_callback.setIsDirty( false );
		_isLoadingTextFields = true;

		_recordedBy.setText( _editedRecording.getCreatedBy() );
		_comments.setText( _editedRecording.getComments() );
		updateDateRecordedField();

		_isLoadingTextFields = false;
	}

	private void showDatePicker()
	{
		DatePickerDialogBuilder builder = new DatePickerDialogBuilder( getContext(), null );
		// The picker opens on the stored UTC date converted to a local date.
		builder.setInitialDate( DateUtil.localDateTimeFromUTCString( _editedRecording.getDateCreated() )
												.toLocalDate() );
		builder.setOnDateSetListener((datePicker, year, month, day) -> {
			// The picker's month is zero-based, hence the + 1, so month 0 becomes January; the
			// time is set to midnight.
			LocalDateTime newDate = LocalDateTime.of( year, month + 1, day, 0, 0 );
			// A future date is refused with a warning and the record is left unchanged.
			if( DateUtil.isFutureDate( newDate ) )
			{
				showFutureDateDialog();
			}
			else
			{
				_editedRecording.setDateCreated( DateUtil.utcStringFrom( newDate ) );
				updateDateRecordedField();

				// Only mark dirty if the date changed
				if( !_editedRecording.getDateCreated()
									 .equals( _originalRecording.getDateCreated() ) )
				{
					_callback.setIsDirty( true );
				}
			}
		} );

		builder.build()
			   .show();
	}

	private void showFutureDateDialog()
	{
		if( !_futureDateDialogShown )
		{
			_futureDateDialogShown = true;

			new AlertDialog.Builder( getContext(), R.style.AppAltAlertDialogTheme )
					.setIconAttribute( android.R.attr.alertDialogIcon )
					.setTitle( R.string.date_recorded )
					.setMessage( R.string.date_recorded_not_in_future )
					.setPositiveButton( R.string.ok, (dialog, button) -> _futureDateDialogShown = false )
					.show();
		}
	}

	private void updateDateRecordedField()
	{
		String formattedDate = DateUtil.getDisplayDate( _editedRecording.getDateCreated() );
		_dateRecorded.setText( formattedDate );
	}

	public void discardChanges()
	{
		if( _originalRecording != null )
		{
			// Autoplay is turned off, then the original is reloaded. This makes a fresh copy and
			// resets the dirty flag through refreshInputFields.
			_audioPlayer.setPlayAutomatically( false );
			loadRecording( _originalRecording, false );
		}
	}

	public ItemAttachmentRecord getEditedRecording()
	{
		String name = "";
		if( _editedRecording != null
				&& _editedRecording.getName() != null )
		{
			name = _editedRecording.getName()
								   .trim();
		}
		// Returns null when the name is null, empty or only whitespace. Otherwise it returns the
		// live edited copy itself.
		return TextUtils.isEmpty( name ) ? null : _editedRecording;
	}

	public void loadRecording(ItemAttachmentRecord recording, boolean playAutomatically)
	{
		_originalRecording = recording;
		// Edits go to this copy, so the caller's record stays as the baseline for comparison and
		// discard.
		_editedRecording = recording.copy();

		try
		{
			loadAudioDataSource( playAutomatically );
		}
		catch( IOException e )
		{
			// On failure playback is stopped, but the fields are still refreshed below.
			e.printStackTrace();
			_audioPlayer.stop();
		}

		refreshInputFields();
	}

	public void pauseAudio()
	{
		_audioPlayer.pause();
	}

	public void release()
	{
		_audioPlayer.release();
	}

	/**
	 * Reloads only the audio source for the current edited copy, without autoplay; the fields and
	 * dirty state are left alone, and failures are only logged.
	 */
	public void reloadRecording()
	{
		try
		{
			loadAudioDataSource( false );
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}
	}

	public void setCallback(IRecordingDetailsCallback callback)
	{
		_callback = callback;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled( enabled );
		_audioPlayer.setEnabled( enabled );
		_recordedBy.setEnabled( enabled );
		_dateRecorded.setEnabled( enabled );
		// The date field also gets an explicit text color for the enabled or disabled state.
		int textColor = enabled ? R.color.standard_text_color : R.color.disabled_text_color;
		_dateRecorded.setTextColor( getContext().getColor( textColor ) );
		_comments.setEnabled( enabled );
	}

	public void setPlaybackErrorListener(AudioPlayer.IAudioErrorListener errorListener)
	{
		_audioPlayer.setErrorListener( errorListener );
	}

	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility( visibility );
		// Any visibility change stops playback, including a change to visible.
		_audioPlayer.stop();
	}
	//endregion

	private class RecordingDetailsTextWatcher implements TextWatcher
	{
		private final int _viewId;

		RecordingDetailsTextWatcher(int viewId)
		{
			_viewId = viewId;
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Text changes before any recording is loaded are ignored.
			if( _editedRecording == null )
			{
				return;
			}

			String newValue = s.toString();

			boolean isDifferent = false;

			// Only comments and recorded-by are tracked. The new value is always stored, but it
			// only marks the record dirty when it differs and no field refresh is running.
			if( _viewId == R.id.recording_details_comments )
			{
				isDifferent = StringUtil.stringFieldDifferent(
						newValue,
						_editedRecording.getComments() );
				_editedRecording.setComments( newValue );
			}
			else if( _viewId == R.id.recording_details_recorded_by )
			{
				isDifferent = StringUtil.stringFieldDifferent(
						newValue,
						_editedRecording.getCreatedBy() );
				_editedRecording.setCreatedBy( newValue );
			}

			if( !_isLoadingTextFields
					&& isDifferent )
			{
				_callback.setIsDirty( true );
			}
		}
	}
}
