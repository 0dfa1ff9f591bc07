/*
 * Checks device registration in a background coroutine and then either schedules a task upload or
 * handles an unregistered or unsupported device. uploadTask launches on Dispatchers.Default and
 * returns the Job. verifyDeviceRegistration builds a listener and passes it to
 * VerifyDeviceRegistration, whose callbacks drive the rest. A registered device gets the task
 * scheduled through PackOutTaskUploadJobService. An unregistered device goes to
 * UnregisterDeviceNotify, and an unsupported one to UnsupportedVersionDialogFragment, both
 * switched to the main thread first.
 */
package com.caldanor.contentstrack.util

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.task_upload.PackOutTaskUploadJobService
import com.caldanor.contentstrack.util.registration.VerifyDeviceRegistration
import com.caldanor.contentstrack.version.UnsupportedVersionDialogFragment
import com.caldanor.contentstrack.util.registration.UnregisterDeviceNotify

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PackOutUploadStarter {
    /**
     * GlobalScope ties the coroutine to no lifecycle, so the returned Job is the caller's only
     * handle to cancel or join it.
     */
    @JvmStatic
    fun uploadTask(
        activity: FragmentActivity,
        taskId: Long
    ): Job = GlobalScope.launch(
        context = Dispatchers.Default
    ) {
        verifyDeviceRegistration(
            activity = activity,
            taskId = taskId
        )
    }

    private suspend fun verifyDeviceRegistration(
        activity: FragmentActivity,
        taskId: Long
    ) {
        // Both callbacks capture activity and taskId, so the outcome reported later can be routed
        // without any shared state.
        val deviceRegistrationListener =
            object : VerifyDeviceRegistration.IDeviceRegistrationListener {
                override suspend fun onDeviceIsRegistered(isRegistered: Boolean) {
                    onDeviceRegistered(
                        context = activity,
                        taskId = taskId,
                        isRegistered = isRegistered
                    )
                }

                override suspend fun onDeviceUnsupported() {
                    this@PackOutUploadStarter.onDeviceUnsupported(activity)
                }
            }

        VerifyDeviceRegistration(
            appContext = activity,
            listener = deviceRegistrationListener
        ).verify()
    }

    /**
     * isRegistered picks the branch: true schedules the upload for taskId with the database's
     * taskDAO, while false starts unregistration and schedules nothing.
     */
    private suspend fun onDeviceRegistered(
        context: Context,
        taskId: Long,
        isRegistered: Boolean
    ) {
        if (isRegistered) {
            PackOutTaskUploadJobService.scheduleUpload(
                context = context,
                id = taskId,
                taskDAO = ContentsTrackDatabase.getInstance(appContext = context).taskDAO
            )
        } else {
            unregisterDevice(context)
        }
    }

    /**
     * This hops to Dispatchers.Main because it is reached from the Default dispatcher, and showing
     * a dialog fragment must happen on the main thread.
     */
    private suspend fun onDeviceUnsupported(
        activity: FragmentActivity
    ) = withContext(
        context = Dispatchers.Main
    ) {
        UnsupportedVersionDialogFragment.showUnsupportedDialogIfNeeded(
            activity = activity
        )
    }

    /**
     * This also runs on Main because the caller is on the Default dispatcher and notifying the
     * user touches the UI.
     */
    private suspend fun unregisterDevice(
        context: Context
    ) = withContext(
        context = Dispatchers.Main
    ) {
        UnregisterDeviceNotify.notifyUserAndUnregister(
            context = context
        )
    }
}
