/*
 * Supplies the quick recharge amounts for a use case to an OnQuickAmountListener, from cache, from
 * a remote-config stub, or from the quickamounts endpoint. getByobQuickAmountApi builds a cache
 * key from the use case and user type, reads the cache and picks one path. Only the network path
 * goes through requestApiCall, which sends a plain or signed request on an IO thread and hands the
 * reply to onApiSuccess or onApiLoadFailed on the main thread. Those two methods turn the reply
 * into one listener callback plus an analytics event. onApiSuccess also writes good responses
 * under the same key, which later calls read back.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.recharge.request.QuickAmountRequest
import com.galbenia.jazzworld.network.genericapis.quickamount.response.Data
import com.galbenia.jazzworld.network.genericapis.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.data.appmodels.quickamount.response.QuickAmountStubModel
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.ResponseBody
import app.config.RemoteConfig
import retrofit2.HttpException
import app.util.AppLogger
import app.util.AppUtils
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime

@Suppress("JoinDeclarationAndAssignment")
class QuickAmountRemoteDataSource @Inject constructor(val context: Context) {


    /**
     * Turns an Rx error into a failure message for the listener and an analytics event. A non-null
     * error must be an HttpException. Any other throwable fails the cast and ends in the catch
     * block, which sends the generic network message with status "404".
     */
    private fun onApiLoadFailed(error: Throwable?, listener: OnQuickAmountListener, usecase: String) {

        try {
            if (error != null) {

                // For a 417 response, the server's own error body is parsed so that its
                // description can reach the user. Other HTTP codes only append the numeric code to
                // the generic message.
                if ((error as HttpException).code() == 417) {

                    val collectionType1 =
                        object : TypeToken<QuickAmountResponse>() {}.getType()


                    val response =
                        Gson().fromJson<QuickAmountResponse>(
                            error.response()?.errorBody()?.charStream(),
                            collectionType1
                        )

                    // If the 417 body has no description, the listener gets the generic network
                    // message instead.
                    if (AppUtils.isNotEmptyString(response?.responseDesc)) {
                        listener.onQuickAmountFailure(response?.responseDesc)

                    } else {
                        listener.onQuickAmountFailure(context.getString(R.string.error_msg_network))
                    }

                    Analytics.logRequestEvent(
                        requestStatus = error.code().toString(),
                        msisdn = AnalyticsParams.getMsisdn(),
                        requestFailureReason = response?.responseDesc,
                        requestTypeFromPrevious = usecase,
                        platform = AnalyticsParams.getPlatform(),
                        endPoint = "general/get/quickamounts",
                        api_version = "getquickamountsapi/1.0.0/getquickamounts",
                        pageNameApi = ""
                    )
                } else {
                    // For example, an HTTP 500 gives the generic network text followed by
                    // error_code_foramt filled with 500.
                    listener.onQuickAmountFailure(
                        context.getString(R.string.error_msg_network) + context.getString(
                            R.string.error_code_foramt, error.code()
                        )
                    )

                    Analytics.logRequestEvent(
                        requestStatus = error.code().toString(),
                        msisdn = AnalyticsParams.getMsisdn(),
                        requestFailureReason = error.message.toString(),
                        requestTypeFromPrevious = usecase,
                        platform = AnalyticsParams.getPlatform(),
                        endPoint = "general/get/quickamounts",
                        api_version = "getquickamountsapi/1.0.0/getquickamounts",
                        pageNameApi = ""
                    )

                }

            } else {
                // A null error is reported to analytics as status "404" with the literal reason
                // "null".
                listener.onQuickAmountFailure(context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    requestStatus = "404",
                    msisdn = AnalyticsParams.getMsisdn(),
                    requestFailureReason = "null",
                    requestTypeFromPrevious = usecase,
                    platform = AnalyticsParams.getPlatform(),
                    endPoint = "general/get/quickamounts",
                    api_version = "getquickamountsapi/1.0.0/getquickamounts",
                    pageNameApi = ""
                )
            }

        } catch (e: Exception) {
            listener.onQuickAmountFailure(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(
                requestStatus = "404",
                msisdn = AnalyticsParams.getMsisdn(),
                requestFailureReason = context.getString(R.string.error_msg_network),
                requestTypeFromPrevious = usecase,
                platform = AnalyticsParams.getPlatform(),
                endPoint = "general/get/quickamounts",
                api_version = "getquickamountsapi/1.0.0/getquickamounts",
                pageNameApi = ""
            )
        }
    }

    /**
     * Handles an HTTP success body, which still carries its own result codes. The response counts
     * as a success only when AppUtils.isSpecialCode accepts them. In secure mode there are three
     * checks in order: the ApiSpecialCases codes, the signature, then the parse of the nested
     * data. Each of the first two ends the method early with an empty failure message.
     */
    private fun onApiSuccess(
        result: ResponseBody,
        listener: OnQuickAmountListener,
        timeStamp: String,
        usecase: String,
        key: String
    ) {
        // The raw text is kept because the signature check below needs the exact body string, and
        // ResponseBody can be read only once.
        val res = result.string()
        // Malformed JSON yields a null response rather than an exception; it then falls to the
        // failure branch, which reports the generic network message when response is null.
        val response = runCatching {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(QuickAmountResponse::class.java)
                .fromJson(res)
        }.getOrNull()


        // code and message are worked out once, before any branch. They are used only for the
        // analytics events.
        val code = AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
        val message = AppUtils.firstValidOf(response?.msg, response?.responseDesc)

        // Outside secure mode there is no signature check, and data is whatever the outer Moshi
        // parse filled in.
        if (AppUtils.isSecureMode()) {
            if (response != null &&
                ApiSpecialCases.isResultCodeMatch(
                    response.resultCode,
                    response.responseCode
                )
            ) {

                ApiSpecialCases.generalAPiUseCase(
                    context, response.resultCode, response.responseCode,
                    AppUtils.firstValidOf(response.msg, response.responseDesc)
                )

                // The listener gets an empty message here. The user-facing handling for these
                // codes goes to ApiSpecialCases.generalAPiUseCase just above.
                listener.onQuickAmountFailure("")

                Analytics.logRequestEvent(
                    requestStatus = code,
                    msisdn = AnalyticsParams.getMsisdn(),
                    requestFailureReason = message,
                    requestTypeFromPrevious = usecase,
                    platform = AnalyticsParams.getPlatform(),
                    endPoint = "general/get/quickamounts",
                    api_version = "getquickamountsapi/1.0.0/getquickamounts",
                    pageNameApi = ""
                )
                response.data = null
                return
            }

            // verify signature
            if (!AppUtils.verifyResponseSignature(res, timeStamp)) {
                // The signature is checked against the raw body and the timeStamp sent with the
                // request. This ties each reply to the tsStamp captured in requestApiCall.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )

                listener.onQuickAmountFailure("")
                // A signature mismatch is logged with the fixed status "444" and
                // ApiConstant.MSA_HASH_NOT_MATCHED.
                Analytics.logRequestEvent(
                    requestStatus = "444",
                    msisdn = AnalyticsParams.getMsisdn(),
                    requestFailureReason = ApiConstant.MSA_HASH_NOT_MATCHED,
                    requestTypeFromPrevious = usecase,
                    platform = AnalyticsParams.getPlatform(),
                    endPoint = "general/get/quickamounts",
                    api_version = "getquickamountsapi/1.0.0/getquickamounts",
                    pageNameApi = ""
                )
                response?.data = null
                return
            }


            // Parse nested data
            response?.data = response?.dataString?.let {
                runCatching {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java)
                        .fromJson(it)
                }.getOrNull()
            }

        }

        try {
            // Success path: the listener is called first, then the response is cached under key.
            // getByobQuickAmountApi can later serve it from cache without a network call.
            if (response != null &&
                AppUtils.isSpecialCode(
                    response.resultCode,
                    response.responseCode
                )
            ) {
                listener.onQuickAmountSuccess(response)

                NetworkCacheManager.setCacheData(
                    context,
                    response,
                    QuickAmountResponse::class.java,
                    key
                )

                Analytics.logRequestEvent(
                    requestStatus = code,
                    msisdn = AnalyticsParams.getMsisdn(),
                    requestFailureReason = AnalyticsParams.getSuccessReason(),
                    requestTypeFromPrevious = usecase,
                    platform = AnalyticsParams.getPlatform(),
                    endPoint = "general/get/quickamounts",
                    api_version = "getquickamountsapi/1.0.0/getquickamounts",
                    pageNameApi = ""
                )
            } else {

                // A parsed response with a non-success code sends msg, or else responseDesc, to
                // the listener. A null response, from an unparseable body, sends the generic
                // message and logs no analytics.
                if (response != null) {
                    listener.onQuickAmountFailure(
                        AppUtils.firstValidOf(
                            response.msg,
                            response.responseDesc
                        )
                    )

                    Analytics.logRequestEvent(
                        requestStatus = code,
                        msisdn = AnalyticsParams.getMsisdn(),
                        requestFailureReason = message,
                        requestTypeFromPrevious = usecase,
                        platform = AnalyticsParams.getPlatform(),
                        endPoint = "general/get/quickamounts",
                        api_version = "getquickamountsapi/1.0.0/getquickamounts",
                        pageNameApi = ""
                    )
                } else {
                    listener.onQuickAmountFailure(context.getString(R.string.error_msg_network))
                }
            }
        } catch (e: Exception) {
        }

    }

    //API AND IT'S DEPENDENCIES
    private fun requestApiCall(usecase: String, listener: OnQuickAmountListener, key: String) {

        // Missing user data gives empty network and type strings, so the request is still built.
        val networkType = DataManager.instance.getUserData()?.network
        val userType = DataManager.instance.getUserData()?.type

        val networkId = networkType ?: ""
        val type = userType ?: ""

        // Declared with var because secure mode replaces the request with an envelope object.
        var quickAmountRequest = QuickAmountRequest(usecase, type, networkId)
        var baseUrl: String
        // This one timestamp is used twice: to sign the request here and to verify the reply in
        // onApiSuccess.
        val tsStamp: String = System.currentTimeMillis().toString()
        // Secure mode uses a different endpoint. The full request, with headers and timestamp, is
        // serialized and signed. Then only the signature (requestConfig) and the JSON text
        // (requestString) are sent in a fresh QuickAmountRequest.
        if (AppUtils.isSecureMode()) {
            baseUrl = "https://msa.telecom.example/general/get/quickamounts"
            // request header
            quickAmountRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)

            quickAmountRequest.timeStamp = tsStamp
            val requestJSONStringencrypted = AppUtils.toJsonString(quickAmountRequest)
            val encryptedRequest =
                AppUtils.signPayload(quickAmountRequest, quickAmountRequest.timeStamp.toString())
            quickAmountRequest = QuickAmountRequest()
            quickAmountRequest.requestConfig = encryptedRequest
            quickAmountRequest.requestString = requestJSONStringencrypted

        } else baseUrl = "https://apps.telecom.example:8243/getquickamountsapi/1.0.0/getquickamounts"

        // The call runs on the IO scheduler. Both result callbacks run on the Android main thread,
        // so the listener is always called there on this path.
        ApiClient.getNewApiClientInstance().getServerAPI().getQuickAmountList(
            baseUrl,
            quickAmountRequest
        ).compose { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }.subscribe({ result ->
            onApiSuccess(result, listener, tsStamp, usecase, key)
        }, { error ->
            onApiLoadFailed(error, listener, usecase)
        })
    }


    // APIS
    @SuppressLint("CheckResult")
    fun getByobQuickAmountApi(
        usecase: String,
        listener: OnQuickAmountListener
    ) {
        // The user type goes into the cache key, so each use case and user type has its own cache
        // entry. With usecase "jazzcash" and a null type the key is
        // "key_quick_amounts_jazzcash_null".
        val userType = DataManager.instance.getUserData(context)?.type
        // Used only for the log line at the end of the method. It stays empty when offline with no
        // cache.
        var isServedFromCache = ""
        var data: Data? = null
        val KEY_QUICK_AMOUNTS = "key_quick_amounts_$usecase" + "_$userType"
        val cacheTime = CacheUtils.CacheTime.CACHE_TIME_QUICK_AMOUNT
        // resolveApiCacheTime gives the safe-mode setting and the validity window in seconds for
        // this endpoint. The window is passed to the cache lookup, which sets isValidTime.
        val (safeMode, seconds) = resolveApiCacheTime(
            "general/get/quickamounts",
            cacheTime,
        )
        val cacheData: CacheData<Any?>? =
            NetworkCacheManager.getCacheData(
                context,
                QuickAmountResponse::class.java,
                KEY_QUICK_AMOUNTS,
                seconds,
                0
            )

        // When online, the branches are tried in order: fresh cache, then safe mode with any
        // cached data, then safe mode with the remote-config stub, then a TPS session with cached
        // data, and only then the network. Offline, any cached data is served, fresh or stale.
        if (AppUtils.isNetworkAvailable(context)) {
            if (cacheData != null && cacheData.getData() != null && cacheData.isValidTime) {
                listener.onQuickAmountSuccess(
                    cacheData.getData() as QuickAmountResponse
                )
                isServedFromCache =
                    "cacheValidTime".plus(" ").plus("True").plus(" ").plus("serve from cache")
            } else if (safeMode?.safeMode == "1" && cacheData?.getData() != null) {
                listener.onQuickAmountSuccess(cacheData.getData() as QuickAmountResponse)
                isServedFromCache =
                    "SafeMode".plus(" ").plus("On").plus(" ").plus("serve from cache")
            } else if (safeMode?.safeMode == "1" && cacheData?.getData() == null) {

                // When there is no cache in safe mode, the amounts come from a JSON stub in remote
                // config. An empty value or a failed parse gives a null model, and the listener
                // then gets the failure callback.
                val stubKey = "stubAPIQuickAmounts"
                val value = RemoteConfig.getStringConfig(stubKey) ?: ""
                AppLogger.log(
                    "safeMode",
                    "stubKey $stubKey stub value from REMOTE => $value"
                )
                val model: QuickAmountStubModel? = if (AppUtils.isNotEmptyString(value)) {
                    runCatching {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                            QuickAmountStubModel::class.java
                        )
                            .fromJson(value)
                    }.getOrNull()
                } else {
                    null
                }


                // USE_CASE_DEPOSIT_JAZZ_CASH has no branch here, so its data stays null and
                // the failure callback fires.
                when (usecase) {

                    USE_CASE_CREDIT_CARD -> data = model?.creditCardQuickAmounts
                    USE_CASE_JAZZ_CASH -> data = model?.jazzCashQuickAmounts
                    USE_CASE_DEPOSIT_CREDIT_CARD -> data = model?.depositQuickAmounts
                    USE_CASE_BALANCE_SHARE -> data = model?.pelviNoQuickAmounts
                }

                // The stub only supplies Data, so it is wrapped in a new QuickAmountResponse with
                // just data set before it reaches the listener.
                data?.let { listener.onQuickAmountSuccess(QuickAmountResponse(data = it)) }
                    ?: listener.onQuickAmountFailure(context.getString(R.string.error_msg_network))
                isServedFromCache =
                    "SafeMode".plus(" ").plus("On").plus(" ").plus("serve from remoteConfig")
            } else if (isValidTpsSession("general/get/quickamounts") && cacheData?.getData() != null) {
                listener.onQuickAmountSuccess(cacheData.getData() as QuickAmountResponse)
                isServedFromCache =
                    "PeakTime".plus(" ").plus("serve from cache")
            } else {
                // This is the only branch that reaches the network. The listener is called later
                // and asynchronously, so the log below runs before the reply arrives.
                requestApiCall(usecase, listener, KEY_QUICK_AMOUNTS)
                isServedFromCache =
                    "Api Call".plus(" ").plus("\uD83D\uDC83")
            }
        } else if (cacheData != null && cacheData.getData() != null) {
            listener.onQuickAmountSuccess(cacheData.getData() as QuickAmountResponse)
            isServedFromCache =
                "noInternet".plus(" ").plus("serve from cache")
        } else {
            // Offline with no cached data, the user gets the no-connectivity message, not the
            // network-error message.
            listener.onQuickAmountFailure(context.getString(R.string.error_msg_no_connectivity))
        }

        // One log line per call records which source was chosen.
        AppLogger.log(
            "safeMode",
            "\u2705 endpoint \u27a1  \ufe0f general/get/quickamounts  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 "
                    + isServedFromCache + " \u2705"
        )

    }


    // LISTENERS
    interface OnQuickAmountListener {
        /**
         * errorCode carries a display message, not a code. It is an empty string when the failure
         * was already handled by ApiSpecialCases or by the signature mismatch handler.
         */
        fun onQuickAmountFailure(errorCode: String?)
        /**
         * result can be a cached response, a stub wrapped in a new response, or a fresh server
         * response.
         */
        fun onQuickAmountSuccess(result: QuickAmountResponse)
    }


}
