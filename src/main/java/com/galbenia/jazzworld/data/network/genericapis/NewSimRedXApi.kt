/*
 * Submits a JazzRedX form to the server and turns the reply into calls on a listener.
 * requestFormSubmission drives the flow: it checks connectivity, makes a millisecond timestamp,
 * lets createJazzRedXRequest wrap and sign the request when signing is enabled, and sends it on an
 * IO thread with results delivered on the Android main thread. A successful HTTP body is parsed
 * with Moshi, then msaResponseHashMatch checks it against that same timestamp before any success
 * is reported. Transport and HTTP errors go to onApiLoadFailed, which picks a user-facing message
 * and logs an analytics event.
 */
package com.galbenia.jazzworld.data.network.genericapis

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.ApiHelper
import app.util.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.appmodels.jazzredx.JazRedXResponse
import com.galbenia.jazzworld.appmodels.jazzredx.JazzRedData
import com.galbenia.jazzworld.appmodels.jazzredx.JazzRedXRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.HttpException

object NewSimRedXApi {

    /**
     * The failure callback receives message text meant for display: the server's description,
     * finalErrorMsg, or a generic network or connectivity string.
     */
    interface OnNewSimRedXListener {
        fun onNewSimRedXSuccess(result: JazRedXResponse)
        fun onNewSimRedXFailure(errorCodeString: String)
    }

    /**
     * When AppUtils.isRequestEnabled() is true, the caller's request is changed in place (headers
     * and timestamp set), serialized, signed, and wrapped in a new request. When it is false, the
     * original object goes out unchanged, without fresh headers or a timestamp.
     */
    private fun createJazzRedXRequest(
        context: Context,
        mJazzRedXRequest: JazzRedXRequest,
        timeStamp: String
    ) =
        if (AppUtils.isRequestEnabled()) {
            mJazzRedXRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            mJazzRedXRequest.timeStamp = timeStamp
            // Serialization happens after headers and timestamp are set, so both are part of the
            // payload string that is sent.
            val stringDataPayload = AppUtils.toJsonString(mJazzRedXRequest)
            // The signature uses the same timestamp that requestFormSubmission later passes to
            // verifyResponseSignature, so the two must come from one value.
            val configPayload =
                AppUtils.signPayload(mJazzRedXRequest, mJazzRedXRequest.timeStamp.toString())
            // The wrapper carries only requestConfig and requestString; the caller's fields reach
            // the server only inside the serialized string.
            val jazzRedXRequest = JazzRedXRequest()
            jazzRedXRequest.requestConfig = configPayload
            jazzRedXRequest.requestString = stringDataPayload
            jazzRedXRequest
        } else {
            mJazzRedXRequest
        }


