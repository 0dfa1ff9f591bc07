/*
 * Floor levels, listed bottom to top, converted to and from JSON by a custom Gson adapter.
 */
package com.caldanor.contentstrack.model

import com.google.gson.annotations.JsonAdapter
import com.caldanor.contentstrack.networking.json.adapters.RoomLevelJsonInOut

@JsonAdapter(RoomLevelJsonInOut::class)
enum class RoomLevel {
    Basement,
    Main,
    Second,
    Third,
    Attic
}
