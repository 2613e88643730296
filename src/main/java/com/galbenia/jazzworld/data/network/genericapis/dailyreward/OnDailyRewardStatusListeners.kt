package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse

/**
 * Receives whether today's reward has been claimed, for the menu icon.
 */
interface OnDailyRewardStatusListeners {
    fun onDailyRewardStatusSuccess(response: IsRewardClaimedMenuResponse?)
}
