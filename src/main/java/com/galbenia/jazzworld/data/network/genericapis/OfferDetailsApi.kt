/*
 * Fetches the details of one offer from a remote endpoint and reports the outcome through a
 * listener. requestOfferDetails checks connectivity and a safe-mode flag, builds the request body
 * (in secure mode replacing it with a serialized, signed envelope), and subscribes on the IO
 * scheduler, with results delivered on the main thread. The success path parses the body with
 * Moshi, checks the response signature against the same time stamp used for signing, parses the
 * nested offer payload, then chooses success or failure from the result codes. Server and
 * transport outcomes are also logged to analytics, and transport errors go through
 * onApiLoadFailed.
 */
package com.galbenia.jazzworld.data.network.genericapis

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.util.ApiHelper
import app.util.AppUtils
import app.util.resolveApiCacheTime
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import locale.LanguageHelper
import android.annotation.SuppressLint
import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.network.genericapis.offerdetails.request.OfferDetailsRequest
import com.galbenia.jazzworld.network.genericapis.offerdetails.response.OfferDetailsResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import okhttp3.ResponseBody
import retrofit2.HttpException

object OfferDetailsApi {
    /**
     * The failure callback receives a localized, user-facing message string, not a server code.
     */
    interface OnOfferDetailsListener {
        fun onOfferDetailsListenerSuccess(result: OfferDetailsResponse?)
        fun onOfferDetailsListenerFailure(errorCode: String)
    }

