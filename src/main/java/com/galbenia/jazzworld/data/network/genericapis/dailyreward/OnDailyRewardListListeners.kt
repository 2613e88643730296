package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse

/**
 * Receives the daily reward list on success or an error text on failure.
 */
interface OnDailyRewardListListeners {
    fun onDailyRewardListSuccess(response: DailyRewardResponse?)

    /**
     * errorCode defaults to empty; the list requests pass only the text.
     */
    fun onDailyRewardListFailed(errorText: String?, errorCode: String = "")

    fun notifyError(errorText: String?) {
        onDailyRewardListFailed(errorText)
    }
}
