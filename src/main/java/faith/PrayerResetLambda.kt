/*
 * A coroutine block that emits an error state with an empty message to the prayer timing state.
 */
package faith

import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope

class PrayerResetLambda(private val viewModel: FaithViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.prayerTimingState.emit(DataState.Error(""))
    }
}
