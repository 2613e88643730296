/*
 * Returns a suspend handler that sets the given flag while a DataState is loading and clears it on
 * success or error.
 */
package faith

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState

/**
 * Other variants leave the visibility flag unchanged.
 */
internal fun StateVisibilityCollector(isVisible: MutableState<Boolean>): suspend (DataState) -> Unit = { result ->
    when (result) {
        is DataState.Loading -> {
            isVisible.value = true
        }
        is DataState.Success -> {
            isVisible.value = false
        }
        is DataState.Error -> {
            isVisible.value = false
        }
        else -> {}
    }
}
