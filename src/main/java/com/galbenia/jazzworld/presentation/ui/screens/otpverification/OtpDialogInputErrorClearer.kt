/*
 * Input-change callback that clears the shared error flag whenever the text is shorter than four
 * characters, so "12" clears it and "1234" leaves it unchanged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicReference

internal class OtpDialogInputErrorClearer(private val isError: AtomicReference<MutableState<Boolean>?>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        if (it.length < 4) isError.get()!!.value = false
    }
}
