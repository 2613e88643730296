/*
 * Presents a DaysListItem callback as a suspend (CoroutineScope) -> Unit that hands it the held
 * state's next-day item, ignoring the scope.
 */
package app.dailyreward.popups

import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import app.dailyreward2.UnlockRewardState
import kotlinx.coroutines.CoroutineScope

internal class ValueConsumerG(
    private val function: (DaysListItem) -> Unit,
    private val unlockRewardState: UnlockRewardState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // nextDayItem is fetched when invoked, so later state changes are seen; null is replaced
        // by a new DaysListItem() so the callback never sees null.
        function(unlockRewardState.nextDayItem ?: DaysListItem())
    }
}
