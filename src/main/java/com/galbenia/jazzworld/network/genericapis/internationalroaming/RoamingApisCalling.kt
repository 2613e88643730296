/*
 * Wraps the network calls behind the international roaming screens: terms-and-conditions settings
 * content, roaming FAQs, the roaming tariff list, the roaming data on/off switch and the roaming
 * status. Four of the five calls first read a CacheManager entry under a fixed key and may answer
 * from it. Otherwise they build a request and, when the signing check says so, replace it with a
 * hashed envelope and a different endpoint. Raw response bodies are parsed with Moshi, passed
 * through ApiErrorHandler and the response hash check, have their dataString decoded into typed
 * data, and are logged through LogEvents. Results reach callers only through listener callbacks,
 * and the timestamp taken before sending must be the same value used to sign the request and to
 * verify the reply.
 */
package com.galbenia.jazzworld.network.genericapis.internationalroaming

import android.content.Context
import errorhandling.ApiErrorHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.data.appmodels.faq.request.FaqRequest
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqDataResponse
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqResponse
import com.galbenia.jazzworld.appmodels.internationalroaming.request.RoamingDataOnOffApiRequest
import com.galbenia.jazzworld.appmodels.internationalroaming.request.RoamingStatusResquest
import com.galbenia.jazzworld.appmodels.internationalroaming.response.RoamingDataOnOffResponse
import com.galbenia.jazzworld.appmodels.internationalroaming.response.roaming_status.DataIR
import com.galbenia.jazzworld.appmodels.internationalroaming.response.roaming_status.RoamingStatusResponse
import com.galbenia.jazzworld.appmodels.internationalroaming.response.tariff.TariffData
import com.galbenia.jazzworld.appmodels.internationalroaming.response.tariff.TariffRoamingResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.usecase.settings.settingsContent.request.SettingsContentsRequest
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.SettingsContentResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.jetbrains.anko.doAsync
import app.util.applyIOSchedulers
import locale.LanguageHelper
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import io.reactivex.rxjava3.functions.Consumer
import cache.CacheManager
import cache.CachePolicy
import y6.SettingsContentListener

/**
 * Holds no fields of its own, so each call builds its own request, timestamp and API client and
 * calls can overlap. The only state carried from one call to the next is what CacheManager stores
 * under the keys used below.
 */
object RoamingApisCalling {

    /**
     * Callbacks for requestGetRoamingTariffApi; both run from the subscription's consumers or
     * directly from the cache branch.
     */
    interface OnGetRoamingTariffDataApiListener {

        /**
         * Can be called twice for one request: first with a stale cached response, then with the
         * freshly fetched one.
         */
        fun onGetRoamingTariffDataSuccess(result: TariffRoamingResponse?)
        /**
         * Depending on the path, receives the server's message, the localized network message, the
         * bare HTTP status code as text, or an empty string.
         */
        fun onGetRoamingTariffDataFailure(errorCodeString: String?)
    }

    /**
     * Callbacks for requestRoamingDataOnOffApi, which has no cache, so each request ends in at
     * most one of these.
     */
    interface OnRoamingDataOnOffApiListener {

        /**
         * The response passed here has isOnOff overwritten with the state the caller asked for.
         */
        fun onRoamingDataOnOffSuccess(result: RoamingDataOnOffResponse?)
        /**
         * Always a localized network message, with the HTTP code appended when the error could be
         * read as an HttpException.
         */
        fun onRoamingDataOnOffFailure(errorCodeString: String?)
    }

    /**
     * Callbacks for requestGetRoamingFAQsApi; success may fire once from a stale cache and again
     * after the refresh.
     */
    interface OnGetRoamingFAQsDataApiListener {

        fun onGetRoamingFAQsDataSuccess(result: FaqResponse?)
        /**
         * Gets the server message when one is present; for the 417 case it gets responseDesc as
         * parsed, which may be null.
         */
        fun onGetRoamingFAQsDataFailure(errorCodeString: String?)
    }

    /**
     * Callbacks for requestRoamingStatus, where each result is paired with a screen-state code
     * from AppConstants.ErrorCodes.
     */
    interface OnRoamingStatusApiListeners {

        /**
         * Gets either a cached response or a fresh one whose data was non-null; a success without
         * data calls nothing.
         */
        fun onSuccess(result: RoamingStatusResponse?)
        /**
         * On a server failure this receives result.msg as it stands, which can be null.
         */
        fun onFailure(errorCodeString: String?)
        /**
         * Receives noError, getServerError or getNoInternet so the screen can choose which layout
         * to show next to the result.
         */
        fun onScreenTypeContent(screenValue: Int)
    }

