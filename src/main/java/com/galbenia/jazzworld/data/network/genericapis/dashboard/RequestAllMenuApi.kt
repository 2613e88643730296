/*
 * Loads the dashboard widget menu list and hands it to an OnMenuApisListener, choosing among fresh
 * cache, safe-mode cache or a remote-config stub, cache during an isValidTpsSession window, and a
 * network call. requestMultipleTypeMenusList is the entry point. A network reply passes the
 * result-code and signature checks in msaResponseHashMatch, is cached by onNetworkDataSuccess and
 * is then routed by isDataVerified, which either uses the parsed menu JSON or checks a hash of the
 * menu string before parsing it. Failures go to retryForAllMenuApi, which falls back to cached
 * data or re-enters the entry point. Being a singleton, isAppUpdate, the retry counter and the
 * disposable are shared by every caller.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard

import app.util.resolveEndpoint
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.analytics.ScreenNames
import app.util.AppLogger
import app.util.AppUtils
import app.util.buildCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuHashResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuRequest
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuResponse
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.lang.reflect.Type

import json.JsonMapper

import okhttp3.ResponseBody

import retrofit2.HttpException

import app.config.RemoteConfig

object RequestAllMenuApi {
    /**
     * Remembered from the last entry call so that retries re-enter requestMultipleTypeMenusList
     * with the same flag; true skips the fresh-cache shortcut.
     */
    var isAppUpdate = false
    /**
     * Assigned only in requestApiCall, so reading it before the first network call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var disposable: Disposable
    /**
     * Spent by each retry and reset to 3 only after a reply passes isSpecialCode. With no cache, a
     * chain of failures makes the first request plus three retries: 3→2, 2→1 and 1→0 each
     * re-request, then 0→-1 reports failure. After running out, a later entry call gets no retry
     * until a good reply resets it.
     */
    var allMenuAPIretryCount = 3

    /**
     * A failure carries an empty string, except when msaResponseHashMatch rejects a reply, where
     * it carries the network error text.
     */
    interface OnMenuApisListener {
        fun onMenuApiListenerSuccess(result: AllMenuList)
        fun onMenuApiListenerFailure(errorCode: String?)
        /**
         * Called when the reply code resolves to "0004", or when a hashed menu fails its hash
         * check or has no menu string.
         */
        fun onMenuApiListenerLogout()
        /**
         * Called only just before a network request is made.
         */
        fun showLoader()
    }

    /**
     * When the API flag is on, headers, version and timestamp are filled in, serialized into
     * requestString and signed into requestConfig. The object is then swapped for an empty one on
     * which only those two fields are set.
     */
    private fun createRequestAllMenu(timeStamp: String, context : Context): AllMenuRequest {
        var request = AllMenuRequest("54", null)

        // With the flag off, the request goes out with no headers and only the values given to the
        // constructor.
        request.requestHeaders = null

        if (AppUtils.isApiEnabled()) {
            request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.appVersion = "54"
            request.version = null
            // The same timestamp signs the request here and, in requestApiCall, checks the reply
            // signature, so both must come from one value.
            request.timeStamp = timeStamp

            // Serialized before the swap below, so requestString holds the populated request.
            val requestString = AppUtils.toJsonString(request)
            val requestConfig = AppUtils.signPayload(
                request,
                request.timeStamp.toString()
            )
            request = AllMenuRequest(null, null, null, null, null, null)
            request.requestConfig = requestConfig
            request.requestString = requestString
        }

        return request
    }

    /**
     * With a non-empty hash, the menu string must match it and is then parsed by loadSuccessData,
     * otherwise the user is logged out. With no hash, the pre-parsed menuResponseJson is used if
     * its list is non-empty. A null response calls no listener method.
     */
    private fun isDataVerified(allMenuResponse: AllMenuResponse?, listener: OnMenuApisListener) {
        if (allMenuResponse != null) {
            if (AppUtils.isNotEmptyString(allMenuResponse.data?.hash)) {
                if (verifyAllMenuHash(allMenuResponse) && allMenuResponse.data?.menuResponse != null) {
                    loadSuccessData(listener, allMenuResponse.data?.menuResponse!!)
                } else {
                    listener.onMenuApiListenerLogout()
                }
            } else {
                // An empty or missing list is reported as failure, not success.
                if (allMenuResponse.data?.menuResponseJson?.menuList?.size != null && allMenuResponse.data?.menuResponseJson?.menuList?.size!! > 0 && allMenuResponse.data?.menuResponseJson != null) {
                    listener.onMenuApiListenerSuccess(allMenuResponse.data?.menuResponseJson!!)
                } else {
                    listener.onMenuApiListenerFailure("")
                }
            }
        }
    }

    /**
     * A null parse result or an empty or null menu list is reported as failure.
     */
    private fun loadSuccessData(listener: OnMenuApisListener, menuResponse: String) {
        val allMenuJsonResponse =
            JsonMapper.GsonBuilderHelper().build().adapterOf(AllMenuList::class.java).fromJson(menuResponse)
        if (!allMenuJsonResponse?.menuList.isNullOrEmpty()) {
            listener.onMenuApiListenerSuccess(allMenuJsonResponse!!)
        } else {
            listener.onMenuApiListenerFailure("")
        }
    }

    /**
     * Codes matched by isResultCodeMatch go to the special-case handler and are rejected.
     * Otherwise the raw body must pass the signature check against the request timestamp, after
     * which dataString is parsed into data. Each rejection clears result.data, and the caller then
     * reports a failure with the network error text.
     */
    private fun msaResponseHashMatch(
        jsonStringResponse: String,
        result: AllMenuResponse?,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String,
        context: Context,
        listener: OnMenuApisListener
    ): Boolean {
        // With the API flag off this returns true and the reply is used as parsed.
        if (AppUtils.isApiEnabled()) {
            // Checked before the signature, so these codes are handled whatever the signature
            // check would say.
            if (ApiSpecialCases.isResultCodeMatch(result?.resultCode, result?.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    result?.resultCode,
                    result?.responseCode,
                    AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                )
                Analytics.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getMsisdn(),
                    finalErrorMsg,
                    ScreenNames.getDashboardScreenValue(),
                    AnalyticsParams.getDeviceType(),
                    "widgets/get/widgetmenu",
                    "jazzecare/1.0.0/getwidgetmenu",
                    ""
                )
                result?.data = null
                return false
            } else {
                if (AppUtils.verifyResponseSignature(
                        jsonStringResponse,
                        timeStamp
                    )
                ) {
                    // A malformed dataString leaves data null instead of throwing out of the
                    // subscriber.
                    result?.data =
                        result?.dataString?.let {
                            try {
                                JsonMapper.GsonBuilderHelper().build()
                                    .adapter(AllMenuHashResponse::class.java)
                                    .fromJson(it)!!
                            } catch (e: Exception) {
                                null
                            }
                        }
                    return true
                } else {
                    // On a signature mismatch, the handler is told and the event is logged under
                    // code "444" with the hash-mismatch constant.
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                        context,
                        context.getString(
                            AppResources.string.error_msg_network
                        )
                    )
                    Analytics.logRequestEvent(
                        "444",
                        AnalyticsParams.getMsisdn(),
                        ApiConstant.MSA_HASH_NOT_MATCHED,
                        ScreenNames.getDashboardScreenValue(),
                        AnalyticsParams.getDeviceType(),
                        "widgets/get/widgetmenu",
                        "jazzecare/1.0.0/getwidgetmenu",
                        ""
                    )
                    result?.data = null
                    return false
                }
            }
        }
        return true
    }


    /**
     * Handles a transport or HTTP error from the subscription. A retry starts first and the error
     * is logged afterwards.
     */
    private fun onApiLoadFailed(
        context: Context,
        cacheData: CacheData<Any?>?,
        error: Throwable?,
        listener: OnMenuApisListener
    ) {
        // The counter only goes below zero once retryForAllMenuApi has run out, so a further error
        // ends the chain here.
        if (allMenuAPIretryCount < 0) {
            listener.onMenuApiListenerFailure("")
        } else {
            // If the retry throws, the failure is reported to the listener.
            try {
                retryForAllMenuApi(context, cacheData, listener)
            } catch (e: Exception) {
                listener.onMenuApiListenerFailure("")
            }
            var errorBody: AllMenuResponse? = null
            try {
                if (error is HttpException) {
                    // Only a 417 reply has its error body parsed, to log the server's
                    // responseDesc; other HTTP codes log the exception message.
                    if (error.code() == 417) {
                        val type: Type = object : TypeToken<AllMenuResponse?>() {}.type
                        val gson = Gson()
                        errorBody = gson.fromJson(
                            error.response()?.errorBody()?.charStream(),
                            type
                        )
                        Analytics.logRequestEvent(
                            error.code().toString(),
                            AnalyticsParams.getMsisdn(),
                            errorBody?.responseDesc,
                            ScreenNames.getDashboardScreenValue(),
                            AnalyticsParams.getDeviceType(),
                            "widgets/get/widgetmenu",
                            "jazzecare/1.0.0/getwidgetmenu",
                            ""
                        )
                    } else {
                        Analytics.logRequestEvent(
                            error.code().toString(),
                            AnalyticsParams.getMsisdn(),
                            error.message.toString(),
                            ScreenNames.getDashboardScreenValue(),
                            AnalyticsParams.getDeviceType(),
                            "widgets/get/widgetmenu",
                            "jazzecare/1.0.0/getwidgetmenu",
                            ""
                        )
                    }
                } else {
                    // Errors that are not HttpException are logged under code "404".
                    Analytics.logRequestEvent(
                        "404", AnalyticsParams.getMsisdn(),
                        "" + error?.message,
                        ScreenNames.getDashboardScreenValue(), AnalyticsParams.getDeviceType(),
                        "widgets/get/widgetmenu", "jazzecare/1.0.0/getwidgetmenu", ""
                    )
                }
            } catch (ex: Exception) {
                // An exception while parsing the error body or logging is reported as a failure.
                AppLogger.logError("Exception", ex.message ?: "")
                listener.onMenuApiListenerFailure("")
            }
        }
    }

    /**
     * Handles a reply that passed msaResponseHashMatch but whose codes fail isSpecialCode. It
     * retries, which may serve cached data, and then logs.
     */
    private fun onNetworkDataFailed(
        context: Context,
        cacheData: CacheData<Any?>?,
        finalResultCode: String,
        listener: OnMenuApisListener
    ) {
        retryForAllMenuApi(context, cacheData, listener)
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getFailureSource(),
            AnalyticsParams.getFailureMessage(),
            ScreenNames.getDashboardScreenValue(),
            AnalyticsParams.getDeviceType(),
            "widgets/get/widgetmenu",
            "jazzecare/1.0.0/getwidgetmenu",
            ""
        )
    }

    /**
     * The isSpecialCode check repeats the caller's, so from requestApiCall the body always runs.
     * The whole response, hash included, is cached, so later cache hits go through the same
     * isDataVerified checks. Logging happens either way.
     */
    private fun onNetworkDataSuccess(
        result: AllMenuResponse,
        finalResultCode: String?,
        listener: OnMenuApisListener,
        finalErrorMsg: String?,
        context: Context,
        cacheKey: String
    ) {
        if (AppUtils.isSpecialCode(result.resultCode, result.responseCode)) {
            NetworkCacheManager.setCacheDataForMenu(
                context,
                result,
                AllMenuResponse::class.java,
                cacheKey
            )

            // Reset so the next chain of failures again gets three retries.
            allMenuAPIretryCount = 3
            isDataVerified(result, listener)
        }
        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getMsisdn(),
            finalErrorMsg,
            ScreenNames.getDashboardScreenValue(),
            AnalyticsParams.getDeviceType(),
            "widgets/get/widgetmenu",
            "jazzecare/1.0.0/getwidgetmenu",
            ""
        )
    }

    /**
     * The request runs on the io scheduler and the reply is handled on the main thread. There it
     * is parsed, checked for the logout code, verified and sent to success or retry. Transport and
     * HTTP errors go to onApiLoadFailed.
     */
    private fun requestApiCall(
        context: Context,
        listener: OnMenuApisListener,
        cacheData: CacheData<Any?>?,
        cacheKey: String
    ) {
        val apiUrl: String = resolveEndpoint("jazzecare/1.0.0/getwidgetmenu", "widgets/get/widgetmenu")
        // Millisecond timestamp that both signs the request and checks the reply signature.
        val responseHashString = System.currentTimeMillis().toString()
        val allMenuRequest = createRequestAllMenu(responseHashString, context)
        val allMenuObservable =
            ApiClient.getNewApiClientInstance().serverAPI.getAllMenus(apiUrl, allMenuRequest)
        // Stored in the shared field, replacing the handle from any earlier call.
        disposable = allMenuObservable
            .compose(
                ObservableTransformer<ResponseBody, ResponseBody> { upstream ->
                    upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
            )
            .subscribe(
                { responseBody: ResponseBody ->
                    var varLogoutSting = ""
                    // The raw text is kept because the signature check runs over the exact body,
                    // not the parsed object.
                    val jsonStringResponse = responseBody.string()
                    var result: AllMenuResponse? = null
                    // A parse failure leaves result null, and the codes below are then resolved
                    // from nulls.
                    try {
                        result = JsonMapper.GsonBuilderHelper().build()
                            .adapter(AllMenuResponse::class.java)
                            .fromJson(jsonStringResponse)
                    } catch (ex: Exception) {
                    }
                    varLogoutSting = AppUtils.resolveResultCode(
                        result?.resultCode,
                        result?.responseCode
                    )
                    val finalErrorMsg = AppUtils.firstValidOf(
                        result?.msg,
                        result?.responseDesc
                    )
                    // "0004" is treated as logout before any signature check. It is logged with
                    // the screen from AppConfig, not the dashboard screen.
                    if (result != null && varLogoutSting
                            .equals("0004", ignoreCase = true)
                    ) {
                        Analytics.logRequestEvent(
                            "0004",
                            AnalyticsParams.getMsisdn(),
                            finalErrorMsg,
                            AppConfig.getScreenValue(),
                            AnalyticsParams.getDeviceType(),
                            "widgets/get/widgetmenu",
                            "jazzecare/1.0.0/getwidgetmenu",
                            ""
                        )
                        listener.onMenuApiListenerLogout()
                    } else {
                        // A false return has already handled and logged the case, so only the
                        // listener is left to tell.
                        if (msaResponseHashMatch(
                                jsonStringResponse,
                                result,
                                varLogoutSting,
                                finalErrorMsg,
                                responseHashString,
                                context,
                                listener
                            )
                        ) {
                            // Codes passing isSpecialCode go to caching and verification; any
                            // other code goes to the retry path.
                            if (AppUtils.isSpecialCode(
                                    result?.resultCode,
                                    result?.responseCode
                                )
                            ) {
                                onNetworkDataSuccess(
                                    result!!,
                                    varLogoutSting,
                                    listener,
                                    finalErrorMsg,
                                    context,
                                    cacheKey
                                )

                            } else {
                                onNetworkDataFailed(
                                    context,
                                    cacheData,
                                    varLogoutSting,
                                    listener
                                )
                            }
                        } else {
                            listener.onMenuApiListenerFailure(
                                context.getString(
                                    AppResources.string.error_msg_network
                                )
                            )
                        }
                    }
                },
                { error -> onApiLoadFailed(context, cacheData, error, listener) }
            )
    }

    /**
     * Retries the all menu API call.
     *
     * @param ctx           The context.
     * @param allMenuResult The cached all menu data.
     * @param listener      The listener for the API response.
     */
    private fun retryForAllMenuApi(
        ctx: Context,
        allMenuResult: CacheData<Any?>?,
        listener: OnMenuApisListener
    ) {
        // Decremented before the check, so a count of 0 still allows one more request and ends at
        // -1.
        allMenuAPIretryCount--
        if (allMenuResult?.data != null) {
            // Cached data captured when the request was made is served instead of a new request,
            // even if it has expired, and the counter is still spent.
            isDataVerified(allMenuResult.data as AllMenuResponse, listener)
        } else if (allMenuAPIretryCount >= 0) {
            // Re-enters the full entry flow, which reads the cache again and may pick safe mode or
            // TPS-session cache instead of the network.
            requestMultipleTypeMenusList(isAppUpdate, ctx, listener)
        } else {
            listener.onMenuApiListenerFailure("")
        }
    }


    /**
     * True only when menuResponse is present, hash is non-empty and AppUtils.hashBase64Payload of
     * menuResponse equals hash, ignoring case. Any missing piece gives false, which isDataVerified
     * treats as logout.
     */
    private fun verifyAllMenuHash(data: AllMenuResponse?): Boolean {
        if (data != null && data.data != null && data.data?.menuResponse != null && AppUtils.isNotEmptyString(data.data?.hash)) {
            val menuResponse = data.data?.menuResponse
            val dataHash = data.data?.hash
            val menuHash = AppUtils.hashBase64Payload(menuResponse!!)
            if (dataHash.equals(menuHash, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Online, the checks run in this order: valid cache unless isAppUpdate; safe mode with cache,
     * whatever its age; safe mode without cache, which uses the remote-config stub;
     * isValidTpsSession with cache; otherwise a network call. Offline, any cached data is served
     * whatever its age. For example, online with expired cache, safe mode off and no TPS session,
     * the call goes to the network and passes the expired cache along as a retry fallback.
     */
    fun requestMultipleTypeMenusList(
        isAppUpdate: Boolean,
        context: Context,
        listener: OnMenuApisListener
    ) {
        var statusOfAPICalls = ""
        // Stored before any branch, so retries started by this call repeat the same flag.
        this.isAppUpdate = isAppUpdate
        // The pair holds this endpoint's safe-mode settings and the cache time used to judge the
        // cached entry.
        val getAllMenusCacheTime: Pair<ApiCallsSafeMode?, Long> = resolveApiCacheTime(
                "widgets/get/widgetmenu",
                CacheUtils.CacheTime.CACHE_TIME_ALL_MENU
        )

        val apiCacheTime = getAllMenusCacheTime.second
        val cacheKey = buildCacheKey(
            context,
            "key_all_menu"
        )

        // Read once per entry call; the same snapshot chooses the branch and is passed on as the
        // retry fallback.
        val cachedMenuData = NetworkCacheManager.getCacheData(
            context,
            AllMenuResponse::class.java,
            cacheKey,
            apiCacheTime,
            0L
        )

        if (AppUtils.isNetworkAvailable(context)) {
            // On line
            if (!isAppUpdate && cachedMenuData != null &&
                cachedMenuData.isValidTime() && cachedMenuData.data != null
            ) {
                isDataVerified(cachedMenuData.data as AllMenuResponse, listener)
                statusOfAPICalls = "serve from local Cache"
            } else {
                // safeMode is a nullable String, so Kotlin's String?.equals gives false when the
                // settings or the field are null, which leaves safe mode off.
                if (getAllMenusCacheTime.first?.safeMode.equals("1") &&
                    cachedMenuData != null && cachedMenuData.data != null
                ) {

                    // Safe mode on: serve from local cache
                    isDataVerified(cachedMenuData.data as AllMenuResponse, listener)
                    statusOfAPICalls = "SAFE mode on serve from local Cache"
                } else if (getAllMenusCacheTime.first?.safeMode.equals("1") &&
                    cachedMenuData?.data == null
                ) {

                    // Safe mode on without cache: serve from remote stub
                    var menuModel: AllMenuHashResponse? = null
                    // Unlike isDataVerified, this path checks no hash or signature, caches
                    // nothing, and passes an empty menu list as success.
                    var menuString: String?

                    // STUB KEY FROM REMOTE
                    menuString = RemoteConfig.getStringConfig("stubAPIMenuWidgets")

                    AppLogger.logDebug(
                        "safeMode",
                        "stubKey stubAPIMenuWidgets stub value from REMOTE => " + menuString
                    )

                    // A missing or invalid stub is reported to the listener as a failure.
                    if (AppUtils.isNotEmptyString(menuString)) {
                        try {
                            menuModel = JsonMapper.GsonBuilderHelper().build()
                                .adapter(AllMenuHashResponse::class.java).fromJson(menuString)
                        } catch (ex: java.lang.Exception) {
                        }
                    }
                    if (menuModel != null && menuModel.menuResponseJson != null) {
                        listener.onMenuApiListenerSuccess(menuModel.menuResponseJson!!)
                    } else {
                        listener.onMenuApiListenerFailure("")
                    }
                    statusOfAPICalls = "SAFE mode on serve from STUB"
                } else if (isValidTpsSession("widgets/get/widgetmenu") &&
                    (cachedMenuData != null &&
                            cachedMenuData.data != null)
                ) {
                    isDataVerified(cachedMenuData.data as AllMenuResponse, listener)
                    statusOfAPICalls = "serve from cache Peak time"
                } else {
                    //local cache time out call api
                    val chaceData = cachedMenuData
                    // The cached snapshot is passed along so a failed request can fall back to it.
                    listener.showLoader()
                    requestApiCall(context, listener, chaceData, cacheKey)
                    statusOfAPICalls = "API CALL"
                }
            }

            // Logs which branch served the call.
            AppLogger.logDebug(
                "safeMode",
                "\u2705 endpoint \u27a1  \ufe0f widgets/get/widgetmenu  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 " + statusOfAPICalls + " \u2705"
            )
        } else {
            // OFF-LINE
            if (cachedMenuData != null &&
                cachedMenuData.data != null
            ) {
                // Offline, cached data is used whatever its age, and the retry counter is
                // untouched.
                isDataVerified(cachedMenuData.data as AllMenuResponse, listener)
            } else {
                listener.onMenuApiListenerFailure("")
            }
        }
    }

}
