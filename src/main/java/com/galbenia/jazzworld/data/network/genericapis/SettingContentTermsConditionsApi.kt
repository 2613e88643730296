/*
 * Resolves a settings-content Data record for a language-specific identifier and hands it to an
 * OnTermsConditionCallback. The record comes from the local cache, from bundled stub JSON or from
 * a live request. requestForTermsConditionApi maps the identifier through getIdentifierEn or
 * getIdentifierUr, reads the cached SettingsContentResponse, and chooses a source from
 * connectivity, cache freshness, the endpoint's safeMode flag and the TPS session check. Only its
 * fallback branch calls requestApiCall, which builds the request with createRequestSettingsContent
 * and handles the body on the main thread. msaResponseHashMatch then rejects special codes and bad
 * signatures and decodes dataString into data. Non-empty content is cached under the key read
 * earlier, and stream errors go to onApiLoadFailed.
 */
package com.galbenia.jazzworld.data.network.genericapis

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.util.ApiHelper
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.usecase.settings.settingsContent.request.SettingsContentsRequest
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.SettingsContentResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.genericapis.helper.*
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import locale.LanguageHelper
import retrofit2.HttpException

/**
 * Maps a caller identifier to the English server identifier, which is used both in the request and
 * in the cache key. An identifier that matches none of the five constants yields "", which then
 * flows into both places.
 */
private fun getIdentifierEn(identifier: String): String {
    return when {
        identifier == AppConstants.termsKey -> AppConstants.terms3Key
        identifier == AppConstants.privacyPolicyKey -> AppConstants.privacyPolicy3Key
        identifier == AppConstants.aboutUsKey -> AppConstants.aboutUs3Key
        identifier == AppConstants.licensesKey -> AppConstants.licensesUr3Key
        identifier == AppConstants.buySimTermsKey -> AppConstants.byobTerms3Key
        else -> ""
    }
}

/**
 * Urdu counterpart of getIdentifierEn, chosen when LanguageHelper.isUrdu is true. Unmatched
 * identifiers likewise yield "".
 */
private fun getIdentifierUr(identifier: String): String {
    return when {
        identifier == AppConstants.termsKey -> AppConstants.termsUr3Key
        identifier == AppConstants.privacyPolicyKey -> AppConstants.privacyPolicyUrKey
        identifier == AppConstants.aboutUsKey -> AppConstants.aboutUsUr3Key
        identifier == AppConstants.licensesKey -> AppConstants.licensesUrKey
        identifier == AppConstants.buySimTermsKey -> AppConstants.byobTermsUr3Key
        else -> ""
    }
}

object SettingContentTermsConditionsApi {

    /**
     * Success may carry null Data, for example when a stub fails to parse. Failure may carry an
     * empty or null message. Implementations must handle both.
     */
    interface OnTermsConditionCallback {
        fun onSettingContentTermConditionSuccess(data: Data?)
        fun onSettingContentTermConditionFailure(errorMsg: String?)
    }

