/*
 * An effect body that reacts to keyboard visibility. When the keyboard is open, it records that
 * the keyboard appeared and reports focus true. When the keyboard is closed after having appeared
 * since the last focus gain, it clears focus and reports false.
 */
package com.galbenia.jazzworld.presentation.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

internal class KeyboardDismissFocusClearer(
    private val focusState: (Boolean) -> Unit,
    private val focusManager: FocusManager,
    private val isKeyboardOpen: State<Boolean>,
    private val keyboardAppearedSinceLastFocused: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isKeyboardOpen.value) {
            keyboardAppearedSinceLastFocused.value = true
            focusState(true)
        } else {
            // This guard stops focus being cleared just after it is gained. For example, focus is
            // gained, the flag is reset to false and the keyboard is not yet open, so nothing is
            // cleared.
            if (keyboardAppearedSinceLastFocused.value) {
                focusManager.clearFocus()
                focusState(false)
            }
        }
    }
}
