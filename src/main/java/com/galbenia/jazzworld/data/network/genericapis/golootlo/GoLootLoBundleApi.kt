/*
 * Fetches a bundle list from a remote endpoint and reports the outcome through a listener.
 * requestGoLootloBundleApi checks connectivity, builds a signed request with createBundleRequest
 * and sends it through applyIOSchedulers. It then decodes the raw body and passes it to
 * msaResponseHashMatch, which either hands a special result code to ApiSpecialCases, verifies the
 * response signature against the timestamp used to sign the request, or rejects the body. A
 * verified response whose codes pass AppUtils.isSpecialCode reaches onGoLootloBundelSuccess; every
 * other path ends in onGoLootloBundelFailure, with subscription errors routed through
 * onApiLoadFailed.
 */
package com.galbenia.jazzworld.data.network.genericapis.golootlo

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.ApiHelper
import app.util.AppUtils

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.golootlo.request.BundleRequest
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.Data
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.GoLootLoBundleResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases

import app.util.applyIOSchedulers

import retrofit2.HttpException

/**
 * Calls the GoLootLo bundles API and reports the result to a listener.
 */
object GoLootLoBundleApi {

    /**
     * Callback for the bundle API result
     */
    interface onGoLootloBundelListener{
        /**
         * Receives the decoded response; its data field has been filled from dataString by
         * msaResponseHashMatch, or is null if that nested JSON was missing or failed to parse.
         */
        fun onGoLootloBundelSuccess(result: GoLootLoBundleResponse?)
        /**
         * Receives text meant for the user: either a string resource or the server's own message,
         * which may be an empty string when neither msg nor responseDesc is accepted by
         * firstValidOf.
         */
        fun onGoLootloBundelFailure(errorCodeString: String)
    }

    /**
     * The Disposable returned by subscribe below is not stored, which is what the suppressed lint
     * check reports.
     */
    @SuppressLint("CheckResult")
    fun requestGoLootloBundleApi(context: Context, listener: onGoLootloBundelListener) {

        // When offline the listener is called at once, before any request is built or sent.
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onGoLootloBundelFailure(context.getString(R.string.error_msg_no_connectivity))
            return
        }

        // resolveEndpoint chooses between these two paths; every analytics log in this object
        // passes the same two strings, in the reverse order.
        val url = ApiHelper.resolveEndpoint(
            "golootlo/bundles/1.0.0/golootlobundles",
            "thirdpartyservices/golootlobundles"
        )

        // This one timestamp string is signed into the request and later handed to
        // verifyResponseSignature, so both steps must use the same value.
        val timeStamp = System.currentTimeMillis().toString()
        val finalRequest = createBundleRequest(timeStamp, context)

        val apiResponse = ApiClient.getNewApiClientInstance().serverAPI.goLootLoBundle(
            url,
            finalRequest
        ).compose(applyIOSchedulers())

