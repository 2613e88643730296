/*
 * Sends a balance share request and reports the outcome to an OnPelviNoListener. getPelviNoApi
 * first checks connectivity. It builds the request with createbalanceShareRequest, which signs it
 * when MSA is allowed, and posts it on the io scheduler, observing the reply on the main thread.
 * The raw reply is parsed with Moshi and passed to msaResponseHashMatch. Depending on the result,
 * control goes to loadNetworkSucccessData, which also lowers the cached prepaid balance, or to
 * loadNetWorkDataFailed. Transport and HTTP errors go to onApiLoadFailed. One timestamp, taken
 * once per call, is shared between signing the request and verifying the reply, and every path
 * logs the same endpoint pair to Analytics.
 */
package com.galbenia.jazzworld.data.network.genericapis.pelvino

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.pelvino.PelviNoModel
import com.galbenia.jazzworld.appmodels.pelvino.PelviNoRequest
import com.galbenia.jazzworld.appmodels.pelvino.PelviNoResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import app.util.AppLogger
import app.util.AppUtils
import app.util.ApiHelper

/**
 *This class is used for balance share api
 */
object PelviNoApi {

    /**
     * Both numbers go through AppUtils.toPakistaniNumber before use. With MSA off, the plain
     * request object is returned as is. With MSA on, the returned object is a new, otherwise empty
     * PelviNoRequest that carries only the serialized request and its signature.
     */
    private fun createbalanceShareRequest(
        timeStamp: String,
        senderMsisdn: String?,
        toMsisdn: String?,
        shareAmount: String?,
        hashKey: String?,
        userType: String?,
        userNetwork: String?,
        context: Context
    ): PelviNoRequest {
        val pelviNoRequest =
            PelviNoRequest(AppUtils.toPakistaniNumber(senderMsisdn), AppUtils.toPakistaniNumber(toMsisdn), shareAmount, hashKey, userNetwork, userType)


        if (AppUtils.isMsaAllowed()) {
            pelviNoRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // The timestamp is set before serializing and signing, so it is part of both;
            // getPelviNoApi later verifies the reply against this same value.
            pelviNoRequest.timeStamp = timeStamp
            // This is serialized only after the headers and timestamp are attached, so the JSON
            // string holds the full request that was signed.
            val strReq =
                AppUtils.toJsonString(pelviNoRequest)


            val requestSign = AppUtils.signPayload(pelviNoRequest, pelviNoRequest.timeStamp.toString())
            // The outgoing body wraps the request: requestString is the JSON of the populated
            // request and requestConfig is its signature.
            return PelviNoRequest().also {
                it.requestConfig = requestSign
                it.requestString = strReq
            }

        }

        return pelviNoRequest
    }


