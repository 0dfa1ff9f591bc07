/*
 * Exposes one imported pack-back task to the screen as a chain of LiveData. Calling
 * loadPackBackTask sets _id, which makes task look the task up in the local source; every other
 * field listens to task and recomputes when it changes. MediatorLiveData only follows its sources
 * while it has an active observer, so values appear once the UI observes them and an id has been
 * set.
 */
package com.caldanor.contentstrack.job_info

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.caldanor.contentstrack.database.repository.repository_factory.PackBackRepositoryFactory
import com.caldanor.contentstrack.model.IContact
import com.caldanor.contentstrack.model.TaskAttachment
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask
import com.caldanor.contentstrack.repo.packback.IPackBackTaskAttachmentLocalSource
import com.caldanor.contentstrack.repo.packback.IPackBackTaskLocalSource
import com.caldanor.contentstrack.service.packback.PackBackFileUtil
import com.caldanor.contentstrack.util.AddressUtilities

class PackBackJobInfoViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built on first use, which happens the first time an observed task arrives with its image
     * fields set.
     */
    private val fileUtil: PackBackFileUtil by lazy {
        PackBackFileUtil(application)
    }
    private val packBackRepositoryFactory by lazy {
        PackBackRepositoryFactory(
            application,
        )
    }
    private val packBackTaskRepository: IPackBackTaskLocalSource by lazy { packBackRepositoryFactory.createPackBackTaskRepository() }
    private val packBackTaskAttachmentRepository: IPackBackTaskAttachmentLocalSource by lazy {
        packBackRepositoryFactory.createPackBackTaskAttachmentRepository()
    }

    private val _id: MutableLiveData<Long> = MutableLiveData()

    val id: LiveData<Long> = _id

    /**
     * Each derived field subscribes to the instance held here at construction, so assigning a new
     * value to this var would leave them listening to the old one.
     */
    var task = MediatorLiveData<PackBackTask>().apply {
        addSource(_id) {
            // The lookup runs synchronously on the thread delivering _id. It only matches tasks
            // whose status is Imported.
            this.setValue(packBackTaskRepository.getTaskByStatusAndId(it, PackBackStatusEnum.Imported))
        }
    }

    val jobId: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(task) {
            this.setValue(it.jobId)
        }
    }

    val primaryImageUrl: LiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) {
            val taskId = it.taskId
            val itemId = it.displayAttachmentId
            val ext = it.displayAttachmentExt
            // Any blank part gives null without calling fileUtil. For example, a blank
            // displayAttachmentExt yields no image path.
            this.setValue(if (taskId.isNullOrBlank() || itemId.isNullOrBlank() || ext.isNullOrBlank()) null else fileUtil.getAttachmentFilePath(taskId, itemId, ext))
        }
    }

    val numberOfImages: LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(task) {
            // Only Image-type attachments are counted, keyed by the task's _id rather than its
            // taskId string.
            this.setValue(packBackTaskAttachmentRepository.getAttachmentCount(it._id, TaskAttachment.PackBackType.Image))
        }
    }
    val jobName: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) {
            this.setValue(it.jobCode)
        }
    }
    val customerName: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) {
            this.setValue(it.name)
        }
    }
    val primaryPhone: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) {
            this.setValue(it.phone)
        }
    }
    val alternatePhone: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) {
            this.setValue(it.altPhone)
        }
    }
    val fullAddress: LiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) {
            // The cast throws ClassCastException unless PackBackTask implements IContact.
            this.setValue(AddressUtilities.formatAddress(it as IContact))
        }
    }
    val emailAddress: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) {
            this.setValue(it.email)
        }
    }

    fun loadPackBackTask(packBackId: Long) {
        // Setting .value must happen on the main thread. Repeating the same id still triggers a
        // fresh lookup, because every set is emitted.
        _id.value = packBackId
    }
}
