/*
 * Fetches force-update data from the server and hands the parsed response to a listener, logging
 * an analytics event for each outcome. The request is an MsaRootRequest. When
 * Tools.checkCallMono() is true, it gets root headers and a timestamp, is serialized and hashed,
 * and is replaced by a wrapper carrying only those two values, sent to a different URL. Any body
 * that parses goes to onForceUpdateSuccess with no code, key or hash check, so callers see
 * server-side errors only inside the response. Errors from the call are reported to the listener
 * as a failure and logged.
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.network.genericapis.forceupdate.response.Data
import com.galbenia.jazzworld.network.genericapis.forceupdate.response.ForceUpdateResponse
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 *  This class will check whether app is on current version or needs to get update.
 */
object ForceUpdateApi {

    /**
     * @param callingScreenName Name of screen where api will be called
     * @param listener notified whether the request succeeded or failed.
     */
    fun requestAppVersionForForceUpdate(
        context: Context,
        callingScreenName: String,
        listener: onForceUpdateListener
    ) {
        // This is a var because the signed path replaces it with a wrapper object.
        var request = MsaRootRequest()
        // The timestamp is set on the signed request and feeds its hash. This call does not check
        // a response hash.
        val timeStamp = System.currentTimeMillis().toString()
        // Tools.checkCallMono() is read here and again when the response arrives. The second read
        // alone decides whether dataString is parsed.
        val subUrl = if (Tools.checkCallMono()) {
            // the signed request is sent wrapped as a serialized string plus its hash
            request.requestHeaders = RequestHeaderProvider.instance.getRootRequestHeaders(context)
            request.timeStamp = timeStamp
            // Both the serialized string and the hash are taken from the same filled-in object
            // before it is replaced.
            val jsonString = Tools.toJsonString(request)
            val hash = Tools.createRequestHash(
                request,
                request.timeStamp.toString()
            )

            // Only requestConfig and requestString are set on the object that forceUpdate actually
            // sends.
            request = MsaRootRequest().apply {
                requestConfig = hash
                requestString = jsonString
            }

            "https://api-primary.example/general/get/forceupdate"
        } else {
            "https://api-gateway.example:8243/customercare/1.0.0/forceupdateapi"
        }

        // compose applies the schedulers as a transformer: the network work runs on io, and both
        // lambdas run on the main thread.
        ApiClient.getNewApiClientInstance()
            .getServerAPI()
            .forceUpdate(subUrl, request)
            .compose { upstream ->
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }.subscribe({ responseBody ->
                val rawJson: String = responseBody.string()
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                // The !! turns a body that parses to null into an exception.
                val response = moshi.adapter(
                    ForceUpdateResponse::class.java
                ).fromJson(rawJson)!!
                // The two code fields are merged into the code logged with the success event
                // below.
                val code = Tools.selectResultOrResponseCode(
                    response.resultCode,
                    response.responseCode
                )
                val resultDesc = Tools.firstNonEmpty(
                    response.msg,
                    response.responseDesc
                )

                // Nested data is parsed only on the signed path and only when dataString is valid.
                // Otherwise response.data is whatever the first parse produced.
                if (Tools.checkCallMono() && Tools.isValidValue(response.dataString)) {
                    val data =
                        moshi.adapter(
                            Data::class.java
                        ).fromJson(response.dataString!!)!!
                    response.data = data
                }

                // Every parsed response counts as a success here, whatever its codes say, and it
                // is logged with the success category.
                listener.onForceUpdateSuccess(response)
                LogEvents.logEventRequestAPICall(
                    code,
                    AnalyticsValues.getSuccessCategory(),
                    AnalyticsValues.getSuccessMessage(),
                    callingScreenName,
                    AnalyticsValues.getFlowDetail(),
                    "general/get/forceupdate", "customercare/1.0.0/forceupdateapi",
                    ""
                )
            },
                { t ->
                    try {
                        if (t != null) {
                            // For an HTTP error, the listener receives the generic network text
                            // with the status code appended through error_code_foramt.
                            listener.onForceUpdateFailure(
                                context.getString(R.string.error_msg_network) + context.getString(
                                    R.string.error_code_foramt, (t as HttpException).code())

                            )
                        }
                        // A 417 body is parsed with Gson in the response shape, but only its
                        // responseDesc is used, and only for the log. The listener has already
                        // been told of the failure above.
                        if (t is HttpException && t.code() == 417) {
                            val type = object :
                                TypeToken<ForceUpdateResponse>() {}.type
                            val errorResponse: ForceUpdateResponse? =
                                Gson().fromJson(t.response()?.errorBody()?.charStream(), type)

                            val code =
                                t.code().toString()
                            LogEvents.logEventRequestAPICall(
                                code,
                                AnalyticsValues.getFailureCategory(),
                                errorResponse?.responseDesc,
                                callingScreenName,
                                AnalyticsValues.getFlowDetail(),
                                "general/get/forceupdate", "customercare/1.0.0/forceupdateapi",
                                ""
                            )


                        } else if (t is HttpException) {
                            // Other HTTP errors log the status code and the exception's message.
                            val code =
                                t.code().toString()
                            LogEvents.logEventRequestAPICall(
                                code,
                                AnalyticsValues.getFailureCategory(),
                                t.message.toString(),
                                callingScreenName,
                                AnalyticsValues.getFlowDetail(),
                                "general/get/forceupdate", "customercare/1.0.0/forceupdateapi",
                                ""
                            )
                        } else {
                            val code =
                                "404"
                            LogEvents.logEventRequestAPICall(
                                code,
                                AnalyticsValues.getFailureCategory(),
                                t?.message.toString(),
                                callingScreenName,
                                AnalyticsValues.getFlowDetail(),
                                "general/get/forceupdate", "customercare/1.0.0/forceupdateapi",
                                ""
                            )
                        }
                    } catch (te: Exception) {
                        // An HTTP error was already reported above, so only a failed cast is
                        // reported here and the listener hears of a failure once.
                        if (t !is HttpException) listener.onForceUpdateFailure(context.getString(R.string.error_msg_network))
                        // Whichever throwable led here, the catch logs a fixed code with the
                        // generic network text as the message.
                        val code =
                            "404"
                        LogEvents.logEventRequestAPICall(
                            code,
                            AnalyticsValues.getFailureCategory(),
                            context.getString(R.string.error_msg_network),
                            callingScreenName,
                            AnalyticsValues.getFlowDetail(),
                            "general/get/forceupdate", "customercare/1.0.0/forceupdateapi", ""
                        )
                    }
                }
            )
    }

    /**
     * This is the callback pair for requestAppVersionForForceUpdate. Success receives the whole
     * parsed response, and failure receives a display message.
     */
    interface onForceUpdateListener {
        fun onForceUpdateSuccess(result: ForceUpdateResponse)
        fun onForceUpdateFailure(errorCodeString: String)
    }
}
