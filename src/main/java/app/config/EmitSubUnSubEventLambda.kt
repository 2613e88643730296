/*
 * A suspend block that emits the stored GoLootLoSubUnSubResponse as DataState.Success on the view
 * model's eventState, and each invocation emits it again.
 */
package app.config

import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.appmodels.golootlo.response.GoLootLoSubUnSubResponse
import kotlinx.coroutines.CoroutineScope

internal class EmitSubUnSubEventLambda(
    private val viewModel: GoLootLoViewModel,
    private val response: GoLootLoSubUnSubResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventState.emit(DataState.Success(response))
    }
}
