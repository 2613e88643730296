/*
 * Sends a request to delete a saved bundle offer and reports the result to a
 * DeleteSaveBundlesListeners. requestDeleteSavedOfferAPI checks connectivity, builds the body
 * through createByobSavedDeleteRequest and posts it. On a reply it parses the raw body, runs
 * msaResponseHashMatch and then picks onSuccess or onFailed; errors from the call go to
 * onApiLoadFailed. A single timestamp string is taken once per call and is used both to sign the
 * request and to verify the response signature, so both steps must get the same value. The caller
 * hears the outcome only through the listener's onSuccess or onFailed.
 */
package com.galbenia.jazzworld.data.network.genericapis.myob

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames
import app.util.ApiHelper
import app.util.AppUtils
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myob.delete.ByobSavedDeleteRequest
import com.galbenia.jazzworld.data.appmodels.myob.delete.ByobSavedDeleteResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import app.util.applyIOSchedulers
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The injected Context supplies the request headers, string resources, cache clearing and the MSA
 * handler calls.
 */
class DeleteSavedBundleRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * With the MSA check off, the plain request carrying msisdn and offerId is sent as is. With it
     * on, headers and the timestamp are added, and the filled request is serialised and signed. It
     * is then swapped for an empty request that carries only the signature in requestConfig and
     * the JSON in requestString.
     */
    private fun createByobSavedDeleteRequest(
        msisdn: String?,
        offerId: String?,
        timeStamp: String?
    ): ByobSavedDeleteRequest {
        // Declared var because the MSA branch replaces it.
        var savedDeleteRequest = ByobSavedDeleteRequest(msisdn, offerId)
        if (AppUtils.isMsaCheckEnabled() == true) {
            savedDeleteRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            savedDeleteRequest.timeStamp = timeStamp
            val gson = AppUtils.toJsonString(savedDeleteRequest)
            // Concatenating with "" turns a null timestamp into the text "null" before signing.
            val signature = AppUtils.signPayload(savedDeleteRequest, "" + savedDeleteRequest.timeStamp)
            // The JSON was captured before this replacement, so the headers, msisdn and offerId
            // reach the server only inside requestString.
            savedDeleteRequest = ByobSavedDeleteRequest()
            savedDeleteRequest.requestConfig = signature
            savedDeleteRequest.requestString = gson
        }
        return savedDeleteRequest
    }

    /**
     * Returns whether the caller should go on to the code check. With MSA on, a result code
     * matched by ApiSpecialCases is passed to generalAPiUseCase and logged as a failure. Otherwise
     * the raw jsonString, not the parsed object, is checked against the request timestamp.
     */
    private fun msaResponseHashMatch(
        response: ByobSavedDeleteResponse?,
        jsonString: String?,
        resultCodeStr: String?,
        errorMsgStr: String?,
        timeStamp: String?
    ): Boolean {
        if (AppUtils.isMsaCheckEnabled() == true) {
            // Special codes are checked before the signature, so such a response returns false
            // even when its signature would verify.
            if (ApiSpecialCases.isResultCodeMatch(response?.resultCode, response?.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    response?.resultCode,
                    response?.responseCode,
                    AppUtils.firstValidOf(response?.msg, response?.responseDesc)
                )
                Analytics.logRequestEvent(
                    resultCodeStr,
                    AnalyticsParams.getFailureCode(),
                    errorMsgStr,
                    ScreenNames.getByobSavedOfferScreenValue(),
                    AnalyticsParams.getSourceName(),
                    "byob/deleteByobData",
                    "byob/deleteByobData",
                    ""
                )
                return false

            } else if (!AppUtils.verifyResponseSignature(jsonString, timeStamp)) {
                // A mismatch is handed to MsaAPIsResponseHandler with the generic network message
                // and logged under ApiConstant.MSA_HASH_NOT_MATCHED.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.getFailureCode(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames.getByobSavedOfferScreenValue(),
                    AnalyticsParams.getSourceName(),
                    "byob/deleteByobData",
                    "byob/deleteByobData",
                    ""
                )
                return false

            } else {
                // With the MSA check enabled, true whenever the signature verifies, whatever the
                // code; callers treat false as a failure that has already been logged or handled
                // here.
                return true
            }

        } else {
            return true

        }
    }

    /**
     * Turns a subscription error into one listener message and one analytics event. Only a 417 is
     * read for a server message; other HTTP errors get the generic message plus the status code.
     */
    private fun onApiLoadFailed(error: Throwable, listeners: DeleteSaveBundlesListeners) {
        try {
            // A 417 carries a ByobSavedDeleteResponse in its error body; the listener gets
            // responseDesc when it is non-empty, otherwise the generic network error.
            if (error is HttpException && error.code() == 417) {
                // The TypeToken gives Gson the target type; any exception while reading or parsing
                // the error body drops to the catch below, which reports the generic message.
                val responseType = object : TypeToken<ByobSavedDeleteResponse>() {}.type
                val errorHandler: ByobSavedDeleteResponse? = Gson().fromJson(
                    error.response()?.errorBody()?.charStream(),
                    responseType
                )
                if (AppUtils.isNotEmptyString(errorHandler?.responseDesc)) {
                    listeners.onFailed(errorHandler?.responseDesc!!)
                } else {
                    listeners.onFailed(context.getString(R.string.error_msg_network))
                }
                // responseDesc is logged even when it was empty and the listener got the generic
                // message instead.
                Analytics.logRequestEvent(
                    "" + error.code(),
                    AnalyticsParams.getFailureCode(),
                    errorHandler?.responseDesc,
                    ScreenNames.getByobSavedOfferScreenValue(),
                    AnalyticsParams.getSourceName(),
                    "byob/deleteByobData",
                    "byob/deleteByobData",
                    ""
                )
                return
            } else if (error is HttpException) {
                // For example, a 500 yields the generic network text followed by error_code_foramt
                // formatted with 500.
                listeners.onFailed(
                    context.getString(R.string.error_msg_network) +
                            context.getString(R.string.error_code_foramt, error.code())
                )
                Analytics.logRequestEvent(
                    "" + error.code(),
                    AnalyticsParams.getFailureCode(),
                    error.message.toString(),
                    ScreenNames.getByobSavedOfferScreenValue(),
                    AnalyticsParams.getSourceName(),
                    "byob/deleteByobData",
                    "byob/deleteByobData",
                    ""
                )
            } else {
                listeners.onFailed(context.getString(R.string.error_msg_network))
                // Errors that are not HTTP errors, such as I/O failures, have no status, so a
                // fixed code is logged with the exception message.
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.getFailureCode(),
                    error.message.toString(),
                    ScreenNames.getByobSavedOfferScreenValue(),
                    AnalyticsParams.getSourceName(),
                    "byob/deleteByobData",
                    "byob/deleteByobData",
                    ""
                )
            }

        } catch (e: Exception) {
            // Reached by any exception in the branches above, including one thrown from a listener
            // call, and always reports the generic network text.
            listeners.onFailed(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.getFailureCode(),
                context.getString(R.string.error_msg_network),
                ScreenNames.getByobSavedOfferScreenValue(),
                AnalyticsParams.getSourceName(),
                "byob/deleteByobData",
                "byob/deleteByobData",
                ""
            )
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, so the lint check for ignored results is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    fun requestDeleteSavedOfferAPI(
        msisdn: String,
        offerId: String,
        listeners: DeleteSaveBundlesListeners
    ) {
        // Without connectivity no request is built and no analytics event is logged; only onFailed
        // with the connectivity message is called.
        if (AppUtils.isNetworkAvailable(context)) {
            // Taken once so that the signature on the request and the check on the response use
            // the same string.
            val timeStamp = System.currentTimeMillis().toString()
            val url = ApiHelper.resolveEndpoint(
                "byob/deleteByobData",
                "byob/deleteByobData"
            )
            // The result is either the plain request or the signed wrapper, depending on the MSA
            // flag.
            val byobSavedDeleteRequest = createByobSavedDeleteRequest(msisdn, offerId, timeStamp)
            ApiClient.getNewApiClientInstance().getServerAPI().deleteByobSavedOffers(
                url, byobSavedDeleteRequest
            )
                // subscribe on the IO scheduler, deliver results on the main thread
                .compose(applyIOSchedulers<ResponseBody>())
                .subscribe({ value: ResponseBody ->
                    val jsonStringResponse: String = value.string()
                    // A parse failure or a null result, which makes the !! throw, yields null.
                    // Every field read below is then null, and without MSA the code check treats
                    // the reply as a failure.
                    val jsonData = try {
                        AppUtils.mMoshiWithAdapter.adapter(ByobSavedDeleteResponse::class.java)
                            .fromJson(jsonStringResponse)!!
                    } catch (exception: java.lang.Exception) {
                        null
                    }

                    // Built from resultCode and then responseCode through firstNonEmpty; the same
                    // string is logged on every path below.
                    val resultCodeStr: String = AppUtils.firstNonEmpty(jsonData?.resultCode, jsonData?.responseCode)

                    val errorMsgStr: String = AppUtils.firstValidOf(jsonData?.msg, jsonData?.responseDesc)

                    // When the MSA check is disabled this returns true and the code check below
                    // decides.
                    val msaHashResponse = msaResponseHashMatch(
                        jsonData,
                        jsonStringResponse,
                        resultCodeStr,
                        errorMsgStr,
                        timeStamp
                    )
                    // The special-code check decides between success and the server's failure
                    // message.
                    if (msaHashResponse) {
                        // A true result from isSpecialCode is the only case treated as a
                        // successful delete.
                        if (AppUtils.isSpecialCode(
                                jsonData?.resultCode,
                                jsonData?.responseCode
                            )
                        ) {
                            // The listener is told first, then the cached saved-offers data under
                            // this key is cleared.
                            listeners.onSuccess(jsonData)
                            NetworkCacheManager.clearCacheData(
                                context,
                                "key_byob_saved_offers"
                            )

                            Analytics.logRequestEvent(
                                resultCodeStr,
                                AnalyticsParams.getSuccessCode(),
                                AnalyticsParams.getSuccessMessage(),
                                ScreenNames.getByobSavedOfferScreenValue(),
                                AnalyticsParams.getSourceName(),
                                "byob/deleteByobData",
                                "byob/deleteByobData",
                                ""
                            )

                        } else {
                            // The server's own message, taken from msg and responseDesc, is shown
                            // here rather than the generic network text.
                            listeners.onFailed(
                                AppUtils.firstValidOf(
                                    jsonData?.msg,
                                    jsonData?.responseDesc
                                )
                            )
                            Analytics.logRequestEvent(
                                resultCodeStr,
                                AnalyticsParams.getFailureCode(),
                                errorMsgStr,
                                ScreenNames.getByobSavedOfferScreenValue(),
                                AnalyticsParams.getSourceName(),
                                "byob/deleteByobData",
                                "byob/deleteByobData",
                                ""
                            )
                        }

                    } else {
                        // Reached for special-case codes and signature mismatch; analytics for
                        // both was already logged.
                        listeners.onFailed(context.getString(R.string.error_msg_network))
                    }
                }, { error: Throwable ->
                    onApiLoadFailed(error, listeners)
                })
        } else {
            // No timestamp or request is created on this path.
            listeners.onFailed(context.getString(R.string.error_msg_no_connectivity))
        }
    }
}
