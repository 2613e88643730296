/*
 * Loads the ad carousel for a dashboard widget and hands the resulting list to an
 * OnCarousalWidgetListeners callback. callApiBannerAdSectionData picks the source: fresh cache,
 * stale cache when the safeMode flag or a TPS session allows it, a bundled stub, or a network
 * call. Whichever path runs ends in loadCacheData, onNetworkDataSuccess or
 * CarousalCallbacks.notifyError. Before the listener is called, the list is stored in the
 * RootValues singleton and scanned by setGoogleAds, which refills the shared banner lists and the
 * ad unit maps keyed by screen route. With the remote flag on, the request is signed with a
 * timestamp, and the response must pass a check against that same timestamp before its data is
 * used.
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
import com.galbenia.jazzworld.data.network.genericapis.helper.stubAPICarosalWidgetAdTec
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import javax.inject.Inject
import retrofit2.HttpException

/**
 * The injected Context is used for cache reads and writes, error strings and request headers. The
 * class keeps no state of its own; all shared results go to RootValues.
 */
class CarousalWidgetBannerAdRemoteDataSource @Inject constructor(val context: Context) {

    fun callApiBannerAdSectionData(
        widgetModel: WidgetModel?, widgetIds: String, listener: OnCarousalWidgetListeners
    ) {
        // The key joins the widget type with its spaces removed ("Banner Ads" becomes "BannerAds")
        // and the widget ids. A null model or type falls back to the fixed literal.
        // onNetworkDataSuccess writes under this same key, so a later call reads back what a
        // successful call stored.
        val cacheKey = buildCarouselCacheKey(
            context, widgetModel?.widgetType?.replace(" ", "") ?: "key_dynamic_widget_adtec", widgetIds
        )

        // Set by whichever branch runs and used only in the log line at the end.
        var statusLog = ""
        var stubValue: DynamicDashboardResponseCarousalList? = null
        // Returns the endpoint's safeMode config, which may be null, and the cache lifetime. That
        // lifetime decides whether cacheData counts as fresh.
        val (urlSafeMode, cacheTime) = resolveApiCacheTime("widgets/get/carosal", CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_ADTEC)
        // A non-null CacheData can still hold an expired entry. isValidTime() separates fresh from
        // stale, so the branches below test both the data and the time.
        val cacheData: CacheData<Any?>? =
            NetworkCacheManager.getCacheData(context, DynamicDashboardCarousalResponse::class.java, cacheKey, cacheTime, 0L)
        if (AppUtils.isNetworkAvailable(context)) {
            // The branch order matters: fresh cache wins even while online, and only the final
            // else goes to the network.
            if (cacheData?.data != null && cacheData.isValidTime()) {
                loadCacheData(cacheData.data as DynamicDashboardCarousalResponse, widgetIds, listener)
                statusLog = "cacheValidTime True serve from cache"

            } else if (urlSafeMode?.safeMode.equals("1") && cacheData?.data != null) {
                // Reached only when cached data exists but has expired. With safeMode "1", the
                // stale entry is served instead of calling the server.
                val cachedResponse = cacheData.data as DynamicDashboardCarousalResponse
                cacheData.isValidTime()
                loadCacheData(cachedResponse, widgetIds, listener)

                statusLog = "SafeMode On serve from cache"
            } else if (urlSafeMode?.safeMode.equals("1") && cacheData?.data == null) {
                // If the config lists the version string checked here (case-insensitive), no stub
                // is loaded and stubKey stays as it is. A null config gives false, so the bundled
                // stub is used.
                val noHardCodedVersions = urlSafeMode?.noHardCodedVersions?.contains("3.3.4.2", true) ?: false
                var stubKey = ""
                if (!noHardCodedVersions) {
                    stubKey = stubAPICarosalWidgetAdTec()
                }
                // stubValue may be null. In that case the wrapper built below carries null data,
                // and loadCacheData sends the network error.
                stubValue = AppUtils.parseApiResponse<DynamicDashboardResponseCarousalList>(stubKey)
                statusLog = "SafeMode On serve from remoteConfig"
                AppLogger.log(
                    "safeMode",
                    "stubKey stubLocalCarosalWidgetAdTec noHardCodedVersions($urlSafeMode) $noHardCodedVersions stub value from LOCAL => $stubValue"
                )
                // The stub is wrapped as a response so it takes the same path as cached data. It
                // is never written to the cache.
                loadCacheData(
                    DynamicDashboardCarousalResponse(data = stubValue, responseDesc = "", dataString = ""),
                    widgetIds,
                    listener,
                )

            } else if (isValidTpsSession("widgets/get/carosal") && (cacheData?.data
                    ?: stubValue) != null
            ) {
                // stubValue is only assigned in the previous branch, so it is still null in this
                // condition. The test therefore reduces to cached data being present, which is why
                // this !! holds.
                val cachedResponse = cacheData!!.data as DynamicDashboardCarousalResponse
                cacheData.isValidTime()
                loadCacheData(cachedResponse, widgetIds, listener)
                statusLog = "PeakTime serve from cache"

            } else {
                // Any stale cached response goes along to loadNetworkData as a fallback. It is
                // served if the call fails or the server rejects the result.
                if (cacheData != null && (cacheData.data != null)) {
                    val cachedResponse = cacheData.data as DynamicDashboardCarousalResponse
                    cacheData.isValidTime()

                    // The loading flag is raised before each of the two network paths.
                    RootValues.getInstance().setApiLoading(true)
                    loadNetworkData(widgetModel, widgetIds, cachedResponse, listener, cacheKey)
                } else {
                    RootValues.getInstance().setApiLoading(true)
                    loadNetworkData(widgetModel, widgetIds, null, listener, cacheKey)
                }
                statusLog = "Api Call \ud83d\udc83"
            }
        } else {
            // With no network, even an expired entry is served. With no entry at all, the listener
            // gets the no-connectivity message rather than the generic network error.
            if (cacheData?.data != null) {
                val cachedResponse = cacheData.data as DynamicDashboardCarousalResponse
                cacheData.isValidTime()
                loadCacheData(cachedResponse, widgetIds, listener)

                statusLog = "noInternet serve from cache"
            } else {
                CarousalCallbacks.notifyError(listener, context.getString(AppResources.string.error_msg_no_connectivity))
            }
        }
        // Runs after every branch, including the network one. For that branch it logs when the
        // request is sent, not when it completes.
        AppLogger.log(
            "safeMode",
            "\u2705 endpoint \u27a1  \ufe0f widgets/get/carosal  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 $statusLog \u2705"
        )
    }

