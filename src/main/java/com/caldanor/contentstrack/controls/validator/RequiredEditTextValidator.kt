/*
 * Requires non-blank input, then defers to the next validator. The EditText overload trims
 * characters up to and including space by hand, sets or clears the required-field error, and only
 * then delegates.
 */
package com.caldanor.contentstrack.controls.validator

import android.text.TextUtils
import android.widget.EditText
import com.caldanor.contentstrack.R

class RequiredEditTextValidator(validator: IValidator? = null) : BaseValidator(validator) {
    override fun isValid(text: CharSequence) = !text.isBlank() && checkNextValidator(text)

    override fun isValid(editText: EditText): Boolean {
        val string = editText.text.toString()
        val strLength = string.length
        var i = 0
        var j = strLength - 1
        // False while scanning forward from the left. Once a character above space is found,
        // scanning switches to the right end.
        var isStart = false

        // Trim leading and trailing characters up to and including space
        while (i <= j) {
            val c = if (isStart) string[j] else string[i]

            if (!isStart) {
                if (c > ' ') {
                    isStart = true
                } else {
                    i++
                }
            } else {
                if (c > ' ') {
                    break
                } else {
                    j--
                }
            }
        }

        // For "  a ", i stops at 2 and j at 2, leaving "a". For all-space input, i ends at the
        // length and the substring is empty.
        return if (!TextUtils.isEmpty(string.subSequence(i, j + 1).toString())) {
            editText.error = null
            checkNextValidator(editText)
        } else {
            editText.error = editText.resources.getString(R.string.required_field)
            false
        }
    }
}
