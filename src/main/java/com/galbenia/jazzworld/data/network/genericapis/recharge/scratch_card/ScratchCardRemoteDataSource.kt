/*
 * Sends a scratch-card load request for a mobile number and reports the outcome to a
 * ScratchCardListeners callback. loadScratchCard checks connectivity and builds the request from
 * the stored user data. In production it also signs and wraps the request, then posts it through
 * ApiClient on the IO scheduler. Results arrive on the main thread: thrown errors go to
 * onApiLoadFailed and response bodies go to onApiSuccess. The timestamp used for signing is passed
 * on to onApiSuccess so the response signature can be checked against the same value. Every
 * outcome except the offline one logs one request event and one success or failure event.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card

import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import com.galbenia.jazzworld.analytics.TecAnalytics
import app.analytics.AppConfig
import app.analytics.CardEventTypes
import app.util.AppUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers as IoScheduler
import io.reactivex.rxjava3.disposables.Disposable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.usecase.recharge.scratchCard.request.ScratchCardRequest
import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.DataItem
import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.ScratchCardResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import json.JsonMapper
import okhttp3.ResponseBody
import app.ratings.DialogHelper
import retrofit2.HttpException
import java.lang.reflect.Type
import javax.inject.Inject

/**
 * The injected context is used for the connectivity check, string resources, request headers and
 * the special-case and hash-mismatch handlers.
 */
