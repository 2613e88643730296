/*
 * Sends the user's stored location and the given coordinates to a save-location endpoint and
 * reports the result to an OnLocationShareListener on the main thread. requestNetworkStatus builds
 * a LocationShareRequest. When Tools.checkCallMono() is true, it wraps the serialized request with
 * a hash and targets the mono endpoint; otherwise the plain request goes to the other endpoint.
 * The call subscribes on the IO scheduler. The success lambda parses the body, runs the session
 * and hash checks on the mono path, and then picks success or failure. The error lambda maps a 417
 * body, other HTTP codes and other throwables to failure messages, pairing each listener callback
 * with one analytics event.
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import errorhandling.ApiErrorHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareRequest
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

object ShareLocationApi {

    /**
     * An empty failure string is passed after ApiErrorHandler or the hash toast has already
     * reported the error, and also for a server failure with no valid message; other failure
     * strings come from the server or the network-error resources.
     */
    interface OnLocationShareListener {
        fun onlocationShareSuccess(result: LocationShareResponse)
        fun onlocationShareFailure(erroCodeString: String)
    }

    /**
     * The returned subscription is not kept, so the caller gets its answer only through the
     * listener.
     */
    fun requestNetworkStatus(
        context: Context,
        callingScreenName: String,
        latitude: String,
        longitude: String?,
        listener: OnLocationShareListener
    ) {
        // Any latitude or longitude that Tools.isValidValue rejects, including a null longitude,
        // is sent as an empty string.
        val currentLatitude = if (Tools.isValidValue(latitude)) latitude else ""
        val currentLongitude = if (Tools.isValidValue(longitude)) longitude!! else ""

        // When DataManager has no user data or its location is invalid, an empty string is sent
        // instead.
        val resultLocation = if (Tools
                .isValidValue(DataManager.getInstance().getUserData()?.location)
        ) DataManager.getInstance().getUserData()?.location!! else ""

        // Declared var because the mono path replaces it with a wrapper request; the fourth
        // constructor argument is left null.
        var requestObject = LocationShareRequest(
            resultLocation,
            currentLatitude, currentLongitude, null
        )

        // Captured once so the same value is hashed into the request and later used by the success
        // lambda to verify the response hash.
        val timeStamp = System.currentTimeMillis().toString()

        val url: String
        // Headers and timestamp are set on the full request before it is serialized and hashed, so
        // both are covered by requestString and the hash. The object actually sent is then a fresh
        // LocationShareRequest carrying only requestConfig and requestString.
        if (Tools.checkCallMono()) {
            requestObject.requestHeaders =
                RequestHeaderProvider.getInstance()
                    .buildHeaders(context)
            requestObject.timeStamp = timeStamp
            val requestString = Tools.toJsonString(requestObject)
            val configString = Tools.createRequestHash(requestObject, requestObject.timeStamp.toString())
            requestObject = LocationShareRequest()
            requestObject.requestConfig = configString
            requestObject.requestString = requestString
            url = "https://selfcare.example/general/get/savelocation"
        } else {
            url = "https://apps.example:8243/save/location/1.0.0/savelocation"
        }

        ApiClient.statusText
            .getClient()
            .getService()
            .requestLocationShare(url, requestObject)
            // subscribe on the IO scheduler and deliver results on the main thread
            .compose(ObservableTransformer<ResponseBody, ResponseBody> { upstream ->
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            })
            .subscribe({ body ->
                val jsonStringResponse = body.string()
                // If the Moshi helper returns null, the !! throws. RxJava passes an exception
                // thrown in this consumer to the error lambda below, where it is treated as a
                // non-HTTP error.
                val response = Tools.parseJsonTojavaObjectMoshi(LocationShareResponse::class.java, jsonStringResponse)!!
                // statusCode and statusMessage are computed once and used only in the analytics
                // events; the failure branches rebuild the message from the same fields.
                val statusCode = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
                val statusMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)

                if (Tools.checkCallMono()) {
                    // Session errors are tested before the hash, so such a reply goes to
                    // ApiErrorHandler without hash verification, and the listener gets an empty
                    // string.
                    if (ApiErrorHandler.isSessionError(response.resultCode, response.responseCode)) {

                        val message = Tools.firstNonEmpty(response.msg, response.responseDesc)
                        ApiErrorHandler.handleError(
                            context,
                            response.resultCode, response.responseCode, message
                        )
                        listener.onlocationShareFailure("")
                        LogEvents.logEventRequestAPICall(
                            statusCode,
                            AnalyticsValues.getChannel(),
                            statusMessage,
                            callingScreenName,
                            AnalyticsValues.getEventSource(),
                            "general/get/savelocation",
                            "save/location/1.0.0/savelocation",
                            ""
                        )
                        return@subscribe
                    }
                    // The response must carry a hash matching this request's timeStamp. On a
                    // mismatch a network-error toast is shown, the listener gets an empty string,
                    // and the event is logged with the fixed code 444 and ErrorCodes.errorCode.
                    val hasValidHash = Tools.verifyResponseHash(jsonStringResponse, timeStamp);
                    if (!hasValidHash) {
                        ToastHelper.show(
                            context,
                            context.getString(R.string.error_msg_network)
                        )
                        listener.onlocationShareFailure("")
                        LogEvents.logEventRequestAPICall(
                            "444",
                            AnalyticsValues.getChannel(),
                            ErrorCodes.errorCode,
                            callingScreenName,
                            AnalyticsValues.getEventSource(),
                            "general/get/savelocation",
                            "save/location/1.0.0/savelocation",
                            ""
                        )
                        return@subscribe
                    }
                }
                // This runs directly on the non-mono path, or on the mono path after both checks
                // pass. The listener is called before the success event is logged.
                if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                    listener.onlocationShareSuccess(response)
                    LogEvents.logEventRequestAPICall(
                        statusCode,
                        AnalyticsValues.getSuccessLabel(),
                        AnalyticsValues.getSuccessMessage(),
                        callingScreenName,
                        AnalyticsValues.getEventSource(),
                        "general/get/savelocation",
                        "save/location/1.0.0/savelocation",
                        ""
                    )
                } else {
                    // When neither msg nor responseDesc is valid, the listener receives an empty
                    // string.
                    val message = Tools.firstNonEmpty(response.msg, response.responseDesc)
                    listener.onlocationShareFailure(
                        if (Tools.isValidValue(message)) message!! else ""
                    )
                    LogEvents.logEventRequestAPICall(
                        statusCode,
                        AnalyticsValues.getChannel(),
                        statusMessage,
                        callingScreenName,
                        AnalyticsValues.getEventSource(),
                        "general/get/savelocation",
                        "save/location/1.0.0/savelocation",
                        ""
                    )
                }
            }, { error ->
                try {
                    // A null throwable fires neither callback and logs nothing.
                    if (error != null) {
                        // A 417 carries a JSON body shaped like LocationShareResponse. The
                        // listener gets its responseDesc when valid, else the generic network
                        // message, and the event is always logged.
                        if (error is HttpException && error.code() == 417) {
                            // If Gson yields null, response?.responseDesc is null. The listener
                            // then gets the network message, and null is logged as the message.
                            val itemType = object : TypeToken<LocationShareResponse>() {
                            }.type
                            val response: LocationShareResponse? = Gson().fromJson<LocationShareResponse>(
                                error.response()?.errorBody()?.charStream(),
                                itemType
                            )

                            if (Tools.isValidValue(response?.responseDesc)) {
                                listener.onlocationShareFailure(response?.responseDesc!!)
                            } else {
                                listener.onlocationShareFailure(context.getString(R.string.error_msg_network))
                            }

                            LogEvents.logEventRequestAPICall(
                                error.code().toString(),
                                AnalyticsValues.getChannel(),
                                response?.responseDesc,
                                callingScreenName,
                                AnalyticsValues.getEventSource(),
                                "general/get/savelocation", "save/location/1.0.0/savelocation",
                                ""
                            )
                        } else if (error is HttpException) {
                            // For any other HTTP status, the code is appended through the
                            // error_code_foramt resource. For example, a 500 gives the network
                            // message plus the formatted 500, and "500" is logged.
                            listener.onlocationShareFailure(context.getString(R.string.error_msg_network) + context.getString(
                                R.string.error_code_foramt, error.code()
                            ))
                            LogEvents.logEventRequestAPICall(
                                error.code().toString(),
                                AnalyticsValues.getChannel(),
                                error.message.toString(),
                                callingScreenName,
                                AnalyticsValues.getEventSource(),
                                "general/get/savelocation",
                                "save/location/1.0.0/savelocation",
                                ""
                            )
                        } else {
                            // Non-HTTP throwables, including exceptions raised in the success
                            // lambda, are logged under the fixed code 404. A throwable with no
                            // message logs the text "null".
                            listener.onlocationShareFailure(context.getString(R.string.error_msg_network))
                            LogEvents.logEventRequestAPICall(
                                "404",
                                AnalyticsValues.getChannel(),
                                error.message.toString(),
                                callingScreenName,
                                AnalyticsValues.getEventSource(),
                                "general/get/savelocation",
                                "save/location/1.0.0/savelocation",
                                ""
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while handling the error, such as one from Gson parsing, falls
                    // back to the network message and a 404 event carrying that same message.
                    listener.onlocationShareFailure(context.getString(R.string.error_msg_network))
                    LogEvents.logEventRequestAPICall(
                        "404",
                        AnalyticsValues.getChannel(),
                        context.getString(R.string.error_msg_network),
                        callingScreenName,
                        AnalyticsValues.getEventSource(),
                        "general/get/savelocation",
                        "save/location/1.0.0/savelocation",
                        ""
                    )
                }
            })
    }


}
