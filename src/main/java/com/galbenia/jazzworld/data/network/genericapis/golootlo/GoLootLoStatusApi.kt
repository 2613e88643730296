/*
 * Asks a status endpoint for the caller's current state and reports the outcome to an
 * onGoLootloStatusListener. requestGoLootloStatusApi checks connectivity, builds the request
 * (signed when hash checking is on) through createGoLootLoStatusApiRequest, and sends it through
 * ApiClient using applyIOSchedulers. The raw body is parsed with Moshi. msaResponseHashMatch then
 * decides whether the reply is usable and fills its data. An accepted-code check chooses between
 * the success callback and onNetworkDataLoadFailed, and stream errors go to onApiLoadFailed.
 * Nearly every outcome also logs an analytics event under the same pair of endpoint names.
 */
package com.galbenia.jazzworld.data.network.genericapis.golootlo

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.golootlo.request.statusrequest.GoLootLoStatusApiRequest
import com.galbenia.jazzworld.appmodels.golootlo.response.statusresponse.Data
import com.galbenia.jazzworld.appmodels.golootlo.response.statusresponse.GoLootLoStatusResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import retrofit2.HttpException
import app.util.ApiHelper
import app.util.AppUtils
import app.util.applyIOSchedulers

object GoLootLoStatusApi {

    var seletedBundlePosition: Int = 0

