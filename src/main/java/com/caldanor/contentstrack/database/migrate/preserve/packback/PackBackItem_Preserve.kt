package com.caldanor.contentstrack.database.migrate.preserve.packback

import com.google.gson.r.a
import com.google.gson.r.c_2

@Suppress("unused")
open class PackBackItem_Preserve {
    var _id: Long = 0
    var roomId: Long = 0
    var displayAttachmentGuid: String? = null
    var displayAttachmentExt: String? = null

    @a
    @c_2("id")
    var guid: String? = null

    @a
    var brand: String? = null

    @a
    var model: String? = null

    @a
    var containerId: String? = null

    @a
    var containerName: String? = null

    @a
    var boxBarcode: String? = null

    @a
    var itemBarcode: String? = null

    @a
    var description: String? = null

    @a
    var hasImages: Boolean = false

    @a
    var hasNotes: Boolean = false

    fun hasImages() = hasImages

    fun hasNotes() = hasNotes

    fun hasRecordings() = false
    /**
     * An item counts as customer site when it has no container id, including an empty or
     * whitespace-only one.
     */
    fun isCustomerSite() = containerId.isNullOrBlank()

    @a
    var age: Float = 0f

    /**
     * Defaults to Clean, so an item built without a status reads as Clean until one is set.
     */
    @a
    var status: ItemStatus_Preserve? = ItemStatus_Preserve.Clean

    // 0 - Clean
    // 1 - Replace
    // 2 - Questionable
    // 3 - Store

    @a
    @c_2("conditionCodeIds")
    var conditionCodeGuids: Array<String>? = null

    @a
    var modifiedByName: String? = null

    @a
    var quantity: Float = 0f

    @a
    var category: String? = null

    @a
    var selector: String? = null

    /**
     * Each constant is keyed by its numeric string, so the JSON carries "0" to "3" rather than the
     * names; reordering the constants changes nothing, but changing a key breaks existing data.
     */
    @Suppress("unused")
    enum class ItemStatus_Preserve {
        @c_2("0")
        Clean,

        @c_2("1")
        Replace,

        @c_2("2")
        Questionable,

        @c_2("3")
        Store
    }

}
