/*
 * States a sync step reports; the reduce extension ranks them by severity.
 */
package com.caldanor.contentstrack.sync.data

enum class SyncResult {
    Update,
    Stopped,
    Syncing,
    SyncingExtendedDownload,
    Success,
    WarningExtendedDownload,
    Error,
    ErrorUnauthorized,
    CurrentUserRemoved
}
