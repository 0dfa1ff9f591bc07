package com.caldanor.contentstrack.activity

/**
 * Implementations report results asynchronously through local broadcasts using the actions and
 * extras declared below.
 */
interface IPermissionRequester {

    /**
     * Checks whether a permission request is in-progress.
     */
    fun getWaitingForPermissionResponse(): Boolean

    /**
     * Returns true if the calling user has the specified [permission].
     */
    fun hasPermission(permission: String): Boolean

    /**
     * Opens up this app's settings for the user.
     */
    fun launchAppSettings()

    /**
     * Prompts the user for the specified [permission].
     * @param [permission] The specified [permission]
     * @param [showRationale] A value indicating whether to show the rationale for the [permission].
     */
    fun requestPermission(permission: String, showRationale: Boolean)

    /**
     * Receivers should filter on PERMISSION_RESULT or RATIONALE_RESULT and read the permission
     * name from PERMISSION_KEY.
     */
    companion object {

        /**
         * Specifies the boolean key for checking whether a permission was granted.
         */
        const val PERMISSION_GRANTED_KEY = "permission_granted"

        /**
         * Specifies the string key for getting a permission from an intent.
         */
        const val PERMISSION_KEY = "permission"

        /**
         * Specifies the action for handling permission dialog results.
         */
        const val PERMISSION_RESULT = "permission_result"

        /**
         * Specifies the action for handling rationale results.
         */
        const val RATIONALE_RESULT = "rationale_result"

        /**
         * Specifies the boolean key for checking whether a rationale result was positive or not.
         */
        const val RATIONALE_RESULT_POSITIVE_KEY = "rationale_result_positive"
    }
}
