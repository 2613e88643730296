/*
 * Maps DataState to a loading flag that is true only for Loading; every other state, including
 * Error, sets it false.
 */
package app.dashboard2

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState

class LoadingStateCollector (
    private val state: MutableState<Boolean>
) : suspend (DataState) -> Unit {

    override suspend fun invoke(value: DataState) {
        when (value) {
            is DataState.Loading -> state.value = true
            else -> {
                state.value = false
            }
        }
    }
}
