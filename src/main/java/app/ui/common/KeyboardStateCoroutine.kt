package app.ui.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that updates keyboard or focus state.
 */
internal suspend fun CoroutineScope.keyboardStateCoroutine(
    onKeyBoard: (Boolean) -> Unit,
    focusManager: FocusManager,
    hasFocus: State<Boolean>,
    wasFocused: MutableState<Boolean>,
) {
    if (hasFocus.value) {
        // A focused field is reported as an open keyboard
        wasFocused.value = true
        onKeyBoard(true)
    } else if (wasFocused.value) {
        // Focus is gone: clear it and report the keyboard as closed
        focusManager.clearFocus(false)
        onKeyBoard(false)
    }
}
