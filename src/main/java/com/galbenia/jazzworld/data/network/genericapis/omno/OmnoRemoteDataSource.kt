/*
 * Fetches a bundle list and submits a subscription over HTTP, and reports each outcome to a
 * listener supplied by the caller, usually with a request event logged to analytics. The list call
 * first reads a local network cache and may answer from it instead of, or as well as, a network
 * request. The subscription call has no cache. In production builds each outgoing request is
 * wrapped with a signature over its JSON and a timestamp, and the success handler uses that same
 * timestamp to check the response signature before it trusts the body. Requests run through RxJava
 * with IO schedulers, and each handler chooses between the server's own message and a generic
 * network error string.
 */
package com.galbenia.jazzworld.data.network.genericapis.omno

import app.analytics.AppConfig
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.util.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.omno.request.OmnoListRequest
import com.galbenia.jazzworld.data.appmodels.omno.request.OmnoSubscriptionRequest
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.Data
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoListResponse
import com.galbenia.jazzworld.data.appmodels.omno.response.subscription.OmnoSubscriptionResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import android.content.Context
import android.net.wifi.WifiManager
import io.reactivex.rxjava3.disposables.Disposable
import app.util.applyIOSchedulers
import java.net.InetAddress
import java.net.UnknownHostException
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The Context is used for string resources, the network and cache helpers and the Wi-Fi service.
 * It is handed to ApiSpecialCases and MsaAPIsResponseHandler when the response needs special
 * handling.
 */
class OmnoRemoteDataSource @Inject constructor(val context: Context) {
    /**
     * Holds only the subscription from the most recent call of either public method, because each
     * request assigns it again. It is uninitialized until a request actually goes out, so reading
     * it after an early return (offline or fresh cache) throws.
     */
    lateinit var disposable: Disposable

    /**
     * get omno list
     */
    fun callingForGettingOmnoList(listeners: OnOmnoListListeners) {
        // The cache entry is read before the connectivity check because it serves three cases: the
        // offline fallback, a fresh answer that skips the network, and a stale answer shown while
        // the request runs.
        val cacheData = NetworkCacheManager.getCacheData(
            context = context,
            clazz = OmnoListResponse::class.java,
            key = "key_omno_data_list",
            cacheTime = CacheUtils.CacheTime.CACHE_TIME_OMNO_DATA_LIST,
            updateCacheTime = 0L
        )

        // When offline, any cached list is returned whatever its age. Only when nothing is cached
        // does the caller get the no-connectivity message, and no request is made either way.
        if (!AppUtils.isNetworkAvailable(context)) {
            if (cacheData?.data != null) {
                listeners.onOmnoListSuccess(cacheData.data as OmnoListResponse)
            } else {
                listeners.onOmnoListFailure(
                    context.getString(R.string.error_msg_no_connectivity)
                )
            }
            return
        }

        // A cached list still inside CACHE_TIME_OMNO_DATA_LIST is returned on its own. This return
        // is what stops a network call while the cache is fresh.
        if ((cacheData?.data != null) && cacheData.isValidTime()) {
            listeners.onOmnoListSuccess(cacheData.data as OmnoListResponse)
            return
        }

        // A stale cached list is delivered at once and the request still goes out. The listener
        // can therefore get onOmnoListSuccess twice, first with old data and then with the
        // server's answer, or success followed by a failure.
        if (cacheData?.data != null) {
            listeners.onOmnoListSuccess(cacheData.data as OmnoListResponse)
        }
        // The device's Wi-Fi address is sent in every request body, in production and
        // non-production builds alike.
        val ipAddress = getIpAddress()
        val request = OmnoListRequest()
        request.ipAddress = ipAddress

        val timeStamp = System.currentTimeMillis().toString()
        val urlString: String

        // Only production builds add headers, the timestamp and a signature. Non-production builds
        // send the request with just the IP address filled in.
        if (AppUtils.isProduction()) {
            request.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.timeStamp = timeStamp
            val requestToHashedString = AppUtils.toJsonString(request)
            // The signature covers the request after the headers and timestamp are set. The JSON
            // string on the line above is taken after those same assignments, so the signed data
            // and the sent string describe the same state.
            val signatures = AppUtils.signPayload(request, request.timeStamp.toString())

            // A second, empty request object carries only the signature and the serialized
            // original. The server therefore gets the original fields as a string inside
            // requestString rather than as top-level fields.
            val finalRequest: Any = OmnoListRequest()
            (finalRequest as OmnoListRequest).requestConfig = signatures
            finalRequest.requestString = requestToHashedString

            urlString = "https://msa-gateway.example/omno-service/bundleListing"

            // The timestamp is passed to the success handler so it can check the response
            // signature against the value that was signed. Errors from the stream, such as HTTP or
            // IO errors, go to onOmnoListApiFailed.
            disposable = ApiClient.getNewApiClientInstance().serverAPI
                .getOmnoListApiResponse(urlString, finalRequest)
                .compose(applyIOSchedulers<ResponseBody>())
                .subscribe(
                    { result -> onOmnoListApiSucces(result, listeners, timeStamp) },
                    { error -> onOmnoListApiFailed(error, listeners) })
        } else {
            urlString = "https://apps-gateway.example:8243/omno-service/bundleListing"
            // The plain request goes out unsigned. The same success handler is used, but it skips
            // signature checks here because it tests isProduction itself.
            disposable = ApiClient.getNewApiClientInstance().serverAPI
                .getOmnoListApiResponse(urlString, request)
                .compose(applyIOSchedulers<ResponseBody>())
                .subscribe(
                    { result -> onOmnoListApiSucces(result, listeners, timeStamp) },
                    { error -> onOmnoListApiFailed(error, listeners) })
        }
    }