    @SuppressLint("CheckResult")
    fun requestGoLootloStatusApi(
        context: Context,
        startTrialPeriod: String?,
        listener: onGoLootloStatusListener
    ) {
        // The connectivity check comes before any request is built, so an offline call only
        // delivers the no-connectivity message and logs nothing.
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onGoLootloStatusFailure(context.getString(R.string.error_msg_no_connectivity))
        } else {
            // ApiHelper.resolveEndpoint picks between these two paths, and the analytics calls
            // below log both.
            val microservice = ApiHelper.resolveEndpoint("status/1.0.0/golootlostatus", "thirdpartyservices/golootlostatus")
            // This one timestamp is stamped into the signed request and later passed to
            // verifyResponseSignature, so the request and response checks share the same value.
            val response_time_start: String = System.currentTimeMillis().toString()
            val goLootLoStatusApiRequest =
                createGoLootLoStatusApiRequest(response_time_start, startTrialPeriod, context)

            // A request is sent only when a trial period value is supplied.
            if(startTrialPeriod !=null) {
                val mGoLootLoStatusApi = ApiClient.getNewApiClientInstance().serverAPI.goLootLoStatus(
                    microservice,
                    goLootLoStatusApiRequest
                )

                mGoLootLoStatusApi.compose(applyIOSchedulers())
                    .subscribe({ result ->
                        val jsonStringResponse = result.string()
                        // A body that Moshi cannot parse becomes null instead of raising an error
                        // inside the subscriber.
                        val printStringResult = try {
                            AppUtils.mMoshiWithAdapter.adapter(GoLootLoStatusResponse::class.java)
                                .fromJson(jsonStringResponse)
                        } catch (exception: Exception) {
                            null
                        }
                        // The service may answer with either resultCode or responseCode. The
                        // logged code is the first non-empty of the two.
                        val resultCode = AppUtils.firstNonEmpty(printStringResult?.resultCode, printStringResult?.responseCode)
                        val msgNameType = AppUtils.firstValidOf(printStringResult?.msg, printStringResult?.responseDesc)
                        // A false result covers three cases: invalid JSON, a special-case code
                        // already handled by ApiSpecialCases, or a failed signature check. Each
                        // one reaches the listener as the generic network error.
                        if (!msaResponseHashMatch(jsonStringResponse,printStringResult!!,response_time_start,resultCode,msgNameType,context,listener)) {
                        listener.onGoLootloStatusFailure(context.getString(R.string.error_msg_network))
                    } else {
                        // success when either the result code or the response code is one of the accepted codes
                        if ((AppUtils.isNotEmptyString(printStringResult.resultCode) && (printStringResult.resultCode.equals("0033", true) || printStringResult.resultCode.equals("00", true) || printStringResult.resultCode.equals("0044", true))) ||
                            (AppUtils.isNotEmptyString(printStringResult.responseCode) && (printStringResult.responseCode.equals("0033", true) || printStringResult.responseCode.equals("4000", true) || printStringResult.responseCode.equals("0044", true)))) {
                            // Worked example: a resultCode of "00" is accepted, but "00" in
                            // responseCode alone is not. Likewise "4000" is accepted only as a
                            // responseCode, while "0033" and "0044" are accepted in either field.
                            listener.onGoLootloStatusSuccess(printStringResult)
                            Analytics.logRequestEvent(
                                resultCode,
                                AnalyticsParams.successCode,
                                AnalyticsParams.successMessage,
                                AppConfig.appVersion,
                                AnalyticsParams.deviceType,
                                "thirdpartyservices/golootlostatus",
                                "status/1.0.0/golootlostatus",
                                ""
                            )
                        } else {
                            // Any other code is reported using the server's own message when one
                            // exists.
                            onNetworkDataLoadFailed(printStringResult,listener,resultCode,msgNameType)
                        }
                    }
                    }) { throwable ->
                        onApiLoadFailed(
                            context,
                            throwable,
                            listener
                        )
                    }

            }

        }
    }

    /**
     * Returns true only when the body is valid JSON, carries no special-case code and passes the
     * signature check. In that case it parses dataString into data. Both rejecting branches clear
     * data, log an event and return false.
     */
    private fun msaResponseHashMatch(
        jsonStringResponse: String,
        printStringResult: GoLootLoStatusResponse?,
        response_time_start: String,
        resultCode: String,
        msgNameType: String?,
        activity: Context,
        listener: onGoLootloStatusListener
    ): Boolean {
        return if (AppUtils.isValidDataJson(jsonStringResponse)) {
            // Special-case codes are routed to ApiSpecialCases.generalAPiUseCase with the first
            // valid of msg and responseDesc. They count as unusable even if the signature would
            // verify.
            if(printStringResult!=null&& ApiSpecialCases.isResultCodeMatch(printStringResult.resultCode,printStringResult.responseCode)) {
                val tempMsgNameType =
                    AppUtils.firstValidOf(printStringResult.msg, printStringResult.responseDesc)

                ApiSpecialCases.generalAPiUseCase(
                    activity, printStringResult.resultCode,
                    printStringResult.responseCode, tempMsgNameType
                )

                Analytics.logRequestEvent(
                    resultCode, AnalyticsParams.getMsisdn(), msgNameType,
                    AppConfig.appVersion, AnalyticsParams.deviceType,
                    "thirdpartyservices/golootlostatus",
                    "status/1.0.0/golootlostatus", ""
                )
                printStringResult?.data = null
                return false
            }else {

                // The signature is checked against the timestamp sent with the request, so a reply
                // to a different request fails here.
                if (!AppUtils.verifyResponseSignature(jsonStringResponse, response_time_start)) {
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                        activity,
                        activity.getString(R.string.error_msg_network)
                    )
                    Analytics.logRequestEvent(
                        "444",
                        AnalyticsParams.getMsisdn(),
                        ApiConstant.MSA_HASH_NOT_MATCHED,
                        AppConfig.appVersion,
                        AnalyticsParams.deviceType,
                        "thirdpartyservices/golootlostatus",
                        "status/1.0.0/golootlostatus",
                        ""
                    )
                    printStringResult?.data = null
                    return false
                }
                else {
                    // If dataString does not parse, data stays null but the reply is still treated
                    // as verified. The success listener can therefore receive a response without
                    // data.
                    try{
                        printStringResult?.data =
                            AppUtils.mMoshiWithAdapter.adapter(Data::class.java)
                                .fromJson(printStringResult?.dataString)
                    }catch (e : Exception){
                        printStringResult?.data = null
                    }
                    return true
                }
            }

        } else {
            // Invalid JSON returns false directly, without logging or touching data.
            false
        }

    }

    /**
     * Sends the listener msg, falling back to responseDesc, or an empty string when neither is
     * valid. It then logs the code and message that the caller derived earlier.
     */
    private fun onNetworkDataLoadFailed(
        jsonResult: GoLootLoStatusResponse?,
        listener: onGoLootloStatusListener,
        resultCode: String,
        msgNameType: String
    ) {
        val tempMsg =
            AppUtils.firstValidOf(jsonResult?.msg, jsonResult?.responseDesc)
        if (AppUtils.isNotEmptyString(tempMsg)) {
            listener.onGoLootloStatusFailure(tempMsg!!)
        } else {
            listener.onGoLootloStatusFailure("")
        }

        Analytics.logRequestEvent(resultCode, AnalyticsParams.getMsisdn(), msgNameType,
            AppConfig.appVersion, AnalyticsParams.deviceType,
            "thirdpartyservices/golootlostatus",
            "status/1.0.0/golootlostatus", "")
    }

    /**
     * Converts a stream error into a user-facing message in three tiers: HTTP 417 with a parsed
     * error body, any other HTTP error with its code appended, and everything else. If building
     * the message throws, for example on a malformed error body, the catch block falls back to the
     * generic message.
     */
    private fun onApiLoadFailed(
        activity: Context?,
        throwable: Throwable?,
        listener: onGoLootloStatusListener
    ) {
        try {
            // Only a 417 error body is parsed, because that body is expected to use the same
            // response shape as a normal reply.
            if (activity != null && throwable != null && throwable is HttpException && throwable.code() == 417) {
                val datumType: java.lang.reflect.Type =
                    object : TypeToken<GoLootLoStatusResponse?>() {}.type
                val gson = Gson()
                val response: GoLootLoStatusResponse? = gson.fromJson(
                    throwable.response()?.errorBody()?.charStream(), datumType
                )
                // The server's responseDesc is preferred. An empty or missing description falls
                // back to the generic network error.
                if (AppUtils.isNotEmptyString(response?.responseDesc)) {
                    listener.onGoLootloStatusFailure(response?.responseDesc.toString())
                } else {
                    listener.onGoLootloStatusFailure(activity.getString(R.string.error_msg_network))
                }
                Analytics.logRequestEvent(
                    throwable.code().toString(),
                    AnalyticsParams.getMsisdn(),
                    response?.responseDesc,
                    AppConfig.appVersion,
                    AnalyticsParams.deviceType,
                    "thirdpartyservices/golootlostatus",
                    "status/1.0.0/golootlostatus",
                    ""
                )

            } else if (activity != null && throwable != null && throwable is HttpException) {
                // For example, a 500 error yields the generic message followed by
                // error_code_foramt formatted with 500.
                listener.onGoLootloStatusFailure(
                    activity.getString(R.string.error_msg_network) + activity.getString(
                        R.string.error_code_foramt, throwable.code()
                    )
                )
                Analytics.logRequestEvent(
                    throwable.code().toString(),
                    AnalyticsParams.getMsisdn(),
                    throwable.message.toString(),
                    AppConfig.appVersion,
                    AnalyticsParams.deviceType,
                    "thirdpartyservices/golootlostatus",
                    "status/1.0.0/golootlostatus",
                    ""
                )
            } else {
                // Errors that are not HttpException, such as I/O or parsing failures, are logged
                // with the fixed code "404" and the throwable's message.
                listener.onGoLootloStatusFailure(activity!!.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "404", AnalyticsParams.getMsisdn(),
                    throwable?.message.toString(), AppConfig.appVersion, AnalyticsParams.deviceType,
                    "thirdpartyservices/golootlostatus",
                    "status/1.0.0/golootlostatus", ""
                )
            }
        } catch (exception: Exception) {
            listener.onGoLootloStatusFailure(activity!!.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(
                "404", AnalyticsParams.getMsisdn(),
                activity.getString(R.string.error_msg_network), AppConfig.appVersion, AnalyticsParams.deviceType,
                "thirdpartyservices/golootlostatus",
                "status/1.0.0/golootlostatus", ""
            )
        }
    }

    /**
     * Callers receive either the parsed response or a message string. The message can be empty
     * when the server supplies none.
     */
    interface onGoLootloStatusListener {
        fun onGoLootloStatusSuccess(result : GoLootLoStatusResponse?)
        fun onGoLootloStatusFailure(errorCodeString: String)
    }


    /**
     * With hash checking enabled and a context present, headers and the timestamp are set first,
     * so the serialized and signed payload includes them. Otherwise the plain request carrying
     * only startTrialPeriod is sent.
     */
    private fun createGoLootLoStatusApiRequest(
        response_time_start: String,
        startTrialPeriod: String?,
        activity: Context?

    ): GoLootLoStatusApiRequest {
        var goLootLoStatusApiRequest: GoLootLoStatusApiRequest
        goLootLoStatusApiRequest = GoLootLoStatusApiRequest(startTrialPeriod)
        if (AppUtils.isHashCheckEnabled() && activity != null) {
            goLootLoStatusApiRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(activity)
            goLootLoStatusApiRequest.timeStamp = response_time_start
            // Serializing happens before the object is replaced, so requestString holds the
            // complete original request.
            val jsonRequest: String = AppUtils.toJsonString(goLootLoStatusApiRequest)
            val hashKey: String = AppUtils.signPayload(
                goLootLoStatusApiRequest,
                goLootLoStatusApiRequest.timeStamp.toString()
            )
            // the signed request replaces the plain one, carrying only the hash and the serialized payload
            goLootLoStatusApiRequest = GoLootLoStatusApiRequest()
            goLootLoStatusApiRequest.requestConfig = hashKey
            goLootLoStatusApiRequest.requestString = jsonRequest
        }
        return goLootLoStatusApiRequest
    }

}