    /**
     * Used for cache, stub and fallback responses alike. A null response, null data or null
     * genericCarousalList sends the network error instead. An empty list is still delivered as a
     * success.
     */
    private fun loadCacheData(
        responseData: DynamicDashboardCarousalResponse?,
        widgetIds: String,
        listener: OnCarousalWidgetListeners,
    ) {
        // The list is copied once. RootValues, the ad scan and the listener all get the same copy.
        responseData?.data?.genericCarousalList?.let { genericCarousalList ->
            val carosalList = ArrayList(genericCarousalList)
            RootValues.getInstance().setCarousalList(carosalList)
            // The ad maps are filled before the listener runs, so a screen reacting to the
            // callback can already look up its ad unit.
            setGoogleAds(widgetIds, carosalList)
            listener.onCarousalWidgetSuccess(carosalList)
        } ?: CarousalCallbacks.notifyError(listener, context.getString(AppResources.string.error_msg_network))
    }

    @SuppressLint("CheckResult")
    private fun loadNetworkData(
        widgetModel: WidgetModel?,
        widgetIds: String,
        cacheData: DynamicDashboardCarousalResponse?,
        listener: OnCarousalWidgetListeners,
        cacheKey: String,
    ) {
        // One of the two paths is chosen as the endpoint. The same pair of literals is reported in
        // every analytics event for this call.
        val endpoint = resolveEndpoint("jazzecare/1.0.0/getwidgetcarosalv2", "widgets/get/carosal")
        // This one timestamp is put into the signed request and later passed to
        // verifyResponseSignature. Both must use the same value.
        val timeStamp = System.currentTimeMillis().toString()
        val request = createCarousalRequest(widgetModel, widgetIds, timeStamp)
        ApiClient.getNewApiClientInstance().getServerAPI()
            .getDynamicWidgetCarousal(endpoint, request)
            .compose(CarousalWidgetBannerAdIoSchedulersTransformer())
            .subscribe({ response ->
                val jsonString = response.string()
                val result =
                    AppUtils.parseApiResponse<DynamicDashboardCarousalResponse>(jsonString)
                // Takes the first non-empty of resultCode and responseCode, so a response using
                // either field still reports a code to analytics.
                val resultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
                val desc = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                // Returns true when the remote flag is off, or when the signature matches with a
                // non-empty dataString. The !! throws if parsing returned null, which
                // lands in the error consumer.
                val isValidSignature = msaResponseResult(result!!, jsonString, timeStamp)
                // A failed check sends the error straight away and skips the stale-cache fallback
                // used for rejected results below.
                if (!isValidSignature) {
                    CarousalCallbacks.notifyError(listener,
                        context.getString(AppResources.string.error_msg_network)
                    )
                    return@subscribe
                }
                // With the remote flag on, result.data here is the value re-parsed from dataString
                // inside msaResponseResult, not the data field as first deserialized, so the
                // signature check must run before this test.
                if (AppUtils.isSpecialCode(result.resultCode, result.responseCode) && result.data != null) {
                    // isSpecialCode gets both code fields, and data must be non-null. Either
                    // condition failing takes the fallback branch.
                    onNetworkDataSuccess(result, widgetIds, listener, resultCode, cacheKey)
                } else {
                    // On a rejected result the stale cache is served if present; with no cache the
                    // listener gets the network error.
                    if (cacheData?.data != null) {
                        loadCacheData(cacheData, widgetIds, listener)
                    } else {
                        CarousalCallbacks.notifyError(listener,
                            context.getString(AppResources.string.error_msg_network)
                        )
                    }
                    // Logged after the listener is notified, with the server's message taken from
                    // msg or responseDesc.
                    AnalyticsLogger.logRequestEvent(
                        resultCode,
                        AnalyticsParams.getRequestCategory(),
                        desc,
                        ScreenNames2.getDashboardScreenValue(),
                        AnalyticsParams.getUserSegment(),
                        "widgets/get/carosal",
                        "jazzecare/1.0.0/getwidgetcarosalv2",
                        ""
                    )
                }

            }, { error -> onApiLoadFailed(cacheData, widgetIds, listener, error) })
    }

