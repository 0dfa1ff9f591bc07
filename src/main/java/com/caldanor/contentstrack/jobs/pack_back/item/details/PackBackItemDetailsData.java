/*
 * Holds what the details loader builds for one item: the item and all condition codes.
 */
package com.caldanor.contentstrack.jobs.pack_back.item.details;

import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.model.IReadonlyItem;

import java.util.List;

class PackBackItemDetailsData
{
    List<ConditionCode> conditionCodes;
    IReadonlyItem item;
}
