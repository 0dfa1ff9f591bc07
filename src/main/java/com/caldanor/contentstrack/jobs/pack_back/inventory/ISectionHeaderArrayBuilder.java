package com.caldanor.contentstrack.jobs.pack_back.inventory;

import android.database.Cursor;

import com.caldanor.contentstrack.SectionedListHeader;

/**
 * Collects section headers while the rows of a sorted cursor are read in order.
 */
public interface ISectionHeaderArrayBuilder
{
    /**
     * Reads the current row of the cursor and appends a header when the row starts a new section.
     *
     * @return true when this row started a new section.
     */
    boolean addHeader(Cursor cursor);

    /**
     * The headers added so far, in the order they were added.
     */
    SectionedListHeader[] getHeaders();
}
