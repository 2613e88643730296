/*
 * Fetches the user's notification history from the server and hands the result to a
 * NotificationHistoryListener. requestToGetNotificationsHistory checks connectivity and a
 * safe-mode flag. It then builds either a wrapped, signed request or a plain one, depending on
 * whether MSA is enabled, and sends it with RxJava on the IO scheduler, observing on the main
 * thread. Bodies go to onApiSuccess, which parses them with Moshi, screens result codes, verifies
 * the response signature against the request timestamp and filters the items. Errors go to
 * onApiLoadFailed, and both callbacks report their outcome through Analytics.logRequestEvent.
 */
package com.galbenia.jazzworld.data.network.genericapis.notification

import android.annotation.SuppressLint
import android.content.Context
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.AppUtils
import app.util.resolveApiCacheTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.appmodels.notifications.request.NotificationsHistoryRequest
import com.galbenia.jazzworld.appmodels.notifications.response.Data
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import java.lang.reflect.Type
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Holds only the Context, which is used for connectivity checks, string resources, request headers
 * and the special-case handlers. No request state is kept between calls, so the timestamp is
 * passed explicitly to the success callback.
 */
class NotificationHistoryRemoteDataSource(val context: Context) {

    /**
     * The Disposable returned by subscribe is not stored, which is what this lint suppression
     * covers, so an in-flight request cannot be cancelled from this class.
     */
    @SuppressLint("CheckResult")
    fun requestToGetNotificationsHistory(listener: NotificationHistoryListener) {
        if (AppUtils.isNetworkAvailable(context)) {


            // Safe-mode settings are looked up by the MSA endpoint path with a one-minute cache
            // time, and only the first component of the result is used.
            val apiSafeModeParameters = resolveApiCacheTime("push_notification/get/notificationhistory",
                CacheUtils.CacheTime.TIME_1_MINUTES
            ).component1()
            val apiCallsSafeMode = apiSafeModeParameters
            val stopStatus = apiCallsSafeMode?.safeMode

            // A safeMode of "1" stops the call before any network request. A null lookup result
            // gives a null stopStatus, which does not equal "1", so the request proceeds.
            if ("1" == (stopStatus)) {
                listener.onFailure(context.getString(R.string.error_msg_network))
                return
            }

            // Missing user data or missing fields become empty strings, so the request is always
            // built with non-null network and type values.
            val networkType = DataManager.instance.getUserData()?.network ?: ""
            val contractTypes = DataManager.instance.getUserData()?.type ?: ""

            val payload = NotificationsHistoryRequest(
                if (AppUtils.isNotEmptyString(networkType)) networkType else "",
                if (AppUtils.isNotEmptyString(contractTypes)) contractTypes else ""
            )

            // The same timestamp is written into the signed request and later passed to
            // onApiSuccess for response-signature verification, so it must be captured once, here.
            val timestamp = System.currentTimeMillis().toString()
            val endpoint: String
            val requestPayload: NotificationsHistoryRequest

            if (AppUtils.isMsaEnabled()) {
                // MSA gateway: the request is serialized and signed, then sent wrapped
                payload.apply {
                    // Headers are attached, and network and type are cleared, before the payload
                    // is serialized and signed, so the signature covers the payload in exactly
                    // this state.
                    requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                    network = null
                    type = null
                    this.timeStamp = timestamp
                }
                val encryptedPayload = AppUtils.toJsonString(payload)
                // The signature is computed over the payload and its timestamp. The outer request
                // carries only the signature in requestConfig and the serialized payload in
                // requestString.
                val signature = AppUtils.signPayload(payload, payload.timeStamp.toString())

                requestPayload = NotificationsHistoryRequest().apply {
                    requestConfig = signature
                    requestString = encryptedPayload
                }
                endpoint = "push_notification/get/notificationhistory"
            } else {
                // Without MSA, the plain payload, still holding network and type, goes to the
                // versioned endpoint path.
                requestPayload = payload
                endpoint = "getnotificationhistoryapi/1.0.0/getnotificationhistory"
            }

            // The endpoint chosen above is passed along with the body, so both request shapes
            // share one server API method.
            ApiClient.getNewApiClientInstance().getServerAPI().getNotificationsHistory(
                endpoint,
                requestPayload
            )
                .compose { observable -> observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()) }
                .subscribe(
                    { onApiSuccess(it, listener, timestamp) },
                    { onApiLoadFailed(it, listener) }
                )

        } else {
            listener.onFailure(context.getString(R.string.error_msg_no_connectivity))
        }
    }

    /**
     * ResponseBody.string() consumes the body, so dataStr is the only copy available to the
     * parsing and signature checks below.
     */
    private fun onApiSuccess(result: ResponseBody, listener: NotificationHistoryListener, timestamp: String) {
        val dataStr = result.string()


        // A parse failure yields null, and every later access is null-safe, so an unexpected body
        // continues with null fields instead of throwing.
        val checkableResponse = try {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(NotificationsHistoryResponse::class.java).fromJson(dataStr) as NotificationsHistoryResponse
        } catch (ex: Exception) { null }

        // The two code fields and the two message fields the response may carry are collapsed into
        // single values for analytics.
        val resultErrorCode = AppUtils.firstNonEmpty(checkableResponse?.resultCode, checkableResponse?.responseCode)
        val resultDesc = AppUtils.firstValidOf(checkableResponse?.msg, checkableResponse?.responseDesc)

        // Special-code handling, signature verification and decoding of dataString happen only
        // when isValidDataJson accepts the raw body. Otherwise execution goes straight to the
        // result-code check below.
        if (AppUtils.isValidDataJson(dataStr)) {
            // Matching codes are handed to ApiSpecialCases.generalAPiUseCase along with the
            // message. A failure event is logged, and the method returns before the listener
            // callbacks below.
            if (ApiSpecialCases.isResultCodeMatch(checkableResponse?.resultCode, checkableResponse?.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context,
                    checkableResponse?.resultCode,checkableResponse?.responseCode,
                    AppUtils.firstValidOf(checkableResponse?.msg, checkableResponse?.responseDesc)
                )
                Analytics.logRequestEvent(resultErrorCode, AnalyticsParams.failureStatus(), resultDesc, AppConfig.appMode(), AnalyticsParams.requestType(),
                    "push_notification/get/notificationhistory",
                    "getnotificationhistoryapi/1.0.0/getnotificationhistory", "")

                checkableResponse?.data = null
                return
            }


            // The raw body is checked against the request timestamp. On a mismatch,
            // MsaAPIsResponseHandler receives the network error text and the event is logged with
            // code 444.
            val verifyResponseSignature = AppUtils.verifyResponseSignature(
                dataStr,timestamp
            )

            if (!verifyResponseSignature) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context, context.getString(
                        R.string.error_msg_network))
                Analytics.logRequestEvent("444", AnalyticsParams.failureStatus(), ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.appMode(), AnalyticsParams.requestType(),
                    "push_notification/get/notificationhistory",
                    "getnotificationhistoryapi/1.0.0/getnotificationhistory", "")
                checkableResponse?.data = null
                return
            }

            // On a verified body, the list arrives as a JSON string in dataString and is decoded
            // into Data here. A missing or undecodable string leaves data null, which later gives
            // an empty list.
            checkableResponse?.apply {
                data = dataString?.let {
                    try { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(it) as Data
                    } catch (ex: Exception) { null }
                }
            }
        }



            // The outcome of isSpecialCode chooses between the listener's success and failure
            // paths. An empty filtered list is reported as a no-data failure, but a success event
            // is still logged.
            if (AppUtils.isSpecialCode(checkableResponse?.resultCode, checkableResponse?.responseCode)) {
                val list =  settingValidNotifications(checkableResponse?.data?.notificationsHistoryList ?: emptyList<NotificationsHistoryListItem>())
                if (list.isNotEmpty()) listener.onSuccess(list)
                else listener.onFailure(context.getString(R.string.error_no_data_description))

                Analytics.logRequestEvent(resultErrorCode, AnalyticsParams.successStatus(), AnalyticsParams.successDescription(),
                    AppConfig.appMode(), AnalyticsParams.requestType(),
                    "push_notification/get/notificationhistory","getnotificationhistoryapi/1.0.0/getnotificationhistory", "")

        }else{

            // The message shown to the user is chosen from msg and responseDesc in the same way as
            // the analytics description.
            listener.onFailure(
                AppUtils.firstValidOf(checkableResponse?.msg, checkableResponse?.responseDesc))
            Analytics.logRequestEvent(resultErrorCode, AnalyticsParams.failureStatus(), resultDesc, AppConfig.appMode(), AnalyticsParams.requestType(),
                "push_notification/get/notificationhistory",
                "getnotificationhistoryapi/1.0.0/getnotificationhistory", "")

        }


    }

    /**
     * Keeps the order of the input and copies only items whose send_time passes isNotEmptyString.
     * For example, three items where one send_time fails the check give a two-item list. An empty
     * input returns a new empty list.
     */
    private fun settingValidNotifications(notificationsHistoryList: List<NotificationsHistoryListItem>): List<NotificationsHistoryListItem> {
        val validList: MutableList<NotificationsHistoryListItem> = ArrayList<NotificationsHistoryListItem>()
        if (!notificationsHistoryList.isEmpty()) {
            for (i in notificationsHistoryList.indices) {
                if (AppUtils.isNotEmptyString(notificationsHistoryList[i].send_time)) validList.add(notificationsHistoryList[i])
            }
        }
        return validList
    }

    /**
     * Turns an Rx error into a single listener failure plus one analytics event. The HTTP status
     * code, where there is one, decides the message.
     */
    private fun onApiLoadFailed(throwable: Throwable?, listener: NotificationHistoryListener) {
        try {
            if (throwable != null && throwable is HttpException) {
                // For status 417, the error body is expected to carry a
                // NotificationsHistoryResponse whose responseDesc is shown to the user. An empty
                // description falls back to the generic network error.
                if (throwable.code() == 417) {
                    // A TypeToken supplies the runtime Type that Gson needs to deserialize the
                    // error body as a NotificationsHistoryResponse.
                    val errorMsgType: Type = object : TypeToken<NotificationsHistoryResponse?>() {}.type
                    val gson = Gson()
                    val response = throwable.response()
                    val errorResponse = gson.fromJson<NotificationsHistoryResponse?>(
                        response?.errorBody()?.charStream(), errorMsgType
                    )
                    if (AppUtils.isNotEmptyString(errorResponse?.responseDesc)) listener.onFailure(errorResponse?.responseDesc ?: "")
                    else listener.onFailure(context.getString(R.string.error_msg_network))

                    Analytics.logRequestEvent(throwable.code().toString(), AnalyticsParams.failureStatus(),
                        errorResponse?.responseDesc, AppConfig.appMode(), AnalyticsParams.requestType(),
                        "push_notification/get/notificationhistory",
                        "getnotificationhistoryapi/1.0.0/getnotificationhistory", "")
                } else {
                    // For other statuses, the code is appended to the generic network message
                    // through error_code_foramt. A 500 response, for example, adds a suffix
                    // formatted with 500.
                    listener.onFailure(   context.getString(R.string.error_msg_network) +
                            context.getString(R.string.error_code_foramt,throwable.code())
                        )
                    Analytics.logRequestEvent(throwable.code().toString(), AnalyticsParams.failureStatus(),
                        throwable.message.toString(),
                        AppConfig.appMode(), AnalyticsParams.requestType(),
                        "push_notification/get/notificationhistory",
                        "getnotificationhistoryapi/1.0.0/getnotificationhistory", "")
                }
            } else {
                if (throwable != null) {
                    listener.onFailure(   context.getString(R.string.error_msg_network) +
                            context.getString(R.string.error_code_foramt,(throwable as HttpException).code())
                        )
                    Analytics.logRequestEvent(throwable.code().toString(), AnalyticsParams.failureStatus(),
                        throwable.message.toString(),
                        AppConfig.appMode(), AnalyticsParams.requestType(),
                        "push_notification/get/notificationhistory",
                        "getnotificationhistoryapi/1.0.0/getnotificationhistory", "")
                } else {
                    // A null throwable gives the generic message and is logged with code "404" and
                    // description "null".
                    listener.onFailure(context.getString(R.string.error_msg_network))
                    Analytics.logRequestEvent("404", AnalyticsParams.failureStatus(), "null",
                        AppConfig.appMode(), AnalyticsParams.requestType(),
                        "push_notification/get/notificationhistory",
                        "getnotificationhistoryapi/1.0.0/getnotificationhistory", "")
                }
            }
        } catch (ex: Exception) {
            // Any exception raised while handling the error, such as Gson failing on a malformed
            // error body, ends here with the generic network message and is logged as "404".
            listener.onFailure(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent("404", AnalyticsParams.failureStatus(), throwable?.message.toString(),
                AppConfig.appMode(), AnalyticsParams.requestType(),
                "push_notification/get/notificationhistory",
                "getnotificationhistoryapi/1.0.0/getnotificationhistory", "")
        }
    }

}
