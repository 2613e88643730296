/*
 * Loads the saved BYOB offers for a SaveBundlesListeners caller, answering from the network cache
 * where it can and refreshing from the server otherwise. getSavedOffersList picks cache or network
 * from connectivity and cache freshness. callSavedOffersApi sends a request stamped with a
 * timestamp, runs the call on the io scheduler and delivers on the main thread, then parses the
 * body with Moshi. msaResponseHashMatch checks the reply against that same timestamp and decodes
 * its nested data. Good non-empty results reach the listener and the cache, and transport errors
 * go through onApiLoadFailed, which turns them into listener messages and analytics events.
 */
package com.galbenia.jazzworld.data.network.genericapis.myob

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersModel
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersRequest
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import java.lang.reflect.Type
import javax.inject.Inject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import app.util.ApiHelper
import app.util.AppUtils

/**
 * The injected Context serves cache access, connectivity checks, string resources and request
 * headers for every method below.
 */
class SavedBundleRemoteDataSource
@Inject constructor(val context: Context)

{
    fun getSavedOffersList(listener: SaveBundlesListeners) {
        // The key "key_byob_saved_offers" must match the key used by setCacheData in
        // callSavedOffersApi, or refreshed data would never be read back here.
        val localData =
            NetworkCacheManager.getCacheData(
                context,
                ByobSavedOffersResponse::class.java,
                "key_byob_saved_offers",
                CacheUtils.CacheTime.CACHE_TIME_BYOB_SAVEDOFFERS_LIST,
                0
            )
        val isInternetAvailable = AppUtils.isNetworkAvailable(context)
        if (isInternetAvailable) {
            localData?.let {
                // When online, fresh cached data is delivered alone and no API call is made.
                if (localData.data != null && localData.isValidTime()) {
                    listener.onSuccess(localData.data as ByobSavedOffersResponse)
                } else {
                    // Stale cached data is delivered first and then refreshed, so the listener can
                    // get onSuccess twice: once from cache and once from the network.
                    localData.data?.let {
                        listener.onSuccess(localData.data as ByobSavedOffersResponse?)
                    }
                    callSavedOffersApi(context, listener)
                }
            } ?: kotlin.run {
                callSavedOffersApi(context, listener)
            }
        } else {
            // When offline, cached data of any age is delivered, and only an empty cache yields
            // the no-connectivity error.
            localData?.data?.let {
                listener.onSuccess(localData.data as ByobSavedOffersResponse?)
            } ?: kotlin.run {
                listener.onFailed(context.getString(R.string.error_msg_no_connectivity))
            }
        }
    }

    // The Disposable returned by subscribe is not kept, so nothing here cancels the call once it
    // has started.
    @SuppressLint("CheckResult")
    private fun callSavedOffersApi(context: Context, listener: SaveBundlesListeners) {
        // The same timestamp goes into the signed request and into verifyResponseSignature, so
        // both sides of the check use one value.
        val timeStamp = System.currentTimeMillis().toString()
        val url: String = ApiHelper.resolveEndpoint(
            "byob/subscriptions/1.0.0/saveByob",
            "byob/saveGetByobData"
        )
        val byobSavedOffersRequest = createByobSavedOffersRequest(timeStamp)
        val apiInterface = ApiClient.getNewApiClientInstance().serverAPI
        apiInterface.getByobSavedOffers(url, byobSavedOffersRequest).apply {
            this.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val jsonStringResponse: String = response.string()
                    var result: ByobSavedOffersResponse? = null
                    // A parse failure leaves result null, but the hash check below still runs on
                    // the raw string, and the code and message lookups just get nulls.
                    try {
                        result = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            .adapter(ByobSavedOffersResponse::class.java)
                            .fromJson(jsonStringResponse) as ByobSavedOffersResponse

                    } catch (ignored: Exception) {

                    }
                    val finalResultCode =
                        AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
                    val finalErrorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)

                    // Response Msa Hash Match
                    if (!msaResponseHashMatch(
                            result,
                            jsonStringResponse,
                            finalResultCode,
                            finalErrorMsg,
                            timeStamp
                        )
                    ) {
                        listener.onFailed(context.getString(R.string.error_msg_network))
                        return@subscribe
                    }
                    // When the codes count as special, the call is logged as a success even if
                    // savedOffer is missing or empty, and in that case the listener gets no
                    // callback at all.
                    if (AppUtils.isSpecialCode(result?.resultCode, result?.responseCode)) {
                        if (result?.data?.savedOffer != null && result.data?.savedOffer?.size != null && result.data?.savedOffer!!.size > 0) {
                            listener.onSuccess(result)
                            // The cache is written only after the listener has been notified, and
                            // cache errors are swallowed so they cannot change what was already
                            // delivered.
                            try {
                                if (result.data?.savedOffer!!.isNotEmpty()) {
                                    NetworkCacheManager.setCacheData(
                                        context,
                                        result,
                                        ByobSavedOffersResponse::class.java,
                                        "key_byob_saved_offers"
                                    )
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                        Analytics.logRequestEvent(finalResultCode, AnalyticsParams.successCategory(), AnalyticsParams.successMessage(),
                            ScreenNames.byobSavedOfferScreenValue, AnalyticsParams.eventSource(), "byob/saveGetByobData",
                            "byob/subscriptions/1.0.0/saveByob", "")
                    } else {
                        // Any other result code reaches the user as the generic network error,
                        // while analytics records the server's own message.
                        listener.onFailed(context.getString(R.string.error_msg_network))
                        Analytics.logRequestEvent(
                            finalResultCode, AnalyticsParams.failureCategory(),
                            finalErrorMsg, ScreenNames.byobSavedOfferScreenValue, AnalyticsParams.eventSource(),
                            "byob/saveGetByobData", "byob/subscriptions/1.0.0/saveByob", ""
                        )
                    }
                }, { error: Throwable ->
                    onApiLoadFailed(error, listener)
                })
        }
    }

    // Without signing, the plain "get" request is sent as is. With signing, headers and the
    // timestamp are added, and the whole request is serialised into requestString and signed into
    // requestConfig.
    private fun createByobSavedOffersRequest(timeStamp: String): ByobSavedOffersRequest {
        var byobSavedOffersRequest = ByobSavedOffersRequest("get")
        if (AppUtils.isRequestSigningEnabled()) {
            byobSavedOffersRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            byobSavedOffersRequest.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(byobSavedOffersRequest)
            val requestConfig = AppUtils.signPayload(byobSavedOffersRequest, byobSavedOffersRequest.timeStamp.toString())
            // A fresh empty request replaces the original, so once signed the "get" action travels
            // only inside requestString.
            byobSavedOffersRequest = ByobSavedOffersRequest()
            byobSavedOffersRequest.requestConfig = requestConfig
            byobSavedOffersRequest.requestString = requestString
        }
        return byobSavedOffersRequest
    }

    //Handle Msa Hash generation, compare HASH values and other checks
    private fun msaResponseHashMatch(
        result: ByobSavedOffersResponse?,
        jsonStringResponse: String?,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String
    ): Boolean {
        // No Msa Special case apply, if Json Not Valid
        if (!AppUtils.isValidDataJson(jsonStringResponse)) {
            // An invalid JSON body fails before the special codes or the signature are looked at.
            return false
        } else if (ApiSpecialCases.isResultCodeMatch(result?.resultCode, result?.responseCode)) {
            // For special result codes, ApiSpecialCases handles the code and the failure is
            // logged. Data is then cleared and false is returned, so the caller also reports a
            // network error.
            ApiSpecialCases.generalAPiUseCase(
                context,
                result?.resultCode,
                result?.responseCode,
                AppUtils.firstValidOf(result?.msg, result?.responseDesc)
            )
            Analytics.logRequestEvent(
                finalResultCode,
                AnalyticsParams.failureCategory(),
                finalErrorMsg,
                ScreenNames.byobSavedOfferScreenValue,
                AnalyticsParams.eventSource(),
                "byob/saveGetByobData",
                "byob/subscriptions/1.0.0/saveByob",
                ""
            )

            result?.data = null
            return false
        } else if (!AppUtils.verifyResponseSignature(
                jsonStringResponse,
                timeStamp
            )
        ) {
            // A signature mismatch is handed to MsaAPIsResponseHandler with the network error
            // text, and the event is logged under the code "444".
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                context,
                context.getString(R.string.error_msg_network)
            )
            Analytics.logRequestEvent(
                "444",
                AnalyticsParams.failureCategory(),
                ApiConstant.MSA_HASH_NOT_MATCHED,
                ScreenNames.byobSavedOfferScreenValue,
                AnalyticsParams.eventSource(),
                "byob/saveGetByobData",
                "byob/subscriptions/1.0.0/saveByob",
                ""
            )
            result?.data = null
            return false
        }
        // SetUp Data JSON String response into our Data model pojo class
        try {
            // The nested dataString is decoded only after both checks pass. A null dataString
            // throws on !!, and the exception is caught here.
            result?.data =
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ByobSavedOffersModel::class.java).fromJson(
                    result?.dataString!!
                ) as ByobSavedOffersModel
        } catch (ignored: Exception) {
            // A failed decode leaves data null, yet true is still returned; the caller then sees
            // no savedOffer and sends no listener callback.
            result?.data = null
        }
        return true
    }

    private fun onApiLoadFailed(error: Throwable, listener: SaveBundlesListeners) {
        try {
            // For HTTP 417 the error body is read with Gson as a ByobSavedOffersResponse. Its
            // responseDesc reaches the listener only when it is non-empty; otherwise there is no
            // callback, though the event is still logged.
            if (error is HttpException && error.code() == 417) {
                val gsonError = Gson()
                val type: Type = object : TypeToken<ByobSavedOffersResponse>() {}.type
                val loginApiResponse: ByobSavedOffersResponse? =
                    gsonError.fromJson(error.response()?.errorBody()?.charStream(), type)
                if (AppUtils.isNotEmptyStr(loginApiResponse?.responseDesc)) {
                    listener.onFailed(loginApiResponse?.responseDesc!!)
                }
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.failureCategory(),
                    loginApiResponse?.responseDesc,
                    ScreenNames.byobSavedOfferScreenValue,
                    AnalyticsParams.eventSource(),
                    "byob/saveGetByobData",
                    "byob/subscriptions/1.0.0/saveByob",
                    ""
                )
            } else if (error is HttpException) {
                // Other HTTP errors show the generic network message followed by the status code,
                // formatted through error_code_foramt.
                listener.onFailed(context.getString(R.string.error_msg_network) + context.getString(
                    R.string.error_code_foramt,
                    error.code()
                )
                )
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.failureCategory(),
                    error.message.toString(),
                    ScreenNames.byobSavedOfferScreenValue,
                    AnalyticsParams.eventSource(),
                    "byob/saveGetByobData",
                    "byob/subscriptions/1.0.0/saveByob",
                    ""
                )
            } else {
                // Throwables that are not HttpException get the generic message and are logged
                // under the fixed code "404" with the throwable's message.
                listener.onFailed(context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.failureCategory(),
                    error.message.toString(),
                    ScreenNames.byobSavedOfferScreenValue,
                    AnalyticsParams.eventSource(),
                    "byob/saveGetByobData",
                    "byob/subscriptions/1.0.0/saveByob",
                    ""
                )
            }
        } catch (ignored: Exception) {
            // Any exception raised while handling the error, such as a malformed 417 body rejected
            // by Gson, falls back to the generic network error, so the listener is never left
            // without a reply.
            listener.onFailed(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.failureCategory(),
                context.getString(R.string.error_msg_network),
                ScreenNames.byobSavedOfferScreenValue,
                AnalyticsParams.eventSource(),
                "byob/saveGetByobData",
                "byob/subscriptions/1.0.0/saveByob",
                ""
            )
        }
    }
}
