/*
 * Sends a one-time-password request for a given use case and reports the result to an
 * OnGenerateOTPListener and to analytics. requestGenerateOTP checks connectivity, picks the
 * endpoint and a "local" or "global" request type, and builds the body through createRequest. It
 * then subscribes on the IO scheduler and observes on the Android main thread. onApiSuccess parses
 * the raw body with Moshi and, when MSA is enabled, checks the response signature against the same
 * millisecond timestamp that createRequest signed. Errors go to onApiFailed, which separates HTTP
 * 417, other HTTP errors and non-HTTP errors; each path reports through generateOTPEvent and
 * AnalyticsLogger.
 */
package com.galbenia.jazzworld.data.network.genericapis

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.RequestOtpEvents
import app.analytics.ScreenNames2
import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.login.verifynumber.model.request.RequestVerifyNumber
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.ResponseVerifyNumberPin
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.security.AppSignatureHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException
import app.util.AppLogger
import app.util.AppUtils
import app.util.OtpUsecaseCodes

@StabilityInferred(parameters = 1)
object GenerateOTPApi {

    // List of usecases as static contants for request otp api
    val REQUEST_OTP_HE = "he"
    /**
     * Callers pass one of these strings as useCase. It is sent in the request's uc field and,
     * under MSA, mapped through OtpUsecaseCodes.toOtpCode into the header usecaseid.
     */
    val REQUEST_OTP_LOGIN = "login"
    val REQUEST_OTP_LOGIN_FB = "loginfb"
    val REQUEST_OTP_HISTORY = "history"
    val REQUEST_OTP_VIEW_HISTORY = "viewhistory"
    val REQUEST_OTP_RECHARGE_BILLPAY = "recharge"
    val REQUEST_OTP_ADD_NUMBER = "addNumber"
    val REQUEST_OTP_JAZZ_CASH = "jazzcash"
    val REQUEST_OTP_TAX_CERTIFICATE = "taxcertificate"
    val REQUEST_OTP_BILL_DOWNLOAD = "billdownload"
    val REQUEST_OTP_BALANCE_SHARE = "pelvino"
    val REQUEST_OTP_REAUTHENTICATE = "reauthenticate"
    val REQUEST_OTP_VAS_UNSUB_OFFERS = "vasoffersunsub"
    val REQUEST_OTP_VAS_SUB_OFFERS = "vasofferssub"
    const val REQUEST_OTP_SOS_DELETE = "sosdelete"
    const val REQUEST_OTP_SOS_EDIT = "sosedit"
    const val REQUEST_OTP_SOS_ADD = "sosadd"


    /**
     * Method to send request otp for given usecase
     *
     * @param countryCode
     * @param context
     * @param msisdn
     * @param useCase
     * @param facebookID
     * @param screenSource
     * @param listener
     * @param sosMsisdn
     */
    @SuppressLint("CheckResult")
    fun requestGenerateOTP(
        countryCode: String,
        context: Context, msisdn: String, useCase: String, facebookID: String = "",
        screenSource: String, sosMsisdn: String? = null, listener: OnGenerateOTPListener
    ) {

        // Without a network the failure callback runs synchronously and no analytics event is
        // logged, because the method returns before any request is built.
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onGenerateOTPFailure(context.getString(R.string.error_msg_no_connectivity))
            return
        }

        // Falls back to an empty string when the helper's hash key is empty, so the request is
        // built the same way whether or not a key exists.
        val hashKey =
            if (AppUtils.isNotEmptyString(AppSignatureHelper.hashKey)) AppSignatureHelper.hashKey else ""

        // The endpoint depends on the MSA flag, and so does the response handling: signature
        // checking and nested data decoding happen only under MSA. The analytics calls always pass
        // both endpoint paths, whichever URL is used.
        val requestServiceURL = if (AppUtils.isMsaEnabled()) {
            "https://selfcare-msa.example/onboarding/loginbyotp"
        } else {
            "https://apps.example:8243/ecare/1.0.0/generateotpv3"
        }

        // If it's non-local country code then call global api
        var requestType = "local"
        // A blank country code counts as local, as does "+92"; for example "+44" gives "global".
        if(countryCode.isNotBlank() && countryCode != "+92") {
            requestType = "global"
        }

        // The timestamp is captured once and used twice: createRequest signs the MSA packet with
        // it, and onApiSuccess passes it to verifyResponseSignature. Both must therefore see the
        // same string.
        val currentMilli = System.currentTimeMillis().toString()

