/*
 * Model type Clean or Replace; Gson converts it to and from JSON through
 * ObjectRecognitionModelTypeInOut.
 */
package com.caldanor.contentstrack.object_recognition

import com.google.gson.annotations.JsonAdapter
import com.caldanor.contentstrack.networking.json.adapters.ObjectRecognitionModelTypeInOut

@JsonAdapter(ObjectRecognitionModelTypeInOut::class)
enum class ObjectRecognitionModelType{
    Clean,
    Replace
}
