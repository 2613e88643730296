/*
 * Serves the My World widget feed to a listener, choosing between a cached response, a hardcoded
 * stub and a network request. requestToMyWorldApi reads the cache through NetworkCacheManager,
 * then tests connectivity, cache validity, safe mode and peak time in that order, and the first
 * match decides the source. On the network path, requestApiCall first gives the listener any
 * cached response, then starts MyWorldApis.requestMyWorldData with a closure that holds this
 * source, the cache key, the listener and the cached response. The private helpers compare a
 * cached response with a fresh one and edit the cached widget list in place. Widget types to add,
 * remove or refetch are gathered as comma-joined strings in a CacheMyWorldItem.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myworld.response.CacheMyWorldItem
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetsMainResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.stubApiMyWorld
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import json.JsonMapper
import app.util.AppLogger
import app.util.AppUtils.isNetworkAvailable
import app.util.AppUtils.isNotEmptyString
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.buildCarouselCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime
import javax.inject.Inject

/**
 * Every cache read, preference write, string lookup and network call in this class goes through
 * the injected context.
 */
class MyDayRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * isRefreshClick does not skip any cache branch; it only matters once the network branch is
     * reached, where it clears the widget refresh times. Example: online with a cached response
     * still inside its cache time, the cached data is returned even when the user pressed refresh.
     */
    fun requestToMyWorldApi(
        isRefreshClick: Boolean = false,
        listener: MyWorldApis.OnMyWorldDataListener
    ) {
        // The same key is later handed to the request closure, so the response handling works
        // against the entry read here.
        val cacheKey = buildCarouselCacheKey(context, "key_my_world", "All")
        // subKeyData carries the safe-mode settings used below, and cacheTime falls back to
        // CACHE_TIME_MY_WORLD for this endpoint.
        val (subKeyData, cacheTime) = resolveApiCacheTime("myworld/getMyWorld", CacheUtils.CacheTime.CACHE_TIME_MY_WORLD)
        // cacheData is null when nothing is stored; isValidTime on it is what the second branch
        // tests.
        val cacheData = NetworkCacheManager.getCacheData(
            context,
            MyWorldDataResponse::class.java,
            cacheKey,
            cacheTime,
            0L
        )
        // requestStatus only feeds the debug log at the end.
        var requestStatus = ""
        //Serve Data from cache when network is not available
        if (!isNetworkAvailable(context)) {
            // Offline, the cached response is returned whatever its age; without one the listener
            // gets the no-connectivity failure.
            if (cacheData?.data != null) {
                listener.onMyWorldDataListenerSuccess(cacheData.data as MyWorldDataResponse)
                requestStatus = "noInternet serve from cache"
            } else {
                context.getString(R.string.error_msg_no_connectivity)
                listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_no_connectivity),)
            }
        }
        //Serve Data from cache when cache is valid
        else if (cacheData?.data != null && cacheData.isValidTime) {
            listener.onMyWorldDataListenerSuccess(cacheData.data as MyWorldDataResponse)
            requestStatus = "cacheValidTime True serve from cache"
        }
        //Serve Data from cache when safe mode is on
        else if (subKeyData?.safeMode == "1" && cacheData?.data != null) {
            listener.onMyWorldDataListenerSuccess(cacheData.data as MyWorldDataResponse)
            requestStatus = "SafeMode On serve from cache"
        }
        //Serve hardcoded stub data when safe mode is on and nothing is cached
        else if(subKeyData?.safeMode == "1" &&  cacheData?.data == null ){
            // True only when the safe-mode config lists this string, compared ignoring case; a
            // missing config or list gives false.
            val noHardCodedVersions = subKeyData?.noHardCodedVersions?.contains("3.3.4.2",true) ?: false
            // When the flag is set the stub source is not read at all.
            val stubKey = if(noHardCodedVersions) "" else stubApiMyWorld()
            var stubLocalMyWorld : WidgetsMainResponse? = null
            // Any parse exception is swallowed, so stubLocalMyWorld stays null.
            try {
                stubLocalMyWorld = JsonMapper.GsonBuilderHelper().build().forClass(WidgetsMainResponse::class.java).parse(stubKey)
            }catch (e: Exception){}

            AppLogger.debug(
                "safeMode", "stubKey stubLocalMyWorld noHardCodedVersions($subKeyData) " +
                        "$noHardCodedVersions stub value from LOCAL => $stubLocalMyWorld"
            )
            // This branch always reports success, wrapping the stub even when it is null.
            listener.onMyWorldDataListenerSuccess(MyWorldDataResponse(data = stubLocalMyWorld))
            requestStatus = "SafeMode On serve from remoteConfig"
        }
        //Serve Data from cache when peak time is valid
        else if (isValidTpsSession("myworld/getMyWorld") && cacheData?.data != null) {
            listener.onMyWorldDataListenerSuccess(cacheData.data as MyWorldDataResponse)
            requestStatus = "PeakTime serve from cache"
        }
        //Call the API, handing over the cached data if there is any
        else {
            // The cached response is both delivered at once by requestApiCall and stored in the
            // request closure.
            if (cacheData != null && cacheData.data != null) {
                requestApiCall(
                    cacheData.data as MyWorldDataResponse,
                    listener,
                    isRefreshClick,
                    cacheKey
                )
            } else {
                requestApiCall(null, listener, isRefreshClick, cacheKey)
            }
            requestStatus = "Api Call 💃"
        }
        AppLogger.debug(
            "safeMode",
            "\u2705 endpoint \u27A1  \uFE0F myworld/getMyWorld  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 $requestStatus \u2705"
        )
    }

    /**
     * Gives the listener the cached response before the network reply arrives. On a refresh click
     * it also overwrites the stored request times for the weather, audio, forex and gold widgets.
     */
    private fun loadCacheDataAndPerformRefresh(
        cacheData: MyWorldDataResponse?,
        listener: MyWorldApis.OnMyWorldDataListener,
        isRefreshClick: Boolean
    ) {
        // Checks the inner data, so a cached response whose data is null is not delivered.
        if (cacheData?.data != null) {
            listener.onMyWorldDataListenerSuccess(cacheData)
        }
        if (isRefreshClick) {
            PrefUtils.putString(context, PrefUtils.PrefKeys.myworldWeatherApiTime, "")
            PrefUtils.putString(context, PrefUtils.PrefKeys.myworldAudioApiTime, "")
            PrefUtils.putString(context, PrefUtils.PrefKeys.myworldForexApiTime, "")
            PrefUtils.putString(context, PrefUtils.PrefKeys.myworldGoldApiTime, "")
        }
    }


    /**
     * The order matters: the cached data and the time reset happen before the request starts, so
     * the listener sees the cache first.
     */
    private fun requestApiCall(
        cacheData: MyWorldDataResponse?,
        listener: MyWorldApis.OnMyWorldDataListener,
        isRefreshClick: Boolean,
        cacheKey: String
    ) {
        loadCacheDataAndPerformRefresh(cacheData, listener, isRefreshClick)
        // isRefreshClick, this source, the key, the listener and the cached response all travel
        // with the closure, since the reply arrives outside this call.
        MyWorldApis.requestMyWorldData(
            context,
            listener = MyDayRemoteDataSourceRequestApiCallClosure(
                isRefreshClick,
                this,
                cacheKey,
                listener,
                cacheData
            )
        )

    }

    /**
     * Walks the cached widget list by index and, for each entry with a non-empty type, lets
     * updateMyWorldWidgetList swap in the fresh widget of the same type. cacheData.data must be a
     * MyWorldDataResponse with a non-null list, or the cast or the !! throws.
     */
    private fun filterNewItemsFromList(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?
    ) {
        val listSize = (cacheData?.data as MyWorldDataResponse).data?.widgetMainResponseList?.size!!
        for (i in 0 until listSize) {
            val widgetType = (cacheData.data as MyWorldDataResponse).data?.widgetMainResponseList?.get(i)?.widgetTypeFormated
            if (isNotEmptyString(widgetType)){
                updateMyWorldWidgetList(result, cacheData, i)
            }
        }
    }

    /**
     * For the cached slot mainList, scans every fresh widget; each one whose type equals the
     * cached type is flagged isItemAddedinList and written into that slot. Example: cache
     * [weather, audio], fresh [audio, market], mainList 1: fresh audio is flagged and replaces
     * cache[1], while market stays unflagged for addRemainingItemsToCache. If two fresh widgets
     * share a type, the later one ends up in the slot.
     */
    private fun updateMyWorldWidgetList(
        result: MyWorldDataResponse?,
        cacheData: CacheData<Any>?,
        mainList: Int
    ) {
        result?.data?.widgetMainResponseList?.let { resultDataList ->
            if (resultDataList.size > 0) {
                for (i in 0 until resultDataList.size) {
                    val isNotEmptyWidgetType = isNotEmptyString(result.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated)
                    if (isNotEmptyWidgetType){
                        // The comparison is case-sensitive. The caller has already checked that
                        // the cached type at mainList is non-empty, so the !! relies on that.
                        val doesContainWidgetType = (cacheData?.data as MyWorldDataResponse).data?.widgetMainResponseList?.get(mainList)?.widgetTypeFormated?.equals(result.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated)!!
                        if (doesContainWidgetType) {
                            result.data?.widgetMainResponseList?.get(i)?.isItemAddedinList =
                                true
                            // The write needs the cached list to be an ArrayList. A cast or index
                            // exception is logged and the loop goes on, while the flag set just
                            // above stays true.
                            try {
                                ((cacheData.data as MyWorldDataResponse).data?.widgetMainResponseList as ArrayList<WidgetMainResponseList>).set(mainList, result.data?.widgetMainResponseList?.get(i)!!, )
                            }
                            catch (e: Exception) {
                                AppLogger.error("Exception", e.message ?: "")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Internal, so it can be called from outside this class within the module. Any cached data
     * counts as success; only without it does the error, which may be null, reach the listener.
     * Given the same cached response that requestApiCall already delivered, the listener receives
     * it a second time.
     */
    internal fun onApiFailure(
        cacheData: MyWorldDataResponse?,
        listener: MyWorldApis.OnMyWorldDataListener,
        error: String?
    ) {
        if (cacheData?.data != null) {
            listener.onMyWorldDataListenerSuccess(cacheData)
        } else {
            listener.onMyWorldDataListenerFailure(error)
        }
    }

    /**
     * Appends to the cached list every fresh widget whose flag is explicitly false; a null flag is
     * skipped. Run it after filterNewItemsFromList, so that matched widgets are already flagged
     * true and are not appended twice. New widgets go to the end in the fresh list's order.
     */
    private fun addRemainingItemsToCache(
        result: MyWorldDataResponse?,
        cacheData: CacheData<Any>?
    ) {
        result?.data?.widgetMainResponseList?.let {
            for (i in 0 until it.size) {
                if (result.data?.widgetMainResponseList?.get(i)?.isItemAddedinList != null &&
                    result.data?.widgetMainResponseList?.get(i)?.isItemAddedinList == false
                ) {
                    (((cacheData?.data as MyWorldDataResponse).data?.widgetMainResponseList) as ArrayList<WidgetMainResponseList>).add(
                        result.data?.widgetMainResponseList?.get(i)!!
                    )
                }
            }

        }
    }

    /**
     * Only id, headerValue and url go to MyWorldApis.getAudioStreamingURL. The audio index and the
     * resume flag are carried in the closure with the listener.
     */
    fun requestAudioStreamingThirdPartyURL(
        id: String?,
        headerValue: String?,
        url: String?,
        currentIndexForAudio: Int = 0,
        isResumeAudioScenario: Boolean = false,
        listener: MyWorldApis.AudioStreamingIndexListener
    ) {
        MyWorldApis.getAudioStreamingURL(
            context, id, headerValue, url,
            MyDayRemoteDataSourceRequestAudioStreamingThirdPartyURLClosure(
                currentIndexForAudio,
                listener,
                isResumeAudioScenario
            )
        )

    }

    /**
     * Despite the name, no time is compared here: the result is true only when the widget at
     * mainList has both savedCacheTime and cacheTimeToChecked. The comparison happens in
     * isWidgetCacheTimeExpire. A null list gives false, and an index past the end throws.
     */
    private fun isAnyWidgetExpire(
        data: MyWorldDataResponse?,
        mainList: Int
    ): Boolean {
        data?.data?.widgetMainResponseList?.get(mainList)?.let {
            return (data.data?.widgetMainResponseList?.get(mainList)?.savedCacheTime != null) && (data.data?.widgetMainResponseList?.get(mainList)?.cacheTimeToChecked != null)
        }
        return false
    }

    /**
     * The cached pending-add string is reset first, so names left over from an earlier call are
     * dropped unless getAddAndDeleteWidgetList lists them again.
     */
    private fun getNewUpcomingWidgetsIds(
        cacheData: CacheData<Any>?,
        getAddAndDeleteWidgetList: CacheMyWorldItem?
    ) {
        (cacheData?.data as MyWorldDataResponse).data?.itemToAddedInListForNextCall = ""
        if (isNotEmptyString(getAddAndDeleteWidgetList?.itemToAddedInListForNextCall)) {
            (cacheData.data as MyWorldDataResponse).data?.itemToAddedInListForNextCall = getAddAndDeleteWidgetList?.itemToAddedInListForNextCall!!
        }
    }

    /**
     * Removes cached widgets whose type occurs in itemToRemoveInList. contains is a substring test
     * on the comma-joined string, so a type that is part of a longer listed name also matches. The
     * cached list must be non-null and mutable for the cast and remove to succeed.
     */
    private fun removeWidgetsItems(
        cacheData: CacheData<Any>?,
        getAddAndDeleteWidgetList: CacheMyWorldItem
    ) {
        val iterator = (cacheData?.data as MyWorldDataResponse).data?.widgetMainResponseList?.iterator() as MutableIterator<WidgetMainResponseList>

        while (iterator?.hasNext() == true) {
            val widgetItem = iterator.next()
            if (isNotEmptyString(widgetItem.widgetTypeFormated) && isNotEmptyString(getAddAndDeleteWidgetList.itemToRemoveInList) &&
                getAddAndDeleteWidgetList.itemToRemoveInList!!.contains(widgetItem.widgetTypeFormated!!)){
                iterator.remove()
            }
        }
    }

    // Collects the widget types that were added to or dropped from the response compared to the cache
    private fun getWidgetIdsForAlterations(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?
    ): CacheMyWorldItem {
        // Each of the 14 helpers below appends to the add or remove string of this one item. The
        // call order fixes the order of names, and every name ends with a comma.
        val getWidgetIds = CacheMyWorldItem()
        // Without cached data nothing is compared and the item is returned as created.
        if (cacheData?.data != null) {
            updateMyWorldWidgetForAudio(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForWeather(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForDailyquote(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForHeadline(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForTodayJoke(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForTodayRecipe(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForMarket(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForHoroscope(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForGame(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForGameBanner(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForDiscountBanner(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForAd(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForBanner(cacheData, result, getWidgetIds)
            updateMyWorldWidgetForCustomGrid(cacheData, result, getWidgetIds)
        }
        return getWidgetIds
    }

    /**
     * Lists the widgets due for refetch. Example: savedCacheTime 700000 ms ago and
     * cacheTimeToChecked 600 s gives 700000 > 600000, so the widget's type is appended with a
     * comma and isNeedToCallApi is set true. Pending adds stored in itemToAddedInListForNextCall
     * are appended after the expired names. If nothing is collected, the list becomes All.
     */
    private
    fun isWidgetCacheTimeExpire(data: MyWorldDataResponse?): CacheMyWorldItem {
        val getExpiredWidgetsItem = CacheMyWorldItem()
        getExpiredWidgetsItem.listOfExpiredWidgets = ""
        // Tracks either reason for a request, expiry or pending adds; only expiry sets
        // isNeedToCallApi true.
        var getAPIStatus = false
        data?.data?.widgetMainResponseList?.let { it ->
            if (it.isNotEmpty()) {
                for (i in 0 until it.size) {
                    if (isAnyWidgetExpire(data, i)){
                        // cacheTimeToChecked is in seconds, savedCacheTime in milliseconds
                        if (System.currentTimeMillis() - (data.data?.widgetMainResponseList?.get(i)?.savedCacheTime!!) > data.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked!!*1000) {
                            // Elapsed milliseconds are compared against the seconds value times
                            // 1000; equality does not count as expired.
                            getAPIStatus = true
                            getExpiredWidgetsItem.isNeedToCallApi = true
                            getExpiredWidgetsItem.listOfExpiredWidgets =
                                getExpiredWidgetsItem.listOfExpiredWidgets +
                                        data.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated + ","
                        }
                    }
                }
                // No comma is added here, since the pending string is built by the helpers with a
                // trailing comma after each name.
                if (isNotEmptyString(data.data?.itemToAddedInListForNextCall)) {
                    getExpiredWidgetsItem.listOfExpiredWidgets =
                        getExpiredWidgetsItem.listOfExpiredWidgets +
                                data.data?.itemToAddedInListForNextCall
                    // Pending adds keep isNeedToCallApi from being set false below, but do not set
                    // it true themselves.
                    getAPIStatus = true
                }
                // isNeedToCallApi is only ever set to false here, when the list is non-empty and
                // nothing expired or was queued. With an empty or null list it keeps its default
                // value.
                if (!getAPIStatus) {
                    getExpiredWidgetsItem.isNeedToCallApi = false
                }
            }
        }
        // Covers an empty or null widget list and a list where nothing expired or was pending.
        if (!isNotEmptyString(getExpiredWidgetsItem.listOfExpiredWidgets)) {
            getExpiredWidgetsItem.listOfExpiredWidgets = "All"
        }
        return getExpiredWidgetsItem
    }

    /**
     * The pattern shared by the helpers below: a key missing from the cached
     * cacheTimeForMyWorldWidgets but present in the fresh one goes to the add string, present
     * before but missing now goes to the remove string, and no change adds nothing. Example: cache
     * lacks generic_carousel_widget_banner while the result has it, so
     * "generic_carousel_widget_banner," is appended to itemToAddedInListForNextCall.
     * cacheData.data must be a MyWorldDataResponse or the cast throws.
     */
    private
    fun updateMyWorldWidgetForBanner(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "generic_carousel_widget_banner" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "generic_carousel_widget_banner" + ","
        }
    }

    /**
     * Same add or remove test for specific_widget_for_audio. The name written must equal the
     * widget's widgetTypeFormated for removeWidgetsItems to match it.
     */
    private fun updateMyWorldWidgetForAudio(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {

        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "specific_widget_for_audio" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "specific_widget_for_audio" + ","
        }
    }

    /**
     * Same test for specific_widget_for_weather; a null result counts as the key being absent, so
     * a cached key then lands in the remove string.
     */
    private fun updateMyWorldWidgetForWeather(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "specific_widget_for_weather" + ","

        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + ("specific_widget_for_weather") + ","
        }
    }

    /**
     * Same test for specific_widget_for_daily_quotes; the name must match the cached widget type
     * exactly, case included.
     */
    private
    fun updateMyWorldWidgetForDailyquote(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "specific_widget_for_daily_quotes" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "specific_widget_for_daily_quotes" + ","
        }
    }

    /**
     * Same test for specific_widget_for_news_headline; only the presence of the cache-time value
     * is compared, not its number.
     */
    private fun updateMyWorldWidgetForHeadline(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "specific_widget_for_news_headline" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "specific_widget_for_news_headline" + ","
        }
    }

    /**
     * Same test for specific_widget_for_today_jokes; both present or both absent leaves the item
     * unchanged.
     */
    private fun updateMyWorldWidgetForTodayJoke(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "specific_widget_for_today_jokes" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "specific_widget_for_today_jokes" + ","
        }
    }

    /**
     * Same test for specific_widget_for_today_recipe.
     */
    private fun updateMyWorldWidgetForTodayRecipe(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "specific_widget_for_today_recipe" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "specific_widget_for_today_recipe" + ","
        }
    }

    /**
     * Same test for specific_widget_for_market.
     */
    private fun updateMyWorldWidgetForMarket(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "specific_widget_for_market" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "specific_widget_for_market" + ","
        }

    }

    /**
     * Same test for specific_widget_for_horoscope.
     */
    private fun updateMyWorldWidgetForHoroscope(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "specific_widget_for_horoscope" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "specific_widget_for_horoscope" + ","
        }
    }

    /**
     * Same test for specific_widget_for_game. Since removal uses a substring test, this name also
     * matches any listed type that contains it.
     */
    private fun updateMyWorldWidgetForGame(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "specific_widget_for_game" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "specific_widget_for_game" + ","
        }
    }

    /**
     * Same test for generic_carousel_widget_games.
     */
    private fun updateMyWorldWidgetForGameBanner(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "generic_carousel_widget_games" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "generic_carousel_widget_games" + ","
        }
    }

    /**
     * Same test for generic_carousel_widget_Discounts; its capital letter must be kept for the
     * case-sensitive comparisons.
     */
    private fun updateMyWorldWidgetForDiscountBanner(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "generic_carousel_widget_Discounts" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "generic_carousel_widget_Discounts" + ","
        }
    }

    /**
     * Same test for generic_ad_space_widget.
     */
    private fun updateMyWorldWidgetForAd(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "generic_ad_space_widget" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "generic_ad_space_widget" + ","
        }
    }

    /**
     * Same test for button_grid_widget, the last of the calls in getWidgetIdsForAlterations, so
     * its name ends both strings.
     */
    private
    fun updateMyWorldWidgetForCustomGrid(
        cacheData: CacheData<Any>?,
        result: MyWorldDataResponse?,
        cacheMyWorldItem: CacheMyWorldItem
    ) {
        if ((cacheData?.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.button_grid_widget ==
            null && (result?.data?.cacheTimeForMyWorldWidgets?.button_grid_widget != null)
        ) {
            cacheMyWorldItem.itemToAddedInListForNextCall =
                cacheMyWorldItem.itemToAddedInListForNextCall + "button_grid_widget" + ","
        } else if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.button_grid_widget !=
            null && (result?.data?.cacheTimeForMyWorldWidgets?.button_grid_widget == null)
        ) {
            cacheMyWorldItem.itemToRemoveInList =
                cacheMyWorldItem.itemToRemoveInList + "button_grid_widget" + ","
        }
    }
}
