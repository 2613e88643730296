/*
 * Copies the reward-claimed flag from a daily-reward status response into the dashboard model's
 * rewardClaimedState, storing an empty string when the response carries no data or flag.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardStatusListeners

class DailyRewardStatusCallback internal constructor(private val model: DashboardViewModel) :
    OnDailyRewardStatusListeners {
    override fun onDailyRewardStatusSuccess(response: IsRewardClaimedMenuResponse?) {
        // A null response leaves rewardClaimedState unchanged.
        response?.let { responseData ->
            model.rewardClaimedState.value =
                responseData.data?.isRewardClaimed ?: ""
        }
    }
}
