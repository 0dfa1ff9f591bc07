/*
 * Turns the rows of an attribute query into Attribute objects, each holding the AttributeValue
 * read from every row that shares its I_ATTRIBUTE_ID. getAttributes walks the cursor and calls the
 * two private readers: getAttribute when a new id starts, and getAttributeValue for every row.
 */
package com.caldanor.contentstrack.database.util;

import android.database.Cursor;

import com.caldanor.contentstrack.model.Attribute;
import com.caldanor.contentstrack.model.AttributeValue;

import java.util.ArrayList;

public class AttributeCursorHelper {
    private Attribute getAttribute(Cursor cursor) {
        Attribute attribute = new Attribute();
        long id = cursor.getLong(cursor.getColumnIndex("I_ATTRIBUTE_ID"));
        String name = cursor.getString(cursor.getColumnIndex("NAME"));
        attribute.setAttributeId(id);
        attribute.setName(name);
        return attribute;
    }

    private AttributeValue getAttributeValue(Cursor cursor) {
        AttributeValue av = new AttributeValue();
        long recordId = cursor.getLong(cursor.getColumnIndex("RECORD_ID"));
        String descriptionText = cursor.getString(cursor.getColumnIndex("DESC_TEXT"));
        String value = cursor.getString(cursor.getColumnIndex("I_VALUE"));
        String selCode = cursor.getString(cursor.getColumnIndex("SEL_CODE"));
        av.setRecordId(recordId);
        av.setDescText(descriptionText);
        av.setValue(value);
        av.setSelCode(selCode);
        return av;
    }

    public ArrayList<Attribute> getAttributes(Cursor cursor) {
        ArrayList<Attribute> attributes = new ArrayList<>();
        if (cursor != null && cursor.moveToNext()) {
            Attribute newAttribute = null;
            do {
                // check if there is a new attribute
                if (newAttribute == null || newAttribute.getAttributeId() != cursor.getLong(cursor.getColumnIndex("I_ATTRIBUTE_ID"))) {
                    if (newAttribute != null)
                        attributes.add(newAttribute);
                    newAttribute = getAttribute(cursor);
                }
                AttributeValue av = getAttributeValue(cursor);
                newAttribute.getAttributeValues().add(av);
            } while(cursor.moveToNext());
            // The last group is never added inside the loop, because that only happens when a
            // different id follows.
            attributes.add(newAttribute);
        }
        return attributes;
    }
}
