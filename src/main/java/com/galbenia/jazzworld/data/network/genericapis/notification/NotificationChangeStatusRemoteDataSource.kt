/*
 * Sends a request to change one notification's status and reports the outcome to a
 * NotificationChangelistner. requestToChangeNotificationStatus builds the request and signs it
 * when AppUtils.isMsaEnabled() is true, then subscribes to the Retrofit call. The raw body goes to
 * onApiSuccess along with the same timestamp used for signing. onApiSuccess parses the body,
 * handles special result codes and signature checks, then calls onSuccess or onFailure. Stream
 * errors go to onApiLoadFailed, which turns them into a failure message, and every path in both
 * handlers logs an analytics event.
 */
package com.galbenia.jazzworld.data.network.genericapis.notification

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.AppUtils
import app.util.resolveApiCacheTime
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.appmodels.notifications.request.NotificationsChangeStatusRequest
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsChangeStatusResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import javax.inject.Inject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Holds only the injected Context, which is used for the network check, request headers, error
 * strings and the special-case and hash-mismatch handlers; no state is kept between calls.
 */
class NotificationChangeStatusRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * The returned Disposable is not kept, which is why CheckResult is suppressed, so a request
     * cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun requestToChangeNotificationStatus(notificationId: String?, listner: NotificationChangelistner) {
        // Without a network the method returns silently, with no listener callback and no
        // analytics event.
        if (AppUtils.isNetworkAvailable(context)) {
            // If the resolved config is null, safeMode is null and null.equals("1") is false, so
            // the request still goes out.
            val timeToDelayRefreshApi = resolveApiCacheTime("push_notification/changenotificationstatus", CacheUtils.CacheTime.TIME_1_MINUTES).first
            // Skip the call while the API is in safe mode
            if (!timeToDelayRefreshApi?.safeMode.equals("1")) {
                // A missing DataManager instance, user data, network or type is sent as "".
                val networkReq: String = DataManager.instance?.getUserData()?.network ?: ""
                val typeReq: String = DataManager.instance?.getUserData()?.type ?: ""
                // Declared as var because the MSA branch below replaces this object with a new
                // wrapper.
                var request = NotificationsChangeStatusRequest(networkReq, typeReq, notificationId)

                // Captured once so the same value is signed into the request and later passed to
                // onApiSuccess, where AppUtils.verifyResponseSignature checks the response against
                // it.
                val timeStamp = System.currentTimeMillis().toString()
                // With MSA on, the request goes to the push_notification path as a serialized
                // string plus a signed payload; otherwise the plain request goes to the versioned
                // path.
                val changeNotificationStatusApiEndpoint: String = if (AppUtils.isMsaEnabled()) {
                    request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                    // network and type are set to null before serialization, so in this form the
                    // values read from DataManager are not sent.
                    request.network = null
                    request.type = null
                    request.timeStamp = timeStamp

                    val requestStringJson = AppUtils.toJsonString(request)
                    val requestConfigJson = AppUtils.signPayload(request, request.timeStamp.toString())

                    // The outgoing object is a fresh request that holds only requestConfig and
                    // requestString, and the signed fields travel inside requestString.
                    request = NotificationsChangeStatusRequest()
                    request.requestConfig = requestConfigJson
                    request.requestString = requestStringJson
                    "push_notification/changenotificationstatus"
                } else {
                    "changenotificationstatusapi/1.0.0/changenotificationstatus"
                }

                // The call runs on the io scheduler and both handlers are observed on the Android
                // main thread, so listener callbacks arrive on the main thread.
                val call = ApiClient.getNewApiClientInstance().getServerAPI()
                    .changeNotificationStatus(changeNotificationStatusApiEndpoint, request)

// Define the success handler
                val onSuccess: (ResponseBody) -> Unit = { result ->
                    onApiSuccess(result, listner, timeStamp)
                }

// Define the error handler
                val onError: (Throwable) -> Unit = { error ->
                    onApiLoadFailed(error, listner)
                }

// Subscribe to the observable call
                call.compose { upstream ->
                    upstream.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                }.subscribe(onSuccess, onError)

            }
        }
    }

    /**
     * Checks run in order: special result codes go to ApiSpecialCases and end the call, and a
     * signature failure ends it as a hash mismatch; neither path calls the listener. Otherwise
     * isSpecialCode chooses between onSuccess and onFailure.
     */
    private fun onApiSuccess(result: ResponseBody, listner: NotificationChangelistner, timeStamp: String) {
        // string() consumes the body, so the raw text is kept here for parsing, the JSON check and
        // the signature check.
        val strResponse = result.string()
        var apiRespose: NotificationsChangeStatusResponse?
        try {
            apiRespose = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(NotificationsChangeStatusResponse::class.java).fromJson(strResponse)
        } catch (e: Exception) {
            // A malformed body becomes null instead of failing the call, so the checks below
            // receive null codes and messages.
            apiRespose = null
        }
        // The server may put the code and the message in either of two fields, so each pair is
        // reduced to one value for analytics.
        val responseCode = AppUtils.firstNonEmpty(
            apiRespose?.resultCode,
            apiRespose?.responseCode
        )
        val analyticsMsg = AppUtils.firstValidOf(
            apiRespose?.msg,
            apiRespose?.responseDesc
        )

        // The special-case and signature checks run only on a body that isValidDataJson accepts;
        // any other body goes straight to the isSpecialCode check.
        if (AppUtils.isValidDataJson(strResponse)) {
            if (ApiSpecialCases.isResultCodeMatch(
                    apiRespose?.resultCode,
                    apiRespose?.responseCode
                )
            ) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    apiRespose?.resultCode,
                    apiRespose?.responseCode,
                    AppUtils.firstValidOf(apiRespose?.msg, apiRespose?.responseDesc)
                )
                AnalyticsLogger.logRequestEvent(
                    responseCode,
                    AnalyticsParams.msisdn(),
                    analyticsMsg,
                    AppConfig.appVersion(),
                    AnalyticsParams.networkType(),
                    "push_notification/changenotificationstatus",
                    "changenotificationstatusapi/1.0.0/changenotificationstatus",
                    ""
                )

                return
            } else {
                if (!AppUtils.verifyResponseSignature(
                        strResponse,
                        timeStamp
                    )
                ) {
                    // A hash mismatch is logged under the fixed code "444" and the listener is not
                    // told.
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                        context,
                        context.getString(R.string.error_msg_network)
                    )
                    AnalyticsLogger.logRequestEvent(
                        "444",
                        AnalyticsParams.msisdn(),
                        ApiConstant.MSA_HASH_NOT_MATCHED,
                        AppConfig.appVersion(),
                        AnalyticsParams.networkType(),
                        "push_notification/changenotificationstatus",
                        "changenotificationstatusapi/1.0.0/changenotificationstatus",
                        ""
                    )
                    return
                }
            }
        }

        if (AppUtils.isSpecialCode(
                apiRespose?.resultCode,
                apiRespose?.responseCode
            )
        ) {

            // Analytics here logs userMsisdn and a generic success message rather than the
            // server's message.
            listner.onSuccess(apiRespose!!)

            AnalyticsLogger.logRequestEvent(
                responseCode,
                AnalyticsParams.userMsisdn(),
                AnalyticsParams.successMessage(),
                AppConfig.appVersion(),
                AnalyticsParams.networkType(),
                "push_notification/changenotificationstatus",
                "changenotificationstatusapi/1.0.0/changenotificationstatus",
                ""
            )
        } else {
            val failureMsg = AppUtils.firstValidOf(
                apiRespose?.msg,
                apiRespose?.responseDesc
            )
            // A missing message is passed on as an empty string, so onFailure always receives a
            // non-null String.
            if (AppUtils.isNotEmptyString(failureMsg)) {
                listner.onFailure(failureMsg)
            } else {
                listner.onFailure("")
            }

            AnalyticsLogger.logRequestEvent(
                responseCode,
                AnalyticsParams.msisdn(),
                analyticsMsg,
                AppConfig.appVersion(),
                AnalyticsParams.networkType(),
                "push_notification/changenotificationstatus",
                "changenotificationstatusapi/1.0.0/changenotificationstatus",
                ""
            )
        }
    }

    /**
     * Turns a stream error into a failure message and an analytics event, and every branch,
     * including the catch, calls onFailure.
     */
    private fun onApiLoadFailed(error: Throwable?, listner: NotificationChangelistner) {
        try {
            // An HTTP 417 carries a JSON error body; its responseDesc is shown when present, and
            // otherwise the generic network error string is used.
            if (error is HttpException && error.code() == 417) {
                val errorType = object : TypeToken<NotificationsChangeStatusResponse?>() {}.type
                val errorResponse: NotificationsChangeStatusResponse?
                val gson = Gson()
                // A body that Gson cannot parse throws here and is handled by the catch at the
                // end.
                errorResponse = gson.fromJson(error.response()?.errorBody()?.charStream(), errorType)
                if (AppUtils.isNotEmptyString(errorResponse?.responseDesc)) {
                    listner.onFailure(errorResponse?.responseDesc.toString())
                } else {
                    listner.onFailure(
                        context.getString(R.string.error_msg_network)
                    )
                }

                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.msisdn(),
                    errorResponse?.responseDesc,
                    AppConfig.appVersion(),
                    AnalyticsParams.networkType(),
                    "push_notification/changenotificationstatus",
                    "changenotificationstatusapi/1.0.0/changenotificationstatus",
                    ""
                )
            } else if (error != null) {
                // Errors other than HttpException fail this cast and are handled below
                val httpErrorCode = (error as HttpException).code()
                // The message is the network error string followed by error_code_foramt filled
                // with the HTTP code, for example 500.
                listner.onFailure(
                    context.getString(
                        R.string.error_msg_network
                    ) + context.getString(
                        R.string.error_code_foramt,
                        httpErrorCode
                    )
                )
                AnalyticsLogger.logRequestEvent(
                    httpErrorCode.toString(),
                    AnalyticsParams.msisdn(),
                    error.message.toString(),
                    AppConfig.appVersion(),
                    AnalyticsParams.networkType(),
                    "push_notification/changenotificationstatus",
                    "changenotificationstatusapi/1.0.0/changenotificationstatus",
                    ""
                )
            } else {
                listner.onFailure(
                    context.getString(
                        R.string.error_msg_network
                    )
                )
                // A null error is logged under the fixed code "404" with the literal text "null".
                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.msisdn(),
                    "null",
                    AppConfig.appVersion(),
                    AnalyticsParams.networkType(),
                    "push_notification/changenotificationstatus",
                    "changenotificationstatusapi/1.0.0/changenotificationstatus",
                    ""
                )
            }
        } catch (e: Exception) {
            // Any exception raised while handling the error ends here, such as the cast failure
            // above or an unreadable 417 body, and is logged under "404" with the generic message.
            listner.onFailure(
                context.getString(
                    R.string.error_msg_network
                )
            )
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.msisdn(),
                context.getString(R.string.error_msg_network),
                AppConfig.appVersion(),
                AnalyticsParams.networkType(),
                "push_notification/changenotificationstatus",
                "changenotificationstatusapi/1.0.0/changenotificationstatus",
                ""
            )
        }
    }
}
