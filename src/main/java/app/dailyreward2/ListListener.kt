/*
 * Passes the results of the daily reward list request to DailyRewardViewModel. A failure emits an
 * Error into eligibilityState. It does this inside viewModelScope, because emit suspends. A
 * success runs without a coroutine. It stores the response and picks today's entry from the days
 * list. It writes that entry and the current status into unlockRewardState, and calls
 * observeDaysList last.
 */
package app.dailyreward2

import app.dailyreward.events.DataState

import app.util.AppUtils

import androidx.lifecycle.viewModelScope

import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardListListeners

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ListListener internal constructor(private val viewModel: DailyRewardViewModel) : OnDailyRewardListListeners {
    override fun onDailyRewardListFailed(errorText: String?, errorCode: String) {
        viewModel.viewModelScope.launch {
            if (AppUtils.isNotEmptyString(errorText)) {
                viewModel.eligibilityState.emit(
                    DataState.Error(
                        errorText!!
                    )
                )
            } else {
                // Any other errorText, including null, is emitted as an Error with an empty
                // message.
                viewModel.eligibilityState.emit(
                    DataState.Error(
                        ""
                    )
                )
            }
        }
    }

    override fun onDailyRewardListSuccess(response: DailyRewardResponse?) {
        AppUtils.logLong(response.toString(), "dailyreward")
        viewModel.setDailyRewardResponse(response)
        val todayReward =
            response?.data?.daysList?.find { it.day == response?.data?.currentDay }
        viewModel.unlockRewardState.update {
            it.copy(
                todayRewardItem = todayReward,
                currentStatus = response?.data?.currentStatus
            )
        }
        viewModel.observeDaysList()
    }

}
