/*
 * Handles the result of claiming the reward for one day item and writes it into
 * DailyRewardViewModel state. On failure, error code "0049" becomes an error popup in
 * unlockRewardState and resets subscriptionState to Idle, and every other code emits an Error. On
 * success, it emits the claimed item and derives the popup and today's item from the returned
 * status and day. It then sets the claim and status flags. The response is stored and
 * observeDaysList is called outside the launched block, so those two calls can run before it.
 */
package app.dailyreward2

import app.dailyreward.events.DataState

import app.util.AppLogger

import androidx.lifecycle.viewModelScope

import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardSubscriptionListeners

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubscriptionListener internal constructor(
    private val viewModel: DailyRewardViewModel,
    private val item: DaysListItem?
) : OnDailyRewardSubscriptionListeners {
    override fun onDailyRewardSubscriptionFailed(
        errorText: String?,
        errorCode: String
    ) {
        viewModel.viewModelScope.launch {
            AppLogger.log(
                "TAG_REWARD_SUB",
                "onDailyRewardSubscriptionFailed: errorText= $errorText errorcode $errorCode"
            )
            // Error code "0049" is shown through the error popup instead of an error state
            if (errorCode == "0049") {
                // Hides the success popup and clears today's item, but keeps the claimed item for
                // the error popup.
                viewModel.unlockRewardState.update {
                    it.copy(
                        isShowUnlockSuccessRewardPopup = false,
                        isNotClaimed = false,
                        claimedDayItem = item,
                        todayRewardItem = null,
                        isShowErrorPopup = true,
                        errorMessage = errorText
                    )
                }
                viewModel.subscriptionState.emit(DataState.Idle)
            } else {
                // A null errorText becomes an empty message.
                viewModel.subscriptionState.emit(DataState.Error(errorText.orEmpty()))
            }
        }
    }

    override fun onDailyRewardSubscriptionSuccess(claimedSuccessResponse: DailyRewardResponse) {
        viewModel.viewModelScope.launch {
            AppLogger.log(
                "TAG_REWARD_SUB",
                "onDailyRewardSubscriptionSuccess: subscriptionMessage= $claimedSuccessResponse"
            )
            val response = claimedSuccessResponse.data
            viewModel.subscriptionState.emit(DataState.Success(item))

            // Only status "1" shows the success popup. Any other value, including null, leaves
            // isNotClaimed true.
            val unlockRewardPopUp = claimedSuccessResponse.data?.currentStatus == "1"
            val todayReward =
                claimedSuccessResponse.data?.daysList?.find { it.day == claimedSuccessResponse.data?.currentDay }
            viewModel.unlockRewardState.update {
                it.copy(
                    isShowUnlockSuccessRewardPopup = unlockRewardPopUp,
                    isNotClaimed = unlockRewardPopUp.not(),
                    claimedDayItem = item,
                    todayRewardItem = todayReward,
                    nextDayItem = todayReward,
                    currentStatus = claimedSuccessResponse.data?.currentStatus
                )
            }
            // True for every status except "0" and "1", null included. For example, "2" gives true
            // and "1" gives false.
            viewModel.setClaimCurrentRewardDay(response?.currentStatus != "0" && response?.currentStatus != "1")
            viewModel.updateRewardStatus("true")
        }
        viewModel.setDailyRewardResponse(claimedSuccessResponse)
        viewModel.observeDaysList()
    }

}
