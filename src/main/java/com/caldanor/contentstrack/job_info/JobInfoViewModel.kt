/*
 * Backs a job-information form. A task id set through loadTask drives a chain of MediatorLiveData:
 * it first reads the stored Task, then splits it into one observable per field, with country and
 * state kept as list positions. Edited values stay in those field objects until save, which builds
 * a new Task or overwrites the stored one on the IO dispatcher and logs the outcome. Country
 * choices come from the region saved in preferences, and the state list is rebuilt whenever the
 * country position changes.
 */
package com.caldanor.contentstrack.job_info

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caldanor.contentstrack.CreateInRepository
import com.caldanor.contentstrack.UpdateInRepository
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.database.repository.converter.packout.TaskConverter
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.networking.config.Region
import com.caldanor.contentstrack.repo.packout.ITaskAttachmentLocalSource
import com.caldanor.contentstrack.repo.packout.ITaskLocalSource
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.Address
import com.caldanor.contentstrack.util.AddressUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class JobInfoViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * An unset or zero id means there is no stored task, so save creates a task instead of
     * updating one.
     */
    private var _taskId: MutableLiveData<Long> = MutableLiveData()
    val taskId: LiveData<Long> = _taskId
    private val preferenceReader: PreferenceReader by lazy {
        PreferenceReader(application)
    }
    internal val taskRepository: ITaskLocalSource by lazy {
        TaskDatabaseDAOFactory.createTaskRepositoryInstance(application)
    }
    private val taskAttachmentRepository: ITaskAttachmentLocalSource by lazy {
        TaskDatabaseDAOFactory.createTaskAttachmentRepositoryInstance(application)
    }

    /**
     * Reads the task from the repository again each time _taskId is set. A null result leaves the
     * previous value in place, so no field is cleared. Like every MediatorLiveData here, it
     * follows its source only while something observes this chain.
     */
    private var task = MediatorLiveData<Task>().apply {
        addSource(_taskId) { id -> taskRepository.get(id)?.let { value = it } }
    }
    val jobId: LiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.jobId }
    }
    val primaryImageId: LiveData<Long?> = MediatorLiveData<Long?>().apply {
        addSource(task) { task -> value = task.displayImageID }
    }
    val primaryImageUrl: LiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.displayImagePath }
    }
    /**
     * The count is read when the task arrives, not when images are added later.
     */
    val numberOfImages: LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(task) { task -> value = taskAttachmentRepository.getImageCount(parentId = task._id) }
    }
    /**
     * The editable fields are exposed as MediatorLiveData so the form can write into them. They
     * start from the stored task and hold the user's edits until save reads them.
     */
    val jobName: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.jobCode }
    }
    val customerName: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.name }
    }
    val primaryPhone: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.phone }
    }
    val alternatePhone: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.altPhone }
    }
    val street1: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.street1 }
    }
    val street2: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.street2 }
    }
    val street3: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.street3 }
    }
    val city: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.city }
    }
    val selectedStatePosition: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        // This reads whatever administrativeAreas holds when the task arrives and is
        // recomputed when the area list changes later. indexOf gives -1 when the state is
        // absent or null; a missing list also gives -1.
        addSource(task) { task -> value = administrativeAreas.value?.indexOf(task.state) ?: -1 }
    }
    /**
     * indexOfFirst gives -1 when no country's abbreviation matches the task's country, for example
     * a country outside the current region. That -1 then makes administrativeAreas null.
     */
    val selectedCountryPosition: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(task) { task ->
            value = _countries.indexOfFirst { country ->
                country.abbreviation == task.country
            }
        }
    }
    val postalCode: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.zip }
    }
    /**
     * Built only from the stored task, so edits to the street or city fields don't change it until
     * the task is reloaded.
     */
    val fullAddress: LiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task ->
            value = AddressUtilities.formatAddress(task)
        }
    }
    val emailAddress: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(task) { task -> value = task.email }
    }
    /**
     * Only the job name is checked: null, empty or whitespace-only makes the form invalid.
     */
    val isFormValid: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(jobName) { jobName -> value = !jobName.isNullOrBlank() }
    }
    /**
     * The stored region is used as an index into Region.values(), so it must lie within the enum's
     * range. The mediators above read this list in callbacks that run only after construction, so
     * declaring it later does no harm.
     */
    internal val _countries: List<Address.Country> =
        Address.countriesForRegion(Region.values()[preferenceReader.region])
    /**
     * Display names in the same order as _countries, so one position picks the same country in
     * both.
     */
    val countries: Array<String> = _countries.asSequence().map { country ->
        country.address
    }.toList().toTypedArray()

    val administrativeAreas: MediatorLiveData<Array<String>?> =
        MediatorLiveData<Array<String>?>().apply {
            // getOrNull turns -1 or any out-of-range position into a null list rather than
            // throwing.
            addSource(selectedCountryPosition) { position ->
                val country = _countries.getOrNull(position)

                value = country?.let { countryUnwrapped ->
                    Address.administrativeAreasForCountry(countryUnwrapped).toTypedArray()
                }
            }
        }

    init {
        selectedStatePosition.addSource(administrativeAreas) { areas ->
            selectedStatePosition.value = areas?.indexOf(task.value?.state) ?: -1
        }
    }

    /**
     * Positions are turned back into values. For example, country position 2 gives
     * _countries[2].abbreviation, and position -1 gives null through getOrNull. Returns whatever
     * id CreateInRepository reports; save treats any id not above zero as a failure.
     */
    private suspend fun create(id: Long = 0L): Long = withContext(Dispatchers.IO) {
        val task = Task().apply {
            _id = id
            displayImageID = primaryImageId.value ?: -1
            jobCode = jobName.value
            name = customerName.value
            phone = primaryPhone.value
            altPhone = alternatePhone.value
            street1 = this@JobInfoViewModel.street1.value
            street2 = this@JobInfoViewModel.street2.value
            street3 = this@JobInfoViewModel.street3.value
            city = this@JobInfoViewModel.city.value
            state = administrativeAreas.value?.getOrNull(selectedStatePosition.value ?: -1)
            country = _countries.getOrNull(selectedCountryPosition.value ?: -1)?.abbreviation
            zip = postalCode.value
            email = emailAddress.value
        }
        val taskId = CreateInRepository(
            _repo = taskRepository,
            obj = TaskConverter.convertFromTransferObject(task),
        ).call()

        return@withContext taskId
    }

    /**
     * Returns false without writing when no task with this id is stored. Otherwise it copies every
     * form field over the stored record and keeps the fields the form doesn't show.
     */
    private suspend fun update(taskId: Long): Boolean = withContext(Dispatchers.IO) {
        val task = taskRepository.get(taskId)?.apply {
            displayImageID = primaryImageId.value ?: -1
            jobCode = jobName.value
            name = customerName.value
            phone = primaryPhone.value
            altPhone = alternatePhone.value
            street1 = this@JobInfoViewModel.street1.value
            street2 = this@JobInfoViewModel.street2.value
            street3 = this@JobInfoViewModel.street3.value
            city = this@JobInfoViewModel.city.value
            state = administrativeAreas.value?.getOrNull(selectedStatePosition.value ?: -1)
            country = _countries.getOrNull(selectedCountryPosition.value ?: -1)?.abbreviation
            zip = postalCode.value
            email = emailAddress.value
        }
        val updated = task?.let { existingTask ->
            UpdateInRepository(
                repo = taskRepository,
                obj = TaskConverter.convertFromTransferObject(existingTask),
            ).call()
        } ?: false

        return@withContext updated
    }

    fun loadTask(taskId: Long) {
        this._taskId.value = taskId
    }

    fun save() {
        // Save the user's default country for future tasks
        val preferenceReader = PreferenceReader(c = getApplication())
        preferenceReader.defaultCountry =
            (_countries.getOrNull(selectedCountryPosition.value ?: -1) ?: Address.NorthAmerica.UnitedStates).abbreviation

        // Save the data
        val taskId = _taskId.value ?: 0L

        // Chooses the path from the loaded id only; a task created here doesn't set _taskId, so a
        // second save with no loaded task creates another task.
        if (taskId == 0L) {
            // Create a new Task from the fields.
            viewModelScope.launch {
                // A thrown exception becomes an error-level log, while a returned id of zero or
                // less gets only a debug log.
                val result = runCatching { create() }

                if (result.isSuccess) {
                    val taskId = result.getOrNull() ?: 0L

                    if (taskId > 0) {
                        FirebaseAnalytics.logEvent("TASK_CREATED")
                    } else {
                        Timber.d(Exception("Failed to create new task."))
                    }
                } else {
                    Timber.e(result.exceptionOrNull(), "Failed to create new task.")
                }
            }
        } else {
            // Update the existing, referenced Task from the fields.
            viewModelScope.launch {
                val result = runCatching { update(taskId) }

                if (result.isSuccess) {
                    // A missing task and a repository update that reports false both end here as
                    // false.
                    val updated = result.getOrNull() ?: false

                    if (updated) {
                        FirebaseAnalytics.logEvent("TASK_UPDATED")
                    } else {
                        Timber.d(Exception("Failed to update task: $taskId."))
                    }
                } else {
                    Timber.e(result.exceptionOrNull(), "Failed to update task: $taskId.")
                }
            }
        }
    }

    /**
     * primaryImageId is declared as LiveData but built as a MediatorLiveData, so the cast to
     * MutableLiveData succeeds and the form sees the new image at once.
     */
    fun savePrimaryImage(imageId: Long) {
        (primaryImageId as MutableLiveData<Long?>).value = imageId

        viewModelScope.launch(Dispatchers.IO){
            // With no loaded task id nothing is written here. The image then reaches storage only
            // through a later save, which copies primaryImageId into displayImageID.
            _taskId.value?.let { taskId ->
                taskRepository.updateDisplayImage(taskId = taskId, imageId = imageId)
            }
        }
    }
}
