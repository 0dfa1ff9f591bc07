/*
 * Shows rooms read from a cursor in a list grouped into sections by room level, with a name, item
 * and box counts and an image per row. RoomCursorHelper turns cursor positions into rooms, ids,
 * levels and section start positions. The adapter itself is the click listener for every row
 * image: each image carries its row position as a tag, and onClick turns that back into a Room for
 * the listener set through setListener. Section headers combine level names from the room_levels
 * string array with counts from sectionCounts.
 */
package com.caldanor.contentstrack.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.LocaleListCompat
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.data.LevelItemCount
import com.caldanor.contentstrack.database.util.RoomCursorHelper
import com.caldanor.contentstrack.extensions.loadImage
import com.caldanor.contentstrack.model.Room
import com.caldanor.contentstrack.util.FilePathUtil

class RoomsAdapter(context: Context,
                   private val _filePathUtil: FilePathUtil?
) : SectionedAdapter(context), View.OnClickListener {

    interface RoomImageClickedListener {
        fun onImageClicked(room: Room)
    }

    private var _sections: Array<String>? = null
    private var _listener: RoomImageClickedListener? = null

    var sectionCounts : Array<LevelItemCount>? = null

    override fun formatDetailHeaderString(section: Int): String {
        // The argument is a list position, which getSectionForPosition maps to a level index into
        // sectionCounts. The "items" label is uppercased in the first default locale.
        return "${sectionCounts?.getOrNull(getSectionForPosition(section))?.itemCount} ${_context.resources.getString(R.string.items).uppercase(LocaleListCompat.getDefault()[0]!!)}"
    }

    override fun formatTitleHeaderString(section: Int): String {
        // An empty title is used when the level is -1 (no cursor) or lies past the end of the
        // room_levels array.
        val sectionTitle = getSections().getOrNull(getSectionForPosition(section)) ?: ""
        return sectionTitle.uppercase(LocaleListCompat.getDefault()[0]!!)
    }

    override fun getAmazingView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // A recycled row is reused as given, so only a null convertView inflates a new layout.
        var convertView: View? = convertView
        if (convertView == null) {
            val inflater =
                _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.room_list_item, parent, false)
        }
        val roomNameTextView = convertView!!.findViewById(R.id.roomNameTextView) as TextView
        val roomItemsCountTextView =
            convertView.findViewById(R.id.roomItemsCountTextView) as TextView
        val roomBoxesCountTextView =
            convertView.findViewById(R.id.roomBoxesCountTextView) as TextView
        val roomImageView: ImageView = convertView.findViewById(R.id.roomImageView)
        // Without a cursor the room is null, and the name and counts are bound from null values.
        val room: Room? = (_cursor?.let { getItem(position) })
        roomNameTextView.text = room?.name
        roomItemsCountTextView.text = String.format(
            _context.resources.getString(R.string.count_items),
            room?.numberOfItems)
        roomBoxesCountTextView.text = String.format(
            _context.resources.getString(R.string.count_boxes),
            room?.numberOfBoxes)
        // The position is tagged on every bind, so a recycled view always carries the row it
        // currently shows.
        roomImageView.setTag(POSITION_KEY, position)
        roomImageView.setOnClickListener(this)
        // A missing or blank attachment path yields null, which loadImage gets along with the
        // placeholder and error drawables. Otherwise setRoomID must run before
        // getRoomAttachmentFilePath, so the path is resolved for this room. If _filePathUtil is
        // null, displayPath is also null.
        val displayPath = room?.displayAttachmentPath.let {
            if (it.isNullOrBlank()) null
            else {
                _filePathUtil?.setRoomID(room!!._id)
                _filePathUtil?.getRoomAttachmentFilePath(it)
            }
        }
        roomImageView.loadImage(displayPath,
            R.drawable.ic_photo_dark, R.drawable.ic_warning_dark)
        return convertView
    }

    override fun getItem(position: Int): Room?
            = _cursor?.run { RoomCursorHelper.getRoom(this, position) }

    override fun getItemId(position: Int): Long
            = _cursor?.run { RoomCursorHelper.getID(this, position) } ?: -1

    override fun getPositionForSection(section: Int): Int
            = _cursor?.run { RoomCursorHelper.positionOfFirstRoomInLevel(this, section) } ?: -1

    fun setListener(listener: RoomImageClickedListener?) {
        _listener = listener
    }

    override fun getSectionForPosition(position: Int): Int
            = _cursor?.run { RoomCursorHelper.getRoomLevel(this, position) } ?: -1

    /**
     * The level names are read from resources on the first call and cached in _sections for later
     * calls.
     */
    override fun getSections(): Array<String>
            = _sections ?: run {
        _sections = _context.resources.getStringArray(R.array.room_levels)
        return _sections!!
    }

    override fun onClick(view: View) {
        // Views without this tag, or with a non-Int tag, give -1 and the click is ignored.
        val position = view.getTag(POSITION_KEY) as? Int ?: -1
        if (position >= 0) {
            getItem(position)?.let {
                _listener?.onImageClicked(it)
            }
        }
    }

    companion object {
        /// <summary>The key used for the position tag on the room image view</summary>
        private const val POSITION_KEY = 0x80000001.toInt()
    }
}
