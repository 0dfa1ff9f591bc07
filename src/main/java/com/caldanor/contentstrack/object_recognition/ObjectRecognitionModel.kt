/*
 * Gson-mapped object-recognition entry; each property reads the JSON key in its SerializedName
 * annotation, so the class key fills objectClass.
 */
package com.caldanor.contentstrack.object_recognition

import com.google.gson.annotations.SerializedName

data class ObjectRecognitionModel(
    @SerializedName("category_code")
    val category: String,
    @SerializedName("selector_code")
    val selector: String,
    @SerializedName("occurrence")
    val occurrence: Int,
    @SerializedName("description")
    val description: String,
    @SerializedName("class")
    val objectClass: String,
    @SerializedName("type")
    val type: String
)
