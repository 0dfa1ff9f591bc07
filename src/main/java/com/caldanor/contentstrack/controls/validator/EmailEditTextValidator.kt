/*
 * Accepts text only if it is non-blank and matches the platform email pattern, then defers to the
 * next validator in the chain; the EditText overload also sets or clears the field's error.
 */
package com.caldanor.contentstrack.controls.validator

import android.util.Patterns
import android.widget.EditText
import com.caldanor.contentstrack.R

class EmailEditTextValidator(validator: IValidator? = null) : BaseValidator(validator) {
    private fun isValidEmail(target: CharSequence) = !target.isBlank() && Patterns.EMAIL_ADDRESS.matcher(target).matches()

    override fun isValid(text: CharSequence) = if (isValidEmail(text))
        checkNextValidator(text)
    else {
        false
    }

    override fun isValid(editText: EditText): Boolean {
        val text = editText.text

        return if (isValidEmail(text)) {
            // Clearing the error before delegating lets a later validator in the chain show its
            // own message.
            editText.error = null
            checkNextValidator(editText)
        } else {
            editText.error = editText.resources.getString(R.string.invalid_email)
            false
        }
    }
}
