/*
 * Records one change to an item as a flat set of @Expose fields that Gson can write out, almost
 * all strings, with room ids as longs and the type as an int. Besides these it keeps two unexposed
 * longs: dbId, reached through the IModel get_id/set_id pair, and dbItemId, reached through
 * getItemId/setItemId. Every accessor only reads or writes its field, so no value is checked or
 * converted, and numbers such as quantity and reportedCost travel as text.
 */
package com.caldanor.contentstrack.model.web_api;

import com.google.gson.annotations.Expose;
import com.caldanor.contentstrack.model.IModel;

public class ItemChange implements IModel
{
    @Expose private String age;

    @Expose private String attributes;

    @Expose private String boxBarcode;

    @Expose private String brand;

    @Expose private String category;

    @Expose private String categoryId;

    @Expose private String conditionCodes;

    /**
     * Condition codes travel here as one String, whereas ItemListObj and StationItem hold them as
     * a String array.
     */
    @Expose private String dateModified;

    @Expose private String departmentId;

    @Expose private String description;

    /**
     * Like toRoomId, reads 0 until set, and Gson still writes that 0 since a primitive is never
     * null.
     */
    @Expose long fromRoomId;

    @Expose private String itemBarcode;

    @Expose private String model;

    @Expose private String modifiedBy;

    /**
     * Quantity and reportedCost are Strings here, while ItemListObj keeps them as float and
     * double, so converting between the two is left to callers.
     */
    @Expose private String quantity;

    @Expose private String reportedCost;

    @Expose private String selector;

    @Expose private String status;

    @Expose private String subCategoryId;

    @Expose long toRoomId;

    /**
     * Plain int with no named values in this class; defaults to 0.
     */
    @Expose private int type;

    private long dbId, dbItemId;

    public String getAge()
    {
        return age;
    }

    public String getAttributes()
    {
        return attributes;
    }

    public String getBoxBarcode()
    {
        return boxBarcode;
    }

    public String getBrand()
    {
        return brand;
    }

    public String getCategory()
    {
        return category;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public String getConditionCodes()
    {
        return conditionCodes;
    }

    public String getDateModified()
    {
        return dateModified;
    }

    public String getDepartmentId()
    {
        return departmentId;
    }

    public String getDescription()
    {
        return description;
    }

    public long getFromRoomId()
    {
        return fromRoomId;
    }

    public String getItemBarcode()
    {
        return itemBarcode;
    }

    /**
     * Returns dbItemId, a value separate from both itemBarcode and the IModel id in dbId.
     */
    public long getItemId()
    {
        return dbItemId;
    }

    public String getModel()
    {
        return model;
    }

    public String getModifiedBy()
    {
        return modifiedBy;
    }

    public String getQuantity()
    {
        return quantity;
    }

    public String getReportedCost()
    {
        return reportedCost;
    }

    public String getSelector()
    {
        return selector;
    }

    public String getStatus()
    {
        return status;
    }

    public String getSubCategoryId()
    {
        return subCategoryId;
    }

    public long getToRoomId()
    {
        return toRoomId;
    }

    public int getType()
    {
        return type;
    }

    /**
     * IModel's id accessor, reading dbId rather than dbItemId; setting one never changes the
     * other.
     */
    @Override public long get_id()
    {
        return dbId;
    }

    public void setAge(String age)
    {
        this.age = age;
    }

    public void setAttributes(String attributes)
    {
        this.attributes = attributes;
    }

    public void setBoxBarcode(String boxBarcode)
    {
        this.boxBarcode = boxBarcode;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public void setConditionCodes(String conditionCodes)
    {
        this.conditionCodes = conditionCodes;
    }

    public void setDateModified(String dateModified)
    {
        this.dateModified = dateModified;
    }

    public void setDepartmentId(String departmentId)
    {
        this.departmentId = departmentId;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setFromRoomId(long fromRoomId)
    {
        this.fromRoomId = fromRoomId;
    }

    public void setItemBarcode(String itemBarcode)
    {
        this.itemBarcode = itemBarcode;
    }

    /**
     * Writes dbItemId only; set_id must be called separately to set dbId.
     */
    public void setItemId(long itemId)
    {
        this.dbItemId = itemId;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setModifiedBy(String modifiedBy)
    {
        this.modifiedBy = modifiedBy;
    }

    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }

    public void setReportedCost(String reportedCost)
    {
        this.reportedCost = reportedCost;
    }

    public void setSelector(String selector)
    {
        this.selector = selector;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setSubCategoryId(String subCategoryId)
    {
        this.subCategoryId = subCategoryId;
    }

    public void setToRoomId(long toRoomId)
    {
        this.toRoomId = toRoomId;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    @Override public void set_id(long id)
    {
        this.dbId = id;
    }
}
