/*
 * A coroutine block that emits an error with the given message to the hijri date flow. The message
 * must be non-null.
 */
package faith

import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope

class SehrIftarMessageLambda(
    private val viewModel: FaithViewModel,
    private val message: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.hijriDateFlow.emit(DataState.Error(message!!))
    }
}