    /**
     * Fetches the roaming terms text as settings content, answering from a fresh cache when
     * possible. On the network path, a response counts as a success only when it has a success
     * code and non-empty content; that response is cached and its data goes to listener.onSuccess.
     * Every other outcome calls listener.onFailure with a message, except handled server errors
     * and hash mismatches, which return without any callback.
     */
    fun requestForTermsConditionRoamingApi(
        context: Context,
        callingScreenName: String,
        listener: SettingsContentListener
    ) {

        // The final identifier serves as both the server's content selector and part of the cache
        // key, so appending the Urdu suffix keeps Urdu and non-Urdu content in separate cache
        // entries.
        var identifier = AppConstants.termsIdentifier()

        if (LanguageHelper.isUrdu(context)) {
            identifier += context.getString(R.string.urdu_identifier)
        }

        // The key built here must match the one used by CacheManager.save below, or cached content
        // is never found again.
        val cache = CacheManager.load(
            context,
            SettingsContentResponse::class.java,
            "key_content" + identifier,
            CachePolicy.SETTINGS,
            0L
        )

        // A fresh cache entry ends the method without any network call. If the cached response has
        // no inner data, it still returns here without calling the listener.
        if (cache != null && cache.isValidTime && cache.data != null) {
            // The cast holds because the same key is only ever saved with a
            // SettingsContentResponse.
            val cachedData = cache.data as SettingsContentResponse
            val cachedContent = cachedData.data
            cachedContent?.let {
                listener.onSuccess(cachedContent)
            }
            return
        }

        // Declared var because the signed path replaces it with an envelope object before sending.
        var request = SettingsContentsRequest(
            identifier,
            LanguageHelper.getLanguage(context)
        )
        // Cleared so the unsigned path sends no headers; the signed path fills them again below.
        request.requestHeaders = null

        // Kept in a local because the same value signs the request here and is passed to
        // verifyResponseHash when the reply arrives.
        val timeStamp: String = System.currentTimeMillis().toString()
        // Tools.checkCallMono picks between the hashed endpoint with an envelope body and the
        // plain endpoint with the bare request.
        val isSecured = Tools.checkCallMono()

        val endPoint: String

        // Headers, identifier and timestamp must be set before serializing and hashing, because
        // the envelope that replaces the request carries only the hash (requestConfig) and the
        // JSON of the filled request (requestString).
        if (isSecured){
            request.requestHeaders =
                RequestHeaderProvider.instance.getRequestHeaders(context)
            request.settingIdentifier = identifier
            request.timeStamp = timeStamp

            val req1String = Tools.toJsonString(request)
            val requestHash = Tools.createRequestHash(request,timeStamp)

            request = SettingsContentsRequest()
            request.requestConfig = requestHash
            request.requestString = req1String

            endPoint = "https://selfcare.operator.example/general/hash/get/settingcontent"
        }else{
            endPoint = "https://apps.operator.example:8243/getsettingcontentapi/1.0.0/getsettingcontent"
        }

        // A new API client instance is taken for each call; applyIOSchedulers is composed in
        // before subscribe so both consumers run under the app's scheduler setup.
        ApiClient.getNewApiClientInstance().getServerAPI().getSettingsContent(endPoint, request)
            .compose(applyIOSchedulers())
            .subscribe(
                Consumer { t ->

                    val response = t.string()
                    // The body is read once as a raw string so the same exact text can be parsed
                    // here and hash-checked later. Parse errors, or the !! on a null result, throw
                    // inside the consumer, and RxJava routes that throwable to the error consumer
                    // below.
                    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    val adapter = moshi.adapter(SettingsContentResponse::class.java)
                    val result = adapter.fromJson(response)!!
                    // id is the code reported to analytics; Tools.selectResultOrResponseCode picks
                    // between the two code fields the server may fill.
                    val id = Tools.selectResultOrResponseCode(result.resultCode, result.responseCode)
                    // The server may put its text in msg or in responseDesc, so the first
                    // non-empty one serves as the error text for both analytics and the listener.
                    val errorMessage = Tools.firstNonEmpty(result.msg, result.responseDesc)
                    // Error handling, hash checking, dataString decoding and every analytics call
                    // in this method happen only for bodies that pass Tools.hasRequiredJsonKeys.
                    // Other bodies go straight to the success check with data as Moshi first
                    // parsed it.
                    if(Tools.hasRequiredJsonKeys(response)){
                        // ApiErrorHandler handles the codes it claims, and the method returns here
                        // without calling the listener, so the screen only sees whatever
                        // handleError does.
                        if (ApiErrorHandler.shouldHandleError(result.resultCode, result.responseCode)) {
                            ApiErrorHandler.handleError(
                                context,
                                result.resultCode,
                                result.responseCode,
                                Tools.firstNonEmpty(result.msg, result.responseDesc)
                            )
                            LogEvents.logEventRequestAPICall(
                                id,
                                AnalyticsValues.getFailureStatus(),
                                errorMessage,
                                callingScreenName,
                                AnalyticsValues.getSettingsCategory(),
                                "general/hash/get/settingcontent",
                                "getsettingcontentapi/1.0.0/getsettingcontent", ""
                            )

                            return@Consumer

                        }
                        // A body that does not match the timestamp hash is dropped after a toast
                        // and a failure log; no callback fires, and the content is never cached.
                        if(!Tools.verifyResponseHash(response,timeStamp)){
                            ToastHelper.showToast(context,context.getString(R.string.error_msg_network))
                            LogEvents.logEventRequestAPICall(
                                "444",
                                AnalyticsValues.getFailureStatus(),
                                ErrorCodes.invalidResponseHash(),
                                callingScreenName,
                                AnalyticsValues.getSettingsCategory(),
                                "general/hash/get/settingcontent",
                                "getsettingcontentapi/1.0.0/getsettingcontent", ""
                            )
                            return@Consumer
                        }
                        // The payload arrives as a JSON string in dataString and is decoded into
                        // Data, replacing whatever data held after the first parse.
                        if(Tools.isValidValue(result.dataString)){
                            result.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(result.dataString!!)!!
                        }
                        // Only the analytics status depends on this check; which callback fires is
                        // decided by the separate check below.
                        if(Tools.isSuccessResponse(result.resultCode , result.responseCode)){
                            LogEvents.logEventRequestAPICall(
                                id,
                                AnalyticsValues.getSuccessStatus(),
                                AnalyticsValues.getSuccessMessage(),
                                callingScreenName,
                                AnalyticsValues.getSettingsCategory(),
                                "general/hash/get/settingcontent",
                                "getsettingcontentapi/1.0.0/getsettingcontent", ""
                            )
                        }else{
                            LogEvents.logEventRequestAPICall(
                                id,
                                AnalyticsValues.getFailureStatus(),
                                errorMessage,
                                callingScreenName,
                                AnalyticsValues.getSettingsCategory(),
                                "general/hash/get/settingcontent",
                                "getsettingcontentapi/1.0.0/getsettingcontent", ""
                            )
                        }
                    }

                    // Both a success code and valid content are needed. For example, a success
                    // code with empty content falls to onFailure, and nothing is cached. The whole
                    // response is saved, not just data, because the cache read above casts back to
                    // SettingsContentResponse.
                    if(Tools.isSuccessResponse(result.resultCode , result.responseCode) && Tools.isValidValue(result.data?.content) ){
                            CacheManager.save(
                                context,
                                result,
                                SettingsContentResponse::class.java,
                                "key_content" + identifier
                            )

                            listener.onSuccess(result.data)

                    }else{
                        // An empty string is passed when neither msg nor responseDesc has usable
                        // text.
                        if(Tools.isValidValue(errorMessage)) listener.onFailure(errorMessage) else listener.onFailure("")
                    }

                },
                Consumer {
                    // Any exception while reading the error body or building messages is caught,
                    // and the listener gets the plain network message.
                    try {
                        // A 417 body is parsed as a normal response with Gson, and its
                        // description is logged and passed to the listener.
                        if (it is HttpException && it.code() == 417) {
                            // Status 417 carries a normal response body, so Gson parses it with
                            // the full type. The listener gets responseDesc, or an empty string
                            // when the body is missing or lacks one.
                            val type = object : TypeToken<SettingsContentResponse>() {}.type
                            val errorResponse: SettingsContentResponse? =
                                Gson().fromJson(it.response()?.errorBody()?.charStream(), type)
                            listener.onFailure(errorResponse?.responseDesc ?: "")

                            LogEvents.logEventRequestAPICall(
                                "${it.code()}",
                                AnalyticsValues.getFailureStatus(),
                                errorResponse?.responseDesc,
                                callingScreenName,
                                AnalyticsValues.getSettingsCategory(),
                                "general/hash/get/settingcontent",
                                "getsettingcontentapi/1.0.0/getsettingcontent", ""
                            )
                        } else {
                            // For other HTTP errors, the listener message is the network message
                            // followed by the code formatted through error_code_foramt.
                            if (it != null && it is HttpException) {
                                listener.onFailure(context.getString(R.string.error_msg_network) + context.getString(
                                    R.string.error_code_foramt,
                                    it.code()
                                ))

                                LogEvents.logEventRequestAPICall(
                                    "${it.code()}",
                                    AnalyticsValues.getFailureStatus(),
                                    "${it.message}",
                                    callingScreenName,
                                    AnalyticsValues.getSettingsCategory(),
                                    "general/hash/get/settingcontent",
                                    "getsettingcontentapi/1.0.0/getsettingcontent",""
                                )
                            } else {
                                // Non-HTTP throwables reach here, including parse errors thrown
                                // from the success consumer, and are logged with "404" as the
                                // code.
                                listener.onFailure(context.getString(R.string.error_msg_network))
                                LogEvents.logEventRequestAPICall(
                                    "404",
                                    AnalyticsValues.getFailureStatus(),
                                    "${it?.message}",
                                    callingScreenName,
                                    AnalyticsValues.getSettingsCategory(),
                                    "general/hash/get/settingcontent",
                                    "getsettingcontentapi/1.0.0/getsettingcontent",""
                                )
                            }
                        }
                    } catch (e: Exception) {
                        listener.onFailure(context.getString(R.string.error_msg_network))
                        LogEvents.logEventRequestAPICall(
                            "404",
                            AnalyticsValues.getFailureStatus(),
                            context.getString(R.string.error_msg_network),
                            callingScreenName,
                            AnalyticsValues.getSettingsCategory(),
                            "general/hash/get/settingcontent",
                            "getsettingcontentapi/1.0.0/getsettingcontent",""
                        )
                    }
                }
            )
    }


