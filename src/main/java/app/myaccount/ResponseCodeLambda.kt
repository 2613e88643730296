/*
 * Suspend block that ignores its scope argument: response code 0013 sets the credit dialog data,
 * any other code emits Error with the message to download events, and every code is logged.
 */
package app.myaccount

import app.dailyreward.events.DataState
import app.util.AppLogger
import kotlinx.coroutines.CoroutineScope

internal class ResponseCodeLambda(
    private val responseCode: String,
    private val viewModel: MyAccountViewModel,
    private val message: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (responseCode == "0013") {
            viewModel.setCreditDialogData(Pair(true, false))
        } else
            viewModel._downloadEvents.emit(DataState.Error(message))
        AppLogger.log("AAAA", "responseCode is $responseCode")
    }
}
