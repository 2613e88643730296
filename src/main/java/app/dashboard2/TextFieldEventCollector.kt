/*
 * Turns each in-app update state into either a result callback or a change to the shared
 * ForceUpdate dialog state. Message, Error and Warning copy the current value with showDialog on
 * and the state's text, or an empty string when the text is null. If the shared state holds null,
 * the safe-call copy stores null again and no dialog appears.
 */
package app.dashboard2

import androidx.compose.runtime.MutableState
import app.forceupdate.ForceUpdate
import appupdate.InAppUpdateState
import kotlinx.coroutines.flow.FlowCollector

internal class TextFieldEventCollector (private val onResult: (Int) -> Unit,private val updateState: MutableState<ForceUpdate?>): FlowCollector<InAppUpdateState> {
    override suspend fun emit(value: InAppUpdateState) {
        when (value) {
            // Opened reports 1 and Closed reports 0, and neither changes the dialog state; Warning
            // sets isWarning but leaves isError as it was.
            InAppUpdateState.Opened -> onResult(1)
            InAppUpdateState.Closed -> onResult(0)
            is InAppUpdateState.Message -> updateState.value = updateState.value?.copy(
                showDialog = true,
                message = value.text ?: "",
                isError = false
            )
            is InAppUpdateState.Error -> updateState.value = updateState.value?.copy(
                showDialog = true,
                message = value.text ?: "",
                isError = true
            )
            is InAppUpdateState.Warning -> updateState.value = updateState.value?.copy(
                showDialog = true,
                message = value.text ?: "",
                isWarning = true
            )
            // Nothing to update for this state
            InAppUpdateState.Idle -> {}
        }
    }

}
