/*
 * Sends a JazzCash top-up request and reports the outcome through a TopUpListeners callback.
 * jazzCashTopUp checks connectivity, stamps the current time, builds the request, runs the call on
 * the io scheduler and handles results on the main thread. When MSA is enabled, the request goes
 * out as a wrapper holding a signed JSON copy of itself. The response must then pass
 * msaResponseHashMatch, which checks for a special-case code and verifies the signature using the
 * same timestamp, before onApiSuccess runs. onApiSuccess decides between success and failure from
 * the response codes, while transport and HTTP errors go to onApiFailed; each outcome also logs an
 * analytics request event and a TikTok event.
 */
package com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.analytics.CardEventTypes
import app.ratings.DialogHelper
import app.util.ApiHelper
import app.util.AppUtils
import app.util.RootValues

import io.reactivex.rxjava3.core.Observable

import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.recharge.jazzCash.request.JazzTopUpRequest
import com.galbenia.jazzworld.data.appmodels.jazz_cash.response.DataItem
import com.galbenia.jazzworld.data.appmodels.jazz_cash.response.JazzTopUpResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases

import javax.inject.Inject

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * Keeps no per-call state beyond the injected Context, which supplies string resources, request
 * headers and dialogs; the timestamp and response live in locals, so separate jazzCashTopUp calls
 * do not share data.
 */
