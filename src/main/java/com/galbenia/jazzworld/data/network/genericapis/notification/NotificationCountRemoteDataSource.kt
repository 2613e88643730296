/*
 * Fetches the notification count from the server and hands it to a NotificationCountListener.
 * requestToGetNotificationsCount builds the request, wrapping it with a signature when MSA is
 * enabled, and sends it on an IO thread, with the result delivered on the main thread. A response
 * body goes to onApiSuccess, which parses it with Moshi, checks the signature against the request
 * timestamp, and on a special result code stores the count in RootValues. A failed call goes to
 * onApiLoadFailed. Both paths log the outcome through Analytics.
 */
package com.galbenia.jazzworld.data.network.genericapis.notification

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.notificationscount.ItemCount
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.notificationscount.NotificationsCountResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import javax.inject.Inject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.ResponseBody
import retrofit2.HttpException
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.util.resolveApiCacheTime

class NotificationCountRemoteDataSource @Inject constructor(val context: Context) {

    @SuppressLint("CheckResult")
    fun requestToGetNotificationsCount(callingScreenName: String, listener: NotificationCountListener) {

        // With no network, or with safe mode on, the method returns silently and the listener is
        // never called.
        if (AppUtils.isNetworkAvailable(context)) {
            // component1 takes the first component of the result for this endpoint; only its
            // safeMode flag is read, and a null state counts as safe mode being off.
            val safeModeState = resolveApiCacheTime(
                    "push_notification/get/notificationCount",
                    CacheUtils.CacheTime.TIME_1_MINUTES).component1()
            if (safeModeState?.safeMode != "1") {
                val serviceURL: String
                var request = MsaRootRequest(null)
                // This one timestamp is placed in the signed request and later passed to
                // onApiSuccess to verify the response signature, so both uses must share this
                // value.
                val timeStamp: String = System.currentTimeMillis().toString()
                if (AppUtils.isMsaEnabled()) {
                    request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                    request.timeStamp = timeStamp
                    val reqBody: String = AppUtils.toJsonString(request)
                    // The signature is computed over the request carrying its headers and
                    // timestamp, before that object is replaced below.
                    val sign: String = AppUtils.signPayload(request, request.timeStamp.toString())
                    // The gateway expects the serialized request and its signature wrapped in a fresh request
                    request = MsaRootRequest()
                    request.requestConfig = sign
                    request.requestString = reqBody
                    serviceURL = "push_notification/get/notificationCount"
                } else {
                    // Without MSA, the request is sent as it was created above, with no timestamp,
                    // headers or signature, to a different path.
                    serviceURL = "care/1.0.0/getnotificationcount"

                }
                // The returned Disposable is not kept, which is what the CheckResult suppression
                // covers.
                ApiClient.getNewApiClientInstance().serverAPI
                        .getNotificationsCount(serviceURL, request)
                        .compose { upstream ->
                            upstream.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                        }
                        .subscribe({ o: ResponseBody? -> onApiSuccess(o!!, listener, timeStamp, callingScreenName) }) { throwable: Throwable? ->
                            run {
                                onApiLoadFailed(
                                        throwable,
                                        listener,
                                        callingScreenName
                                )
                            }
                        }
            }
        }
    }


