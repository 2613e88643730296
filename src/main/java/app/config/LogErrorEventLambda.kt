/*
 * A suspend block that emits its error message as DataState.Error on the view model's eventState,
 * then logs it under the ERROR_MESSAGE tag.
 */
package app.config

import app.dailyreward.events.DataState
import app.util.AppLogger
import kotlinx.coroutines.CoroutineScope

internal class LogErrorEventLambda(
    private val viewModel: GoLootLoViewModel,
    private val errorMessage: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventState.emit(DataState.Error(errorMessage))
        AppLogger.log("ERROR_MESSAGE", "error = $errorMessage")
    }
}
