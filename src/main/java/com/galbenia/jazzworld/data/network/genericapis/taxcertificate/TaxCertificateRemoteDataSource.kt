/*
 * Fetches the list of tax certificate years and downloads a tax certificate, and reports each
 * result through listener callbacks. Each public entry point checks connectivity, then builds a
 * request and subscribes to the server API call. In production the request is signed and wrapped;
 * otherwise it is sent plain. The subscription is stored in the shared
 * RequestAllMenuApi.disposable. The response body is parsed, passed through a production-only gate
 * for centrally handled result codes and signature mismatches, then routed to success or failure
 * callbacks with analytics events logged. The years flow reads and writes a network cache and
 * falls back to it on failure, while the download flow has no cache.
 */
package com.galbenia.jazzworld.data.network.genericapis.taxcertificate

import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import app.analytics.ScreenNames
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.appmodels.taxcertificate.Data as DataTaxCertificate
import com.galbenia.jazzworld.appmodels.taxcertificate.TaxCertificateRequest
import com.galbenia.jazzworld.appmodels.taxcertificate.TaxCertificateResponse
import com.galbenia.jazzworld.data.appmodels.taxcertificate.taxyear.Data
import com.galbenia.jazzworld.data.appmodels.taxcertificate.taxyear.TaxYearResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.genericapis.dashboard.RequestAllMenuApi
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import javax.inject.Inject

import json.JsonMapper

import retrofit2.HttpException

/**
 * Remote data source for the tax certificate years and tax certificate download APIs.
 */
class TaxCertificateRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Request to get list of tax certificate years
     */
    fun requestTaxCertificateYearList(listener: OnTaxCertificateYears) {
        // The cache is read before connectivity is checked. The same snapshot then serves the
        // offline path below and is passed into the network callbacks as the fallback. It uses the
        // same key that setCacheData writes after a successful call.
        val cacheData = NetworkCacheManager.getCacheData(
                context,
                TaxYearResponse::class.java,
                "key_tax_certificate_year",
                CacheUtils.CacheTime.CACHE_TIME_Tax_Certificate_Year, 0L
        )

        // With a network available the call always goes out, even when cached data exists. The
        // cache is only used if the call errors or returns a non-success code.
        if (AppUtils.isNetworkAvailable(context)) {
            requestApiCallTaxCertificate(cacheData, listener)
        } else {
            if (cacheData?.data != null) {
                // The cache stores its payload as Any?, so it is cast back to TaxYearResponse, the
                // class it was written under.
                listener.onTaxCertificateYearsSuccess((cacheData.data as TaxYearResponse))
            } else {
                listener.onTaxCertificateYearsFailed(context.getString(R.string.error_msg_no_connectivity))
            }
        }
    }


    /**
     * Builds the request, sends it and handles the reply. Parse errors stay inside the success
     * lambda as a null response, while transport and HTTP errors go to
     * onApiLoadFailedTaxCertificate with the same cache snapshot.
     */
    private fun requestApiCallTaxCertificate(
            cacheData: CacheData<Any?>?,
            listener: OnTaxCertificateYears
    ) {
        // The endpoint is chosen by AppUtils.isProduction(). The analytics calls below log both
        // path strings whichever endpoint was used.
        var taxYearApiUrl = "https://msa-gateway.example/utilities/taxcertificateyears"
        if (!AppUtils.isProduction()) {
            taxYearApiUrl = "https://apps-gateway.example:8243/ecareapi/1.0.0/taxcertificateyears"
        }
        // This one timestamp string goes into the signed request and is later passed to
        // verifyResponseSignature, so both must come from this single value.
        val timeStamp=System.currentTimeMillis().toString()
        val taxCertificateRequest = createTaxYearRequest(timeStamp)
        // Assigning to the shared RequestAllMenuApi.disposable replaces any subscription already
        // stored there, including one set by the download call in this class.
        RequestAllMenuApi.disposable =
                ApiClient.getNewApiClientInstance().serverAPI.getTaxCertificatesYear(taxYearApiUrl, taxCertificateRequest).compose(TaxCertificateIoSchedulersTransformer())
                        .subscribe(
                                { responseBody ->
                                    val jsonStringResponse = responseBody.string()
                                    // A body that fails to parse yields null rather than an error.
                                    // A malformed body therefore still runs through the gate and
                                    // the branches below with apiResponse null instead of reaching
                                    // the error handler.
                                    val apiResponse = try {
                                        JsonMapper.GsonBuilderHelper().build()
                                            .adapter(TaxYearResponse::class.java).fromJson(jsonStringResponse)
                                    } catch (ex: Exception) {
                                        null
                                    }
                                    // The reply can carry its code and message in either of two
                                    // field pairs (resultCode/msg or responseCode/responseDesc).
                                    // These lines fold each pair into one value, and those values
                                    // are used only for the analytics events.
                                    val finalResultCode = AppUtils.firstNonEmpty(apiResponse?.resultCode, apiResponse?.responseCode)
                                    val finalErrorMsg = AppUtils.firstValidOf(apiResponse?.msg, apiResponse?.responseDesc)
                                    // A false result here covers special codes already handled
                                    // centrally and signature mismatches. The user only gets the
                                    // response message, or the generic network error when that
                                    // message is empty.
                                    if (msaResponseHashMatchTaxCertificate(apiResponse, jsonStringResponse, finalResultCode, finalErrorMsg, timeStamp)) {
                                        // When AppUtils.isSpecialCode returns true the reply is
                                        // treated as a success. The listener gets the fresh
                                        // response first, and the cache is written only after
                                        // that.
                                        if (AppUtils.isSpecialCode(apiResponse?.resultCode, apiResponse?.responseCode)) {
                                            listener.onTaxCertificateYearsSuccess(apiResponse)
                                            // The cache is written only when data exists and
                                            // taxCertificateYears is non-empty. A successful reply
                                            // with an empty year list is still delivered to the
                                            // listener but never replaces a good cached list.
                                            if (apiResponse?.data != null && AppUtils.isNotEmptyString(apiResponse?.data?.taxCertificateYears)) {
                                                NetworkCacheManager.setCacheData(context, apiResponse!!, TaxYearResponse::class.java, "key_tax_certificate_year")
                                            }

                                            AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.getSuccessStatus(), AnalyticsParams.getSuccessMessage(), AppConfig.getAppVersion(), AnalyticsParams.getYearsChannel(), "utilities/taxcertificateyears", "ecareapi/1.0.0/taxcertificateyears", "")

                                        } else {
                                            // A reply that passed the gate but did not carry a
                                            // success code falls back to the cached years when
                                            // there are any, so the user still sees a list. The
                                            // failure event below is logged in both cases.
                                            if (cacheData != null && cacheData.data != null) {
                                                listener.onTaxCertificateYearsSuccess(cacheData.data as TaxYearResponse)
                                            } else {
                                                // The chosen message is passed as it is, without the
                                                // generic network fallback used when the gate fails.
                                                listener.onTaxCertificateYearsFailed(AppUtils.firstValidOf(apiResponse?.msg, apiResponse?.responseDesc))
                                            }
                                            AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.getFailureStatus(), finalErrorMsg, AppConfig.getAppVersion(), AnalyticsParams.getYearsChannel(), "utilities/taxcertificateyears", "ecareapi/1.0.0/taxcertificateyears", "")

                                        }
                                    }else{
                                        var errorMsg =  AppUtils.firstValidOf(apiResponse?.msg, apiResponse?.responseDesc)
                                        if(errorMsg.isEmpty()){
                                            errorMsg = context.getString(R.string.error_msg_network)
                                        }
                                        listener.onTaxCertificateYearsFailed(errorMsg)
                                    }
                                },
                                {
                                    // Errors from the call itself go here, not to the success
                                    // lambda. Parsing problems in the body never reach this path.
                                    onApiLoadFailedTaxCertificate(cacheData, it, listener)
                                }
                        )
        

    }

    /**
     * Checks run in a fixed order: a cached list wins over every error type, including a 417 with
     * its own message. Only when there is no cache is the throwable inspected.
     */
    private fun onApiLoadFailedTaxCertificate(
            cacheData: CacheData<Any?>?,
            t: Throwable?,
            listener: OnTaxCertificateYears
    ) {
        try {
            if (cacheData != null && cacheData.data != null) {
                listener.onTaxCertificateYearsSuccess((cacheData.data as TaxYearResponse))
                // Returning here means no analytics event is logged for failures that the cache
                // covered.
                return
            }

            // A null throwable ends here with no listener callback and no analytics event.
            if (context == null || t == null) {
                return
            }
            // For HTTP 417, the error body is parsed as a TaxYearResponse. If its responseDesc is
            // empty, the listener gets the generic network message, and the event is still logged.
            if (t is HttpException && t.code() == 417) {
                // The TypeToken gives Gson the response type for the 417 error body. If Gson
                // throws on a malformed body, the outer catch reports the generic network message
                // and logs code "404".
                val failureModelType =
                    object : TypeToken<TaxYearResponse?>() {}.type
                val gson = Gson()
                val error = gson.fromJson(
                    t.response()?.errorBody()?.charStream(),
                    failureModelType
                ) as? TaxYearResponse
                if (AppUtils.isNotEmptyString(error?.responseDesc)) {
                    listener.onTaxCertificateYearsFailed(error?.responseDesc!!)

                } else {
                    listener.onTaxCertificateYearsFailed(context.getString(R.string.error_msg_network))
                }
                // The event is logged with the parsed responseDesc, which may be null when the
                // body had none.
                AnalyticsLogger.logRequestEvent(t.code().toString(), AnalyticsParams.getFailureStatus(), error?.responseDesc, AppConfig.getAppVersion(), AnalyticsParams.getYearsChannel(), "utilities/taxcertificateyears", "ecareapi/1.0.0/taxcertificateyears", "")
            } else if (t is HttpException) {
                // Any other HTTP status gets the generic message with the error_code_foramt
                // resource appended. For a 500, that resource is filled with 500 and added to the
                // end of the network message.
                listener.onTaxCertificateYearsFailed(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, t.code()))
                AnalyticsLogger.logRequestEvent(t.code().toString(), AnalyticsParams.getFailureStatus(), t.message.toString(), AppConfig.getAppVersion(), AnalyticsParams.getYearsChannel(), "utilities/taxcertificateyears", "ecareapi/1.0.0/taxcertificateyears", "")
            } else {
                listener.onTaxCertificateYearsFailed(context.getString(R.string.error_msg_network))
                // A throwable that is not an HttpException, such as an I/O failure, is logged
                // under the fixed code "404" with the throwable's message.
                AnalyticsLogger.logRequestEvent("404", AnalyticsParams.getFailureStatus(), t.message.toString(), AppConfig.getAppVersion(), AnalyticsParams.getYearsChannel(), "utilities/taxcertificateyears", "ecareapi/1.0.0/taxcertificateyears", "")
            }
        } catch (ex: Exception) {
            // Anything thrown above ends here with the generic message. The event is logged as
            // "404" with that same text as its message.
            listener.onTaxCertificateYearsFailed(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent("404", AnalyticsParams.getFailureStatus(), context.getString(R.string.error_msg_network), AppConfig.getAppVersion(), AnalyticsParams.getYearsChannel(), "utilities/taxcertificateyears", "ecareapi/1.0.0/taxcertificateyears", "")
        }
    }

    /**
     * Outside production this returns true and the response is taken as it is. In production,
     * false means a special result code was handled centrally or the signature check failed, and
     * in both cases data is cleared first.
     */
    private fun msaResponseHashMatchTaxCertificate(apiResponse: TaxYearResponse?, jsonStringResponse: String, finalResultCode: String?, finalErrorMsg: String?, timeStamp: String?): Boolean {
        // The checks run in order: result codes handled centrally first, then the response
        // signature, then re-parsing dataString into data. Only the first check that applies takes
        // effect.
        if (AppUtils.isProduction()) {
            //Check generic api case like unauthorized etc
            if (apiResponse != null && ApiSpecialCases.isResultCodeMatch(apiResponse.resultCode, apiResponse.responseCode)) {
                // ApiSpecialCases.generalAPiUseCase is given the context and both codes, so it
                // handles this outcome itself. The caller only shows a message afterwards.
                ApiSpecialCases.generalAPiUseCase(context, apiResponse.resultCode, apiResponse.responseCode, AppUtils.firstValidOf(apiResponse.msg, apiResponse.responseDesc))
                AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.getFailureStatus(), finalErrorMsg, AppConfig.getAppVersion(), AnalyticsParams.getYearsChannel(), "utilities/taxcertificateyears", "ecareapi/1.0.0/taxcertificateyears", "")

                apiResponse.data=null
                return false
            } else if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                // This event uses the fixed code "444" and ApiConstant.MSA_HASH_NOT_MATCHED
                // instead of the server's code and message.
                AnalyticsLogger.logRequestEvent("444", AnalyticsParams.getFailureStatus(), ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getAppVersion(), AnalyticsParams.getYearsChannel(), "utilities/taxcertificateyears", "ecareapi/1.0.0/taxcertificateyears", "")
                apiResponse?.data=null
                return false
            } else if (apiResponse != null) {
                // In production the payload arrives as a JSON string in dataString. It is parsed
                // into Data here and replaces apiResponse.data, so the success branch and the
                // cache see the parsed object. A missing or unparsable dataString leaves data
                // null, and then the cache write at the caller is skipped.
                var data: Data? = null
                val jsonData = apiResponse.dataString
                try {
                    data = if (jsonData == null)  null else JsonMapper.GsonBuilderHelper().build()
                            .adapter(Data::class.java).fromJson(jsonData)
                } catch (ex: Exception) {
                }
                apiResponse.data = data
                return true
            } else {
                // A null response whose signature still verifies returns true, so the caller goes
                // on to its result-code check with a null response.
                return true
            }
        } else {
            return true
        }
    }

    /**
     * Starts a certificate download. The default arguments are the strings "" and "false", not
     * booleans. Offline it fails at once, because downloads have no cached fallback.
     */
    fun getTaxCertificateBill(msisdn: String? = "", isMobileId: String? = "false", selectedYear: String?, paramVO: String?, listeners: OnTaxCertificateDownload) {
        AppLogger.log("TAX_CERTIFICATE","msisdn: "+msisdn)
        AppLogger.log("TAX_CERTIFICATE","isMobileID: "+isMobileId)
        if (AppUtils.isNetworkAvailable(context)) {
            // For a login that isNonJazzLogin reports, AppUtils.dialPhone is triggered first. The
            // request is still sent afterwards, not replaced.
            if (DataManager.getInstance().isNonJazzLogin()) {
                AppUtils.dialPhone(null, ScreenNames.taxCertificateScreen, false)
            }
            requestApiCallTaxCertificateBill(msisdn, isMobileId, selectedYear, paramVO, listeners)
        } else {
            listeners.onTaxCertificateDownloadFailed(context.getString(R.string.error_msg_no_connectivity))
        }
    }


    /**
     * Requests the tax certificate bill API and registers the subscription with the request disposer
     */
    private fun requestApiCallTaxCertificateBill(
            msisdn: String? = "",
            isMobileId: String? = "false",
            selectedYear: String?, paramVO: String?,
            listeners: OnTaxCertificateDownload
    ) {
        // The endpoint is chosen by AppUtils.isProduction(), the same way as in the years call.
        var taxCertificateUrl = "https://msa-gateway.example/utilities/taxcertificate"
        if (!AppUtils.isProduction()) {
            taxCertificateUrl = "https://apps-gateway.example:8243/ecareapi/1.0.0/taxcertificate"
        }

        // The timestamp is shared by the signed request and the later signature check, as in the
        // years call.
        val timeStamp=System.currentTimeMillis().toString()
        AppLogger.log("TAX_CERTIFICATE","msisdn rds: "+msisdn)
        AppLogger.log("TAX_CERTIFICATE","isMobileID rds: "+isMobileId)
        // RootValues.getInstance().identifier is read when the call is made and copied into the
        // request.
        val taxCertificateRequest = createTaxCertificateRequest(msisdn, isMobileId, selectedYear, paramVO, timeStamp, RootValues.getInstance().identifier)
        // This overwrites the same shared disposable field as the years call, so starting a
        // download replaces the stored years subscription.
        RequestAllMenuApi.disposable =
                ApiClient.getNewApiClientInstance().serverAPI.getTaxCertificate(taxCertificateUrl, taxCertificateRequest).compose(TaxCertificateBillIoSchedulersTransformer())
                        .subscribe(
                                { responseBody ->
                                    val jsonStringResponse = responseBody.string()
                                    // A body that fails to parse becomes null rather than an
                                    // error, so it is handled by the gate and branches below.
                                    val apiResponse = try {
                                        JsonMapper.GsonBuilderHelper().build().adapter(TaxCertificateResponse::class.java).fromJson(jsonStringResponse)
                                    } catch (ex: Exception) {
                                        null
                                    }
                                    val finalResultCode = AppUtils.firstNonEmpty(apiResponse?.resultCode, apiResponse?.responseCode)
                                    val finalErrorMsg = AppUtils.firstValidOf(apiResponse?.msg, apiResponse?.responseDesc)
                                    if (msaResponseHashMatchTaxCertificateRequest(apiResponse, jsonStringResponse, finalResultCode, finalErrorMsg, timeStamp)) {
                                        // Success needs a non-null reply with a code accepted by
                                        // isSpecialCode. The listener is called only when data and
                                        // taxBytes are both present. A success code with no bytes
                                        // gives no callback, yet both success events are still
                                        // logged.
                                        if (apiResponse != null && AppUtils.isSpecialCode(apiResponse.resultCode, apiResponse.responseCode)) {
                                            if (apiResponse.data != null) {
                                                if (apiResponse.data?.taxBytes != null) {
                                                    listeners.onTaxCertificateDownloadSuccess(apiResponse.data?.taxBytes)
                                                }
                                            }
                                            // The download event records "True" and "Success", and
                                            // uses "" for the year when selectedYear is null.
                                            logEventDownloadTaxCertificate("True","Success",selectedYear?:"")
                                            AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.getSuccessStatus(), AnalyticsParams.getSuccessMessage(), AppConfig.getAppVersion(), AnalyticsParams.getBillChannel(), "utilities/taxcertificate", "ecareapi/1.0.0/taxcertificate", "")

                                        } else {
                                            // On a non-success code, the listener, the download
                                            // event and the request event all use the same chosen
                                            // message.
                                            AppUtils.firstValidOf(apiResponse?.msg, apiResponse?.responseDesc)?.let {
                                                listeners.onTaxCertificateDownloadFailed(it)
                                                logEventDownloadTaxCertificate("False",it,selectedYear?:"")
                                                AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.getFailureStatus(), finalErrorMsg, AppConfig.getAppVersion(), AnalyticsParams.getBillChannel(), "utilities/taxcertificate", "ecareapi/1.0.0/taxcertificate", "")
                                            }
                                        }
                                    } else {
                                        // When the gate fails, the download flow always shows the
                                        // generic network message. The years flow shows the server
                                        // message instead.
                                        listeners.onTaxCertificateDownloadFailed(context.getString(R.string.error_msg_network))
                                    }
                                },
                                {
                                    onApiLoadFailedTaxCertificateRequest(it, listeners, selectedYear)
                                }
                        )
        
    }

    /**
     * Unlike the years flow, there is no cache fallback here; every failure ends with a listener
     * error, apart from a null throwable.
     */
    private fun onApiLoadFailedTaxCertificateRequest(t: Throwable?, listeners: OnTaxCertificateDownload,selectedYear: String?) {
        // There is no cache parameter, so every handled error ends with a failure callback.
        try {
            if (context == null || t == null) {
                return
            }
            if (t is HttpException && t.code() == 417) {
                val failureModelType =
                    object : TypeToken<TaxCertificateResponse?>() {}.type
                val gson = Gson()
                val error = gson.fromJson(
                    t.response()?.errorBody()?.charStream(),
                    failureModelType
                ) as? TaxCertificateResponse
                // As with the years call, a 417 whose body has no responseDesc reports the
                // generic network message to the listener.
                if (AppUtils.isNotEmptyString(error?.responseDesc)) {
                    listeners.onTaxCertificateDownloadFailed(error?.responseDesc!!)
                    // The download event is logged only when responseDesc is present. The request
                    // event below is logged in both cases.
                    logEventDownloadTaxCertificate("False",error?.responseDesc,selectedYear?:"")
                } else {
                    listeners.onTaxCertificateDownloadFailed(context.getString(R.string.error_msg_network))
                }
                AnalyticsLogger.logRequestEvent(t.code().toString(), AnalyticsParams.getFailureStatus(), error?.responseDesc, AppConfig.getAppVersion(), AnalyticsParams.getBillChannel(), "utilities/taxcertificate", "ecareapi/1.0.0/taxcertificate", "")
            } else if (t is HttpException) {
                // For other HTTP statuses only the request event is logged; no download event is
                // sent.
                listeners.onTaxCertificateDownloadFailed(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, t.code()))
                AnalyticsLogger.logRequestEvent(t.code().toString(), AnalyticsParams.getFailureStatus(), t.message.toString(), AppConfig.getAppVersion(), AnalyticsParams.getBillChannel(), "utilities/taxcertificate", "ecareapi/1.0.0/taxcertificate", "")
            } else {
                listeners.onTaxCertificateDownloadFailed(context.getString(R.string.error_msg_network))
                // A throwable that is not an HttpException logs both the download event and a
                // request event with the fixed code "404".
                logEventDownloadTaxCertificate("False",context.getString(R.string.error_msg_network),selectedYear?:"")
                AnalyticsLogger.logRequestEvent("404", AnalyticsParams.getFailureStatus(), t.message.toString(), AppConfig.getAppVersion(), AnalyticsParams.getBillChannel(), "utilities/taxcertificate", "ecareapi/1.0.0/taxcertificate", "")
            }
        } catch (ex: Exception) {
            // Any exception thrown above ends with the generic message, plus both the download
            // event and a "404" request event.
            listeners.onTaxCertificateDownloadFailed(context.getString(R.string.error_msg_network))
            logEventDownloadTaxCertificate("False",context.getString(R.string.error_msg_network),selectedYear?:"")
            AnalyticsLogger.logRequestEvent("404", AnalyticsParams.getFailureStatus(), context.getString(R.string.error_msg_network), AppConfig.getAppVersion(), AnalyticsParams.getBillChannel(), "utilities/taxcertificate", "ecareapi/1.0.0/taxcertificate", "")
        }
    }

    /**
     * This follows the same rules as msaResponseHashMatchTaxCertificate, but rebuilds the data as
     * DataTaxCertificate for the download response. Outside production it returns true.
     */
    private fun msaResponseHashMatchTaxCertificateRequest(apiResponse: TaxCertificateResponse?, jsonStringResponse: String, finalResultCode: String?, finalErrorMsg: String?, timeStamp: String?): Boolean {
        if (AppUtils.isProduction()) {
            //Check generic api case like unauthorized etc
            if (apiResponse != null && ApiSpecialCases.isResultCodeMatch(apiResponse.resultCode, apiResponse.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context, apiResponse.resultCode, apiResponse.responseCode, AppUtils.firstValidOf(apiResponse.msg, apiResponse.responseDesc))
                AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.getFailureStatus(), finalErrorMsg, AppConfig.getAppVersion(), AnalyticsParams.getBillChannel(), "utilities/taxcertificate", "ecareapi/1.0.0/taxcertificate", "")

                apiResponse.data=null
                return false
            } else if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent("444", AnalyticsParams.getFailureStatus(), ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getAppVersion(), AnalyticsParams.getBillChannel(), "utilities/taxcertificate", "ecareapi/1.0.0/taxcertificate", "")
                apiResponse?.data=null
                return false
            } else {
                if (apiResponse != null) {
                    // DataTaxCertificate is the import alias for the download's Data type. It
                    // keeps that type apart from the year list's Data used in the years gate.
                    var data: DataTaxCertificate? = null
                    val jsonData = apiResponse.dataString
                    try {
                        data = if (jsonData == null)  null else JsonMapper.GsonBuilderHelper()
                                .build().adapter(DataTaxCertificate::class.java).fromJson(jsonData)
                    } catch (ex: Exception) {
                    }
                    apiResponse.data = data
                    return true
                } else {
                    return true
                }
            }
        } else {
            return true
        }
    }

    /**
     * In production the headers and timestamp are set, then the whole object is serialized into
     * requestString and signed into requestConfig. A fresh MsaRootRequest carrying only those two
     * fields is returned. Outside production the bare MsaRootRequest(null) is sent unsigned.
     */
    private fun createTaxYearRequest(timeStamp: String): MsaRootRequest {
        val msaRootRequest = MsaRootRequest(null)
        if (AppUtils.isProduction()) {
            msaRootRequest.apply {
                requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                this.timeStamp=timeStamp
            }

            val requestStr = AppUtils.toJsonString(msaRootRequest)
            // msaRootRequest.timeStamp was just set from the parameter, so the signature uses the
            // same string that verifyResponseSignature receives later.
            val requestConfig = AppUtils.signPayload(msaRootRequest, msaRootRequest.timeStamp.toString())
            val msaRequest = MsaRootRequest()
            msaRequest.requestConfig = requestConfig
            msaRequest.requestString = requestStr
            return msaRequest
        } else
            return msaRootRequest
    }

    /**
     * The fields are filled from the arguments and the user data, and type and network become ""
     * when there is no user data. In production the request is then serialized, signed and wrapped
     * the same way as the years request.
     */
    private fun createTaxCertificateRequest(msisdn: String? = "", isMobileId: String? = "false", selectedYear: String?, paramVO: String?,timeStamp: String?,identifier: String?): TaxCertificateRequest {
        val taxCertificateRequest = TaxCertificateRequest()
        taxCertificateRequest.apply {
            type = DataManager.getInstance().getUserData()?.type ?: ""
            network = DataManager.getInstance().getUserData()?.network ?: ""
            year = selectedYear
            this.isMobileId = isMobileId
            this.msisdn=msisdn
            userIdentifier =paramVO
            this.identifier=identifier
        }
        AppLogger.log("TAX_CERTIFICATE","msisdn in request fun: "+msisdn)
        AppLogger.log("TAX_CERTIFICATE","isMobileID rds in request fun: "+isMobileId)

        if (AppUtils.isProduction()) {
            taxCertificateRequest.apply {
                requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                // In production type and network are set to null before serialization, so they are
                // never filled in the signed payload.
                type = null
                network = null
                this.timeStamp=timeStamp
            }

            // The request is serialized only after the production fields are set, so requestString
            // holds the headers, timestamp and cleared type and network.
            val requestStr = AppUtils.toJsonString(taxCertificateRequest)
            val requestConfig = AppUtils.signPayload(taxCertificateRequest, taxCertificateRequest.timeStamp.toString())
            val msaRequest = TaxCertificateRequest()
            msaRequest.requestConfig = requestConfig
            msaRequest.requestString = requestStr
            return msaRequest
        } else
            return taxCertificateRequest

    }

    /**
     * Sends the certificate download event. Nothing is sent when either isSuccess or failureReason
     * is null.
     */
    fun logEventDownloadTaxCertificate(isSuccess: String?, failureReason: String?,  selectedYear: String) {
        if (isSuccess != null && failureReason != null) {
            val params = hashMapOf<String, String>()
            // The keys come from AnalyticsKeys, and the year value is whatever the caller passed,
            // which is "" when its selectedYear was null.
            params[AnalyticsKeys.successKey()] = isSuccess
            params[AnalyticsKeys.failureKey()] = failureReason
            params[AnalyticsKeys.yearKey()] = selectedYear
            try {
                // A new CoroutineScope on Dispatchers.IO is created for each call and is not tied
                // to any lifecycle. The try/catch covers only the launch, not code running inside
                // the coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                    if (AppConfig.isFirebaseEnabled()) {
                        // The event is sent only when AppConfig.isFirebaseEnabled() is true. Its
                        // name is four AnalyticsEvents parts joined by AnalyticsEvents.UNDERSCORE.
                        AnalyticsLogger.sendEventWithParam(
                                AnalyticsEvents.getLbl() + AnalyticsEvents.UNDERSCORE +
                                        AnalyticsEvents.getMyJazz() + AnalyticsEvents.UNDERSCORE +
                                        AnalyticsEvents.getTaxCertificate() + AnalyticsEvents.UNDERSCORE +
                                        AnalyticsEvents.getCertificateDownload(), params
                        )
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }
}