class ScratchCardRemoteDataSource
@Inject constructor(
    val context: Context
) {

    // Set on every subscribe, so it holds only the latest call's subscription; reading it before
    // the first loadScratchCard throws UninitializedPropertyAccessException.
    lateinit var disposable: Disposable


    // Every logged outcome ends with one call here, carrying either CardEventTypes.getSuccessEvent
    // or getFailureEvent.
    private fun logTikTokEvents(eventName: String) {
        TecAnalytics.trackTikTokEvent(eventName)
    }

    // Results are delivered to the listener asynchronously, except when offline, where the failure
    // callback runs synchronously before this method returns.
    fun loadScratchCard(
        scratchCardNumber: String,
        mobileNumber: String,
        listener: ScratchCardListeners
    ) {
        // When offline, the listener gets the no-connectivity message, and no request is sent and
        // nothing is logged.
        if (AppUtils.isNetworkAvailable(context)) {
            // The run block returns its receiver unchanged, so this yields the network value or an
            // empty string when the user data or the field is absent.
            val networkType =
                DataManager.getInstance().getUserData()?.network?.run {
                    this
                } ?: ""
            val scratchTypes =
                DataManager.getInstance().getUserData()?.type?.run {
                    this
                } ?: ""

            // This is a var because the production branch replaces it with a wrapper object.
            var scratchCardRequest = ScratchCardRequest(
                scratchCardNumber,
                networkType,
                scratchTypes,
                AppUtils.toPakistaniNumber(mobileNumber)
            )
            // The same timestamp is signed into the request and later used to verify the response,
            // so it is captured once here.
            val timeStamp: String = System.currentTimeMillis().toString()
            // In production the request is signed and sent wrapped in an otherwise empty request
            val endpoint = if (AppUtils.isProductionEnvironment()) {
                // Headers and timestamp are set before serializing and signing, so both the JSON
                // string and the signature include them.
                scratchCardRequest.requestHeaders =
                    RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                scratchCardRequest.timeStamp = timeStamp
                // The request is serialized before the variable is reassigned; afterwards only the
                // JSON string and the signature remain of the original request.
                val requestString: String? = AppUtils.toJsonString(scratchCardRequest)
                val signature: String = AppUtils.signPayload(scratchCardRequest,scratchCardRequest.timeStamp.toString())
                scratchCardRequest = ScratchCardRequest()
                scratchCardRequest.requestConfig = signature
                scratchCardRequest.requestString = requestString
                "https://selfcare-gateway.example/recharge/scratchcard"
            } else {
                "https://apps-gateway.example:8243/loadscratchcardapi/1.0.0/loadscratchcard"
            }
            // A new API client instance is obtained for every call.
            val scratchCardObservable = (ApiClient.getNewApiClientInstance()
                .getServerAPI()
                .getScratchCardLoad(endpoint,scratchCardRequest))
            // The request runs on the IO scheduler and callbacks are observed on the main thread,
            // so listener methods run on the UI thread.
            scratchCardObservable.compose { observable ->
                observable.subscribeOn(IoScheduler.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
                .subscribe(
                    { result: ResponseBody ->
                        onApiSuccess(
                            result,
                            listener,
                            timeStamp
                        )
                    }
                ) { error: Throwable? ->
                    onApiLoadFailed(
                        error,
                        listener
                    )
                }.also { disposable = it }
        } else
            listener.scratchCardFailed(context.getString(R.string.error_msg_no_connectivity))
    }

    // Reports the failure to the listener and logs it. A 417 response is read for a server
    // message, any other error gets the generic network text, and a null error is logged with code
    // 404 and the text "null".
    private fun onApiLoadFailed(error: Throwable?, listener: ScratchCardListeners) {
        // Any exception inside this block, including a malformed 417 error body, ends in the catch
        // below. There the listener gets the generic network message.
        try {
            if (error != null) {
                // A 417 response carries a ScratchCardResponse in its error body. Its responseDesc
                // is shown to the user only when it is non-empty. Otherwise the generic network
                // message is shown. The failure is logged in both cases.
                if (error is HttpException && error.code() == 417) {
                    // An empty error body makes Gson return null, so errorEnhanced falls to the
                    // generic message branch.
                    val type: Type =
                        object : TypeToken<ScratchCardResponse>() {}.type
                    val errorEnhanced = Gson().fromJson(
                        error.response()?.errorBody()?.charStream(),
                        type
                    ) as ScratchCardResponse?
                    if (AppUtils.isNotEmptyString(errorEnhanced?.responseDesc)) {
                        errorEnhanced?.responseDesc?.let { responseDesc ->
                            listener.scratchCardFailed(
                                responseDesc
                            )
                        }
                    } else {
                        listener.scratchCardFailed(context.getString(R.string.error_msg_network))
                    }
                    // The log entry carries the 417 code and the parsed description, which may be
                    // null.
                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.getFailureStatus(),
                        errorEnhanced?.responseDesc,
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getPlatform(),
                        "recharge/scratchcard",
                        "loadscratchcardapi/1.0.0/loadscratchcard",
                        ""
                    )
                    logTikTokEvents(CardEventTypes.getFailureEvent())

                } else {
                    // Every other error is reported as a network message plus the HTTP code, if any.
                    val httpCode = (error as? HttpException)?.code()
                    listener.scratchCardFailed(
                        context.getString(R.string.error_msg_network) + (httpCode?.let {
                            context.getString(R.string.error_code_foramt, it)
                        } ?: "")
                    )
                    AnalyticsLogger.logRequestEvent(
                        httpCode?.toString() ?: error.javaClass.simpleName,
                        AnalyticsParams.getFailureStatus(),
                        error.message.toString(),
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getPlatform(),
                        "recharge/scratchcard",
                        "loadscratchcardapi/1.0.0/loadscratchcard",
                        ""
                    )
                    logTikTokEvents(CardEventTypes.getFailureEvent())

                }
            } else {
                // A null error still produces a failure callback.
                listener.scratchCardFailed(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.getFailureStatus(),
                    "null",
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getPlatform(),
                    "recharge/scratchcard",
                    "loadscratchcardapi/1.0.0/loadscratchcard",
                    ""
                )
                logTikTokEvents(CardEventTypes.getFailureEvent())
            }
        } catch (exception: Exception) {
            // The failure is logged with code 404 and the network message as its text.
            listener.scratchCardFailed(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.getFailureStatus(),
                context.getString(R.string.error_msg_network),
                AppConfig.getAppVersion(),
                AnalyticsParams.getPlatform(),
                "recharge/scratchcard",
                "loadscratchcardapi/1.0.0/loadscratchcard",
                ""
            )
            logTikTokEvents(CardEventTypes.getFailureEvent())
        }
    }

    // Parses the body and derives a code and message for analytics. In production it first handles
    // special result codes and verifies the response signature, then decides success by
    // AppUtils.isSpecialCode.
    private fun onApiSuccess(
        result: ResponseBody, listener: ScratchCardListeners,
        timeStamp: String?
    ) {
        // An OkHttp ResponseBody can be read only once, so the raw string is kept for both parsing
        // and signature verification.
        val resultString = result.string()
        var scratchCardResponse: ScratchCardResponse?
        try {
            // A parse failure leaves the response null, which later leads to the failure path.
            scratchCardResponse = JsonMapper
                .GsonBuilderHelper()
                .build()
                .adapter(ScratchCardResponse::class.java)
                .fromJson(resultString)
        } catch (ex: Exception) {
            scratchCardResponse = null
        }
        // The code and message are computed once and reused in every analytics call below.
        val code = AppUtils.firstNonEmpty(
            scratchCardResponse?.resultCode,
            scratchCardResponse?.responseCode
        )
        val message = AppUtils.firstValidOf(
            scratchCardResponse?.msg,
            scratchCardResponse?.responseDesc
        )

        // In production special codes are handled first, the response hash is verified and the data arrives as a JSON string
        if (AppUtils.isProductionEnvironment())
        {
            // When a special case matches, ApiSpecialCases handles it and the method returns
            // without calling the listener.
            if (ApiSpecialCases.isResultCodeMatch(
                    scratchCardResponse?.resultCode,
                    scratchCardResponse?.responseCode
                )
            ) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    scratchCardResponse?.resultCode,
                    scratchCardResponse?.responseCode,
                    AppUtils.firstValidOf(
                        scratchCardResponse?.msg,
                        scratchCardResponse?.responseDesc
                    )
                )

                AnalyticsLogger.logRequestEvent(
                    code,
                    AnalyticsParams.getFailureStatus(),
                    message,
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getPlatform(),
                    "recharge/scratchcard",
                    "loadscratchcardapi/1.0.0/loadscratchcard",
                    ""
                )
                logTikTokEvents(CardEventTypes.getFailureEvent())
                scratchCardResponse?.data = null
                return
            }

            // The raw body is checked against the timestamp that was sent with the request; on a
            // mismatch the listener is not called.
            if (!AppUtils.verifyResponseSignature(
                    resultString,
                    timeStamp
                )
            )
            {

                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context, context.getString(
                        R.string.error_msg_network
                    )
                )

                // A hash mismatch is always logged with code 444 and
                // ApiConstant.MSA_HASH_NOT_MATCHED, regardless of the response content.
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.getFailureStatus(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getPlatform(),
                    "recharge/scratchcard",
                    "loadscratchcardapi/1.0.0/loadscratchcard",
                    ""
                )
                logTikTokEvents(CardEventTypes.getFailureEvent())
                scratchCardResponse?.data = null
                return
            }

            // In production the payload arrives as JSON text in dataString. A missing or malformed
            // string leaves data null, and the response still goes on to the success check.
            if (scratchCardResponse != null) {
                val dataString = scratchCardResponse.dataString
                scratchCardResponse.data = if (dataString != null) {
                    try {
                        JsonMapper
                            .GsonBuilderHelper()
                            .build()
                            .adapter(DataItem::class.java)
                            .fromJson(dataString)
                    } catch (ex: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
        }

        // Success requires a parsed response whose result or response code passes
        // AppUtils.isSpecialCode. Outside production, data is used exactly as parsed from the
        // body.
        if (scratchCardResponse != null && AppUtils.isSpecialCode(
                scratchCardResponse.resultCode,
                scratchCardResponse.responseCode
            )
        ) {
            // The recharge-completed use case is counted before the listener is notified.
            DialogHelper.countUseCase(
                context,
                DialogHelper.getRechargeCompletedEvent()
            )

            listener.scratchCardSuccess(scratchCardResponse)

            AnalyticsLogger.logRequestEvent(
                code,
                AnalyticsParams.getSuccessStatus(),
                AnalyticsParams.getSuccessMessage(),
                AppConfig.getAppVersion(),
                AnalyticsParams.getPlatform(),
                "recharge/scratchcard",
                "loadscratchcardapi/1.0.0/loadscratchcard",
                ""
            )
            logTikTokEvents(CardEventTypes.getSuccessEvent())
        } else {
            // Any other outcome, including an unparseable body, reports the msg or responseDesc
            // value through AppUtils.firstValidOf.
            listener.scratchCardFailed(
                AppUtils.firstValidOf(
                    scratchCardResponse?.msg,
                    scratchCardResponse?.responseDesc
                )
            )
            AnalyticsLogger.logRequestEvent(
                code,
                AnalyticsParams.getFailureStatus(),
                message,
                AppConfig.getAppVersion(),
                AnalyticsParams.getPlatform(),
                "recharge/scratchcard",
                "loadscratchcardapi/1.0.0/loadscratchcard",
                ""
            )
                logTikTokEvents(CardEventTypes.getFailureEvent())

        }
    }
}
