/*
 * Builds the section headers for a tracking-history list from cursor rows, one header per run of
 * consecutive rows that share a sectionId. The caller passes each row to addHeader in cursor
 * order, then takes the finished array from getHeaders. Rows must arrive grouped by sectionId,
 * because a section that appears again after another one starts a second header. The header being
 * built, its index and its running item count are kept in fields between calls.
 */
package com.caldanor.contentstrack.loader.tracking;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.SectionedListHeader;
import com.caldanor.contentstrack.model.TrackingStatus;

import java.util.ArrayList;

public class TrackingHistoryHeaderBuilder
  {
  /**
   * Headers in creation order; only the last entry is still updated.
   */
  private final ArrayList<SectionedListHeader> _headers = new ArrayList<>();
  private final String  _itemCountFormat;
  private final String  _errorHeaderTitle;
  /**
   * Starting at -1, together with _headerIndex at -1, means no header exists yet, so the first row
   * always starts one.
   */
  private       long    _prevSectionId;
  private       int     _headerIndex = -1;
  private       int     _itemCount   = 0;

  // ---------------------------------------------------------------------------------------

  public TrackingHistoryHeaderBuilder(Context context)
    {
    super();
  
    _itemCountFormat = context.getResources().getString(R.string.item_count_format);
    _errorHeaderTitle = context.getResources().getString(R.string.error);
    _prevSectionId = -1;
    }

  // ---------------------------------------------------------------------------------------

  private SectionedListHeader getNewHeader(Cursor cursor)
    {
    SectionedListHeader ret;

    boolean offline = TextUtils.equals(cursor
                                               .getString(cursor.getColumnIndexOrThrow("offline")), "Y");
    String roomName = cursor.getString(cursor
                                               .getColumnIndexOrThrow("newContainerName"));

    _itemCount = 0;

    if (offline) ret = new SectionedListHeader(roomName, null);
    else
      {
      TrackingStatus status = getStatus(cursor);
      if (status == TrackingStatus.NotFound) ret = new SectionedListHeader(roomName, null);
      else if (status == TrackingStatus.Error) ret = new SectionedListHeader(_errorHeaderTitle, null);
      else
        {
        String headerText =
          cursor.getString(cursor.getColumnIndexOrThrow("oldContainerName"))
          + " ➞ " + roomName;

        _itemCount = (status == TrackingStatus.Item ? 1 : 0);

        String itemCount = (_itemCount == 1 ? String.format(_itemCountFormat, 1) : "");

        ret = new SectionedListHeader(headerText, itemCount);
        }
      }

    return ret;
    }

  // ---------------------------------------------------------------------------------------

  private TrackingStatus getStatus(Cursor cursor)
    {
    // The stored integer is used as the enum ordinal, and a value outside the enum's range throws
    // ArrayIndexOutOfBoundsException.
    int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
    return TrackingStatus.values()[status];
    }

  // ---------------------------------------------------------------------------------------

  public boolean addHeader(Cursor cursor)
    {
    boolean ret;

    long sectionId = cursor.getLong(cursor.getColumnIndexOrThrow("sectionId"));
    SectionedListHeader header =
      (_prevSectionId == sectionId && _headerIndex > -1 && _headerIndex < _headers.size()
       ? _headers.get(_headerIndex)
       : null);
    if (header == null)
      {
      _prevSectionId = sectionId;
      _headerIndex++;
      _headers.add(getNewHeader(cursor));
      ret = true;
      }
    else
      {
      TrackingStatus status = getStatus(cursor);
      if (status == TrackingStatus.Item)
        {
        // For example, three Item rows with sectionId 5 give one header whose count text is
        // formatted with 1, then 2, then 3.
        String text = String.format(_itemCountFormat, ++_itemCount);
        SectionedListHeader replacementHeader = new SectionedListHeader(header.Title, text);
        _headers.set(_headerIndex, replacementHeader);
        ret = false;
        }
      else ret = false;
      }

    return ret;
    }

  // ---------------------------------------------------------------------------------------

  public SectionedListHeader[] getHeaders()
    {
    SectionedListHeader[] ret = new SectionedListHeader[_headers.size()];
    _headers.toArray(ret);

    return ret;
    }
  }
