/*
 * A coroutine block that reports success for prayer timings. It then replaces the view model's
 * prayer list with the response's timings and passes that list to updatePrayerList.
 */
package faith

import android.content.Context
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import kotlinx.coroutines.CoroutineScope

class PrayerTimingsLambda(
    private val viewModel: FaithViewModel,
    private val response: PrayerTimingsResponse,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.prayerTimingState.emit(DataState.Success(""))
        if (viewModel.prayerList.isNotEmpty()) viewModel.prayerList.clear()
        // With no timings, the list stays cleared and locationKey keeps its old value, but
        // updatePrayerList still runs.
        response.data?.prayerTimings?.let {

            // Fajr pre-sunrise buffer in minutes, "0" when absent
            viewModel.locationKey = response.data?.fajrPreSunriseBufferMinutes ?: "0"

            viewModel.prayerList.addAll(it)
        }
        viewModel.updatePrayerList(context, viewModel.prayerList)
    }
}