    /**
     * Loads the roaming FAQ list with stale-while-refresh behaviour: a fresh cache answers alone,
     * while a stale cache answers first and then triggers a network refresh. Results are cached
     * only when the list is non-empty. All work depends on Tools.isNetworkConnected, so an offline
     * device gets no callback even when a cached FAQ exists.
     */
    fun requestGetRoamingFAQsApi(
        context: Context,
        listener: OnGetRoamingFAQsDataApiListener
    ) {
        // Same key as the save below; CachePolicy.FAQ decides how long isValidTime stays true.
        val cache = CacheManager.load(
            context,
            FaqResponse::class.java,
            "key_faqs_roaming",
            CachePolicy.FAQ,
            0L
        )


        // There is no else branch, so when no network is reported, the listener is never called.
        if(Tools.isNetworkConnected(context)){
            if (cache != null && cache.isValidTime && cache.data != null) {
                listener.onGetRoamingFAQsDataSuccess(cache.data as FaqResponse)
            } else {

                // A stale but present entry is shown at once, and the code continues to the
                // request, so the listener may receive two successes in a row.
                if (cache != null && cache.data != null) {
                    listener.onGetRoamingFAQsDataSuccess(cache.data as FaqResponse)
                }

                // Sent with the current language and the fixed "IR" identifier; declared var
                // because the signed path swaps it for an envelope.
                var request = FaqRequest(LanguageHelper.getLanguage(context))
                request.identifier = "IR"

                val timeStamp: String = System.currentTimeMillis().toString()
                // The same signing switch as the terms request, so both calls always choose signed
                // or unsigned together.
                val isSecured: Boolean = Tools.checkCallMono()
                val endPoint: String

                // The JSON string and hash must be taken from the filled request before it is
                // replaced by the bare envelope.
                if (isSecured){
                    request.requestHeaders =
                        RequestHeaderProvider.instance.getRequestHeaders(context)
                    request.timeStamp = timeStamp

                    val req1String = Tools.toJsonString(request)
                    val requestHash = Tools.createRequestHash(request,timeStamp)

                    request = FaqRequest()
                    request.requestConfig = requestHash
                    request.requestString = req1String

                    endPoint = "https://selfcare.operator.example/general/hash/get/app/faq"
                }else{
                    endPoint = "https://apps.operator.example:8243/jazzecare/1.0.0/getfaq"
                }


                // getFAQIR's result is used through safe calls, so a null observable means no
                // request is sent and no callback fires.
                ApiClient.getNewApiClientInstance().getServerAPI().getFAQIR(endPoint, request)
                    ?.compose(applyIOSchedulers())
                    ?.subscribe(
                        Consumer { t ->
                            val response = t.string()
                            // As in the terms request, the raw text is kept for the hash check,
                            // and parse failures go to the error consumer.
                            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            val adapter = moshi.adapter(FaqResponse::class.java)
                            val result = adapter.fromJson(response)!!
                            val id = Tools.selectResultOrResponseCode(result.resultCode, result.responseCode)
                            val errorMessage = Tools.firstNonEmpty(result.msg, result.responseDesc)
                            // Only bodies with the required keys get error handling, hash
                            // verification and dataString decoding.
                            if(Tools.hasRequiredJsonKeys(response)){
                                // Handled server errors end here after logging, with no listener
                                // callback.
                                if (ApiErrorHandler.shouldHandleError(result.resultCode, result.responseCode)) {
                                    ApiErrorHandler.handleError(
                                        context,
                                        result.resultCode,
                                        result.responseCode,
                                        Tools.firstNonEmpty(result.msg, result.responseDesc)
                                    )
                                    LogEvents.logEventRequestAPICall(
                                        id,
                                        AnalyticsValues.getFailureStatus(),
                                        errorMessage, AnalyticsEvents.roamingScreenName(),
                                        AnalyticsValues.getFaqCategory(), "general/hash/get/app/faq", "jazzecare/1.0.0/getfaq",""
                                    )
                                    return@Consumer

                                }
                                // A hash mismatch shows a toast and returns; a stale cached FAQ
                                // already shown stays on screen.
                                if(!Tools.verifyResponseHash(response,timeStamp)){
                                    ToastHelper.showToast(context,context.getString(R.string.error_msg_network))
                                    LogEvents.logEventRequestAPICall(
                                        "444",
                                        AnalyticsValues.getFailureStatus(),
                                        ErrorCodes.invalidResponseHash(),
                                        AnalyticsEvents.roamingScreenName(),
                                        AnalyticsValues.getFaqCategory(), "general/hash/get/app/faq", "jazzecare/1.0.0/getfaq",""
                                    )
                                    return@Consumer
                                }
                                // The FAQ payload is a JSON string that becomes FaqDataResponse in
                                // result.data.
                                if(Tools.isValidValue(result.dataString)){
                                    result.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(FaqDataResponse::class.java).fromJson(result.dataString!!)!!
                                }
                            }


                            // If the call did not succeed, the failure callback below fires.
                            if(Tools.isSuccessResponse(result.resultCode , result.responseCode)) {
                                // A non-empty faqList is required. For example, a success code
                                // with zero entries skips the cache and the success callback, and
                                // falls through to the failure call below.
                                if (result.data?.faqList != null && result.data?.faqList!!.size > 0) {
                                    CacheManager.save(
                                        context,
                                        result,
                                        FaqResponse::class.java,
                                        "key_faqs_roaming"
                                    )
                                    listener.onGetRoamingFAQsDataSuccess(result)
                                    LogEvents.logEventRequestAPICall(
                                        id,
                                        AnalyticsValues.getSuccessStatus(),
                                        AnalyticsValues.getSuccessMessage(),
                                        AnalyticsEvents.roamingScreenName(),
                                        AnalyticsValues.getFaqCategory(),
                                        "general/hash/get/app/faq",
                                        "jazzecare/1.0.0/getfaq", ""
                                    )
                                    // Returning here stops the failure callback and failure log
                                    // below from also running.
                                    return@Consumer

                                }
                            }
                            // Reached on a failure code or an empty list; without a server
                            // message, the localized network message is used.
                            if(Tools.isValidValue(errorMessage)) listener.onGetRoamingFAQsDataFailure(errorMessage) else listener.onGetRoamingFAQsDataFailure(context.getString(R.string.error_msg_network))
                            LogEvents.logEventRequestAPICall(id, AnalyticsValues.getFailureStatus(), errorMessage, AnalyticsEvents.roamingScreenName(),
                                AnalyticsValues.getFaqCategory(), "general/hash/get/app/faq", "jazzecare/1.0.0/getfaq","")
                        },
                        Consumer {
                            // Errors from the request, and exceptions thrown in the success
                            // consumer, end up here.
                            try {
                                // The 417 body is parsed as an FaqResponse, and its responseDesc,
                                // possibly null, is passed on unchanged.
                                if (it is HttpException && it.code() == 417) {
                                    val type = object :
                                        TypeToken<FaqResponse>() {}.type
                                    val errorResponse: FaqResponse? =
                                        Gson().fromJson(it.response()?.errorBody()?.charStream(), type)
                                    listener.onGetRoamingFAQsDataFailure(errorResponse?.responseDesc)
                                    LogEvents.logEventRequestAPICall("${it.code()}", AnalyticsValues.getFailureStatus(), errorResponse?.responseDesc, AnalyticsEvents.roamingScreenName(), AnalyticsValues.getFaqCategory(), "general/hash/get/app/faq", "jazzecare/1.0.0/getfaq","")
                                } else {
                                    // Other HTTP errors get the network message with the code
                                    // appended through error_code_foramt.
                                    if (it != null && it is HttpException) {
                                        listener.onGetRoamingFAQsDataFailure(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, it.code()))
                                        LogEvents.logEventRequestAPICall("${it.code()}",AnalyticsValues.getFailureStatus(),"${it.message}",AnalyticsEvents.roamingScreenName(),AnalyticsValues.getFaqCategory(),"general/hash/get/app/faq", "jazzecare/1.0.0/getfaq","")
                                    } else {
                                        // Non-HTTP throwables get the plain network message and
                                        // are logged with "404".
                                        listener.onGetRoamingFAQsDataFailure(context.getString(R.string.error_msg_network))
                                        LogEvents.logEventRequestAPICall("404",AnalyticsValues.getFailureStatus(),"${it?.message}",AnalyticsEvents.roamingScreenName(),AnalyticsValues.getFaqCategory(),"general/hash/get/app/faq", "jazzecare/1.0.0/getfaq","")
                                    }
                                }
                            } catch (e: Exception) {
                                // Covers failures while parsing the 417 body or formatting the
                                // message.
                                listener.onGetRoamingFAQsDataFailure(context.getString(R.string.error_msg_network))
                                LogEvents.logEventRequestAPICall("404",AnalyticsValues.getFailureStatus(),context.getString(R.string.error_msg_network),AnalyticsEvents.roamingScreenName(),AnalyticsValues.getFaqCategory(),"general/hash/get/app/faq", "jazzecare/1.0.0/getfaq","")
                            }
                        }
                    )
            }
        }
    }

    /**
     * Loads the roaming tariff list. The flow matches the FAQ request: a fresh cache answers
     * alone, a stale cache answers first and then refreshes, and every path needs a non-null
     * context and a connected network. A cached entry only counts when its data contains a
     * non-null tariffList, and a fresh response is cached whenever it has a success code and
     * non-null data.
     */
    fun requestGetRoamingTariffApi(context: Context?,
                                   listener: OnGetRoamingTariffDataApiListener) {

        // A null context skips the cache read; the check below then ends the method without any
        // callback.
        val cache = if(context != null) CacheManager.load(
            context,
            TariffRoamingResponse::class.java,
            "key_roaming_tariff",
            CachePolicy.TARIFF,
            0L
        ) else null

        if (context != null && Tools.isNetworkConnected(context)){
            // The tariffList check keeps a cached response with no list from being reported as a
            // success.
            if (cache != null && cache.isValidTime && cache.data != null && (cache.data as TariffRoamingResponse?)?.data?.tariffList != null) {
                listener.onGetRoamingTariffDataSuccess(cache.data as TariffRoamingResponse?)
            } else {
                // Stale entries with a list are shown first, and the method then goes on to fetch
                // a fresh copy.
                if (cache?.data != null && (cache.data as TariffRoamingResponse?)?.data?.tariffList != null) {
                    listener.onGetRoamingTariffDataSuccess(cache.data as TariffRoamingResponse?)
                }
                // The tariff request carries no fields of its own beyond what MsaRootRequest
                // provides, plus headers and timestamp on the signed path.
                var request: MsaRootRequest = MsaRootRequest()

                val timeStamp = System.currentTimeMillis().toString()
                // Signing here is switched per API: the call is signed whenever
                // Tools.isCurrentApiAllowed returns false for "irgettariff".
                val isSecured: Boolean = !Tools.isCurrentApiAllowed("irgettariff")
                val endPoint: String

                // Headers and timestamp are set before serializing and hashing, then the envelope
                // replaces the request.
                if (isSecured){
                    request.requestHeaders =
                        RequestHeaderProvider.instance.getRequestHeaders(context)
                    request.timeStamp = timeStamp

                    val req1String = Tools.toJsonString(request)
                    val requestHash = Tools.createRequestHash(request,timeStamp)

                    request = MsaRootRequest()
                    request.requestConfig = requestHash
                    request.requestString = req1String

                    endPoint = "https://selfcare.operator.example/general/get/irtariff"
                }else{
                    endPoint = "https://apps.operator.example:8243/jazzecare/1.0.0/irgettariff"
                }

                // Unlike the other calls, compose is called directly on the result, while
                // subscribe uses a safe call.
                ApiClient.getNewApiClientInstance().getServerAPI().getRoamingTariff(
                    endPoint,
                    request
                )
                    .compose(applyIOSchedulers())
                    ?.subscribe(
                        Consumer { t ->
                            val response = t.string()
                            // The raw string is kept so verifyResponseHash sees the exact body
                            // received.
                            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            val adapter = moshi.adapter(TariffRoamingResponse::class.java)
                            val result = adapter.fromJson(response)!!
                            val id =  Tools.selectResultOrResponseCode(result.resultCode, result.responseCode)
                            val errorMessage = Tools.firstNonEmpty(result.msg, result.responseDesc)
                            // Bodies without the required keys skip error handling, hash checking
                            // and dataString decoding.
                            if(Tools.hasRequiredJsonKeys(response)){
                                // Handled errors are logged and end the consumer without a
                                // listener callback.
                                if (ApiErrorHandler.shouldHandleError(result.resultCode, result.responseCode)) {
                                    ApiErrorHandler.handleError(
                                        context,
                                        result.resultCode,
                                        result.responseCode,
                                        Tools.firstNonEmpty(result.msg, result.responseDesc)
                                    )
                                    LogEvents.logEventRequestAPICall(
                                        id,
                                        AnalyticsValues.getFailureStatus(),
                                        errorMessage, AnalyticsEvents.roamingScreenName(),
                                        AnalyticsValues.getTariffCategory(), "general/get/irtariff", "jazzecare/1.0.0/irgettariff", ""
                                    )
                                    return@Consumer

                                }
                                // A hash mismatch ends with a toast and a log but no callback, so
                                // any stale tariff shown earlier remains.
                                if(!Tools.verifyResponseHash(response,timeStamp)){
                                    ToastHelper.showToast(context,context.getString(R.string.error_msg_network))
                                    LogEvents.logEventRequestAPICall(
                                        "444",
                                        AnalyticsValues.getFailureStatus(),
                                        ErrorCodes.invalidResponseHash(),
                                        AnalyticsEvents.roamingScreenName(),
                                        AnalyticsValues.getTariffCategory(), "general/get/irtariff", "jazzecare/1.0.0/irgettariff", ""
                                    )
                                    return@Consumer
                                }
                                // The tariff payload comes as a JSON string and is decoded into
                                // TariffData.
                                if(Tools.isValidValue(result.dataString)) {
                                    result.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(TariffData::class.java)
                                        .fromJson(result.dataString!!)!!
                                }
                            }

                            // A success code is not enough on its own: when data stayed null, for
                            // example because dataString was not valid, the failure callback fires
                            // and nothing is cached.
                            if(Tools.isSuccessResponse(result.resultCode , result.responseCode)){
                                if(result.data == null) {
                                    if(Tools.isValidValue(errorMessage)) listener.onGetRoamingTariffDataFailure(errorMessage) else listener.onGetRoamingTariffDataFailure(context.getString(R.string.error_msg_network))
                                    LogEvents.logEventRequestAPICall(id, AnalyticsValues.getFailureStatus(), errorMessage, AnalyticsEvents.roamingScreenName(),
                                        AnalyticsValues.getTariffCategory(), "general/get/irtariff", "jazzecare/1.0.0/irgettariff", "")
                                } else {
                                    // The whole response is cached so the checks above can cast it
                                    // back and inspect data.tariffList.
                                    CacheManager.save(
                                        context,
                                        result,
                                        TariffRoamingResponse::class.java,
                                        "key_roaming_tariff"
                                    )
                                    listener.onGetRoamingTariffDataSuccess(result)
                                    LogEvents.logEventRequestAPICall(id, AnalyticsValues.getSuccessStatus(),
                                        AnalyticsValues.getSuccessMessage(),
                                        AnalyticsEvents.roamingScreenName(),
                                        AnalyticsValues.getTariffCategory(), "general/get/irtariff", "jazzecare/1.0.0/irgettariff","")
                                }
                            }else{
                                // Without usable server text, the localized network message is
                                // passed instead.
                                if(Tools.isValidValue(errorMessage)) {
                                    listener.onGetRoamingTariffDataFailure(errorMessage)
                                }else {
                                    listener.onGetRoamingTariffDataFailure(context.getString(R.string.error_msg_network))
                                }


                                LogEvents.logEventRequestAPICall(id, AnalyticsValues.getFailureStatus(), errorMessage, AnalyticsEvents.roamingScreenName(),
                                    AnalyticsValues.getTariffCategory(), "general/get/irtariff", "jazzecare/1.0.0/irgettariff", "")
                            }
                        },
                        Consumer {
                            // The error consumer sends a failure for every throwable it receives.
                            try {
                                // For 417, the parsed responseDesc is passed when valid, and
                                // otherwise an empty string.
                                if (it is HttpException && it.code() == 417) {
                                    val type = object : TypeToken<TariffRoamingResponse>() {}.type
                                    val errorResponse: TariffRoamingResponse? = Gson().fromJson(it.response()?.errorBody()?.charStream(), type)
                                    if(Tools.isValidValue(errorResponse?.responseDesc)) listener.onGetRoamingTariffDataFailure(errorResponse?.responseDesc) else listener.onGetRoamingTariffDataFailure("")
                                    LogEvents.logEventRequestAPICall("${it.code()}", AnalyticsValues.getFailureStatus(), errorResponse?.responseDesc, AnalyticsEvents.roamingScreenName()
                                        , AnalyticsValues.getTariffCategory(), "general/get/irtariff", "jazzecare/1.0.0/irgettariff", "")
                                } else {
                                    if (it != null && it is HttpException) {
                                        // Other HTTP errors give the listener only the status code
                                        // as text, for example "500", with no message around it.
                                        listener.onGetRoamingTariffDataFailure("${it.code()}")
                                        LogEvents.logEventRequestAPICall("${it.code()}", AnalyticsValues.getFailureStatus(), "${it.message}", AnalyticsEvents.roamingScreenName()
                                            , AnalyticsValues.getTariffCategory(), "general/get/irtariff", "jazzecare/1.0.0/irgettariff", "")
                                    } else {
                                        // Non-HTTP throwables get the network message and are
                                        // logged with "404".
                                        listener.onGetRoamingTariffDataFailure(context.getString(R.string.error_msg_network))
                                        LogEvents.logEventRequestAPICall("404", AnalyticsValues.getFailureStatus(), "${it?.message}", AnalyticsEvents.roamingScreenName()
                                            , AnalyticsValues.getTariffCategory(), "general/get/irtariff", "jazzecare/1.0.0/irgettariff", "")
                                    }
                                }
                            } catch (e: Exception) {
                                // This path calls the listener but logs nothing to analytics.
                                listener.onGetRoamingTariffDataFailure(context.getString(R.string.error_msg_network))
                            }
                        }
                    )
            }
        }
    }

    /**
     * Sends the on/off request as the string "true" or "false" to a fixed path under the app's
     * base address, without signing or caching.
     */
    fun requestRoamingDataOnOffApi(
        context: Context, isOnOff: Boolean,
        listener: OnRoamingDataOnOffApiListener
    ) {
        // The Boolean is sent as its string form, "true" or "false".
        val request: RoamingDataOnOffApiRequest =
            RoamingDataOnOffApiRequest(isOnOff.toString())
        // The path is relative, so the client's base address decides the final address.
        ApiClient.getNewApiClientInstance().getServerAPI()
            .roamingDataOnOff("cxf/ecare/something", request)
            ?.compose(applyIOSchedulers())
            ?.subscribe(
                Consumer {

                    // Only result code "00" counts as success. Any other code, or a null response,
                    // produces a failure callback. onOff is stamped with the requested state so the
                    // caller sees what was asked for.
                    if (it?.resultCode.equals("00", ignoreCase = true)) {
                        it?.isOnOff = isOnOff
                        listener.onRoamingDataOnOffSuccess(it)
                    } else {
                        listener.onRoamingDataOnOffFailure(context.getString(R.string.error_msg_network))
                    }
                },
                Consumer {
                    // A null throwable produces no callback.
                    if (it != null) {
                        // The cast throws for non-HTTP throwables, and the catch turns those into
                        // the plain network message.
                        try {
                            listener.onRoamingDataOnOffFailure(
                                context.getString(R.string.error_msg_network) + context.getString(
                                    R.string.error_code_foramt, (it as HttpException).code()
                                )
                            )
                        } catch (e: Exception) {
                            listener.onRoamingDataOnOffFailure(context.getString(R.string.error_msg_network))
                        }
                    }
                }
            )
    }

    /**
     * Fetches the roaming status and reports a screen state through onScreenTypeContent alongside
     * each result. A fresh cache answers without any request; unlike the other calls, a stale
     * cache is not shown while the refresh runs. Offline, it reports no-internet and a network
     * message without reading the cached data.
     */
    fun requestRoamingStatus(context: Context?,
                             callingScreenName: String, listener: OnRoamingStatusApiListeners) {
        // Without a context there is nothing to load or show, so no callback fires.
        if (context == null) {
            return
        }
        // This cache key differs from the one the tariff request uses, so each request reads
        // back only entries it saved itself.
        val cache = CacheManager.load(
            context,
            RoamingStatusResponse::class.java,
            "key_tariff_roaming",
            CachePolicy.ROAMING_STATUS,
            0L
        )

        // The cache is read before this check, but only the connected branch uses it.
        if(Tools.isNetworkConnected(context)) {
            // Only a fresh entry is used; onSuccess fires before the noError screen state.
            if ((cache != null) && cache.isValidTime && cache.data != null) {
                listener.onSuccess(cache.data as RoamingStatusResponse?)
                listener.onScreenTypeContent(AppConstants.ErrorCodes.noError())
            } else {
                // The name is kept as declared; var because the signed path replaces it with an
                // envelope.
                var resquest = RoamingStatusResquest()
                val timeStamp: String = System.currentTimeMillis().toString()
                // The call is signed whenever Tools.isCurrentApiAllowed returns false for
                // "myaccountdetails".
                val isSecured: Boolean = !Tools.isCurrentApiAllowed("myaccountdetails")
                val endPoint: String

                // The JSON and hash must be taken before the request is swapped for the bare
                // envelope.
                if (isSecured){
                    resquest.requestHeaders =
                        RequestHeaderProvider.instance.getRequestHeaders(context)
                    resquest.timeStamp = timeStamp

                    val req1String = Tools.toJsonString(resquest)
                    val requestHash = Tools.createRequestHash(resquest,timeStamp)

                    resquest = RoamingStatusResquest()
                    resquest.requestConfig = requestHash
                    resquest.requestString = req1String

                    endPoint = "https://selfcare.operator.example/offers_service/getmyvassubscriptions"
                }else{
                    endPoint = "https://apps.operator.example:8243/jazzecare/1.0.0/myaccountdetails"
                }
                ApiClient.getNewApiClientInstance().getServerAPI()
                    .getRoamingStatus(endPoint, resquest)
                    .compose(applyIOSchedulers())
                    .subscribe(
                        Consumer {
                            // The raw body is kept for the hash check; parse failures reach the
                            // error consumer, which sends server-error state and a failure.
                            val response = it.string()
                            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            val adapter = moshi.adapter(RoamingStatusResponse::class.java)
                            val result = adapter.fromJson(response)!!
                            val id = Tools.selectResultOrResponseCode(result.resultCode, result.responseCode)
                            val errorMessage = Tools.firstNonEmpty(result.msg, result.responseDesc)
                            // Error handling, hash checking and DataIR decoding run only for
                            // bodies with the required keys.
                            if(Tools.hasRequiredJsonKeys(response)){
                                // Handled errors end here with no listener callback and no
                                // screen-state change.
                                if (ApiErrorHandler.shouldHandleError(result.resultCode, result.responseCode)) {
                                    ApiErrorHandler.handleError(
                                        context,
                                        result.resultCode,
                                        result.responseCode,
                                        Tools.firstNonEmpty(result.msg, result.responseDesc)
                                    )
                                    LogEvents.logEventRequestAPICall(
                                        id,
                                        AnalyticsValues.getFailureStatus(),
                                        errorMessage, callingScreenName,
                                        AnalyticsValues.getRoamingCategory(), "offers_service/getmyvassubscriptions", "jazzecare/1.0.0/myaccountdetails", "")
                                    return@Consumer

                                }

                                // A hash mismatch shows a toast, logs, and returns without calling
                                // the listener.
                                if(!Tools.verifyResponseHash(response,timeStamp)){
                                    ToastHelper.showToast(context,context.getString(R.string.error_msg_network))
                                    LogEvents.logEventRequestAPICall(
                                        "444",
                                        AnalyticsValues.getFailureStatus(),
                                        ErrorCodes.invalidResponseHash(),
                                        AnalyticsEvents.roamingScreenName(),
                                        AnalyticsValues.getRoamingCategory(), "offers_service/getmyvassubscriptions"
                                        ,"jazzecare/1.0.0/myaccountdetails","")
                                    return@Consumer
                                }
                                // The status payload is a JSON string decoded into DataIR.
                                if(Tools.isValidValue(result.dataString)) {
                                    result.data =
                                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DataIR::class.java)
                                            .fromJson(result.dataString!!)!!
                                }
                            }

                            // With a success code but null data, no listener callback fires,
                            // nothing is cached, and success is still logged.
                            if(Tools.isSuccessResponse(result.resultCode , result.responseCode)) {
                                if(result.data != null){
                                    listener.onSuccess(result)
                                    listener.onScreenTypeContent(AppConstants.ErrorCodes.noError())
                                }
                                // The cache write runs on a background task; the try only covers
                                // starting that task, not the write itself.
                                try {
                                    doAsync {
                                        if(result.data != null){
                                            CacheManager.save(context, result, RoamingStatusResponse::class.java, "key_tariff_roaming")
                                        }
                                    }
                                }catch (e:Exception){
                                }
                                LogEvents.logEventRequestAPICall(id, AnalyticsValues.getSuccessStatus(), AnalyticsValues.getSuccessMessage(), callingScreenName
                                    , AnalyticsValues.getRoamingCategory(), "offers_service/getmyvassubscriptions", "jazzecare/1.0.0/myaccountdetails","")
                            } else {
                                // The server-error screen state is sent before onFailure, which
                                // gets result.msg rather than the combined errorMessage.
                                listener.onScreenTypeContent(AppConstants.ErrorCodes.getServerError())
                                listener.onFailure(result.msg)
                                LogEvents.logEventRequestAPICall(id, AnalyticsValues.getFailureStatus(), errorMessage, callingScreenName
                                    , AnalyticsValues.getRoamingCategory(), "offers_service/getmyvassubscriptions", "jazzecare/1.0.0/myaccountdetails","")
                            }
                        },
                        Consumer{
                            // A null throwable produces no callbacks.
                            if(it != null) {
                                try {
                                    // The screen state is set first, so it is already sent if the
                                    // cast to HttpException fails and the catch runs.
                                    listener.onScreenTypeContent(AppConstants.ErrorCodes.getServerError())
                                    listener.onFailure(
                                        context.getString(R.string.error_msg_network) + context.getString(
                                            R.string.error_code_foramt, (it as HttpException).code()
                                        )
                                    )
                                } catch (e: Exception) {
                                    // Non-HTTP throwables land here and get the plain network
                                    // message.
                                    listener.onScreenTypeContent(AppConstants.ErrorCodes.getServerError())
                                    listener.onFailure(context.getString(R.string.error_msg_network))
                                }

                            }
                        }
                    )
            }
        }
        else{
            // The offline path sends the no-internet state first, then the message from
            // AppStrings.
            listener.onScreenTypeContent(AppConstants.ErrorCodes.getNoInternet())
            listener.onFailure(AppStrings.getNetworkErrorMessage() )
        }
    }
}
