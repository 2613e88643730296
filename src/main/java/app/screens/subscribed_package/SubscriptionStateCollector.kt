/*
 * Maps each DataState to the shared loading flag: true while Loading, and false on Success or
 * Error. The Success payload and the error details are not used here.
 */
package app.screens.subscribed_package

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState

internal class SubscriptionStateCollector(
    private val loadingState: MutableState<Boolean>
) : suspend (DataState) -> Unit {

    override suspend fun invoke(value: DataState) {
        when (value) {
            is DataState.Loading -> {
                setFlagState(
                    stateRef = loadingState,
                    value = true
                )
            }
            is DataState.Success<*> -> {
                // The star projection matches Success of any payload type.
                setFlagState(
                    stateRef = loadingState,
                    value = false
                )
            }
            is DataState.Error -> {
                setFlagState(
                    stateRef = loadingState,
                    value = false
                )
            }
        }
    }
}
