/*
 * A suspend block that, when run, emits its stored error message as DataState.Error on the view
 * model's bundleFlowState.
 */
package app.config

import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope

internal class EmitStringEventLambda(
    private val viewModel: GoLootLoViewModel,
    private val errorMessage: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.bundleFlowState.emit(DataState.Error(errorMessage))
    }
}
