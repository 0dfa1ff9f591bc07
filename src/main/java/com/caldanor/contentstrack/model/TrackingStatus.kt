/*
 * Outcome categories that a TrackingHistory entry records in its status.
 */
package com.caldanor.contentstrack.model

enum class TrackingStatus {
    Item,
    MobileContainer,
    NotFound,
    Error
}