    /**
     * Turns any stream error into exactly one listener failure and one analytics event, unless the
     * listener call or the logging itself throws, in which case the catch block reports again.
     * Transport errors that are not HTTP errors, and a null error, are logged with the code 404.
     */
    private fun onOmnoListApiFailed(error: Throwable?, listeners: OnOmnoListListeners) {
        try {
            // A null error carries no code or message, so the generic network string is shown and
            // the description is logged as the text "null".
            if (error == null) {
                listeners.onOmnoListFailure(
                    context.getString(R.string.error_msg_network)
                )
                Analytics.logRequestEvent(
                    404.toString(),
                    AnalyticsParams.getUserType(),
                    null.toString(),
                    AppConfig.getEnvironment(),
                    AnalyticsParams.getAppVersion(),
                    "omno-service/bundleListing",
                    "omno-service/bundleListing",
                    ""
                )
                return
            }
            if (error is HttpException) {
                // For HTTP 417 the error body is parsed as an OmnoListResponse and its
                // responseDesc is shown. If that description is empty, a generic network error is
                // reported instead, and analytics is logged either way.
                if (error.code() == 417) {
                    // A TypeToken keeps the full type for Gson. The error body is read as a
                    // character stream, which can be consumed only once.
                    val omnoListType = object : TypeToken<OmnoListResponse>() {}.type
                    val response: OmnoListResponse? =
                        Gson().fromJson(error.response()?.errorBody()?.charStream(), omnoListType)
                    // The null check comes after the emptiness check only so that the smart cast
                    // lets responseDesc be used below. If the body is missing or holds no
                    // description, the generic message is shown.
                    if (AppUtils.isNotEmptyString(response?.responseDesc) && response != null) {
                        response.responseDesc?.let { listeners.onOmnoListFailure(it) }
                    } else {
                        listeners.onOmnoListFailure(context.getString(R.string.error_msg_network))
                    }
                    Analytics.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.getUserType(),
                        response?.responseDesc,
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getAppVersion(),
                        "omno-service/bundleListing",
                        "omno-service/bundleListing",
                        ""
                    )
                } else {
                    // For other HTTP statuses the shown text is the generic message with the
                    // status appended through the error_code_foramt format. For example, a 500
                    // response gives the network message followed by that format filled with 500.
                    listeners.onOmnoListFailure(
                        context.getString(R.string.error_msg_network) + context.getString(
                            R.string.error_code_foramt,
                            error.code()
                        )
                    )
                    Analytics.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.getUserType(),
                        error.message.toString(),
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getAppVersion(),
                        "omno-service/bundleListing",
                        "omno-service/bundleListing",
                        ""
                    )
                }
            } else {
                // Errors that are not HTTP, such as timeouts or host lookup failures, carry no
                // status code, so the caller sees only the generic network message.
                listeners.onOmnoListFailure(
                    context.getString(R.string.error_msg_network)
                )
                Analytics.logRequestEvent(
                    404.toString(),
                    AnalyticsParams.getUserType(),
                    context.getString(R.string.error_msg_network),
                    AppConfig.getEnvironment(),
                    AnalyticsParams.getAppVersion(),
                    "omno-service/bundleListing",
                    "omno-service/bundleListing",
                    ""
                )
            }
        } catch (ex: Exception) {
            // This path is reached if parsing the 417 body fails or anything else in the try block
            // throws. The listener still gets the generic message, so the caller is never left
            // waiting.
            listeners.onOmnoListFailure(
                context.getString(R.string.error_msg_network)
            )
            Analytics.logRequestEvent(
                404.toString(),
                AnalyticsParams.getUserType(),
                context.getString(R.string.error_msg_network),
                AppConfig.getEnvironment(),
                AnalyticsParams.getAppVersion(),
                "omno-service/bundleListing",
                "omno-service/bundleListing",
                ""
            )
        }
    }

    /**
     * In production the order is: special-code check, then signature verification, then decoding
     * of the inner data. Each failing step reports to the listener and returns, so later steps
     * never see an unverified body. The final check decides between caching with success and
     * failure.
     */
    private fun onOmnoListApiSucces(
        result: ResponseBody,
        listeners: OnOmnoListListeners,
        timeStamp: String
    ) {
        // The body is read to a string once, because a ResponseBody can be consumed only a single
        // time. The same string is parsed here and later checked against the signature.
        val dataFromApi = result.string()
        var response =
            AppUtils.fromJson(OmnoListResponse::class.java, dataFromApi)
        // The code and description are worked out before any branch, so every analytics event
        // below reports the same values whatever path is taken.
        val analyticsResultCode =
            AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
        val analyticsResultDesc = AppUtils.firstValidOf(response?.msg, response?.responseDesc)
        if (AppUtils.isProduction()) {

            if (response != null) {
                // Codes that ApiSpecialCases recognizes are handed to generalAPiUseCase with the
                // best available message. The listener then gets only the generic network error,
                // and no signature check or caching happens.
                if (ApiSpecialCases.isResultCodeMatch(response.resultCode, response.responseCode)) {

                    val msgCodeDesc =
                        AppUtils.firstValidOf(response.msg, response.responseDesc)

                    ApiSpecialCases.generalAPiUseCase(
                        context,
                        response.resultCode, response.responseCode, msgCodeDesc
                    )

                    Analytics.logRequestEvent(
                        analyticsResultCode,
                        AnalyticsParams.getUserType(),
                        analyticsResultDesc,
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getAppVersion(),
                        "omno-service/bundleListing",
                        "omno-service/bundleListing",
                        ""
                    )

                    listeners.onOmnoListFailure(
                        context.getString(R.string.error_msg_network)
                    )

                    response.data = null
                    return
                }
            }
            // The raw body text is checked, not the parsed object, using the timestamp sent with
            // the request. A mismatch is passed to MsaAPIsResponseHandler and logged under the
            // code 444.
            val isVerified =
                AppUtils.verifyResponseSignature(dataFromApi, timeStamp)
            if (!isVerified) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))

                Analytics.logRequestEvent(
                    444.toString(),
                    AnalyticsParams.getUserType(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.getEnvironment(),
                    AnalyticsParams.getAppVersion(),
                    "omno-service/bundleListing",
                    "omno-service/bundleListing",
                    ""
                )

                listeners.onOmnoListFailure(
                    context.getString(R.string.error_msg_network)
                )

                if (response != null)
                    response.data = null

                return
            }

            // In production the list payload arrives as a JSON string in dataString and is decoded
            // into data here. Outside production data keeps whatever the first parse produced. If
            // dataString is null, data becomes null.
            response?.let {
                it.data = it.dataString?.let { dataString -> AppUtils.fromJson(Data::class.java, dataString) }
            }
        }

        // Analytics Log
        if (response != null && AppUtils.isSpecialCode(
                response.resultCode,
                response.responseCode
            )
        ) {
            // Only responses that pass isSpecialCode are written to the cache. Failures therefore
            // never replace a good cached list, and the next call can still fall back to it.
            NetworkCacheManager.setCacheData(
                context = context,
                dataToCache = response,
                clazz = OmnoListResponse::class.java,
                key = "key_omno_data_list"
            )

            // The stored object is the same one delivered to the listener, so the cache holds
            // exactly what the caller received.
            listeners.onOmnoListSuccess(response)
            Analytics.logRequestEvent(
                analyticsResultCode,
                AnalyticsParams.getSuccessCode(),
                AnalyticsParams.getSuccessMessage(),
                AppConfig.getEnvironment(),
                AnalyticsParams.getAppVersion(),
                "omno-service/bundleListing",
                "omno-service/bundleListing",
                ""
            )
        } else {
            // Analytics Log
            listeners.onOmnoListFailure(
                AppUtils.firstValidOf(response?.msg, response?.responseDesc)
            )

            // A null response, for example from an unparseable body, also ends here. The listener
            // then gets whatever firstValidOf returns for two null inputs.
            Analytics.logRequestEvent(
                analyticsResultCode,
                AnalyticsParams.getUserType(),
                analyticsResultDesc,
                AppConfig.getEnvironment(),
                AnalyticsParams.getAppVersion(),
                "omno-service/bundleListing",
                "omno-service/bundleListing",
                ""
            )
        }
    }


    /**
     * call omno subscription api
     */
    fun callingOmnoSubscriptionApi(listeners: OnOmnoSubscriptionListeners) {
        if (!AppUtils.isNetworkAvailable(context)) {
            listeners.onOmnoSubscriptionFailure(
                context.getString(R.string.error_msg_no_connectivity)
            )
            return
        }

        // The subscription call has no cache, so the connectivity check above is its only early
        // exit. The request starts as a copy of a default request with just the IP address set.
        val ipAddress = getIpAddress()
        val request = OmnoSubscriptionRequest().copy(ipAddress = ipAddress)

        val timeStamp = System.currentTimeMillis().toString()
        val urlString: String

        // Signing follows the same steps as the list call: set headers and timestamp, serialize,
        // sign, then wrap the signature and the serialized string in a fresh, empty request.
        if (AppUtils.isProduction()) {
            request.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.timeStamp = timeStamp
            val requestToHashedString = AppUtils.toJsonString(request)
            val signatures = AppUtils.signPayload(request, request.timeStamp.toString())

            val finalRequest: Any = OmnoSubscriptionRequest()
            (finalRequest as OmnoSubscriptionRequest).requestConfig = signatures
            finalRequest.requestString = requestToHashedString

            // The subscription call goes to the subscription path; the analytics events below are
            // tagged with the bundleListing path.
            urlString = "https://msa-gateway.example/omno-service/subscription"

            disposable = ApiClient.getNewApiClientInstance().serverAPI
                .omnoSubscriptionApiResponse(urlString, finalRequest)
                .compose(applyIOSchedulers<ResponseBody>())
                .subscribe(
                    { result -> onOmnoSubscriptionApiSuccess(result, listeners, timeStamp) },
                    { error -> onOmnoSubscriptionApiFailed(error, listeners) })
        } else {
            urlString = "https://apps-gateway.example:8243/omno-service/subscription"
            // The unsigned request is sent as built. As with the list call, the success handler
            // decides for itself whether to verify a signature.
            disposable = ApiClient.getNewApiClientInstance().serverAPI
                .omnoSubscriptionApiResponse(urlString, request)
                .compose(applyIOSchedulers<ResponseBody>())
                .subscribe(
                    { result -> onOmnoSubscriptionApiSuccess(result, listeners, timeStamp) },
                    { error -> onOmnoSubscriptionApiFailed(error, listeners) })
        }
    }

    /**
     * The body is nullable here, so a null body gives a null response. That skips the special-code
     * check but still reaches signature verification in production, and outside production it
     * falls through to the failure branch.
     */
    private fun onOmnoSubscriptionApiSuccess(
        result: ResponseBody?,
        listeners: OnOmnoSubscriptionListeners,
        timeStamp: String
    ) {
        // The body is read once, as in the list handler, and the same text is used for parsing and
        // for signature verification.
        val dataFromApi = result?.string()
        var response =
            dataFromApi?.let { AppUtils.fromJson(OmnoSubscriptionResponse::class.java, it) }
        val analyticsResultCode =
            AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
        val analyticsResultDesc = AppUtils.firstValidOf(response?.msg, response?.responseDesc)
        if (AppUtils.isProduction()) {

            if (response != null) {
                // A recognized special code is handed to ApiSpecialCases and logged. It stops
                // processing before any signature check.
                if (ApiSpecialCases.isResultCodeMatch(response.resultCode, response.responseCode)) {

                    val msgCodeDesc =
                        AppUtils.firstValidOf(response.msg, response.responseDesc)

                    ApiSpecialCases.generalAPiUseCase(
                        context,
                        response.resultCode, response.responseCode, msgCodeDesc
                    )

                    Analytics.logRequestEvent(
                        analyticsResultCode,
                        AnalyticsParams.getUserType(),
                        analyticsResultDesc,
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getAppVersion(),
                        "omno-service/bundleListing",
                        "omno-service/bundleListing",
                        ""
                    )
                    // In this handler the special-code and signature-mismatch paths report a
                    // generic network error to the listener, as the list handler does.
                    listeners.onOmnoSubscriptionFailure(
                        context.getString(R.string.error_msg_network)
                    )
                    return
                }
            }
            // The timestamp is the same one signed into this subscription request, so a response
            // captured from an earlier request would not match it.
            val isVerified =
                AppUtils.verifyResponseSignature(dataFromApi, timeStamp)
            if (!isVerified) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))

                Analytics.logRequestEvent(
                    444.toString(),
                    AnalyticsParams.getUserType(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.getEnvironment(),
                    AnalyticsParams.getAppVersion(),
                    "omno-service/bundleListing",
                    "omno-service/bundleListing",
                    ""
                )

                listeners.onOmnoSubscriptionFailure(
                    context.getString(R.string.error_msg_network)
                )

                return
            }

            AppUtils.isNotEmptyString(response?.dataString)
        }

        // Analytics Log
        if (response != null && AppUtils.isSpecialCode(
                response.resultCode,
                response.responseCode
            )
        ) {

            // A successful subscription is passed on directly. Unlike the list call, nothing is
            // written to the cache.
            listeners.onOmnoSubscriptionSuccess(response)
            Analytics.logRequestEvent(
                analyticsResultCode,
                AnalyticsParams.getSuccessCode(),
                AnalyticsParams.getSuccessMessage(),
                AppConfig.getEnvironment(),
                AnalyticsParams.getAppVersion(),
                "omno-service/bundleListing",
                "omno-service/bundleListing",
                ""
            )
        } else {
            // Analytics Log
            listeners.onOmnoSubscriptionFailure(
                AppUtils.firstValidOf(response?.msg, response?.responseDesc)
            )

            Analytics.logRequestEvent(
                analyticsResultCode,
                AnalyticsParams.getUserType(),
                analyticsResultDesc,
                AppConfig.getEnvironment(),
                AnalyticsParams.getAppVersion(),
                "omno-service/bundleListing",
                "omno-service/bundleListing",
                ""
            )
        }
    }

    /**
     * Maps errors to listener failures in the same way as the list failure handler. A 417 body is
     * parsed as a subscription response, other HTTP codes are appended to the generic message, and
     * everything else is logged as 404.
     */
    private fun onOmnoSubscriptionApiFailed(error: Throwable?, listeners: OnOmnoSubscriptionListeners) {
        try {
            if (error == null) {
                listeners.onOmnoSubscriptionFailure(
                    context.getString(R.string.error_msg_network)
                )
                Analytics.logRequestEvent(
                    404.toString(),
                    AnalyticsParams.getUserType(),
                    null.toString(),
                    AppConfig.getEnvironment(),
                    AnalyticsParams.getAppVersion(),
                    "omno-service/bundleListing",
                    "omno-service/bundleListing",
                    ""
                )
                return
            }
            if (error is HttpException) {
                // As with the list call, a 417 whose body lacks a non-empty responseDesc reports a
                // generic network error.
                if (error.code() == 417) {
                    // The error body is parsed as OmnoSubscriptionResponse so that its
                    // responseDesc can be shown to the caller. If the body cannot be parsed,
                    // control goes to the catch block.
                    val omnoListSubscriptionType = object : TypeToken<OmnoSubscriptionResponse>() {}.type
                    val response: OmnoSubscriptionResponse? =
                        Gson().fromJson(
                            error.response()?.errorBody()?.charStream(),
                            omnoListSubscriptionType
                        )
                    if (AppUtils.isNotEmptyString(response?.responseDesc) && response != null) {
                        response.responseDesc?.let { listeners.onOmnoSubscriptionFailure(it) }
                    } else {
                        listeners.onOmnoSubscriptionFailure(context.getString(R.string.error_msg_network))
                    }
                    Analytics.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.getUserType(),
                        response?.responseDesc,
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getAppVersion(),
                        "omno-service/bundleListing",
                        "omno-service/bundleListing",
                        ""
                    )
                } else {
                    // The status code is added to the text through the error_code_foramt format,
                    // so the user can tell HTTP failures apart.
                    listeners.onOmnoSubscriptionFailure(
                        context.getString(R.string.error_msg_network) + context.getString(
                            R.string.error_code_foramt,
                            error.code()
                        )
                    )
                    Analytics.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.getUserType(),
                        error.message.toString(),
                        AppConfig.getEnvironment(),
                        AnalyticsParams.getAppVersion(),
                        "omno-service/bundleListing",
                        "omno-service/bundleListing",
                        ""
                    )
                }
            } else {
                // Failures that are not HTTP, such as IO errors, have no code to show, so only the
                // generic message is used.
                listeners.onOmnoSubscriptionFailure(
                    context.getString(R.string.error_msg_network)
                )
                Analytics.logRequestEvent(
                    404.toString(),
                    AnalyticsParams.getUserType(),
                    context.getString(R.string.error_msg_network),
                    AppConfig.getEnvironment(),
                    AnalyticsParams.getAppVersion(),
                    "omno-service/bundleListing",
                    "omno-service/bundleListing",
                    ""
                )
            }
        } catch (ex: Exception) {
            // Any exception while handling the error still ends in exactly one failure callback
            // carrying the generic message.
            listeners.onOmnoSubscriptionFailure(
                context.getString(R.string.error_msg_network)
            )
            Analytics.logRequestEvent(
                404.toString(),
                AnalyticsParams.getUserType(),
                context.getString(R.string.error_msg_network),
                AppConfig.getEnvironment(),
                AnalyticsParams.getAppVersion(),
                "omno-service/bundleListing",
                "omno-service/bundleListing",
                ""
            )
        }
    }

    fun getIpAddress(): String {
        val wifiManager: WifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // dhcpInfo.ipAddress stores the lowest octet in the lowest byte. An InetAddress built
        // without a host name prints as "/a.b.c.d", so the leading slash has to be removed.
        val ip: String = intToInetAddress(wifiManager.dhcpInfo.ipAddress).toString()
        return ip.substring(1)
    }

    /**
     * Builds the byte array from the lowest byte to the highest. For example, 0x0100A8C0 gives the
     * bytes C0, A8, 00, 01, which is 192.168.0.1. The integer has to hold the first octet in its
     * low byte.
     */
    fun intToInetAddress(hostAddress: Int): InetAddress {
        val addressBytes = byteArrayOf(
            (0xff and hostAddress).toByte(),
            (0xff and (hostAddress shr 8)).toByte(),
            (0xff and (hostAddress shr 16)).toByte(),
            (0xff and (hostAddress shr 24)).toByte()
        )

        // getByAddress rejects only arrays of illegal length, and this array always has four
        // bytes.
        try {
            return InetAddress.getByAddress(addressBytes)
        } catch (e: UnknownHostException) {
            // Raises an AssertionError, an unchecked Error that catch (Exception) blocks do not
            // intercept.
            throw AssertionError()
        }
    }


}