    /**
     * Returns true only when the body is valid JSON, the codes are not an ApiSpecialCases match,
     * and the signature verifies; only in that case is result.data filled from dataString. On
     * every false return the caller reports the generic network message.
     */
    private fun msaResponseHashMatch(
        result: JazRedXResponse?,
        jsonStringResponse: String,
        finalResultCode: String,
        finalErrorMsg: String,
        timeStamp: String,
        context: Context,
        listener: OnNewSimRedXListener
    ): Boolean {
        if (!AppUtils.isValidDataJson(jsonStringResponse)) {
            return false
        }
        // A special-case code is handed to ApiSpecialCases and logged, then treated as invalid
        // even though the signature is never checked.
        if (result != null && ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
            ApiSpecialCases.generalAPiUseCase(
                context,
                result.resultCode,
                result.responseCode,
                AppUtils.firstValidOf(result.msg, result.responseDesc)
            )
            AnalyticsLogger.logRequestEvent(
                finalResultCode,
                AnalyticsParams.getMsisdn(),
                finalErrorMsg,
                AppConfig.getAppVersion(),
                AnalyticsParams.getUserType(),
                "general/add/redxdata",
                "redxdata/1.0.0/addredxdata",
                ""
            )
            // Clearing data means nothing from a special-case reply stays on the result object.
            result.data = null
            return false
        } else {
            val verifyRequestValid =
                AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)
            return if (verifyRequestValid) {
                if (result != null) {
                    val dataString = result.dataString
                    // A parse error, or a null from the adapter, which makes the cast throw, lands
                    // in the catch, so data becomes null while the method still returns true.
                    val data: JazzRedData? = if (dataString != null) try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                            JazzRedData::class.java
                        )
                            .fromJson(dataString) as JazzRedData
                    } catch (ex: Exception) {
                        null
                    } else null
                    result.data = data
                }
                true
            } else {
                // A signature mismatch is passed to MsaAPIsResponseHandler and logged under code
                // 444, separately from the listener's own failure call made by the caller.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(AppResources.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.getMsisdn(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getUserType(),
                    "general/add/redxdata",
                    "redxdata/1.0.0/addredxdata",
                    ""
                )
                result?.data = null
                false
            }
        }
    }

    /**
     * Each branch calls onNewSimRedXFailure once and logs one analytics event; any exception
     * raised while doing so falls to the outer catch.
     */
    private fun onApiLoadFailed(
        error: Throwable,
        context: Context,
        listener: OnNewSimRedXListener
    ) {
        try {
            // Only HTTP 417 has its error body read; it is parsed with Gson into a JazRedXResponse
            // so the server's responseDesc can be shown.
            if (error is HttpException && error.code() == 417) {
                val listType: Type =
                    object : TypeToken<JazRedXResponse?>() {}.type
                val gson = Gson()
                val message =
                    gson.fromJson<JazRedXResponse?>(error.response()?.errorBody()?.charStream(), listType)
                if (AppUtils.isNotEmptyString(
                        message?.responseDesc
                    )
                ) listener.onNewSimRedXFailure(message?.responseDesc!!) else listener.onNewSimRedXFailure(
                    context.getString(AppResources.string.error_msg_network)
                )

                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getMsisdn(),
                    message?.responseDesc, AppConfig.getAppVersion(),
                    AnalyticsParams.getUserType(),
                    "general/add/redxdata",
                    "redxdata/1.0.0/addredxdata",
                    ""
                )

            } else {
                if (error is HttpException) {
                    // Other HTTP errors append the status through error_code_foramt, so a 500
                    // yields the generic text followed by the formatted 500.
                    listener.onNewSimRedXFailure(
                        context.getString(AppResources.string.error_msg_network) + context.getString(
                            AppResources.string.error_code_foramt, error.code()
                        )
                    )
                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.getMsisdn(),
                        error.message(),
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getUserType(),
                        "general/add/redxdata",
                        "redxdata/1.0.0/addredxdata",
                        ""
                    )

                } else {
                    listener.onNewSimRedXFailure(
                        context.getString(
                            AppResources.string.error_msg_network
                        )
                    )
                    // Non-HTTP failures, such as IO errors, are logged under code 404; a throwable
                    // without a message is logged as the text "null".
                    AnalyticsLogger.logRequestEvent(
                        "404",
                        AnalyticsParams.getMsisdn(),
                        error.message.toString(),
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getUserType(),
                        "general/add/redxdata",
                        "redxdata/1.0.0/addredxdata",
                        ""
                    )

                }
            }
        } catch (ex: Exception) {
            // This path is taken when reading or parsing the 417 body throws, and it reports only
            // the generic network text.
            listener.onNewSimRedXFailure(
                context.getString(
                    AppResources.string.error_msg_network
                )
            )
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.getMsisdn(),
                context.getString(AppResources.string.error_msg_network),
                AppConfig.getAppVersion(),
                AnalyticsParams.getUserType(),
                "general/add/redxdata",
                "redxdata/1.0.0/addredxdata",
                ""
            )

        }
    }

    /**
     * The suppression covers the Disposable returned by subscribe, which is not stored, so the
     * request cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun requestFormSubmission(
        context: Context,
        jazzRedXRequest: JazzRedXRequest,
        listener: OnNewSimRedXListener
    ) {
        if (AppUtils.isNetworkAvailable(context)) {
            // This one timestamp signs the request and verifies the response, so it must not be
            // regenerated between the two steps.
            val timeStamp = System.currentTimeMillis().toString()
            val mServerEndPoint: String =
                ApiHelper.resolveEndpoint(
                    "redxdata/1.0.0/addredxdata",
                    "general/add/redxdata"
                )
            val finalRequest: JazzRedXRequest =
                createJazzRedXRequest(context, jazzRedXRequest, timeStamp)
            // subscribeOn moves the network call to the IO pool and observeOn delivers both
            // success and error on the main thread, so listener callbacks run on the UI thread.
            val mServerAPIObject =
                ApiClient.getNewApiClientInstance().serverAPI
                    .requestJazzRedXForm(mServerEndPoint, finalRequest)
                    .compose { upstream ->
                        upstream.subscribeOn(
                            Schedulers.io()
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                    }
            mServerAPIObject.subscribe({ responseData: ResponseBody ->
                val jsonStringResponse: String = responseData.string()
                var result: JazRedXResponse? = null
                try {
                    // An unparsable body or a null parse result throws on the cast and leaves
                    // result null; msaResponseHashMatch then still receives the raw string.
                    result = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                        JazRedXResponse::class.java
                    )
                        .fromJson(
                            jsonStringResponse) as JazRedXResponse
                }catch (e:Exception)
                {
                    // an unparsable body leaves result as null
                }
                // Both fields are read null-safely, since result can be null here, and
                // AppUtils.firstNonEmpty combines them.
                val finalResultCode: String =
                    AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
                val finalErrorMsg: String =
                    AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                val isResponseValid: Boolean = msaResponseHashMatch(
                    result,
                    jsonStringResponse,
                    finalResultCode,
                    finalErrorMsg,
                    timeStamp,
                    context,
                    listener
                )
                if (isResponseValid) {
                    // A verified response counts as success only when AppUtils.isSpecialCode
                    // accepts its codes; any other verified code goes to the failure branch with
                    // finalErrorMsg.
                    if (result != null && AppUtils.isSpecialCode(
                                result.resultCode,
                                result.responseCode
                            )
                    ) {
                        listener.onNewSimRedXSuccess(result)

                        AnalyticsLogger.logRequestEvent(
                            finalResultCode,
                            AnalyticsParams.getSubscriberType(),
                            AnalyticsParams.getSimType(),
                            AppConfig.getAppVersion(),
                            AnalyticsParams.getUserType(),
                            "general/add/redxdata",
                            "redxdata/1.0.0/addredxdata",
                            ""
                        )

                    } else {
                        // For result code 0057, compared ignoring case, the cached "key_tutorials"
                        // entry is cleared before the failure is reported.
                        if (AppUtils.isNotEmptyString(finalResultCode) && finalResultCode.equals(
                                "0057",
                                ignoreCase = true
                            )
                        ) {
                            NetworkCacheManager.clearCacheData(
                                context,
                                "key_tutorials"
                            )
                        }

                        listener.onNewSimRedXFailure(finalErrorMsg)

                        AnalyticsLogger.logRequestEvent(
                            finalResultCode,
                            AnalyticsParams.getMsisdn(),
                            finalErrorMsg,
                            AppConfig.getAppVersion(),
                            AnalyticsParams.getUserType(),
                            "general/add/redxdata",
                            "redxdata/1.0.0/addredxdata",
                            ""
                        )

                    }
                } else {
                    // Invalid JSON, a special-case code or a signature mismatch all end here with
                    // the same generic message.
                    listener.onNewSimRedXFailure(context.getString(AppResources.string.error_msg_network))
                }
            }) { error: Throwable -> onApiLoadFailed(error,context,  listener) }
        } else {
            // Without connectivity nothing is sent and no analytics event is logged; the listener
            // is called at once on the caller's thread.
            listener.onNewSimRedXFailure(context.getString(AppResources.string.error_msg_no_connectivity))
        }
    }
}
