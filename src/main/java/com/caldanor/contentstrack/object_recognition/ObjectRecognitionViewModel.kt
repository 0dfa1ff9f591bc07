/*
 * Runs an on-device image classifier for item details and turns its top label into
 * category/selector choices. On construction it loads the bundled model and two JSON files, and
 * groups mapping entries under their localized label. It then reads a remote-config flag in the
 * background; when the flag is set and a downloaded model arrives, the grouping is rebuilt and the
 * classifier is reloaded with that model. Classifier results reach the UI through LiveData that is
 * mapped to a label and a confidence. capturePrediction must run before getLocalizedCatSelOptions,
 * which picks the clean or replace repository by the current item status and merges pair lookups,
 * a user misc entry and keyword searches.
 */
package com.caldanor.contentstrack.object_recognition

import android.app.Application
import android.content.res.AssetManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.app.classification.Classification
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.repository.plclean.CleanCatSelDatabaseRepository
import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory
import com.caldanor.contentstrack.database.repository.replace.ReplaceCatSelDatabaseRepository
import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory
import com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel
import com.caldanor.contentstrack.model.CatSel
import com.caldanor.contentstrack.model.ItemStatus
import com.caldanor.contentstrack.util.GsonFactory
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class ObjectRecognitionViewModel(application: Application) : ItemDetailsViewModel(application) {

    /**
     * Label picked by capturePrediction. While it is null or blank, getLocalizedCatSelOptions
     * returns null; updateCatSel also uses it as the description of a USR/MISC choice.
     */
    private var capturedPrediction: String? = null
    /**
     * Set from remote config in init and reset to false when no remote model file arrives. When
     * true, the resolve functions try remote JSON before bundled files.
     */
    internal var useRemoteTFLiteModel: Boolean = false

    private val cleanCatSelRepository by lazy {
        CleanCatSelDatabaseRepository(PriceListRepositoryFactory.createPriceListSelectorRepository(application))
    }
    private val replaceCatSelRepository by lazy {
        ReplaceCatSelDatabaseRepository(ReplaceDatabaseRepositoryFactory.createSubCategoryRepository(application))
    }

    /**
     * Label of the classifier's top result. A success holding null yields "", a failure is logged
     * and yields "", and a null result also yields "".
     */
    val objectClass: LiveData<String> by lazy {
        predictionLiveData.map { result ->
            when (result?.isSuccess) {
                true -> {
                    val prediction = result.getOrNull() ?: Classification("", 0.0f)
                    prediction.label
                }

                false -> {
                    Timber.d(result.exceptionOrNull())
                    ""
                }

                else -> ""
            }
        }
    }

    /**
     * Confidence of the top result, with the same fallbacks as objectClass, using 0.0f instead of
     * "".
     */
    val confidence: LiveData<Number> by lazy {
        predictionLiveData.map { result ->
            when (result?.isSuccess) {
                true -> {
                    val prediction = result.getOrNull() ?: Classification("", 0.0f)
                    prediction.confidence
                }

                false -> {
                    Timber.d(result.exceptionOrNull())
                    0.0f
                }

                else -> 0.0f
            }
        }
    }

    val itemClassifier: ItemClassifier by lazy { ItemClassifier() }

    private val predictionLiveData: LiveData<Result<Classification>> by lazy {
        itemClassifier.topResultLiveData
    }

    private val predictionsLiveData: LiveData<List<Result<Classification>>> by lazy {
        itemClassifier.allResultsLiveData
    }

    /**
     * Keyed by localized label, the value in the classification map. Each key holds every mapping
     * entry whose model class translates to that label. It is cleared and refilled whenever a
     * model is set.
     */
    private val localizedClassificationToObjectModelMap = HashMap<String, List<ObjectRecognitionModel>>()

    /**
     * Clean, Questionable and Store share the clean repository, and a null status gives an empty
     * set. The when is exhaustive over ItemStatus, so a new status needs its own branch here.
     */
    private fun getCatSelsByObjectClass(objectClass: String, status: ItemStatus?): Collection<CatSel> {
        return when (status) {
            ItemStatus.Clean, ItemStatus.Questionable, ItemStatus.Store -> {
                getCleanCatSelsByObjectClass(objectClass)
            }

            ItemStatus.Replace -> {
                getReplaceCatSelsByObjectClass(objectClass)
            }

            null -> emptySet()
        }
    }

    private fun getCleanCatSelsByObjectClass(objectClass: String): Collection<CatSel> {
        // An unknown label, or one with no clean-type entries, leaves an empty list. The pair
        // lookup then gets no pairs and the keyword search runs over all categories.
        val catSelObjects = localizedClassificationToObjectModelMap[objectClass]
            ?.filter { obj ->
                when (ItemStatus.fromString(obj.type)) {
                    ItemStatus.Clean, ItemStatus.Questionable, ItemStatus.Store -> true
                    else -> false
                }
            }
            ?: emptyList()
        // Pairs are sorted by how many letters the selector holds, fewest first: "A1" (one letter)
        // comes before "ABC" (three).
        val catSels = cleanCatSelRepository.getCatSelsBy(
            catSelObjects.sortedBy { it.selector.filter { char -> char.isLetter() }.length }
                .map { it.category to it.selector }
        )
        // Warns only when fewer rows come back than were asked for. An entry counts as missing
        // when no returned row has its category, or none has its selector. The two fields are
        // checked apart, so an entry whose category and selector both occur in different rows is
        // not listed.
        if (catSelObjects.size > catSels.size) {
            val missingCatSels = catSelObjects.filter { catSelObj ->
                catSels.none { it.cat == catSelObj.category } || catSels.none { it.sel == catSelObj.selector }
            }
            Timber.w(
                """
                The TFLite model has more catsels than our database.
                Clean Database is missing ${missingCatSels.size} of ${catSelObjects.size} items:
                $missingCatSels
            """.trimIndent()
            )
        }

        val objectClassParts = getDistinctObjectClassParts(objectClass)
        // With pair matches, the keyword search is limited to each distinct matched category and
        // the results are concatenated. With none, it searches every category. Either way the
        // results are sorted by category.
        val cachedCatSels = if (catSels.any()) {
            catSels.mapNotNull { it.cat }.distinct()
                .flatMap { cat -> cleanCatSelRepository.searchCatSels(category = cat, searchTerms = *objectClassParts.toTypedArray()) }
        } else {
            cleanCatSelRepository.searchCatSels(*objectClassParts.toTypedArray())
        }.sortedBy { it.cat }
        // The repository's misc entry is changed in place so its description carries the predicted
        // label.
        val misc = cleanCatSelRepository.getUserMiscCatSel()
            .apply { this.description = objectClass }

        // union keeps the order of its left side first, then adds new search hits, and drops
        // entries that compare equal.
        return (catSels + misc).union(cachedCatSels)
    }

    /**
     * Splits on wide delimiters and then on single words. For example, "tea cup - mug" gives ["tea
     * cup", "mug"], then ["tea", "cup", "mug"].
     */
    private fun getDistinctObjectClassParts(objectClass: String): List<String> {
        return objectClass.split("  or  ", " - ", "  ") // Split object class by "  or  ", " - " and "  " first
            .flatMap { it.split(" or ", " and ", " ") } // Then split by second-level delimiters
            .distinct()
    }

    private fun getReplaceCatSelsByObjectClass(objectClass: String): Collection<CatSel> {
        // Same flow as the clean path, but keeps only Replace-type entries and queries the replace
        // repository.
        val catSelObjects = localizedClassificationToObjectModelMap[objectClass]
            ?.filter { obj ->
                ItemStatus.fromString(obj.type) == ItemStatus.Replace
            }
            ?: emptyList()
        val catSels = replaceCatSelRepository.getCatSelsBy(
            catSelObjects.sortedBy { it.selector.filter { char -> char.isLetter() }.length }
                .map { it.category to it.selector }
        )
        if (catSelObjects.size > catSels.size) {
            val missingCatSels = catSelObjects.filter { catSelObj ->
                catSels.none { it.cat == catSelObj.category } || catSels.none { it.sel == catSelObj.selector }
            }
            Timber.w(
                """
                The TFLite model has more catsels than our database.
                Replace Database is missing ${missingCatSels.size} of ${catSelObjects.size} items:
                $missingCatSels
            """.trimIndent()
            )
        }

        val objectClassParts = getDistinctObjectClassParts(objectClass)
        val cachedCatSels = if (catSels.any()) {
            catSels.mapNotNull { it.cat }.distinct()
                .flatMap { cat -> replaceCatSelRepository.searchCatSels(category = cat, searchTerms = *objectClassParts.toTypedArray()) }
        } else {
            replaceCatSelRepository.searchCatSels(*objectClassParts.toTypedArray())
        }.sortedBy { it.cat }
        val misc = cleanCatSelRepository.getUserMiscCatSel()   // Todo: change to replace misc|| get replace misc?
            .apply { this.description = objectClass }

        return (catSels + misc).union(cachedCatSels)
    }

    private fun resolveClassificationMap(): Map<String, String> {
        // Remote JSON is used only when the flag is set and the fetch returns non-blank text;
        // otherwise the raw resource is read. Its keys are model classes and its values are
        // localized labels, and the values in map order become the labels passed to setModel.
        val classificationsJsonRaw = when (useRemoteTFLiteModel) {
            true -> FetchRemoteInterpreter.fetchRemoteClassifications()
            else -> null
        }.ifNullOrBlank {
            getApplication<Application>().resources
                .openRawResource(R.raw.classifications).bufferedReader().readText()
        }
        return GsonFactory.getGson(false).fromJson(classificationsJsonRaw, Map::class.java) as Map<String, String>
    }

    private fun resolveClassificationObjects(): Array<ObjectRecognitionModel>? {
        // Falls back to the bundled asset when the flag is off or the remote text is null or
        // blank.
        val mappingJsonRaw = when (useRemoteTFLiteModel) {
            true -> FetchRemoteInterpreter.fetchRemoteClassMapping()
            else -> null
        }.ifNullOrBlank {
            getApplication<Application>().assets.open(LOCAL_CLASS_MAPPING_FILENAME).bufferedReader().readText()
        }
        return GsonFactory.getGson(false).fromJson(mappingJsonRaw, Array<ObjectRecognitionModel>::class.java)
    }

    private fun resolveLocalizedClassificationMap(
        mappingObjects: Array<ObjectRecognitionModel>?,
        classificationMap: Map<String, String>?
    ): HashMap<String, List<ObjectRecognitionModel>> {
        // Returns an empty map when either input is null. Mapping entries whose class has no
        // translation are dropped.
        return hashMapOf<String, List<ObjectRecognitionModel>>().apply {
            if (mappingObjects != null && classificationMap != null) {
                for (mapping in mappingObjects) {
                    val localizedClassification = classificationMap[mapping.objectClass]
                    if (localizedClassification != null) {
                        // Several model classes may translate to the same label, so each entry is
                        // appended to a copy of that label's list.
                        this[localizedClassification] = (this[localizedClassification] ?: emptyList()).toMutableList()
                            .apply { add(mapping) }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the label grouping, then loads the bundled model. If opening or reading the model
     * throws IOException, it is logged and the classifier is not given a model, but the grouping
     * is already replaced.
     */
    private fun setForLocalModel(application: Application) {
        val classificationObjects = resolveClassificationObjects()
        val classificationMap = resolveClassificationMap()

        localizedClassificationToObjectModelMap.clear()
        localizedClassificationToObjectModelMap.putAll(
            resolveLocalizedClassificationMap(classificationObjects, classificationMap)
        )

        try {
            val localModelByteBuffer = application.assets.open(LOCAL_TFLITE_MODEL_FILENAME, AssetManager.ACCESS_UNKNOWN)
                .use { modelStream ->
                    val modelBytes = modelStream.readBytes()
                    // TensorFlow Lite reads in-memory models from a direct buffer in native byte
                    // order.
                    ByteBuffer.allocateDirect(modelBytes.size)
                        .order(ByteOrder.nativeOrder())
                        .put(modelBytes)
                }
            Timber.i("Using local TFLite model: ${localModelByteBuffer.capacity()}, Labels: ${classificationMap.values}")
            itemClassifier.setModel(localModelByteBuffer, classificationMap.values.toList())
        } catch (e: IOException) {
            Timber.d(e)
        }
    }

    /**
     * Runs from the remote download callback after useRemoteTFLiteModel is set true, so both JSON
     * files are first tried from remote.
     */
    internal fun setForRemoteModel(modelFile: File) {
        val classificationObjects = resolveClassificationObjects()
        val classificationMap = resolveClassificationMap()

        localizedClassificationToObjectModelMap.clear()
        localizedClassificationToObjectModelMap.putAll(
            resolveLocalizedClassificationMap(classificationObjects, classificationMap)
        )

        Timber.i("Using remote TFLite model: ${modelFile.name}, Labels: ${classificationMap.values}")
        itemClassifier.setModel(modelFile, classificationMap.values.toList())
    }

    init {
        // The bundled model is loaded at once so classification works before the remote-config
        // check ends.
        setForLocalModel(application)

        viewModelScope.launch(Dispatchers.IO) {
            // Reads the value remote config already holds; no fetch is started here.
            val fetchRemoteModel = Firebase.remoteConfig[USE_REMOTE_TFLITE_MODEL_KEY].asBoolean()
            // Set before the download starts so the resolve calls in setForRemoteModel take the
            // remote JSON path.
            useRemoteTFLiteModel = fetchRemoteModel
            when (fetchRemoteModel) {
                true -> FetchRemoteInterpreter.fetchRemoteTFLite {
                    when (val modelFile = it) {
                        // No file means the bundled model stays in use and later resolves go back
                        // to bundled JSON.
                        null -> useRemoteTFLiteModel = false
                        else -> setForRemoteModel(modelFile)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * A null or blank argument falls back to the current top label, which may be null or "" before
     * any result. The capture is pushed through updateCatSel with empty category and selector and
     * -1 IDs.
     */
    fun capturePrediction(selectedObjectClass: String? = null) {
        capturedPrediction =
            when (selectedObjectClass.isNullOrBlank()) {
                true -> objectClass.value
                else -> selectedObjectClass
            }
        updateCatSel("", "", capturedPrediction, "", -1L, -1L, -1L)
    }

    fun getLocalizedCatSelOptions(): Pair<String, List<CatSel>>? {
        val status = status.value
        // capturedPrediction is non-null in the false branch because of the blank check.
        return when (capturedPrediction.isNullOrBlank()) {
            false -> {
                val objectClass = capturedPrediction!!
                val catsels = getCatSelsByObjectClass(objectClass, status)
                objectClass to catsels.toList()
            }
            else -> null
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Frees the classifier once the ViewModel is cleared.
        itemClassifier.close()
    }

    /**
     * A non-blank description passes through. A blank one becomes capturedPrediction only for
     * category USR with selector MISC, matched case-insensitively; any other blank becomes null.
     * For example, ("usr", "misc", "") gets the captured label, while ("ABC", "DEF", "") gets
     * null.
     */
    override fun updateCatSel(
        category: String?,
        selector: String?,
        description: String?,
        attributes: String?,
        departmentId: Long?,
        categoryId: Long?,
        subcategoryId: Long?
    ) {
        super.updateCatSel(
            category,
            selector,
            when (description.isNullOrBlank()) {
                true -> when (category.equals("USR", ignoreCase = true) && selector.equals("MISC", ignoreCase = true)) {
                    true -> capturedPrediction
                    else -> null
                }
                else -> description
            },
            attributes,
            departmentId,
            categoryId,
            subcategoryId
        )
    }

    companion object {
        const val TAG: String = "ObjectRecognitionViewModel"
        private const val LOCAL_TFLITE_MODEL_FILENAME = "classification_model_v3.tflite"
        private const val LOCAL_CLASS_MAPPING_FILENAME = "class_mapping.json"
        private const val LOCAL_CLASS_LABELS_FILENAME = "class_labels.json"
        /**
         * Remote-config boolean that decides, in init, whether a remote model is downloaded.
         */
        private const val USE_REMOTE_TFLITE_MODEL_KEY = "use_remote_tflite_model"
    }
}

/**
 * Returns this string, or the value of [defaultValue] when the string is null or blank.
 */
private inline fun String?.ifNullOrBlank(defaultValue: () -> String): String =
    if (this.isNullOrBlank()) defaultValue() else this
