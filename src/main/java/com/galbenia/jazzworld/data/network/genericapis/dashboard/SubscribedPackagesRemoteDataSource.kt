/*
 * Fetches the user's subscribed offers, answering from a cache when it can and otherwise from the
 * server, and reports the outcome to an OnSubscribedPackagesListeners callback while logging an
 * analytics event. callingToGetSubscribedPackages is the entry point; it uses connectivity and
 * cache age to choose between the cache, the network, or both. requestApiCall builds the request,
 * which is signed when MSA is enabled, runs it on the IO scheduler and handles the body on the
 * main thread. There msaResponseHashMatch validates and re-parses the body, and the result code
 * then routes it to loadNetworkSuccessData or loadNetworkFailed. Transport errors go to
 * onApiLoadFailed.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.usecase.subscribedOffers.model.request.SubscribedOffersRequest
import com.galbenia.jazzworld.usecase.subscribedOffers.model.response.SubscribedOffersResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException
import android.content.Context
import app.util.AppUtils
import app.util.resolveApiCacheTime
import app.util.resolveEndpoint

/**
 * The injected Context supplies string resources, the root request headers and the storage behind
 * NetworkCacheManager.
 */
class SubscribedPackagesRemoteDataSource @Inject constructor(
    val context: Context
) {
    /**
     * Holds the subscription from the latest requestApiCall; each call overwrites it.
     */
    private var disposable: Disposable? = null

    /**
     * Fills the four request fields from the current user data, with "" for any missing value.
     * When MSA is off, this populated object is sent unchanged.
     */
    private fun createSubscribedOffersRequest(timeStamp: String?): SubscribedOffersRequest {
        val request = SubscribedOffersRequest(
            DataManager.instance.getUserData()?.network ?: "",
            DataManager.instance.getUserData()?.type ?: "",
            DataManager.instance.getUserData()?.ecareName ?: "",
            DataManager.instance.getUserData()?.packageInfo ?: ""
        )

        // Signed requests carry only the serialized payload and its signature
        return if (AppUtils.isMsaEnabled()) {
            request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // These fields are cleared before serialization so they carry no values in the signed
            // payload; ecareName is kept.
            request.network = null
            request.type = null
            request.packageInfo = null
            request.timeStamp = timeStamp
            // Serialized only after the headers and timestamp are set, so the payload holds the
            // same timestamp that is passed to signPayload and later to verifyResponseSignature.
            val payload = AppUtils.toJsonString(request)
            val requestConfig =
                AppUtils.signPayload(
                    request,
                    request.timeStamp.toString()
                )
            // A fresh object is returned, so the body sent holds only the signature config and the
            // payload string.
            SubscribedOffersRequest().apply {
                this.requestConfig = requestConfig
                this.requestString = payload
            }
        } else request
    }

    /**
     * Handles a verified response whose code fails isSpecialCode: it notifies the listener's
     * failure callback and logs a failure event with the caller's code and message.
     */
    private fun loadNetworkFailed(
        result: SubscribedOffersResponse?,
        finalResultCode: String?,
        listeners: OnSubscribedPackagesListeners,
        finalErrorMsg: String?
    ) {
        val msg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
        if (AppUtils.isNotEmptyString(msg) == true) {
            showMessage(listeners, msg)
        } else {
            // The listener is still called with an empty message, so the caller always gets a
            // failure callback on this path.
            showMessage(listeners, "")
        }
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.failureStatus(),
            finalErrorMsg,
            AppConfig.appPlatform(),
            AnalyticsParams.apiCategory(),
            "offers_service/get/subscribedoffers",
            "jazzecare/1.0.0/subscribedoffers",
            ""
        )
    }

    private fun loadNetworkSuccessData(
        result: SubscribedOffersResponse?,
        finalResultCode: String?,
        listeners: OnSubscribedPackagesListeners
    ) {
        // The cache is written before listeners run, under the same key that
        // callingToGetSubscribedPackages reads: on this thread, so an unsubscribe's expiry that
        // follows cannot be overtaken by a late write of the old list.
        NetworkCacheManager.setCacheDataForMenu(context, result?.data, OfferData::class.java, "key_subscribed_offer")
        // Data may be null here, and listeners receive it as is.
        listeners.onSubscribedPackagesSuccess(result?.data)
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.successStatus(),
            AnalyticsParams.successMessage(),
            AppConfig.appPlatform(),
            AnalyticsParams.apiCategory(),
            "offers_service/get/subscribedoffers",
            "jazzecare/1.0.0/subscribedoffers",
            ""
        )
    }

    /**
     * Returns true only when four things hold: the body is valid JSON, its code is not an
     * ApiSpecialCases match, its signature verifies against the request timestamp, and a non-empty
     * dataString parses into OfferData. Every false path that has a result also clears
     * result.data.
     */
    private fun msaResponseHashMatch(
        jsonStringResponse: String,
        result: SubscribedOffersResponse?,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String?
    ): Boolean {
        // Invalid JSON returns false without logging; requestApiCall then shows the response
        // message or the generic network error.
        if (AppUtils.isValidDataJson(jsonStringResponse)) {
            // The special-code check runs before signature verification. Such responses are handed
            // to ApiSpecialCases and are never verified.
            if (result != null && ApiSpecialCases.isResultCodeMatch(
                    result.resultCode,
                    result.responseCode
                )
            ) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    result.resultCode,
                    result.responseCode,
                    AppUtils.firstValidOf(result.msg, result.responseDesc)
                )
                Analytics.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.failureStatus(),
                    finalErrorMsg,
                    AppConfig.appPlatform(),
                    AnalyticsParams.apiCategory(),
                    "offers_service/get/subscribedoffers",
                    "jazzecare/1.0.0/subscribedoffers",
                    ""
                )
                result.data = null
                return false
            } else if (AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp) == false) {
                // A failed signature check logs the fixed code "444" with MSA_HASH_NOT_MATCHED
                // instead of the server's own code.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.failureStatus(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.appPlatform(),
                    AnalyticsParams.apiCategory(),
                    "offers_service/get/subscribedoffers",
                    "jazzecare/1.0.0/subscribedoffers",
                    ""
                )
                result?.data = null
                return false
            }
            // For verified responses the payload is re-parsed from dataString. If that parse
            // fails, data is cleared and the method returns false.
            if (AppUtils.isNotEmptyString(result?.dataString) == true) {
                if (result != null) {
                    var data: OfferData? = null
                    val dataString = result.dataString
                    if (dataString != null) {
                        try {
                            // A dataString of literally null parses to null, so the !! throws. The
                            // catch clears data and returns false.
                            data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                .adapter(OfferData::class.java)
                                .fromJson(dataString)!!
                        } catch (e: Exception) {
                            result.data = null
                            return false
                        }
                    }
                    result.data = data
                }
                // This overrides the true flag set in requestApiCall, because data is now the
                // object re-parsed from dataString.
                result?.data?.isMONOorMSA = false
                return true
            } else {
                return false
            }
        } else {
            return false

        }
    }

    /**
     * Turns an Rx error into a failure callback plus an analytics event.
     */
    private fun onApiLoadFailed(error: Throwable?, listeners: OnSubscribedPackagesListeners) {
        try {
            if (error != null) {
                // The cast assumes an HttpException. Any other throwable makes it throw, which
                // lands in the catch: the listener gets the generic network message and the event
                // is logged as "404".
                val code = (error as HttpException).code()
                showMessage(listeners, context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, code))
            }
            // A 417 has already produced the listener message above, for example the network error
            // text followed by the formatted code 417. This branch only parses the error body with
            // Gson so its responseDesc goes into the analytics event.
            if (error is HttpException && error.code() == 417) {
                val listType = object : TypeToken<SubscribedOffersResponse>() {}.type
                val commonResponse: SubscribedOffersResponse? =
                    Gson().fromJson(error.response()?.errorBody()?.charStream(), listType)
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.failureStatus(),
                    commonResponse?.responseDesc,
                    AppConfig.appPlatform(),
                    AnalyticsParams.apiCategory(),
                    "offers_service/get/subscribedoffers",
                    "jazzecare/1.0.0/subscribedoffers",
                    ""
                )
            } else {
                if (error != null) {
                    Analytics.logRequestEvent(
                        (error as HttpException).code().toString(),
                        AnalyticsParams.failureStatus(),
                        error.message.toString(),
                        AppConfig.appPlatform(),
                        AnalyticsParams.apiCategory(),
                        "offers_service/get/subscribedoffers",
                        "jazzecare/1.0.0/subscribedoffers",
                        ""
                    )
                } else {
                    // With a null error nothing is shown to the listener; only a "404" event with
                    // message "null" is logged.
                    Analytics.logRequestEvent(
                        "404",
                        AnalyticsParams.failureStatus(),
                        "null",
                        AppConfig.appPlatform(),
                        AnalyticsParams.apiCategory(),
                        "offers_service/get/subscribedoffers",
                        "jazzecare/1.0.0/subscribedoffers",
                        ""
                    )
                }
            }
        } catch (e: Exception) {
            showMessage(listeners, context.getString(R.string.error_msg_network))

            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.failureStatus(),
                context.getString(R.string.error_msg_network),
                AppConfig.appPlatform(),
                AnalyticsParams.apiCategory(),
                "offers_service/get/subscribedoffers",
                "jazzecare/1.0.0/subscribedoffers",
                ""
            )
        }
    }

    /**
     * Performs the network fetch. Its main-thread callback decides between an error message,
     * success data and a server-reported failure.
     */
    private fun requestApiCall(listeners: OnSubscribedPackagesListeners) {

        val endPoint: String = resolveEndpoint(
            "jazzecare/1.0.0/subscribedoffers",
            "offers_service/get/subscribedoffers"
        )
        // This one timestamp is used to build and sign the request and to verify the response, so
        // both steps must receive the same value.
        val timeStamp = System.currentTimeMillis().toString()
        val request = createSubscribedOffersRequest(timeStamp = timeStamp)
        disposable = ApiClient.getNewApiClientInstance().serverAPI
            .getSubscribedOffers(endPoint, request)
            .compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                    // The call runs on the IO scheduler. Parsing, caching and every listener
                    // callback below run on the Android main thread.
                    return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
            })
            .subscribe({ response ->
                val jsonStringResponse = response.string()
                // A body that Moshi cannot map, or that maps to null, leaves result null instead
                // of failing the subscription.
                var result = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SubscribedOffersResponse::class.java)
                        .fromJson(jsonStringResponse)!!
                } catch (ex: Exception) {
                    null
                }
                val finalResultCode = AppUtils.firstNonEmpty(
                    result?.resultCode,
                    result?.responseCode
                )
                val finalErrorMsg = AppUtils.firstValidOf(
                    result?.msg,
                    result?.responseDesc
                )
                // Marks the data as coming from this response. On a successful verification
                // msaResponseHashMatch replaces the data and resets the flag.
                result?.data?.isMONOorMSA = true
                if (msaResponseHashMatch(
                        jsonStringResponse = jsonStringResponse,
                        result = result,
                        finalResultCode = finalResultCode,
                        finalErrorMsg = finalErrorMsg,
                        timeStamp = timeStamp
                    ) == false
                ) {
                    var msg = AppUtils.firstValidOf(
                        result?.msg,
                        result?.responseDesc
                    )
                    // An empty message from the response falls back to the generic network error,
                    // so the listener never receives a blank message on this path.
                    if (msg.isEmpty()) {
                        msg = context.getString(R.string.error_msg_network)
                    }
                    showMessage(listeners, msg)
                } else {
                    // After verification passes, isSpecialCode on the result and response codes
                    // decides between caching and delivering the data or reporting a server
                    // failure.
                    if (AppUtils.isSpecialCode(result?.resultCode, result?.responseCode)) {
                        loadNetworkSuccessData(
                            result = result,
                            finalResultCode = finalResultCode,
                            listeners = listeners
                        )
                    } else {
                        loadNetworkFailed(
                            result = result,
                            finalResultCode = finalResultCode,
                            listeners = listeners,
                            finalErrorMsg = finalErrorMsg
                        )
                    }
                }
            }, { error ->
                onApiLoadFailed(error = error, listeners = listeners)
            })
    }

    /**
     * Every user-facing message is delivered through the listener's failure callback.
     */
    private fun showMessage(listeners: OnSubscribedPackagesListeners, message: String?) {
        listeners.onSubscribedPackagesFailed(message)
    }

    /**
     * The cache lifetime comes from the second element of resolveApiCacheTime for this endpoint,
     * with CACHE_TIME_SUBSCRIBE_OFFERS as the default. The key must match the one
     * loadNetworkSuccessData writes.
     */
    fun callingToGetSubscribedPackages(listeners: OnSubscribedPackagesListeners) {
        val cacheTime =
            resolveApiCacheTime("offers_service/get/subscribedoffers",CacheUtils.CacheTime.CACHE_TIME_SUBSCRIBE_OFFERS).second
        val retrievedDTO = NetworkCacheManager.getCacheData(context,OfferData::class.java,"key_subscribed_offer",cacheTime,0L)
        val isNetworkAvailable = AppUtils.isNetworkAvailable(context)
        if (isNetworkAvailable) {
            // Online with fresh cached data, the cache answers and no request is made.
            if (retrievedDTO?.data != null && retrievedDTO.isValidTime()) {
                listeners.onSubscribedPackagesSuccess(retrievedDTO.data as OfferData)
                return
            } else if (retrievedDTO?.data != null) {
                // Online with stale data, the stale list is delivered first and requestApiCall
                // then runs, so the listener may get two success callbacks. Online with no cache,
                // only the network is used.
                listeners.onSubscribedPackagesSuccess(retrievedDTO.data as OfferData)
            }
            requestApiCall(listeners)
        } else {
            // Offline, cached data is served whatever its age. Only an empty cache produces the
            // no-connectivity message.
            if (retrievedDTO?.data != null) {
                listeners.onSubscribedPackagesSuccess(retrievedDTO.data as OfferData)
            } else {
                showMessage(
                    listeners,
                    context.getString(R.string.error_msg_no_connectivity)
                )
            }
        }
    }
}
