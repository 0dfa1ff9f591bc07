/*
 * Opens Help from the main drawer and checks that its WebView was asked to load the bundled
 * English index. It then reads the same asset directly and checks that each help context used by
 * callers has an element with that id.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.caldanor.contentstrack.activity.HelpActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Help from the main drawer: the shipped help page. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void helpFromTheDrawerLoadsTheShippedHelpPage() throws Exception {
        MainActivity main = Registered.main();
        NavigationView drawer = main.findViewById(R.id.main_navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.help_menu, 0);
        HelpActivity help = (HelpActivity) Registered.start(HelpActivity.class);

        WebView page = help.findViewById(R.id.helpWebview);
        // The trailing "#" is an empty fragment: the page opens without jumping to a section.
        assertEquals("file:///android_asset/help/en/index.html#", shadowOf(page).getLastLoadedUrl());
        String html;
        // The page is read from the assets rather than the WebView, since only the last requested
        // URL is available from the shadow.
        try (InputStream in = help.getAssets().open("help/en/index.html")) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Every help context a caller passes (task drawer, pack-back) has its section.
        for (String context : new String[] {"Rooms", "Authorizations", "RevAllItems", "PackBackTask"}) {
            // The context name is the failure message, so a failing run names the missing section.
            assertTrue(context, html.contains("id=\"" + context + "\""));
        }
    }
}
