/*
 * Loads the daily reward list, claims a chosen day's reward and reports reward events to
 * analytics. Each network call first checks connectivity; if it is down, only the error LiveData
 * gets the network message and the loading flag is left untouched. Otherwise loading is set true
 * and the request goes to a remote data source, whose listener clears the flag and posts either
 * the result or the error text. trackEvent is independent of these calls and builds its parameters
 * from a DaysListItem.
 */
package com.galbenia.jazzworld.usecase.dailyreward

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField

import com.galbenia.jazzworld.analytics.AnalyticsKeys
import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardSubscribedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardListListeners
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardSubscriptionListeners
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem

/**
 * Daily reward list and subscription calls, through the app's daily reward data sources.
 */
class DailyRewardViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the latest list result; it may be posted as null, since the success callback accepts a
     * nullable response.
     */
    private val rewardResponse: MutableLiveData<DailyRewardResponse> = MutableLiveData()
    private val message: MutableLiveData<String> = MutableLiveData()
    private val errorMessage: MutableLiveData<String> = MutableLiveData()
    private val loading = ObservableField<Boolean>()

    fun getRewardResponse(): MutableLiveData<DailyRewardResponse> {
        return rewardResponse
    }

    val isLoading: ObservableField<Boolean>
        get() = loading

    fun getMessage(): MutableLiveData<String> {
        return message
    }

    val errorText: MutableLiveData<String>
        get() = errorMessage

    fun loadDailyRewardList(context: Context) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            loading.set(true)
            DailyRewardRemoteDataSource(context).requestDailyRewardList(object : OnDailyRewardListListeners {
                override fun onDailyRewardListSuccess(response: DailyRewardResponse?) {
                    loading.set(false)
                    rewardResponse.postValue(response)
                }

                override fun onDailyRewardListFailed(errorText: String?, errorCode: String) {
                    loading.set(false)
                    errorMessage.postValue(errorText)
                }
            })
        } else {
            errorMessage.postValue(AppStrings.getNetworkErrorMessage())
        }
    }

    fun subscribeDailyReward(context: Context, daysListItem: DaysListItem) {

        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            loading.set(true)
            // The data source builds the request from the parent user and the chosen day (null
            // fields as empty strings); a free claim sends status "0".
            DailyRewardSubscribedRemoteDataSource(context).requestSubscribeDailyReward(daysListItem, "0", "",
                object : OnDailyRewardSubscriptionListeners {
                    override fun onDailyRewardSubscriptionSuccess(claimedSuccessResponse: DailyRewardResponse) {
                        loading.set(false)
                        // A missing msg posts an empty string, so observers of message still
                        // receive a success signal.
                        message.postValue(claimedSuccessResponse.msg ?: "")
                    }

                    override fun onDailyRewardSubscriptionFailed(errorText: String?, errorCode: String) {
                        loading.set(false)
                        errorMessage.postValue(errorText)
                    }
                })

        }
        else {
            errorMessage.postValue(AppStrings.getNetworkErrorMessage())
        }

    }
    /**
     * Only fields that pass isValidString are added, so a partly filled item yields fewer
     * parameters. For example, day "3" with resource "x" maps the day key to "Day 3" and the
     * resource key to "x", plus the unit for the user's network.
     */
    fun trackEvent(mainKey: String, daysListItem: DaysListItem, isFailure: Boolean, failureReason: String) {
        val params = HashMap<String, String>()
        if (NetworkUtils.isValidString(daysListItem.day)) params[AnalyticsKeys.getDayKey()] = "Day "+daysListItem.day
        if (NetworkUtils.isValidString(daysListItem.resource)) params[AnalyticsKeys.getResourceKey()] =daysListItem.resource!!
        // The unit field is picked by whether the parent user is Warid; the other network's unit
        // is never sent.
        if (DataManager.instance.isParentWarid()) {
            if (NetworkUtils.isValidString(daysListItem.warid_prepaid_daunit)) params[AnalyticsKeys.getUnitKey()] =
                daysListItem.warid_prepaid_daunit!!
        } else {
            if (NetworkUtils.isValidString(daysListItem.jazz_prepaid_daunit)) params[AnalyticsKeys.getUnitKey()] =
                daysListItem.jazz_prepaid_daunit!!
        }

        // An invalid failure reason is replaced by "-", and the reason is added only for failure
        // events; success events ignore failureReason.
        val reason = if (NetworkUtils.isValidString(failureReason)) failureReason else "-"

        if (isFailure) {
            if (NetworkUtils.isValidString(reason)) params[AnalyticsKeys.getFailureReasonKey()] = reason
        }

        // With an invalid mainKey nothing is sent and the built parameters are discarded.
        if (NetworkUtils.isValidString(mainKey)) AnalyticsTracker.trackEvent(mainKey, params)
    }
}