@StabilityInferred(parameters = 0)
class JazzCashTopupRemoteDataSource @Inject constructor(
    val context: Context
) {
    /**
     * Both numbers go through AppUtils.toPakistaniNumber. With MSA enabled this returns a fresh
     * JazzTopUpRequest holding only the signature config and the JSON of the full request, not the
     * filled request itself.
     */
    private fun createJazzCashTopUpResquest(
        amount: String,
        mpin: String,
        mobileNumber: String,
        accountNumber: String,
        timeStamp: String,
        identifier: String
    ): JazzTopUpRequest {
        // Without parent user data, network and type are sent as empty strings rather than null.
        val type = DataManager.getInstance().getParentUserData()?.network ?: ""
        val userType = DataManager.getInstance().getParentUserData()?.type ?: ""
        val jazzTopUpRequest = JazzTopUpRequest(amount = amount,
            jazzCashAccount = AppUtils.toPakistaniNumber(accountNumber),
            mpin = mpin,
            type = userType,
            network = type,
            msisdn = AppUtils.toPakistaniNumber(mobileNumber)
        )
        if (AppUtils.isMsaEnabled()) {
            jazzTopUpRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // The timestamp is set before serialising and signing, so both the JSON string and the
            // signature cover it; jazzCashTopUp later passes the same value to
            // verifyResponseSignature.
            jazzTopUpRequest.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(jazzTopUpRequest)
            val encryptedRequestConfig =
                AppUtils.signPayload(jazzTopUpRequest, jazzTopUpRequest.timeStamp.toString())
            // The outer request carries only requestConfig and requestString, so the server
            // receives the inner fields only inside the signed string.
            val requestInfo = JazzTopUpRequest()
            requestInfo.requestConfig = encryptedRequestConfig
            requestInfo.requestString = requestString
            return requestInfo
        }
        return jazzTopUpRequest
    }

    /**
     * Logs TikTok analytics event
     */
    private fun logTikTokEvents(eventType: String) {
        AnalyticsTracker.trackTikTokEvent(eventType)
    }

    /**
     * Handles special result codes and MSA hash verification for JazzCash top-up response
     * @return true if processing should continue, false if should return early
     */
    private fun msaResponseHashMatch(
        onResponse: String,
        responseModel: JazzTopUpResponse?,
        finalResultCode: String,
        finalErrorMsg: String,
        timeStamp: String,
        listener: TopUpListeners
    ): Boolean {
        // With MSA disabled, this returns true at once and leaves responseModel.data exactly as
        // the first Moshi parse produced it.
        if (AppUtils.isMsaEnabled()) {
            // Checks for a special-case result code
            if (responseModel != null) {
                // The special-case code is checked before the signature, so such a response stops
                // here even if its signature would fail.
                if (ApiSpecialCases.isResultCodeMatch(
                        responseModel.resultCode, responseModel.responseCode
                    )
                ) {
                    ApiSpecialCases.generalAPiUseCase(
                        context, responseModel.resultCode,
                        responseModel.responseCode,
                        AppUtils.firstValidOf(responseModel.msg, responseModel.responseDesc)
                    )
                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.default,
                        finalErrorMsg,
                        AppConfig.currentUser(),
                        AnalyticsParams.source(),
                        "recharge/topup/v2/jazzcash",
                        "topupapi/1.0.0/topup",
                        ""
                    )
                    logTikTokEvents(CardEventTypes.failure())
                    // Clearing data and returning false makes the caller report a generic failure
                    // instead of passing the response to onApiSuccess.
                    responseModel.data = null
                    return false
                }
            }

            // The signature is checked against the raw response text, not the parsed model,
            // together with the request timestamp. A mismatch is logged under the fixed code
            // "444".
            if (!AppUtils.verifyResponseSignature(onResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.default,
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.currentUser(),
                    AnalyticsParams.source(),
                    "recharge/topup/v2/jazzcash",
                    "topupapi/1.0.0/topup",
                    ""
                )
                logTikTokEvents(CardEventTypes.failure())
                responseModel?.data = null
                return false
            }
            // Parse data
            if (responseModel != null) {
                // With MSA enabled, data arrives as a nested JSON string in dataString. A missing
                // or malformed string leaves data null, and the method still returns true.
                responseModel.data = try {
                    if (responseModel.dataString != null) {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DataItem::class.java).fromJson(responseModel.dataString)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            }
            return true
        }
        return true
    }

    /**
     * Handles API failure scenarios including HTTP 417 and other errors
     */
    private fun onApiFailed(error: Throwable?, listener: TopUpListeners) {
        // Anything thrown while reading the error body or building messages falls to the catch
        // below, which reports the generic network message and logs "404".
        try {
            // A null error reports nothing to the listener and logs nothing.
            if (error != null) {
                // A 417 carries a JSON error body. The listener gets responseDesc when it is
                // non-empty, otherwise the generic network message, and the event is logged.
                if (error is HttpException && error.code() == 417) {
                    val type =
                        object : TypeToken<JazzTopUpResponse>() {}.type
                    val errorResponse: JazzTopUpResponse? = Gson().fromJson(
                        error.response()?.errorBody()?.charStream(),
                        type
                    )
                    if (AppUtils.isNotEmptyString(errorResponse?.responseDesc))
                        listener.onTopupFailed(
                            errorResponse?.responseDesc ?: context.getString(
                                R.string.error_msg_network
                            )
                        )
                    else
                        listener.onTopupFailed(context.getString(R.string.error_msg_network))
                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.default,
                        errorResponse?.responseDesc,
                        AppConfig.currentUser(),
                        AnalyticsParams.source(),
                        "recharge/topup/v2/jazzcash",
                        "topupapi/1.0.0/topup",
                        ""
                    )
                    logTikTokEvents(CardEventTypes.failure())
                } else {
                    // For other HTTP codes, the formatted code is appended to the generic message;
                    // for example, a 500 gives the network message followed by error_code_foramt
                    // filled with 500.
                    if (error is HttpException) {
                        listener.onTopupFailed(
                            context.getString(R.string.error_msg_network)
                                    + context.getString(
                                R.string.error_code_foramt,
                                error.code()
                            )
                        )
                        AnalyticsLogger.logRequestEvent(
                            error.code().toString(),
                            AnalyticsParams.default,
                            error.message.toString(),
                            AppConfig.currentUser(),
                            AnalyticsParams.source(),
                            "recharge/topup/v2/jazzcash",
                            "topupapi/1.0.0/topup",
                            ""
                        )
                        logTikTokEvents(CardEventTypes.failure())
                    } else {
                        // Errors that are not HttpException have no status code, so they are
                        // logged under the fixed code "404" with the throwable's message.
                        listener.onTopupFailed(context.getString(R.string.error_msg_network))
                        AnalyticsLogger.logRequestEvent(
                            "404",
                            AnalyticsParams.default,
                            error.message.toString(),
                            AppConfig.currentUser(),
                            AnalyticsParams.source(),
                            "recharge/topup/v2/jazzcash",
                            "topupapi/1.0.0/topup",
                            ""
                        )
                        logTikTokEvents(CardEventTypes.failure())
                    }
                }
            }
        } catch (ex: Exception) {
            listener.onTopupFailed(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.default,
                context.getString(R.string.error_msg_network),
                AppConfig.currentUser(),
                AnalyticsParams.source(),
                "recharge/topup/v2/jazzcash",
                "topupapi/1.0.0/topup",
                ""
            )
            logTikTokEvents(CardEventTypes.failure())
        }
    }

    /**
     * Handles API success response
     */
    private fun onApiSuccess(
        responseModel: JazzTopUpResponse?,
        finalErrorMsg: String,
        finalResultCode: String,
        listener: TopUpListeners
    ) {
        //Check for the Special Case codes
        if (responseModel != null && AppUtils.isSpecialCode(
                responseModel.resultCode,
                responseModel.responseCode
            )
        ) {
            // On success, the rating-dialog use-case counter is incremented and a Facebook
            // payment-info event is logged before the listener is told.
            DialogHelper.countUseCase(context, DialogHelper.getRechargeCompletedEvent())
            AnalyticsTracker.logFacebookParam(
                "fb_mobile_add_payment_info",
                "fb_success", "true"
            )
            // responseModel is non-null here because of the guard above, which satisfies the
            // listener's non-null parameter.
            listener.onTopupSuccess(responseModel)
            AnalyticsLogger.logRequestEvent(
                finalResultCode,
                AnalyticsParams.success(),
                AnalyticsParams.successMessage(),
                AppConfig.currentUser(),
                AnalyticsParams.source(),
                "recharge/topup/v2/jazzcash",
                "topupapi/1.0.0/topup",
                ""
            )
            logTikTokEvents(CardEventTypes.success())
        } else {
            // The failure text prefers msg and falls back to responseDesc, in the same order used
            // for finalErrorMsg.
            listener.onTopupFailed(
                AppUtils.firstValidOf(
                    responseModel?.msg,
                    responseModel?.responseDesc
                )
            )
            AnalyticsLogger.logRequestEvent(
                finalResultCode,
                AnalyticsParams.default,
                finalErrorMsg,
                AppConfig.currentUser(),
                AnalyticsParams.source(),
                "recharge/topup/v2/jazzcash",
                "topupapi/1.0.0/topup",
                ""
            )
            logTikTokEvents(CardEventTypes.failure())
        }
    }

    /**
     * Lint's CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    fun jazzCashTopUp(
        amount: String,
        mpin: String,
        mobileNumber: String,
        accountNumber: String,
        listener: TopUpListeners
    ) {
        // When offline, no request is built and the listener gets the no-connectivity message
        // straight away.
        if (AppUtils.isNetworkAvailable(context)) {
            // The same two path strings also appear as the endpoint fields of every analytics
            // event logged in this class.
            val finalUrl = ApiHelper.resolveEndpoint(
                "topupapi/1.0.0/topup",
                "recharge/topup/v2/jazzcash"
            )
            // The millisecond timestamp is created once and shared by request signing and response
            // verification, so the two must use this same string.
            val timeStamp = System.currentTimeMillis().toString()
            val jazzTopUpRequest = createJazzCashTopUpResquest(
                amount = amount,
                mpin = mpin,
                mobileNumber = mobileNumber,
                accountNumber = accountNumber,
                timeStamp,
                RootValues.getInstance().id
            )
            val locationRequestObservable: Observable<ResponseBody> =
                ApiClient.newApiClientInstance.serverAPI.getJazzCashTopUp(
                    finalUrl,
                    jazzTopUpRequest
                )
                    .compose {
                        // Network work runs on the io scheduler and results are delivered on the
                        // main thread, so listener callbacks and dialogs run on that observer
                        // thread.
                        it.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    }
            locationRequestObservable.subscribe(
                { response: ResponseBody ->
                    val onResponse = response.string()
                    var responseModel: JazzTopUpResponse? = null
                    // A parse failure leaves responseModel null. The codes and messages below are
                    // then derived from nulls, and the flow continues through the checks to
                    // onApiSuccess's failure branch.
                    try {
                        val gson = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        responseModel =
                            gson.adapter(JazzTopUpResponse::class.java)
                                .fromJson(onResponse)
                    } catch (e: Exception) {
                    }
                    // resultCode wins over responseCode when both are present, and the same
                    // precedence is used for the logged code.
                    val finalResultCode =
                        AppUtils.firstNonEmpty(responseModel?.resultCode, responseModel?.responseCode)
                    val finalErrorMsg = AppUtils.firstValidOf(responseModel?.msg, responseModel?.responseDesc)

                    // A false result means the special-case code fired or the signature check
                    // failed. In either case onTopupFailed is called here with the generic
                    // network message.
                    if (!msaResponseHashMatch(
                            onResponse,
                            responseModel,
                            finalResultCode,
                            finalErrorMsg,
                            timeStamp,
                            listener
                        ))
                    {
                        listener.onTopupFailed(context.getString(R.string.error_msg_network))
                        return@subscribe
                    }
                    // Reached when MSA is disabled, or when the response had no special-case code
                    // and its signature matched.
                    onApiSuccess(responseModel, finalErrorMsg, finalResultCode, listener)
                }) { error: Throwable? ->
                onApiFailed(
                    error,
                    listener
                )
            }
        } else {
            listener.onTopupFailed(context.getString(R.string.error_msg_no_connectivity))
        }
    }

}
