/*
 * Classifies camera frames and publishes results through LiveData, but only while isEnabled is
 * true and topResultLiveData has an active observer. The map lambda feeds each label's confidence
 * into a moving window in accumulatedConfidences and ranks labels by window average, keeping the
 * top three. That window persists across frames, so each ranking depends on earlier calls.
 */
package com.caldanor.contentstrack.object_recognition

import androidx.camera.core.ImageProxy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.classifier.ImageClassifier
import com.caldanor.contentstrack.image.ImageAnalyzer
import com.app.classification.Classification
import java.util.ArrayDeque

class ItemClassifier: ImageClassifier(), ImageAnalyzer {
    override        var isEnabled  = false
    var             movingAverageSize = 5

    /**
     * Recent confidences per label, newest first. Labels are never removed, so a label missing
     * from later frames keeps its old average and can still rank.
     */
    private var    accumulatedConfidences       = mutableMapOf<String, ArrayDeque<Float>>()
    private val    _topResultLiveData           = MutableLiveData<Result<Classification>>()
    val            topResultLiveData: LiveData<Result<Classification>>   = _topResultLiveData
    private val    _allResultsLiveData          = MutableLiveData<List<Result<Classification>>>()
    val            allResultsLiveData: LiveData<List<Result<Classification>>>   = _allResultsLiveData

    override val    inputMean: Float    = 0f
    override val    inputSTD: Float     = 1f
    override val    confidenceMean      = 0f
    override val    confidenceSTD       = 1f

    override val    map: (Map<String, Float>) -> List<Result<Classification>> = { map ->
        highestMovingAverages(map).map {
            Result.success(Classification(it.first, it.second))
        }
    }

    override val    mapError: (Throwable) -> Result<Classification> = { Result.failure(it) }

    private fun getTopKResults(
        map     : Map<String, Float>,
        topK    : Int = DEFAULT_TAKE_TOP_K_RESULTS
    ): List<Pair<String, Float>> {
        return when {
            // Zero or negative topK gives an empty list; topK of 1 finds the maximum without
            // sorting.
            topK <= 0 -> emptyList()
            topK == 1 -> map.maxByOrNull { it.value }?.let { listOf(it.key to it.value) } ?: emptyList()
            else      -> map.toList().sortedByDescending { it.second }.take(topK)
        }
    }

    // Keeps the latest movingAverageSize confidences per label and ranks labels by their average.
    private fun highestMovingAverages(
            map     : Map<String, Float>,
            topK    : Int = DEFAULT_TAKE_TOP_K_RESULTS
    ): List<Pair<String, Float>>  {
        for((key, value) in map) {
            val deque = accumulatedConfidences.getOrPut(key) { ArrayDeque() }
            with(deque) {
                // push adds at the front and removeLast drops the oldest, so with size 5 the sixth
                // value evicts the first; lowering movingAverageSize trims each window by only one
                // value per push.
                push(value)
                if (size > movingAverageSize)
                    removeLast()
            }
        }

        // Averages every label seen so far, not just this frame's; e.g. window 0.2 and 0.4 gives
        // 0.3.
        val mean = accumulatedConfidences.mapValues { (_, value) ->
            value.average().toFloat()
        }

        return getTopKResults(mean, topK)
    }


    private fun highestResults(
            map     : Map<String, Float>,
            topK    : Int = DEFAULT_TAKE_TOP_K_RESULTS
    ): List<Pair<String, Float>> = getTopKResults(map, topK)

    override fun analyze(image: ImageProxy) {
        // use closes the frame on every path, including the early return, so the camera can
        // deliver the next one.
        image.use { _ ->
            if(!isEnabled || !topResultLiveData.hasActiveObservers())
                return

            image.image?.let { safeImage ->
                val results = classify(
                        image           = safeImage,
                        rotationDegrees = image.imageInfo.rotationDegrees)

                // Empty results fall back to a "No Result" label with zero confidence.
                val best: Result<Classification> = results.firstOrNull() ?:
                Result.success(Classification("No Result", 0f))

                // postValue works from the analyzer thread; observers receive the latest value on
                // the main thread.
                _topResultLiveData.postValue(best)
                _allResultsLiveData.postValue(results)
            }
        }
    }

    companion object {
        private const val DEFAULT_TAKE_TOP_K_RESULTS = 3
    }
}
