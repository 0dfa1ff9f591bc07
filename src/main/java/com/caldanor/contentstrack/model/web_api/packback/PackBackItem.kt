package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.r.a
import com.google.gson.r.c_2
import com.caldanor.contentstrack.model.IModel
import com.caldanor.contentstrack.model.IReadonlyItem
import com.caldanor.contentstrack.model.ItemStatus

open class PackBackItem : IModel, IReadonlyItem {

    private var _id: Long = 0

    @a
    @c_2("id")
    var guid: String? = null

    @a
    override var status: ItemStatus? = null

    /**
     * Not annotated for Gson here, so it is set locally rather than taken from the payload.
     */
    var roomId: Long = 0

    @a
    var containerId: String? = null

    @a
    var containerName: String? = null

    @a
    override var category: String? = null

    @a
    override var selector: String? = null

    @a
    override var description: String? = null

    @a
    override var quantity: Float = 0f

    @a
    override var age: Float = 0f

    @a
    var hasImages: Boolean = false

    @a
    var hasNotes: Boolean = false

    @a
    var modifiedByName: String? = null

    @a
    override var itemBarcode: String? = null

    @a
    override var boxBarcode: String? = null

    @a
    override var model: String? = null

    @a
    override var brand: String? = null

    /**
     * JSON key conditionCodeIds fills conditionCodeGuids.
     */
    @a
    @c_2("conditionCodeIds")
    override var conditionCodeGuids: Array<String>? = null

    var displayAttachmentGuid: String? = null
    var displayAttachmentExt: String? = null

    override fun hasImages() = this.hasImages

    override fun hasNotes() = this.hasNotes

    /**
     * Always false; this type tracks no recordings.
     */
    override fun hasRecordings() = false

    /**
     * True when containerId is null, empty or whitespace only.
     */
    val isCustomerSite: Boolean get() = containerId.isNullOrBlank()

    override fun get_id(): Long = _id

    override fun set_id(l: Long) {
        _id = l
    }
}
