/*
 * Requests data-source content for a redirection type and a banner name, and sends nothing unless
 * both values are valid. As with create-session, Tools.checkCallMono() chooses between a signed
 * request wrapper and a plain one, and a single timestamp both signs the request and verifies the
 * reply. The success handler parses the raw body; error routing, hash checking and data decoding
 * run only when the body has the required JSON keys. Both outcomes end in an analytics event named
 * with the caller's screen, and a success also writes a status line through ViewScreenLogger.
 * Unlike create-session, there is no retry.
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import errorhandling.ApiErrorHandler
import io.reactivex.rxjava3.schedulers.Schedulers
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.loginlogout.datasourcing.request.DataSourcingRequest
import com.galbenia.jazzworld.appmodels.loginlogout.datasourcing.response.Data
import com.galbenia.jazzworld.appmodels.loginlogout.datasourcing.response.DataSourceResponse
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper

object DataSourcingApi {
    /**
     * callingScreenName is passed as the screen name to every analytics event this method logs.
     */
    fun requestDataSourcing(
        context: Context,
        callingScreenName: String,
        dashboardRedirectiontype: String?,
        bannerName: String
    ) {
        // If either value fails Tools.isValidValue, no request is made and nothing is logged.
        if (Tools.isValidValue(dashboardRedirectiontype)
            && Tools.isValidValue(bannerName)
        ) {
            var dataSourcingRequest: DataSourcingRequest? = DataSourcingRequest(
                dashboardRedirectiontype,
                bannerName
            )
            // Kept in a local so the reply's hash is checked against the same value that signed
            // the request.
            val timeStamps = System.currentTimeMillis().toString()
            var url = ""
            if (Tools.checkCallMono()) {
                dataSourcingRequest?.requestHeaders =
                    RequestHeaderProvider.instance.getRequestHeaders(context)
                dataSourcingRequest?.timeStamp = timeStamps
                // Serialized and hashed while the request still holds the headers, the timestamp
                // and both input values.
                var requestString = Tools.toJsonString(dataSourcingRequest)
                var hashconfig = Tools.createRequestHash(
                    dataSourcingRequest,
                    dataSourcingRequest?.timeStamp.toString()
                )
                // The replacement carries only requestConfig and requestString, so the original
                // fields reach the server only inside that string.
                dataSourcingRequest = DataSourcingRequest()
                dataSourcingRequest.requestConfig = hashconfig
                dataSourcingRequest.requestString = requestString

                url = "https://selfcare-msa-prod.example/general/get/datasource"
            } else {
                url = "https://apps.example:8243/ecare/1.0.0/datasourcing"
            }

            // dataSourcingRequest is assigned a non-null object on both branches, so the !! cannot
            // fail here.
            ApiClient.getNewApiClientInstance().getServerAPI().getDataSource(
                url,
                dataSourcingRequest!!
            ).compose {
                // The request runs on the IO scheduler, and the callbacks run on the main thread,
                // where the toast and ViewScreenLogger are used.
                it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }.subscribe({
                // the body can be read only once
                val jsonStringResponse = it.string()
                val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DataSourceResponse::class.java)
                    .fromJson(jsonStringResponse)!!

                var responseCode = Tools.selectResultOrResponseCode(response.resultCode,response.responseCode)
                var message = Tools.firstNonEmpty(response.msg,response.responseDesc)
                // This gate depends on the reply's content, not on checkCallMono; a body without
                // the required keys skips error routing, hash checking and data decoding and goes
                // straight to the success check.
                if (Tools.hasRequiredJsonKeys(jsonStringResponse)){
                    // On an error code the handler is given both codes and the first non-empty
                    // message, the failure is logged, and the callback returns before the hash
                    // check.
                    if (ApiErrorHandler.shouldHandleError(response.resultCode,response.responseCode)) {
                        ApiErrorHandler.handleError(
                            context,
                            response.resultCode,
                            response.responseCode,
                            Tools.firstNonEmpty(response.msg,response.responseDesc)
                        )
                        /*Failure*/
                        LogEvents.logEventRequestAPICall(
                            responseCode,
                            AnalyticsConstants.getChannel(),
                            message,
                            callingScreenName,
                            AnalyticsConstants.getCategory(),
                            "general/get/datasource",
                            "ecare/1.0.0/datasourcing", ""
                        )
                        return@subscribe
                    }

                    // A hash mismatch shows a network error toast and logs code "444" with the
                    // ErrorCodes.invalidResponseHash() message.
                    if (!Tools.verifyResponseHash(jsonStringResponse, timeStamps)){
                        ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                        LogEvents.logEventRequestAPICall(
                            "444",
                            AnalyticsConstants.getChannel(),
                            ErrorCodes.invalidResponseHash(),
                            callingScreenName,
                            AnalyticsConstants.getCategory(),
                            "general/get/datasource",
                            "ecare/1.0.0/datasourcing", ""
                        )
                        return@subscribe
                    }

                    // dataString is decoded into response.data only when it is valid; otherwise
                    // response.data keeps whatever Moshi parsed.
                    if (Tools.isValidValue(response.dataString)){
                        var clsResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java) .fromJson(response.dataString)!!
                        response.data=clsResponse
                    }
                }
                try {
                    // On success the status text uses msg first, then responseDesc, then the fixed
                    // "Data Source Success".
                    if (Tools.isSuccessResponse(response.resultCode,response.responseCode)) {
                        if (response.msg != null) {
                            ViewScreenLogger.log(ViewScreenLogger.getStatusText(), response.msg)
                        } else if (response.responseDesc != null) {
                            ViewScreenLogger.log(ViewScreenLogger.getStatusText(), response.responseDesc)
                        } else {
                            ViewScreenLogger.log(ViewScreenLogger.getStatusText(), "Data Source Success")
                        }
                        LogEvents.logEventRequestAPICall(
                            responseCode,
                            AnalyticsConstants.getSuccessCode(),
                            AnalyticsConstants.getSuccessMessage(),
                            callingScreenName,
                            AnalyticsConstants.getCategory(),
                            "general/get/datasource",
                            "ecare/1.0.0/datasourcing", ""
                        )
                    } else {
                        // A non-success reply is logged with the channel and the message chosen
                        // above.
                        LogEvents.logEventRequestAPICall(
                            responseCode,
                            AnalyticsConstants.getChannel(),
                            message,
                            callingScreenName,
                            AnalyticsConstants.getCategory(),
                            "general/get/datasource",
                            "ecare/1.0.0/datasourcing", ""
                        )
                    }
                } catch (e: Exception) {
                    // Exceptions from the logging are printed and swallowed, so the subscriber's
                    // error handler never sees them.
                    e.printStackTrace()
                }
            }, {
                // For status 417 the error body is parsed with Gson so that its responseDesc
                // becomes the logged message.
                if (it is HttpException && it.code() == 417) {
                    val type = object : TypeToken<DataSourceResponse>() {}.type
                    val errorResponse: DataSourceResponse? =
                        Gson().fromJson(it.response()?.errorBody()?.charStream(), type)
                    LogEvents.logEventRequestAPICall(
                        it.code().toString(),
                        AnalyticsConstants.getChannel(),
                        errorResponse?.responseDesc,
                        callingScreenName,
                        AnalyticsConstants.getCategory(),
                        "general/get/datasource",
                        "ecare/1.0.0/datasourcing",
                        ""
                    )
                    return@subscribe
                }

                // Other HTTP errors log their status code and exception message; a failure that is
                // not an HttpException is logged under the fixed code "404".
                if (it is HttpException) {
                    LogEvents.logEventRequestAPICall(
                        it.code().toString(),
                        AnalyticsConstants.getChannel(),
                        it.message.toString(),
                        callingScreenName,
                        AnalyticsConstants.getCategory(),
                        "general/get/datasource",
                        "ecare/1.0.0/datasourcing", ""
                    )
                } else {
                    LogEvents.logEventRequestAPICall(
                        "404",
                        AnalyticsConstants.getChannel(),
                        it?.message.toString(),
                        callingScreenName,
                        AnalyticsConstants.getCategory(),
                        "general/get/datasource",
                        "ecare/1.0.0/datasourcing", ""
                    )
                }
            })
        }
    }
}
