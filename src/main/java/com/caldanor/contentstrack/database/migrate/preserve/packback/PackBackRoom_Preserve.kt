/*
 * A room in a pack-back task, built as a Gson model. name, level and type are exposed to JSON,
 * while _id and taskDbId are kept local.
 */
package com.caldanor.contentstrack.database.migrate.preserve.packback

import com.google.gson.annotations.Expose

@Suppress("unused")
open class PackBackRoom_Preserve {
    enum class RoomLevel_Preserve {
        Basement,

        Main,

        Second,

        Third,

        Attic,
    }

    enum class RoomType_Preserve {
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

    private var _id: Long = 0

    var taskDbId: Long = 0

    @Expose
    var name: String? = null

    /**
     * Gson writes the level as its constant name, such as "Second", and reads a string that
     * matches no constant as null.
     */
    @Expose
    var level: RoomLevel_Preserve? = null

    @Expose
    var type: RoomType_Preserve? = null

}
