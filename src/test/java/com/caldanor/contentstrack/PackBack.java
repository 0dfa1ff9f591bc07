/*
 * Drives the pack-back flow the way a user would, for tests that need a task already downloaded or
 * opened. downloaded() registers through Registered.main() and clicks the card's Download button.
 * Robolectric only records a started service, so it then takes the recorded intent and runs
 * PackBackDownloadService itself, returning once the card's button reads Open. opened() chains
 * that into open(), which clicks Open and builds the PackBackActivity the click started. texts()
 * and query() let tests read what the screens show and what the download wrote to the TaskData
 * database.
 */
package com.caldanor.contentstrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.jobs.pack_back.PackBackActivity;
import com.caldanor.contentstrack.jobs.view_holders.PackBackTaskViewHolder;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.service.packback.PackBackDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Pack-back fixture: from the registered main screen, Download on the pack-back job's card (the
 * seed's task for job J-1001) and Open, as a user does; the test plays the host that runs the
 * started download service.
 */
final class PackBack {

    private PackBack() {
    }

    /** The pack-back card's open/download button once it reads the given text. */
    static Button cardButton(MainActivity main, String text) throws InterruptedException {
        RecyclerView jobs = main.findViewById(R.id.jobsListRecyclerView);
        // Polls until a laid-out child is a PackBackTaskViewHolder whose open button is enabled
        // and reads exactly this text; returning null from the supplier keeps SignIn.await
        // waiting. Only children the RecyclerView currently holds are searched, so the card must
        // be among them.
        return SignIn.await(() -> {
            for (int i = 0; i < jobs.getChildCount(); i++) {
                View card = jobs.getChildAt(i);
                Button button = card.findViewById(R.id.open_job_btn);
                // Requiring both enabled and the exact text means a caller waiting for Open is
                // never handed the button while it still reads Download or is disabled.
                if (jobs.getChildViewHolder(card) instanceof PackBackTaskViewHolder
                        && button.isEnabled() && text.contentEquals(button.getText())) {
                    return button;
                }
            }
            return null;
        });
    }

    /** Registers, taps Download on the pack-back card and waits until the card offers Open. */
    static MainActivity downloaded() throws Exception {
        MainActivity main = Registered.main();
        cardButton(main, "Download").performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The click only asks to start the service; the shadow application records that intent, so
        // this waits for it to appear.
        Intent service = SignIn.await(() -> shadowOf(app).getNextStartedService());
        // Builds the service from the recorded intent and calls onStartCommand by hand with flags
        // 0 and start id 1; this call is what performs the download in the test.
        Robolectric.buildService(PackBackDownloadService.class, service).create().get().onStartCommand(service, 0, 1);
        // The returned button is ignored: this call only blocks until the import has finished and
        // the card offers Open.
        cardButton(main, "Open");
        return main;
    }

    /** Downloads the task and opens it from its card. */
    static PackBackActivity opened() throws Exception {
        return open(downloaded());
    }

    /** Open on the downloaded task's card. */
    static PackBackActivity open(MainActivity main) throws Exception {
        cardButton(main, "Open").performClick();
        // The click only records the start; the activity built from it comes back from
        // Registered.start and is cast to the pack-back screen.
        return (PackBackActivity) Registered.start(PackBackActivity.class);
    }

    /** Every text shown in the view's tree, in order, joined with "|". */
    static String texts(View view) {
        // A TextView ends the recursion, so any children it has are not walked; each text is
        // followed by "|", so texts A and B give "A|B|" and a tree with no TextView gives an empty
        // string.
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** One column of a query on the app's database, rows joined with commas. */
    static String query(String sql) {
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder out = new StringBuilder();
        // Opens the TaskData file read-only and apart from the app's own connection;
        // try-with-resources closes the cursor, then the database. Only column 0 is read, so
        // COUNT(*) yields one number as text and no rows yield an empty string.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("TaskData").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // A comma goes only between rows: rows a and b give "a,b".
                out.append(out.length() > 0 ? "," : "").append(c.getString(0));
            }
        }
        return out.toString();
    }
}
