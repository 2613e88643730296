/*
 * Requests a card token for the signed-in user's number and reports the outcome through a
 * SavedCardTokenizeListeners callback. requestCreditCardTokenize builds the request and sends it
 * on the IO scheduler. When MSA is enabled, it wraps the request in a signed envelope and switches
 * to the MSA URL. Results come back on the main thread. A parsed body goes to onApiSuccess, and a
 * stream error goes to onApiLoadFailed. The timestamp created at request time is passed to
 * onApiSuccess so the response signature can be checked against it. Most outcomes also log an
 * analytics request event naming both endpoint paths.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards

import android.annotation.SuppressLint
import android.content.Context

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig

import app.util.AppLogger
import app.util.AppUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.Data
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.request.RequestTokenizeCard
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases

import javax.inject.Inject

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * The injected context is used for connectivity checks, string resources and building request
 * headers.
 */
class SavedCardTokenizeRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * The Disposable returned by subscribe is not stored, and this annotation silences the lint
     * check for that.
     */
    @SuppressLint("CheckResult")
    fun requestCreditCardTokenize(
        listeners: SavedCardTokenizeListeners
    ) {

        try {
            // This is null when there is no parent user data, and it is passed to
            // toPakistaniNumber as is.
            val number = DataManager.getInstance().getParentUserData()?.msisdn

            // The timestamp is captured once. It is signed into the MSA request, and onApiSuccess
            // later uses the same value to verify the response signature.
            val timeStamp =  System.currentTimeMillis().toString()
            // This gateway URL is used unless MSA is enabled.
            var httpUrl = "https://gateway.example:8243/jazzecare/1.0.0/cctokenization"
            val msisdn = AppUtils.toPakistaniNumber(number)
            if (AppUtils.isNetworkAvailable(context)) {
                var requestToken = RequestTokenizeCard(msisdn)

                // Headers and timestamp must be set before serializing and signing, so that both
                // the JSON string and the signature cover them.
                if (AppUtils.isMsaEnabled()) {
                    httpUrl = "https://msa.example/payment/get/cctoken"
                    requestToken.requestHeaders =
                        RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                    requestToken.timeStamp = timeStamp
                    val requestString = AppUtils.toJsonString(requestToken)
                    val signature = AppUtils.signPayload(requestToken, requestToken.timeStamp.toString())
                    // Starting from a fresh object means only the signature and the serialized
                    // request are set in the MSA body.
                    requestToken = RequestTokenizeCard()
                    requestToken.requestConfig = signature
                    requestToken.requestString = requestString
                }

                val apiClient = ApiClient.getNewApiClientInstance().serverAPI
                // The URL chosen above is passed with each call, so one API method serves both
                // endpoints.
                val creditCardCall = apiClient.getCreditCardList(httpUrl, requestToken)

                // subscribe on the IO scheduler, deliver results on the main thread
                creditCardCall.compose { observable ->
                    observable.subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                    )
                }.subscribe({ result ->
                    onApiSuccess(result, listeners, timeStamp)
                }) { error ->
                    onApiLoadFailed(error, listeners)
                }
            } else if (!AppUtils.isNetworkAvailable(context)) {
                // With no network, this fails at once with the connectivity message, and no
                // request or analytics event is made.
                val msg = context.getString(R.string.error_msg_no_connectivity)
                listeners.onFailed(msg)
            }
        } catch (e: java.lang.Exception) {
            // This catches failures while building or sending the request, such as header or
            // signing errors. Errors inside the subscribe callbacks run later and are not caught
            // here.
            AppLogger.log(
                "Exception",
                e.message.orEmpty()
            )
            val msg = context.getString(R.string.error_msg_network)
            listeners.onFailed(msg)
        }
    }

    private fun onApiSuccess(
        result: ResponseBody,
        listeners: SavedCardTokenizeListeners,
        timeStamp: String
    ) {
        // string() consumes the body, so the text is kept once and reused for both parsing and
        // signature verification.
        val string = result.string()
        // Malformed JSON gives null instead of throwing, and a null response then falls through to
        // the onFailed branch below.
        val success: TokenizationResponse? = try {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(TokenizationResponse::class.java).fromJson(string)
        } catch (e: Exception) {
            null
        }
        // Code and message are taken from whichever of the two field pairs the response fills, for
        // use in analytics.
        val responseCode = AppUtils.firstNonEmpty(success?.resultCode, success?.responseCode)
        val responseMessage = AppUtils.firstValidOf(success?.msg, success?.responseDesc)
        if (AppUtils.isMsaEnabled()) {
            // Special result codes are handed to ApiSpecialCases. In this branch only analytics is
            // logged before returning, and the listener receives no callback.
            if (ApiSpecialCases.isResultCodeMatch(success?.resultCode, success?.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context, success?.resultCode, success?.responseCode, AppUtils.firstValidOf(success?.msg, success?.responseDesc))
                Analytics.logRequestEvent(
                    responseCode,
                    AnalyticsParams.getFailureStatus(),
                    responseMessage,
                    AppConfig.getEventContext(),
                    AnalyticsParams.getEventSource(),
                    "payment/get/cctoken",
                    "jazzecare/1.0.0/cctokenization",
                    ""
                )
                success?.data = null
                return
            } else if (!AppUtils.verifyResponseSignature(string, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                listeners.onFailed(context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.getFailureStatus(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.getEventContext(),
                    AnalyticsParams.getEventSource(),
                    "payment/get/cctoken",
                    "jazzecare/1.0.0/cctokenization",
                    ""
                )
                success?.data = null
                return
            } else {
                // In MSA mode the payload arrives as a JSON string in dataString and is decoded
                // into Data here. If it is absent or unparseable, data stays null, but the success
                // check below still runs.
                var jsonObject: Data? = null
                if (success?.dataString != null) {
                    jsonObject = try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(success.dataString)
                    } catch (e: Exception) {
                        null
                    }
                }
                success?.data = jsonObject
            }
        }
        // Success depends only on isSpecialCode over the two code fields. The listener is called
        // before the analytics event.
        if (success != null && AppUtils.isSpecialCode(success.resultCode, success.responseCode)) {
            listeners.onSuccess(success)
            Analytics.logRequestEvent(
                responseCode,
                AnalyticsParams.getSuccessStatus(),
                AnalyticsParams.getSuccessMessage(),
                AppConfig.getEventContext(),
                AnalyticsParams.getEventSource(),
                "payment/get/cctoken",
                "jazzecare/1.0.0/cctokenization",
                ""
            )
        } else {
            // The user-facing message prefers msg and falls back to responseDesc.
            listeners.onFailed(
                AppUtils.firstValidOf(
                    success?.msg,
                    success?.responseDesc
                )
            )
            Analytics.logRequestEvent(
                responseCode,
                AnalyticsParams.getFailureStatus(),
                responseMessage,
                AppConfig.getEventContext(),
                AnalyticsParams.getEventSource(),
                "payment/get/cctoken",
                "jazzecare/1.0.0/cctokenization",
                ""
            )
        }
    }

    /**
     * This handles any error emitted by the request stream and maps it to a listener message and
     * an analytics code.
     */
    private fun onApiLoadFailed(
        error: Throwable?,
        listeners: SavedCardTokenizeListeners
    ) {
        try {
            // An HTTP 417 carries a TokenizationResponse in its error body. It is parsed with
            // Gson, and its responseDesc is shown, or an empty string if parsing yields null.
            if ((error is retrofit2.HttpException) && error.code() == 417) {
                val collectionType =
                    object : TypeToken<TokenizationResponse>() {
                    }.type
                val gson = Gson()
                val respModel: TokenizationResponse? =
                    gson.fromJson(
                        error.response()?.errorBody()?.charStream(),
                        collectionType
                    )
                listeners.onFailed(
                    respModel?.responseDesc ?: ""
                )

                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getFailureStatus(),
                    respModel?.responseDesc,
                    AppConfig.getEventContext(),
                    AnalyticsParams.getEventSource(),
                    "payment/get/cctoken", "jazzecare/1.0.0/cctokenization", ""
                )
            } else if (error != null && error is HttpException) {
                // Other HTTP errors pass the exception message to the listener and log the actual
                // status code.
                listeners.onFailed(
                    error.message ?: ""
                )

                Analytics.logRequestEvent(
                    (error.code().toString()),
                    AnalyticsParams.getFailureStatus(),
                    error.message.toString(),
                    AppConfig.getEventContext(),
                    AnalyticsParams.getEventSource(),
                    "payment/get/cctoken", "jazzecare/1.0.0/cctokenization", ""
                )
            } else {
                // Non-HTTP errors, such as IO failures, timeouts or a null error, get the generic
                // network message and are always logged as "404".
                listeners.onFailed(
                    context.resources.getString(R.string.error_msg_network)
                )

                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.getFailureStatus(),
                    error?.message.toString(),
                    AppConfig.getEventContext(),
                    AnalyticsParams.getEventSource(),
                    "payment/get/cctoken", "jazzecare/1.0.0/cctokenization", ""
                )
            }
        } catch (e: java.lang.Exception) {
            // This is reached when handling above throws, for example when Gson rejects a
            // malformed 417 body. A throw from a listener callback above also lands here, which
            // causes a second onFailed call.
            listeners.onFailed(
                context.resources.getString(R.string.error_msg_network)
            )

            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.getFailureStatus(),
                error?.message.toString(),
                AppConfig.getEventContext(),
                AnalyticsParams.getEventSource(),
                "payment/get/cctoken", "jazzecare/1.0.0/cctokenization", ""
            )
        }

    }
}
