/*
 * A focus-change callback that copies the field's focus into isFocused. Each time focus is gained,
 * it resets keyboardAppearedSinceLastFocused to false.
 */
package com.galbenia.jazzworld.presentation.utils

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class KeyboardDismissFocusChangeHandler(
    private val isFocused: MutableState<Boolean>,
    private val keyboardAppearedSinceLastFocused: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        // Repeated events with unchanged focus are ignored, so the flag is not reset again while
        // the field stays focused.
        if (isFocused.value != it.isFocused) {
            isFocused.value = it.isFocused
            if (isFocused.value) {
                keyboardAppearedSinceLastFocused.value = false
            }
        }
    }
}
