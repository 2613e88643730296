/*
 * Fetches barring data over the network and reports it to a callback as an ApiResources success or
 * failure. getBarringData builds either a plain request or a hashed, wrapped request, depending on
 * Tools.isCurrentApiAllowed. It runs the call on the IO scheduler and handles the reply on the
 * main thread. The reply is parsed with Moshi and routed to one of three outcomes: error code,
 * hash mismatch, or the success check. Successful responses are cached on a coroutine scope, and
 * analytics are logged on each path. The disposable field links getBarringData to clearData, which
 * disposes the subscription stored by the latest call.
 */
package com.galbenia.jazzworld.data.remote.datasource.barringdata

import android.content.Context

import errorhandling.ApiErrorHandler

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.model.barringdata.BarringData
import com.galbenia.jazzworld.data.model.barringdata.BarringDataRequest
import com.galbenia.jazzworld.data.model.barringdata.BarringDataResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.ErrorMapper
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import cache.CacheManager
import toast.ToastHelper
import schedulers.IoSchedulers
import androidschedulers.MainThreadScheduler
import apiclient.ApiClient
import disposables.Disposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import retrofit2.HttpException

/**
 * The context supplies request headers, string resources, the toast, error handling and the cache
 * save.
 */
class BarringRemoteDataSourceImp(val context: Context): BarringRemoteDataSource {

