/*
 * Tracks a DataState stream in a Boolean loading flag. On success it also clears the flag and then
 * calls requestStatus on the view model.
 */
package app.config

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState

internal class ResultStateCollector(
    private val state: MutableState<Boolean>,
    private val viewModel: GoLootLoViewModel
) : suspend (DataState) -> Unit {
    override suspend fun invoke(result: DataState) {
        when (result) {
            // Idle leaves the flag untouched, and an error only clears it with no other follow-up.
            DataState.Idle -> Unit
            DataState.Loading -> state.value = true
            is DataState.Success<*> -> {
                state.value = false
                viewModel.requestStatus("")
            }
            is DataState.Error -> {
                state.value = false
            }
        }
    }
}
