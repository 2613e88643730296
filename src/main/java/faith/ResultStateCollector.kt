/*
 * Returns a suspend handler that copies each DataState into the given loading flag: true while
 * loading, false on success or error.
 */
package faith

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults

/**
 * Any other DataState variant leaves the flag unchanged.
 */
internal fun ResultStateCollector(is_loading: MutableState<Boolean>): suspend (DataState) -> Unit = { result ->
    when (result) {
        is DataState.Loading -> {
            is_loading.value = true
        }

        is DataState.Success -> {
            is_loading.value = false
        }

        is DataState.Error -> {
            is_loading.value = false
            // Only errors also show their message in a snackbar.
            setSnackStateWithDefaults(message = result.errorMessage)
        }

        else -> {}
    }
}
