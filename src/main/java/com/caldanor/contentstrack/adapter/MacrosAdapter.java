/*
 * Shows macros in a list: each cursor row is turned into a Macro by a shared MacroCursorHelper and
 * bound into a row inflated from macro_list_item, which shows the macro name and its formatted
 * item count.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.database.util.MacroCursorHelper;
import com.caldanor.contentstrack.model.Macro;

public class MacrosAdapter extends ResourceCursorAdapter {

    private final MacroCursorHelper _cursorHelper = new MacroCursorHelper();

    public MacrosAdapter(Context context) {
        // Starting with a null cursor leaves the list empty until the caller hands a cursor to the
        // base adapter.
        super(context, R.layout.macro_list_item, null, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView name = view.findViewById(R.id.macro_item_name);
        TextView count = view.findViewById(R.id.macro_item_count);

        Macro macro = _cursorHelper.getMacro(cursor);

        name.setText(macro.getName());

        String text = context.getResources()
                .getString(R.string.count_items, macro.getItemCount());
        count.setText(text);
    }
}
