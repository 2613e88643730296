/*
 * Maps each DataState to a loading flag, which is true only while Loading and false otherwise; on
 * Error it also shows a snackbar with the error message.
 */
package app.britelio

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults
import kotlin.jvm.internal.Ref

internal class FailureDialogCollector(
    private val loadingFlag: Ref.ObjectRef<MutableState<Boolean>>,
) {
    suspend operator fun invoke(dataState: DataState) {
        // Reads the Ref's element again on each call rather than once at construction.
        val flag = this@FailureDialogCollector.loadingFlag.element
        when (dataState) {
            is DataState.Loading -> flag.value = true
            is DataState.Success -> flag.value = false
            DataState.Idle -> flag.value = false
            is DataState.Error -> {
                flag.value = false
                setSnackStateWithDefaults(message = dataState.errorMessage)
            }
        }
    }
}
