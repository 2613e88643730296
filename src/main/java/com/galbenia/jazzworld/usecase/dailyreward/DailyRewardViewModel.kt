package com.galbenia.jazzworld.usecase.dailyreward

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField

import core.network.remote.api.ApiClient
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.appmodels.dailyreward.DailyRewardSubscriptionRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.usecase.dailyreward.request.DailyRewardRequest
import com.galbenia.jazzworld.usecase.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import e.b.b.b_2

/**
 * Daily reward list and subscription calls; each new request replaces the stored subscription
 * handle.
 */
class DailyRewardViewModel(application: Application) : AndroidViewModel(application) {
    private val rewardResponse: MutableLiveData<DailyRewardResponse> = MutableLiveData()
    private val message: MutableLiveData<String> = MutableLiveData()
    private val errorMessage: MutableLiveData<String> = MutableLiveData()
    private val loading = ObservableField<Boolean>()
    /**
     * lateinit: reading this before either load method has run on a connected network throws.
     */
    lateinit var subscription: b_2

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
            val parentNumber: String? = NetworkUtils.getMsisdn()
            val networkTypePrePaid = "1"
            // A missing number is sent as an empty string rather than null; the network type is
            // fixed at "1" for every request.
            val requestDailyReward = DailyRewardRequest(parentNumber ?: "", networkTypePrePaid)
            subscription = ApiClient.newApiClientInstance().apiService
                .getDailyRewardList(requestDailyReward)
                .compose(DailyRewardTransformer())
                .subscribe(
                    DailyRewardListSuccessConsumer(this),
                    DailyRewardListErrorConsumer(this, context)
                )
        } else {
            errorMessage.postValue(AppStrings.getNetworkErrorMessage())
        }
    }

    /**
     * Builds the request from the parent user and the chosen day; every null field becomes an
     * empty string, so the server always receives all nine values.
     */
    fun subscribeDailyReward(context: Context, daysListItem: DaysListItem) {

        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            loading.set(true)
            // Both values are null when no parent user data is held, giving empty strings in the
            // request.
            val msisdn:String? = DataManager.instance.parentUserData?.network
            val parentType:String? = DataManager.instance.parentUserData?.type

            val request= DailyRewardSubscriptionRequest( msisdn.orEmpty(),
                                                         parentType.orEmpty(),
                                                         daysListItem.jazz_prepaid_daunit.orEmpty(),
                                                         daysListItem.jazz_prepaid_daid.orEmpty(),
                                                         daysListItem.jazz_prepaid_davalue.orEmpty(),
                                                         daysListItem.warid_prepaid_daunit.orEmpty(),
                                                         daysListItem.warid_prepaid_daid.orEmpty(),
                                                         daysListItem.warid_prepaid_davalue.orEmpty(),
                                                         daysListItem.day.orEmpty())

            subscription = ApiClient.newApiClientInstance().apiService
                .getDailyRewardSubscriptionResponse(request)
                .compose(DailyRewardSubscribeTransformer())
                .subscribe(
                    DailyRewardSubscribeSuccessConsumer(this,context,daysListItem),
                    DailyRewardSubscribeErrorConsumer(this,context,daysListItem)
                )

        }
        else {
            errorMessage.postValue(AppStrings.getNetworkErrorMessage())
        }

    }
    /**
     * Only values that pass isValidString are added, so an absent day, resource or unit leaves its
     * key out rather than sending an empty value.
     */
    fun trackEvent(mainKey: String, daysListItem: DaysListItem, isFailure: Boolean, failureReason: String) {
        val params = HashMap<String, String>()
        // A day of 3 is tracked as "Day 3".
        if (NetworkUtils.isValidString(daysListItem.day)) params[AnalyticsKeys.getDayKey()] = "Day "+daysListItem.day
        if (NetworkUtils.isValidString(daysListItem.resource)) params[AnalyticsKeys.getResourceKey()] =daysListItem.resource!!
        // The unit comes from the Warid fields for a Warid parent, otherwise from the Jazz fields;
        // the other set is never read.
        if (DataManager.instance.isParentWarid) {
            if (NetworkUtils.isValidString(daysListItem.warid_prepaid_daunit)) params[AnalyticsKeys.getUnitKey()] =
                daysListItem.warid_prepaid_daunit!!
        } else {
            if (NetworkUtils.isValidString(daysListItem.jazz_prepaid_daunit)) params[AnalyticsKeys.getUnitKey()] =
                daysListItem.jazz_prepaid_daunit!!
        }

        // An empty failure reason becomes "-", so a failure event always carries a reason key.
        val reason = if (NetworkUtils.isValidString(failureReason)) failureReason else "-"

        if (isFailure) {
            if (NetworkUtils.isValidString(reason)) params[AnalyticsKeys.getFailureReasonKey()] = reason
        }

        // With an empty key nothing is tracked at all.
        if (NetworkUtils.isValidString(mainKey)) AnalyticsTracker.trackEvent(mainKey, params)
    }
}
