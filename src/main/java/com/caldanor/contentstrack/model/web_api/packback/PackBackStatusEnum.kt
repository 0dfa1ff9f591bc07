/*
 * The download state of a task; each value equals its ordinal.
 */
package com.caldanor.contentstrack.model.web_api.packback

enum class PackBackStatusEnum(val value: Int) {
    WaitingForDownload(0),

    Downloaded(1),

    Imported(2)
}
