/*
 * Builds the section headers for a sectioned list of pack-back items from cursor rows, using four
 * builders that group rows by box barcode, room, status or returned state. The caller passes each
 * row in turn to addHeader. Each builder keeps a set of the keys it has already seen and appends a
 * header only the first time a key appears, so headers come out in the order their keys first
 * occur in the cursor. getHeaders then copies the collected headers into an array.
 */
package com.caldanor.contentstrack.jobs.pack_back.inventory;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.SectionedListHeader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackBackItemSectionHeaderFactory
{
    /**
     * Holds the header list that every builder shares. Subclasses only append to it and never
     * remove, so its order is the order in which keys first appeared.
     */
    private static abstract class BaseHeaderArrayBuilder
    {
        protected final List<SectionedListHeader> _headers = new ArrayList<>();

        public SectionedListHeader[] getHeaders()
        {
            // A new array is made on each call, so later addHeader calls do not change an array
            // that was already returned.
            final SectionedListHeader[] sections = new SectionedListHeader[_headers.size()];
            _headers.toArray(sections);

            return sections;
        }
    }

    public static class BoxIdSectionHeaderArrayBuilder extends BaseHeaderArrayBuilder
                                                        implements ISectionHeaderArrayBuilder
    {
        /**
         * Barcodes that already have a header; a later row with one of these barcodes adds
         * nothing.
         */
        private final Set<String> _usedBoxIds = new HashSet<>();
        private final String _noContainerString;

        public BoxIdSectionHeaderArrayBuilder(final Context context)
        {
            super();

            _noContainerString = context.getString(R.string.no_container);
        }

        /**
         * Returns true when this row's barcode had not been seen before, meaning the row starts a
         * new section, and false for every later row of the same box.
         */
        public boolean addHeader(final Cursor cursor)
        {
            final String boxId = cursor.getString(cursor.getColumnIndex("box_barcode"));
            // Set.add returns true only when the barcode was not already in the set, so this flag
            // is true for the first row of each box.
            final boolean boxAlreadyUsed = _usedBoxIds.add(boxId);
            if (boxAlreadyUsed)
            {
                // Add the header
                final String displayString = TextUtils.isEmpty(boxId) ? _noContainerString
                                                                      : boxId;
                // A null or empty barcode is shown as the no-container text. Only the room builder
                // passes a second value, so here it stays null.
                final SectionedListHeader newHeader = new SectionedListHeader(displayString, null);
                _headers.add(newHeader);
            }

            return boxAlreadyUsed;
        }
    }

    public static class RoomSectionHeaderArrayBuilder extends BaseHeaderArrayBuilder
                                                        implements ISectionHeaderArrayBuilder
    {
        private final Set<Long> _usedRoomIds = new HashSet<>();
        /**
         * Level names, indexed by the value in the row's level column.
         */
        private final String[] _roomLevels;

        public RoomSectionHeaderArrayBuilder(final Context context)
        {
            super();

            _roomLevels = context.getResources().getStringArray(R.array.room_levels);
        }

        /**
         * Maps the level column to its name. An index outside the array, for example 5 when
         * room_levels has three entries, gives an empty string instead of throwing.
         */
        private String getRoomLevel(final Cursor roomCursor)
        {
            final int levelIndex = roomCursor.getInt(roomCursor.getColumnIndex("level"));

            return (0 <= levelIndex && levelIndex < _roomLevels.length) ? _roomLevels[levelIndex] : "";
        }

        /**
         * Follows the same first-seen rule as the box builder but keys on room_id. The header
         * shows the room name, with the level name as its second value.
         */
        public boolean addHeader(final Cursor cursor)
        {
            final Long roomId = cursor.getLong(cursor.getColumnIndex("room_id"));
            final boolean roomAlreadyUsed = _usedRoomIds.add(roomId);
            if (roomAlreadyUsed)
            {
                final String roomName = cursor.getString(cursor.getColumnIndex("name"));
                final String roomLevel = getRoomLevel(cursor);
                final SectionedListHeader newHeader = new SectionedListHeader(roomName, roomLevel);
                _headers.add(newHeader);
            }

            return roomAlreadyUsed;
        }
    }

    public static class StatusSectionHeaderArrayBuilder extends BaseHeaderArrayBuilder
                                                        implements ISectionHeaderArrayBuilder
    {
        private final Set<Integer> _usedStatuses = new HashSet<>();
        /**
         * Labels indexed by status value: 0 clean, 1 replace, 2 questionable, 3 storage.
         * Reordering this array changes which label each status gets.
         */
        private final String[] _statuses;

        public StatusSectionHeaderArrayBuilder(final Context context)
        {
            super();

            _statuses = new String[]{ context.getString(R.string.clean), context.getString(R.string.replace),
                                      context.getString(R.string.questionable), context.getString(R.string.storage) };
        }

        /**
         * Any status outside 0 to 3 maps to an empty label, so such rows still get their own
         * section but with a blank title.
         */
        private String getStatusString(final int status)
        {
            return (0 <= status && status < _statuses.length) ? _statuses[status] : "";
        }

        @Override
        public boolean addHeader(final Cursor cursor)
        {
            final int status = cursor.getInt(cursor.getColumnIndex("status"));
            // Adds one header per distinct status value, in the order the statuses first appear.
            final boolean statusAlreadyUsed = _usedStatuses.add(status);
            if (statusAlreadyUsed)
            {
                // Get the status string
                final String statusString = getStatusString(status);
                final SectionedListHeader newHeader = new SectionedListHeader(statusString, null);
                _headers.add(newHeader);
            }

            return statusAlreadyUsed;
        }
    }

    public static class ReturnedSectionHeaderArrayBuilder extends BaseHeaderArrayBuilder
                                                        implements ISectionHeaderArrayBuilder
    {
        /**
         * Raw returned_sort_order values that already have a header.
         */
        private final Set<Integer> _usedSortOrder = new HashSet<>();
        private final String _returnedString;
        private final String _notReturnedString;

        public ReturnedSectionHeaderArrayBuilder(final Context context)
        {
            super();

            _returnedString = context.getString(R.string.returned);
            _notReturnedString = context.getString(R.string.not_returned);
        }

        /**
         * Zero reads as not returned, and every other value reads as returned.
         */
        private String getReturnedStatus(final int returnedSortOrder)
        {
            return returnedSortOrder == 0 ? _notReturnedString : _returnedString;
        }

        @Override
        public boolean addHeader(final Cursor cursor)
        {
            final int returnedSortOrder = cursor.getInt(cursor.getColumnIndex("returned_sort_order"));
            // Sections are keyed on the raw integer rather than on the label, so a cursor holding
            // both 1 and 2 would start two sections, each titled returned.
            final boolean returnedAlreadyUsed = _usedSortOrder.add(returnedSortOrder);
            if (returnedAlreadyUsed)
            {
                final String returnedStatus = getReturnedStatus(returnedSortOrder);
                final SectionedListHeader newHeader = new SectionedListHeader(returnedStatus, null);
                _headers.add(newHeader);
            }

            return returnedAlreadyUsed;
        }
    }
}
