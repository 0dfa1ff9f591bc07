/*
 * Models one item as read from JSON and serves both as a stored model and as a read-only item
 * view. Exposed fields come from JSON, with guid read from "id" and conditionCodeGuids from
 * "conditionCodeIds". _id, roomId and the display attachment fields carry no @Expose and are set
 * outside the JSON mapping.
 */
package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.caldanor.contentstrack.model.IModel
import com.caldanor.contentstrack.model.IReadonlyItem
import com.caldanor.contentstrack.model.ItemStatus

open class PackBackItem : IModel, IReadonlyItem {

    override var _id: Long = 0

    @Expose
    @SerializedName("id")
    var guid: String? = null

    @Expose
    override var status: ItemStatus? = null

    var roomId: Long = 0

    @Expose
    var containerId: String? = null

    @Expose
    var containerName: String? = null

    @Expose
    override var category: String? = null

    @Expose
    override var selector: String? = null

    @Expose
    override var description: String? = null

    @Expose
    override var quantity: Float = 0f

    @Expose
    override var age: Float = 0f

    @Expose
    var hasImages: Boolean = false

    @Expose
    var hasNotes: Boolean = false

    @Expose
    var modifiedByName: String? = null

    @Expose
    override var itemBarcode: String? = null

    @Expose
    override var boxBarcode: String? = null

    @Expose
    override var model: String? = null

    @Expose
    override var brand: String? = null

    @Expose
    @SerializedName("conditionCodeIds")
    override var conditionCodeGuids: Array<String>? = null

    /**
     * Guid and extension of the attachment to show for this item; neither is part of the JSON
     * form.
     */
    var displayAttachmentGuid: String? = null
    var displayAttachmentExt: String? = null

    override fun hasImages() = this.hasImages

    override fun hasNotes() = this.hasNotes

    /**
     * Items of this kind never report recordings.
     */
    override fun hasRecordings() = false

    /**
     * True when containerId is null, empty or whitespace only; for example a containerId of "  "
     * counts as a customer site.
     */
    val isCustomerSite: Boolean get() = containerId.isNullOrBlank()

}
