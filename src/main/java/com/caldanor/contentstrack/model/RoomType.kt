/*
 * Fixed set of room categories; Gson uses the attached adapter class for them instead of its
 * default enum handling, which would match on these exact constant names.
 */
package com.caldanor.contentstrack.model

import com.google.gson.annotations.JsonAdapter
import com.caldanor.contentstrack.networking.json.adapters.RoomTypeJsonInOut

@JsonAdapter(RoomTypeJsonInOut::class)
enum class RoomType {
    Bathroom,
    Adult_Bedroom,
    Kid_Bedroom,
    Closet,
    Dining_Room,
    Family_Room,
    Game_Play_Room,
    Garage,
    Kitchen,
    Laundry_Utility,
    Lawn_Patio_Deck,
    Library_Study,
    Living_Room,
    Nursery,
    Office,
    Storage,
}
