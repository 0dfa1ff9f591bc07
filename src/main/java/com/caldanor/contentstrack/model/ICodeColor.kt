/*
 * Gives an entity with a code and a color string a parsed Android color, and joins the codes of a
 * list into one span-styled string with each code tinted. parsedColor normalizes the color text,
 * and getDelimitedStringBuilder calls it for each entity, logging rather than failing when a color
 * cannot be parsed.
 */
package com.caldanor.contentstrack.model

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import timber.log.Timber

interface ICodeColor {
    var code: String?
    var color: String?

    val parsedColor: Int?
        get() {
            val toParse = color
            // Null, empty or blank colors give null, so no span is set.
            return if (toParse.isNullOrBlank())
                null
            else {
                // Hex colors given without a leading '#' get one prepended
                Color.parseColor(if (!toParse.matches("^(#([\\da-fA-F]{2}){3,4})$".toRegex()) &&
                    toParse.matches("^(([\\da-fA-F]{2}){3,4})$".toRegex()))
                    "#$toParse"
                else
                    toParse)
            }
        }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun getDelimitedStringBuilder(entities: List<ICodeColor>?, delimiter: String = ", "): SpannableStringBuilder {
            var count = 0
            val result = SpannableStringBuilder()
            entities?.forEach {
                // count tracks the position so that no delimiter follows the last entity.
                count += 1
                val codeStart = result.length
                // A null code adds no text but still gets a delimiter, so codes A, null, B give
                // "A, , B".
                it.code?.let { code ->
                    result.append(code)
                    val codeEnd = result.length
                    try {
                        it.parsedColor?.let { color ->
                            result.setSpan(
                                    ForegroundColorSpan(color),
                                    codeStart, codeEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    } catch (iae: IllegalArgumentException) {
                        Timber.e(iae, "Failed to parse a ConditionCode Color: ${it.color}")
                    }
                }

                if (count != entities.size) result.append(delimiter)
            }

            return result
        }
    }
}
