package com.galbenia.jazzworld.usecase.shakeandwin

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.appmodels.shakeandwin.ShakeRewards
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardSubscribedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardSubscriptionListeners
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem

/**
 * Shake & Win's rewards and its result: the reward the shake opened is claimed as the day's
 * reward (its DA id, value and unit), through the daily reward claim.
 */
class ShakeAndWinViewModel(application: Application) : AndroidViewModel(application) {
    private val shakeRewards = MutableLiveData<ArrayList<ShakeRewards?>>(ArrayList())
    private val dailyRewardMessage = MutableLiveData<String>()
    val errorText = MutableLiveData<String>()

    fun setShakeRewardsList(rewards: List<ShakeRewards>) {
        shakeRewards.value = ArrayList(rewards)
    }

    fun getShakeRewards(): MutableLiveData<ArrayList<ShakeRewards?>> = shakeRewards

    fun getDailyRewardMessage(): MutableLiveData<String> = dailyRewardMessage

    fun submitShakeResult(context: Context, reward: ShakeRewards, daysItem: DaysListItem) {
        val claimed = daysItem.copy(
            jazz_prepaid_daid = reward.daid, jazz_prepaid_davalue = reward.davalue, jazz_prepaid_daunit = reward.daunit,
            warid_prepaid_daid = reward.daid, warid_prepaid_davalue = reward.davalue, warid_prepaid_daunit = reward.daunit
        )
        DailyRewardSubscribedRemoteDataSource(context).requestSubscribeDailyReward(claimed, "0", "",
            object : OnDailyRewardSubscriptionListeners {
                override fun onDailyRewardSubscriptionSuccess(claimedSuccessResponse: DailyRewardResponse) {
                    dailyRewardMessage.postValue(claimedSuccessResponse.msg ?: "")
                }

                override fun onDailyRewardSubscriptionFailed(errorText: String?, errorCode: String) {
                    this@ShakeAndWinViewModel.errorText.postValue(errorText)
                }
            })
    }
}
