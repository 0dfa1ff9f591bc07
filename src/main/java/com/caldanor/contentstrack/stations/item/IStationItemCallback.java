/*
 * Lets the tab fragments report to their host activity: dirty state, save progress, the saved item
 * with its condition code text, and app lock changes. The attachment counts go through
 * ICountCallback. StationItemActivity implements both interfaces and shows each count on its tab,
 * while StationCloneItemActivity implements only the outer one.
 */
package com.caldanor.contentstrack.stations.item;

import android.text.SpannableStringBuilder;

import com.caldanor.contentstrack.model.web_api.ItemListObj;

/**
 * Implemented by the activity that hosts the station item tabs.
 */
public interface IStationItemCallback {
    /**
     * Tells the host whether a tab has unsaved edits.
     */
    void formStatusChanged(boolean isDirty);

    /**
     * Tells the host that a save started (true) or finished (false).
     */
    void savingStatusChange(boolean isSaving);

    /**
     * The item was saved; conditionCodeText is the display text of its condition codes.
     */
    void updateStationItem(ItemListObj item, SpannableStringBuilder conditionCodeText);

    /**
     * Turns the app lock off while another app (camera, gallery) is in front, and back on.
     */
    void disableLogin(boolean disable);

    /**
     * Receives the number of attachments each tab holds.
     */
    interface ICountCallback {
        void updateImagesCount(int count);

        void updateNotesCount(int count);

        void updateRecordingsCount(int count);
    }
}
