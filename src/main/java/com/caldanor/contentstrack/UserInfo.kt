package com.caldanor.contentstrack

import com.caldanor.contentstrack.database.entities.UserEntity
import com.caldanor.contentstrack.model.User

/**
 * Represents information about the currently logged-in [User].
 */
class UserInfo private constructor() {

    /**
     * Gets the logged-in [User]'s unique [email].
     */
    var email: String? = null
        private set

    /**
     * Gets the logged-in [User]'s unique [email].
     */
    val xid: String?
        get() = email

    /**
     * Gets the logged-in [User]'s unique [guid].
     */
    var guid: String? = null
        private set

    /**
     * Gets the logged-in [User]'s [name].
     */
    var name: String? = null
        private set

    /**
     * Clears all the information set in this [UserInfo] instance.
     */
    fun clear() {
        // Logging out should call this so stale identity is not read by the next session.
        email = null
        name = null
        guid = null
    }

    /**
     * Sets information about the [user].
     */
    fun setUser(user: UserEntity) {
        // The user's xid is stored as email, which is why the xid getter simply returns email.
        email = user.xid
        name = user.name
        guid = user.guid
    }

    /**
     * Sets information about the [user].
     */
    fun setUser(user: User) {
        email = user.xid
        name = user.name
        guid = user.guid
    }

    /**
     * One shared instance serves the whole process; clear() resets its fields but never replaces
     * the instance.
     */
    companion object {

        private var currentUserInfo: UserInfo? = null

        /**
         * Gets information about the currently logged-in [User].
         */
        @JvmStatic
        @get:Synchronized
        val current: UserInfo
            get() {
                // Creation happens lazily on first access under the synchronized getter, so
                // concurrent callers get the same object.
                if (currentUserInfo == null) {
                    currentUserInfo = UserInfo()
                }

                return currentUserInfo!!
            }
    }
}