    /**
     * Performs the live fetch for an already-resolved server identifier and reports only through
     * listener. cacheKey must be the key the caller looked up, so that a successful response
     * refreshes that same entry.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(
        context: Context,
        identifier: String,
        _callingScreenName: String,
        listener: OnTermsConditionCallback,
        cacheKey: String
    ) {
        // apiIdentifier and rootApiTag feed ApiHelper.resolveEndpoint to pick the route, and both
        // are repeated in the analytics events. The same root tag literal is also the key for the
        // endpoint's cache-time, safe-mode and TPS lookups.
        val apiIdentifier = "getsettingcontentapi/1.0.0/getsettingcontent"
        val rootApiTag = "general/hash/get/settingcontent"
        val resolvedApiRoute = ApiHelper.resolveEndpoint(apiIdentifier, rootApiTag)

        // One timestamp per call signs the request and is later passed to msaResponseHashMatch to
        // verify the reply. Both steps must see the same value.
        val currentTimeStamp = System.currentTimeMillis().toString()
        val supportRequest = createRequestSettingsContent(context, identifier, currentTimeStamp)

        ApiClient.getNewApiClientInstance()
            .getServerAPI().getSettingsContent(resolvedApiRoute, supportRequest)
            .compose(TermsConditionsIoSchedulersTransformer())
            .subscribe({ responseBody ->
                val jsonStringResponse = responseBody.string()
                // A parse exception, or a null from fromJson hitting !!, is caught and turns
                // result into null. The later steps then work with null codes and messages.
                val result = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SettingsContentResponse::class.java).fromJson(jsonStringResponse)!!
                } catch (e: Exception) {
                    null
                }

                // Code and message are merged from the two field pairs through AppUtils helpers.
                // They feed only analytics and the failure message.
                val finalResultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
                val finalErrorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)

                // A false result covers three cases: an invalid body, a special-case code, or a
                // signature mismatch. In all of them the listener gets only the generic network
                // message, and the server's own message is dropped.
                if (!msaResponseHashMatch(result, jsonStringResponse, finalResultCode, finalErrorMsg, currentTimeStamp, _callingScreenName, context)) {
                    return@subscribe listener.onSettingContentTermConditionFailure(context.getString(R.string.error_msg_network))
                }

                // Logs the outcome before delivery: success status for special codes, otherwise
                // user status with the merged error message.
                if (result != null && AppUtils.isSpecialCode(result.resultCode, result.responseCode)) {
                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.getSuccessStatus(),
                        AnalyticsParams.getSuccessMessage(),
                        _callingScreenName,
                        AnalyticsParams.getPlatformType(),
                        rootApiTag,
                        apiIdentifier,
                        ""
                    )
                } else {
                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.getUserStatus(),
                        finalErrorMsg,
                        _callingScreenName,
                        AnalyticsParams.getPlatformType(),
                        rootApiTag,
                        apiIdentifier,
                        ""
                    )
                }

                // Success needs both a special code and non-empty content, where data is the
                // decoded dataString set by msaResponseHashMatch. The response is cached under
                // cacheKey before the listener runs, so a later call can be served from cache.
                if (AppUtils.isSpecialCode(result?.resultCode, result?.responseCode)) {
                    if (AppUtils.isNotEmptyString(result?.data?.content)) {
                        NetworkCacheManager.setCacheData(context, result, SettingsContentResponse::class.java, cacheKey)
                        listener.onSettingContentTermConditionSuccess(result?.data)
                        AnalyticsLogger.logRequestEvent(
                            finalResultCode,
                            AnalyticsParams.getSuccessStatus(),
                            AnalyticsParams.getSuccessMessage(),
                            _callingScreenName,
                            AnalyticsParams.getPlatformType(),
                            rootApiTag,
                            apiIdentifier,
                            ""
                        )
                        // Returning here keeps the failure callback below from also firing.
                        return@subscribe
                    }
                }

                // Any other outcome, including a special code with empty content, reports failure
                // with the server message or an empty string.
                if (AppUtils.isNotEmptyString(finalErrorMsg)) {
                    listener.onSettingContentTermConditionFailure(finalErrorMsg)
                } else {
                    listener.onSettingContentTermConditionFailure("")
                }

                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getUserStatus(),
                    finalErrorMsg,
                    _callingScreenName,
                    AnalyticsParams.getPlatformType(),
                    rootApiTag,
                    apiIdentifier,
                    ""
                )

            }, { error ->
                onApiLoadFailed(context, error, _callingScreenName, listener)
            })
    }

    /**
     * Maps a stream error to a failure message and an analytics event. The try/catch ensures the
     * listener still gets the generic network message if reading the error body throws.
     */
    private fun onApiLoadFailed(
        context: Context,
        error: Throwable,
        _callingScreenName: String,
        listener: OnTermsConditionCallback
    ) {
        try {
            if (error is HttpException) {
                if (error.code() == 417) {
                    // The TypeToken subclass captures SettingsContentResponse so that Gson can
                    // read the HTTP 417 error body into it.
                    val type = SettingContentTermsConditionsApiOnApiLoadFailedTypeClosure().type
                    val response = Gson().fromJson(error.response()?.errorBody()?.charStream(), type) as SettingsContentResponse?
                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(), AnalyticsParams.getUserStatus(), response?.responseDesc, _callingScreenName,
                        AnalyticsParams.getPlatformType(),
                       "general/hash/get/settingcontent",
                        "getsettingcontentapi/1.0.0/getsettingcontent", ""
                    )
                    // The listener receives the body's responseDesc, which is null when the body
                    // or the field is absent.
                    listener.onSettingContentTermConditionFailure(response?.responseDesc ?: null)
                } else {
                    // Other HTTP codes append the formatted status. For example, a 500 gives the
                    // network error text followed by error_code_foramt filled with 500.
                    listener.onSettingContentTermConditionFailure(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()))
                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(), AnalyticsParams.getUserStatus(), error.message.toString(),
                        _callingScreenName, AnalyticsParams.getPlatformType(),
                       "general/hash/get/settingcontent",
                        "getsettingcontentapi/1.0.0/getsettingcontent", ""
                    )
                }
            } else {
                // Non-HTTP failures, such as I/O errors, get the generic message and are logged
                // with code "404".
                listener.onSettingContentTermConditionFailure(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "404", AnalyticsParams.getUserStatus(), error.message.toString(), _callingScreenName,
                    AnalyticsParams.getPlatformType(),
                   "general/hash/get/settingcontent",
                    "getsettingcontentapi/1.0.0/getsettingcontent", ""
                )
            }
        } catch (exception: Exception) {
            listener.onSettingContentTermConditionFailure(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "404", AnalyticsParams.getUserStatus(), context.getString(R.string.error_msg_network),
                _callingScreenName, AnalyticsParams.getPlatformType(),
               "general/hash/get/settingcontent",
                "getsettingcontentapi/1.0.0/getsettingcontent", ""
            )
        }
    }

    /**
     * Entry point; callingScreenName only goes into analytics. The first matching branch wins. For
     * example, with network, a stale cache entry and safeMode "1", the second branch serves the
     * stale entry and no request is made.
     */
    fun requestForTermsConditionApi(
        context: Context, _identifier: String, callingScreenName: String, listener: OnTermsConditionCallback
    ) {
        // The same caller identifier maps to different server identifiers by language, so English
        // and Urdu content are cached under separate keys.
        val serverIdentifier = when {
            LanguageHelper.isUrdu(context) -> getIdentifierUr(_identifier)
            else -> getIdentifierEn(_identifier)
        }

        // Example: with Urdu selected and termsKey passed, cacheKey is "key_content" followed by
        // the value of AppConstants.termsUr3Key.
        val cacheKey = "key_content$serverIdentifier"
        // first is the endpoint's remote config, possibly null, which supplies safeMode and
        // noHardCodedVersions. second is the validity window passed to the cache lookup.
        val apiPair = resolveApiCacheTime("general/hash/get/settingcontent", CacheUtils.CacheTime.CACHE_TIME_SETTINGS_CONTENT)
        val apiObject = apiPair.first
        val cacheValidTime = apiPair.second

        // The returned entry may be expired. Freshness is checked separately with isValidTime, so
        // later branches can still fall back to stale data.
        val cacheData: CacheData<Any?>? = NetworkCacheManager.getCacheData(context, SettingsContentResponse::class.java, cacheKey, cacheValidTime, 0L)

        // Records which source served the request; it is used only by the final log line.
        var endpointStatus = ""

        if (AppUtils.isNetworkAvailable(context)) {
            when {
                // Fresh cached content is served without a network call.
                cacheData?.data != null && cacheData.isValidTime() -> {
                    listener.onSettingContentTermConditionSuccess((cacheData.data as SettingsContentResponse).data)
                    endpointStatus = "cacheValidTime True serve from cache"
                }
                // String?.equals returns false for a null receiver, so a missing config means safe
                // mode is off. With safe mode on, any cached entry is served regardless of age.
                apiObject?.safeMode.equals("1") && cacheData?.data != null -> {
                    val response = cacheData.data as SettingsContentResponse
                    cacheData.isValidTime()
                    listener.onSettingContentTermConditionSuccess(response.data)
                    endpointStatus = "SafeMode On serve from cache"
                }
                apiObject?.safeMode.equals("1") && cacheData?.data == null -> {
                    // Nothing cached while safe mode is on: fall back to the bundled response
                    val stubKey = when (_identifier) {
                        AppConstants.termsKey -> "stubLocalSettingContentTermsConditions"
                        AppConstants.privacyPolicyKey -> "stubLocalSettingContentPrivacyPolicy"
                        AppConstants.aboutUsKey -> "stubLocalSettingContentAboutUS"
                        AppConstants.licensesKey -> "stubLocalSettingContentLicence"
                        AppConstants.buySimTermsKey -> "stubLocalSettingContentByobTermsConditions"
                        else -> ""
                    }
                    // When noHardCodedVersions contains this literal (ignoring case), stubResponse
                    // is left empty instead of using a bundled stub.
                    val isCurrentVersionHardCoded = apiObject?.noHardCodedVersions?.contains("3.3.4.2", true) ?: false
                    val stubResponse = if (isCurrentVersionHardCoded) "" else when (stubKey) {
                        "stubLocalFaithSection" -> if (LanguageHelper.isEnglish(context)) stubAPIFaithSectionEn() else stubAPIFaithSectionUR()
                        "stubLocalMyWorld" -> stubApiMyWorld()
                        "stubLocalSettingContentAboutUS" -> if (LanguageHelper.isEnglish(context)) stubAPISettingContentEn_about_us_3() else stubAPISettingContentUr_about_us_3()
                        "stubLocalFaq" -> if (LanguageHelper.isEnglish(context)) {
                            if (DataManager.getInstance().isNonJazzLogin()) stubAPIFaqOmnoEn() else stubAPIFaqEn()
                        } else {
                            if (DataManager.getInstance().isNonJazzLogin()) stubAPIFaqOmnoUr() else stubAPIPFaqUr()
                        }
                        "stubLocalCarosalWidgetBanner" -> stubAPICarosalWidgetBanner()
                        "stubLocalCarosalWidgetAdTec" -> stubAPICarosalWidgetAdTec()
                        "stubLocalSpecialSupport" -> if (DataManager.getInstance().isNonJazzLogin()) stubAPISpecialSupportEnOmno() else stubAPISpecialSupportEnPrepaid()
                        "stubLocalCarosalWidgetRecommended" -> stubAPICarosalWidgetRecommended()
                        "stubLocalCarosalWidgetBipSpecial" -> stubAPICarosalWidgetBipSpecial()
                        "stubLocalCarosalWidgetBigImage" -> stubAPICarosalWidgetBigImage()
                        "stubLocalSettingContentPrivacyPolicy" -> if (LanguageHelper.isEnglish(context)) stubAPISettingContentEn_privacy_policy_3() else stubAPISettingContentUr_privacy_policy_3()
                        "stubLocalSettingContentLicence" -> if (LanguageHelper.isEnglish(context)) stubAPISettingContentEn_licenses_android_3() else stubAPISettingContentUr_licenses_android_3()
                        "stubLocalCarosalWidgetButtonGridFaith" -> stubAPICarosalWidgetButtonGridFaith()
                        "stubLocalCarosalWidgetLiveUpdateMyAccountGrid" -> stubAPICarosalWidgetLiveUpdateMyAccountGrid()
                        "stubLocalPlayStoreApps" -> if (LanguageHelper.isEnglish(context)) stubAPIPlayStoreAppsEn() else stubAPIPlayStoreAppsUr()
                        "stubLocalQuranStreaming" -> if (LanguageHelper.isEnglish(context)) stubAPIQuranStreamingEn() else stubAPIQuranStreamingUr()
                        "stubLocalCities" -> stubAPICities()
                        "stubLocalSettingContentTermsConditions" -> if (LanguageHelper.isEnglish(context)) stubAPISettingContentEn_terms_and_conditions_3() else stubAPISettingContentUr_terms_and_conditions_3()
                        "stubLocalFeedbackDropdown" -> if (LanguageHelper.isEnglish(context)) stubAPIFeedbackDropDownEn() else stubAPIFeedbackDropDownUr()
                        "stubLocalSettingContentByobTermsConditions" -> if (LanguageHelper.isEnglish(context)) stubAPISettingContentEn_byob_terms_and_conditions_3() else stubAPISettingContentUr_byob_terms_and_conditions_3()
                        "stubLocalTasbeh" -> stubAPITasbeh()
                        "stubLocalStreamData" -> if (LanguageHelper.isEnglish(context)) stubStreamDataEN() else stubStreamDataUr()
                        "stubLocalCarosalWidgetLiveUpdate" -> stubAPICarosalWidgetLiveUpdate()
                        "stubLocalCarosalWidgetButtonFlashSale" -> stubAPICarosalWidgetButtonFlashSale()
                        else -> ""
                    }
                    // Stubs are parsed as Data, not as SettingsContentResponse. A parse failure
                    // yields null, and the listener's success method is still called with that
                    // null.
                    val response = try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(stubResponse)!!
                    } catch (e: Exception) {
                        null
                    }

                    AppLogger.log("safeMode", "stubKey $stubKey noHardCodedVersions($apiObject) $isCurrentVersionHardCoded stub value from LOCAL => $response")
                    listener.onSettingContentTermConditionSuccess(response)
                    endpointStatus = "SafeMode On serve from remoteConfig"
                }
                // During a TPS session for this endpoint, any cached entry is preferred over the
                // network, even if expired.
                isValidTpsSession("general/hash/get/settingcontent") && cacheData?.data != null -> {
                    val response = cacheData.data as SettingsContentResponse
                    cacheData.isValidTime()
                    listener.onSettingContentTermConditionSuccess(response.data)
                    endpointStatus = "PeakTime serve from cache"
                }
                else -> {
                    if (cacheData != null && cacheData.data != null) {
                        cacheData.data as SettingsContentResponse
                        cacheData.isValidTime()
                    }
                    // Otherwise the live request runs, and its success path rewrites the cache
                    // entry read above.
                    requestApiCall(context, serverIdentifier, callingScreenName, listener, cacheKey)
                    endpointStatus = "Api Call \uD83D\uDC83"
                }
            }
        } else {
            // Offline, any cached entry is served regardless of age. With nothing cached, the
            // listener gets the no-connectivity message.
            if (cacheData?.data != null) {
                val response = cacheData.data as SettingsContentResponse
                cacheData.isValidTime()
                listener.onSettingContentTermConditionSuccess(response.data)
                endpointStatus = "noInternet serve from cache"
            } else {
                listener.onSettingContentTermConditionFailure(context.getString(R.string.error_msg_no_connectivity))
            }
        }

        // Logs the chosen source on every call. In the offline failure case endpointStatus is
        // still empty.
        AppLogger.log("safeMode", "\u2705 endpoint \u27A1  \uFE0F general/hash/get/settingcontent  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 $endpointStatus \u2705")
    }

    /**
     * Builds the request body. When AppUtils.isRequestAllowed is true, the full request (headers,
     * identifier, timestamp) is serialized into requestString and signed into requestConfig on a
     * fresh wrapper. Otherwise the bare request is sent without headers.
     */
    private fun createRequestSettingsContent(
        context: Context, identifier: String, currentTimeStamp: String
    ): SettingsContentsRequest {
        val settingRequestTemp = SettingsContentsRequest(identifier, LanguageHelper.getLanguage(context))
        var settingsContentsRequest = SettingsContentsRequest()
        // Headers are cleared first so that the unsigned path sends none.
        settingRequestTemp.requestHeaders = null
        if (AppUtils.isRequestAllowed()) {
            settingRequestTemp.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            settingRequestTemp.settingIdentifier = identifier
            settingRequestTemp.timeStamp = currentTimeStamp
            val decryptedString = AppUtils.toJsonString(settingRequestTemp)
            // The signature uses the timestamp stored in the request, which is the same value
            // msaResponseHashMatch later verifies against.
            val encryptedResult = AppUtils.signPayload(settingRequestTemp, settingRequestTemp.timeStamp.toString())
            settingsContentsRequest.requestConfig = encryptedResult
            settingsContentsRequest.requestString = decryptedString
        } else {
            settingsContentsRequest = settingRequestTemp
        }
        return settingsContentsRequest
    }

    /**
     * Gate between parsing and the success checks. It returns false in three cases: when the body
     * fails isValidDataJson; when the codes are special-case codes, after generalAPiUseCase
     * handles them and the event is logged; or when the signature check fails, logged as code
     * "444". On true, result.data is replaced with the decoded dataString.
     */
    private fun msaResponseHashMatch(
        result: SettingsContentResponse?, jsonStringResponse: String, finalResultCode: String?,
        finalErrorMsg: String?, currentTimeStamp: String, callingScreenName: String, context: Context
    ): Boolean {
        return if (AppUtils.isValidDataJson(jsonStringResponse)) {
            if (result != null && ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context, result.resultCode, result.responseCode, AppUtils.firstValidOf(result.msg, result.responseDesc))
                AnalyticsLogger.logRequestEvent(
                    finalResultCode, AnalyticsParams.getUserStatus(), finalErrorMsg, callingScreenName,
                    AnalyticsParams.getPlatformType(), "general/hash/get/settingcontent",
                    "getsettingcontentapi/1.0.0/getsettingcontent", ""
                )
                // Data is cleared so that nothing from a rejected response can be used.
                result.data = null
                return false
            }
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, currentTimeStamp)) {
                AnalyticsLogger.logRequestEvent(
                    "444", AnalyticsParams.getUserStatus(), ApiConstant.MSA_HASH_NOT_MATCHED, callingScreenName,
                    AnalyticsParams.getPlatformType(), "general/hash/get/settingcontent",
                    "getsettingcontentapi/1.0.0/getsettingcontent", ""
                )
                result?.data = null
                return false
            }
            // Decoding replaces any data Moshi parsed from the body earlier. A null dataString or
            // a decode error leaves data null.
            result?.data = try {
                result?.dataString?.let {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(
                        it
                    )!!
                }
            } catch (e: Exception) { null }
            true
        } else false
    }

}
