/*
 * Contract for chained checks on either an EditText or raw text.
 */
package com.caldanor.contentstrack.controls.validator

import android.widget.EditText

interface IValidator {
    fun isValid(editText: EditText): Boolean

    fun isValid(text: CharSequence): Boolean
}
