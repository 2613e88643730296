/*
 * A suspend lambda on a CoroutineScope that waits 150 ms, then passes the inverse of the shared
 * state's current value to onResult.
 */
package app.playback

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PlayDelayLambda(
    private val onResult: (Boolean) -> kotlin.Unit,
    private val state: MutableState<Boolean>
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(150)
        onResult(state.value.not())
    }
}
