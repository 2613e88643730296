/*
 * Maps purchase loading results onto a shared boolean and shows an error snackbar with the
 * result's message for an Error result. The boolean is set to true for an Empty result and to
 * false for the other two results.
 */
package app.shop.quatara

import androidx.compose.runtime.MutableState
import app.dailyreward.events.LoadingResponseState
import app.ui.theme.ColorPalette
import app.widgets.setSnackStateWithDefaults

    internal class RoxPurchaseStateCollector(
        private val state: MutableState<Boolean>
    ) : suspend (LoadingResponseState) -> Unit {

        override suspend fun invoke(
            result: LoadingResponseState,
        ) {
            when (result) {
                is LoadingResponseState.Empty -> state.value = true
                is LoadingResponseState.ResponseWithCode -> state.value = false
                is LoadingResponseState.Error -> {
                    // The flag is cleared before the snackbar is shown.
                    state.value = false
                    setSnackStateWithDefaults(
                        message = result.errorMessage, backgroundColor = ColorPalette.errorSnackbarColor()
                    )
                }

            }
        }
    }
