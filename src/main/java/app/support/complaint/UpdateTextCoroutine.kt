/*
 * Suspend block that, when launched as a coroutine, writes a fixed string into a shared text
 * state.
 */
package app.support.complaint

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Writes the given text into the state.
 */
internal class UpdateTextCoroutine(
    private val value: String,
    private val searchState: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        searchState.value = value
    }
}
