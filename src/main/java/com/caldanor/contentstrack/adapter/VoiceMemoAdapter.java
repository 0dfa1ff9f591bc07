/*
 * List adapter over an array of audio attachments that shows each one's short file name and
 * duration in a voice_memo_list_item row. setData replaces the array and notifies the list, and
 * while the array is null the list reports no items.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.AudioAttachment;

public class VoiceMemoAdapter extends BaseAdapter {

    private final Context _context;
    private AudioAttachment[] _data;

    public VoiceMemoAdapter(Context context) {
        _context = context;
    }

    @Override
    public int getCount() {
        return _data != null ? _data.length : 0;
    }

    @Override
    public long getItemId(int i) {
        // Uses the attachment's own id as the row id.
        return _data != null ? _data[i].getId() : 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.voice_memo_list_item, viewGroup, false);
        }

        // The list asks only for positions below getCount, which is zero while _data is null.
        AudioAttachment attachment = _data[i];
        TextView name = convertView.findViewById(R.id.voiceMemoFileNameTextView);
        TextView duration = convertView.findViewById(R.id.voiceMemoDurationTextView);

        name.setText(attachment.getFileNameShort());
        duration.setText(attachment.getDuration());

        return convertView;
    }

    public void setData(AudioAttachment[] data) {
        _data = data;

        // A null array invalidates the list, while a new array reports a change.
        if (data == null)
            notifyDataSetInvalidated();
        else
            notifyDataSetChanged();
    }

    @Override
    public AudioAttachment getItem(int i) {
        return _data != null ? _data[i] : null;
    }
}
