package com.galbenia.jazzworld.repository.myaccount.remotedatasource.myaccount

import android.annotation.SuppressLint
import android.content.Context
import apiclient.ApiClient
import apierrors.ApiErrorHandler
import caching.CacheManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountsDataModel
import com.galbenia.jazzworld.data.model.myaccount.MyccountRequest
import com.galbenia.jazzworld.data.model.simdetails.SimDetailData
import com.galbenia.jazzworld.data.model.simdetails.SimDetailRequest
import com.galbenia.jazzworld.data.model.simdetails.SimDetailResponse
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import com.galbenia.jazzworld.utils.ErrorStateMapper
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import disposables.Disposable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import ioscheduling.IoSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mainscheduling.MainThreadScheduler
import okhttp3.ResponseBody
import retrofit2.HttpException
import toasts.ToastHelper

class MyAccountRemoteDataSourceImp(val context: Context) :
    MyAccountRemoteDataSource {

    private var disposable: Disposable? = null
    private val compositeDisposable = CompositeDisposable()
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Processes and handles the response for the My Account API request.
     * This method parses the response, handles success, logs data, and dispatches the result.
     */
    private fun handleMyAccountResponse(
        onResult: (ApiResources<MyAccountResponse>) -> Unit,
        timeStamp: String,
        response: ResponseBody
    ) {
        // Parse JSON response
        val jsonStr = response.string()
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(MyAccountResponse::class.java)
        // The parsed result is forced non-null, so an empty or "null" JSON body throws here. The
        // error escapes into the Rx subscriber rather than reaching onResult.
        val data = adapter.fromJson(jsonStr)!!

        val rCode = Tools.selectResultOrResponseCode(
            data.resultCode,
            data.responseCode
        ) // Selects the appropriate result or response code
        val rMsg = Tools.firstNonEmpty(
            data.msg,
            data.responseDesc
        ) // Retrieves the response message

        // The parse above has already run before this check. If this check fails, the error-code,
        // hash and dataString steps are skipped, but the success and failure dispatch below still
        // runs on the parsed object.
        if (Tools.isValidJson(jsonStr)) {
            // Codes matched here are handed to ApiErrorHandler first and reported with no response
            // payload. The method returns before the hash check, so these responses are never
            // hash-verified.
            if (ApiErrorHandler.matchesErrorCode(data.resultCode, data.responseCode)) {
                ApiErrorHandler.handleApiError(
                    context = context,
                    resultCode = data.resultCode,
                    responseCode = data.responseCode,
                    errorMessage = Tools.firstNonEmpty(data.msg, data.responseDesc)
                )
                LogEvents.logApiRequest(
                    eventDescription = rCode,
                    eventValues = AnalyticsValues.failureStatus(),
                    errorMessage = rMsg,
                    loginMethod = AnalyticsEvents.loginMethod(),
                    screenName = AnalyticsValues.myAccountScreen(),
                    name = "offers_service/getmyvassubscriptions",
                    index = "ecare/1.0.0/myaccountdetails",
                    customerCategory = ""
                )
                onResult(ApiResources.Failure(error = ErrorState(rMsg, rCode)))
                return
            }
            // Verify the hash of the response to ensure data integrity
            if (!Tools.verifyResponseHash(jsonStr, timeStamp)) {
                ToastHelper.show(context, context.getString(R.string.error_msg_network))
                // This failure is logged with the fixed code "444" rather than rCode. The callback
                // still carries rCode.
                LogEvents.logApiRequest(
                    eventDescription = "444",
                    eventValues = AnalyticsValues.failureStatus(),
                    errorMessage = rMsg,
                    loginMethod = AnalyticsEvents.loginMethod(),
                    screenName = AnalyticsValues.myAccountScreen(),
                    name = "offers_service/getmyvassubscriptions",
                    index = "ecare/1.0.0/myaccountdetails",
                    customerCategory = ""
                )
                // Unlike the error-code branch, the parsed response is passed along with the
                // failure here. Its message is data.msg alone, not the msg/responseDesc fallback.
                onResult(
                    ApiResources.Failure(
                        data,
                        ErrorState(
                            data.msg,
                            rCode
                        )
                    )
                )
                return
            }

            // The payload arrives as a nested JSON string in dataString and is decoded into
            // data.data here. If the string passes isValidValue but parses to null, the
            // force-unwraps throw.
            if (Tools.isValidValue(data.dataString)) // Checks if the data string is valid
            {
                val dataString = data.dataString
                data.data = (if (dataString != null) // Checks if data string is not null
                {
                    // Deserializes the MyAccountsDataModel object from the data string
                    val moshi = Moshi.Builder().build()
                    val adapter = moshi.adapter(MyAccountsDataModel::class.java)
                    adapter.fromJson(dataString)!!
                } else {
                    null
                })!!
            }
        }
        // Log response and handle error if response is unsuccessful
        if (Tools.isSuccessResponse(data.resultCode, data.responseCode)) {
            if (data.data != null) {
                LogEvents.logApiRequest(
                    eventDescription = rCode,
                    eventValues = AnalyticsValues.successStatus(),
                    errorMessage = AnalyticsValues.successMessage(),
                    loginMethod = AnalyticsEvents.loginMethod(),
                    screenName = AnalyticsValues.myAccountScreen(),
                    name = "offers_service/getmyvassubscriptions",
                    index = "ecare/1.0.0/myaccountdetails",
                    customerCategory = ""
                )
                // The callback fires before caching starts. Caching runs on the IO scope and does
                // not delay or affect the result that was delivered.
                onResult(ApiResources.Success(data))
                // If clearData has cancelled the scope, this launch does nothing and the response
                // is not cached.
                scope.launch {
                    CacheManager.cacheData(
                        context,
                        data,
                        MyAccountResponse::class.java,
                        "key_my_account_vas_listing"
                    )
                }
            } else {
                onResult(ApiResources.Failure(data, ErrorState(rMsg, rCode)))
            }
        } else {
            // The "007" and "0004" branches are matched case-insensitively on either code. They
            // currently log and report exactly like the generic failure branch below.
            if (data.resultCode != null && data.resultCode.equals(
                    "007",
                    ignoreCase = true
                ) || data.responseCode != null && data.responseCode.equals(
                    "007",
                    ignoreCase = true
                )
            ) {
                // Log response and handle error if response is unsuccessful
                LogEvents.logApiRequest(
                    eventDescription = rCode,
                    eventValues = AnalyticsValues.failureStatus(),
                    errorMessage = rMsg,
                    loginMethod = AnalyticsEvents.loginMethod(),
                    screenName = AnalyticsValues.myAccountScreen(),
                    name = "offers_service/getmyvassubscriptions",
                    index = "ecare/1.0.0/myaccountdetails",
                    customerCategory = ""
                )
                onResult(ApiResources.Failure(data, ErrorState(rMsg, rCode)))
            } else if (data.resultCode != null && data.resultCode.equals(
                    "0004",
                    ignoreCase = true
                ) || data.responseCode != null && data.responseCode.equals(
                    "0004",
                    ignoreCase = true
                )
            ) {
                // Log response and handle error if response is unsuccessful
                LogEvents.logApiRequest(
                    eventDescription = rCode,
                    eventValues = AnalyticsValues.failureStatus(),
                    errorMessage = rMsg,
                    loginMethod = AnalyticsEvents.loginMethod(),
                    screenName = AnalyticsValues.myAccountScreen(),
                    name = "offers_service/getmyvassubscriptions",
                    index = "ecare/1.0.0/myaccountdetails",
                    customerCategory = ""
                )
                onResult(ApiResources.Failure(data, ErrorState(rMsg, rCode)))
            } else {
                // This branch builds its message the same way as rMsg, so the failure carries the
                // same text. The result of selectResultOrResponseCode on the next statement is
                // discarded.
                val msg = Tools.firstNonEmpty(data.msg, data.responseDesc)
                Tools.selectResultOrResponseCode(
                    resultCode = data.resultCode,
                    responseCode = data.responseCode
                )

                // Log response and handle error if response is unsuccessful
                LogEvents.logApiRequest(
                    eventDescription = rCode,
                    eventValues = AnalyticsValues.failureStatus(),
                    errorMessage = rMsg,
                    loginMethod = AnalyticsEvents.loginMethod(),
                    screenName = AnalyticsValues.myAccountScreen(),
                    name = "offers_service/getmyvassubscriptions",
                    index = "ecare/1.0.0/myaccountdetails",
                    customerCategory = ""
                )
                onResult(ApiResources.Failure(data, ErrorState(msg, rCode)))
            }
        }
    }

    /**
     * Fetches the My Account details from the backend via the API.
     */
    @SuppressLint("CheckResult")
    override fun getMyAccount(
        userType: String,
        onResult: (ApiResources<MyAccountResponse>) -> Unit
    ) {
        var requestBody = MyccountRequest() // Initializes a new request body
        val timeStamp = System.currentTimeMillis().toString() // Gets the current time stamp
        // When this branch is taken the request body is sent empty, and no headers or timestamp
        // are set on it.
        val url: String = if (Tools.isCurrentApiAllowed("myaccountdetails")) {
            "https://apps-api.example:8243/ecare/1.0.0/myaccountdetails"
        } else {
            val requestHeaders = RequestHeaderProvider.provide().headers(context) // gets request headers
            requestBody.requestHeaders = requestHeaders // Sets the request headers
            requestBody.timeStamp = timeStamp // Sets the time stamp
            val requestString = Tools.toJsonString(requestBody) // Converts the request body to a Json string

            val requestConfig = Tools.createRequestHash(
                requestBody,
                requestBody.timeStamp.toString()
            ) // to get the request Config calling the method
            // The hash and JSON string are computed from the populated body, and that body is then
            // replaced by a fresh one carrying only the serialized string and its hash. Swapping
            // the order would hash an empty request.
            requestBody = MyccountRequest() // Initializes a new request body
            requestBody.requestConfig = requestConfig // Sets the request configuration
            requestBody.requestString = requestString // Sets the request string
            "https://selfcare-api.example/offers_service/getmyvassubscriptions"
        }

        compositeDisposable.add(ApiClient.client.api()
            .getMyAccountData(url, requestBody) // Calls the API
            .compose(MyAccountSchedulerTransformer())
            .subscribe(
                { response: ResponseBody ->
                    handleMyAccountResponse(
                        onResult,
                        timeStamp,
                        response
                    )
                }, { e ->
                    handleMyAccountError(onResult, e)
                }
            ))
    }

    /**
     * Handles errors during the My Account API request.
     * This method logs the error, processes the exception, and propagates the error state.
     */
    private fun handleMyAccountError(onResult: (ApiResources<MyAccountResponse>) -> Unit, e: Throwable) {
        val exception = ErrorStateMapper.map(e, context = context)
        // toInt throws NumberFormatException if the mapped error code is not numeric. A null code
        // falls through to the else branch.
        when (exception.errorCode?.toInt()) {
            // For a 417, the error body is parsed with Gson only to get responseDesc for logging.
            // The cast assumes the throwable is an HttpException with a response, and the callback
            // still receives the mapped exception rather than this model.
            417 -> {
                // Define a TypeToken for the model class
                val type = object : TypeToken<MyAccountResponse>() {}.type

                // Create a Gson object
                val gson = Gson()

                val loginModel =
                    // Convert the error body to the desired model class using Gson
                    gson.fromJson<MyAccountResponse>(
                        (e as HttpException).response()!!.errorBody()?.charStream(),
                        type
                    )

                // The throwable is mapped a second time here. Only errorCode is used, which should
                // match exception.errorCode above.
                val rCode = ErrorStateMapper.map(e, context = context).errorCode
                LogEvents.logApiRequest(
                    eventDescription = rCode,
                    eventValues = AnalyticsValues.failureStatus(),
                    errorMessage = loginModel?.responseDesc,
                    loginMethod = AnalyticsEvents.loginMethod(),
                    screenName = AnalyticsValues.myAccountScreen(),
                    name = "offers_service/getmyvassubscriptions",
                    index = "ecare/1.0.0/myaccountdetails",
                    customerCategory = ""
                )
            }

            else -> {
                val rCode = ErrorStateMapper.map(e, context = context).errorCode
                LogEvents.logApiRequest(
                    eventDescription = rCode,
                    eventValues = AnalyticsValues.failureStatus(),
                    errorMessage = exception.errorMessage,
                    loginMethod = AnalyticsEvents.loginMethod(),
                    screenName = AnalyticsValues.myAccountScreen(),
                    name = "offers_service/getmyvassubscriptions",
                    index = "ecare/1.0.0/myaccountdetails",
                    customerCategory = ""
                )
            }
        }
        // Every transport or HTTP error ends in exactly one Failure callback, after the logging
        // above.
        onResult(ApiResources.Failure(error = exception)) // Returns an error
    }

    // =====================================================================
    // SIM DETAILS API
    // =====================================================================

    /**
     * Processes the response from the Sim Details API and converts it to the appropriate data model.
     * @param onResult Callback to handle the result of the API call.
     * @param timeStamp The timestamp used for verifying the response hash.
     * @param response The raw response body from the API.
     */
    private fun handleSimDetailsResponse(
        onResult: (ApiResources<SimDetailResponse>) -> Unit,
        timeStamp: String,
        response: ResponseBody
    ) {
        val jsonStr = response.string()
        val adapter = Moshi.Builder().build()
            .adapter(SimDetailResponse::class.java)
        // As with My Account, a null parse throws before any validation.
        val data = adapter.fromJson(jsonStr)!!

        val rCode = Tools.selectResultOrResponseCode(data.resultCode, data.responseCode)
        val rMsg = Tools.firstNonEmpty(data.msg, data.responseDesc)

        if (Tools.isValidJson(jsonStr)) {
            // Error-code responses return before the hash check and carry no payload.
            if (ApiErrorHandler.matchesErrorCode(data.resultCode, data.responseCode)) {
                ApiErrorHandler.handleApiError(
                    context = context,
                    resultCode = data.resultCode,
                    responseCode = data.responseCode,
                    errorMessage = Tools.firstNonEmpty(data.msg, data.responseDesc)
                )
                LogEvents.logApiRequest(
                    eventDescription = rCode,
                    eventValues = AnalyticsValues.failureStatus(),
                    errorMessage = rMsg,
                    loginMethod = AnalyticsEvents.loginMethod(),
                    screenName = AnalyticsValues.simDetailsScreen(),
                    name = "onboarding/simcarddetail",
                    index = "ecare/1.0.0/simdetails",
                    customerCategory = ""
                )
                onResult(ApiResources.Failure(error = ErrorState(rMsg, rCode)))
                return
            }
            // Unlike the My Account flow, this failure logs rCode and does not attach the parsed
            // response.
            if (!Tools.verifyResponseHash(jsonStr, timeStamp)) {
                ToastHelper.show(context, context.getString(R.string.error_msg_network))
                LogEvents.logApiRequest(
                    eventDescription = rCode,
                    eventValues = AnalyticsValues.failureStatus(),
                    errorMessage = rMsg,
                    loginMethod = AnalyticsEvents.loginMethod(),
                    screenName = AnalyticsValues.simDetailsScreen(),
                    name = "onboarding/simcarddetail",
                    index = "ecare/1.0.0/simdetails",
                    customerCategory = ""
                )
                onResult(ApiResources.Failure(error = ErrorState(data.msg, rCode)))
                return
            }

            // Any string that passes isValidValue but decodes to null throws on the force-unwrap.
            if (Tools.isValidValue(data.dataString)) {
                val dataString = data.dataString
                data.data = (if (dataString != null) {
                    val moshi = Moshi.Builder().build()
                    val adapter = moshi.adapter(SimDetailData::class.java)
                    adapter.fromJson(dataString)!!
                } else null)!!
            }
        }

        // A success code without decoded data is reported as a failure.
        if (Tools.isSuccessResponse(data.resultCode, data.responseCode)) {
            if (data.data != null) {
                // For Sim Details, caching is launched before the callback. The two still run
                // independently because the cache write happens on the IO dispatcher.
                scope.launch {
                    CacheManager.cacheData(
                        context,
                        data,
                        SimDetailResponse::class.java,
                        "key_my_account_sim_details"
                    )
                }
                onResult(ApiResources.Success(data))
                LogEvents.logApiRequest(
                    eventDescription = rCode,
                    eventValues = AnalyticsValues.successStatus(),
                    errorMessage = AnalyticsValues.successMessage(),
                    loginMethod = AnalyticsEvents.loginMethod(),
                    screenName = AnalyticsValues.simDetailsScreen(),
                    name = "onboarding/simcarddetail",
                    index = "ecare/1.0.0/simdetails",
                    customerCategory = ""
                )
            } else {
                onResult(ApiResources.Failure(data, ErrorState(rMsg, rCode)))
            }
        } else {
            // Every non-success code from Sim Details takes a single failure path, which includes
            // the parsed response.
            LogEvents.logApiRequest(
                eventDescription = rCode,
                eventValues = AnalyticsValues.failureStatus(),
                errorMessage = rMsg,
                loginMethod = AnalyticsEvents.loginMethod(),
                screenName = AnalyticsValues.simDetailsScreen(),
                name = "onboarding/simcarddetail",
                index = "ecare/1.0.0/simdetails",
                customerCategory = ""
            )
            onResult(ApiResources.Failure(data, ErrorState(rMsg, rCode)))
        }
    }

    /**
     * Handles error responses from the Sim Details API.
     * @param onResult Callback to handle the result of the API call.
     * @param e The exception thrown during the API call.
     */
    private fun handleSimDetailsError(
        onResult: (ApiResources<SimDetailResponse>) -> Unit,
        e: Throwable
    ) {
        // The error is mapped three times in this method. Each map call sees the same throwable
        // and context.
        LogEvents.logApiRequest(
            eventDescription = ErrorStateMapper.map(e, context = context).errorCode,
            eventValues = AnalyticsValues.failureStatus(),
            errorMessage = ErrorStateMapper.map(e, context = context).errorMessage,
            loginMethod = AnalyticsEvents.loginMethod(),
            screenName = AnalyticsValues.simDetailsScreen(),
            name = "onboarding/simcarddetail",
            index = "ecare/1.0.0/simdetails",
            customerCategory = ""
        )
        onResult(ApiResources.Failure(error = ErrorStateMapper.map(e, context = context)))
    }

    /**
     * Constructs the HTTP request body for fetching Sim Details.
     * Adds the request headers and time stamp, then wraps the serialized request and its hash
     * in a new request object.
     * @param requestBody The request object to send.
     * @param timeStamp The current timestamp to be used for hashing.
     * @return The request object with all required fields populated.
     */
    private fun constructSimDetailsRequestBody(
        requestBody: SimDetailRequest,
        timeStamp: String
    ): SimDetailRequest {
        val requestHeaders = RequestHeaderProvider.provide().headers(context)
        requestBody.requestHeaders = requestHeaders
        requestBody.timeStamp = timeStamp
        val requestString = Tools.toJsonString(requestBody)
        val requestConfig = Tools.createRequestHash(
            requestBody,
            requestBody.timeStamp.toString()
        )
        // Only the serialized request and its hash are sent. The headers and timestamp travel
        // inside requestString.
        return SimDetailRequest().apply {
            this.requestConfig = requestConfig
            this.requestString = requestString
        }
    }

    /**
     * Fetches Sim Details from the backend via the API.
     * @param onResult Callback to handle the result of the API call.
     */
    @SuppressLint("CheckResult")
    override fun getSimDetails(onResult: (ApiResources<SimDetailResponse>) -> Unit) {
        // When the direct API is allowed, an empty request is posted, and the timestamp is still
        // used later to verify the response hash.
        var requestBody = SimDetailRequest()
        val timeStamp = System.currentTimeMillis().toString()

        val url: String = if (Tools.isCurrentApiAllowed("simdetails")) {
            "https://apps-api.example:8243/ecare/1.0.0/simdetails"
        } else {
            // Construct request body and add headers
            requestBody = constructSimDetailsRequestBody(requestBody, timeStamp)
            "https://selfcare-api.example/onboarding/simcarddetail"
        }

        compositeDisposable.add(ApiClient.client.api()
            .getSimDetails(url, requestBody)
            .compose(SimDetailsSchedulerTransformer())
            .subscribe(
                { response -> handleSimDetailsResponse(onResult, timeStamp, response) },
                { error -> handleSimDetailsError(onResult, error) }
            ))
    }

    /**
     * A transformer for the Sim Details API that handles the Rx scheduling for the network and UI thread.
     * Ensures that the API call runs on the IO thread and the result is observed on the main thread.
     */
    class SimDetailsSchedulerTransformer :
        ObservableTransformer<ResponseBody, ResponseBody> {
        /**
         * The network call is subscribed on the IO scheduler and delivered on the main thread.
         * That lets the handlers show toasts and invoke UI callbacks directly.
         */
        override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
            return upstream
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
        }
    }

    /**
     * A transformer for the My Account API that handles the Rx scheduling for the network and UI thread.
     * Ensures that the API call runs on the IO thread and the result is observed on the main thread.
     */
    class MyAccountSchedulerTransformer :
        ObservableTransformer<ResponseBody, ResponseBody> {
        /**
         * The main-thread delivery is required because handleMyAccountResponse may call
         * ToastHelper and onResult for UI consumers.
         */
        override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
            return upstream
                .subscribeOn(IoSchedulers.io()) // Subscribes on the IO thread
                .observeOn(
                    MainThreadScheduler.mainThread()
                ) // Observes on the Android main thread
        }
    }

    /**
     * Clears the data and cancels any ongoing operations.
     */
    override fun clearData() {
        // The subscriptions made in getMyAccount and getSimDetails are kept in compositeDisposable
        // and cleared here, so in-flight requests are stopped.
        disposable?.dispose() // Dispose of any active subscriptions
        compositeDisposable.clear()

        // Cancelling the scope is permanent. Later cache writes from this instance are silently
        // dropped, so a new instance is needed to resume caching.
        scope.cancel()
    }
}
