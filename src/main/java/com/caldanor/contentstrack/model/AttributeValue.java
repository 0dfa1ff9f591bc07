/*
 * Plain holder for one attribute value with its record id, selector code and description text.
 */
package com.caldanor.contentstrack.model;

public class AttributeValue
{
    private String  _descText;
    private long    _recordId;
    private String  _selCode;
    private String  _value;

    public String getDescText()
    {
        return _descText;
    }

    public long getRecordId()
    {
        return _recordId;
    }

    public String getSelectorCode()
    {
        return _selCode;
    }

    public String getValue()
    {
        return _value;
    }

    public void setDescText(String descText)
    {
        _descText = descText;
    }

    public void setRecordId(long recordId)
    {
        _recordId = recordId;
    }

    public void setSelCode(String selCode)
    {
        _selCode = selCode;
    }

    public void setValue(String value)
    {
        _value = value;
    }

    @Override
    public String toString()
    {
        // Only the value is shown when the object is turned into text, and this returns null if no
        // value has been set.
        return _value;
    }
}
