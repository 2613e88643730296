package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse

/**
 * Receives the answer to a reward claim: the claimed response, or an error text with the result
 * code (empty when the failure carries none).
 */
interface OnDailyRewardSubscriptionListeners {
    fun onDailyRewardSubscriptionSuccess(claimedSuccessResponse: DailyRewardResponse)

    fun onDailyRewardSubscriptionFailed(errorText: String?, errorCode: String = "")
}