        // The body is read once into a string, and that raw text serves both for decoding and for
        // the signature check.
        apiResponse.subscribe( { responseBody ->
            val stringResponse = responseBody.string()

            //Map response to data model
            val decodedResponse = try {
                // A parse exception and a null result from fromJson (thrown by the !!) both end up
                // as null, so later steps test for null instead of catching.
                AppUtils.mMoshiWithAdapter.adapter(GoLootLoBundleResponse::class.java).fromJson(stringResponse)!!
            } catch (ignored: Exception) {
                null
            }

            // Each of these combines the two code fields and the two message fields into a single
            // value, used mainly for the analytics logs below.
            val numFinalResultCode = AppUtils.firstNonEmpty(decodedResponse?.resultCode, decodedResponse?.responseCode)
            val numFinalErrorMsg = AppUtils.firstValidOf(decodedResponse?.msg, decodedResponse?.responseDesc)

            // checking response hash for success case
            if (msaResponseHashMatch(
                    stringResponse,
                    decodedResponse,
                    timeStamp,
                    numFinalResultCode,
                    numFinalErrorMsg,
                    context,
                    listener
                )
            ) {
                // success result code
                if (decodedResponse != null && AppUtils.isSpecialCode(decodedResponse.resultCode, decodedResponse.responseCode)) {
                    // Success needs both a true hash check and AppUtils.isSpecialCode on the
                    // codes; a verified response whose codes fail that test goes to the else
                    // branch.
                    listener.onGoLootloBundelSuccess(decodedResponse)

                    // The success log sends user type and SIM type in the slots where failure logs
                    // send the MSISDN and error message.
                    AnalyticsLogger.logRequestEvent(
                        numFinalResultCode,
                        AnalyticsParams.getUserType(),
                        AnalyticsParams.getSimType(),
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getLanguage(),
                        "thirdpartyservices/golootlobundles",
                        "golootlo/bundles/1.0.0/golootlobundles",
                        ""
                    )

                } else {
                    // The message is computed again here instead of reusing numFinalErrorMsg, and
                    // an empty string is passed when no message is found.
                    listener.onGoLootloBundelFailure(AppUtils.firstValidOf(decodedResponse?.msg, decodedResponse?.responseDesc) ?: "")
                    AnalyticsLogger.logRequestEvent(numFinalResultCode,
                        AnalyticsParams.getMsisdn(),
                        numFinalErrorMsg,
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getLanguage(),
                        "thirdpartyservices/golootlobundles",
                        "golootlo/bundles/1.0.0/golootlobundles",
                        "")
                }
            }
            // if response hash verification fails
            else {
                // A special-case code, a signature mismatch and a body that fails isValidDataJson
                // all arrive here and produce the same generic network message.
                listener.onGoLootloBundelFailure(context.getString(R.string.error_msg_network))
            }

        }){ throwable ->

            // if api failure
            onApiLoadFailed(throwable,listener, context)
        }
    }

    /**
     * Builds the request in two stages: it fills headers, identifier and timestamp, serializes and
     * signs that object, then replaces it with a fresh BundleRequest holding only the signature
     * and the serialized JSON. With no active session, BundleRequest(null) is returned as is and
     * sent.
     */
    private fun createBundleRequest(timeStamp: String, context: Context): BundleRequest {
        var returnRequest = BundleRequest(null)

        if (AppUtils.isSessionActive()) {
            returnRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            returnRequest.identifier = "golootlo"
            returnRequest.timeStamp = timeStamp

            // Serialization and signing must both happen before the object is replaced, so the
            // string and the hash cover the headers, identifier and timestamp.
            val apiRequestString = AppUtils.toJsonString(returnRequest)
            val hashString = AppUtils.signPayload(returnRequest, returnRequest.timeStamp.toString())
            // The final request after placing the hash string
            returnRequest = BundleRequest()
            returnRequest.requestConfig = hashString
            returnRequest.requestString = apiRequestString
        }
        return returnRequest
    }

    /**
     * Returns true only when the body is valid data JSON, its codes are not a special case, and
     * the signature verifies. Along the way it clears or fills result.data, so the caller must
     * read data only after this returns.
     */
    private fun msaResponseHashMatch(
        jsonStringResponse: String,
        result: GoLootLoBundleResponse?,
        timeStamp: String,
        finalResultCode: String?,
        finalErrorMsg: String?,
        context: Context,
        listener: onGoLootloBundelListener
    ): Boolean {
        // A body that fails this test falls through to the final return false, with no handler
        // call and no analytics log.
        val isValidJson = AppUtils.isValidDataJson(jsonStringResponse)
        if (isValidJson) {

            // if there is any special case against the error code,
            // then the hash doesnt need check for that case.
            if (result != null) {
                // Special-case codes skip signature checking; ApiSpecialCases handles them, and
                // returning false still makes the caller send the generic failure.
                if (ApiSpecialCases.isResultCodeMatch(
                        result.resultCode,
                        result.responseCode
                    )
                ) {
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
                        AnalyticsParams.getLanguage(),
                        "thirdpartyservices/golootlobundles",
                        "golootlo/bundles/1.0.0/golootlobundles",
                        ""
                    )
                    // Data is cleared so no payload from an unverified response stays on the
                    // object.
                    result.data = null

                    return false
                }
            }

            // Response Hash Verification
            val isVerified =
                AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)

            if (isVerified) {

                // if the data is not null, the response data model
                // object is build from string
                if (result != null) {
                    // The nested dataString is parsed only after verification; a missing string or
                    // bad nested JSON leaves data null while the method still returns true.
                    result.data = result.dataString?.let {
                        try {
                            AppUtils.mMoshiWithAdapter.adapter(Data::class.java).fromJson(it)!!
                        } catch (ignored: Exception) {
                            null
                        }
                    }
                }

                return true


            } else {
                // A mismatch goes to the shared handler, and the log records a fixed code with
                // ApiConstant.MSA_HASH_NOT_MATCHED as the message.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.getMsisdn(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getLanguage(),
                    "thirdpartyservices/golootlobundles",
                    "golootlo/bundles/1.0.0/golootlobundles",
                    ""
                )

                result?.data = null
                return false
            }
        }
        return false
    }

    /**
     * This handles the API failure
     */
    private fun onApiLoadFailed(error: Throwable?, listener: onGoLootloBundelListener, context: Context) {
        // The try block ensures that an exception while reading the error body or logging still
        // ends in a failure callback.
        try {
            //To handle special cases of response code
            if (context != null && error != null && error is HttpException && error.code() == 417) {
                val type = object :
                    TypeToken<GoLootLoBundleResponse>() {}.type
                val errorResponse: GoLootLoBundleResponse? = Gson().fromJson(
                    error.response()?.errorBody()?.charStream(),
                    type
                )

                if (AppUtils.isNotEmptyString(errorResponse?.responseDesc)) {
                    listener.onGoLootloBundelFailure(errorResponse?.responseDesc.toString())
                } else {
                    listener.onGoLootloBundelFailure(context.getString(R.string.error_msg_network))
                }

                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getMsisdn(),
                    errorResponse?.responseDesc,
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getLanguage(),
                    "thirdpartyservices/golootlobundles",
                    "golootlo/bundles/1.0.0/golootlobundles", "")
            }
            //To handle other HTTP error codes
            else if (context != null && error != null && error is HttpException) {
                // Any other HTTP status is shown as the generic message followed by the status
                // code, formatted through the error_code_foramt resource.
                listener.onGoLootloBundelFailure(context.getString(R.string.error_msg_network) +
                        context.getString(R.string.error_code_foramt, error.code()))
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getMsisdn(),
                    error.message.toString(),
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getLanguage(),
                    "thirdpartyservices/golootlobundles",
                    "golootlo/bundles/1.0.0/golootlobundles", "")
            }
            else {
                // Any throwable that is not an HttpException, or a null one, gets the generic
                // message and is logged under a fixed code; a null error logs the text "null".
                listener.onGoLootloBundelFailure(context.getString(R.string.error_msg_network))

                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.getMsisdn(),
                    error?.message.toString(),
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getLanguage(),
                    "thirdpartyservices/golootlobundles",
                    "golootlo/bundles/1.0.0/golootlobundles", "")
            }
        } catch (e: Exception) {

            // Reached when anything in the try block throws, for example while Gson reads the
            // error body.
            listener.onGoLootloBundelFailure(context.getString(R.string.error_msg_network))

            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.getMsisdn(),
                context.getString(R.string.error_msg_network),
                AppConfig.getAppVersion(),
                AnalyticsParams.getLanguage(),
                "thirdpartyservices/golootlobundles",
                "golootlo/bundles/1.0.0/golootlobundles", "")
        }
    }

}
