/*
 * Lets the in operator test whether a regex matches anywhere in a text.
 */
package com.caldanor.contentstrack.extensions.regex

operator fun Regex.contains(text: CharSequence): Boolean = this.containsMatchIn(text)
