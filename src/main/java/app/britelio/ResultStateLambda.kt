/*
 * Turns each DataState into a boolean loading flag and can serve as a suspend flow collector.
 * Loading gives true; Success, Error and Idle give false.
 */
package app.britelio

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState

class ResultStateLambda(
    private val state: MutableState<Boolean>
) : suspend (DataState) -> Unit {

    override suspend fun invoke(dataState: DataState) {
        when (dataState) {
            is DataState.Loading -> state.value = true
            is DataState.Success -> state.value = false
            is DataState.Error   -> state.value = false
            DataState.Idle       -> state.value = false

        }
    }
}
