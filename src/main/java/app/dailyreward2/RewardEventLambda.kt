/*
 * Suspend function object that emits the view model's stored daily reward response as Success into
 * eligibilityState; the scope argument goes unused.
 */
package app.dailyreward2

import app.dailyreward.events.DataState

import kotlinx.coroutines.CoroutineScope

internal class RewardEventLambda(
    private val viewModel: DailyRewardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eligibilityState.emit(
            DataState.Success(
                viewModel.getDailyRewardResponse()
            )
        )
    }
}
