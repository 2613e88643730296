/*
 * Submits a user's feedback rating to the server and reports the outcome to a
 * FeedBackRemoteListeners callback. requestSubmitRating checks connectivity and a safe-mode flag,
 * builds the body with createSubmitRatingRequest (signed when signing is enabled) and subscribes
 * on the IO scheduler, with results delivered on the main thread. A response body is parsed with
 * Moshi and must pass msaResponseHashMatch before it is split into success or failure, while
 * stream errors go to onApiLoadFailed. Most outcomes also log an analytics request event, and
 * several dispatch a named feedback event through shareFeedBackEventLogs.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.FeedbackEventKeys
import app.analytics.ScreenNames
import app.util.AppLogger
import app.util.AppUtils
import app.util.resolveApiCacheTime
import app.util.resolveEndpoint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.appmodels.feedbackrating.request.SubmitRatingRequest
import com.galbenia.jazzworld.appmodels.feedbackrating.response.SubmitRatingResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import java.lang.reflect.Type
import javax.inject.Inject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The Context supplies the device id, resource strings, connectivity checks and root request
 * headers; the only other state is the latest subscription.
 */
class FeedBackRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Reassigned by every requestSubmitRating call, so it holds only the most recent submission;
     * reading it before the first call throws because it is lateinit.
     */
    lateinit var disposable: Disposable

    private fun createSubmitRatingRequest(
        feedBack: String,
        emojiValue: String,
        rating: String,
        timeStamp: String
    ): SubmitRatingRequest {
        // Parent user data may be null, in which case type, network and packageInfo are all sent
        // as empty strings.
        val userSDKArch = DataManager.getInstance().getParentUserData()
        val userNetwork = userSDKArch?.network ?: ""
        val userType =
            userSDKArch?.type ?: ""
        val userPackageInfo =
            userSDKArch?.packageInfo ?: ""
        val submitRatingRequest =
            SubmitRatingRequest(
                AppUtils.getDeviceId(context), userType,
                userNetwork, feedBack, emojiValue, rating, userPackageInfo, ""
            )
        // Unsigned requests go out with no headers at all.
        submitRatingRequest.requestHeaders = null
        // When signing is on, the payload is sent as a signed string inside an otherwise empty request
        if (AppUtils.isSigningEnabled()) {
            // Headers and timestamp are set before serialising, so both end up inside strPayload
            // and are covered by the signature.
            submitRatingRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            submitRatingRequest.timeStamp = timeStamp
            val strPayload = AppUtils.toJsonString(submitRatingRequest)
            // The signature is built from the request and the same timeStamp that
            // msaResponseHashMatch later uses to verify the reply.
            val generateSignature =
                AppUtils.signPayload(submitRatingRequest, submitRatingRequest.timeStamp.toString())
            val submitSignedSubmitRatingRequest =
                SubmitRatingRequest()
            submitSignedSubmitRatingRequest.requestConfig = generateSignature
            submitSignedSubmitRatingRequest.requestString = strPayload
            return submitSignedSubmitRatingRequest
        }
        return submitRatingRequest
    }

    // Returns true for a valid, correctly signed response, whatever its result code
    private fun msaResponseHashMatch(
        jsonStringResponse: String,
        submitRatingResponse: SubmitRatingResponse,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String
    ): Boolean {
        // A body that is not valid JSON returns false with nothing logged, and the caller shows
        // the generic network error.
        if (AppUtils.isValidDataJson(jsonStringResponse)) {
            // Result codes matched here are handed to ApiSpecialCases with the first valid of
            // msg/responseDesc, logged as an error, and still make this method return false.
            if (ApiSpecialCases.isResultCodeMatch(
                    submitRatingResponse.resultCode, submitRatingResponse.responseCode
                )
            ) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    submitRatingResponse.resultCode,
                    submitRatingResponse.responseCode,
                    AppUtils.firstValidOf(submitRatingResponse.msg, submitRatingResponse.responseDesc)
                )
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getErrorCategory(),
                    finalErrorMsg,
                    ScreenNames.getFeedbackScreen(),
                    AnalyticsParams.getRequestSource(),
                    "general/hash/get/submitrating",
                    "jazzecare/1.0.0/submitrating",
                    ""
                )
                return false
            }
            // Verification uses the request's timeStamp; a mismatch notifies
            // MsaAPIsResponseHandler and is logged under code "444" with MSA_HASH_NOT_MATCHED.
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.getErrorCategory(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames.getFeedbackScreen(),
                    AnalyticsParams.getRequestSource(),
                    "general/hash/get/submitrating",
                    "jazzecare/1.0.0/submitrating",
                    ""
                )
                return false
            }
            return true
        }
        return false
    }

    /**
     * Entry point for a submission; every result reaches the caller through listeners on the main
     * thread, or synchronously when offline or in safe mode.
     */
    fun requestSubmitRating(
        feedBack: String,
        emojiValue: String, rating: String, listeners: FeedBackRemoteListeners
    ) {
        // Offline calls fail at once with the no-connectivity message, with no request and no
        // analytics event.
        if (AppUtils.isNetworkAvailable(context)) {
            val safeMode =
                resolveApiCacheTime(
                    "general/hash/get/submitrating",
                    CacheUtils.CacheTime.TIME_1_MINUTES
                )
            val response = safeMode.first
            // Only the exact value "1" blocks the call; a null config or null safeMode compares
            // unequal and the request proceeds.
            if (response?.safeMode.equals("1")) {
                AppLogger.log(
                    "safeMode",
                    "return endpoint -> general/hash/get/submitrating safe mode-> " + response?.safeMode
                )
                listeners.feedBackRemoteFailed(context.getString(R.string.error_msg_network))
                return
            }
            // The same two path strings tag every analytics event logged for this request.
            val endPoint = resolveEndpoint(
                "jazzecare/1.0.0/submitrating",
                "general/hash/get/submitrating"
            )
            // One timestamp per submission, shared by request signing and response verification.
            val timeStamp = System.currentTimeMillis().toString()
            val apiSubmitRatingRequest =
                createSubmitRatingRequest(feedBack, emojiValue, rating, timeStamp)
            // Unsigned copy with blank user fields, used only for feedback events, so emoji,
            // rating and feedback can be read even when the sent request is the signed wrapper
            // whose own fields are empty.
            val createSubmitRatingRequest = SubmitRatingRequest(
                AppUtils.getDeviceId(context), "", "", feedBack, emojiValue, rating, "", ""
            )
            // Network work runs on Schedulers.io() and both subscribe lambdas run on the Android
            // main thread.
            disposable = ApiClient.getNewApiClientInstance().getServerAPI()
                .getSubmitRatingResponse(endPoint, apiSubmitRatingRequest)
                .compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                        return upstream.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    }
                }).subscribe(
                    { responseBody: ResponseBody ->
                        val jsonString = responseBody.string()
                        // Any Moshi failure is swallowed, leaving the response null.
                        var submitRatingResponse: SubmitRatingResponse? = null
                        try {
                            submitRatingResponse =
                                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SubmitRatingResponse::class.java).fromJson(jsonString)
                        } catch (ignore: Exception) {
                        }
                        // finalResultCode and finalErrorMsg are computed before the signature
                        // check because msaResponseHashMatch logs them on a special result code.
                        val finalResultCode =
                            AppUtils.firstNonEmpty(
                                submitRatingResponse?.resultCode,
                                submitRatingResponse?.responseCode
                            )
                        val finalErrorMsg =
                            AppUtils.firstValidOf(submitRatingResponse?.msg, submitRatingResponse?.responseDesc)
                        // The signature check runs before any result code is trusted, so an
                        // unsigned or tampered reply never reaches the success branch.
                        if (!msaResponseHashMatch(
                                jsonString,
                                submitRatingResponse!!,
                                finalResultCode,
                                finalErrorMsg,
                                timeStamp
                            )
                        ) {
                            listeners.feedBackRemoteFailed(context.getString(R.string.error_msg_network))
                            return@subscribe
                        }
                        // Codes accepted by AppUtils.isSpecialCode are the success path; the
                        // listener receives the server's msg, or responseDesc when msg is not
                        // valid.
                        if (AppUtils.isSpecialCode(
                                submitRatingResponse.resultCode,
                                submitRatingResponse.responseCode
                            )
                        ) {
                            listeners.feedBackRemoteSuccess(
                                AppUtils.firstValidOf(
                                    submitRatingResponse.msg,
                                    submitRatingResponse.responseDesc
                                )
                            )
                            // Success events carry no failure-reason key, so the "-" passed here
                            // is not stored.
                            shareFeedBackEventLogs(
                                FeedbackEventKeys.successEventName(), createSubmitRatingRequest, false, "-"
                            )
                            AnalyticsLogger.logRequestEvent(
                                finalResultCode,
                                AnalyticsParams.getSuccessCategory(),
                                AnalyticsParams.getSuccessMessage(),
                                ScreenNames.getFeedbackScreen(),
                                AnalyticsParams.getRequestSource(),
                                "general/hash/get/submitrating",
                                "jazzecare/1.0.0/submitrating",
                                ""
                            )
                        } else {
                            // Any other code is a failure and the server's own message is shown to
                            // the user.
                            val finalErrorMsg2 =
                                AppUtils.firstValidOf(
                                    submitRatingResponse.msg,
                                    submitRatingResponse.responseDesc
                                )
                            listeners.feedBackRemoteFailed(finalErrorMsg2)
                            // An empty server message is recorded as "-" in the feedback event so
                            // the failure-reason key is never blank.
                            if (AppUtils.isNotEmptyString(finalErrorMsg2)) {
                                shareFeedBackEventLogs(
                                    FeedbackEventKeys.failureEventName(), createSubmitRatingRequest, true, finalErrorMsg2
                                )
                            } else {
                                shareFeedBackEventLogs(
                                    FeedbackEventKeys.failureEventName(), createSubmitRatingRequest, true, "-"
                                )
                            }
                            AnalyticsLogger.logRequestEvent(
                                finalResultCode,
                                AnalyticsParams.getErrorCategory(),
                                finalErrorMsg,
                                ScreenNames.getFeedbackScreen(),
                                AnalyticsParams.getRequestSource(),
                                "general/hash/get/submitrating",
                                "jazzecare/1.0.0/submitrating",
                                ""
                            )
                        }
                    }
                ) { error: Throwable -> onApiLoadFailed(error, listeners, createSubmitRatingRequest) }
        } else {
            listeners.feedBackRemoteFailed(context.getString(R.string.error_msg_no_connectivity))
        }
    }

    /**
     * Handles errors from the request stream, reporting one of three outcomes: a 417 with its body
     * message, any other HTTP code with a formatted code suffix, or a generic network error.
     */
    private fun onApiLoadFailed(
        error: Throwable,
        feedBackRemoteListeners: FeedBackRemoteListeners,
        request: SubmitRatingRequest
    ) {
        if (error is HttpException) {
            val exception: HttpException = error
            // 417 carries a response body with the error message
            if (exception.code() == 417) {
                val submitRatingResponse: SubmitRatingResponse?
                val type: Type =
                    object : TypeToken<SubmitRatingResponse?>() {}.type
                // A null error body or unreadable JSON gives a null response, and the listener
                // then gets firstValidOf of two nulls.
                submitRatingResponse = try {
                    Gson().fromJson<SubmitRatingResponse?>(
                        exception.response()?.errorBody()?.charStream(),
                        type
                    )
                } catch (e: Exception) {
                    null
                }
                feedBackRemoteListeners.feedBackRemoteFailed(
                    AppUtils.firstValidOf(submitRatingResponse?.msg, submitRatingResponse?.responseDesc)
                )
                // Only the 417 branch logs responseDesc and dispatches no feedback event.
                AnalyticsLogger.logRequestEvent(
                    exception.code().toString(),
                    AnalyticsParams.getErrorCategory(),
                    submitRatingResponse?.responseDesc,
                    ScreenNames.getFeedbackScreen(),
                    AnalyticsParams.getRequestSource(),
                    "general/hash/get/submitrating",
                    "jazzecare/1.0.0/submitrating",
                    ""
                )
                return
            }
        }
        // Exceptions thrown while reporting are caught below and turned into a generic network
        // failure.
        try {
            if (error is HttpException) {
                // For example, an HTTP 503 shows the network message followed by error_code_foramt
                // formatted with 503, and the analytics event records "503".
                feedBackRemoteListeners.feedBackRemoteFailed(
                    context.getString(R.string.error_msg_network) + context.getString(
                        R.string.error_code_foramt,
                        error.code()
                    )
                )
                shareFeedBackEventLogs(
                    FeedbackEventKeys.failureEventName(), request, true, context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getErrorCategory(),
                    error.message.toString(),
                    ScreenNames.getFeedbackScreen(),
                    AnalyticsParams.getRequestSource(),
                    "general/hash/get/submitrating",
                    "jazzecare/1.0.0/submitrating",
                    ""
                )
            } else {
                // Non-HTTP errors, such as an IOException from a failed connection, are logged
                // under "404" and dispatch no feedback event.
                feedBackRemoteListeners.feedBackRemoteFailed(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.getErrorCategory(),
                    error.message.toString(),
                    ScreenNames.getFeedbackScreen(),
                    AnalyticsParams.getRequestSource(),
                    "general/hash/get/submitrating",
                    "jazzecare/1.0.0/submitrating",
                    ""
                )
            }
        } catch (ex: Exception) {
            // The listener may be called here a second time if the exception came after the first
            // call in the try block.
            feedBackRemoteListeners.feedBackRemoteFailed(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.getErrorCategory(),
                context.getString(R.string.error_msg_network),
                ScreenNames.getFeedbackScreen(),
                AnalyticsParams.getRequestSource(),
                "general/hash/get/submitrating",
                "jazzecare/1.0.0/submitrating",
                ""
            )
            shareFeedBackEventLogs(
                FeedbackEventKeys.failureEventName(), request, true, context.getString(R.string.error_msg_network)
            )
        }
    }

    /**
     * Maps "1" to "Sad", "2" to "Neutral", "3" to "Happy", null to "Sad", and any other value to
     * lowercase "sad".
     */
    private fun returnEmojiValue(emojiCode: String?): String {
        if (emojiCode == null) {
            return "Sad"
        }
        return when (emojiCode) {
            "1" -> {
                "Sad"
            }
            "2" -> {
                "Neutral"
            }
            "3" -> {
                "Happy"
            }
            else -> {
                "sad"
            }
        }
    }

    /**
     * Builds the attribute map for one named feedback event from the plain request copy and sends
     * it through AnalyticsTracker.
     */
    fun shareFeedBackEventLogs(
        mainKey: String,
        submitRatingRequest: SubmitRatingRequest,
        isAddFailureReason: Boolean,
        failureReason: String = "-"
    ) {
        val dataMap = HashMap<String, String?>()
        dataMap[FeedbackEventKeys.emojiKey()] = returnEmojiValue(submitRatingRequest.emojiValue)
        dataMap[FeedbackEventKeys.ratingKey()] = submitRatingRequest.rating
        // Empty feedback text is recorded as "-".
        if (AppUtils.isNotEmptyString(submitRatingRequest.feedback)) {
            dataMap[FeedbackEventKeys.feedbackKey()] = submitRatingRequest.feedback
        } else {
            dataMap[FeedbackEventKeys.feedbackKey()] = "-"
        }
        // The failure-reason key is present only for failure events, so success events carry three
        // attributes and failure events four.
        if (isAddFailureReason) dataMap[FeedbackEventKeys.failureReasonKey()] = failureReason
        // An empty event name sends nothing, although the map is still built.
        if (AppUtils.isNotEmptyString(mainKey)) AnalyticsTracker.dispatchNamedEvent(
            mainKey,
            dataMap
        )
    }
}
