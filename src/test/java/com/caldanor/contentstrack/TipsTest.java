/*
 * Starts the tips screen over a registered main screen and checks that it shows the job card tip
 * with its next button labelled Done, then that pressing Done closes the screen and stores the tip
 * count as the last viewed tips version code.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.tips.Tip;
import com.caldanor.contentstrack.tips.TipsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first main screen shows the tips not yet seen; Done records them as seen. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {
    /**
     * As a class rule the stub back end wraps the whole class, so every test in it shares one
     * server instance.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void unseenTipsShowOnceAndDoneRecordsThem() throws Exception {
        Registered.main();
        TipsActivity tips = (TipsActivity) Registered.start(TipsActivity.class);

        // The title view is polled through SignIn.await rather than read at once, so the assertion
        // does not run against a screen still being built.
        TextView title = SignIn.await(() -> tips.findViewById(R.id.tip_title));
        assertEquals(tips.getString(R.string.job_cardview_tip_title), title.getText().toString());
        Button next = tips.findViewById(R.id.tip_next_button);
        assertEquals(tips.getString(R.string.done), next.getText().toString());
        next.performClick();

        // Finishing on Done shows this tip was the last one to see.
        assertTrue(tips.isFinishing());
        assertEquals(Tip.Companion.getCount(), new PreferenceReader(RuntimeEnvironment.getApplication()).getLastViewedTipsVersionCode());
    }
}