    /**
     * Called when the reply passed the MSA checks but AppUtils.isSpecialCode rejected its codes.
     * result can be null when the reply could not be parsed; the generic network message is then
     * shown.
     */
    private fun loadNetWorkDataFailed(
        result: PelviNoResponse?,
        finalResultCode: String?,
        listener: OnPelviNoListener,
        context: Context
    ) {

        // A non-empty server description is preferred over the generic network message.
        if (AppUtils.isNotEmptyString(result?.responseDesc))
            listener.onPelviNoFailure(result?.responseDesc)
        else
            listener.onPelviNoFailure(context.getString(R.string.error_msg_network))

        // call analytics
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.userId(),
            AnalyticsParams.deviceId(),
            AppConfig.rewardSwitch(),
            AnalyticsParams.appVersion(),
            "pelvino/pelvino",
            "jazzecare/1.0.0/getbalanceshare",
            ""
        )

    }


    /**
     * Reached only when AppUtils.isSpecialCode accepts the reply's codes. It applies the share
     * locally so the cached balance reflects it before any refresh, then reports success.
     */
    private fun loadNetworkSucccessData(
        context: Context,
        result: PelviNoResponse,
        finalResultCode: String?,
        listener: OnPelviNoListener,
        shareAmount: String?,
        senderMsisdn: String?
    ) {
        // Any exception from the balance update is only logged, so the success callback below
        // still runs.
        try {
            // The cached balance is changed only for prepaid users, for a non-empty amount, when a
            // cached prepaid balance exists, and when the logged-in number matches the sender by
            // its last ten digits. Shares sent from another number leave the cache alone.
            if (DataManager.getInstance().isPrepaid()) {
                if (AppUtils.isNotEmptyString(shareAmount)) {
                    if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance)
                        && AppUtils.isSameLastTenDigits(DataManager.getInstance().getUserData()?.msisdn, senderMsisdn)
                    ) {
                        //deduct the shared amount from the cached prepaid balance
                        DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance =
                            AppUtils.subtractBalance(DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance, shareAmount)

                        //call update balance
                        DataManager.getInstance().updateUserBalance(context, DataManager.getInstance().getUserBalance())
                    }
                }
            }

        } catch (e: Exception) {
            // The update is best effort; the share already succeeded on the server.
            AppLogger.error("Exception", e.message ?: "")
        }

        // Success is reported even when the local balance update was skipped or failed.
        listener.onPelviNoSuccess(result)
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.userId(),
            AnalyticsParams.deviceId(),
            AppConfig.rewardSwitch(),
            AnalyticsParams.appVersion(),
            "pelvino/pelvino",
            "jazzecare/1.0.0/getbalanceshare",
            ""
        )


    }

    /**
     * Returns false when the caller must stop and report a network failure. This happens when the
     * reply carries a special-case code, which is handed to ApiSpecialCases first, or when its
     * signature does not verify. On a verified reply it fills result.data from dataString.
     */
    private fun msaResponseHashMatch(
        result: PelviNoResponse?,
        jsonStringResponse: String,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String,
        context: Context,
        listener: OnPelviNoListener
    ): Boolean {
        if (AppUtils.isMsaAllowed()) {


            // Special-case codes are checked before the signature, so they are handled even when
            // the signature would fail.
            if (result != null && (ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode))) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    result.resultCode,
                    result.responseCode,
                    (AppUtils.ifFirstValidOf(result.msg, result.responseDesc))
                )

                // call analytics
                Analytics.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.errorType(),
                    finalErrorMsg,
                    AppConfig.rewardSwitch(),
                    AnalyticsParams.appVersion(),
                    "pelvino/pelvino",
                    "jazzecare/1.0.0/getbalanceshare",
                    ""
                )

                // Clearing data keeps the rejected reply's payload from being used.
                result.data = null
                return false
            }

            // The signature is checked over the raw JSON string, not the parsed object, and with
            // the request timestamp. This still runs when result is null because parsing failed.
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {

                // Safe call because result may be null here.
                result?.data = null


                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                // The fixed code "444" with MSA_HASH_NOT_MATCHED marks signature failures in
                // analytics, separate from server codes.
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.errorType(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.rewardSwitch(),
                    AnalyticsParams.appVersion(),
                    "pelvino/pelvino",
                    "jazzecare/1.0.0/getbalanceshare",
                    ""
                )

                return false
            } else {
                if (result != null) {
                    var data: PelviNoModel? = null
                    // The payload arrives as a JSON string inside the reply and is decoded
                    // separately into PelviNoModel.
                    if (result.dataString != null) {
                        try {
                            data =
                                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PelviNoModel::class.java)
                                    .fromJson(result.dataString)
                        } catch (e: Exception) {
                        }

                    }
                    // A missing or unparseable dataString leaves data null, since decoding errors
                    // are swallowed.
                    result.data = data

                }
            }

            // True means the response passed the MSA checks; every false return makes the caller
            // report a network failure and stop.
            return true
        } else {
            // With MSA off the response is taken as it is.
            return true
        }

    }


    /**
     * A null error does nothing, and the listener gets no callback in that case.
     */
    private fun onApiLoadFailed(
        error: Throwable?,
        listener: OnPelviNoListener,
        context: Context
    ) {
        error?.let {
            try {

                // HTTP errors are split on status 417. Every other error type is logged with the
                // fixed code "404".
                when (error) {
                    is HttpException -> {
                        // A 417 error carries a PelviNoResponse body; its description is
                        // shown to the user when non-empty, otherwise the network message.
                        if (error.code() == 417) {

                            // TypeToken supplies the type for Gson; this path uses Gson while the
                            // success path uses Moshi.
                            val mType = object : TypeToken<PelviNoResponse>() {
                            }.type
                            // The error body is parsed as a PelviNoResponse. A missing or
                            // malformed body results in a null response or an exception, and an
                            // exception falls through to the outer catch.
                            val response: PelviNoResponse? = Gson().fromJson(
                                error.response()?.errorBody()?.charStream(),
                                mType
                            )


                            // The same rule as the success-path failure applies: a non-empty
                            // responseDesc wins, otherwise the generic message.
                            if (AppUtils.isNotEmptyString(response?.responseDesc))
                                listener.onPelviNoFailure(response?.responseDesc)
                            else
                                listener.onPelviNoFailure(context.getString(R.string.error_msg_network))


                            // call analytics
                            Analytics.logRequestEvent(
                                error.code().toString(),
                                AnalyticsParams.errorType(),
                                response?.responseDesc,
                                AppConfig.rewardSwitch(),
                                AnalyticsParams.appVersion(),
                                "pelvino/pelvino",
                                "jazzecare/1.0.0/getbalanceshare",
                                ""
                            )

                        } else {
                            // The generic message is followed by the status code formatted with
                            // error_code_foramt. For a 500, the user sees the network message with
                            // 500 appended in that format.
                            listener.onPelviNoFailure(
                                context.getString(R.string.error_msg_network) +
                                        context.getString(
                                    R.string.error_code_foramt,
                                    error.code()
                                )
                            )

                            // call analytics
                            Analytics.logRequestEvent(
                                error.code().toString(),
                                AnalyticsParams.errorType(),
                                error.message.toString(),
                                AppConfig.rewardSwitch(),
                                AnalyticsParams.appVersion(),
                                "pelvino/pelvino",
                                "jazzecare/1.0.0/getbalanceshare",
                                ""
                            )

                        }
                    }
                    else -> {
                        // Non-HTTP errors, such as I/O failures, get only the generic message.
                        listener.onPelviNoFailure(context.getString(R.string.error_msg_network))

                        // call analytics
                        Analytics.logRequestEvent(
                            "404",
                            AnalyticsParams.errorType(),
                            error.message.toString(),
                            AppConfig.rewardSwitch(),
                            AnalyticsParams.appVersion(),
                            "pelvino/pelvino",
                            "jazzecare/1.0.0/getbalanceshare",
                            ""
                        )
                    }
                }
            } catch (e: Exception) {
                // If handling the error throws, including while parsing a 417 body, the user still
                // gets the generic failure.
                listener.onPelviNoFailure(context.getString(R.string.error_msg_network))

                // call analytics
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.errorType(),
                    context.getString(R.string.error_msg_network),
                    AppConfig.rewardSwitch(),
                    AnalyticsParams.appVersion(),
                    "pelvino/pelvino",
                    "jazzecare/1.0.0/getbalanceshare",
                    ""
                )
            }
        }
    }


    /**
     * Invoke Balance Share api
     */

    @SuppressLint("CheckResult")
    fun getPelviNoApi(
        context: Context,
        fromMsisdn: String?,
        toMsisdn: String?,
        amount: String?,
        hashKey: String?,
        userType: String?,
        userNetwork: String?,
        listener: OnPelviNoListener
    ) {

        // With no connectivity, the call returns before any request is built and nothing is
        // logged.
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onPelviNoFailure(context.getString(R.string.error_msg_no_connectivity))
            return
        }


        // The result of resolveEndpoint is passed as the first argument of getByobPelviNo together
        // with the built request.
        val pelviNoReq = ApiHelper.resolveEndpoint("jazzecare/1.0.0/getbalanceshare", "pelvino/pelvino")
        // This single timestamp is used both to sign the request and to verify the reply's
        // signature, so it must not be regenerated between the two.
        val timeStamp = System.currentTimeMillis().toString()
        val pelviNoRequest = createbalanceShareRequest(
            timeStamp,
            fromMsisdn,
            toMsisdn,
            amount,
            hashKey,
            userType,
            userNetwork,
            context
        )

        // Work runs on the io scheduler and results are observed on the main thread, so listener
        // callbacks arrive on the main thread.
        ApiClient.getNewApiClientInstance().getServerAPI().getByobPelviNo(
            pelviNoReq,
            pelviNoRequest
        )
            .compose { upstream ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }.subscribe(
                { response ->

                    //parse the json response received as string
                    val jsonStringResponse: String = response.string()
                    // Parse errors are swallowed and leave result null. The signature check still
                    // runs on the raw string.
                    var result: PelviNoResponse? = null
                    try {
                        result =
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PelviNoResponse::class.java)
                                .fromJson(jsonStringResponse)
                    } catch (e: Exception) {
                    }

                    // finalResultCode and finalErrorMsg are built from the two code fields and the
                    // two message fields; they feed analytics and the special-case handling.
                    val finalResultCode = AppUtils.ifFirstNotEmpty(result?.resultCode, result?.responseCode)
                    val finalErrorMsg = AppUtils.ifFirstValidOf(result?.msg, result?.responseDesc)

                    //check MSA hash check
                    if (!msaResponseHashMatch(
                            result,
                            jsonStringResponse,
                            finalResultCode,
                            finalErrorMsg,
                            timeStamp,
                            context,
                            listener
                        )
                    ) {
                        // When the MSA checks fail, the generic failure is sent after any handling
                        // already done inside msaResponseHashMatch.
                        listener.onPelviNoFailure(context.getString(R.string.error_msg_network))
                        // Returns only from this success lambda; no further routing happens.
                        return@subscribe
                    }

                    try {

                        // Whether the reply counts as a success is decided by
                        // AppUtils.isSpecialCode on the two code fields, not by HTTP status.
                        if (AppUtils.isSpecialCode(result?.resultCode, result?.responseCode)) {
                            loadNetworkSucccessData(
                                context,
                                result!!,
                                finalResultCode,
                                listener,
                                amount,
                                fromMsisdn
                            )
                        } else {
                            loadNetWorkDataFailed(result, finalResultCode, listener, context)
                        }
                    } catch (e: Exception) {
                        // An exception while routing becomes a network failure. If it is thrown
                        // after onPelviNoSuccess, for example during the analytics call, the
                        // listener receives both callbacks.
                        listener.onPelviNoFailure(context.getString(R.string.error_msg_network))
                    }
                },
                { error ->
                    onApiLoadFailed(error, listener, context)
                }

            )
    }

    /**
     * Listener for balancesharerequest callbacks
     * @param result On success
     * @param errorCode if something wrong
     */
    interface OnPelviNoListener {
        /**
         * Receives the parsed reply; on verified MSA replies its data field holds the decoded
         * payload.
         */
        fun onPelviNoSuccess(result: PelviNoResponse)
        /**
         * Despite the parameter name, every call in this object passes a user-facing message text,
         * not a code.
         */
        fun onPelviNoFailure(errorCode: String?)
    }
}
