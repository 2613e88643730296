/*
 * Reacts to each DataState from a download flow. Loading shows a dialog through the shared
 * isDialogVisible state. Success and Error both hide it: Success also records an analytics event,
 * and Error shows its message in a snackbar. Idle only logs.
 */
package app.download

import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker
import app.dailyreward.events.DataState
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults

internal class DownloadStateCollector(
    private val isDialogVisible: MutableState<Boolean>
) : suspend (DataState) -> Unit {
    override suspend fun invoke(dataState: DataState) {
        when (dataState) {
            is DataState.Success -> {
                AppLogger.log("TAG_DEBUG", "Success State")
                // The dialog is hidden before tracking, so it is already closed even if the
                // tracking call throws.
                isDialogVisible.value = false
                AnalyticsTracker.trackEventDefault("af_Tax_Certificate_Download")
            }

            DataState.Idle -> {
                AppLogger.log("TAG_DEBUG", "Idle State")
            }

            is DataState.Error -> {
                AppLogger.log("TAG_DEBUG", "Error message: ${dataState.errorMessage}")
                isDialogVisible.value = false
                setSnackStateWithDefaults(message = dataState.errorMessage)
            }

            DataState.Loading -> {
                AppLogger.log("TAG_DEBUG", "Loading State")
                isDialogVisible.value = true
            }
        }
    }
}
