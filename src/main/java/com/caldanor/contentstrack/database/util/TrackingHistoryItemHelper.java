/*
 * Stores a batch of tracking history items from the web API as TrackingHistoryEntity rows, giving
 * each row a section id. insertTrackingHistoryItemsIntoDb reads the last section id from the
 * repository, getSectionsMap gives each new previous container a fresh id and reserves one for
 * not-found and one for error rows, then the array is sorted and insertItem converts and inserts
 * each item. The section counters are instance state, so getSectionsMap must run before insertItem
 * within each batch.
 */
package com.caldanor.contentstrack.database.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.UserInfo;
import com.caldanor.contentstrack.database.entities.ConditionCodeEntity;
import com.caldanor.contentstrack.database.entities.TrackingHistoryEntity;
import com.caldanor.contentstrack.database.repository.converter.ConditionCodeConverter;
import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.model.TrackingStatus;
import com.caldanor.contentstrack.model.web_api.TrackingHistoryItem;
import com.caldanor.contentstrack.repo.tracking.ITrackingHistoryLocalSource;
import com.caldanor.contentstrack.util.DateUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class TrackingHistoryItemHelper {
    private final List<ConditionCode> _conditionCodes;
    private final Resources _resources;
    private final ITrackingHistoryLocalSource _repository;
    private long _lastSectionId;
    private long _errorSectionId;
    private long _notFoundSectionId;

    public TrackingHistoryItemHelper(ITrackingHistoryLocalSource repo, Resources res,
                                     List<ConditionCodeEntity> conditionCodeEntities) {
        _repository = repo;
        _resources = res;
        ConditionCodeConverter conditionCodeConverter = new ConditionCodeConverter();
        _conditionCodes = conditionCodeConverter.convertListToTransferObjectList(conditionCodeEntities);

        _lastSectionId = 0;
        _notFoundSectionId = 0;
        _errorSectionId = 0;
    }

    /**
     * Orders items by itemType ordinal, then by previous container name, with a null name sorting
     * as an empty string.
     */
    public class TrackingHistoryItemComparator implements Comparator<TrackingHistoryItem> {
        @Override
        public int compare(TrackingHistoryItem lhs, TrackingHistoryItem rhs) {
            int comp = Integer.compare(lhs.itemType, rhs.itemType);
            if(comp == 0) {
                comp = getNonNullContainerName(lhs.prevContainerName).compareTo(
                        getNonNullContainerName(rhs.prevContainerName));
            }
            return comp;
        }

        private String getNonNullContainerName(String containerName) {
            return containerName == null ? "" : containerName;
        }
    }

    /**
     * Builds a comma-separated list of code:color pairs for the known condition codes whose guid
     * is in guids, in the order of _conditionCodes rather than of guids. Returns null when either
     * list is null or empty, and an empty string when no guid matches.
     */
    private String conditionCodeGuidsToString(String[] guids) {
        if(_conditionCodes == null || _conditionCodes.size() <= 0 || guids == null || guids.length <= 0) {
            return null;
        }

        List<String> guidList = Arrays.asList(guids);
        StringBuilder result = new StringBuilder();
        for(ConditionCode code : _conditionCodes) {
            if(guidList.contains(code.getGuid())) {
                if(result.length() > 0) result.append(",");
                result.append(code.getCode());
                result.append(":");
                result.append(code.getColor());
            }
        }
        return result.toString();
    }

    /**
     * Only Item and MobileContainer entries get a section, one per distinct prevContainerName in
     * input order; a repeated name keeps its first id. With a last id of 10 and containers A, B,
     * A, the map is A=11, B=12, then not-found gets 13 and error gets 14.
     */
    private HashMap<String, Long> getSectionsMap(TrackingHistoryItem[] items) {
        HashMap<String, Long> result = new HashMap<>();
        for(TrackingHistoryItem item : items) {
            TrackingStatus status = TrackingStatus.values()[item.itemType];
            if((status == TrackingStatus.Item || status == TrackingStatus.MobileContainer) &&
                    !result.containsKey(item.prevContainerName)) {
                result.put(item.prevContainerName, ++_lastSectionId);
            }
        }
        ++_lastSectionId;
        _notFoundSectionId = _lastSectionId;
        ++_lastSectionId;
        _errorSectionId = _lastSectionId;

        return result;
    }

    private void insertItem(TrackingHistoryItem item, HashMap<String, Long> sectionsMap) {
        if(item == null) return;
        TrackingStatus status = TrackingStatus.values()[item.itemType];
        String itemId = item.itemId;
        String boxId = null;
        // When the box barcode was removed, the box id stays null and a note is added on a second
        // line of the item id, if there is one.
        if(item.boxBarcodeRemoved) {
            if(!TextUtils.isEmpty(itemId)) {
                itemId = item.itemId + "\n" + _resources.getString(R.string.box_id_removed);
            }
        } else {
            boxId = item.boxId;
        }

        String description;
        long sectionId;
        // Not-found rows show the scanned text as the id and a fixed message as the description;
        // error rows use the error key as the description.
        if(status == TrackingStatus.NotFound) {
            itemId = item.description;
            description = _resources.getString(R.string.id_barcode_not_found);
            sectionId = _notFoundSectionId;
        } else if(status == TrackingStatus.Error) {
            description = item.errorKey;
            sectionId = _errorSectionId;
        } else {
            description = item.description;
            sectionId = sectionsMap.get(item.prevContainerName);
        }
        TrackingHistoryEntity entity = new TrackingHistoryEntity(
                0,
                null,
                null,
                DateUtil.getOffsetUtcNow(),
                status,
                "",
                item.newContainerName,
                item.prevContainerName,
                itemId,
                boxId,
                description,
                UserInfo.getCurrent().getGuid(),
                conditionCodeGuidsToString(item.conditionCodeGuids),
                sectionId
        );
        _repository.insert(entity);
    }

    public void insertTrackingHistoryItemsIntoDb(TrackingHistoryItem[] items) {
        _lastSectionId = _repository.getLastSectionId();
        HashMap<String, Long> sectionsMap = getSectionsMap(items);

        // Sorting happens after the section map is built, so section ids follow input order while
        // rows are inserted in sorted order; the caller's array is reordered in place.
        Arrays.sort(items, new TrackingHistoryItemComparator());
        for(TrackingHistoryItem item : items) {
            insertItem(item, sectionsMap);
        }
    }
}
