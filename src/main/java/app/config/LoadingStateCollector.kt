/*
 * Mirrors a DataState stream into a Boolean Compose flag that shows loading: Loading sets it true,
 * and a success or an error clears it.
 */
package app.config

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState

internal class LoadingStateCollector(
    private val state: MutableState<Boolean>
) : suspend (DataState) -> Unit {
    override suspend fun invoke(result: DataState) {
        when (result) {
            // Idle leaves the flag as it is, so it keeps the value from the last emission.
            DataState.Idle -> Unit
            DataState.Loading -> state.value = true
            is DataState.Success -> {
                state.value = false
            }
            is DataState.Error -> {
                state.value = false
            }
        }
    }
}
