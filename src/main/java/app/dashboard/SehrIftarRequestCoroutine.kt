/*
 * Requests sehri and iftar timings for the dashboard screen and handles the result in a listener
 * that launches in viewModelScope rather than the scope passed to invoke. A result whose codes
 * pass AppUtils.isSpecialCode, and that has data and timings, stores the current time as the
 * Ramzan API timestamp. If the stored alert time then equals "1001", the sehri alarm is also
 * cancelled and refreshed. Results with other codes go to handleStatusCode1001, and failures are
 * ignored.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import app.analytics.ScreenNames
import app.islamicalerts.IslamicAlertManager
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.RequestSeharIftarTimings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import java.util.Calendar

class SehrIftarRequestCoroutine(
    private val context: Context,
    private val viewModel: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RequestSeharIftarTimings.requestSeharIftarTimeApi(
            context,
            false,
            ScreenNames.dashboardScreenValue,
            object : RequestSeharIftarTimings.OnSeharIftarTimesListener {
                override fun onSeharIftarTimesSuccess(result: SehrIftarResponse) {
                    viewModel.viewModelScope.launch {
                        if (AppUtils.isSpecialCode(result.resultCode, result.responseCode)) {
                            result.data?.let {
                                // The timestamp is saved only when both data and its timings are
                                // non-null; otherwise the previous timestamp stays.
                                it.sehriftarTimings?.let { iftarSehriTimings ->
                                    PrefUtils.saveRamzanApiTimestamp(
                                        context,
                                        Calendar.getInstance().timeInMillis.toString()
                                    )
                                    // The cancel runs before the refresh, so any sehri alarm the
                                    // refresh sets is not cancelled straight after.
                                    if (PrefUtils.getRamzanAlertTime(context) == "1001") {
                                        IslamicAlertManager.cancelSehrAlarm(context)
                                        IslamicAlertManager.refreshSehrIftarIfRamzan(
                                            context,
                                            ScreenNames.dashboardScreenValue
                                        )
                                    }
                                }
                            }
                        } else {
                            AppUtils.handleStatusCode1001(result.resultCode, result.responseCode)
                        }
                    }
                }

                // Failure messages are dropped, leaving the timestamp and alarms unchanged.
                override fun onSeharIftarTimesFailure(message: String?) {}
            })
    }
}
