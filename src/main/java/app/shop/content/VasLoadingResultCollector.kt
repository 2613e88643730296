/*
 * Maps each MessageState to the shared Boolean state: Empty sets it true, while MessageWithCode
 * and Error set it false, and Error also shows its message in an error-coloured snackbar.
 */
package app.shop.content

import androidx.compose.runtime.MutableState
import app.dailyreward.events.MessageState
import app.ui.theme.ColorPalette
import app.widgets.setSnackStateWithDefaults

internal class VasLoadingResultCollector(
    private val state: MutableState<Boolean>,
) : suspend (MessageState) -> Unit {
    override suspend operator fun invoke(value: MessageState) {
        when (value) {
            is MessageState.Empty -> {
                state.value = true
            }

            is MessageState.MessageWithCode -> {
                state.value = false
            }

            is MessageState.Error -> {
                // The flag is cleared before the snackbar is raised, so it is already false when
                // the message appears.
                state.value = false
                setSnackStateWithDefaults(
                    error = value.errorMessage,
                    snackBarColor = ColorPalette.errorSnackBarColor()
                )
            }
        }
    }
}