        val request = createRequest(
            requestType,
            msisdn,
            useCase,
            facebookID,
            hashKey,
            currentMilli,
            context,
            sosMsisdn
        )

        // Calling common API to Verify Mobile Number, with specific parameters for Generate OTP
        // requestType should be one of the following ("local" OR "global")
        val generateOTPCall =
            ApiClient.getNewApiClientInstance().serverAPI.verifyNumber(requestServiceURL, request)
                .compose { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

        // Because of observeOn, both callbacks run on the main thread, so listener implementations
        // receive their result there.
        generateOTPCall.subscribe({ resultRes ->
            // On success, response body is parsed and handled
            onApiSuccess(resultRes,currentMilli, listener,useCase,screenSource,requestType)
        },
            { error ->  // On failure
                onApiFailed(error,context,screenSource,useCase,listener,requestType)
            })
    }

    /**
     * Handles a completed HTTP call. The body is read once with string(), which consumes the
     * stream, so rawBody is kept and reused for both JSON parsing and the signature check.
     */
    private fun onApiSuccess(
        resultRes: ResponseBody?,
        currentMilli: String,
        listener: OnGenerateOTPListener,
        useCase: String,
        screenSource: String,
        requestType: String
    ) {
        val rawBody = resultRes?.string()
        val response: VerifyNumberResponse? = rawBody?.let {
            try {
                // A parse exception, or a null result hitting the not-null assertion, is caught
                // and turns response into null. That later leads to the empty-message failure
                // path.
                Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(VerifyNumberResponse::class.java)
                    .fromJson(it)!!
            } catch (e: Exception) {
                null
            }
        }

        // responseCode and responseDesc are drawn from the two alternative field pairs the
        // response may carry. They are used only in the AnalyticsLogger request events below.
        val responseCode =
            AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
        val responseDesc =
            AppUtils.firstValidOf(response?.msg, response?.responseDesc)

        val requestId =
            AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)


