/*
 * Converts station items from the web API into StationsListItem rows. Plain fields are copied as
 * they are, and a colored condition code string is built from the locally stored condition codes.
 * For each item, its codes are matched by guid against the full list from the repository.
 */
package com.caldanor.contentstrack.stations;

import android.text.SpannableStringBuilder;

import com.caldanor.contentstrack.database.entities.ConditionCodeEntity;
import com.caldanor.contentstrack.database.repository.converter.ConditionCodeConverter;
import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.model.ICodeColor;
import com.caldanor.contentstrack.model.web_api.StationItem;
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource;

import java.util.ArrayList;
import java.util.List;

public class StationsListItemHelper {
    public static StationsListItem[] convertItemsToListItems(
            StationItem[] items,
            IConditionCodeLocalSource conditionCodeRepo){
        // Null input gives null output; an empty array gives an empty array.
        if(items == null) return null;

        StationsListItem[] stationsListItems = new StationsListItem[items.length];
        for(int i = 0; i < items.length; i++){
            StationItem item = items[i];
            StationsListItem listItem = getStationListItemFromStationItem(item);
            // The code list may be null (see getItemConditionCodes) and is passed on unchanged.
            List<ConditionCode> conditionCodes = getItemConditionCodes(item, conditionCodeRepo);
            SpannableStringBuilder conditionCodeStringBuilder = ICodeColor.getDelimitedStringBuilder(conditionCodes);
            listItem.setConditionCodeString(conditionCodeStringBuilder);
            stationsListItems[i] = listItem;
        }

        return stationsListItems;
    }

    /**
     * Returns null when the repository is null, when it returns a null list, or when the item has
     * no guid array; otherwise returns the matching codes in the item's guid order.
     */
    public static List<ConditionCode> getItemConditionCodes(StationItem item, IConditionCodeLocalSource conditionCodeRepo) {
        if(conditionCodeRepo == null) return null;

        // The full list is loaded and converted on every call, so convertItemsToListItems repeats
        // this for each item.
        List<ConditionCodeEntity> conditionCodeEntities = conditionCodeRepo.getAllConditionCodes();
        if(conditionCodeEntities == null) return null;

        ConditionCodeConverter converter = new ConditionCodeConverter();
        List<ConditionCode> conditionCodes = converter.convertListToTransferObjectList(conditionCodeEntities);
        String[] itemConditionCodeGuids = item.getConditionCodeGuids();

        if(itemConditionCodeGuids == null) return null;

        List<ConditionCode> tempConditionCodes = new ArrayList<>(itemConditionCodeGuids.length);
        // Takes the first match for each guid, skips unknown guids, and adds a repeated guid
        // twice. For item guids [g2, gX, g1] and repository codes [g1, g2], the result is [g2,
        // g1].
        for(String conditionCodeGuid : itemConditionCodeGuids){
            for(ConditionCode conditionCode : conditionCodes){
                if(conditionCode.getGuid().equals(conditionCodeGuid)){
                    tempConditionCodes.add(conditionCode);
                    break;
                }
            }
        }

        return tempConditionCodes;
    }

    /**
     * Copies six fields; the condition code string is left unset for the caller to fill.
     */
    public static StationsListItem getStationListItemFromStationItem(StationItem item) {
        StationsListItem stationsListItem = new StationsListItem();
        stationsListItem.setId(item.getId());
        stationsListItem.setJobId(item.getJobId());
        stationsListItem.setJobCode(item.getJobCode());
        stationsListItem.setDescription(item.getDescription());
        stationsListItem.setItemBarcode(item.getItemBarcode());
        stationsListItem.setBoxBarcode(item.getBoxBarcode());

        return stationsListItem;
    }
}