    /**
     * Each getBarringData call overwrites this field, so clearData can dispose only the most
     * recent subscription.
     */
    var disposable: Disposable? = null
    /**
     * With SupervisorJob, a failed cache-save launch does not cancel the scope or later launches.
     */
    val coroutine = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun getBarringData(onResult: (ApiResources<BarringDataResponse>) -> Unit){
        var barringDataRequest = BarringDataRequest()
        // The same timestamp goes into the request hash and into verifyResponseHash at the hash
        // check, so both sides use one value.
        val timestamp = System.currentTimeMillis().toString()
        // This endpoint is used with the bare, empty request when the branch below is skipped.
        var url = "https://apps-gateway.example:8243/ecare/1.0.0/barringdata"
        // The wrapping below runs only when isCurrentApiAllowed returns false for this API name.
        if (!Tools.isCurrentApiAllowed("barringdata")) {
            barringDataRequest.requestHeaders = RequestHeaderProvider.getInstance().getRequestHeaders(context)
            barringDataRequest.timeStamp = timestamp
            val requestString = Tools.toJsonString(barringDataRequest)
            // The hash is taken over the filled request and its timestamp, before the object is
            // replaced.
            val requestHash = Tools.createRequestHash(barringDataRequest, barringDataRequest.timeStamp.toString())
            // The gateway receives only the serialized request and its hash
            barringDataRequest = BarringDataRequest()
            barringDataRequest.requestConfig = requestHash
            barringDataRequest.requestString = requestString
            // Only the wrapped request is sent to this second endpoint.
            url = "https://selfcare-msa.example/general/get/barringdata"
        }

        // compose runs the network call on the IO scheduler and delivers results on the main
        // thread, so onResult and the UI calls run on the main thread.
        disposable = ApiClient.getInstance().getService().getBarringData(url, barringDataRequest).compose {
            it.subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
        }
            .subscribe({ result ->
                val jsonStrinResponse = result.string()

                // This Moshi instance is reused at the nested data decode.
                val moshi: Moshi = Moshi.Builder().build()
                val jsonAdapter: JsonAdapter<BarringDataResponse> = moshi.adapter(BarringDataResponse::class.java)
                // If the body parses to null, the !! throws NullPointerException here.
                val response = jsonAdapter.fromJson(jsonStrinResponse)!!
                // resultCodeValue is reused in every branch for analytics and for the ErrorState
                // code.
                val resultCodeValue = Tools.selectResultOrResponseCode(
                    response.resultCode,
                    response.responseCode,
                )
                // This is computed once from msg and responseDesc and shared by the logging and
                // failure paths.
                val descriptionValue = Tools.firstNonEmpty(
                    response.msg,
                    response.responseDesc,
                )
                // Both checked branches require these keys. Without them, control falls to else,
                // and the dataString decode is skipped too.
                val hasRequiredJsonKeys = Tools.hasRequiredJsonKeys(jsonStrinResponse)
                // Order matters: an error-coded response is handled before its hash is checked, so
                // it never reaches hash verification.
                when {
                    // handleError gets the raw code pair and message, while onResult gets the
                    // generic network message.
                    hasRequiredJsonKeys && ApiErrorHandler.isErrorCode(response.resultCode, response.responseCode) -> {
                        ApiErrorHandler.handleError(
                            context,
                            response.resultCode,
                            response.responseCode,
                            Tools.firstNonEmpty(response.msg, response.responseDesc),
                        )
                        // The analytics error field is passed empty on this path.
                        val errorMessage = ""
                        LogEvents.logApiRequest(
                            resultCodeValue,
                            AnalyticsConstants.channel(),
                            descriptionValue,
                            AnalyticsEventNames.eventType(),
                            AnalyticsConstants.apiVersion(),
                            "general/get/barringdata",
                            "ecare/1.0.0/barringdata",
                            errorMessage,
                        )
                        // The failure carries the generic network string; the server description
                        // goes only to analytics.
                        onResult(ApiResources.Failure(error = ErrorState(context.getString(R.string.error_msg_network), resultCodeValue)))
                    }
                    // The response hash is checked against the timestamp sent with this request.
                    hasRequiredJsonKeys && !Tools.verifyResponseHash(jsonStrinResponse, timestamp) -> {
                        ToastHelper.showToast(
                            context,
                            context.getString(R.string.error_msg_network),
                        )
                        // A hash mismatch is shown to the user as a generic network error and
                        // reaches onResult as a failure.
                        val errorMessage = ""
                        LogEvents.logApiRequest(
                            resultCodeValue,
                            AnalyticsConstants.channel(),
                            descriptionValue,
                            AnalyticsEventNames.eventType(),
                            AnalyticsConstants.apiVersion(),
                            "general/get/barringdata",
                            "ecare/1.0.0/barringdata",
                            errorMessage,
                        )
                        onResult(ApiResources.Failure(error = ErrorState(context.getString(R.string.error_msg_network), resultCodeValue)))
                    }
                    else -> {
                        // dataString holds nested JSON; it is decoded into data only when the keys
                        // are present and isValidValue accepts the string.
                        if (hasRequiredJsonKeys && Tools.isValidValue(response.dataString)) {
                            val adapter: JsonAdapter<BarringData> = moshi.adapter(BarringData::class.java)
                            response.data = adapter.fromJson(response.dataString!!)!!
                        }

                        // The callback gets a success only on a success code with data present;
                        // any other outcome in this branch gets a failure.
                        if (Tools.isSuccessResponse(response.resultCode, response.responseCode) && response.data != null) {

                            // The cache save runs asynchronously on the IO scope, so onResult does
                            // not wait for it.
                            coroutine.launch {
                                CacheManager.save(
                                    context = context,
                                    data = response,
                                    modelClass = BarringDataResponse::class.java,
                                    key = "key_my_account_barring_data",
                                )
                            }

                            // Success is delivered before the analytics event is logged.
                            onResult(ApiResources.Success(response))

                            LogEvents.logApiRequest(
                                result_code = resultCodeValue,
                                server_response = AnalyticsConstants.successStatus(),
                                response_description = AnalyticsConstants.successMessage(),
                                event_type = AnalyticsEventNames.eventType(),
                                api_version = AnalyticsConstants.apiVersion(),
                                url_one = "general/get/barringdata",
                                url_two = "ecare/1.0.0/barringdata",
                                error_message = "",
                            )
                        } else {
                            // This uses the server description when it is non-null, and otherwise
                            // the generic network string.
                            onResult(ApiResources.Failure(error = ErrorState(descriptionValue ?: context.getString(R.string.error_msg_network), resultCodeValue)))
                        }
                    }
                }
            }, { error ->
                val mappedError = ErrorMapper.mapError(error, context)
                // For code 417, the HTTP error body is parsed as MyAccountResponse so its
                // responseDesc can be logged. This relies on the cast of error to HttpException.
                if (mappedError.errorCode?.toInt() == 417) {
                    val type = object : TypeToken<MyAccountResponse>() {}.type
                    val errorResponse: MyAccountResponse? =
                        Gson().fromJson((error as HttpException).response()?.errorBody()?.charStream(), type)
                    // mapError is called again here only to obtain the code for logging.
                    LogEvents.logApiRequest(
                        result_code = ErrorMapper.mapError(error, context).errorCode,
                        server_response = AnalyticsConstants.channel(),
                        response_description = errorResponse?.responseDesc,
                        event_type = AnalyticsEventNames.eventType(),
                        api_version = AnalyticsConstants.apiVersion(),
                        url_one = "general/get/barringdata",
                        url_two = "ecare/1.0.0/barringdata",
                        error_message = ""
                    )
                } else {
                    // All other errors log the mapped message as the response description.
                    LogEvents.logApiRequest(
                        result_code = ErrorMapper.mapError(error, context).errorCode,
                        server_response = AnalyticsConstants.channel(),
                        response_description = mappedError.errorMessage,
                        event_type = AnalyticsEventNames.eventType(),
                        api_version = AnalyticsConstants.apiVersion(),
                        url_one = "general/get/barringdata",
                        url_two = "ecare/1.0.0/barringdata",
                        error_message = ""
                    )
                }

                val errorState = mappedError
                // Both error branches pass the mapped error to onResult unchanged.
                onResult(ApiResources.Failure(error = errorState))
            })
    }

    /**
     * The subscription is stored in disposable, so this dispose cancels a running request; the
     * coroutine scope is left running.
     */
    override fun clearData() {
        // This does nothing if getBarringData has not been called, since disposable is still null.
        disposable?.dispose()
    }

}
