/*
 * Maps each verification state to the loading flag. Loading sets it, Success and Error clear it,
 * and Idle leaves it as it was. Error also shows its message in a snackbar.
 */
package app.faq

import app.dailyreward.events.VerifyNumberState
import app.ui.theme.snackBarBackground
import app.widgets.setSnackState
import androidx.compose.runtime.MutableState

internal class LoadingStateCollector(
    private val state: MutableState<Boolean>
) : suspend (VerifyNumberState) -> Unit {
    override suspend fun invoke(result: VerifyNumberState) {
        when (result) {
            is VerifyNumberState.Idle -> Unit
            is VerifyNumberState.Loading -> state.value = true

            is VerifyNumberState.Success -> state.value = false
            is VerifyNumberState.Error -> {
                // The snackbar is raised before the flag is cleared.
                setSnackState(message = result.errorMessage, backgroundColor = snackBarBackground)
                state.value = false
            }
        }
    }
}
