/*
 * Progress snapshot for one job ID, defaulting to no progress, an unknown total of -1 and no
 * error, plus broadcast extra keys.
 */
package com.caldanor.contentstrack.service

data class JobNetworkProgress(
        val id: Long,
        val showExtendedNotice: Boolean = false,
        override val progress: Long = 0L,
        override val total: Long = -1L,
        override val isComplete: Boolean = false,
        override val errorMessage: String? = null
) : NetworkProgress {
    companion object {
        const val TASK_ID_EXTRA_KEY = "TASK_ID_EXTRA_KEY"
        const val SHOW_EXTENDED_NOTICE = "SHOW_EXTENDED_NOTICE"
    }
}
