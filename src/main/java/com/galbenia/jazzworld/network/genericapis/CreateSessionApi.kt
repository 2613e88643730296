/*
 * Sends a create-session request on an IO thread and handles the reply on the Android main thread.
 * Tools.checkCallMono() chooses the endpoint and the request shape. In that mode the request is
 * filled with headers and a timestamp, serialized and hashed, then replaced by a fresh wrapper
 * carrying only the hash config and the serialized string; the same timestamp is later used to
 * verify the response hash. The success handler parses the raw body, sends error codes to
 * ApiErrorHandler, rejects a bad hash, decodes the nested data string and logs analytics events,
 * while the error handler logs the HTTP status or a fixed "404".
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import errorhandling.ApiErrorHandler
import io.reactivex.rxjava3.schedulers.Schedulers
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.loginlogout.datasourcing.response.Data
import com.galbenia.jazzworld.appmodels.loginlogout.datasourcing.response.DataSourceResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper

object CreateSessionApi {
    /**
     * Public entry point; it starts with retried = false, so a "005" reply can cause at most one
     * extra call.
     */
    fun requestCreateSession(context: Context) = requestCreateSession(context, false)

    /**
     * retried is the only state passed between the first call and the repeat call.
     */
    private fun requestCreateSession(context: Context, retried: Boolean) {
        // Outside checkCallMono mode this empty wrapper is sent as-is, with no headers or
        // timestamp set.
        var rootRequest: MsaRootRequest = MsaRootRequest(null)
        // Taken once, so the value that signs the request is the same one later passed to
        // verifyResponseHash.
        val timeStamps = System.currentTimeMillis().toString()
        var url = ""
        if (Tools.checkCallMono()) {
            rootRequest?.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
            rootRequest?.timeStamp = timeStamps
            // The string and the hash are built from the filled wrapper before it is replaced, so
            // both cover the headers and the timestamp.
            var requestString = Tools.toJsonString(rootRequest)
            var hashconfig =
                Tools.createRequestHash(rootRequest,rootRequest?.timeStamp.toString())
            // The object actually sent holds only requestConfig and requestString; the headers
            // travel inside the serialized string.
            rootRequest = MsaRootRequest()
            rootRequest?.requestConfig = hashconfig
            rootRequest?.requestString = requestString
            url = "https://selfcare-msa-prod.example/onboarding/createsession"
        } else {
            url = "https://apps.example:8243/ecare/1.0.0/createSession"
        }
        // compose runs the call on the IO scheduler and delivers both callbacks on the main
        // thread, where the toast and ApiErrorHandler use the context.
        ApiClient.getNewApiClientInstance().getServerAPI().getCreateSession(url, rootRequest).compose {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }.subscribe({
            // the body can be read only once
            val jsonStringResponse = it.string()
            // Moshi returns null for a JSON null body, and !! then throws.
            val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DataSourceResponse::class.java)
                .fromJson(jsonStringResponse)!!

            // responseCode and message are worked out once and reused by the analytics calls
            // below.
            var responseCode = Tools.selectResultOrResponseCode(response.resultCode,response.responseCode)
            var message = Tools.firstNonEmpty(response.msg,response.responseDesc)
            // Error routing, hash checking and data decoding run only in checkCallMono mode;
            // otherwise the flow goes straight to the "005" check.
            if (Tools.checkCallMono()){

                // On an error code, ApiErrorHandler gets both codes and the first non-empty
                // message, and the failure is logged before returning, so the hash is not checked.
                if (ApiErrorHandler.shouldHandleError(
                        response.resultCode,
                        response.responseCode
                    )) {
                    ApiErrorHandler.handleError(
                        context, response.resultCode,
                        response.responseCode, Tools.firstNonEmpty(response.msg,response.responseDesc)
                    )
                    /*Failure*/
                    LogEvents.logEventRequestAPICall(responseCode,AnalyticsConstants.getChannel(),message,
                        AnalyticsEventNames.getScreenName(),
                        AnalyticsConstants.getFlow(), "onboarding/createsession", "ecare/1.0.0/createSession", "")
                    return@subscribe
                }

                // Checks the raw body string against the request timestamp; on a mismatch the user
                // sees a network error toast and code "444" is logged.
                if (!Tools.verifyResponseHash(jsonStringResponse, timeStamps)){
                    ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                    LogEvents.logEventRequestAPICall(
                        "444",
                        AnalyticsConstants.getChannel(),
                        context.getString(R.string.error_msg_network),
                        AnalyticsEventNames.getScreenName(),
                        AnalyticsConstants.getFlow(),
                        "onboarding/createsession",
                        "ecare/1.0.0/createSession", ""
                    )
                    return@subscribe
                }

               // dataString holds Data as JSON; it is decoded into response.data only when
               // Tools.isValidValue accepts it.
               if (Tools.isValidValue(response.dataString)){
                    var clsResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java)
                        .fromJson(response.dataString)!!
                    response.data=clsResponse
                }
            }



            // Only the "005" check and the logging sit in this try; any exception here is printed
            // and swallowed.
            try {
                if (response.resultCode.equals(
                        "005",
                        true
                    ) || response.responseCode.equals(
                        "005",
                        true
                    )
                ) {
                    // A "005" result, compared case-insensitively on either code field, triggers
                    // one more create-session call; a "005" reply to that call is only logged.
                    if (!retried) CreateSessionApi.requestCreateSession(context, true)
                    LogEvents.logEventRequestAPICall(
                        responseCode,
                        AnalyticsConstants.getChannel(),
                        message,
                        AnalyticsEventNames.getScreenName(),
                        AnalyticsConstants.getFlow(),
                        "onboarding/createsession",
                        "ecare/1.0.0/createSession", ""
                    )
                    return@subscribe
                } else {
                    // Every reply that reaches this point without "005" is logged with the success
                    // code and the success message.
                    LogEvents.logEventRequestAPICall(
                        responseCode,
                        AnalyticsConstants.getSuccessCode(),
                        AnalyticsConstants.getSuccessMessage(),
                        AnalyticsEventNames.getScreenName(),
                        AnalyticsConstants.getFlow(),
                        "onboarding/createsession",
                        "ecare/1.0.0/createSession", ""
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, {
            // For status 417 the error body is read with Gson so that its responseDesc can be
            // logged in place of the HTTP message.
            if (it is HttpException && it.code() == 417) {
                val type = object : TypeToken<DataSourceResponse>() {}.type
                val errorResponse: DataSourceResponse? =
                    Gson().fromJson(it.response()?.errorBody()?.charStream(), type)
                LogEvents.logEventRequestAPICall(
                    it.code().toString(),
                    AnalyticsConstants.getChannel(),
                    errorResponse?.responseDesc,
                    AnalyticsEventNames.getScreenName(),
                    AnalyticsConstants.getFlow(),
                    "onboarding/createsession",
                    "ecare/1.0.0/createSession", ""
                )
                return@subscribe
            }

            // Other HTTP errors log their own status code; any failure that is not an
            // HttpException is logged under the fixed code "404".
            if (it is HttpException) {
                LogEvents.logEventRequestAPICall(
                    it.code().toString(),
                    AnalyticsConstants.getChannel(),
                    it.message.toString(),
                    AnalyticsEventNames.getScreenName(),
                    AnalyticsConstants.getFlow(),
                    "onboarding/createsession",
                    "ecare/1.0.0/createSession", ""
                )
            } else {
                LogEvents.logEventRequestAPICall(
                    "404",
                    AnalyticsConstants.getChannel(),
                    it?.message.toString(),
                    AnalyticsEventNames.getScreenName(),
                    AnalyticsConstants.getFlow(),
                    "onboarding/createsession",
                    "ecare/1.0.0/createSession", ""
                )
            }
        })
    }
}