    /**
     * Error consumer of the network call. The listener is answered first, then the failure is
     * logged to analytics.
     */
    private fun onApiLoadFailed(
        cacheData: DynamicDashboardCarousalResponse?,
        widgetIds: String,
        listener: OnCarousalWidgetListeners,
        error: Throwable
    ) {
        try {
            // If the API fails, serve cached data when available
            if (cacheData?.data != null) {
                loadCacheData(cacheData, widgetIds, listener)
            } else {
                CarousalCallbacks.notifyError(listener,
                    context.getString(AppResources.string.error_msg_network)
                )
            }
            carousalErrorHandling(error)
        } catch (e: Exception) {
            // If any step above throws, the listener still gets the network error.
            AppLogger.logError("Exception", e.message ?: "")
            CarousalCallbacks.notifyError(listener, context.getString(AppResources.string.error_msg_network))
        }
    }

    /**
     * With the remote flag off, the plain request goes out with null headers. With it on, the body
     * is replaced by a signed envelope.
     */
    private fun createCarousalRequest(
        widgetModel: WidgetModel?,
        widgetIds: String,
        timeStamp: String
    ): DynamicDashboardCarousalRequest {
        val request = DynamicDashboardCarousalRequest(
            identifier = widgetModel?.deeplinkIdentifier,
            widgetId = widgetIds,
            widgetData = widgetModel?.widgetData,
            requestPacket = widgetModel?.requestPacket,
            apiUrl = widgetModel?.apiUrl,
            partnerId = widgetModel?.partnerId,
        )
        // Cleared so the plain request never carries headers. Only the signed path fills them in.
        request.requestHeaders = null
        return if (AppUtils.isRemoteFlagEnabled()) {
            request.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.timeStamp = timeStamp
            // Serialized after the headers and timestamp are set, so requestString and the
            // signature cover the same fields.
            val requestJsonObj: String = AppUtils.toJsonString(request)
            val encryptedBody: String =
                AppUtils.signPayload(request, request.timeStamp.toString())
            // A fresh instance is built so that only requestConfig and requestString are sent, not
            // the individual request fields.
            DynamicDashboardCarousalRequest().apply {
                requestConfig = encryptedBody
                requestString = requestJsonObj
            }
        } else {
            request
        }
    }

