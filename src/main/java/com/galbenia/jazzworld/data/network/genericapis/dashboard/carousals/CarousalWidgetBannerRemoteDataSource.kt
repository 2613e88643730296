/*
 * Loads the dashboard's carousel banner lists and hands them to an OnCarousalWidgetListeners
 * callback, serving them from the network cache, from a bundled stub or from a network call.
 * callApiScrollableBannerSectionData is the entry point: it reads the cache once, then picks a
 * branch from connectivity, cache freshness, a remote safe-mode flag and a peak-time check. On the
 * network path loadNetworkData sends the request built by createCarousalRequest, checks the raw
 * body through msaResponseResult, and on success onNetworkDataSuccess publishes the list and
 * writes the cache; failures fall back to any cached response. The ad helpers sort widget entries
 * by ad type and screen, parse the first entry's JSON description and fill ad unit maps, with all
 * shared state held in the RootValues singleton.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import app.util.resolveEndpoint
import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames2
import navigation.NavRoutes
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.util.buildCarouselCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime
import com.google.gson.Gson
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalRequest
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardResponseCarousalList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads.GoogleAdKeys
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.veonAds.VeonAdKeys
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPICarosalWidgetBanner
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import javax.inject.Inject
import com.google.gson.GsonBuilder
import retrofit2.HttpException

/**
 * The injected Context is used for cache reads and writes, string resources, request headers and
 * the MSA mismatch handler.
 */
class CarousalWidgetBannerRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Copies the widget model's fields into a request packet. With MSA enabled it returns a
     * different, wrapper request; the timeStamp passed in must be the same string later given to
     * msaResponseResult, or the response signature check will not match.
     */
    private fun createCarousalRequest(widgetModel: WidgetModel?,
                                      widgetIds: String,
                                      timeStamp: String): DynamicDashboardCarousalRequest {

        val requestPacket = DynamicDashboardCarousalRequest(
            widgetModel?.deeplinkIdentifier,
            widgetIds, widgetModel?.widgetData,
            widgetModel?.requestPacket,
            widgetModel?.apiUrl,
            widgetModel?.partnerId
        )
        // The plain, non-MSA request is sent with no headers; headers are attached only on the
        // signed path below.
        requestPacket.requestHeaders = null
        if (AppUtils.isMsaEnabled()) {
            requestPacket.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            requestPacket.timeStamp = timeStamp
            // Serialized only after headers and timestamp are set, so the JSON string sent to the
            // server contains both.
            val jsonReqStr = AppUtils.toJsonString(requestPacket)
            // The signature is built from the same packet and the same timestamp that was just
            // written into it.
            val configRequest = AppUtils.signPayload(requestPacket, requestPacket.timeStamp.toString())
            // A fresh, empty request is returned so the outgoing body carries only the signature
            // config and the JSON string, not the packet's plain fields.
            val request = DynamicDashboardCarousalRequest()
            request.requestConfig = configRequest
            request.requestString = jsonReqStr
            return request
        }
        return requestPacket
    }

    fun callApiScrollableBannerSectionData(widgetModel: WidgetModel?,
                                           widgetIds: String,
                                           listener: OnCarousalWidgetListeners) {
        // Used only for the debug line at the end; it stays empty in the offline case with no
        // cache.
        var responseStatus=""
        var stubAPI = ""
        val carousalResponse: DynamicDashboardCarousalResponse?
        // Dynamic Dashboard Widget for Banner Call API.
        val dashboardUniqueTag = buildCarouselCacheKey(
            context,
            widgetModel?.widgetType?.replace(" ", "") ?: "key_dynamic_widget_banner",
            widgetIds
        )
        // The pair's first value is the remote config consulted for safeMode and
        // noHardCodedVersions below; the second is the cache lifetime given to the cache lookup.
        val apiCacheTime = resolveApiCacheTime("widgets/get/carosal", CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_BANNER)
        // The cache is read once before any branch; the entry may be stale, and isValidTime
        // decides whether it is still within apiCacheTime.second.
        val cacheDataContainer =  NetworkCacheManager.getCacheData(context, DynamicDashboardCarousalResponse::class.java,dashboardUniqueTag, apiCacheTime.second,
            0L)
        if (AppUtils.isNetworkAvailable(context)) {
            when {

                // Branches are tried in order, so a fresh cache always wins, even when safe mode
                // or peak time is also active.
                cacheDataContainer?.data != null && cacheDataContainer.isValidTime() -> {
                    carousalResponse = cacheDataContainer.data as DynamicDashboardCarousalResponse //load response from cache
                    loadCacheData(carousalResponse, widgetIds, listener)
                    responseStatus= "cacheValidTime True serve from cache"
                }
                // In safe mode a stale cached response is served as is and no network call is
                // made.
                apiCacheTime.first?.safeMode == "1" && cacheDataContainer?.data != null->{
                    carousalResponse = cacheDataContainer.data as DynamicDashboardCarousalResponse //load response from cache
                    cacheDataContainer.isValidTime()
                    loadCacheData(carousalResponse, widgetIds, listener)
                    responseStatus= "SafeMode On serve from cache"
                }
                // Safe mode with an empty cache: the stub string is used unless the config's
                // noHardCodedVersions contains the version string checked here, in which case
                // stubAPI stays empty, parsing yields null and loadCacheData reports the network
                // error message.
                apiCacheTime.first?.safeMode == "1" && cacheDataContainer?.data == null->{
                    // hardcoded scenario, cache is empty
                    if(apiCacheTime.first?.noHardCodedVersions?.contains("3.3.4.2", ignoreCase = true) != true){
                        stubAPI= stubAPICarosalWidgetBanner()

                    }
                    val carousalResponseStub = try {
                        GsonBuilder().create().getAdapter(DynamicDashboardResponseCarousalList::class.java).fromJson(stubAPI)
                    } catch (e: Exception) { null }
                    AppLogger.debug("safeMode","stubKey stubLocalCarosalWidgetBanner noHardCodedVersions("+apiCacheTime.first+") "+(apiCacheTime.first?.noHardCodedVersions?.contains("3.3.4.2", ignoreCase = true) == true) + " stub value from LOCAL => "+carousalResponseStub)
                    // The parsed stub list is wrapped in a response object so it goes through the
                    // same loadCacheData path as a cached response.
                    loadCacheData(DynamicDashboardCarousalResponse(null, carousalResponseStub, null, null, null, null, null, ""), widgetIds, listener)
                    responseStatus= "SafeMode On serve from remoteConfig"
                }
                // During a peak-time session a stale cache is served to avoid a call; with no
                // cache this branch is skipped and the else branch calls the network anyway.
                isValidTpsSession("widgets/get/carosal") && cacheDataContainer?.data !=null ->{ // peak time
                    carousalResponse = cacheDataContainer.data as DynamicDashboardCarousalResponse //load response from cache
                    cacheDataContainer.isValidTime()
                    loadCacheData(carousalResponse, widgetIds, listener)
                    responseStatus= "PeakTime serve from cache"
                }
                else -> {
                    // Any stale cache is handed to loadNetworkData only as a fallback for server
                    // errors and failed calls; it is not shown to the listener first.
                    if(cacheDataContainer?.data != null){

                        carousalResponse = cacheDataContainer.data as DynamicDashboardCarousalResponse //load response from cache
                        cacheDataContainer.isValidTime()
                        // The loading flag in RootValues is set before the request starts on both
                        // paths.
                        RootValues.getInstance().setApiLoading(true)
                        loadNetworkData(widgetModel, widgetIds, carousalResponse, listener, dashboardUniqueTag)
                    }else{
                        RootValues.getInstance().setApiLoading(true)
                        loadNetworkData(widgetModel, widgetIds, null, listener, dashboardUniqueTag)
                    }
                    responseStatus= "Api Call 💃"
                }
            }
        } else {
            // Offline, cached data of any age is served; with no cache the listener gets the
            // no-connectivity message.
            if(cacheDataContainer?.data !=null){
                carousalResponse = cacheDataContainer.data as DynamicDashboardCarousalResponse //load response from cache
                cacheDataContainer.isValidTime()
                loadCacheData(carousalResponse, widgetIds, listener)
                responseStatus= "noInternet serve from cache"
            }else {
                context.getString(AppResources.string.error_msg_no_connectivity).also {
                    listener.onCarousalWidgetError(it)
                }
            }
        }
        // Logs which branch handled this call, using responseStatus as set above.
        AppLogger.debug("safeMode","\u2705 endpoint \u27a1  \ufe0f widgets/get/carosal  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 $responseStatus \u2705"
        )
    }

    /**
     * Shared by the cache, stub and network-fallback paths. The list is copied into a new
     * ArrayList, and that copy is stored in RootValues and sent to the listener. An empty but
     * non-null list still counts as success; a null response, null data or null list produces the
     * network error message.
     */
    private fun loadCacheData(responseData: DynamicDashboardCarousalResponse?, widgetIds: String,
        listener: OnCarousalWidgetListeners) {
        if (responseData?.data?.genericCarousalList != null) {
            val bannerList = ArrayList(responseData.data?.genericCarousalList ?: ArrayList())
            // Setting Map Value
            RootValues.getInstance().setCarousalList(bannerList)
            listener.onCarousalWidgetSuccess(bannerList)
        } else {
            context.getString(AppResources.string.error_msg_network).also {
                listener.onCarousalWidgetError(it)
            }
        }
    }


    /**
     * Sends the request and reports the outcome through listener. The returned subscription is not
     * kept, which is what the suppressed CheckResult lint refers to. Errors raised by the call go
     * to onApiLoadFailed, which falls back to cacheData.
     */
    @SuppressLint("CheckResult")
    private fun loadNetworkData(
        widgetModel: WidgetModel?,
        widgetIds: String,
        cacheData: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners,
        cacheKey:String,
    ){

        // The endpoint is resolved from the two given path candidates.
        val endPoints= resolveEndpoint("jazzecare/1.0.0/getwidgetcarosalv2","widgets/get/carosal")
        // The same millisecond timestamp string is used to sign the request and, in
        // msaResponseResult, to verify the response.
        val timeStamp = "" + System.currentTimeMillis()
        val carousalRequest = createCarousalRequest(widgetModel, widgetIds,timeStamp)
        //Make API Call
        ApiClient.getNewApiClientInstance().getServerAPI().getDynamicWidgetCarousal(endPoints, carousalRequest)
            .compose(CarousalWidgetBannerIoSchedulersTransformer()).subscribe({ result ->
                //MSA Verification
                val strResponse = result.string()
                // The body is parsed by hand from the raw string because signature checking needs
                // the exact response text, not a converted object.
                var carsourChange: DynamicDashboardCarousalResponse? = null
                carsourChange = try { GsonBuilder().create().getAdapter(DynamicDashboardCarousalResponse::class.java).fromJson(strResponse) }
                catch (e: Exception) { null }
                // The code and description are taken from whichever of the two field pairs the
                // server filled; they are used for analytics on both the success and error paths.
                val finalResultCode = AppUtils.firstNonEmpty(carsourChange?.resultCode, carsourChange?.responseCode)
                val finalResponseDesc: String? = AppUtils.firstValidOf(carsourChange?.msg, carsourChange?.responseDesc)
                // msaResponseResult may replace data with the decoded dataString, so the success
                // check that follows sees the decoded list.
                if (msaResponseResult(carsourChange!!, strResponse, timeStamp)) {
                    // Show data on UI
                    if (AppUtils.isSpecialCode(carsourChange.resultCode, carsourChange.responseCode) && carsourChange.data != null) {
                        onNetworkDataSuccess(carsourChange, widgetIds, listener, finalResultCode, cacheKey)
                    } else {
                        //handle error condition
                        cacheData?.let {
                            // A server-side failure code or missing data falls back to the stale
                            // cache when one was passed in, otherwise the listener gets the
                            // network error; the failure is logged to analytics in both cases.
                            loadCacheData(cacheData, widgetIds, listener)
                        } ?: listener.onCarousalWidgetError(context.getString(AppResources.string.error_msg_network))
                        AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.userNumber, finalResponseDesc, ScreenNames2.DASHBOARD_SCREEN_VALUE, AnalyticsParams.deviceId, "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2","")
                    }
                } else {
                    // When verification fails the listener gets the error directly, without the
                    // stale-cache fallback.
                    listener.onCarousalWidgetError(context.getString(AppResources.string.error_msg_network))
                }
            }, { error ->
                onApiLoadFailed(cacheData, widgetIds, listener, error)
        })
    }

    private fun msaResponseResult(
        result: DynamicDashboardCarousalResponse,
        jsonStringResponse: String,
        timeStamp: String
    ): Boolean {
        // With MSA on, returns true only when the signature matches the raw body and dataString is
        // present; the decoded dataString replaces data. With MSA off this returns true and the
        // parsed response is used as is.
        if (AppUtils.isMsaEnabled()) {
            if (AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                //process response here
                return if (AppUtils.isNotEmptyString(result.dataString)) {
                    // If dataString is not valid JSON, data becomes null while true is still
                    // returned, so the caller's data check routes it to the error branch.
                    result.data =
                        try { GsonBuilder().create().getAdapter(DynamicDashboardResponseCarousalList::class.java).fromJson(result.dataString) }
                        catch (e: Exception) { null }
                    true
                } else {
                    false
                }

            } else {
                // A signature mismatch is reported to the shared MSA handler, logged with code
                // "444" and clears data; control then reaches the final return false.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context, context.getString(AppResources.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent("444", AnalyticsParams.userNumber, ApiConstant.MSA_HASH_NOT_MATCHED, ScreenNames2.DASHBOARD_SCREEN_VALUE, AnalyticsParams.deviceId, "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2","")
                result.data = null
            }
        } else {
            // MSA not enabled
            return true
        }
        // Reached only after a signature mismatch.
        return false
    }

    /**
     * api call failed handling
     */
    private fun onApiLoadFailed(cacheData: DynamicDashboardCarousalResponse?, widgetIds: String, listener: OnCarousalWidgetListeners, error: Throwable) {
        // Wrapped so that an exception in the fallback or in error logging still ends with an
        // error callback to the listener.
        try {
            cacheData?.let {
                loadCacheData(cacheData, widgetIds, listener)
            } ?: listener.onCarousalWidgetError(context.getString(AppResources.string.error_msg_network))

            // Analytics is logged only after the listener has been served from cache or told of
            // the error.
            carousalErrorHandling(error)
        } catch (exp: Exception) {
            AppLogger.error("Exception", exp.message?:"")
            context.getString(AppResources.string.error_msg_network).let {
                listener.onCarousalWidgetError(it)
            }
        }
    }

    /**
     * Looks for carousel entries whose widgetId occurs as a substring of widgetIds and whose first
     * widget's description is valid JSON. Each match replaces bannerList, so the last matching
     * entry wins; for example, widgetIds "12,15" matches entries with ids "12", "15" or "1". With
     * no match, an empty list is passed on and nothing changes.
     */
    private fun setGoogleAds(widgetIds: String?,carousalList: ArrayList<CarousalWidgetIdList>?){
        if(carousalList?.isNotEmpty() == true){
            var bannerList = ArrayList<WidgetCarousalModel>()
            for (i in carousalList.indices) {
                if (carousalList[i] != null) {
                    if (carousalList[i].widgetId != null && widgetIds != null && widgetIds.contains(carousalList[i].widgetId!!)) {
                        val bannerAdId = carousalList[i].widgetId
                        if (carousalList[i].widgetList != null) {
                            if (AppUtils.isValidJson(carousalList[i].widgetList?.firstOrNull()?.description)) {
                                AppLogger.debug("TAG_DEBUG", "bannerAdId: $bannerAdId")
                                AppLogger.debug("TAG_DEBUG", "bannerAdList: " + carousalList[i].widgetList!!)
                                bannerList = ArrayList(carousalList[i].widgetList!!)
                            }
                        }
                    }
                }
            }
            gettingGoogleAdsScreensAndIds(bannerList)
        }
    }

    /**
     * Clears both ad lists in RootValues and refills them from bannerList: adType "3" goes to
     * bannerAdsList and "4" to veonBannerAdsList, but only when screens contains the packages,
     * recharge or daily reward key, case-insensitively. An empty or null input leaves the old
     * lists untouched, while a non-empty input with no matches leaves them empty.
     */
    private fun gettingGoogleAdsScreensAndIds(bannerList: ArrayList<WidgetCarousalModel>?){
        if(bannerList?.isNotEmpty() == true) {
            AppLogger.debug("TAG_DEBUG", "bannerList: $bannerList")
            RootValues.getInstance().bannerAdsList.clear()
            RootValues.getInstance().veonBannerAdsList.clear()
            for (j in bannerList.indices) {
                AppLogger.debug("TAG_DEBUG", "veon ad banner list " + (bannerList[j].adType?.equals("4", ignoreCase = true)))
                if (bannerList[j].adType != null && bannerList[j].adType.equals("3", ignoreCase = true)) {
                    if (bannerList[j].screens?.contains(
                            NavRoutes.PACKAGES_KEY, ignoreCase = true
                        ) == true ||
                        bannerList[j].screens?.contains(
                            NavRoutes.RECHARGE_KEY, ignoreCase = true
                        ) == true ||
                        bannerList[j].screens?.contains(
                            NavRoutes.DAILY_REWARD_KEY, ignoreCase = true
                        ) == true
                    ) {
                        AppLogger.debug("TAG_DEBUG", "filtered list: " + bannerList[j].toString())
                        RootValues.getInstance().bannerAdsList.add(bannerList[j])
                        AppLogger.debug(
                            "TAG_DEBUG",
                            "filtered ads: " + RootValues.getInstance().bannerAdsList
                        )
                    }
                } else if (bannerList[j].adType != null && bannerList[j].adType.equals("4", ignoreCase = true)) {
                    if (bannerList[j].screens?.contains(
                            NavRoutes.PACKAGES_KEY, ignoreCase = true
                        ) == true ||
                        bannerList[j].screens?.contains(
                            NavRoutes.RECHARGE_KEY, ignoreCase = true
                        ) == true ||
                        bannerList[j].screens?.contains(
                            NavRoutes.DAILY_REWARD_KEY, ignoreCase = true
                        ) == true
                    ) {
                        AppLogger.debug("TAG_DEBUG", "veon ad banner list " + bannerList[j].description)
                        RootValues.getInstance().veonBannerAdsList.add(bannerList[j])
                    }
                }
            }
            // Both parsers run after the lists have been rebuilt, because each one reads only the
            // first entry of its list.
            AppLogger.debug("TAG_DEBUG", "separate veon banner ads")
            separateBannerNativeAds()
            separateVeonBannerAds()

        }

    }

    /**
     * Only the first entry's description in bannerAdsList is parsed as GoogleAdKeys; later entries
     * are ignored. It must be non-empty, valid JSON, and a parse exception is logged and
     * swallowed, leaving the ad unit maps as they were.
     */
    private fun separateBannerNativeAds(){
        AppLogger.debug(
            "TAG_VALID_JSON",
            "google ads json: " + RootValues.getInstance().bannerAdsList.firstOrNull()?.description
        )
        AppLogger.debug(
            "TAG_VALID_JSON",
            "is json valid: " + AppUtils.isValidJson(RootValues.getInstance().bannerAdsList.firstOrNull()?.description)
        )
        if (RootValues.getInstance().bannerAdsList.isNotEmpty() && AppUtils.isNotEmptyString(
                RootValues.getInstance().bannerAdsList.firstOrNull()?.description
            ) &&
            AppUtils.isValidJson(
                RootValues.getInstance().bannerAdsList.firstOrNull()?.description
            )
        ) {
            try {
                val gson = Gson()
                val googleAdKeys = gson.fromJson(
                    RootValues.getInstance().bannerAdsList.firstOrNull()?.description,
                    GoogleAdKeys::class.java
                )
                // Banner ids are written first and then native ids; the two write disjoint keys,
                // so their order does not change the result.
                filterBannerAds(googleAdKeys)
                filterNativeAds(googleAdKeys)
            } catch (e: Exception) {
                AppLogger.debug("Tag", "Exception:" + e.message)
            }
        }
    }

    /**
     * Same pattern as separateBannerNativeAds for veonBannerAdsList: only the first entry's
     * description is parsed, as VeonAdKeys, and parse errors are logged and swallowed.
     */
    private fun separateVeonBannerAds() {
        AppLogger.debug(
            "TAG_DEBUG",
            "veon ads is json valid:  " + (AppUtils.isValidJson(
                RootValues.getInstance().veonBannerAdsList.firstOrNull()?.description
            ))
        )
        if (RootValues.getInstance().veonBannerAdsList.isNotEmpty() && AppUtils.isNotEmptyString(
                RootValues.getInstance().veonBannerAdsList.firstOrNull()?.description
            ) &&
            AppUtils.isValidJson(
                RootValues.getInstance().veonBannerAdsList.firstOrNull()?.description
            )
        ) {
            try {
                AppLogger.debug(
                    "TAG_DEBUG",
                    "veon ads " + (RootValues.getInstance().veonBannerAdsList.firstOrNull()?.description)
                )
                val gson = Gson()
                val veonAdKeys = gson.fromJson(
                    RootValues.getInstance().veonBannerAdsList.firstOrNull()?.description,
                    VeonAdKeys::class.java
                )
                filterVeonBannerAds(veonAdKeys)
            } catch (e: Exception) {
                AppLogger.debug("TAG_DEBUG", "Exception:" + e.message)
            }
        }
    }

    /**
     * Each id that is non-empty is written into adUnitMap under its screen key, replacing any
     * earlier value; a null or empty id leaves the existing entry in place. The interstitial id is
     * keyed by an AppConstants route rather than a NavRoutes key.
     */
    private fun filterBannerAds(googleAdJsonObj: GoogleAdKeys?){
        val dashboardBannerId = googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_DynamicDashboard_Banner_Id
        if(AppUtils.isNotEmptyString(dashboardBannerId)){
            RootValues.getInstance().adUnitMap[NavRoutes.DASHBOARD_BANNER_KEY] = dashboardBannerId!!
        }
        val dailyRewardNativeId = googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_DailyReward_Native_Id
        if(AppUtils.isNotEmptyString(dailyRewardNativeId)){
            RootValues.getInstance().adUnitMap[NavRoutes.DAILY_REWARD_KEY] = dailyRewardNativeId!!
        }
        val myAccountBannerId = googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_MyAccount_Banner_Id
        if(AppUtils.isNotEmptyString(myAccountBannerId)){
            RootValues.getInstance().adUnitMap[NavRoutes.MY_ACCOUNT_KEY] = myAccountBannerId!!
        }
        val dailyRewardInterstitialId = googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_DailyReward_Interstitial_Id
        if(AppUtils.isNotEmptyString(dailyRewardInterstitialId)){
            AppLogger.debug("TAG_INTERSTITIAL_AD", "ad ID when filter: $dailyRewardInterstitialId")
            RootValues.getInstance().adUnitMap[AppConstants.NavigationRoutes.DAILY_REWARDS_AD] = dailyRewardInterstitialId!!
        }
    }

    /**
     * Fills veonAdUnitMap for the dashboard, daily reward and my account keys, using the same rule
     * as filterBannerAds: only non-empty ids overwrite existing entries.
     */
    private fun filterVeonBannerAds(veonAdKeys: VeonAdKeys?) {
        val veonDashboardNativeId = veonAdKeys?.androidVeonAdKeys?.SIMOSA_Android_Dashboard_Banner_ID
        if(AppUtils.isNotEmptyString(veonDashboardNativeId)){
            RootValues.getInstance().veonAdUnitMap[NavRoutes.DASHBOARD_BANNER_KEY] = veonDashboardNativeId!!
        }

        val veonDailyRewardNativeId = veonAdKeys?.androidVeonAdKeys?.SIMOSA_Android_DailyReward_Banner_ID
        if (AppUtils.isNotEmptyString(veonDailyRewardNativeId)) {
            RootValues.getInstance().veonAdUnitMap[NavRoutes.DAILY_REWARD_KEY] = veonDailyRewardNativeId!!
        }

        val veonMyAccountNativeId = veonAdKeys?.androidVeonAdKeys?.SIMOSA_Android_MyAccount_Banner_ID
        if (AppUtils.isNotEmptyString(veonMyAccountNativeId)) {
            RootValues.getInstance().veonAdUnitMap[NavRoutes.MY_ACCOUNT_KEY] = veonMyAccountNativeId!!
        }

    }

    /**
     * Adds the recharge and packages native ids to adUnitMap, with the same overwrite rule as
     * filterBannerAds.
     */
    private fun filterNativeAds(googleAdJsonObj: GoogleAdKeys?) {
        AppLogger.debug("GOOGLE_AD", googleAdJsonObj.toString())
        val rechargeNativeId = googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_Recharge_Native_Id
        if(AppUtils.isNotEmptyString(rechargeNativeId)) {
            RootValues.getInstance().adUnitMap[NavRoutes.RECHARGE_KEY] = rechargeNativeId!!
        }

        val packageNativeId = googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_Packages_Native_Id
        if(AppUtils.isNotEmptyString(packageNativeId)) {
            RootValues.getInstance().adUnitMap[NavRoutes.PACKAGES_KEY] = packageNativeId!!
        }

    }

    /**
     * Error handling for this api's call
     */
    private fun carousalErrorHandling(error: Throwable?) {
        // A 417 body is parsed into the response model to get the server's description for
        // analytics. The early return skips the generic HTTP log below. A malformed body logs a
        // null description.
        when (error) {
            is HttpException -> {
                val exception = error
                if (exception.code() == 417) {
                    // Conversion of response object from json with type
                    val type = CarousalWidgetBannerRemoteDataSourceCarousalErrorHandlingTypeClosure().type
                    val gson = Gson()
                    var target: DynamicDashboardCarousalResponse? = null
                    target = try {
                        // The error body is read as a character stream; a missing body or a parse
                        // failure leaves target null.
                        gson.fromJson(exception.response()?.errorBody()?.charStream(), type)
                    } catch (e: Exception) { null }
                    AnalyticsLogger.logRequestEvent(exception.code().toString(), AnalyticsParams.userNumber, target?.responseDesc,
                        ScreenNames2.DASHBOARD_SCREEN_VALUE, AnalyticsParams.deviceId, "widgets/get/carosal",
                        "jazzecare/1.0.0/getwidgetcarosalv2","")
                    return
                }
            }
        }
        when (error) {
            is HttpException -> {
                val exception = error
                AnalyticsLogger.logRequestEvent(exception.code().toString(), AnalyticsParams.userNumber, exception.message.toString(),
                    ScreenNames2.DASHBOARD_SCREEN_VALUE, AnalyticsParams.deviceId, "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2","")
            }
            else -> {
                // Errors that are not HTTP errors, such as connectivity exceptions, are logged
                // with code "404" and the throwable's message.
                AnalyticsLogger.logRequestEvent("404", AnalyticsParams.userNumber, error?.message.toString(), ScreenNames2.DASHBOARD_SCREEN_VALUE, AnalyticsParams.deviceId, "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2","")
            }
        }
    }


    /**
     * success data includes,
     * data model creation,
     * data saving to memory,
     * serve data to UI,
     * analytics fire event
     */
    private fun onNetworkDataSuccess(
        result: DynamicDashboardCarousalResponse,
        widgetIds: String,
        listener: OnCarousalWidgetListeners,
        finalResultCode: String,
        cacheKey: String
    ){
        // The caller has already checked that data is non-null. The list is copied, stored in
        // RootValues and sent to the listener before any caching, so the UI updates even if the
        // cache write is skipped.
        val carousalMap = ArrayList(result.data?.genericCarousalList!!)
        // Setting Map Value
        RootValues.getInstance().setCarousalList(carousalMap)
        listener.onCarousalWidgetSuccess(carousalMap)

        // Only a non-empty list is cached. For example, a successful reply with zero items is
        // shown, but the previous cached list is kept and may be served on the next call.
        if(result.data?.genericCarousalList?.size !=null && result.data?.genericCarousalList?.size!! >0){
            NetworkCacheManager.setCacheData(context, result, DynamicDashboardCarousalResponse::class.java, cacheKey)
        }
        // Analytics
        AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.requestStatus, AnalyticsParams.statusMessage, ScreenNames2.DASHBOARD_SCREEN_VALUE, AnalyticsParams.deviceId, "widgets/get/carosal", "jazzecare/1.0.0/getwidgetcarosalv2","")
    }

}
