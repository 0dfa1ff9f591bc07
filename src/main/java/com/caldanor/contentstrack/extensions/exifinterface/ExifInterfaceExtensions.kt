/*
 * Copy, print or map an image's EXIF attributes, using tag names that reflection gathers from
 * ExifInterface's TAG_ constants. copyTo opens the target file's EXIF, writes each gathered tag
 * from this instance or from the overrides, and then saves.
 */
package com.caldanor.contentstrack.extensions.exifinterface

import androidx.exifinterface.media.ExifInterface

import java.lang.reflect.Field

fun ExifInterface.copyTo(newPath: String, overrides: Map<String, String?>? = null) {
    val tags = getTags()
    val dupe = ExifInterface(newPath)
    tags.forEach {
        dupe.setAttribute(
            it,
            if (overrides?.containsKey(it) == true) overrides[it] else getAttribute(it)
        )
    }
    // The attributes only reach the target file when it is saved here.
    dupe.saveAttributes()
}

// Tag strings held by all public TAG_ constants of ExifInterface, except the thumbnail orientation
private fun getTags(): List<String> {
    // Reflection runs on every call, and get(null) works because the TAG_ constants are static.
    val fields = ExifInterface::class.java.fields
    val result = ArrayList<Field>()
    for (field in fields) {
        val name = field.name
        if (name.startsWith("TAG_") && field.name != "TAG_THUMBNAIL_ORIENTATION") {
            result.add(field)
        }
    }
    return result.map { it.get(null) as String }
}

fun ExifInterface.print() {
    println("ExifInterface Data")
    for (tag in getTags()) {
        // Tags without a value are skipped, so only the attributes that are present are printed.
        val value = getAttribute(tag) ?: continue
        println("$tag : $value")
    }
}

fun ExifInterface.toMap(): Map<String, String?> {
    return getTags().associateWith { getAttribute(it) }
}
