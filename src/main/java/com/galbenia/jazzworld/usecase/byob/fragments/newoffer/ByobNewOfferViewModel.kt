/*
 * Loads the incentive options for a custom bundle, turns the option picked by index into rows for
 * the screen, and starts the price-check/subscribe and SymeBex requests. loadOffers reads a cached
 * incentives response first. With a connection and a fresh cache it uses only the cache; otherwise
 * it shows any stale cache and then fetches from one of two endpoints, routing the result to
 * handleIncentivesResponse or handleIncentivesError. Both handlers fill incentiveModels, errorText
 * and error_value, and clear the loader flag on the host activity's view model.
 * setSelectedValidityIndex builds rows only from incentiveModels, so it yields nothing until a
 * cache or response has filled that list.
 */
package com.galbenia.jazzworld.usecase.byob.fragments.newoffer

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import errorhandling.ApiErrorHandler

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferModel
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferResponse
import com.galbenia.jazzworld.appmodels.byob.JazzByobIncentivesResponse
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.ByobSubscribeAndCheckPriceApi
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.ResponseBody

import org.jetbrains.anko.doAsync

import io.reactivex.rxjava3.disposables.Disposable

import retrofit2.HttpException

import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper

import com.galbenia.jazzworld.data.network.networkcache.CacheData
import cache.CacheManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils

/**
 * The host is cast to ByobCustomOfferActivity in loadOffers, subscribe and both handlers, so this
 * view model expects to live inside that activity.
 */
class ByobNewOfferViewModel(application: Application) : AndroidViewModel(application) {

    val isLoading = ObservableField<Boolean>()   // to set loader status
    /**
     * Set to noError when fresh incentives arrive, and to an error code only through
     * updateCacheErrorState, which skips it whenever cached data exists.
     */
    val error_value = ObservableField<Int>()    // to set error state
    val errorText = MutableLiveData<String>()
    val statusText = MutableLiveData<String>()
    val subscribeResponse = MutableLiveData<ByobCheckPriceSubscribeResponse>()
    val priceCheckAmount = MutableLiveData<String>()
    /**
     * Rows for the selected index. The first row is always the validity list; data, on-net,
     * off-net and SMS rows follow only when that model has a non-empty list for them.
     */
    val insentiveList = MutableLiveData<ArrayList<ByobNewOfferObject?>>()
    /**
     * Last index given to setSelectedValidityIndex, starting at 0. It is only assigned from a
     * non-null Int, so subscribe can unwrap it when it rebuilds the rows offline.
     */
    var validityIndex: Int? = 0
        private set
    val symeBexResponse = MutableLiveData<SymeBexResponse>()

    // Disposable
    private var disposable: Disposable? = null
    /**
     * Null until a cache or network response with a list arrives. Each arrival replaces it with a
     * fresh copy of that list.
     */
    private var incentiveModels: ArrayList<ByobNewOfferModel>? = null

    /**
     * Disposing here stops the request callbacks from touching LiveData and the activity after the
     * view model is gone.
     */
    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

    private fun handleIncentivesResponse(
        activity: FragmentActivity?,
        timeStamp: String,
        cacheData: CacheData<Any>?,
        body: ResponseBody
    ) {
        isLoading.set(false)
        // An OkHttp ResponseBody can be read only once, so the raw string is kept and used both
        // for parsing and for the key and hash checks.
        val responseString = body.string()
        // The !! makes a JSON null body throw here instead of yielding a null response.
        val response: ByobNewOfferResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ByobNewOfferResponse::class.java).fromJson(responseString)!!
        val code = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
        val msg = Tools.firstNonEmpty(response.msg, response.responseDesc)

        // The error, hash and nested-data steps run only when the raw JSON has the required keys;
        // otherwise control goes straight to the success check, and response.data stays as Moshi
        // parsed it.
        if (Tools.hasRequiredJsonKeys(responseString)) {
            // A handled error is passed to ApiErrorHandler, logged as a failure and the loader is
            // cleared. The early return keeps it out of the success and error-text handling below.
            if (ApiErrorHandler.isHandledError(response.resultCode, response.responseCode)) {
                ApiErrorHandler.handleError(activity!!, response.resultCode, response.responseCode, Tools.firstNonEmpty(response.msg, response.responseDesc))
                LogEvents.logApiRequest(
                    code, AnalyticsValues.failureStatus(), msg,
                    AnalyticsEvents.userNumber(), AnalyticsValues.apiLogCategory(),
                    "byob/get/incentives", "byob/incentive/1.0.0/getbyobincentivedetail", ""
                )
                if (activity != null && !activity.isFinishing) (activity as ByobCustomOfferActivity).mByobCustomOfferViewModel?.isLoading?.set(false)
                return
            } else if (!Tools.verifyResponseHash(responseString, timeStamp)) {
                ToastHelper.showToast(activity, activity?.getString(R.string.error_msg_network))
                LogEvents.logApiRequest(
                    "444", AnalyticsValues.failureStatus(),
                    ErrorCodes.invalidResponse(),
                    AnalyticsEvents.userNumber(),
                    AnalyticsValues.apiLogCategory(),
                    "byob/get/incentives", "byob/incentive/1.0.0/getbyobincentivedetail", ""
                )
                if (activity != null && !activity.isFinishing) (activity as ByobCustomOfferActivity).mByobCustomOfferViewModel?.isLoading?.set(false)
                return
            } else if (Tools.isValidValue(response.dataString)) {
                val dataObj = response.dataString?.let {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(JazzByobIncentivesResponse::class.java).fromJson(it)!!
                } as JazzByobIncentivesResponse
                response.data = dataObj
            }
        }

