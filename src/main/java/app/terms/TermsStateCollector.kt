/*
 * Collects DataState values into two Compose states, the loading flag and the loaded Data, shows
 * errors as a snackbar and ignores Idle.
 */
package app.terms

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data

internal class TermsStateCollector(
    private val loadingState: MutableState<Boolean>,
    private val dataState: MutableState<Data>
) : suspend (DataState) -> Unit {
    override suspend fun invoke(value: DataState) {
        when (value) {
            is DataState.Loading -> loadingState.value = true

            is DataState.Success -> {
                // Data is stored before the flag is cleared, so the content is already set by the
                // time loading turns false.
                dataState.value = value.data as Data
                loadingState.value = false
            }

            is DataState.Error -> {
                loadingState.value = false
                setSnackStateWithDefaults(message = value.errorMessage)
            }

            DataState.Idle -> Unit
        }
    }
}
