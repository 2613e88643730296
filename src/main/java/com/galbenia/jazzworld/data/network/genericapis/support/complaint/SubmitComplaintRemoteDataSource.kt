/*
 * Submits a complaint to a remote endpoint and reports the outcome to a caller-supplied listener,
 * logging each outcome to analytics. requestSubmitComplaint checks connectivity and builds the
 * body through createSubmitComplaintApiRequest, which may sign it. It then subscribes on the IO
 * scheduler, with results delivered on the main thread. The body is parsed with Moshi,
 * msaResponseHashMatch decides whether it may be used, and the result code then picks the success
 * or failure callback. Transport errors go to onApiLoadFailed instead. The timestamp used for
 * signing the request is the same one later used to verify the response, so both steps must share
 * one call's value.
 */
package com.galbenia.jazzworld.data.network.genericapis.support.complaint

import android.annotation.SuppressLint
import android.content.Context

import app.analytics.Analytics
import app.analytics.AnalyticsParams

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitCompaintResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import javax.inject.Inject

import locale.LanguageHelper

import okhttp3.ResponseBody

import retrofit2.HttpException

import app.util.ApiHelper
import app.util.AppUtils

import java.lang.reflect.Type

class SubmitComplaintRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Results arrive through these callbacks. The no-connectivity failure is delivered
     * synchronously on the calling thread; every other callback runs on the main thread through
     * observeOn.
     */
    interface OnSubmitComplaintListener {
        fun onSubmitComplaintSuccess(responseMessage: String)
        fun onSubmitComplaintFailure(failureMessage: String)
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe below is not kept, so
     * the request cannot be cancelled from this class.
     */
    @SuppressLint("CheckResult")
    fun requestSubmitComplaint(submitComplaintObject: SubmitComplaintApiRequest, callingScreenName: String,listener: OnSubmitComplaintListener) {
        // Without network no request is built or sent, and no analytics event is logged for this
        // case.
        if (!(AppUtils.isNetworkAvailable(context))) {
            listener.onSubmitComplaintFailure(context.getString(R.string.error_msg_no_connectivity));
            return
        }

        // This single value is written into the signed request and later passed to
        // verifyResponseSignature, so the response is checked against the same timestamp the
        // request carried.
        val timeStamp = System.currentTimeMillis().toString()
        // ApiHelper chooses one of two paths. Both path strings are passed to every analytics
        // event below, whichever one is used.
        val apiEndpoint = ApiHelper.resolveEndpoint("jazzecare/1.0.0/submitcomplain", "complainmanagement/submitcomplain")
        val submitComplaintApiRequest = createSubmitComplaintApiRequest(submitComplaintObject, timeStamp)
        val observable = ApiClient.getNewApiClientInstance().getServerAPI().getSubmitComplaint(apiEndpoint, submitComplaintApiRequest)
            .compose { upstream ->
                upstream.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            }

        observable.subscribe({ responseBody: ResponseBody ->
            val jsonStringResponse = responseBody.string()

            // If parsing throws, result stays null and every result?. access below yields null.
            // The raw JSON is still handed to msaResponseHashMatch.
            var result: SubmitCompaintResponse? = null
            try {
                result = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(SubmitCompaintResponse::class.java)
                    .fromJson(jsonStringResponse)!!
            } catch (e: Exception) {
                // parsing failed
            }
            // resultCode is passed first and responseCode second, so the response can carry its
            // code under either field name.
            val finalResultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
            val finalErrorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)

            // When this check fails, msaResponseHashMatch may already have run its own handling
            // and logged analytics. The listener still gets a generic network error afterwards.
            if (!msaResponseHashMatch(
                    result,
                    jsonStringResponse,
                    finalResultCode,
                    finalErrorMsg,
                    timeStamp,
                    callingScreenName,
                    listener
                )
            ) {
                listener.onSubmitComplaintFailure(context.getString(R.string.error_msg_network))
                return@subscribe
            }

            // The same two code fields decide success here. Any code that is not special,
            // including a missing one, takes the failure branch.
            val isSpecialCode = AppUtils.isSpecialCode(result?.resultCode, result?.responseCode)

            // A special code counts as success; the listener is called even when the message is
            // empty, so the caller always gets a callback.
            if (isSpecialCode) {
                val successMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                // Both branches report success, and an empty message becomes "". Only the message
                // text differs between them.
                if (AppUtils.isNotEmptyString(successMsg)) {
                    listener.onSubmitComplaintSuccess(successMsg)
                } else {
                    listener.onSubmitComplaintSuccess("")
                }

                Analytics.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.successStatus(),
                    AnalyticsParams.successMessage(),
                    callingScreenName,
                    AnalyticsParams.apiEventCategory(),
                    "complainmanagement/submitcomplain",
                    "jazzecare/1.0.0/submitcomplain", ""
                )
            } else {
                // handleStatusCode1001 runs with both code fields before the listener is told of
                // the failure.
                AppUtils.handleStatusCode1001(result?.resultCode, result?.responseCode)
                AppUtils.firstValidOf(result?.msg, result?.responseDesc).let {
                    // A non-empty server message is passed through as is. Otherwise a fixed
                    // fallback text is chosen by the app language.
                    if (AppUtils.isNotEmptyString(it)) {
                        listener.onSubmitComplaintFailure(it)
                    } else {
                        // Urdu gets the Urdu message
                        if (LanguageHelper.isUrdu(context)) {
                            listener.onSubmitComplaintFailure("\u0627\u0628\u06be\u06cc \u0631\u0633\u0627\u0626\u06cc \u0645\u0645\u06a9\u0646 \u0646\u06c1\u06cc\u06ba \u0628\u0631\u0627\u0626\u06d2 \u0645\u06c1\u0631\u0628\u0627\u0646\u06cc \u06a9\u0686\u06be \u062f\u06cc\u0631 \u0628\u0639\u062f \u062f\u0648\u0628\u0627\u0631\u06c1 \u06a9\u0648\u0634\u0634 \u06a9\u06cc\u062c\u0626\u06d2")
                        } else {
                            listener.onSubmitComplaintFailure("There seems to be a problem, please try again in a few minutes.")
                        }
                    }
                }

                Analytics.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.failureStatus(),
                    finalErrorMsg,
                    callingScreenName,
                    AnalyticsParams.apiEventCategory(),
                    "complainmanagement/submitcomplain",
                    "jazzecare/1.0.0/submitcomplain",
                    ""
                )
            }
        }) { throwable: Throwable ->
            onApiLoadFailed(throwable, callingScreenName,listener)
        }
    }

    /**
     * Copies the nine caller fields into a fresh request. When secure requests are enabled, it
     * adds root headers and the timestamp, serializes the request to JSON, and signs it. The
     * caller then sends an empty request that carries only the output of signPayload in
     * requestConfig and the JSON in requestString. Otherwise the plain copy is sent.
     */
    private fun createSubmitComplaintApiRequest(
        submitComplaintObject: SubmitComplaintApiRequest,
        timeStamp: String
    ): SubmitComplaintApiRequest {
        val submitComplaintApiRequest =
            SubmitComplaintApiRequest(
                submitComplaintObject.summary,
                submitComplaintObject.area,
                submitComplaintObject.offerType,
                submitComplaintObject.detailedDescription,
                submitComplaintObject.subArea,
                submitComplaintObject.type,
                submitComplaintObject.msisdn,
                submitComplaintObject.taskCode,
                submitComplaintObject.title
            )
        // Headers and timestamp are set before toJsonString and signPayload, so both the
        // serialized string and the signature include them.
        return if (AppUtils.isSecureRequestEnabled()) {
            submitComplaintApiRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            submitComplaintApiRequest.timeStamp = timeStamp

            val headersData: String = AppUtils.toJsonString(submitComplaintApiRequest)
            val requestConfig: String? =
                AppUtils.signPayload(submitComplaintApiRequest, "${submitComplaintApiRequest.timeStamp}")

            SubmitComplaintApiRequest().also {
                it.requestConfig = requestConfig
                it.requestString = headersData
            }
        } else {
            submitComplaintApiRequest
        }
    }

    /**
     * Returns true only when three things hold: the body passes isValidDataJson, its codes are not
     * matched by ApiSpecialCases, and the response signature verifies against timeStamp. The
     * invalid-JSON path returns false without logging anything, leaving the failure callback to
     * the caller.
     */
    private fun msaResponseHashMatch(
        result: SubmitCompaintResponse?,
        jsonStringResponse: String,
        finalResultCode: String,
        finalErrorMsg: String,
        timeStamp: String,
        callingScreenName: String,
        listener: OnSubmitComplaintListener
    ): Boolean {
        if (!AppUtils.isValidDataJson(jsonStringResponse))
            return false

        val resultCodeFound = ApiSpecialCases.isResultCodeMatch(result?.resultCode, result?.responseCode)
        if (resultCodeFound) {
            // A matched special case is handed to generalAPiUseCase with the best available
            // message. The method still returns false, so the caller also sends its generic
            // network error.
            ApiSpecialCases.generalAPiUseCase(
                context, result?.resultCode,
                result?.responseCode,
                AppUtils.firstValidOf(result?.msg, result?.responseDesc)
            )

            Analytics.logRequestEvent(
                finalResultCode,
                AnalyticsParams.failureStatus(),
                finalErrorMsg,
                callingScreenName,
                AnalyticsParams.apiEventCategory(),
                "complainmanagement/submitcomplain",
                "jazzecare/1.0.0/submitcomplain",
                ""
            )

            return false
        } else {
            // Verification uses the raw response string rather than the parsed object, so it works
            // even when Moshi parsing failed.
            val responseVerified = AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)
            if (!responseVerified) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                // The logged code is the fixed "444" with MSA_HASH_NOT_MATCHED, not the server's
                // code, since the body is not trusted at this point.
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.failureStatus(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    callingScreenName,
                    AnalyticsParams.apiEventCategory(),
                    "complainmanagement/submitcomplain",
                    "jazzecare/1.0.0/submitcomplain",
                    ""
                )

                return false
            }
            return true
        }
    }


    /**
     * Turns a transport error into one failure callback and one analytics event. Any exception
     * raised while doing so falls through to the catch block, which reports a generic message.
     */
    private fun onApiLoadFailed(error: Throwable, callingScreenName:String,listener: OnSubmitComplaintListener) {
        try {
            // For HTTP 417 the error body is parsed with Gson into the same response type, and its
            // responseDesc is shown when present.
            if (error is HttpException && error.code() == 417) {
                val purchasedPackagesApiErrorType: Type =
                    object : TypeToken<SubmitCompaintResponse?>() {}.type

                val apiErrorResponse: SubmitCompaintResponse? =
                    Gson().fromJson<SubmitCompaintResponse?>(error.response()?.errorBody()?.charStream(),
                        purchasedPackagesApiErrorType
                    )
                if (AppUtils.isNotEmptyString(apiErrorResponse?.responseDesc)) {
                    // The non-null assertion relies on the check above having found a non-empty
                    // description.
                    listener.onSubmitComplaintFailure(apiErrorResponse?.responseDesc!!)
                } else {
                    listener.onSubmitComplaintFailure(context.getString(R.string.error_msg_network))
                }

                // The description is logged even when it is null or empty, while the listener got
                // the generic message.
                Analytics.logRequestEvent(
                    "${error.code()}",
                    AnalyticsParams.failureStatus(),
                    apiErrorResponse?.responseDesc,
                    callingScreenName,
                    AnalyticsParams.apiEventCategory(),
                    "complainmanagement/submitcomplain",
                    "jazzecare/1.0.0/submitcomplain",
                    ""
                )

            } else {
                // The message is the network error text followed by the formatted status code, for
                // example the code 500 for a server error. A throwable that is not an
                // HttpException makes this cast throw, so the catch block reports it instead.
                listener.onSubmitComplaintFailure(
                    context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, (error as HttpException).code())
                )

                Analytics.logRequestEvent(
                    "${error.code()}",
                    AnalyticsParams.failureStatus(),
                    error.message.toString(),
                    callingScreenName,
                    AnalyticsParams.apiEventCategory(),
                    "complainmanagement/submitcomplain",
                    "jazzecare/1.0.0/submitcomplain",
                    ""
                )
            }
        }catch (e:Exception){
            // This covers both Gson failures on a 417 body and non-HTTP errors. Each is logged
            // with the fixed code "404" and the generic message, whatever the real cause was.
            listener.onSubmitComplaintFailure(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.failureStatus(),
                context.getString(R.string.error_msg_network),
                callingScreenName,
                AnalyticsParams.apiEventCategory(),
                "complainmanagement/submitcomplain",
                "jazzecare/1.0.0/submitcomplain",
                ""
            )
        }
    }

}
