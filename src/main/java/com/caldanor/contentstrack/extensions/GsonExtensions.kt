/*
 * Read JSON text from a stream or file and turn it into objects with a Gson from GsonFactory.
 */
package com.caldanor.contentstrack.extensions

import com.caldanor.contentstrack.util.GsonFactory

import java.io.File
import java.io.InputStream

/**
 * J::class.java erases generic arguments, so a type such as List<Foo> reaches Gson only as a raw
 * List.
 */
inline fun <reified J : Any?> fromJson(json: String, customBindings: Boolean = false): J {
    return GsonFactory.getGson(customBindings).fromJson(json, J::class.java)
}

fun getJson(stream: InputStream): String {
    // use closes the reader, and with it the stream, after the text is read.
    return stream.bufferedReader().use {
        it.readText()
    }
}

fun getJson(file: File): String {
    return getJson(file.inputStream())
}
