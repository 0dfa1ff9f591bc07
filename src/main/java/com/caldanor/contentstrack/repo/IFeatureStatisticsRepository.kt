package com.caldanor.contentstrack.repo

/**
 * Usage statistics sink; the enums below name the screens, actions and item fields being recorded.
 */
interface IFeatureStatisticsRepository {
    /**
     * What part of the application the user is in.
     */
    enum class Type {
        Unknown,
        Task,
        Room,
        Item,
        VoiceMemo,
        TaskImage,
        RoomImage,
        ItemImage,
        User,
        Container,
        TrackingHistory,
        ConditionCode,
        Macro
    }

    /**
     * Add and Update describe editing a record, Gallery describes viewing images.
     */
    enum class Mode {
        Add,
        Update,
        Gallery
    }

    /**
     * Separates changes the user made directly from those the app made on its own, so both can be
     * counted apart.
     */
    enum class Cause {
        User,
        System
    }

    /**
     * What features the user has performed.
     */
    enum class MiscFeature {
        Email,
        Call,
        Map,
        LogOut,
        RoomNameSuggestion,
        ItemDescriptionSuggestion,
        DepartmentSelected,
        CategorySelected,
        TypeSelected,
        AttributesSelected
    }

    /**
     * Item fields whose edits can be tracked; bulkEditPerformed reports only the first seven of
     * these as flags.
     */
    enum class ItemFields {
        Description,
        ItemBarcode,
        ContainerBarcode,
        Model,
        Brand,
        DeptId,
        CatId,
        TypeId,
        Qty,
        Age,
        Comments,
        DisplayImage,
        Status,
        Attributes,
        ConditionCodes,
        Category,
        Selector
    }

    /**
     * Records that the user performed one of the miscellaneous features
     */
    fun miscFeaturePerformed(feature: MiscFeature)

    /**
     * Bulk edit in this context is the multi select

     * @param count how many items are being bulk edited
     */
    fun bulkEditPerformed(count: Int, descriptionEdited:Boolean, itemBarcodeEdited:Boolean, containerBarcodeEdited:Boolean, modelEdited:Boolean, brandEdited:Boolean, deptEdited:Boolean, categoryEdited:Boolean)

    /**
     * See how many fields are being edited on the item
     */
    fun logItemEditedStats(id:String, cause: Cause)
}