        // On success with a non-empty list, the list is copied into incentiveModels, the
        // background task is started and index 0 is selected. An empty or missing list sets the
        // error state only when there is no cache to fall back on.
        if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
            if (response.data?.incentivesList != null && response.data?.incentivesList!!.isNotEmpty()) {
                incentiveModels = ArrayList(response.data?.incentivesList!!)

                try {
                    // The background task gets the whole response
                    // (ByobIncentivesCacheWriter). Whatever it
                    // throws here is swallowed, which also skips the noError state and
                    // setSelectedValidityIndex(0).
                    doAsync(task = ByobIncentivesCacheWriter(this@ByobNewOfferViewModel, response))
                    error_value.set(AppConstants.ErrorCodes.noError())
                    setSelectedValidityIndex(0)
                } catch (e: Exception) { }
            } else {
                updateCacheErrorState(cacheData, AppConstants.ErrorCodes.errorMessage())
            }
            LogEvents.logApiRequest(
                code, AnalyticsValues.successStatus(), AnalyticsValues.successMessage(),
                AnalyticsEvents.userNumber(),
                AnalyticsValues.apiLogCategory(),
                "byob/get/incentives", "byob/incentive/1.0.0/getbyobincentivedetail", ""
            )
        } else {
            // The message falls back from msg to responseDesc and then to an empty string. It is
            // still posted, so observers are notified either way.
            val payloadError = Tools.firstNonEmpty(response.msg, response.responseDesc)
            if (Tools.isValidValue(payloadError)) errorText.postValue(payloadError) else errorText.postValue("")
            updateCacheErrorState(cacheData, AppConstants.ErrorCodes.errorMessage())
            LogEvents.logApiRequest(
                code, AnalyticsValues.failureStatus(), msg,
                AnalyticsEvents.userNumber(),
                AnalyticsValues.apiLogCategory(),
                "byob/get/incentives", "byob/incentive/1.0.0/getbyobincentivedetail", ""
            )
        }

        // Reached by every path that did not return early, so the host's loader is always cleared
        // after a parsed response.
        if (activity != null && !activity.isFinishing) (activity as ByobCustomOfferActivity).mByobCustomOfferViewModel?.isLoading?.set(false)
    }

    /**
     * Clears the loader first, then picks one of three cases. The whole body sits in a try, so
     * nothing thrown here reaches the Rx error consumer.
     */
    private fun handleIncentivesError(
        activity: FragmentActivity?,
        cacheData: CacheData<Any>?,
        e: Throwable
    ) {
        try {
            if (activity != null && !activity.isFinishing) (activity as ByobCustomOfferActivity).mByobCustomOfferViewModel?.isLoading?.set(false)

            // A 417 carries a JSON error body. Gson parses it into the same response type and its
            // responseDesc becomes the error text, or an empty string if it is blank.
            if (e is HttpException && e.code() == 417) {
                val type = object : TypeToken<ByobNewOfferResponse>() {}.type
                val gson = Gson()
                val response = gson.fromJson<ByobNewOfferResponse>(e.response()?.errorBody()?.charStream(), type)
                if (Tools.isValidValue(response?.responseDesc)) errorText.postValue(response?.responseDesc) else errorText.postValue("")
                LogEvents.logApiRequest(
                    e.code().toString(), AnalyticsValues.failureStatus(), response?.responseDesc,
                    AnalyticsEvents.userNumber(),
                    AnalyticsValues.apiLogCategory(),
                    "byob/get/incentives", "byob/incentive/1.0.0/getbyobincentivedetail", ""
                )
            } else if (e is HttpException) {
                // Other HTTP failures post just the status code as text, for example a 500 posts
                // "500".
                errorText.postValue(e.code().toString())
                LogEvents.logApiRequest(
                    e.code().toString(), AnalyticsValues.failureStatus(),
                    e.message.toString(),
                    AnalyticsEvents.userNumber(),
                    AnalyticsValues.apiLogCategory(),
                    "byob/get/incentives", "byob/incentive/1.0.0/getbyobincentivedetail", ""
                )
            } else {
                // Non-HTTP failures post the network-error string and are logged under a fixed
                // code with the exception message.
                errorText.postValue(activity?.getString(R.string.error_msg_network))
                LogEvents.logApiRequest(
                    "404", AnalyticsValues.failureStatus(), e.message.toString(),
                    AnalyticsEvents.userNumber(),
                    AnalyticsValues.apiLogCategory(),
                    "byob/get/incentives", "byob/incentive/1.0.0/getbyobincentivedetail", ""
                )
            }
            updateCacheErrorState(cacheData, AppConstants.ErrorCodes.errorMessage())
        } catch (ex: Exception) { }
    }

    private fun applyCachedIncentives(cacheData: CacheData<Any>) {
        // The cast assumes the cache was loaded for JazzByobIncentivesResponse, as loadOffers
        // does. A null list leaves incentiveModels and the rows unchanged.
        val cached = cacheData.getData() as JazzByobIncentivesResponse
        if (cached.incentivesList != null) {
            incentiveModels = ArrayList(cached.incentivesList!!)
            setSelectedValidityIndex(0)
        }
    }

    /**
     * Applies the error state only when nothing is cached, so a stale cache already on screen is
     * not replaced by an error view.
     */
    private fun updateCacheErrorState(cacheData: CacheData<Any>?, errorType: Int) {
        if (cacheData == null || cacheData.getData() == null) {
            error_value.set(errorType)
        }
    }

    /**
     * Records the index and rebuilds insentiveList. For example, with validities "1", "" and "30"
     * at indices 0–2 and index 2 selected, the first row lists ["1","30"] and the later rows come
     * from model 2. An index of -1, or one not below the size, publishes an empty list.
     */
    fun setSelectedValidityIndex(validityIndex: Int) {
        this.validityIndex = validityIndex
        val offerList = ArrayList<ByobNewOfferObject?>()
        if (validityIndex > -1 && incentiveModels != null && incentiveModels!!.size > validityIndex) {
            val incentiveItem = incentiveModels?.get(validityIndex)
            var obj = ByobNewOfferObject()
            val validityList = ArrayList<String>()
            // Validities are gathered from every model, not only the selected one, so the first
            // row always offers all choices. Blank values are skipped.
            for (i in 0 until incentiveModels!!.size) {
                if (Tools.isValidValue(incentiveModels?.get(i)?.validity))
                    validityList.add(incentiveModels?.get(i)?.validity!!)
            }
            obj.progressList = validityList
            obj.insentiveType = ByobNewOfferFragment.validityKey
            offerList.add(obj)

            if (incentiveItem?.data != null && incentiveItem.data!!.size > 0) {
                obj = ByobNewOfferObject()
                obj.progressList = ArrayList(incentiveItem.data!!)
                obj.insentiveType = ByobNewOfferFragment.dataKey
                offerList.add(obj)
            }
            if (incentiveItem?.onNetMin != null && incentiveItem.onNetMin!!.size > 0) {
                obj = ByobNewOfferObject()
                obj.progressList = ArrayList(incentiveItem.onNetMin!!)
                obj.insentiveType = ByobNewOfferFragment.onnetKey
                offerList.add(obj)
            }
            incentiveItem?.offNetMin?.let {
                if (it.size > 0) {
                    obj = ByobNewOfferObject()
                    obj.progressList = ArrayList(it)
                    obj.insentiveType = ByobNewOfferFragment.offnetKey
                    offerList.add(obj)
                }
            }
            incentiveItem?.sms?.let {
                if (it.size > 0) {
                    obj = ByobNewOfferObject()
                    obj.progressList = ArrayList(it)
                    obj.insentiveType = ByobNewOfferFragment.smsKey
                    offerList.add(obj)
                }
            }
        }
        // Uses setValue rather than postValue, so callers must be on the main thread, as LiveData
        // requires.
        this.insentiveList.value = offerList
    }
    /**
     * Fetches the Jazz Advance details and publishes the result
     */
    fun getSymeBex(context: Context) {

        // The loader is raised before the call. Each listener outcome lowers it: success publishes
        // the result, not-eligible shows a dialog, and failure posts the error code or an empty
        // string.
        try {
            isLoading.set(true)
            RequestGetSymeBex.getSymeBexApiCall(context, AnalyticsEvents.symeBexType(), object :
                RequestGetSymeBex.SymeBexApiListener {
                override fun onSymeBexSuccess(result: SymeBexResponse) {
                    symeBexResponse.value = result
                    isLoading.set(false)
                }

                override fun onSymeBexNotEligible() {
                    isLoading.set(false)
                    SymeBexDialogs.showAlreadyAvailedDialog(context)
                }

                override fun onSymeBexFailure(errorCode: String?) {
                    isLoading.set(false)
                    if (Tools.isValidValue(errorCode)) {
                        errorText.postValue(errorCode)
                    } else {
                        errorText.postValue("")
                    }
                }
            })
        } catch (e: Exception) { }
    }

    /**
     * To check price and subscribe for byob bundle
     */
    fun subscribe(
        context: Context,
        selectedValidity: String?,
        selectedMbs: String?,
        selectedOnnetMin: String?,
        selectedOffnetMin: String?,
        selectedSMS: String?,
        amount: String?,
        nameOfBundle: String?,
        action: String?
    ) {
        // The context is cast to Activity and to ByobCustomOfferActivity, so it must be that
        // activity. The loader is raised before the call and is left to the listener, which
        // receives the action, this view model and the context.
        if (Tools.isNetworkConnected(context)) {
            if (!(context as Activity).isFinishing) (context as ByobCustomOfferActivity).mByobCustomOfferViewModel?.isLoading?.set(true)
            ByobSubscribeAndCheckPriceApi.byobCheckPriceAndSubscribeApi(
                context, AnalyticsEvents.userNumber(),
                selectedValidity, selectedMbs, selectedOnnetMin, selectedOffnetMin,
                selectedSMS, amount, nameOfBundle, action, AnalyticsDevice.deviceId(), PriceCheckSubscribeListener(action, this, context)
            )
        } else {
            // Offline, the no-internet message is posted and the rows are rebuilt for the current
            // index so the screen stays consistent.
            errorText.postValue(AppConstants.noInternetMessage())
            setSelectedValidityIndex(validityIndex!!)
        }
    }
    fun loadOffers(activity: FragmentActivity?) {

        // Loads the cached incentives under a fixed key with the incentive-list cache time. The
        // result may be null, hold no data, or be stale.
        val cacheData = CacheManager.load(
            getApplication<Application>(), JazzByobIncentivesResponse::class.java, "key_byob_incentive", CacheUtils.CacheTime.CACHE_TIME_BYOB_INCENTIVE_LIST, 0L
        )

        if (Tools.isNetworkConnected(getApplication<Application>())) {
            // A fresh cache with data is used on its own, and no request is sent.
            if (cacheData?.isValidTime == true && cacheData.getData() != null)
                applyCachedIncentives(cacheData as CacheData<Any>)
            else {
                // A stale cache is shown at once, then refreshed. Because the cache has data,
                // updateCacheErrorState will not set an error if the refresh fails.
                if (cacheData?.getData() != null) {
                    applyCachedIncentives(cacheData as CacheData<Any>)
                }

                if (activity != null && !activity.isFinishing) (activity as ByobCustomOfferActivity).mByobCustomOfferViewModel?.isLoading?.set(true)
                var request = MsaRootRequest(null)
                // Kept for the response handler, which verifies the response hash against it.
                val timeStamp = System.currentTimeMillis().toString()

                val url: String
                // On this path the headers and timestamp are serialized into a payload, hashed,
                // and sent in a new request as requestString and requestConfig. The other endpoint
                // receives MsaRootRequest(null) unchanged.
                if (Tools.checkCallMono() && activity != null) {
                    request.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(getApplication<Application>())
                    request.timeStamp = timeStamp
                    val payload = Tools.toJsonString(request)

                    // The serialized request is sent together with its hash
                    val signature = Tools.createRequestHash(request, request.timeStamp.toString())
                    request = MsaRootRequest()
                    request.requestConfig = signature
                    request.requestString = payload
                    url = "https://gateway-one.example/byob/get/incentives"
                } else
                    url = "https://gateway-two.example:8243/byob/incentive/1.0.0/getbyobincentivedetail"

                // Cancels any earlier fetch so that two responses cannot both rewrite
                // incentiveModels.
                disposable?.dispose()
                disposable = ApiClient.getNewApiClientInstance().getServerAPI().getByobIncentives(url, request)
                    .compose(BackgroundToMainSchedulerTransformer())
                    .subscribe({ body -> handleIncentivesResponse(activity, timeStamp, cacheData as CacheData<Any>?, body) },
                        { e -> handleIncentivesError(activity, cacheData as CacheData<Any>?, e) }
                    )
            }
        } else {
            // Offline, any cached data is used whatever its age. With no data, the network error
            // code and the no-internet message are set.
            if (cacheData?.getData() != null)
                applyCachedIncentives(cacheData as CacheData<Any>)
            else {
                updateCacheErrorState(cacheData as CacheData<Any>?, AppConstants.ErrorCodes.getNetworkErrorCode())
                errorText.postValue(AppConstants.noInternetMessage())
            }
        }
    }

}
