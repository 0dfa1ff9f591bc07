/*
 * Links validators into a chain: each check hands off through checkNextValidator, and a null next
 * validator counts as a pass.
 */
package com.caldanor.contentstrack.controls.validator

import android.widget.EditText

abstract class BaseValidator(private val nextValidator: IValidator?) : IValidator {
    protected fun checkNextValidator(editText: EditText) = nextValidator?.isValid(editText)!= false

    protected fun checkNextValidator(text: CharSequence) = nextValidator?.isValid(text)!= false
}
