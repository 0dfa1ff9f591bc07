package com.caldanor.contentstrack.sync.helpers

import com.caldanor.contentstrack.sync.data.SyncResult

/**
 * Checks the results from multiple repository methods and returns the one with the highest priority
 *
 */
fun List<SyncRefresh.SyncResponse>.reduce(): SyncRefresh.SyncResponse {

    // Checks run from most to least severe, so the first match wins: CurrentUserRemoved outranks
    // ErrorUnauthorized, which outranks Error, and so on down to Syncing.
    if (any { e -> e.syncResult == SyncResult.CurrentUserRemoved }) {
        return this.first { e -> e.syncResult == SyncResult.CurrentUserRemoved }
    }
    if (any { e -> e.syncResult == SyncResult.ErrorUnauthorized }) {
        return this.first { e -> e.syncResult == SyncResult.ErrorUnauthorized }
    }
    if (any { e -> e.syncResult == SyncResult.Error }) {
        return this.first { e -> e.syncResult == SyncResult.Error }
    }
    if (any { e -> e.syncResult == SyncResult.WarningExtendedDownload }) {
        return this.first { e -> e.syncResult == SyncResult.WarningExtendedDownload }
    }
    if (any { e -> e.syncResult == SyncResult.Stopped }) {
        return this.first { e -> e.syncResult == SyncResult.Stopped }
    }
    if (any { e -> e.syncResult == SyncResult.Update }) {
        return this.first { e -> e.syncResult == SyncResult.Update }
    }
    if (any { e -> e.syncResult == SyncResult.SyncingExtendedDownload }) {
        return this.first { e -> e.syncResult == SyncResult.SyncingExtendedDownload }
    }
    if (any { e -> e.syncResult == SyncResult.Syncing }) {
        return this.first { e -> e.syncResult == SyncResult.Syncing }
    }

    // Reached only when no earlier status is present; throws NoSuchElementException if the list is
    // empty or holds no Success entry.
    return this.first { e -> e.syncResult == SyncResult.Success }
}