    //region API listeners
    private fun onApiSuccess(result: ResponseBody, listener: NotificationCountListener,timeStamp:String?, callingScreenName: String?) {
        // string() reads the whole body, and an OkHttp body can be consumed only once, so
        // jsonString is the only copy.
        val jsonString = result.string()
        // Malformed JSON gives a null response instead of an exception; every later access goes
        // through safe calls.
        var response: NotificationsCountResponse? = try {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(NotificationsCountResponse::class.java).fromJson(jsonString)

        } catch (e: Exception) {
            null
        }

        // Code and message fall back from the first field to the second, so either response shape
        // still yields values for analytics.
        val resultCode =AppUtils.firstNonEmpty(
                response?.resultCode, response?.responseCode)
        val resultMessage =AppUtils.firstValidOf(response?.msg, response?.responseDesc)
        // Signature checking and nested data parsing run only when the body passes
        // isValidDataJson; otherwise data keeps whatever the first parse set.
        if (AppUtils.isValidDataJson(jsonString)) {
            // On a signature mismatch the network error is shown through MsaAPIsResponseHandler,
            // the event is logged, and the method returns without calling the listener.
            if (!AppUtils.verifyResponseSignature(jsonString,timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context,context.getString(AppResources.string.error_msg_network))
                Analytics.logRequestEvent(
                        "444",
                        AnalyticsParams.failureStatus(),
                        ApiConstant.MSA_HASH_NOT_MATCHED,
                        callingScreenName,
                        AnalyticsParams.apiCategory(),
                        "push_notification/get/notificationCount",
                        "jazzecare/1.0.0/getjazzworldnotificationcount",
                        ""

                )
                response?.data = null
                return
            }
            if (response != null) {
                // The count arrives as a JSON string in dataString and is parsed into ItemCount
                // separately; a missing or malformed string leaves data null.
                response.data = if (response.dataString != null) {
                    try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ItemCount::class.java).fromJson(response.dataString!!)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
        }
        // With a special code but a null count, success is still logged, but the listener is not
        // notified and RootValues is not updated.
        if(AppUtils.isSpecialCode(response?.resultCode, response?.responseCode)) {
                if(response?.data?.notificationCount!=null){
                    listener.onSuccess(response)
                    // The count is stored in RootValues and its refresh-required flag is cleared,
                    // both after the listener has run.
                    RootValues.getInstance().setNotificationCount(response?.data?.notificationCount)
                    RootValues.getInstance().setNotificationCountRefreshRequired(false)

                }


                Analytics.logRequestEvent(
                        resultCode,
                        AnalyticsParams.successStatus(),
                        AnalyticsParams.successMessage(),
                        callingScreenName,
                        AnalyticsParams.apiCategory(),
                        "push_notification/get/notificationCount",
                        "jazzecare/1.0.0/getjazzworldnotificationcount",
                        ""

                )
            }
        else {
            // Any other code, including a null response after a parse failure, reaches onFailure
            // with msg or an empty string; responseDesc is used only for analytics.
            listener.onFailure(
                    response?.msg ?: ""
            )
            Analytics.logRequestEvent(
                    resultCode,
                    AnalyticsParams.failureStatus(),
                    resultMessage,
                    callingScreenName,
                    AnalyticsParams.apiCategory(),
                    "push_notification/get/notificationCount",
                    "jazzecare/1.0.0/getjazzworldnotificationcount",
                    ""

            )
        }
    }

    /**
     * Notifies the listener with the generic network error message, then logs the failure with a
     * code and message chosen by the type of error.
     */
    private fun onApiLoadFailed(error: Throwable?, listener: NotificationCountListener, callingScreenName: String?) {
        var failureReported = false
        try {
            // Failure is reported before analytics, so the listener is notified even if logging
            // throws; in that case onFailure is not called again below.
            listener.onFailure(context.getString(AppResources.string.error_msg_network))
            failureReported = true
            if (error is HttpException) {
                // For HTTP status 417 the error body is parsed with Gson as a
                // NotificationsCountResponse so that its responseDesc can be logged; a parse
                // exception falls into the catch below.
                if (error.code() == 417) {
                    val type: Type = object : TypeToken<NotificationsCountResponse>() {}.type
                    val gson = Gson()
                    val notificationsCountResponse: NotificationsCountResponse? = gson.fromJson(error.response()?.errorBody()?.charStream(), type)
                    Analytics.logRequestEvent(
                            error.code().toString(),
                            AnalyticsParams.failureStatus(),
                            notificationsCountResponse?.responseDesc,
                            callingScreenName,
                            AnalyticsParams.apiCategory(),
                            "push_notification/get/notificationCount",
                            "jazzecare/1.0.0/getjazzworldnotificationcount",
                            ""

                    )
                } else {
                    // Other HTTP errors log their real status code and the exception message.
                    Analytics.logRequestEvent(
                            error.code().toString(),
                            AnalyticsParams.failureStatus(),
                            error.message.toString(),
                            callingScreenName,
                            AnalyticsParams.apiCategory(),
                            "push_notification/get/notificationCount",
                            "jazzecare/1.0.0/getjazzworldnotificationcount",
                            ""

                    )
                }
            } else {
                // Errors that are not HttpException are logged with the fixed code "404" and the
                // throwable's message, which becomes the text "null" when absent.
                Analytics.logRequestEvent(
                        "404",
                        AnalyticsParams.failureStatus(),
                        error?.message.toString(),
                        callingScreenName,
                        AnalyticsParams.apiCategory(),
                        "push_notification/get/notificationCount",
                        "jazzecare/1.0.0/getjazzworldnotificationcount",
                        ""

                )
            }
        } catch (ex: Exception) {
            // Exceptions from parsing or logging are swallowed after being logged, so none of them
            // reaches the Rx error path.
            AppLogger.log("Exception", ex.message ?: "")
            if (!failureReported) {
                listener.onFailure(context.getString(AppResources.string.error_msg_network))
            }
        }

    }
}
