/*
 * Holds a named attribute and its list of values, with equality and hashing by attribute id alone,
 * so two instances with different names or values but the same id are equal.
 */
package com.caldanor.contentstrack.model;

import java.util.ArrayList;

public class Attribute
{
    private String   _name;
    private long     _attributeId;
    private ArrayList<AttributeValue> _attributeValues;

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Attribute)) return false;
        if (obj == this) return true;
        if (obj == null) return false;

        return ((Attribute)obj)._attributeId == _attributeId;
    }

    @Override
    public int hashCode()
    {
        // The cast keeps only the low 32 bits of the id, so ids that differ only above that share
        // a hash code but stay unequal.
        return (int) _attributeId;
    }

    public long getAttributeId()
    {
        return _attributeId;
    }

    public ArrayList<AttributeValue> getAttributeValues()
    {
        if (_attributeValues == null)
            _attributeValues = new ArrayList<>();

        return _attributeValues;
    }

    public String getName()
    {
        return _name;
    }

    public void setAttributeId(long attributeId)
    {
        _attributeId = attributeId;
    }

    public void setName(String name)
    {
        _name = name;
    }
}
