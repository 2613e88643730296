package melrazo.content

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults

/**
 * Same loading handling as LoadingStateCollector, but an Error also shows a snackbar with its
 * message.
 */
internal class ErrorStateCollector(
    private val isLoading: MutableState<Boolean>
) : suspend (DataState<Any?>) -> Unit {
    override suspend fun invoke(item: DataState<Any?>) {
        when (item) {
            is DataState.Loading -> isLoading.value = true
            is DataState.Success<Any?> -> isLoading.value = false
            is DataState.Error -> {
                isLoading.value = false
                // isLoading is cleared first, so the spinner is already hidden when the snackbar
                // appears.
                setSnackStateWithDefaults(errorMessage = item.errorMessage)
            }
        }
    }
}
