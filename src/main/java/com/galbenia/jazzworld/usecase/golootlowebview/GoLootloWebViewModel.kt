/*
 * Runs three network requests for the Go Loot Lo feature: the bundle list, subscription status,
 * and subscribe or unsubscribe. It exposes their results as LiveData for an observing screen. Each
 * request first checks connectivity and, when offline, returns without touching any state;
 * otherwise it sets isLoading to true, and the listener clears it on success or failure. Successes
 * go to the matching response LiveData, while every failure posts its error code, or an empty
 * string when the code is invalid, to the shared errorText. A status check that starts a trial
 * also refreshes two cache entries and logs an analytics event.
 */
package com.galbenia.jazzworld.usecase.golootlowebview

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.analytics.AnalyticsEventSource
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.golootlo.response.GoLootLoSubUnSubResponse
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.Bundles
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.GoLootLoBundleResponse
import com.galbenia.jazzworld.appmodels.golootlo.response.statusresponse.GoLootLoStatusResponse
import com.galbenia.jazzworld.network.genericapis.golootloapi.golootlobundleapi.GoLootLoBundleApi
import com.galbenia.jazzworld.network.genericapis.golootloapi.golootlostatusapi.GoLootLoStatusApi
import com.galbenia.jazzworld.network.genericapis.golootloapi.golootlosubunsubapi.GoLootLoSubUnsubApi
import com.galbenia.jazzworld.utils.Tools
import org.jetbrains.anko.doAsync
import cache.CacheManager
import cache.CachePolicy

/**
 * Extends AndroidViewModel, so getApplication supplies an application Context for the connectivity
 * checks.
 */
class GoLootloWebViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Backs isLoading. It is set true when a request starts and false in each callback, so with
     * two overlapping requests the first reply clears it.
     */
    private val isLoadingField = ObservableField<Boolean>()
    private val errorValue = ObservableField<Int>()
    /**
     * Shared by all three requests, so this value alone does not tell an observer which call
     * failed.
     */
    val errorText = MutableLiveData<String>()
    private val errorMessage = MutableLiveData<String>()
    /**
     * Success results are assigned with value, which LiveData accepts only on the main thread and
     * delivers at once. Failures use postValue, which may be called from any thread and is
     * delivered later on the main thread.
     */
    val bundleResponse = MutableLiveData<GoLootLoBundleResponse>()
    val statusResponse = MutableLiveData<GoLootLoStatusResponse>()
    val subUnSubResponse = MutableLiveData<GoLootLoSubUnSubResponse>()

    //region Properties
    val isLoading: ObservableField<Boolean>
        get() = isLoadingField

    val error_value: ObservableField<Int>
        get() = errorValue
    //endregion

    //region Public Helpers
    /**
     * request Go Loot Lo bundle
     */
    fun requestGoLootloBundle(context: Activity) {
        val tools = Tools.instance
        // When offline, no request is made, loading is not set and no error is posted, so an
        // observer sees no change.
        if (tools.isNetworkConnected(getApplication())) {
            isLoadingField.set(true)
            GoLootLoBundleApi.requestGoLootloBundleApi(context, object : GoLootLoBundleApi.onGoLootloBundelListener {
                override fun onGoLootloBundelSuccess(result: GoLootLoBundleResponse?) {
                    isLoadingField.set(false)
                    // A null result is published as is.
                    bundleResponse.value = result
                }

                override fun onGoLootloBundelFailure(errorCodeString: String) {
                    isLoadingField.set(false)
                    // Invalid codes are posted as an empty string, so observers still get an
                    // emission for the failure.
                    if (tools.isValidValue(errorCodeString)) {
                        errorText.postValue(errorCodeString)
                    } else {
                        errorText.postValue("")
                    }
                }

            })
        }
    }

    /**
     * request Go Loot Lo status
     */
    fun requestGoLootloStatus(context: Activity, startTrialPeriod: String?) {
        val tools = Tools.instance
        if (tools.isNetworkConnected(getApplication())) {
            isLoadingField.set(true)
            GoLootLoStatusApi.requestGoLootloStatusApi(context,
                startTrialPeriod,
                object : GoLootLoStatusApi.onGoLootloStatusListener {
                    override fun onGoLootloStatusSuccess(result: GoLootLoStatusResponse?) {
                        isLoadingField.set(false)
                        // The result is published only when it carries a valid result code or
                        // response code; otherwise only loading is cleared and observers receive
                        // nothing.
                        if (tools.isValidValue(result?.resultCode) || tools.isValidValue(result?.responseCode)) {
                            statusResponse.value = result
                            // Only a trial start triggers the cache refresh and trial logging,
                            // meaning startTrialPeriod equal to y in any case, such as "Y". Any
                            // other value just publishes the status.
                            if (tools.isValidValue(startTrialPeriod)) {
                                if (startTrialPeriod?.equals("y", ignoreCase = true)!!) {
                                    // Both cache entries are rewritten under fixed keys, each with
                                    // its own policy and timeout from CachePolicy, and with false
                                    // as the final argument.
                                    CacheManager.instance.updateCacheEntry(context,
                                        "key_subscribed_offer",
                                        CachePolicy.instance.subscribedOfferPolicy(),
                                        CachePolicy.instance.subscribedOfferTimeout(),
                                        false
                                    )
                                    CacheManager.instance.updateCacheEntry(context,
                                        "key_vas_offers_more_services",
                                        CachePolicy.instance.moreServicesPolicy(),
                                        CachePolicy.instance.moreServicesTimeout(),
                                        false
                                    )
                                    // Trial logging runs on a background thread, and any exception
                                    // it raises is printed rather than thrown to the caller.
                                    doAsync {
                                        try {
                                            // Falls back to "-" when the response has no valid
                                            // trial day count, for example when data is null.
                                            var totalTrialDays = "-"
                                            if (tools.isValidValue(result?.data?.totalTrialDays)) {
                                                totalTrialDays =
                                                    result?.data?.totalTrialDays!!
                                            }
                                            LogEvents.instance.logTrialBundle(
                                                "N/A",
                                                totalTrialDays,
                                                AnalyticsEventSource.instance.eventSource()
                                            )
                                        } catch (exc: Exception) {
                                            exc.printStackTrace()
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onGoLootloStatusFailure(errorCodeString: String) {
                        isLoadingField.set(false)
                        if (tools.isValidValue(errorCodeString)) {
                            errorText.postValue(errorCodeString)
                        } else {
                            errorText.postValue("")
                        }
                    }

                })
        }
    }

    /**
     * request Go Loot Lo subscription/unsubscription
     */
    fun requestGoLootloSubUnsub(
        context: Context,
        actionString: String,
        selectedBundles: Bundles?
    ) {
        val tools = Tools.instance
        if (tools.isNetworkConnected(getApplication())) {
            isLoadingField.set(true)
            // Device info is read at call time and sent with the chosen action; a null
            // selectedBundles is passed through unchanged.
            GoLootLoSubUnsubApi.requestGoLootloSubUnsubApi(
                context,
                actionString,
                selectedBundles,
                AnalyticsDevice.instance.deviceInfo(),
                object : GoLootLoSubUnsubApi.onGoLootloSubUnsubListener {
                    override fun onGoLootloSubUnsubSuccess(result: GoLootLoSubUnSubResponse) {
                        isLoadingField.set(false)
                        // Every success result is published, unlike the status call, which checks
                        // codes first.
                        subUnSubResponse.value = result
                    }

                    override fun onGoLootloSubUnsubFailure(errorCodeString: String) {
                        isLoadingField.set(false)
                        if (tools.isValidValue(errorCodeString)) {
                            errorText.postValue(errorCodeString)
                        } else {
                            errorText.postValue("")
                        }
                    }
                })
        }
    }
    //endregion

}
