/*
 * Walks the voice memo flow in real time. It grants the recording permission, opens the item
 * screen for task 1, room 1, and taps the voice note button. It then builds the memo screen from
 * the recorded intent, taps the indicator twice and waits for one memo. Finally it plays the memo
 * with a fake three-second medium and expects the back press to return RESULT_OK with the changed
 * flag. Work that finishes off the main looper is awaited by short sleeps followed by looper
 * drains.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.caldanor.contentstrack.activity.VoiceMemoActivity;
import com.caldanor.contentstrack.controls.AudioPlayer;
import com.caldanor.contentstrack.controls.MediaPlayerWrapper;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemActivity;
import com.caldanor.contentstrack.model.AudioAttachment;
import com.caldanor.contentstrack.util.FilePathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * The item screen's voice note button opens the voice memos; a tap on the indicator
 * records (the microphone is Robolectric's MediaRecorder), a second tap stops, the memo is listed
 * as the item's attachment and plays back (the speaker is Robolectric's MediaPlayer).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMemoTest {

    @Test
    public void recordedMemoIsAttachedAndPlaysBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FilePathUtil paths = new FilePathUtil(RuntimeEnvironment.getApplication());
        // The ids set here travel to the item screen inside the intent extra.
        paths.setTaskID(1);
        paths.setRoomID(1);
        Activity item = Robolectric.buildActivity(ItemActivity.class,
                new Intent().putExtra("FilePathUtilIntentKey", paths)).setup().get();
        ShadowLooper.idleMainLooper();

        item.findViewById(R.id.voice_note_button).performClick();
        // The item screen first clears stale temporary memos on a worker thread.
        ShadowActivity.IntentForResult started = null;
        // Polls at most 100 times, about three seconds, because the start comes only after the
        // cleanup; if it never comes, started stays null and the next line throws.
        for (int i = 0; i < 100 && started == null; i++) {
            settle();
            started = shadowOf(item).getNextStartedActivityForResult();
        }
        Intent memos = started.intent;
        Activity voice = Robolectric.buildActivity(VoiceMemoActivity.class, memos).setup().get();
        ShadowLooper.idleMainLooper();
        tap(voice.findViewById(R.id.recordingIndicator));
        tap(voice.findViewById(R.id.recordingIndicator));

        ListView list = voice.findViewById(android.R.id.list);
        // The memo may be listed only after the stop tap has returned, so this polls with the same
        // bound.
        for (int i = 0; i < 100 && list.getCount() == 0; i++) {
            settle();
        }
        assertEquals(1, list.getCount());
        AudioAttachment memo = (AudioAttachment) list.getItemAtPosition(0);
        assertTrue(memo.getFileName().endsWith(".mp4"));
        FilePathUtil itemPaths = memos.getParcelableExtra("FilePathUtilIntentKey");
        String path = itemPaths.getItemAttachmentFilePath(memo.getFileName());
        assertTrue(new File(path).getParentFile().isDirectory());

        // The speaker: the recording plays for three seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Selecting the row hands the memo to the audio player; settle lets it prepare.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        settle();
        AudioPlayer player = voice.findViewById(R.id.voice_memo_audio_player);
        player.findViewById(R.id.audio_play).performClick();
        settle();
        assertEquals(MediaPlayerWrapper.MediaPlayerState.Started, player.getMediaPlayer().getState());

        voice.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(voice).getResultCode());
        assertTrue(shadowOf(voice).getResultIntent().getBooleanExtra("ItemVoiceMemosChanged", false));
    }

    /** A finger on the indicator's centre, as the user records and stops. */
    private static void tap(View view) throws Exception {
        // DOWN and UP at one point 50 ms apart form a tap, well short of a long press; before
        // layout the centre is (0, 0).
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Ten settles, roughly 300 ms, give recording time to start or stop before the next tap.
        for (int i = 0; i < 10; i++) {
            settle();
        }
    }

    private static void settle() throws Exception {
        // The sleep lets worker threads progress in real time; idling then runs whatever they
        // posted to the main looper.
        Thread.sleep(30);
        ShadowLooper.idleMainLooper();
    }
}
