/*
 * Sends an OMNO bundle subscription purchase to the server and reports the outcome through an
 * OmnoServicesListeners callback. requestOmnoPackageServicesData checks connectivity and fetches
 * the public IP. It then encrypts the PIN in two stages and builds an OmnoPackageRequest, wrapping
 * it in a signed payload when signing is required. The raw response is parsed with Moshi, checked
 * by msaResponseHashMatch, then routed to loadApiSuccessData or to an onFailed call, while
 * transport errors go to onApiLoadFailed. The success, error-response and transport-error paths
 * also log an Analytics request event tagged with the omno-service/subscription endpoint.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop.omno

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.ui.common.fetchPublicIp
import app.ui.common.getLocalIpAddress
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.appmodels.shop.omno_bundle.OmnoPackageRequest
import com.galbenia.jazzworld.data.appmodels.shop.omno_bundle.OmnoPackageServiceResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.security.EncryptionServices
import javax.inject.Inject
import app.util.applyIOSchedulers
import app.util.expireDashboardCache
import okhttp3.ResponseBody
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel
import retrofit2.HttpException
import app.util.ApiHelper
import app.util.AppUtils

/**
 * Holds only the injected Context, which is used for string resources, the connectivity check and
 * the cache and special-case helpers; no per-request state is stored on the instance.
 */
class OmnoPackageServicesRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Turns an RxJava error into a listener.onFailed call plus an analytics event. A 417
     * HttpException carries a JSON error body read as UpdateProfileResponse, and its responseDesc
     * is shown when non-empty. Other HTTP codes show the generic network message with the code
     * appended. Any exception thrown while handling lands in the catch, which still reports the
     * generic failure.
     */
    private fun onApiLoadFailed(error: Throwable, listener: OmnoServicesListeners) {
        try {
            if (error is HttpException) {
                if (error.code() == 417) {
                    val token = object : TypeToken<UpdateProfileResponse>() {}.type
                    val gson = Gson()
                    val jsonResponse = error.response()?.errorBody()?.charStream()
                    val apiErrorResponse = gson.fromJson<UpdateProfileResponse>(jsonResponse, token)
                    if (AppUtils.isNotEmptyString(apiErrorResponse?.responseDesc)) {
                        listener.onFailed(apiErrorResponse?.responseDesc ?: "")
                    } else {
                        // A 417 whose body has no usable responseDesc falls back to the generic
                        // network message, but responseDesc (possibly null) is still what gets
                        // logged.
                        listener.onFailed(context.getString(R.string.error_msg_network))
                    }
                    Analytics.logRequestEvent(
                        "${error.code()}",
                        AnalyticsParams.getErrorType(),
                        apiErrorResponse?.responseDesc,
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getDeviceInfo(),
                        "omno-service/subscription",
                        "omno-service/subscription",
                        ""
                    )
                } else {
                    // For example, code 500 gives the network message followed by
                    // error_code_foramt formatted with 500.
                    listener.onFailed(
                        context.getString(R.string.error_msg_network)
                                + context.getString(
                            R.string.error_code_foramt,
                            error.code()
                        )
                    )

                    Analytics.logRequestEvent(
                        "${error.code()}",
                        AnalyticsParams.getErrorType(),
                        error.message.toString(),
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getDeviceInfo(),
                        "omno-service/subscription",
                        "omno-service/subscription",
                        ""
                    )
                }
            } else {
                listener.onFailed(
                    context.getString(R.string.error_msg_network)
                )
                // Non-HTTP errors have no status code, so they are logged under the fixed code 404
                // with the throwable's message.
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.getErrorType(),
                    error.message.toString(),
                    AppConfig.getAppVersion(),
                    AnalyticsParams.getDeviceInfo(),
                    "omno-service/subscription",
                    "omno-service/subscription",
                    ""
                )
            }
        } catch (e: Exception) {
            listener.onFailed(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.getErrorType(),
                context.getString(R.string.error_msg_network),
                AppConfig.getAppVersion(),
                AnalyticsParams.getDeviceInfo(),
                "omno-service/subscription",
                "omno-service/subscription",
                ""
            )
        }
    }

    /**
     * Returns true only when the body is valid JSON, its code is not matched by
     * ApiSpecialCases.isResultCodeMatch, and the response signature verifies against the request
     * timestamp. A matched code is handed to ApiSpecialCases.generalAPiUseCase and a signature
     * mismatch to MsaAPIsResponseHandler. Because both of those return false, the caller then also
     * calls onFailed with the generic message.
     */
    private fun msaResponseHashMatch(
        omnoPackageServiceResponse: OmnoPackageServiceResponse?,
        jsonStringResponse: String?,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String?,
        listener: OmnoServicesListeners
    ):Boolean{
        if (AppUtils.isValidDataJson(jsonStringResponse)) {
            if (ApiSpecialCases.isResultCodeMatch(omnoPackageServiceResponse?.resultCode, omnoPackageServiceResponse?.responseCode)) {
                    ApiSpecialCases.generalAPiUseCase(context, omnoPackageServiceResponse?.resultCode, omnoPackageServiceResponse?.responseCode, AppUtils.firstValidOf(omnoPackageServiceResponse?.msg, omnoPackageServiceResponse?.responseDesc))

                    Analytics.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.getErrorType(),
                        finalErrorMsg,
                        AppConfig.getAppVersion(),
                        AnalyticsParams.getDeviceInfo(),
                        "omno-service/subscription",
                        "omno-service/subscription",
                        ""
                    )
                    return false
            } else if ((AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)).not()) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))

                Analytics.logRequestEvent("444", AnalyticsParams.getErrorType(), ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getAppVersion(), AnalyticsParams.getDeviceInfo(), "omno-service/subscription", "omno-service/subscription", "")
                // caller shows generic error since MSA signing failed
                return false
            } else {
                return true
            }
        }

        // Invalid or empty JSON fails the check without any special-case handling or analytics
        // event.
        return false;
    }


    /**
     * Expires the dashboard cache before notifying the listener, so anything onSuccess triggers
     * already sees the cache expired; the success event logs msisdn and session id in the slots
     * used for error type and message.
     */
    private fun loadApiSuccessData(result: OmnoPackageServiceResponse,finalResultCode: String?, listener: OmnoServicesListeners) {
        expireDashboardCache(context)
        listener.onSuccess(result)
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getMsisdn(),
            AnalyticsParams.getSessionId(),
            AppConfig.getAppVersion(),
            AnalyticsParams.getDeviceInfo(),
            "omno-service/subscription",
            "omno-service/subscription",
            ""
        )
    }

    /**
     * Expects the raw PIN. The request is built inside the fetchPublicIp callback, so the network
     * call starts only after the IP lookup returns. CheckResult is suppressed because the
     * Disposable from subscribe is not kept, so the call cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun requestOmnoPackageServicesData(
        omnoData: OmnoPopUpOpenCloseAndDataModel,
        mPin: String,
        listener: OmnoServicesListeners
    ) {
        if (AppUtils.isNetworkAvailable(context)) {
            fetchPublicIp { ipAddress ->
                val userName = DataManager.instance.keyOMNO()
                val encryptedPin = mPin
                // The PIN is encrypted twice: first 3DES-ECB keyed by DataManager's OMNO key, then
                // AES-CBC over that result with preKey; the trimmed result is sent as cryptkey.
                val pinAfter3Des = EncryptionServices.encrypt3DESECB(encryptedPin, userName)
                val preKey = "AES_KEY_PLACEHOLDER"
                val finalEncryptedPin = EncryptionServices.encryptAESCBCNew(pinAfter3Des, preKey)
                // The local IP is joined with the public IP to form deviceInfo.
                val values: String = getLocalIpAddress()

                // Declared var because the signing branch replaces it. Offer fields stay null when
                // offerObjectOMNO or its validity is null; amount and subtotal both carry the
                // cost, and offerNameJacash and bundleID both carry the bundle ID.
                var requestBody = OmnoPackageRequest(
                    apiVersion = "OMNO Bundle",
                    validityWeeks = omnoData.offerObjectOMNO?.validity?.weeks?.toString(),
                    validityMonths = omnoData.offerObjectOMNO?.validity?.months?.toString(),
                    validityHours = omnoData.offerObjectOMNO?.validity?.hours?.toString(),
                    validityDays = omnoData.offerObjectOMNO?.validity?.days?.toString(),
                    amount = omnoData.offerObjectOMNO?.cost?.toString(),
                    subtotal = omnoData.offerObjectOMNO?.cost?.toString(),
                    offerNameJacash = omnoData.offerObjectOMNO?.bundleID?.toString(),
                    bundleID = omnoData.offerObjectOMNO?.bundleID?.toString(),
                    bundleName = omnoData.offerObjectOMNO?.name,
                    mobileNumber = omnoData.networkType,
                    typeOfPayment = "P",
                    platform = ipAddress,
                    cryptkey = finalEncryptedPin.trim(),
                    jazzCashNumber = AppUtils.toPakistaniNumber(omnoData.jCashNumber),
                    operatorCode = omnoData.offerObjectOMNO?.operatorCode,
                    accountNumber = AppUtils.toPakistaniNumber(omnoData.packageNumber),
                    networkType = omnoData.networkType,
                    partnerName = "Preprod Numbsucs",
                    onBehalfOf = AppUtils.toPakistaniNumber(omnoData.packageNumber),
                    routingNumber = "",
                    channel = "MobileBundle",
                    partnerPin = "MobileBundle",
                    deviceInfo = ipAddress + ", " + values,
                    requestSource = ipAddress
                )
                // Captured once so that the signed request and the later response signature check
                // use the same value.
                val timeStamp = System.currentTimeMillis().toString()
                val finalUrl: String = ApiHelper.resolveEndpoint("omno-service/subscription", "omno-service/subscription")

                // MSA signing of the request
                var requestConfigMsaObj: String? = null
                var msaRequestString = ""
                // Headers and timeStamp are set on the full request before it is serialized and
                // signed, so both become part of requestString and the signature in requestConfig.
                if (AppUtils.isSigningRequired()) {
                    requestBody.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                    requestBody.timeStamp = timeStamp
                    msaRequestString = AppUtils.toJsonString(requestBody)
                    requestConfigMsaObj = AppUtils.signPayload(requestBody, requestBody.timeStamp.toString())
                    // only the signed payload is sent, in an otherwise empty request
                    requestBody = OmnoPackageRequest()
                    requestBody.requestConfig = requestConfigMsaObj
                    requestBody.requestString = msaRequestString
                }

                // Runs through applyIOSchedulers and takes a raw ResponseBody, so the exact
                // response text is available for signature verification.
                ApiClient.getNewApiClientInstance().serverAPI.getOmnoPackageSubscription(finalUrl, requestBody)
                    .compose(applyIOSchedulers<ResponseBody>())
                    .subscribe({ response: ResponseBody ->
                        var result: OmnoPackageServiceResponse? = null

                        // string() consumes the body, so it is read once here and the same text is
                        // reused for parsing and for the hash check.
                        val responseString = response.string()

                        // A parse failure leaves result null; the hash check below still runs on
                        // the raw string.
                        try {
                            // Parse JSON to OmnoPackageServiceResponse object
                            result = AppUtils.mMoshiWithAdapter
                                .adapter(OmnoPackageServiceResponse::class.java)
                                .fromJson(responseString)
                        } catch (e: Exception) {
                        }

                        // The chosen code and message come from resultCode/responseCode and
                        // msg/responseDesc and feed both the analytics events and the failure
                        // text.
                        val finalResultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
                        val finalErrorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)

                        if (msaResponseHashMatch(result, responseString, finalResultCode, finalErrorMsg, timeStamp, listener).not()) {
                            listener.onFailed(context.getString(R.string.error_msg_network))
                            return@subscribe
                        }
                        // Only a code that isSpecialCode accepts counts as success. Any other code
                        // fails with the server message when it is non-empty, or else the generic
                        // network message.
                        if (AppUtils.isSpecialCode(result?.resultCode, result?.responseCode) == true) {
                            loadApiSuccessData(result!!, finalResultCode, listener)
                        } else {
                            val finalErrorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                            if (AppUtils.nullIfEmpty(finalErrorMsg) != null) {
                                listener.onFailed(finalErrorMsg)
                            } else {
                                listener.onFailed(context.getString(R.string.error_msg_network))
                            }

                            Analytics.logRequestEvent(
                                finalResultCode,
                                AnalyticsParams.getErrorType(),
                                finalErrorMsg,
                                AppConfig.getAppVersion(),
                                AnalyticsParams.getDeviceInfo(),
                                "omno-service/subscription",
                                "omno-service/subscription",
                                ""
                            )
                        }

                    }) { onApiLoadFailed(it, listener) }
            }
        } else {
            // When offline there is no IP lookup, request or analytics event; the listener gets
            // the no-connectivity message directly.
            listener.onFailed(context.getString(R.string.error_msg_no_connectivity))
        }

    }
}
