package com.caldanor.contentstrack.analytics

/**
 * Each one-argument overload sits beside a version whose map defaults to null. Kotlin picks the
 * overload that needs no defaults, so a call like logEvent("X") runs the one-argument method,
 * never the map version. Implementations must keep both variants behaving the same.
 */
interface Analytics {

    /**
     * Records event
     * @param event to be set - convention is to define events as SCREAMING_SNAKE_CASE
     * @param map optional parameter of any/all values to be set
     */
    fun logEvent(event: String, map: Map<String, String>? = null)

    /**
     * Records event
     * @param event to be set - convention is to define events as SCREAMING_SNAKE_CASE
     */
    fun logEvent(event: String)

    /**
     * Records user
     * @param userID for the current user
     * @param map optional parameter of any/all values to be set
     */
    fun logUser(userID: String, map: Map<String, String>? = null)

    /**
     * Records user
     * @param userID for the current user
     */
    fun logUser(userID: String)


    /**
     * Records screen name
     * @param screenName to record
     * @param map optional parameter of any/all values to be set
     */
    fun logNavigation(screenName: String, map: Map<String, String>? = null)

    /**
     * Records screen name
     * @param screenName to record
     */
    fun logNavigation(screenName: String)

    /**
     * Event names, see values below
     */
    object Event {

        //Barcode Actions
        const val BARCODE_SCANNED: String = "BARCODE_SCANNED"

        //Biometric Authorization Events
        const val BIOMETRIC_AUTHENTICATION: String = "BIOMETRIC_AUTHENTICATION"

        //In-App Update Actions
        const val IN_APP_UPDATE: String = "IN_APP_UPDATE"

        //Item Actions
        const val ITEM_ADDED_BATCH_ADD: String = "ITEM_ADDED_BATCH_ADD"
        // Each event value matches its constant's name. FirebaseAnalytics lowercases it before
        // sending, so "ITEM_ADDED_STANDARD_ADD" is recorded as "item_added_standard_add".
        const val ITEM_ADDED_STANDARD_ADD: String = "ITEM_ADDED_STANDARD_ADD"
        const val ITEM_ADDED_OBJECT_RECOGNITION: String = "ITEM_ADDED_OBJECT_RECOGNITION"
        const val ITEM_UPDATED: String = "ITEM_UPDATED"
        const val ITEM_STATUS: String = "ITEM_STATUS"

        //Station Note Actions
        const val STATION_NOTE_ADDED: String = "STATION_NOTE_ADDED"
        // Two events that differ only by letter case would be recorded under the same name, so new
        // names must differ by more than case.
        const val STATION_NOTE_DELETED: String = "STATION_NOTE_DELETED"
        const val STATION_NOTE_UPDATED: String = "STATION_NOTE_UPDATED"

        //Report Actions
        const val REPORT_OPENED: String = "REPORT_OPENED"

        // Authorization Actions
        const val AUTHORIZATION_SIGNED: String = "AUTHORIZATION_SIGNED"

        //Task Actions
        const val TASK_OPENED: String = "TASK_OPENED"

        //Task Card Swipe Actions
        const val SWIPE_TASK_CARD: String = "SWIPE_TASK_CARD"

        //Unregister Actions
        const val DEVICE_UNREGISTERED: String = "DEVICE_UNREGISTERED"

        //Sync events
        const val TASK_CREATED: String = "TASK_CREATED"
        // These names cover sync work. They follow the same SCREAMING_SNAKE_CASE rule as the event
        // names above.
        const val TASK_UPDATED: String = "TASK_UPDATED"
        const val TASK_DELETED: String = "TASK_DELETED"
        const val TASK_DOWNLOADED: String = "TASK_DOWNLOADED"
        const val TASK_UPLOADED: String = "TASK_UPLOADED"

        // Like the names above, these are lowercased when sent.
        const val ATTACHMENT_PHOTO_ADDED: String = "ATTACHMENT_PHOTO_ADDED"
        const val ATTACHMENT_VOICE_NOTE_ADDED: String = "ATTACHMENT_VOICE_NOTE_ADDED"
        const val USERS_SYNCED: String = "USERS_SYNCED"

    }

    /**
     * Param Names, see values below
     */
    object Param {

        //Task Card Swipe Parameters
        const val SWIPE_DESCRIPTION: String = "SWIPE_DESCRIPTION"
    }

    /**
     * Names used for each screen, see values below
     */
    object Navigation {

        //Pages
        const val PAGE_HELP: String = "PAGE_HELP"
        /**
         * Screen names are sent as the "screen_name" value, lowercased but with spaces kept, so
         * "PAGE_LOCK" becomes "page_lock".
         */
        const val PAGE_LOCK: String = "PAGE_LOCK"
        const val PAGE_ITEM_STANDARD_ADD: String = "PAGE_ITEM_STANDARD_ADD"
        const val PAGE_ITEM_BATCH_ADD: String = "PAGE_ITEM_BATCH_ADD"
        const val PAGE_ITEM_EDIT: String = "PAGE_ITEM_EDIT"
        const val PAGE_BARCODE: String = "PAGE_BARCODE"

        //Dialogs
        const val DIALOG_SYNC: String = "DIALOG_SYNC"
    }
}
