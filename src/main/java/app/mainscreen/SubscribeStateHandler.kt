/*
 * Drives a shared subscribe flag from message states, true on Empty and false otherwise, and on
 * Error also shows the message in a snackbar. The reference is read in each branch and must be set
 * before any state arrives, or the !! throws.
 */
package app.mainscreen

import androidx.compose.runtime.MutableState
import app.dailyreward.events.MessageState
import app.ui.theme.ColorPalette
import app.widgets.setSnackStateWithDefaults
import java.util.concurrent.atomic.AtomicReference

internal class SubscribeStateHandler(
    private val stateRef: AtomicReference<MutableState<Boolean>?>
) : suspend (MessageState) -> Unit {
    override suspend fun invoke(value: MessageState) {
        when (value) {
            is MessageState.Empty -> {
                stateRef.get()!!.value = true
            }

            is MessageState.MessageWithCode -> {
                stateRef.get()!!.value = false
            }

            is MessageState.Error -> {
                stateRef.get()!!.value = false
                // Only errors give the user feedback here, while a coded message just clears the
                // flag.
                setSnackStateWithDefaults(
                    message = value.errorMessage,
                    textColor = ColorPalette.errorTextColor()
                )
            }
        }
    }
}
