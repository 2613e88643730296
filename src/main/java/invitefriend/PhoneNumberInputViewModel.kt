/*
 * Keeps the typed phone number plus validity and full-length flags as Compose state, exposing the
 * text and validity read-only. Each onNumberChanged call stores the text, then re-derives both
 * flags through AppUtils checks.
 */
package invitefriend

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.util.AppUtils

class PhoneNumberInputViewModel : ViewModel() {
    private val number : MutableState<String> = mutableStateOf(value = "")
    val numberInputState : State<String> = number

    private val valid : MutableState<Boolean> = mutableStateOf(value = false)
    val isValid : State<Boolean> = valid

    private val fullLength : MutableState<Boolean> = mutableStateOf(value = false)
    private val isFullLength : State<Boolean> = fullLength

    fun onNumberChanged(number: CharSequence) {
        this.number.value = number.toString()
        if (AppUtils.isValidPakistaniNumber(number)) {
            valid.value = true
            fullLength.value = false
            fullLength.value = AppUtils.getPrefixType() == number.length
        } else {
            valid.value = false
            fullLength.value = false
        }

        // Runs after the branch, so an invalid number of exactly getPrefixType() characters still
        // ends with fullLength true, while validity is rechecked the same way.
        if (AppUtils.getPrefixType() == number.length) {
            valid.value = AppUtils.isValidPakistaniNumber(number)
            fullLength.value = true
        }

    }
}
