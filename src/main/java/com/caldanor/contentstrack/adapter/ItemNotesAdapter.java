/*
 * List adapter for item notes supplied as an array through setData, which copies the entries into
 * the adapter's own list and refreshes the views. Each row shows the note text on one line, or a
 * fixed label for a note flagged as new. getPosition finds a note's index, and item ids are list
 * positions.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.web_api.IItemNote;

import java.util.ArrayList;
import java.util.Arrays;

public class ItemNotesAdapter extends BaseAdapter {
    private final ArrayList<IItemNote> _notes = new ArrayList<>();

    private final LayoutInflater _inflater;

    public ItemNotesAdapter(Context context) {
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return (_notes != null) ? _notes.size() : 0;
    }

    @Override
    public IItemNote getItem(int position) {
        return _notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * indexOf matches with the notes' equals and returns -1 when the note is absent.
     */
    public int getPosition(IItemNote note) {
        return _notes != null ? _notes.indexOf(note) : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = _inflater.inflate(R.layout.station_note_list_item, parent, false);
        }

        IItemNote note = _notes.get(position);
        if (note != null) {
            TextView text_view = view.findViewById(R.id.station_note_list_item_text);
            // A new note shows a fixed label instead of its text.
            if (note.isNewNote()) {
                text_view.setText(R.string.new_note);
            } else {
                // Line breaks become spaces so the note fits on one line; for example, "a\r\nb"
                // becomes "a  b".
                text_view.setText(note.getText().replaceAll("[\n\r]", " "));
            }
        }

        return view;
    }

    public void setData(IItemNote[] notes) {
        _notes.clear();

        if (notes != null) {
            _notes.addAll(Arrays.asList(notes));
        }

        notifyDataSetChanged();
    }
}
