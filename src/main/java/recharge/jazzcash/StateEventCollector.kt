/*
 * Turns each verify-number state event into UI side effects: a progress dialog flag, an error
 * snackbar, and a callback carrying the entered amount on success. The class is itself a suspend
 * function of the event, so an instance can be passed wherever a suspend (VerifyNumberState) ->
 * Unit is expected, such as a flow's collect.
 */
package recharge.jazzcash

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.dailyreward.events.VerifyNumberState
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import app.ui.theme.ColorPalette
import app.widgets.setSnackStateWithDefaults

class StateEventCollector(
    private val progressDialogState: MutableState<Boolean>,
    private val apiStateEvent: (String, VerifyNumberResponse?) -> Unit,
    private val amount: State<String>
) : suspend (VerifyNumberState) -> Unit {
    override suspend fun invoke(event: VerifyNumberState) {
        when (event) {
            is VerifyNumberState.Idle -> Unit

            is VerifyNumberState.Loading -> {
                progressDialogState.value = true
            }

            is VerifyNumberState.Success -> {
                // The amount is read here, at success time, so the callback gets the value the
                // field holds when the response arrives, not when the collector was built.
                progressDialogState.value = false
                val enteredAmount = amount.value
                apiStateEvent(enteredAmount, event.varifyNumberResponse)
            }

            is VerifyNumberState.Error -> {
                setSnackStateWithDefaults(message = event.errorMessage, backgroundColor = ColorPalette.errorColor())
                progressDialogState.value = false
            }
        }
    }
}
