/*
 * Carries one pack-back item as a Gson model. Exposed fields map to JSON keys, and some are
 * renamed: guid is "id" and conditionCodeGuids is "conditionCodeIds". The fields without @Expose
 * hold local database and display data.
 */
package com.caldanor.contentstrack.database.migrate.preserve.packback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("unused")
open class PackBackItem_Preserve {
    /**
     * This field and the next three are not exposed, so they stay out of JSON when Gson honours
     * only exposed fields.
     */
    var _id: Long = 0
    var roomId: Long = 0
    var displayAttachmentGuid: String? = null
    var displayAttachmentExt: String? = null

    @Expose
    @SerializedName("id")
    var guid: String? = null

    @Expose
    var brand: String? = null

    @Expose
    var model: String? = null

    @Expose
    var containerId: String? = null

    @Expose
    var containerName: String? = null

    @Expose
    var boxBarcode: String? = null

    @Expose
    var itemBarcode: String? = null

    @Expose
    var description: String? = null

    @Expose
    var hasImages: Boolean = false

    @Expose
    var hasNotes: Boolean = false

    /**
     * The property getter compiles to getHasImages, so this function with the same name does not
     * clash with it.
     */
    fun hasImages() = hasImages

    fun hasNotes() = hasNotes

    fun hasRecordings() = false
    /**
     * A null or blank containerId counts as a customer site, so "" and " " give true while "C12"
     * gives false.
     */
    fun isCustomerSite() = containerId.isNullOrBlank()

    @Expose
    var age: Float = 0f

    /**
     * The field starts as Clean, so JSON without a "status" key keeps Clean, and an explicit null
     * clears it.
     */
    @Expose
    var status: ItemStatus_Preserve? = ItemStatus_Preserve.Clean

    // 0 - Clean
    // 1 - Replace
    // 2 - Questionable
    // 3 - Store

    @Expose
    @SerializedName("conditionCodeIds")
    var conditionCodeGuids: Array<String>? = null

    @Expose
    var modifiedByName: String? = null

    @Expose
    var quantity: Float = 0f

    @Expose
    var category: String? = null

    @Expose
    var selector: String? = null

    @Suppress("unused")
    enum class ItemStatus_Preserve {
        /**
         * Status travels as the string codes "0" to "3", so "2" in JSON deserializes to
         * Questionable.
         */
        @SerializedName("0")
        Clean,

        @SerializedName("1")
        Replace,

        @SerializedName("2")
        Questionable,

        @SerializedName("3")
        Store
    }

}
