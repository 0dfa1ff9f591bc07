package com.caldanor.contentstrack.jobs.pack_back;

import com.caldanor.contentstrack.database.entities.packback.PackBackMarkedReturnedEntity;
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackItemConverter;
import com.caldanor.contentstrack.model.web_api.packback.PackBackItem;
import com.caldanor.contentstrack.repo.packback.IPackBackItemLocalSource;
import com.caldanor.contentstrack.repo.packback.IPackBackMarkReturnedLocalSource;
import com.caldanor.contentstrack.util.DateUtil;

import java.util.List;

/**
 * Implements the abstraction for marking one or more pack back items returned to the
 * customer's site.
 */
public class PackBackItemReturner implements IPackBackItemReturner {
    private final PackBackItemConverter _itemConverter;
    private final IPackBackMarkReturnedLocalSource _markReturnedRepository;
    private final IPackBackItemLocalSource _itemRepository;

    /**
     * @param markedReturnedRepository          IPackBackMarkReturnedLocalSource. Inserted into local
     *                                          database when marking item entities returned.
     * @param packBackItemRepository            Updated in local database when marking items returned.
     */
    public PackBackItemReturner(IPackBackMarkReturnedLocalSource markedReturnedRepository, IPackBackItemLocalSource packBackItemRepository) {
        _markReturnedRepository = markedReturnedRepository;
        _itemRepository = packBackItemRepository;
        _itemConverter = new PackBackItemConverter();
    }

    /**
     * @param items         Items that should be marked returned to the customer's site.
     * @param jobGuid       The guid of the pack back job.
     * @param userGuid      The guid of the currently signed in user who performed the action.
     * @return              One tracking record per item to be marked returned.
     */
    private PackBackMarkedReturnedEntity[] getSaveableMarkedReturnRecs(List<PackBackItem> items, String jobGuid, String userGuid) {
        // One timestamp is shared by the whole batch, so all records from one action carry the
        // same time.
        String utcNow = DateUtil.getOffsetUtcNow();
        int entityCount = items.size();
        PackBackMarkedReturnedEntity[] tablesToInsert = new PackBackMarkedReturnedEntity[entityCount];

        for(int i = 0; i < entityCount; ++i) {
            PackBackItem item = items.get(i);
            // Each record links the job, the item's guid, the time and the acting user.
            PackBackMarkedReturnedEntity markedReturnedRec = new PackBackMarkedReturnedEntity(0L, jobGuid, item.getGuid(), utcNow, userGuid);
            tablesToInsert[i] = markedReturnedRec;
        }

        return tablesToInsert;
    }

    @Override
    public void returnToCustomerSite(Long[] itemIds, String jobGuid, String userGuid) {
        // Tracking records are inserted before the items are updated. Both steps run even for
        // items already returned, which adds another record for them.
        List<PackBackItem> items = _itemConverter.convertListToTransferObjectList(_itemRepository.getItems(itemIds));
        PackBackMarkedReturnedEntity[] markReturnedRecs = getSaveableMarkedReturnRecs(items, jobGuid, userGuid);
        _markReturnedRepository.insertAll(markReturnedRecs);
        _itemRepository.returnToCustomerSite(itemIds);
    }

    @Override
    public int returnAllItemsToCustomerSite(long taskId, String jobGuid, String userGuid) {
        List<PackBackItem> items = _itemConverter.convertListToTransferObjectList(_itemRepository.getItems(taskId));

        //Do any of the items need to be marked returned?
        if (items.size() > 0) {
            PackBackMarkedReturnedEntity[] markReturnedRecs = getSaveableMarkedReturnRecs(items, jobGuid, userGuid);
            _markReturnedRepository.insertAll(markReturnedRecs);

            // Ids are taken from the fetched items, so only items that exist for taskId are
            // updated. For example, 3 fetched items give 3 records and 3 ids.
            Long[] itemIds = new Long[items.size()];
            for(int i = 0; i< items.size(); ++i) {
                itemIds[i] = items.get(i).get_id();
            }

            _itemRepository.returnToCustomerSite(itemIds);
        }

        return items.size();
    }
}