        // Under MSA, a signature mismatch ends handling with an empty failure message and a
        // request event with the fixed code "444". This check runs before the null check on
        // response, and generateOTPEvent is not logged on this path.
        if (AppUtils.isMsaEnabled()) {
            if (!AppUtils.verifyResponseSignature(rawBody, currentMilli)) {
                listener.onGenerateOTPFailure("")
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.failureValue(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames2.getVerifyNumberScreenValue() + "_" + useCase,
                    AnalyticsParams.requestCategory(),
                    "onboarding/loginbyotp",
                    "ecare/1.0.0/generateotpv3",
                    ""
                )
                response?.data = null
                return
            } else {

                //  Decode nested data to VerifyNumberPin
                response?.let { verifyResponse ->
                    verifyResponse.data = verifyResponse.dataString?.let {
                        // A null dataString or a failed parse leaves data null, but the outer
                        // response still goes on to the success callback.
                        try {
                            val gson = Moshi.Builder()
                                .add(KotlinJsonAdapterFactory())
                                .build()
                                .adapter(ResponseVerifyNumberPin::class.java)

                            gson.fromJson(it)!!
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
            }
        }

        // If the body is null or fails to parse, the listener gets an empty failure message and
        // only the onboarding event is logged. When the parse succeeds, the success callback runs
        // before the analytics below, whatever the result code.
        if (response == null) {
            listener.onGenerateOTPFailure("")
            generateOTPEvent(useCase, RequestOtpEvents.falseValue, "-", screenSource, requestType)
            return
        }
        listener.onGenerateOTPSuccess(response)

        // If is special use Case
        if (AppUtils.isSpecialCode(response?.resultCode, response?.responseCode) || (response?.responseCode != null && response.responseCode.equals("283",true)) || (response?.resultCode != null && response.resultCode.equals("283",true))) {
            // This branch applies when isSpecialCode accepts the codes, or when either code equals
            // "283" ignoring case. For example, responseCode "283" with any resultCode counts
            // here. The listener has already received onGenerateOTPSuccess either way, so this
            // split only decides which analytics are logged.
            generateOTPEvent(
                useCase, RequestOtpEvents.trueValue, RequestOtpEvents.successKey,
                screenSource,requestType
            )
            AnalyticsLogger.logRequestEvent(
                responseCode,
                AnalyticsParams.successValue(),
                AnalyticsParams.successDescription(),
                ScreenNames2.getVerifyNumberScreenValue() + "_" + useCase,
                AnalyticsParams.requestCategory(),
                "onboarding/loginbyotp",
                "ecare/1.0.0/generateotpv3",
                ""
            )
        } else {
            // The onboarding event's reason falls back to "-" when both msg and responseDesc are
            // empty. The request event below receives responseDesc as picked earlier, without that
            // fallback.
            var description = AppUtils.firstValidOf(response?.msg, response?.responseDesc).let { if (AppUtils.isNotEmptyString(it)) it else "-" }
            generateOTPEvent(useCase, RequestOtpEvents.falseValue, description, screenSource,requestType)
            AnalyticsLogger.logRequestEvent(
                responseCode,
                AnalyticsParams.failureValue(),
                responseDesc,
                ScreenNames2.getVerifyNumberScreenValue() + "_" + useCase,
                AnalyticsParams.requestCategory(),
                "onboarding/loginbyotp",
                "ecare/1.0.0/generateotpv3",
                ""
            )
        }
    }

    /**
     *  HTTP 417 Expectation Failed
     */
    private fun apiFailureMsa(
        error: HttpException,
        useCase: String,
        screenSource: String,
        listener: OnGenerateOTPListener,
        context: Context,
        requestType: String
    ) {
        // Parses the 417 error body with Gson into the same VerifyNumberResponse model; the
        // TypeToken supplies the reflected type. Any exception thrown here propagates to the try
        // in onApiFailed, which sends the generic network message instead.
        val responseType = object : TypeToken<VerifyNumberResponse>() {}.type
        val verifyNumberResponse: VerifyNumberResponse? =
            Gson().fromJson<VerifyNumberResponse>(
                error.response()?.errorBody()?.charStream(),
                responseType
            )
        // When the error body has a responseDesc, that text goes to both the listener and the
        // onboarding event. Otherwise the listener gets an empty string, and the event gets the
        // network message followed by error_code_foramt formatted with the code, for example 417.
        if (AppUtils.isNotEmptyString(verifyNumberResponse?.responseDesc)) {
            listener.onGenerateOTPFailure("${verifyNumberResponse?.responseDesc}")

            generateOTPEvent(
                useCase,
                RequestOtpEvents.falseValue,
                verifyNumberResponse?.responseDesc,
                screenSource,requestType
            )
        } else {
            listener.onGenerateOTPFailure("")
            generateOTPEvent(
                useCase, RequestOtpEvents.falseValue,
                context.getString(R.string.error_msg_network) + context.getString(
                    R.string.error_code_foramt,
                    error.code()
                ), screenSource,requestType
            )
        }

        // Logged on both branches, with the HTTP status as a string (for example "417") and the
        // parsed description, or null when there is none.
        AnalyticsLogger.logRequestEvent(
            "${error.code()}",
            AnalyticsParams.failureValue(),
            verifyNumberResponse?.responseDesc ?: null,
            ScreenNames2.getVerifyNumberScreenValue() + "_" + useCase,
            AnalyticsParams.requestCategory(),
            "onboarding/loginbyotp",
            "ecare/1.0.0/generateotpv3",
            ""
        )
    }

    /**
     * @param error
     * @param context
     * @param screenSource
     * @param useCase
     * @param listener
     * @param requestType tells the request is for global or local
     */
    private fun onApiFailed(
        error: Throwable?,
        context: Context,
        screenSource: String,
        useCase: String,
        listener: OnGenerateOTPListener,
        requestType: String
    ) {
        // The try covers every branch, so an exception while parsing, formatting strings or
        // logging still leaves the listener with the generic network message.
        try {
            // MSA 417 Expectation Failed
            if (error is HttpException && error.code() == 417) {
                // 417 is tested first so that it does not fall into the general HttpException
                // branch below.
                apiFailureMsa(
                    error, useCase, screenSource,
                    listener, context, requestType
                )
            } else if (context != null && error != null && error is HttpException) {
                // For other HTTP errors, the listener message and the onboarding reason are the
                // same string: the network message plus the formatted status code. The request
                // event uses the exception's own message instead.
                listener.onGenerateOTPFailure(
                    context.getString(R.string.error_msg_network) + context.getString(
                        R.string.error_code_foramt,
                        error.code()
                    )
                )
                generateOTPEvent(
                    useCase, RequestOtpEvents.falseValue, context.getString(R.string.error_msg_network) + context.getString(
                        R.string.error_code_foramt,
                        error.code()
                    ), screenSource, requestType
                )

                AnalyticsLogger.logRequestEvent(
                    "${error.code()}",
                    AnalyticsParams.failureValue(),
                    "${error.message}",
                    ScreenNames2.getVerifyNumberScreenValue() + "_" + useCase,
                    AnalyticsParams.requestCategory(),
                    "onboarding/loginbyotp",
                    "ecare/1.0.0/generateotpv3",
                    ""
                )

            } else {
                // Non-HTTP errors, such as I/O failures, are logged with the fixed code "404". The
                // onboarding event is logged only when the error has a message.
                listener.onGenerateOTPFailure(context.getString(R.string.error_msg_network))
                error?.message?.let {
                    generateOTPEvent(
                        useCase, RequestOtpEvents.falseValue, error?.message, screenSource,requestType)
                }
                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.failureValue(),
                    "${error?.message?:null}",
                    ScreenNames2.getVerifyNumberScreenValue() + "_" + useCase,
                    AnalyticsParams.requestCategory(),
                    "onboarding/loginbyotp",
                    "ecare/1.0.0/generateotpv3",
                    ""
                )
            }
        } catch (e: Exception) {
            listener.onGenerateOTPFailure(context.getString(R.string.error_msg_network))
        }
    }

    /**
     * Method to create request
     *
     * @param usecaseType
     * @param msisdn
     * @param useCase
     * @param facebookID
     * @param hashKey
     * @param currentMilli
     * @param context
     * @param sosMsisdn
     * @return
     */
    private fun createRequest(
        usecaseType: String,
        msisdn: String, useCase: String, facebookID: String,
        hashKey: String, currentMilli: String,
        context: Context,
        sosMsisdn: String?
    ): RequestVerifyNumber {
        // The local copy lets the number be rewritten. Global numbers keep their input form, while
        // local ones pass through toPakistaniNumber.
        var msisdn = msisdn
        // requestType = "local" for PK numbers while it is global for Non-PK numbers
        if (usecaseType == "global") {
            msisdn = msisdn
        } else {
            msisdn = AppUtils.toPakistaniNumber(msisdn)
        }

        var request = RequestVerifyNumber(msisdn = msisdn, uc = useCase, facebookId = facebookID, hashKey = hashKey, sosMsisdn = sosMsisdn, requestType = usecaseType)
        // Stores the result of isMobileDataConnected as the string "true" or "false".
        request.mobileData = AppUtils.isMobileDataConnected(context).toString()

        // Under MSA, headers are added first. The whole request is then serialized into
        // requestString and signed with its timeStamp into requestConfig. Finally it is replaced
        // by a fresh RequestVerifyNumber on which only those two fields are set.
        if (AppUtils.isMsaEnabled()) {
            // Add request headers
            request.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.requestHeaders?.usecaseid = OtpUsecaseCodes.toOtpCode(useCase)

            // For the add-number use case, the header msisdn is replaced by the stored user's
            // number converted through toPakistaniNumber, provided that number is non-empty. Other
            // use cases keep the msisdn supplied by getUpdatedRootRequestHeaders.
            if (request.requestHeaders?.usecaseid != null && OtpUsecaseCodes.getAddNumberCode() == request.requestHeaders?.usecaseid) {
                if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.msisdn)) {
                    request.requestHeaders?.msisdn =
                        AppUtils.toPakistaniNumber(DataManager.getInstance().getUserData()?.msisdn)
                }
            }

            // timeStamp is set before serialization and signing so that both include it, and it
            // must equal the currentMilli that onApiSuccess verifies against.
            request.timeStamp = currentMilli
            val packet: String? = AppUtils.toJsonString(request)
            val sign: String = AppUtils.signPayload(request, request.timeStamp.toString())
            request = RequestVerifyNumber()
            request.requestConfig = sign
            request.requestString = packet
        }
        return request
    }

    /**
     * Method used to log success/failure events for onboarding journey
     *
     * @param useCase,
     * @param success event status for success/failure,
     * @param failureReason
     * @param source
     * @param otpType tells the request is for global or local
     */
    fun generateOTPEvent(
        useCase: String?,
        success: String?,
        failureReason: String?,
        source: String?,
        otpType: String?
    ){
        // Exceptions from analytics are caught and logged, so a logging failure cannot interrupt
        // the OTP callbacks.
        try {
            AnalyticsLogger.logTabSelected(useCase, success, failureReason, source,otpType)
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }

    }

    /**
     * onGenerateOTPSuccess receives a non-null parsed response, even when its result code signals
     * a failure. onGenerateOTPFailure receives either a user-facing message or an empty string.
     * The empty string is sent when the body is missing or unparseable, when the MSA signature
     * check fails, or when a 417 body has no responseDesc.
     */
    interface OnGenerateOTPListener {
        fun onGenerateOTPSuccess(result: VerifyNumberResponse)
        fun onGenerateOTPFailure(errorCodeString: String?)
    }
}
