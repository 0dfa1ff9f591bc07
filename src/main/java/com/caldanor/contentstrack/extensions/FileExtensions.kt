/*
 * Split a name at its last dot: "a.tar.gz" gives "gz" and "a.tar", while a name without a dot
 * returns the whole string from both.
 */
package com.caldanor.contentstrack.extensions

fun String.extension(): String {
    return this.split(".").last()
}

fun String.filename(): String {
    return this.substringBeforeLast(".")
}
