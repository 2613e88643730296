/*
 * Suspend callback that takes a CoroutineScope, ignores it, and after a pause hands onToggle the
 * negated state value.
 */
package app.playback

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ToggleDelayCallback(
    private val onToggle: (Boolean) -> Unit,
    private val state: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    // Waits briefly, then reports the inverted open state.
    override suspend fun invoke(scope: CoroutineScope) {
        delay(150)
        // The state is read after the delay, so a change made during the wait is reflected.
        onToggle(!state.value)
    }
}
