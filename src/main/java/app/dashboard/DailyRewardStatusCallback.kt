/*
 * Forwards the data of a daily reward status response to the view model's handleRewardStatus and
 * then writes a log line; a null response is ignored, so nothing is forwarded or logged.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.util.AppUtils
import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardStatusListeners

class DailyRewardStatusCallback(private val viewModel: DashboardViewModel) : OnDailyRewardStatusListeners {
    override fun onDailyRewardStatusSuccess(response: IsRewardClaimedMenuResponse?) {
        response?.let {
            viewModel.handleRewardStatus(it.data)
            AppUtils.logLong("1", "claim")
        }
    }
}
