/*
 * Loads the Shop packages (eligible offers) for the screen, prefers cached data, calls the offers
 * endpoint when online, and can merge a second list of recommended offers into the same OfferData
 * before handing it to OnShopPackagesListeners. Control enters at requestShopPackagesData, which
 * chooses between cache and network. Network replies pass a JSON, result-code and signature check,
 * are parsed from their inner dataString and cached, then go through the recommended-offers step
 * when isShowRecommendedTab allows it. A single request can produce several listener callbacks,
 * and the recommended-tab flags and titles live in static ShopViewModel fields written here.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop

import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.dashboard.tiles.TileManager
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.ApiHelper
import app.util.buildCacheKey
import app.util.resolveApiCacheTime
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.request.OffersRequest
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.DataMainOffer
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.recommendedoffers.request.RecommendedOffersResquest
import com.galbenia.jazzworld.usecase.recommendedoffers.response.RecommendedList
import com.galbenia.jazzworld.usecase.recommendedoffers.response.RecommendedOffersResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import javax.inject.Inject
import json.JsonMapper
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Network and cache loader for Shop Packages.
 */
class ShopPackagesRemoteDataSource @Inject constructor(
    val context: Context
) {
    /**
     * Entry point. It reads cached packages under the key built from KEY_OFFERS, then decides.
     * Online with a fresh cache holding at least one tab: deliver the cache and return with no
     * network call. Online with a stale cache holding tabs: deliver the cache marked expired, then
     * fetch. Online otherwise: fetch. Offline: deliver any cache with tabs, or else report an
     * error. An exception while deciding ends the method with no further callback.
     */
    fun requestShopPackagesData(listeners: OnShopPackagesListeners) {
        val cacheKey = buildCacheKey(context, KEY_OFFERS)
        // The expiry is the second element of the pair that resolveApiCacheTime returns for this
        // service path, with CACHE_TIME_OFFERS as its second argument.
        val pkgExpiry = resolveApiCacheTime(
            "offers_service/get/dynamicEligibleOffers",
            CacheUtils.CacheTime.CACHE_TIME_OFFERS
        ).second

        try {
            val cacheDataPkg: CacheData<Any?>? = NetworkCacheManager.getCacheData(
                context,
                OfferData::class.java,
                cacheKey,
                pkgExpiry,
                0L
            )

            // cacheOff holds the cached OfferData whether or not it has expired. It is passed
            // through every later step, and the failure handlers test it to choose which messages
            // to send.
            val cacheOff = cacheDataPkg?.data as OfferData?
            val connected = AppUtils.isNetworkAvailable(context)
            
            if (connected) {
                // Valid cached packages
                if (cacheDataPkg != null && cacheDataPkg.isValidTime && cacheDataPkg.data != null) {
                    // Example: online, the cache is still valid and its tabList has 4 tabs. The
                    // cached packages go out with isPacakgesCacheTimeExpire false, and the method
                    // returns without a request. A valid cache whose tabList is null or empty
                    // falls through to the fetch below.
                    val cachedDataTemp = cacheDataPkg.data as OfferData
                    if (cachedDataTemp.tabList != null) {
                        val cachedTabList = (cacheDataPkg.data as OfferData).tabList
                        if (cachedTabList != null && cachedTabList.size > 0) {
                            loadCachedShopPackagesData(cacheOff, false, false, listeners)
                            return
                        }
                    }
                }

                // Expired cached packages are shown while fresh data is requested
                if (cacheDataPkg != null && cacheDataPkg.data != null) {
                    // The cached packages are delivered with isPacakgesCacheTimeExpire true here,
                    // which makes requestRecommnededOffer reuse only cached recommendations and
                    // skip its own request. The method does not return, so the fetch that follows
                    // delivers fresh data afterwards.
                    val cachedDataTemp = cacheDataPkg.data as OfferData?
                    if (cachedDataTemp != null && cachedDataTemp.tabList != null) {
                        val cachedTabList = (cacheDataPkg.data as OfferData?)?.tabList
                        if (cachedTabList!!.size > 0) {
                            loadCachedShopPackagesData(cacheOff, true, false, listeners)
                        }
                    }
                }

                // Fetch fresh packages from the network
                requestApiCallShopPackagesData(
                    cacheOff,
                    listeners,
                    cacheDataPkg?.isValidTime == true,
                    cacheKey
                )
            } else {
                // Offline: fall back to cached packages
                if (cacheDataPkg != null && cacheDataPkg.data != null) {
                    // Offline branch. Example: offline with a cache holding 2 tabs, so the cached
                    // packages are shown and the method returns. Expiry is not checked here, so an
                    // expired cache is used as well.
                    val rawTabList = (cacheDataPkg.data as OfferData).tabList
                    if (!rawTabList.isNullOrEmpty()) {
                        val cachedTabListLocal = (cacheDataPkg.data as OfferData).tabList
                        if (cachedTabListLocal!!.size > 0) {
                            loadCachedShopPackagesData(cacheOff, false, false, listeners)
                            return
                        }
                    }
                }

                // Offline with no usable tabs. A cache entry that has data but no tabs yields the
                // no-connectivity message; no cached data at all yields the generic network
                // message.
                if (cacheDataPkg != null && cacheDataPkg.data != null) {
                    listeners.onShopPackagesFailed(context.getString(R.string.error_msg_no_connectivity))
                } else {
                    listeners.onShopPackagesFailed(context.getString(R.string.error_msg_network))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends cached packages either straight to the listener or through the recommended-offers
     * step, depending on isShowRecommendedTab. That check also writes the ShopViewModel tab
     * fields. Both flags are passed on unchanged to requestRecommnededOffer.
     */
    private fun loadCachedShopPackagesData(
        cacheOff: OfferData?,
        isPacakgesCacheTimeExpire: Boolean,
        packagesLastCacheExpired: Boolean,
        listeners: OnShopPackagesListeners
    ) {
        if (!isShowRecommendedTab(cacheOff)) {
            listeners.onShopPackagesSuccess(cacheOff)
        } else {
            requestRecommnededOffer(
                context,
                cacheOff,
                isPacakgesCacheTimeExpire,
                packagesLastCacheExpired,
                listeners
            )
        }
    }

    /**
     * Offline fallback for recommendations. Cached recommendations are merged into the packages
     * when any exist. Otherwise the listener gets the no-connectivity failure and then a success
     * with the packages alone.
     */
    private fun loadCachedDataRecommendedOffers(
        lastCacheData: CacheData<Any?>?,
        offerDataForOfferListing: OfferData?,
        listeners: OnShopPackagesListeners
    ) {
        if (lastCacheData?.data != null) {
            addingRecommendResponseInPackages(lastCacheData, offerDataForOfferListing, listeners)
        } else {
            listeners.onShopPackagesFailed(context.getString(R.string.error_msg_no_connectivity))
            listeners.onShopPackagesSuccess(offerDataForOfferListing)
        }
    }

    /**
     * Decides how recommended offers join the packages, using recommendations cached under
     * RECOMMENDED_OFFERS_KEY. Expired packages: merge cached recommendations if present and stop.
     * Online with fresh cached recommendations: merge them and make no request. Online otherwise:
     * possibly merge the stale copy, then request. Offline: hand off to
     * loadCachedDataRecommendedOffers.
     */
    private fun requestRecommnededOffer(
        context: Context,
        offerDataForOfferListing: OfferData?,
        isPacakgesCacheTimeExpire: Boolean,
        packagesLastCacheExpired: Boolean,
        listeners: OnShopPackagesListeners
    ) {
        val lastCacheData: CacheData<Any?>? = NetworkCacheManager.getCacheData(
            context,
            RecommendedOffersResponse::class.java,
            RECOMMENDED_OFFERS_KEY,
            CacheUtils.CacheTime.CACHE_TIME_RECOMMENDED_OFFERS,
            0L
        )

        // With expired packages and no cached recommendations, nothing is delivered here. The
        // listener hears from the package fetch that requestShopPackagesData starts right after
        // this call.
        if (isPacakgesCacheTimeExpire) {
            if (lastCacheData?.data != null) {
                addingRecommendResponseInPackages(lastCacheData, offerDataForOfferListing, listeners)
            }
            return
        }

        if (AppUtils.isNetworkAvailable(context)) {
            if (lastCacheData != null && lastCacheData.isValidTime && lastCacheData.data != null) {
                addingRecommendResponseInPackages(lastCacheData, offerDataForOfferListing, listeners)
            } else {
                // The flag becomes true only when packagesLastCacheExpired is false and no cached
                // recommendations exist. Example: packagesLastCacheExpired false and lastCacheData
                // null give flag true, no merge and a request. An empty reply then produces a
                // failure callback instead of a success. With packagesLastCacheExpired true, stale
                // recommendations are not merged again and the flag stays false.
                var rcCalledFirstTimeWithLastCacheNull = false
                if (!packagesLastCacheExpired) {
                    if (lastCacheData?.data == null) {
                        rcCalledFirstTimeWithLastCacheNull = true
                    } else {
                        addingRecommendResponseInPackages(lastCacheData, offerDataForOfferListing, listeners)
                    }
                }
                requestApiCallRecommnededOffer(
                    offerDataForOfferListing, rcCalledFirstTimeWithLastCacheNull, listeners
                )
            }
        } else {
            loadCachedDataRecommendedOffers(lastCacheData, offerDataForOfferListing, listeners)
        }
    }

    /**
     * Requests eligible offers from the endpoint that ApiHelper.resolveEndpoint picks from the two
     * paths, then routes the reply. A failed check sends the generic network error. A code
     * accepted by AppUtils.isSpecialCode goes to loadApiSuccessDataShopPkgData. Other codes send
     * failure messages and analytics. Transport and HTTP errors go to
     * onApiLoadFailedShopPackagesData. isValidTimeNew is true only when a still-valid cache had no
     * tabs, because a valid cache with tabs returns earlier. The Disposable from subscribe is not
     * kept, which is what the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCallShopPackagesData(
        cacheOff: OfferData?,
        listeners: OnShopPackagesListeners,
        isValidTimeNew: Boolean,
        cacheKey: String
    ) {
        // createOffersRequest signs the request with this timestamp, and verifyResponseSignature
        // later checks the reply against the same value.
        val timestamp = System.currentTimeMillis().toString()
        val endpoint = ApiHelper.resolveEndpoint(
            "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic", "offers_service/get/dynamicEligibleOffers"
        )
        val requestOffers = createOffersRequest(timestamp)
        
        // Listener callbacks fire from the subscribe lambdas after this method has returned, on
        // whatever thread ShopPackagesDataIoSchedulersTransformer leaves them.
        ApiClient.getNewApiClientInstance().serverAPI.getEligibleOffers(endpoint, requestOffers)
            .compose(ShopPackagesDataIoSchedulersTransformer())
            .subscribe({ response: ResponseBody ->
                val stringResponse = response.string()
                var offersList: DataMainOffer? = null
                try {
                    // A reply that fails to parse leaves offersList null instead of throwing, so
                    // the checks below see null codes and messages.
                    offersList = JsonMapper.GsonBuilderHelper().build()
                        .adapter(DataMainOffer::class.java)
                        .fromJson(stringResponse)!!
                } catch (e: Exception) {
                    offersList = null
                }
                // One result code and one message are derived from the two pairs of fields the
                // reply may carry. They are used for analytics and for failure reporting.
                val finalResultCode: String = AppUtils.firstNonEmpty(offersList?.resultCode, offersList?.responseCode)
                val finalErrorMsg: String = AppUtils.firstValidOf(offersList?.msg, offersList?.responseDesc)
                
                // False means one of three things: the body was not valid JSON, it carried a code
                // that ApiSpecialCases handles itself, or it failed the signature check. In each
                // case only the generic network error reaches the listener.
                if (!msaResponseHashMatchShopPkgData(offersList, stringResponse, finalResultCode, finalErrorMsg, timestamp)) {
                    listeners.onShopPackagesFailed(context.getString(R.string.error_msg_network))
                } else {
                    if (AppUtils.isSpecialCode(offersList?.resultCode, offersList?.responseCode)) {
                        loadApiSuccessDataShopPkgData(
                            offersList, cacheOff, finalResultCode, listeners, isValidTimeNew, cacheKey
                        )
                    } else {
                        // When the cached packages hold no data, the listener first receives the
                        // high-priority marker string and then the server message. With cached
                        // data it receives only the message. A transport failure sends the
                        // low-priority marker instead.
                        if (cacheOff?.data == null) {
                            listeners.onShopPackagesFailed(AppConstants.PriorityLevels.highPriority.toString())
                        }
                        listeners.onShopPackagesFailed(AppUtils.firstValidOf(offersList?.msg, offersList?.responseDesc))
                        AnalyticsLogger.logRequestEvent(
                            finalResultCode, 
                            AnalyticsParams.getSessionMsisdn(),
                            finalErrorMsg, 
                            AppConfig.getPlatform(),
                            AnalyticsParams.getPackageType(),
                            "offers_service/get/dynamicEligibleOffers", 
                            "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic", 
                            ""
                        )
                    }
                }
            }) { error: Throwable ->
                onApiLoadFailedShopPackagesData(error, cacheOff, listeners)
            }
    }

    /**
     * Returns true only for a JSON body that does not carry a special-case code and whose
     * signature verifies. On that path it also parses the inner dataString into OfferData and
     * stores it in offersList.data. The special-case and signature failures clear offersList.data
     * before returning false.
     */
    private fun msaResponseHashMatchShopPkgData(
        offersList: DataMainOffer?,
        encryptedResponse: String,
        finalResultCode: String,
        finalErrorMsg: String,
        timestamp: String
    ): Boolean {
        if (!AppUtils.isValidDataJson(encryptedResponse)) {
            return false
        }
        // Special result codes are handed to ApiSpecialCases.generalAPiUseCase with the best
        // available message and logged. They count as a failure here, so the caller shows only the
        // generic network error.
        if (ApiSpecialCases.isResultCodeMatch(offersList?.resultCode, offersList?.responseCode)) {
            ApiSpecialCases.generalAPiUseCase(
                context, offersList?.resultCode, offersList?.responseCode,
                AppUtils.firstValidOf(offersList?.msg, offersList?.responseDesc)
            )
            AnalyticsLogger.logRequestEvent(
                finalResultCode, AnalyticsParams.getSessionMsisdn(),
                finalErrorMsg, AppConfig.getPlatform(),
                AnalyticsParams.getPackageType(), "offers_service/get/dynamicEligibleOffers",
                "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic", ""
            )
            offersList?.data = null
            return false
        }
        
        // A mismatch is passed to MsaAPIsResponseHandler and logged under the fixed code "444",
        // with MSA_HASH_NOT_MATCHED as its message.
        if (!AppUtils.verifyResponseSignature(encryptedResponse, timestamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "444", AnalyticsParams.getSessionMsisdn(),
                ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getPlatform(),
                AnalyticsParams.getPackageType(), "offers_service/get/dynamicEligibleOffers",
                "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic", ""
            )
            offersList?.data = null
            return false
        } else {
            if (offersList != null) {
                var offerData: OfferData? = null
                val dataString = offersList.dataString
                if (dataString != null) {
                    // If dataString fails to parse, offerData stays null and the method still
                    // returns true, so the caller goes on with null packages.
                    try {
                        offerData = JsonMapper
                            .GsonBuilderHelper()
                            .build()
                            .adapter(OfferData::class.java)
                            .fromJson(dataString)!!
                    } catch (e: Exception) {
                    }
                }
                offersList.data = offerData
            }
            return true
        }
    }

    /**
     * Handles an accepted packages reply. It caches a copy when the reply qualifies, passes the
     * packages on through the recommended step or straight to the listener, and logs success
     * analytics last.
     */
    private fun loadApiSuccessDataShopPkgData(
        offersList: DataMainOffer?,
        cacheOff: OfferData?,
        finalResultCode: String,
        listeners: OnShopPackagesListeners,
        isValidTimeNew: Boolean,
        cacheKey: String
    ) {
        // The cache receives the copy. Recommendations attached later to offersList.data therefore
        // change the delivered object, not the one that was saved.
        val cpy = offersList?.data?.copy()
        try {
            var canBeSaved = false
            val tabList = cpy?.tabList
            // The reply is cached only when it has more than two tabs and at least one tab has
            // offers. Example: 3 tabs where only the second has 5 offers is saved. 2 tabs that are
            // both full is not saved, so the previous cache entry is kept.
            if (tabList != null && tabList.size > 2) {
                for (tabItem in tabList.indices) {
                    if (tabList[tabItem]?.offersList != null &&
                        tabList[tabItem]?.offersList?.isNotEmpty() == true
                    ) {
                        canBeSaved = true
                    }
                }
            }
            if (canBeSaved) {
                if (!cpy?.tabList.isNullOrEmpty()) {
                    NetworkCacheManager.setCacheData(
                        context, cpy, OfferData::class.java, cacheKey
                    )
                }
                // TileManager.resetCache runs only when the reply qualified for saving. An
                // exception while saving skips it and is only logged, and delivery below still
                // happens.
                TileManager.resetCache(context)
            }
        } catch (e: Exception) {
            AppLogger.log("Exception", e.message ?: "")
        }
        
        // True when cached packages existed but were not valid. Example: cacheOff present and
        // isValidTimeNew false give true. requestRecommnededOffer then neither re-merges cached
        // recommendations nor sets its first-time flag.
        val rCCalledOnlyFirstTimeWithLastCacheObj = (cacheOff != null && !isValidTimeNew)
        // isShowRecommendedTab runs here on the fresh data, so the ShopViewModel tab fields follow
        // the new reply. Passing false for isPacakgesCacheTimeExpire lets recommendations be
        // requested.
        if (isShowRecommendedTab(offersList?.data)) {
            requestRecommnededOffer(context, offersList?.data!!, false, rCCalledOnlyFirstTimeWithLastCacheObj, listeners)
        } else {
            listeners.onShopPackagesSuccess(offersList?.data)
        }
        
        // Success analytics put the user type in the message slot and run even when the cache
        // write failed.
        AnalyticsLogger.logRequestEvent(
            finalResultCode, AnalyticsParams.getMsisdn(),
            AnalyticsParams.getUserType(), AppConfig.getPlatform(),
            AnalyticsParams.getPackageType(), "offers_service/get/dynamicEligibleOffers",
            "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic", ""
        )
    }

    /**
     * The tab is shown only when recommendedSectionInnerFlag is "1", ignoring case, and the user
     * is not postpaid. This check also writes tab visibility and titles into
     * ShopViewModel, so calling it has side effects.
     */
    private fun isShowRecommendedTab(offerData: OfferData?): Boolean {
        if (offerData != null && AppUtils.isNotEmptyString(offerData.recommendedSectionInnerFlag)) {
            val isRecommendedSectionFlagVisible = offerData.recommendedSectionInnerFlag.equals(
                "1", ignoreCase = true
            )
            if (isRecommendedSectionFlagVisible &&
                !offerData.recommendedSectionInnerFlag.equals("null", ignoreCase = true) &&
                !DataManager.getInstance().isPostpaid()
            ) {
                ShopViewModel.isRecommendedTabVisible = true
                if (AppUtils.isNotEmptyString(offerData.recommendedTapTitleEN)) {
                    ShopViewModel.recommendedTapTitleEN = offerData.recommendedTapTitleEN!!
                }
                if (AppUtils.isNotEmptyString(offerData.recommendedTapTitleUR)) {
                    ShopViewModel.recommendedTapTitleUR = offerData.recommendedTapTitleUR!!
                }
                return true
            }
        }
        // Any failed condition clears both titles and hides the tab, so values left by an earlier
        // call do not carry over.
        ShopViewModel.recommendedTapTitleUR = ""
        ShopViewModel.recommendedTapTitleEN = ""
        ShopViewModel.isRecommendedTabVisible = false
        return false
    }

    /**
     * Handles a failed packages request. Without cached packages, the listener first gets the
     * low-priority marker string. Then the error is split three ways. HTTP 417: read the error
     * body as DataMainOffer and show its responseDesc. Other HTTP codes: network message with the
     * code appended. Anything else: network message, logged as "404". An exception while handling
     * falls back to the network message.
     */
    private fun onApiLoadFailedShopPackagesData(
        error: Throwable,
        cacheOff: OfferData?,
        listeners: OnShopPackagesListeners
    ) {
        if (cacheOff == null) {
            listeners.onShopPackagesFailed(AppConstants.PriorityLevels.lowPriority.toString())
        }
        try {
            if (error is HttpException && error.code() == 417) {
                // The Type from the closure class tells Gson what to build. The message is sent
                // only when responseDesc is non-empty, but analytics logs the 417 either way.
                val type = ShopPackagesRemoteDataSourceOnApiLoadFailedShopPackagesDataTypeClosure().type
                val errorResponse: DataMainOffer? = Gson().fromJson(error.response()?.errorBody()?.charStream(), type)
                if (AppUtils.isNotEmptyString(errorResponse?.responseDesc)) {
                    listeners.onShopPackagesFailed(errorResponse?.responseDesc)
                }
                val code = error.code().toString()
                AnalyticsLogger.logRequestEvent(
                    code, AnalyticsParams.getSessionMsisdn(), errorResponse?.responseDesc,
                    AppConfig.getPlatform(), AnalyticsParams.getPackageType(),
                    "offers_service/get/dynamicEligibleOffers", "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic", ""
                )
            } else if (error is HttpException) {
                // Example: a 503 yields the network message followed by error_code_foramt
                // formatted with 503.
                listeners.onShopPackagesFailed(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()))
                val code = error.code().toString()
                AnalyticsLogger.logRequestEvent(
                    code, AnalyticsParams.getSessionMsisdn(), error.message.toString(),
                    AppConfig.getPlatform(), AnalyticsParams.getPackageType(),
                    "offers_service/get/dynamicEligibleOffers", "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic", ""
                )
            } else {
                listeners.onShopPackagesFailed(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "404", AnalyticsParams.getSessionMsisdn(),
                    error.message.toString(), AppConfig.getPlatform(),
                    AnalyticsParams.getPackageType(), "offers_service/get/dynamicEligibleOffers",
                    "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic", ""
                )
            }
        } catch (e: Exception) {
            listeners.onShopPackagesFailed(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "404", AnalyticsParams.getSessionMsisdn(),
                context.getString(R.string.error_msg_network), AppConfig.getPlatform(),
                AnalyticsParams.getPackageType(), "offers_service/get/dynamicEligibleOffers",
                "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic", ""
            )
        }
    }

    /**
     * Requests recommended offers, following the packages pattern: signed body, verification, then
     * success handling. Verification failure sends only the network message. A code that
     * isSpecialCode rejects delivers the packages without recommendations. Transport errors go to
     * onApiLoadFailedRecommnededOffer.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCallRecommnededOffer(
        offerDataForOfferListing: OfferData?,
        rCCalledOnlyFirstTimeWithLastCacheObj: Boolean,
        listeners: OnShopPackagesListeners
    ) {
        val timestamp = System.currentTimeMillis().toString()
        val endpoint = ApiHelper.resolveEndpoint(
            "jazzecare/1.0.0/getrecomendedoffers", "offers_service/get/recommendedOffers"
        )
        val resquest = createRecommendedOffersResquest(timestamp)
        
        ApiClient.getNewApiClientInstance().serverAPI.getRecommendedOfferList(endpoint, resquest)
            .compose(RecommendedOfferIoSchedulersTransformer())
            .subscribe(
                { response: ResponseBody ->
                    val stringResponse = response.string()
                    var responseRecommendedOffers: RecommendedOffersResponse? = null
                    try {
                        responseRecommendedOffers =
                            JsonMapper.GsonBuilderHelper().build()
                                .adapter(RecommendedOffersResponse::class.java)
                                .fromJson(stringResponse)!!
                    } catch (e: Exception) {
                        responseRecommendedOffers = null
                    }
                    val finalResultCode: String = AppUtils.firstNonEmpty(responseRecommendedOffers?.resultCode, responseRecommendedOffers?.responseCode)
                    val finalErrorMsg: String = AppUtils.firstValidOf(responseRecommendedOffers?.msg, responseRecommendedOffers?.responseDesc)
                    
                    // The arguments go in message-then-code order to match this variant's
                    // signature, which orders them differently from
                    // msaResponseHashMatchShopPkgData.
                    if (!msaResponseHashMatch(responseRecommendedOffers, stringResponse, finalErrorMsg, finalResultCode, timestamp)) {
                        listeners.onShopPackagesFailed(context.getString(R.string.error_msg_network))
                    } else {
                        if (responseRecommendedOffers != null && AppUtils.isSpecialCode(
                                responseRecommendedOffers.resultCode, responseRecommendedOffers.responseCode
                            )
                        ) {
                            loadApiSuccessDataRecommnededOffer(
                                responseRecommendedOffers, offerDataForOfferListing, rCCalledOnlyFirstTimeWithLastCacheObj, finalResultCode, listeners
                            )
                        } else {
                            // The packages are still delivered, and the rejected code goes only to
                            // analytics.
                            listeners.onShopPackagesSuccess(offerDataForOfferListing)
                            AnalyticsLogger.logRequestEvent(
                                finalResultCode, AnalyticsParams.getSessionMsisdn(), finalErrorMsg,
                                AppConfig.getPlatform(), AnalyticsParams.getAppVersion(),
                                "offers_service/get/recommendedOffers", "jazzecare/1.0.0/getrecomendedoffers", ""
                            )
                        }
                    }
                }
            ) { error: Throwable ->
                onApiLoadFailedRecommnededOffer(offerDataForOfferListing, error, listeners)
            }
    }

    /**
     * Same check as the packages variant, for RecommendedOffersResponse. Invalid JSON, a
     * special-case code or a bad signature returns false. Otherwise dataString is parsed into
     * RecommendedList and stored in data; a parse failure leaves data null but still returns true.
     * The special-case branch here also requires a non-null response.
     */
    private fun msaResponseHashMatch(
        responseRecommendedOffers: RecommendedOffersResponse?,
        encryptedResponse: String,
        finalErrorMsg: String,
        finalResultCode: String,
        timestamp: String
    ): Boolean {
        if (!AppUtils.isValidDataJson(encryptedResponse)) {
            return false
        }
        if (responseRecommendedOffers != null &&
            ApiSpecialCases.isResultCodeMatch(responseRecommendedOffers.resultCode, responseRecommendedOffers.responseCode)
        ) {
            ApiSpecialCases.generalAPiUseCase(
                context, responseRecommendedOffers.resultCode, responseRecommendedOffers.responseCode,
                AppUtils.firstValidOf(responseRecommendedOffers.msg, responseRecommendedOffers.responseDesc)
            )
            AnalyticsLogger.logRequestEvent(
                finalResultCode, AnalyticsParams.getSessionMsisdn(),
                finalErrorMsg, AppConfig.getPlatform(),
                AnalyticsParams.getAppVersion(), "offers_service/get/recommendedOffers",
                "jazzecare/1.0.0/getrecomendedoffers", ""
            )
            responseRecommendedOffers.data = null
            return false
        }
        
        if (!AppUtils.verifyResponseSignature(encryptedResponse, timestamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "444", AnalyticsParams.getSessionMsisdn(),
                ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getPlatform(),
                AnalyticsParams.getAppVersion(), "offers_service/get/recommendedOffers",
                "jazzecare/1.0.0/getrecomendedoffers", ""
            )
            responseRecommendedOffers?.data = null
            return false
        } else {
            if (responseRecommendedOffers != null) {
                var recommendedlist: RecommendedList? = null
                val dataString = responseRecommendedOffers.dataString
                if (dataString != null) {
                    try {
                        recommendedlist = JsonMapper
                            .GsonBuilderHelper()
                            .build()
                            .adapter(RecommendedList::class.java)
                            .fromJson(dataString)!!
                    } catch (e: Exception) {
                    }
                }
                responseRecommendedOffers.data = recommendedlist
            }
            return true
        }
    }

    /**
     * Merges fresh recommendations into the packages and delivers them. A missing or empty list
     * hides the tab by clearing the ShopViewModel fields, then delivers the packages. If
     * rCCalledOnlyFirstTimeWithLastCacheObj is true, it sends an empty failure message instead. A
     * non-empty list is also cached under RECOMMENDED_OFFERS_KEY for later reuse.
     */
    private fun loadApiSuccessDataRecommnededOffer(
        response: RecommendedOffersResponse,
        offerDataForOfferListing: OfferData?,
        rCCalledOnlyFirstTimeWithLastCacheObj: Boolean,
        finalResultCode: String,
        listeners: OnShopPackagesListeners
    ) {
        val recomendedOffers = response.data?.recomendedOffers
        if (recomendedOffers == null || response.data?.recomendedOffers!!.size <= 0) {
            ShopViewModel.recommendedTapTitleUR = ""
            ShopViewModel.recommendedTapTitleEN = ""
            ShopViewModel.isRecommendedTabVisible = false
            if (!rCCalledOnlyFirstTimeWithLastCacheObj) {
                listeners.onShopPackagesSuccess(offerDataForOfferListing)
            } else {
                listeners.onShopPackagesFailed("")
            }
        } else {
            val count = response.data?.recomendedOffers!!.size
            for (element in 0 until count) {
                // Offers whose isHideRecommnededFavourite is already set, to either value, are
                // forced to true. Offers where it is null keep null.
                if (response.data?.recomendedOffers?.get(element)?.isHideRecommnededFavourite != null) {
                    response.data?.recomendedOffers?.get(element)?.isHideRecommnededFavourite = true
                }
            }
            ShopViewModel.isRecommendedDataLoaded = true
            // toMutableList makes a new list, which is attached to the passed-in packages object;
            // that object is changed in place before delivery.
            offerDataForOfferListing?.recommenedOfferList = response.data?.recomendedOffers?.toMutableList()
            listeners.onShopPackagesSuccess(offerDataForOfferListing)
        }
        
        try {
            if (response.data?.recomendedOffers != null &&
                response.data?.recomendedOffers?.size!! > 0
            ) {
                // The whole response is cached, not just the list, under a key used as it stands.
                // A write failure is only logged, and it happens after delivery.
                NetworkCacheManager.setCacheData(
                    context,
                    response,
                    RecommendedOffersResponse::class.java,
                    RECOMMENDED_OFFERS_KEY
                )
            }
        } catch (e: Exception) {
            AppLogger.log("Exception", e.message ?: "")
        }
        
        AnalyticsLogger.logRequestEvent(
            finalResultCode, AnalyticsParams.getMsisdn(),
            AnalyticsParams.getUserType(), AppConfig.getPlatform(),
            AnalyticsParams.getAppVersion(), "offers_service/get/recommendedOffers",
            "jazzecare/1.0.0/getrecomendedoffers", ""
        )
    }

    /**
     * Builds the packages request from the user's network, type, package info and eCare name, each
     * defaulting to an empty string. In signed mode those four fields are nulled and the headers
     * and timestamp are set. The body is then serialized and signed, and a fresh OffersRequest
     * carrying only requestConfig and requestString replaces it. Both the string and the signature
     * are computed over the body with those fields null.
     */
    private fun createOffersRequest(timeStamp: String): OffersRequest {
        val userNetwork = DataManager.getInstance().getUserData()?.network ?: ""
        val userType = DataManager.getInstance().getUserData()?.type ?: ""
        val packageInfo = DataManager.getInstance().getUserData()?.packageInfo ?: ""
        val ecareName = DataManager.getInstance().getUserData()?.ecareName ?: ""
        var requestBody = OffersRequest(userNetwork, userType, packageInfo, ecareName)
        
        if (AppUtils.isSignedRequestEnabled()) {
            requestBody.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            requestBody.ecareName = null
            requestBody.packageInfo = null
            requestBody.type = null
            requestBody.network = null
            requestBody.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(requestBody)
            val requestConfig = AppUtils.signPayload(requestBody, requestBody.timeStamp.toString())
            requestBody = OffersRequest()
            requestBody.requestConfig = requestConfig
            requestBody.requestString = requestString
        }
        return requestBody
    }

    /**
     * Same pattern for recommendations, using the prepaid balance, user type and network, each
     * defaulting to an empty string. Signed mode nulls only network and type, so the balance stays
     * in the body that is serialized and signed.
     */
    private fun createRecommendedOffersResquest(timeStamp: String): RecommendedOffersResquest {
        val userBalance = DataManager.getInstance().getUserBalance()
        val balance = userBalance?.prepaidBalance?.balance ?: ""
        
        val type = DataManager.getInstance().getUserData()?.type ?: ""
        val network = DataManager.getInstance().getUserData()?.network ?: ""
        
        var requestBody = RecommendedOffersResquest(balance, type, network)
        
        if (AppUtils.isSignedRequestEnabled()) {
            requestBody.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            requestBody.network = null
            requestBody.type = null
            requestBody.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(requestBody)
            val requestConfig = AppUtils.signPayload(requestBody, requestBody.timeStamp.toString())
            requestBody = RecommendedOffersResquest()
            requestBody.requestConfig = requestConfig
            requestBody.requestString = requestString
        }
        return requestBody
    }

    /**
     * Unlike the packages failure handler, this one always delivers the packages first, so a
     * recommendation failure never withholds them. The failure message that follows uses the same
     * split: 417, other HTTP codes, other errors.
     */
    private fun onApiLoadFailedRecommnededOffer(
        offerDataForOfferListing: OfferData?,
        error: Throwable,
        listeners: OnShopPackagesListeners
    ) {
        listeners.onShopPackagesSuccess(offerDataForOfferListing)
        try {
            if (error is HttpException && error.code() == 417) {
                val type = ShopPackagesRemoteDataSourceOnApiLoadFailedRecommnededOfferTypeClosure().type
                val errorResponse: RecommendedOffersResponse? = Gson().fromJson(error.response()?.errorBody()?.charStream(), type)
                if (AppUtils.isNotEmptyString(errorResponse?.responseDesc)) {
                    listeners.onShopPackagesFailed(errorResponse?.responseDesc)
                }
                val code = error.code().toString()
                AnalyticsLogger.logRequestEvent(
                    code, AnalyticsParams.getSessionMsisdn(), errorResponse?.responseDesc,
                    AppConfig.getPlatform(), AnalyticsParams.getAppVersion(),
                    "offers_service/get/recommendedOffers", "jazzecare/1.0.0/getrecomendedoffers", ""
                )
            } else if (error is HttpException) {
                listeners.onShopPackagesFailed(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()))
                val code = error.code().toString()
                AnalyticsLogger.logRequestEvent(
                    code, AnalyticsParams.getSessionMsisdn(), error.message.toString(),
                    AppConfig.getPlatform(), AnalyticsParams.getAppVersion(),
                    "offers_service/get/recommendedOffers", "jazzecare/1.0.0/getrecomendedoffers", ""
                )
            } else {
                listeners.onShopPackagesFailed(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "404", AnalyticsParams.getSessionMsisdn(),
                    error.message.toString(), AppConfig.getPlatform(), AnalyticsParams.getAppVersion(),
                    "offers_service/get/recommendedOffers", "jazzecare/1.0.0/getrecomendedoffers", ""
                )
            }
        } catch (e: Exception) {
            listeners.onShopPackagesFailed(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "404", AnalyticsParams.getSessionMsisdn(),
                context.getString(R.string.error_msg_network), AppConfig.getPlatform(),
                AnalyticsParams.getAppVersion(), "offers_service/get/recommendedOffers",
                "jazzecare/1.0.0/getrecomendedoffers", ""
            )
        }
    }

    /**
     * Merges cached recommendations into the packages. A missing or empty list delivers the
     * packages unchanged. Otherwise each offer with a non-null isHideRecommnededFavourite is set
     * to true, isRecommendedDataLoaded is set, and a new copy of the list is attached before
     * delivery. The ShopViewModel tab fields are not cleared here when the list is empty.
     */
    private fun addingRecommendResponseInPackages(
        lastCacheData: CacheData<Any?>,
        offerDataForOfferListing: OfferData?,
        listeners: OnShopPackagesListeners
    ) {
        // The entry is cast back to RecommendedOffersResponse, the type that
        // loadApiSuccessDataRecommnededOffer writes under RECOMMENDED_OFFERS_KEY.
        val response = lastCacheData.data as RecommendedOffersResponse?
        val recomendedOffersList = response?.data?.recomendedOffers
        
        if (recomendedOffersList == null || recomendedOffersList.size <= 0) {
            listeners.onShopPackagesSuccess(offerDataForOfferListing)
        } else {
            try {
                for (element in recomendedOffersList.indices) {
                    if (recomendedOffersList[element]?.isHideRecommnededFavourite != null) {
                        recomendedOffersList[element]?.isHideRecommnededFavourite = true
                    }
                }
            } catch (e: Exception) {
                AppLogger.log("Exception", e.message ?: "")
            }
            ShopViewModel.isRecommendedDataLoaded = true
            offerDataForOfferListing?.recommenedOfferList = response.data?.recomendedOffers?.toMutableList()
            listeners.onShopPackagesSuccess(offerDataForOfferListing)
        }
    }

    /**
     * KEY_OFFERS goes through buildCacheKey before use, while RECOMMENDED_OFFERS_KEY is used as it
     * stands for both reads and writes.
     */
    private companion object {
        const val KEY_OFFERS = "key_offers"
        const val RECOMMENDED_OFFERS_KEY = "key_recommended_offers"
    }
}