    private fun onApiLoadFailed(
        context: Context,
        callingScreenName: String?,
        error: Throwable,
        listener: OnOfferDetailsListener
    ) {
        // The cast throws for any error that is not an HttpException, and the catch below handles
        // that case. Both branches give the listener the same no-connectivity message; only the
        // analytics entry differs.
        try {
            Analytics.logRequestEvent(
                (error as HttpException).code().toString(),
                AnalyticsParams.failureStatus(),
                error.message.toString(),
                callingScreenName,
                AnalyticsParams.userId(),
                "push_notification/get/offerdetails",
                "getofferapi/1.0.0/getoffer",
                ""
            )
            val msg = context.getString(R.string.error_msg_no_connectivity)
            listener.onOfferDetailsListenerFailure(msg)
        } catch (e: Exception) {
            // Not an HTTP error: log it as a generic network failure
            val msg = context.getString(R.string.error_msg_no_connectivity)
            listener.onOfferDetailsListenerFailure(msg)
            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.failureStatus(),
                context.getString(R.string.error_msg_network),
                callingScreenName,
                AnalyticsParams.userId(),
                "push_notification/get/offerdetails",
                "getofferapi/1.0.0/getoffer",
                ""
            )
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, so nothing here cancels the request once
     * it has started.
     */
    @SuppressLint("CheckResult")
    fun requestOfferDetails(
        context: Context, offerId: String?, callingScreenName: String?, listener: OnOfferDetailsListener
    ) {
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onOfferDetailsListenerFailure(
                context.getString(R.string.error_msg_no_connectivity)
            )
            return
        }

        // Only the first element of the resolved pair is read. A null config skips the safe-mode
        // check and lets the request go ahead.
        val apiSafeModeCacheTime =
            resolveApiCacheTime("push_notification/get/offerdetails", CacheUtils.CacheTime.TIME_1_MINUTES).first
        // The API is switched off while in safe mode
        if (apiSafeModeCacheTime?.safeMode == "1") {
            listener.onOfferDetailsListenerFailure(context.getString(R.string.error_msg_network))
            return
        }

        // If there is no user data, network and type fall back to empty strings.
        val offsee = DataManager.getInstance().getUserData()?.network ?: ""
        val content = DataManager.getInstance().getUserData()?.type ?: ""

        // Declared var because secure mode replaces it with an envelope object.
        var requestBodyObj = OfferDetailsRequest(offerId, LanguageHelper.getLanguage(context), content, offsee)
        val serviceUrl = ApiHelper.resolveEndpoint("getofferapi/1.0.0/getoffer", "push_notification/get/offerdetails")

        // Captured once, because the same value both signs the request and verifies the response
        // signature. A fresh timestamp at either point would make verification fail.
        val timeStamp = System.currentTimeMillis().toString()
        if(AppUtils.isSecureRequestEnabled()) {
            // Secure mode: send the serialized request with its signature instead of plain fields
            requestBodyObj.requestHeaders = RootRequestHeaders.getInstance()
                .getUpdatedRootRequestHeaders(context)

            // These fields are cleared before serialization and signing, so their values do not go
            // into requestString.
            requestBodyObj.type = null
            requestBodyObj.storeId = null
            requestBodyObj.network = null
            requestBodyObj.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(requestBodyObj)
            val requestConfig = AppUtils.signPayload(requestBodyObj, requestBodyObj.timeStamp.toString())
            // The replacement object means the body sent in secure mode holds only requestConfig
            // and requestString, plus any defaults OfferDetailsRequest sets.
            requestBodyObj = OfferDetailsRequest()
            requestBodyObj.requestConfig = requestConfig
            requestBodyObj.requestString = requestString
        }

        // Because of the compose step, the network call runs on the IO scheduler and every
        // listener callback runs on the main thread.
        ApiClient.getNewApiClientInstance().getServerAPI().getOfferDetails(serviceUrl, requestBodyObj)
            .compose(
                ObservableTransformer<ResponseBody, ResponseBody> { upstream ->
                    upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
            )
            .subscribe(
                { response ->
                    val dataString = response.string()

                    // Parse errors are swallowed. rawResponse then stays null, code and message
                    // come from nulls, and the result-code branch below decides the outcome.
                    var rawResponse: OfferDetailsResponse? = null
                    try {
                        rawResponse =
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(OfferDetailsResponse::class.java)
                                .fromJson(dataString) as OfferDetailsResponse
                    } catch (e: Exception) {
                    }


                    // Prefers resultCode and falls back to responseCode, so either field name from
                    // the server is accepted for logging.
                    val code = AppUtils.firstNonEmpty(rawResponse?.resultCode, rawResponse?.responseCode)
                    val message = AppUtils.firstValidOf(rawResponse?.msg, rawResponse?.responseDesc)

                    // The signature check and nested parsing run only for bodies that pass
                    // isValidDataJson. Other bodies go straight to the result-code check with data
                    // left as parsed.
                    if (AppUtils.isValidDataJson(dataString)) {
                        // The response is signed with the request time stamp
                        val isValidSignature = AppUtils.verifyResponseSignature(dataString, timeStamp)
                        if(!isValidSignature) {
                            // On a mismatch, the shared handler is notified, the listener gets a
                            // generic network error, analytics logs code "444", and the return
                            // skips the success branch entirely.
                            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(
                                R.string.error_msg_network))

                            val errorMessage = context.getString(R.string.error_msg_network)
                            listener.onOfferDetailsListenerFailure(errorMessage)
                            Analytics.logRequestEvent(
                                "444",
                                AnalyticsParams.failureStatus(),
                                ApiConstant.MSA_HASH_NOT_MATCHED,
                                callingScreenName,
                                AnalyticsParams.userId(),
                                "push_notification/get/offerdetails",
                                "getofferapi/1.0.0/getoffer",
                                ""
                            )
                            rawResponse?.data = null
                            return@subscribe
                        }
                        // The offer payload arrives as a JSON string inside dataString and is
                        // parsed into data. A null dataString or a parse error leaves data null
                        // without failing the response.
                        rawResponse?.let { parsedResponse ->
                            parsedResponse.data = parsedResponse.dataString?.let {
                                try {
                                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(OfferObject::class.java)
                                        .fromJson(it) as OfferObject
                                } catch (e: Exception) {
                                    null
                                }
                            }
                        }
                    }

                    // isSpecialCode decides success from both code fields. On success the listener
                    // gets the whole response, whose data may still be null.
                    if (AppUtils.isSpecialCode(rawResponse?.resultCode , rawResponse?.responseCode)) {
                        listener.onOfferDetailsListenerSuccess(rawResponse)
                        Analytics.logRequestEvent(
                            code,
                            AnalyticsParams.successStatus(),
                            AnalyticsParams.successMessage(),
                            callingScreenName, AnalyticsParams.userId(),
                            "push_notification/get/offerdetails",
                            "getofferapi/1.0.0/getoffer",
                            ""
                        )
                    } else {
                        // Prefers the server's responseDesc for the listener, while analytics logs
                        // the message chosen from msg and responseDesc. For example, a response
                        // with only msg set shows the generic network error but logs msg.
                        val errorMsg = rawResponse?.responseDesc ?: context.getString(R.string.error_msg_network)
                        listener.onOfferDetailsListenerFailure(errorMsg)
                        Analytics.logRequestEvent(
                            code,
                            AnalyticsParams.failureStatus(),
                            message,
                            callingScreenName,
                            AnalyticsParams.userId(),
                            "push_notification/get/offerdetails",
                            "getofferapi/1.0.0/getoffer",
                            ""
                        )
                    }
                }, { error ->
                    onApiLoadFailed(context, callingScreenName, error, listener)
                })
    }
}
