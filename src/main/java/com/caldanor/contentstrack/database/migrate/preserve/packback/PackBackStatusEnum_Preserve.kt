/*
 * Pack-back download states, each paired with a fixed integer value.
 */
package com.caldanor.contentstrack.database.migrate.preserve.packback

enum class PackBackStatusEnum_Preserve(val value: Int) {
    WaitingForDownload(0),
    Downloaded(1),
    Imported(2)
}
