/*
 * Suspendable callable that logs the offer name as an analytics event, then emits that name as
 * UiState.Error through the view model's shared event channel.
 */
package app.settings

import app.analytics.AnalyticsTracker
import app.dailyreward.events.UiState
import kotlinx.coroutines.CoroutineScope

internal class EmitOfferNameCoroutine(
    private val offerName: String,
    private val viewModel: RedXFormViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsTracker.trackSimpleEvent(offerName)
        viewModel.eventChannel.emit(UiState.Error(offerName))
    }
}
