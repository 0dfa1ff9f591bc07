package com.caldanor.contentstrack.jobs.pack_back;

/**
 * Interfaces for classes that are able to mark specific or all pack back items as returned to the
 * customer's site. That is, they write a {@link com.caldanor.contentstrack.database.entities.packback.PackBackMarkedReturnedEntity}
 * record for each item and update the items in the local item repository.
 */
public interface IPackBackItemReturner {
    /**
     * Mark the specified packback items as returned to the customer's site. That is, add a
     * {@link com.caldanor.contentstrack.database.entities.packback.PackBackMarkedReturnedEntity}
     * record for the current user (representing when and by whom this was done), and mark the
     * items returned in the local database.
     * 
     * If a specified item is already marked as returned, another
     * {@link com.caldanor.contentstrack.database.entities.packback.PackBackMarkedReturnedEntity}
     * record is still added for the item.
     * @param itemIds       The ids of the pack back items.
     * @param jobGuid       The guid of the pack back job.
     * @param userGuid      The guid of the current logged in user.
     */
    void returnToCustomerSite(Long[] itemIds, String jobGuid, String userGuid);

    /**
     * Similar to {@link #returnToCustomerSite(Long[], String, String)} but marks all pack back items
     * associated to the task as returned to the customer's site.
     * @param taskId        The id of the task for which the items should be marked returned.
     * @param jobGuid       The guid of the pack back job.
     * @param userGuid      The guid of the current logged in user.
     * @return              The number of items marked returned.
     */
    int returnAllItemsToCustomerSite(long taskId, String jobGuid, String userGuid);
}
