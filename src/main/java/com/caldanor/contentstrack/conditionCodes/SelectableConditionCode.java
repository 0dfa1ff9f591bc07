/*
 * Pairs a fixed ConditionCode with a mutable selection flag. The chooser in ConditionCodesField
 * flips this flag on each tap, and the flag is where that selection is stored.
 */
package com.caldanor.contentstrack.conditionCodes;

import com.caldanor.contentstrack.model.ConditionCode;

public class SelectableConditionCode {
    private final ConditionCode _conditionCode;
    private boolean _isSelected;

    public SelectableConditionCode(ConditionCode conditionCode, boolean isSelected) {
        _conditionCode = conditionCode;
        _isSelected = isSelected;
    }

    public ConditionCode getConditionCode() { return _conditionCode; }
    public boolean getIsSelected() { return _isSelected; }

    public void setIsSelected(boolean isSelected) {
        _isSelected = isSelected;
    }
}
