/*
 * Sends a user's feedback to the server and reports the outcome through SubmitFeedBackListeners.
 * requestSubmitFeedback checks connectivity and a cached safe-mode flag, then builds the request
 * with one timestamp, wrapping it in a signed envelope when signing is on. It runs the call on the
 * io scheduler and delivers results on the main thread. The reply is parsed and its signature is
 * checked against that same timestamp in msaResponseHashMatch, and only a verified reply reaches
 * the success or server-failure branch. Transport errors go to onApiLoadFailed, and besides the
 * listener calls the handlers log request and feedback events to analytics.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.submit

import android.annotation.SuppressLint
import android.content.Context

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.FeedbackEventKeys
import app.analytics.ScreenNames
import locale.LanguageHelper
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.resolveApiCacheTime

import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.appmodels.sharefeebback.request.SubmitFeedBackRequest
import com.galbenia.jazzworld.appmodels.sharefeebback.response.SubmitFeedBackResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils

import io.reactivex.rxjava3.schedulers.Schedulers
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.io.Reader
import java.lang.reflect.Type

import javax.inject.Inject

import retrofit2.HttpException

/**
 * The Context supplies the device id, string resources, request headers and the hash-mismatch
 * handler.
 */
class SubmitFeedBackRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * creating request for submit feedback api
     */
    private fun createSubmitFeedBackRequest(feedBack: String, issue: String?, timeStamp: String): SubmitFeedBackRequest {
        // When the parent user data or one of its fields is missing, an empty string is used, so
        // the request never gets a null network, type or package.
        val network: String = DataManager.instance.getParentUserData()?.network ?: ""
        val type: String = DataManager.instance.getParentUserData()?.type ?: ""
        val packageInfo: String = DataManager.instance.getParentUserData()?.packageInfo ?: ""

        // The arguments are positional, so their order must follow the SubmitFeedBackRequest
        // constructor.
        val submitFeedBackRequest = SubmitFeedBackRequest(
            AppUtils.getDeviceId(context),
            type,
            network,
            feedBack,
            issue,
            packageInfo,
            "",
            ""
        )
        // Headers are cleared first, so an unsigned request is sent without them and they are
        // filled only on the signing path.
        submitFeedBackRequest.requestHeaders = null

        // With signing on, the full request (headers and timestamp included) is serialized into
        // requestString and signed into requestConfig. A fresh request carrying only those two
        // fields is sent in place of the plain one.
        return if (AppUtils.isRequestSigningEnabled()) {
            submitFeedBackRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // The timestamp is set before serializing so it is part of the signed body, and the
            // same value is later used to verify the reply.
            submitFeedBackRequest.timeStamp = timeStamp
            val dataStringValue = AppUtils.toJsonString(submitFeedBackRequest)
            val jsonSignedStringValue = AppUtils.signPayload(submitFeedBackRequest, submitFeedBackRequest.timeStamp.toString())
            val secureRequest = SubmitFeedBackRequest()
            secureRequest.requestConfig = jsonSignedStringValue
            secureRequest.requestString = dataStringValue
            secureRequest
        } else {
            submitFeedBackRequest
        }
    }

    /**
     * check if response hash is matched
     *
     * @param jsonStringResponse is the api response as a string
     */
    private fun msaResponseHashMatch(
        jsonStringResponse: String,
        result: SubmitFeedBackResponse?,
        finalResultCode: String,
        finalErrorMsg: String,
        timeStamp: String
    ): Boolean {
        // Starts false, so a reply that is not valid JSON counts as unverified without any further
        // check.
        var isHashVerified = false // default value
        if (AppUtils.isValidDataJson(jsonStringResponse)) {

            // A special result code is handed to generalAPiUseCase and logged as a failure, and
            // the method returns false before the signature is checked.
            if (result != null && ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context, result?.resultCode, result?.responseCode, AppUtils.firstValidOf(result?.msg, result?.responseDesc))
                // The logged code and message are the values the caller computed, not values read
                // again from result.
                AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.failureStatus(), finalErrorMsg, ScreenNames.feedbackScreen, AnalyticsParams.userIdentifier(),"general/hash/submitfeedback" , "jazzecare/1.0.0/submitfeedback","")
                return false
            }

            // A verified signature passes whatever the result code, so the caller decides
            // between success and failure for a verified reply.
            if (AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                isHashVerified = true
            } else {
                // On a signature mismatch, the shared handler gets the generic network error text,
                // and the failure is logged as "444" with the hash-mismatch constant.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent("444", AnalyticsParams.failureStatus(), ApiConstant.MSA_HASH_NOT_MATCHED, ScreenNames.feedbackScreen, AnalyticsParams.userIdentifier(), "general/hash/submitfeedback","jazzecare/1.0.0/submitfeedback","")
            }
        }
        return isHashVerified
    }

    /**
     * submit feedback event logs
     */
    private fun negativeFeedBackSubmittedEventLogs(mainKey: String, feedback: String, issue: String?, isAddFailureReason: Boolean, failureReason: String? = "-") {
        // Values may be null, since issue is stored as passed.
        val bundle = HashMap<String, String?>()
        // add feedback log
        if (AppUtils.isNotEmptyString(feedback)) {
            // Empty feedback is recorded as "-", so the feedback key is always present in the map.
            bundle[FeedbackEventKeys.feedbackKey()] = feedback
        } else {
            bundle[FeedbackEventKeys.feedbackKey()] = "-"
        }

        // add issue log
        bundle[FeedbackEventKeys.issueKey()] = issue

        // The reason is added only when asked for and non-null. Callers that omit it get the
        // default "-", as the call at the empty-message branch does.
        if (isAddFailureReason && failureReason != null) {
            bundle[FeedbackEventKeys.failureReasonKey()] = failureReason
        }
        // Nothing is tracked when the event name is empty.
        if (AppUtils.isNotEmptyString(mainKey)) {
            AnalyticsTracker.trackNamedMap(mainKey, bundle)
        }
    }

    /**
     * on submit feedback api failure call back
     */
    @Suppress("LocalVariableName")
    private fun onApiLoadFailed(
        error: Throwable?,
        issue: String,
        feedBack: String,
        listeners: SubmitFeedBackListeners,
        submitFeedBackRequest: SubmitFeedBackRequest
    ) {
        // A 417 reply carries a feedback response in its error body. Its message goes to onFailed,
        // and the early return skips the generic handling below.
        if (error is HttpException) {
            when (error.code()) {
                417 -> {
                    val type: Type = SubmitFeedBackTypeToken().type
                    val gson = Gson()
                    val jsonStr: Reader? = error.response()?.errorBody()?.charStream()
                    // convert json to pojo
                    val object1: SubmitFeedBackResponse? = try {
                        gson.fromJson(jsonStr, type)
                    } catch (e: Exception) {
                        null
                    }
                    listeners.onFailed(AppUtils.firstValidOf(object1?.msg,object1?.responseDesc))
                    AnalyticsLogger.logRequestEvent(error.code().toString(), AnalyticsParams.failureStatus(), object1?.responseDesc, ScreenNames.feedbackScreen,AnalyticsParams.userIdentifier(), "general/hash/submitfeedback","jazzecare/1.0.0/submitfeedback","")
                    return
                }
                else -> {
                }
            }
        }

        // If reporting throws, the catch below still calls onFailed with the generic network
        // message and logs the failure.
        try {
            // other http errors
            if (context != null && error != null && error is HttpException) {
                // For other HTTP codes, the generic message is followed by the code formatted with
                // error_code_foramt.
                listeners.onFailed(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()))

                negativeFeedBackSubmittedEventLogs(FeedbackEventKeys.failureEventName(), feedBack, issue, true, context.getString(R.string.error_msg_network))

                AnalyticsLogger.logRequestEvent(error.code().toString(), AnalyticsParams.failureStatus(), error.message.toString(), ScreenNames.feedbackScreen, AnalyticsParams.userIdentifier(), "general/hash/submitfeedback","jazzecare/1.0.0/submitfeedback","")
                return
            }

            // network errors
            listeners.onFailed(context.getString(R.string.error_msg_network))
            // Errors that are not an HttpException are logged as "404" with the throwable's
            // message. A null error logs the text "null", because toString on a null String gives
            // that.
            AnalyticsLogger.logRequestEvent("404", AnalyticsParams.failureStatus(), error?.message.toString(), ScreenNames.feedbackScreen,AnalyticsParams.userIdentifier(), "general/hash/submitfeedback","jazzecare/1.0.0/submitfeedback","")

        } catch (e: Exception) {
            // unexpected exception
            listeners.onFailed(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent("404", AnalyticsParams.failureStatus(), context.getString(R.string.error_msg_network), ScreenNames.feedbackScreen,AnalyticsParams.userIdentifier(), "general/hash/submitfeedback","jazzecare/1.0.0/submitfeedback","")
            negativeFeedBackSubmittedEventLogs(FeedbackEventKeys.failureEventName(), feedBack, issue, true, context.getString(R.string.error_msg_network))
        }
    }

    /**
     * request submit feedback api
     * @param feedBack it is the feedback of the user
     * @param issue it is the reason selected for share the feedback session
     * @param listeners to listens api responses
     */
    @SuppressLint("CheckResult")
    fun requestSubmitFeedback(feedBack: String, issue: String, listeners: SubmitFeedBackListeners) {
        // check if network has connectivity
        if (AppUtils.isNetworkAvailable(context)) {
            // get safe mode api call
            val (response) = resolveApiCacheTime("general/hash/submitfeedback" , CacheUtils.CacheTime.TIME_1_MINUTES)
            // A cached safe mode of exactly "1" (case-sensitive) stops the call before any request
            // is built. A null cached response lets the call proceed.
            response?.let { safeModeResponse ->
                // check if safe mode is true or false
                if (safeModeResponse.safeMode.equals("1", ignoreCase = false)) {
                    AppLogger.log("safeMode", "return endpoint -> general/hash/submitfeedback safe mode-> " + safeModeResponse.safeMode)
                    listeners.onFailed(context.getString(R.string.error_msg_network))
                    return
                }
            }
            // ApiHelper picks the endpoint from the two path strings. Every analytics log in this
            // class uses the same pair as labels.
            val endPoint = ApiHelper.resolveEndpoint("jazzecare/1.0.0/submitfeedback" , "general/hash/submitfeedback")
            // This millisecond timestamp is shared by request signing and reply verification, so
            // it must be created once per call.
            val timeStamp = System.currentTimeMillis().toString()
            val submitFeedBackRequest = createSubmitFeedBackRequest(feedBack, issue, timeStamp)
            // The network work runs on the io scheduler, and both callbacks run on the main
            // thread, where the listeners touch the UI.
            val submitFeedBackObservable = ApiClient.newApiClientInstance.serverAPI.getSubmitFeedBackResponse(endPoint, submitFeedBackRequest)
                .compose { upstream ->
                    upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }

            // subscribe to the submit feedback observable
            submitFeedBackObservable.let {
                it.subscribe({
                    // The body is read once into a string, because both parsing and signature
                    // verification need the raw text.
                    val jsonStringResponse = it.string()
                    var submitFeedBackResponse: SubmitFeedBackResponse? = null
                    try {
                        // Any parse error, including a null result from fromJson, leaves the
                        // response null.
                        submitFeedBackResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SubmitFeedBackResponse::class.java).fromJson(jsonStringResponse)!!
                    } catch (e: Exception) {
                        submitFeedBackResponse = null
                    }
                    // The code and the message are each resolved from their two paired fields, so
                    // a reply that fills only one of the pair still yields a value.
                    val currentResultCode: String = AppUtils.firstNonEmpty(submitFeedBackResponse?.resultCode, submitFeedBackResponse?.responseCode)
                    val errorMsg: String = AppUtils.firstValidOf(submitFeedBackResponse?.msg, submitFeedBackResponse?.responseDesc)

                    // Only a verified reply is checked for its code. An unverified one reports the
                    // generic network error, with any logging already done inside
                    // msaResponseHashMatch.
                    if (msaResponseHashMatch(jsonStringResponse, submitFeedBackResponse!!, currentResultCode,errorMsg, timeStamp)) {
                        // isSpecialCode decides success. Then the message goes to onSuccess, and
                        // the feedback event is logged without a failure reason.
                        if (AppUtils.isSpecialCode(submitFeedBackResponse.resultCode, submitFeedBackResponse.responseCode)) {
                            // call listener with sending message as string
                            listeners.onSuccess(AppUtils.firstValidOf(submitFeedBackResponse.msg, submitFeedBackResponse.responseDesc))
                            negativeFeedBackSubmittedEventLogs(FeedbackEventKeys.successEventName(), feedBack, issue, false)
                            AnalyticsLogger.logRequestEvent(currentResultCode, AnalyticsParams.successStatus(), AnalyticsParams.successMessage(), ScreenNames.feedbackScreen,AnalyticsParams.userIdentifier(), "general/hash/submitfeedback","jazzecare/1.0.0/submitfeedback","")
                        } else {
                            // Server-side failure: the reply's own message is shown to the user
                            // instead of the generic network text.
                            val errorMessage = AppUtils.firstValidOf(submitFeedBackResponse.msg, submitFeedBackResponse.responseDesc)
                            listeners.onFailed(errorMessage)

                            // An empty message leaves out the reason argument, so the event
                            // records "-" rather than an empty reason.
                            if (AppUtils.isNotEmptyString(errorMessage)) {
                                negativeFeedBackSubmittedEventLogs(FeedbackEventKeys.failureEventName(), feedBack, issue, true, errorMessage)
                            } else {
                                negativeFeedBackSubmittedEventLogs(FeedbackEventKeys.failureEventName(), feedBack, issue, true)
                            }
                            AnalyticsLogger.logRequestEvent(currentResultCode, AnalyticsParams.failureStatus(), errorMsg, ScreenNames.feedbackScreen,AnalyticsParams.userIdentifier(), "general/hash/submitfeedback","jazzecare/1.0.0/submitfeedback","")
                        }
                    } else {
                        listeners.onFailed(context.getString(R.string.error_msg_network))
                    }

                }, {
                    // Request errors come here together with the request that was sent. In RxJava,
                    // an exception thrown inside the success lambda above is also routed to this
                    // error lambda.
                    onApiLoadFailed(it, issue, feedBack, listeners, submitFeedBackRequest)
                })
            }
        } else {
            // if no internet connectivity
            listeners.onFailed(context.getString(R.string.error_msg_no_connectivity))
        }
    }
}