    /**
     * Only called after the signature check passes and the result code is accepted. result.data is
     * then the value from dataString when the remote flag is on.
     */
    private fun onNetworkDataSuccess(
        result: DynamicDashboardCarousalResponse,
        widgetIds: String,
        listener: OnCarousalWidgetListeners,
        finalResultCode: String,
        cacheKey: String
    ) {
        // The null-check before this call covers data but not genericCarousalList. A response
        // whose data lacks that list throws here.
        val genericCarousalList: ArrayList<CarousalWidgetIdList> =
            ArrayList(result.data?.genericCarousalList!!)
        RootValues.getInstance().setCarousalList(genericCarousalList)
        setGoogleAds(widgetIds, genericCarousalList)
        // The listener is notified before the cache write. An empty list is delivered but not
        // stored.
        listener.onCarousalWidgetSuccess(genericCarousalList)

        // Caching only non-empty lists means an empty reply leaves any earlier cached entry in
        // place. The whole response is stored, so a later cache read gets the same shape.
        if (result.data?.genericCarousalList?.size ?: 0 > 0) {
            NetworkCacheManager.setCacheData(
                context,
                result,
                DynamicDashboardCarousalResponse::class.java,
                cacheKey
            )
        }

        AnalyticsLogger.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getSuccessCategory(),
            AnalyticsParams.getResultMessage(),
            ScreenNames2.getDashboardScreenValue(),
            AnalyticsParams.getUserSegment(),
            "widgets/get/carosal",
            "jazzecare/1.0.0/getwidgetcarosalv2",
            ""
        )
    }

    /**
     * Remote flag off: returns true and leaves data untouched. Flag on with a signature mismatch:
     * reports the mismatch, logs code "444", clears data and returns false. Flag on with a match:
     * returns true only if dataString is non-empty, after replacing data with the value parsed
     * from it.
     */
    private fun msaResponseResult(
        result: DynamicDashboardCarousalResponse, jsonStringResponse: String, timeStamp: String
    ): Boolean {
        if (AppUtils.isRemoteFlagEnabled()) {
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(AppResources.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.getRequestCategory(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.getUserSegment(),
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    ""
                )
                // Cleared so that any later reader of this object cannot use data from a response
                // that failed the check.
                result.data = null
                return false
            } else if (AppUtils.isNotEmptyString(result.dataString)) {
                // The value parsed from the signed dataString replaces whatever the plain data
                // field held.
                result.data = AppUtils.parseApiResponse<DynamicDashboardResponseCarousalList>(result.dataString)
                return true
            }
        } else {
            return true
        }

        // Reached only when the flag is on, the signature matches and dataString is empty. The
        // caller treats that as a network error.
        return false
    }

    /**
     * Scans each carousel entry's widgetList for ad banners. The maps it fills live in RootValues
     * and outlast this call.
     */
    private fun setGoogleAds(
        widgetIds: String,
        carosalList: ArrayList<CarousalWidgetIdList>?,
    ) {
        val widgetList: MutableList<WidgetCarousalModel> = mutableListOf()
        if (!carosalList.isNullOrEmpty()) {
            val widgetIdList = carosalList.firstOrNull()?.widgetList
            if (widgetIdList != null) {
                ArrayList(widgetIdList)
            }
            // gettingGoogleAdsScreensAndIds clears the shared banner lists each time it gets a
            // non-empty list. After the loop, those lists hold only the matches from the last
            // entry whose widgetList is non-empty. adUnitMap entries, by contrast, build up across
            // entries.
            for (i in 0 until carosalList.size) {
                val bannerListSize = carosalList.getOrNull(i)?.widgetList?.let { ArrayList(it) }
                gettingGoogleAdsScreensAndIds(bannerListSize)
            }
        }
    }

    /**
     * Given a null or empty list, it returns without touching the shared lists or maps.
     */
    private fun gettingGoogleAdsScreensAndIds(bannerList: ArrayList<WidgetCarousalModel>?) {
        AppLogger.log("TAG_DEBUG", "bannerListSize: ${bannerList?.size}")
        if (!bannerList.isNullOrEmpty()) {
            AppLogger.log("TAG_DEBUG", "bannerList: $bannerList")
            // Both lists are cleared before refilling, so banners from an earlier scan do not
            // carry over.
            RootValues.getInstance().bannerAdsList.clear()
            RootValues.getInstance().veonBannerAdsList.clear()
            for (i in 0 until bannerList.size) {
                AppLogger.log("TAG_DEBUG", "veon ad banner list ${bannerList[i].adType?.equals("4", true)}")
                // Ad type "3" goes to bannerAdsList and "4" to veonBannerAdsList, and only when screens
                // mentions the packages, recharge or daily reward route (case-insensitive
                // substring match).
                if ((bannerList[i].adType?.equals("3", true) == true) &&
                    ((bannerList[i].screens?.contains(
                        NavRoutes.getPackagesScreen(), true
                    ) == true) || (bannerList[i].screens?.contains(
                        NavRoutes.getRechargeScreen(), true
                    ) == true) || (bannerList[i].screens?.contains(
                        NavRoutes.getDailyRewardScreen(), true
                    ) == true))
                ) {
                    AppLogger.log("TAG_DEBUG", "filtered list: ${bannerList[i]}")
                    // A banner is added only when adType is "3" and screens names a known route.
                    // For example, adType "3" with a screens value containing the packages route
                    // lands here, but adType "3" with only a dashboard route is skipped.
                    RootValues.getInstance().bannerAdsList.add(bannerList[i])
                    AppLogger.log("TAG_DEBUG", "filtered ads: ${RootValues.getInstance().bannerAdsList}")
                } else if ((bannerList[i].adType?.equals("4", true) == true) && ((bannerList[i].screens?.contains(
                        NavRoutes.getPackagesScreen(), true
                    ) == true) || (bannerList[i].screens?.contains(
                        NavRoutes.getRechargeScreen(), true
                    ) == true) || (bannerList[i].screens?.contains(
                        NavRoutes.getDailyRewardScreen(), true
                    ) == true))
                ) {
                    AppLogger.log("TAG_DEBUG", "veon ad banner list ${bannerList[i].description}")
                    RootValues.getInstance().veonBannerAdsList.add(bannerList[i])
                }
            }
            AppLogger.log("TAG_DEBUG", "separate veon banner ads")
            // Runs even if no banner matched. Each of these methods returns at once when its list
            // is empty.
            separateBannerNativeAds()
            separateVeonBannerAds()
        }
    }

    /**
     * Only the description of the first entry in bannerAdsList is read; any other entries are
     * ignored. It must hold valid JSON to be parsed.
     */
    private fun separateBannerNativeAds() {
        AppLogger.log("TAG_VALID_JSON", "google ads json: ${RootValues.getInstance().bannerAdsList.firstOrNull()?.description}")
        AppLogger.log("TAG_VALID_JSON", "is json valid: ${AppUtils.isValidJson(RootValues.getInstance().bannerAdsList.firstOrNull()?.description)}")
        if (RootValues.getInstance().bannerAdsList.isNotEmpty()
            && AppUtils.isNotEmptyString(RootValues.getInstance().bannerAdsList.firstOrNull()?.description)
            && AppUtils.isValidJson(RootValues.getInstance().bannerAdsList.firstOrNull()?.description)
        ) {
            var googleAdKeys: GoogleAdKeys
            try {
                // A parse failure is caught and logged, leaving adUnitMap as it was. The entries
                // already in the map stay in use.
                googleAdKeys = Gson().fromJson(
                    RootValues.getInstance().bannerAdsList.firstOrNull()?.description, GoogleAdKeys::class.java
                )
                filterBannerAndInterstitialAds(googleAdKeys)
                filterNativeAds(googleAdKeys)
            } catch (ex: Exception){
                AppLogger.log("Tag", "Exception:${ex.message}")
            }
        }
    }

    /**
     * Same as separateBannerNativeAds, but for the first entry of veonBannerAdsList, parsed into
     * VeonAdKeys.
     */
    private fun separateVeonBannerAds() {
        AppLogger.log("TAG_DEBUG", "veon ads is json valid:  ${AppUtils.isValidJson(RootValues.getInstance().veonBannerAdsList.firstOrNull()?.description)}")
        if (RootValues.getInstance().veonBannerAdsList.isNotEmpty()
            && AppUtils.isNotEmptyString(
                RootValues.getInstance().veonBannerAdsList.firstOrNull()?.description
            )
            && AppUtils.isValidJson(
                RootValues.getInstance().veonBannerAdsList.firstOrNull()?.description
            )
        ) {
            try {
                AppLogger.log(
                    "TAG_DEBUG",
                    "veon ads " + RootValues.getInstance().veonBannerAdsList.firstOrNull()?.description
                )
                val veonAdKeys = Gson().fromJson(
                    RootValues.getInstance().veonBannerAdsList.firstOrNull()?.description,
                    VeonAdKeys::class.java
                )
                filterVeonBannerAds(veonAdKeys)
            }catch (ex: Exception){
                AppLogger.log("TAG_DEBUG", "Exception:${ex.message}")
            }
        }
    }

    /**
     * Each ad unit id that is present and non-empty is written under its screen route. A missing
     * key leaves any earlier value for that route unchanged, since nothing is removed here.
     */
    private fun filterBannerAndInterstitialAds(googleAdJsonObj: GoogleAdKeys?) {
        val dashboardBanner = googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_DynamicDashboard_Banner_Id
        if (AppUtils.isNotEmptyString(dashboardBanner)) {
            // The dashboard route is keyed in both adUnitMap and veonAdUnitMap, so each ad source
            // keeps its own id for the same screen.
            RootValues.getInstance().adUnitMap[NavRoutes.getDashboardBannerScreen()] = dashboardBanner!!
        }
        val dailyRewardBanner =
            googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_DailyReward_Native_Id
        if (AppUtils.isNotEmptyString(dailyRewardBanner)) {
            RootValues.getInstance().adUnitMap[NavRoutes.getDailyRewardScreen()] = dailyRewardBanner!!
        }
        val rewardsBanner =
            googleAdJsonObj?.androidGoogleAdKeys?.PK_Jazz_SIMOSA_Android_Rewards_Banner_300x250
        if (AppUtils.isNotEmptyString(rewardsBanner)) {
            RootValues.getInstance().adUnitMap[NavRoutes.getRewardsBannerScreen()] = rewardsBanner!!
        }
        val myAccountBanner = googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_MyAccount_Banner_Id
        if (AppUtils.isNotEmptyString(myAccountBanner)) {
            RootValues.getInstance().adUnitMap[NavRoutes.getMyAccountScreen()] = myAccountBanner!!
        }
        val dailyRewardInterstitialAd =
            googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_DailyReward_Interstitial_Id
        if (AppUtils.isNotEmptyString(dailyRewardInterstitialAd)) {
            AppLogger.log("TAG_INTERSTITIAL_AD", "ad ID when filter: $dailyRewardInterstitialAd")
            // The interstitial is keyed under a route from AppConstants. This keeps it apart from
            // the daily reward native id stored under NavRoutes.getDailyRewardScreen().
            RootValues.getInstance().adUnitMap[AppConstants.NavigationRoutes.getDailyRewardsAd()] =
                dailyRewardInterstitialAd!!
        }
        val radioStationBanner = googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_RadioStation_Banner_Id
        if (AppUtils.isNotEmptyString(radioStationBanner)) {
            AppLogger.log("TAG_INTERSTITIAL_AD", "ad ID when filter: $radioStationBanner")
            RootValues.getInstance().adUnitMap[NavRoutes.getRadioStationBannerScreen()] = radioStationBanner ?: ""
        }
        val radioStationInterstitialAd = googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_RadioStation_Interstitial_Id
        if (AppUtils.isNotEmptyString(radioStationInterstitialAd)) {
            AppLogger.log("TAG_INTERSTITIAL_AD", "ad ID when filter: $radioStationInterstitialAd")
            RootValues.getInstance().adUnitMap[NavRoutes.getRadioStationInterstitialScreen()] = radioStationInterstitialAd ?: ""
        }
    }


    /**
     * Maps only the recharge and packages native ids. Together with
     * filterBannerAndInterstitialAds, it runs on the same parsed GoogleAdKeys.
     */
    private fun filterNativeAds(googleAdJsonObj: GoogleAdKeys?) {
        AppLogger.log("GOOGLE_AD", googleAdJsonObj.toString())
        val rechargeNative = googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_Recharge_Native_Id
        if (AppUtils.isNotEmptyString(rechargeNative)) {
            RootValues.getInstance().adUnitMap[NavRoutes.getRechargeScreen()] = rechargeNative!!
        }

        val packagesNative =
            googleAdJsonObj?.androidGoogleAdKeys?.JazzWorld_Android_Packages_Native_Id
        if (AppUtils.isNotEmptyString(packagesNative)) {
            RootValues.getInstance().adUnitMap[NavRoutes.getPackagesScreen()] = packagesNative!!
        }
    }

    /**
     * Fills veonAdUnitMap for the dashboard, daily reward and my account routes, following the
     * same non-empty rule as the other filters.
     */
    private fun filterVeonBannerAds(veonAdKeys: VeonAdKeys?) {
        val dashboardBanner = veonAdKeys?.androidVeonAdKeys?.SIMOSA_Android_Dashboard_Banner_ID
        if (AppUtils.isNotEmptyString(dashboardBanner)) {
            RootValues.getInstance().veonAdUnitMap[NavRoutes.getDashboardBannerScreen()] = dashboardBanner!!
        }

        val dailyRewardBanner = veonAdKeys?.androidVeonAdKeys?.SIMOSA_Android_DailyReward_Banner_ID
        if (AppUtils.isNotEmptyString(dailyRewardBanner)) {
            RootValues.getInstance().veonAdUnitMap[NavRoutes.getDailyRewardScreen()] = dailyRewardBanner!!
        }

        val myAccountBanner = veonAdKeys?.androidVeonAdKeys?.SIMOSA_Android_MyAccount_Banner_ID
        if (AppUtils.isNotEmptyString(myAccountBanner)) {
            RootValues.getInstance().veonAdUnitMap[NavRoutes.getMyAccountScreen()] = myAccountBanner!!
        }
    }

    /**
     * Only logs to analytics and never touches the listener. The status code and description
     * depend on the kind of error.
     */
    private fun carousalErrorHandling(error: Throwable?) {
        var statusCode = ""
        var desc = ""
        if (error is HttpException) {
            // For status 417, the description comes from the server's error body rather than from
            // the exception message.
            if (error.code() == 417) {
                // Read the response description from the error body
                val type = CarousalWidgetBannerAdRemoteDataSourceCarousalErrorHandlingTypeClosure().type
                val gson = Gson()
                val errorResponseWeb: DynamicDashboardCarousalResponse?

                val errorResponse = error.response()
                // fromJson returns null for an empty body, and the safe call then logs a null
                // description; a body that isn't valid JSON logs one too.
                errorResponseWeb = try {
                    gson.fromJson(errorResponse?.errorBody()?.charStream(), type)
                } catch (e: Exception) { null }
                statusCode = error.code().toString()
                AnalyticsLogger.logRequestEvent(
                    statusCode,
                    AnalyticsParams.getRequestCategory(),
                    errorResponseWeb?.responseDesc,
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.getUserSegment(),
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    ""
                )
            } else {
                statusCode = error.code().toString()
                desc = error.message.toString()
                AnalyticsLogger.logRequestEvent(
                    statusCode,
                    AnalyticsParams.getRequestCategory(),
                    desc,
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.getUserSegment(),
                    "widgets/get/carosal",
                    "jazzecare/1.0.0/getwidgetcarosalv2",
                    ""
                )
            }
        } else {
            // Any error that is not an HttpException is logged with code "404". A null error or
            // null message is logged as the text "null", since toString is called on the null
            // value.
            statusCode = "404"
            desc = error?.message.toString()
            AnalyticsLogger.logRequestEvent(
                statusCode,
                AnalyticsParams.getRequestCategory(),
                desc,
                ScreenNames2.getDashboardScreenValue(),
                AnalyticsParams.getUserSegment(),
                "widgets/get/carosal",
                "jazzecare/1.0.0/getwidgetcarosalv2",
                ""
            )
        }
    }
}
