/*
 * Reads object-recognition settings from Firebase Remote Config and downloads the named TensorFlow
 * Lite model through the Firebase ML model downloader. The two string getters return the value
 * currently active for their key. fetchRemoteTFLite hands the model file, or null, to a callback
 * instead of returning it.
 */
package com.caldanor.contentstrack.object_recognition

import com.google.firebase.ktx.Firebase
import com.google.firebase.ml.modeldownloader.CustomModelDownloadConditions
import com.google.firebase.ml.modeldownloader.DownloadType
import com.google.firebase.ml.modeldownloader.FirebaseModelDownloader
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.io.File
import timber.log.Timber

object FetchRemoteInterpreter {

    private const val REMOTE_CLASS_MAPPING_KEY = "remote_class_mapping"
    private const val REMOTE_TFLITE_MODEL_KEY = "remote_tflite_model"
    private const val REMOTE_CLASSIFICATION_MAP_KEY = "remote_classification_map"
    private const val REMOTE_CLASS_LABELS_KEY = "remote_class_labels"

    @JvmOverloads
    fun fetchRemoteClassMapping(remoteClassMappingKey: String = REMOTE_CLASS_MAPPING_KEY): String {
        return Firebase.remoteConfig[remoteClassMappingKey].asString()
    }

    @JvmOverloads
    fun fetchRemoteClassifications(remoteClassificationMapKey: String = REMOTE_CLASSIFICATION_MAP_KEY): String {
        return Firebase.remoteConfig[remoteClassificationMapKey].asString()
    }

    // The remote config value names the model to download; a blank name yields no model
    @JvmOverloads
    fun fetchRemoteTFLite(
        remoteModelNameKey: String = REMOTE_TFLITE_MODEL_KEY,
        resultListener: (File?) -> Unit
    ) {
        val remoteTFLiteName = Firebase.remoteConfig[remoteModelNameKey].asString()
        if (!remoteTFLiteName.isBlank()) {
            // The download only goes ahead on Wi-Fi.
            val conditions = CustomModelDownloadConditions.Builder()
                .requireWifi()
                .build()
            // With LOCAL_MODEL_UPDATE_IN_BACKGROUND, a model already on the device is returned at
            // once and a newer one is fetched in the background for later calls.
            FirebaseModelDownloader.getInstance()
                .getModel(remoteTFLiteName, DownloadType.LOCAL_MODEL_UPDATE_IN_BACKGROUND, conditions)
                .addOnSuccessListener {
                    // The callback runs when the task completes, after this method has returned;
                    // failure and cancellation both pass null, and failure is also logged.
                    resultListener(it?.file)
                }
                .addOnFailureListener {
                    resultListener(null)
                    Timber.e(it, "Failed to load custom model")
                }
                .addOnCanceledListener {
                    resultListener(null)
                }
        } else resultListener(null)
    }
}
