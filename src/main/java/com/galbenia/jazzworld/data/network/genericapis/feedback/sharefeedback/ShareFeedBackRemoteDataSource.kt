/*
 * Fetches the list of feedback issues for a dropdown and reports the outcome to a
 * ShareFeedBackListeners callback. requestGetIssuesList first reads a remotely resolved safe-mode
 * config and, when it is on, answers from bundled JSON with no network call. Otherwise it checks
 * connectivity, builds a request (signed when MSA is enabled) and calls the API through RxJava.
 * The raw body is parsed and passed through msaResponseHashMatch, which verifies the signature and
 * fills data from dataString, before it goes to success or failure handling. Transport errors go
 * to onApiLoadFailed, and each outcome logs an analytics request event.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.appmodels.sharefeebback.request.GetIssuesRequest
import com.galbenia.jazzworld.appmodels.sharefeebback.response.Data
import com.galbenia.jazzworld.appmodels.sharefeebback.response.GetIssuesResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPIFeedbackDropDownEn
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPIFeedbackDropDownUr
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import javax.inject.Inject
import json.JsonMapper
import locale.LanguageHelper
import okhttp3.ResponseBody
import retrofit2.HttpException
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers as IoScheduler
import app.util.AppLogger
import app.util.AppUtils
import app.util.resolveApiCacheTime
import app.util.resolveEndpoint

/**
 * Keeps only the injected Context, used for language, connectivity, string resources and header
 * building, so nothing carries over from one request to the next.
 */
class ShareFeedBackRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * timeStamp must be the same value later passed to msaResponseHashMatch, because the response
     * signature is checked against it.
     */
    private fun createGetComplainRequest(timeStamp: String): GetIssuesRequest {

        val getIssuesRequest =
            GetIssuesRequest(LanguageHelper.getLanguage(context))

        // Non-MSA requests go out with only the language and no root headers.
        getIssuesRequest.requestHeaders = null
        if (AppUtils.isMsaEnabled()) {
            getIssuesRequest.requestHeaders = (
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            )
            getIssuesRequest.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(getIssuesRequest)
            // The signature covers the fully populated request, so headers and timestamp have to
            // be set before this call.
            val configHashValue = AppUtils.signPayload(getIssuesRequest, getIssuesRequest.timeStamp.toString())

            // MSA mode sends only the serialized request and its signature
            val hashGetIssuesRequest =
                GetIssuesRequest()
            hashGetIssuesRequest.requestConfig = configHashValue
            hashGetIssuesRequest.requestString = requestString
            return hashGetIssuesRequest
        }
        return getIssuesRequest
    }


    @SuppressLint("CheckResult")
    fun requestGetIssuesList(listener: ShareFeedBackListeners) {

        // Only the first component of the resolved pair is used here; a null config means the live
        // API path is taken.
        val apiCallsSafeModeConfig: ApiCallsSafeMode? =
            resolveApiCacheTime(
                "general/hash/get/feedbackdropdown", CacheUtils.CacheTime.TIME_1_MINUTES
            ).component1()
        // Safe mode serves the bundled dropdown data instead of calling the API
        if (apiCallsSafeModeConfig?.safeMode.equals("1", false)) {

            val stubKey =
                if (LanguageHelper.isEnglish(context)) stubAPIFeedbackDropDownEn() else stubAPIFeedbackDropDownUr()
            // Picks the alternative stub source when noHardCodedVersions contains the listed
            // entry, compared case-insensitively.
            val stubKey1 = ((apiCallsSafeModeConfig != null) && apiCallsSafeModeConfig.noHardCodedVersions
                ?.contains("3.3.4.2", true) == true)
            val stubKey2 = ""

            val jsonStringEx: String = if (stubKey1) stubKey2 else stubKey

            // A parse failure gives null data, yet onSuccess is still called below, so listeners
            // can receive a response whose data is null.
            val dashboardResponse: Data? = try {
                JsonMapper.GsonBuilderHelper().build().adapter(Data::class.java).fromJson(jsonStringEx)
            } catch (e: java.lang.Exception) {
                null
            }
            AppLogger.log(
                "safeMode",
                "stubKey stubLocalFeedbackDropdown noHardCodedVersions($apiCallsSafeModeConfig) $stubKey1 stub value from LOCAL => $dashboardResponse"
            )
            listener.onSuccess(
                GetIssuesResponse(
                    data = dashboardResponse
                )
            )

            // Safe mode returns before the connectivity check, so bundled data is served even when
            // offline.
            return
        }


        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onFailed(context.getString(R.string.error_msg_no_connectivity))
            return
        }
        // One of the two paths is chosen by resolveEndpoint; analytics below logs both paths
        // either way.
        val endPoint = resolveEndpoint(
            "jazzecare/1.0.0/getfeedbackdropdown",
            "general/hash/get/feedbackdropdown"
        )

        // Captured once so the same value both signs the request and verifies the response.
        val timeStamp = System.currentTimeMillis().toString()
        val observable = ApiClient.getNewApiClientInstance().serverAPI.getComplaintDropdownList(
            endPoint,
            createGetComplainRequest(timeStamp)
        ).compose(
            ObservableTransformer<ResponseBody, ResponseBody> { upstream ->
                upstream.subscribeOn(IoScheduler.io()).observeOn(AndroidSchedulers.mainThread())
            }
        )

        // The returned Disposable is not kept, which is why the method carries
        // @SuppressLint("CheckResult").
        observable.subscribe(
            { response ->
                val jsonStringResponse = response.string()
                val getIssuesResponse = try {
                    JsonMapper.GsonBuilderHelper().build()
                        .adapter(GetIssuesResponse::class.java).fromJson(jsonStringResponse)
                } catch (e: java.lang.Exception) {
                    null
                }
                // Combines resultCode and responseCode because the API can report its status in
                // either field.
                val finalResultCode = AppUtils.firstNonEmpty(
                    getIssuesResponse?.resultCode,
                    getIssuesResponse?.responseCode
                )
                val finalErrorMsg = AppUtils.firstValidOf(
                    getIssuesResponse?.msg,
                    getIssuesResponse?.responseDesc
                )
                // The hash check runs first because under MSA it is what fills
                // getIssuesResponse.data from dataString. If MSA is off it returns true at once
                // and data stays as the JSON parse left it.
                if (!msaResponseHashMatch(
                        jsonStringResponse,
                        getIssuesResponse!!,
                        finalResultCode,
                        finalErrorMsg,
                        timeStamp
                    )
                ) {
                    listener.onFailed(context.getString(R.string.error_msg_network))
                } else if (AppUtils.isSpecialCode(getIssuesResponse.resultCode, getIssuesResponse.responseCode)) {
                    loadNetworkDataSuccess(getIssuesResponse, finalResultCode, listener)
                } else {
                    // Any other code reports the server's own message, taken from msg and then
                    // responseDesc.
                    listener.onFailed(AppUtils.firstValidOf(getIssuesResponse.msg, getIssuesResponse.responseDesc))
                    Analytics.logRequestEvent(
                        finalResultCode, AnalyticsParams.failureStatus(),
                        finalErrorMsg,
                        ScreenNames.currentScreen(),
                        AnalyticsParams.requestType(),
                        "general/hash/get/feedbackdropdown", "jazzecare/1.0.0/getfeedbackdropdown", ""
                    )
                }
            }, { error ->
                onApiLoadFailed(error, listener)
            }
        )
    }

    private fun loadNetworkDataSuccess(
        getIssuesResponse: GetIssuesResponse,
        finalResultCode: String,
        listener: ShareFeedBackListeners
    ) {
        // onSuccess fires only when the issues list has at least one entry, while the success
        // event below is logged in every case.
        if (getIssuesResponse.data != null) {
            if (getIssuesResponse.data?.issuesList != null && getIssuesResponse.data?.issuesList!!.size > 0) {
                listener.onSuccess(getIssuesResponse)
            }
        }
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.successStatus(),
            AnalyticsParams.successMessage(),
            ScreenNames.currentScreen(),
            AnalyticsParams.requestType(),
            "general/hash/get/feedbackdropdown", "jazzecare/1.0.0/getfeedbackdropdown", ""
        )
    }

    /**
     * Returns true when MSA is off, or when the result code is not a special case and the
     * response signature verifies; it also fills or clears getIssuesResponse.data as a side
     * effect.
     */
    private fun msaResponseHashMatch(
        jsonStringResponse: String,
        getIssuesResponse: GetIssuesResponse,
        finalResultCode: String,
        finalErrorMsg: String,
        timeStamp: String
    ): Boolean {
        // With MSA off, this whole block is skipped and the response counts as matched.
        if (AppUtils.isMsaEnabled()) {
            // Codes flagged by ApiSpecialCases are handed to generalAPiUseCase, and the call is
            // treated as a failure before the signature is checked.
            if (ApiSpecialCases.isResultCodeMatch(getIssuesResponse.resultCode, getIssuesResponse.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    getIssuesResponse.resultCode,
                    getIssuesResponse.responseCode,
                    AppUtils.firstValidOf(getIssuesResponse.msg, getIssuesResponse.responseDesc)
                )
                Analytics.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.failureStatus(),
                    finalErrorMsg,
                    ScreenNames.currentScreen(),
                    AnalyticsParams.requestType(),
                    "general/hash/get/feedbackdropdown", "jazzecare/1.0.0/getfeedbackdropdown", ""
                )
                // Data is cleared so that no payload from an unaccepted response is left on the
                // object.
                getIssuesResponse.data = null
                return false
            } else if (AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                // Under MSA the payload arrives as the JSON string dataString, and it is decoded
                // only after the signature verifies. A missing or malformed dataString leaves data
                // null, but the method still returns true.
                val dashboardResponse: Data? = try {
                    if (getIssuesResponse.dataString != null)
                        JsonMapper.GsonBuilderHelper().build().adapter(Data::class.java)
                            .fromJson(getIssuesResponse.dataString)
                    else null
                } catch (e: java.lang.Exception) {
                    null
                }

                getIssuesResponse.data = dashboardResponse
                return true
            } else {
                // A failed signature check is passed to MsaAPIsResponseHandler, and the listener
                // then gets the generic network error from the caller.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.failureStatus(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames.currentScreen(),
                    AnalyticsParams.requestType(),
                    "general/hash/get/feedbackdropdown", "jazzecare/1.0.0/getfeedbackdropdown", ""
                )
                getIssuesResponse.data = null
                return false
            }
        }
        return true
    }

    private fun onApiLoadFailed(error: Throwable?, listener: ShareFeedBackListeners) {
        // The try covers error-body parsing, so a malformed 417 body falls through to the generic
        // message in the catch.
        try {
            // HTTP 417 carries a GetIssuesResponse-shaped body, so the server's msg or
            // responseDesc is relayed to the user.
            if (error is HttpException && error.code() == 417) {
                // A missing error body makes the parse yield null, and both message fields are
                // then passed as null.
                val errorBody: GetIssuesResponse? =
                    Gson().fromJson(error.response()?.errorBody()?.charStream(),
                        object : TypeToken<GetIssuesResponse>() {
                        }.type
                    )
                listener.onFailed(
                    AppUtils.firstValidOf(
                        errorBody?.msg,
                        errorBody?.responseDesc
                    )
                )
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.failureStatus(),
                    errorBody?.responseDesc,
                    ScreenNames.currentScreen(),
                    AnalyticsParams.requestType(),
                    "general/hash/get/feedbackdropdown", "jazzecare/1.0.0/getfeedbackdropdown", ""
                )
            } else if (context != null && error is HttpException) {
                // Other HTTP errors append the formatted status code to the generic text. For
                // example, a 500 gives error_msg_network followed by error_code_foramt filled with
                // 500.
                listener.onFailed(context.getString(R.string.error_msg_network) + context.getString(
                    R.string.error_code_foramt,
                    error.code()
                ))
                Analytics.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.failureStatus(),
                    error.message.toString(),
                    ScreenNames.currentScreen(),
                    AnalyticsParams.requestType(),
                    "general/hash/get/feedbackdropdown", "jazzecare/1.0.0/getfeedbackdropdown", ""
                )
            } else {
                // Non-HTTP failures such as IO errors, and a null error, all end up here with the
                // generic message and a logged code of "404".
                listener.onFailed(context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.failureStatus(),
                    error?.message.toString(),
                    ScreenNames.currentScreen(),
                    AnalyticsParams.requestType(),
                    "general/hash/get/feedbackdropdown", "jazzecare/1.0.0/getfeedbackdropdown", ""
                )
            }
        } catch (e: Exception) {
            // Any exception thrown while handling the error still produces exactly one onFailed
            // call, so the listener always hears back.
            listener.onFailed(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.failureStatus(),
                context.getString(R.string.error_msg_network),
                ScreenNames.currentScreen(),
                AnalyticsParams.requestType(),
                "general/hash/get/feedbackdropdown", "jazzecare/1.0.0/getfeedbackdropdown", ""
            )
        }
    }
}
