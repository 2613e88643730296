/*
 * Backs the MyWorld screen by deciding, for each data source, whether to show a cached response,
 * request fresh data, or both. It publishes the outcome through LiveData and observable fields
 * that the view watches. loadMyWorld drives the main widget list: collectExpiredWidgets names the
 * widgets whose own cache time has run out, and a closure object receives the cache entry along
 * with the API reply. createCacheItem compares an old and a new response to list the widget keys
 * that appeared or disappeared. Weather, forex, gold and audio streaming follow one pattern: apply
 * a cache time, load the cache, show it offline, and otherwise call the API when the saved
 * preference entry is empty or the cache is stale or missing.
 */
package com.galbenia.jazzworld.usecase.myworld

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.appmodels.myworld.response.CacheMyWorldItem
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.data.network.genericapis.OfferDetailsApi
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import com.galbenia.jazzworld.network.genericapis.offerdetails.response.OfferDetailsResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.AppStorageKeys
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import com.galbenia.jazzworld.data.network.networkcache.CacheData
import cache.CacheManager
import cache.CachePolicy

/**
 * Holds state only in its observable fields. Every cache, preference and network step goes through
 * shared objects (Tools, CachePolicy, CacheManager, MyWorldApis, IslamicSettingsStore), and each
 * cache time is pushed into CachePolicy just before the matching load reads it.
 */
class MyWorldFragmentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Latest response per data source, written with postValue, which may be called off the main
     * thread. When a network request is also started, the stale cached value is posted first so
     * the widget is not blank while the call runs.
     */
    internal val myWorldData = MutableLiveData<MyWorldDataResponse>()
    internal val weatherData = MutableLiveData<MyWorldWeatherResponse>()
    internal val forexData = MutableLiveData<ForexDataResponse>()
    internal val goldData = MutableLiveData<GoldDataResponse>()
    /**
     * Written with set rather than posted, so watchers are notified on the calling thread. Within
     * this class only requestAudioStreaming sets it, and only to true, just before its request.
     */
    internal val loading = ObservableField<Boolean>()
    /**
     * Receives the network error code in loadMyWorld, and only when the device is offline and no
     * cached MyWorld data exists.
     */
    internal val errorValue = ObservableField<Int>()
    /**
     * Message text for a failed offer details request: either the text the listener supplies or
     * the general network message.
     */
    internal val errorText = MutableLiveData<String>()
    /**
     * Posted true when loadMyWorld starts an online load. This class posts false only when the
     * cache alone is enough and no request is made.
     */
    internal val loadingStatus = MutableLiveData<Boolean>()

    /**
     * Audio list, URL and text holders. This class posts only audioStreamData; the rest are
     * exposed through getters for other writers and observers.
     */
    internal val audioStreamData = MutableLiveData<AudioStreamResponse>()
    internal val audioStreamUrl = MutableLiveData<String>()
    internal val audioStreamText = MutableLiveData<String>()
    internal val audioUrlFetchPrimary = MutableLiveData<AudioStreamURLFetchResponse>()
    internal val audioUrlFetchSecondary = MutableLiveData<AudioStreamURLFetchResponse>()
    internal val audioUrlFetchTertiary = MutableLiveData<AudioStreamURLFetchResponse>()

    /**
     * Carries an offer details result wrapped as SearchData of type SEARCH_TYPE_OFFER_DATA.
     */
    internal val searchData = MutableLiveData<SearchData>()

    /**
     * Loads the MyWorld widgets from cache or requests the expired ones from the API
     * @param activity          Activity Instance
     * @param isRefreshClick    true when all widgets are to be requested again
     */
    fun loadMyWorld(activity: Activity, isRefreshClick: Boolean) {
        // Tools and AppStateHolder are used as objects; the locals only shorten the calls below.
        val tools = Tools
        val appState = AppStateHolder.appConfig()

        // The configured MyWorld cache time is in minutes and becomes milliseconds before the load
        // reads CachePolicy.getMyWorldCacheTime(). For example, 15 becomes 900000. Moving this
        // after the load would check the entry against the previous cache time.
        if (tools.isValidValue(appState.dashboardData?.appConfigurations?.myWorldCacheTime)) {
            CachePolicy.setMyWorldCacheTime(TimeUnit.MINUTES.toMillis(appState.dashboardData?.appConfigurations?.myWorldCacheTime?.toLong()!!))
        }

        // The key is built by AppStorageKeys from the activity, unlike the fixed keys of the
        // per-widget caches. The entry may be null, and its data may be null even when the entry
        // exists, so both are checked below.
        val myWorldCacheEntry = CacheManager.load(
            getApplication(),
            MyWorldDataResponse::class.java,
            AppStorageKeys.getKey(activity, "key_my_world"),
            CachePolicy.getMyWorldCacheTime(),
            0
        )

        // Offline, this method never requests the API and never touches loadingStatus.
        if (tools.isNetworkConnected(getApplication())) {

            loadingStatus.postValue(true)

            // Starts as a default item so the request below has an object to read even with no
            // cache entry. With cached data, it is replaced by the result of the expiry scan.
            var cacheMyWorldItem = CacheMyWorldItem()
            myWorldCacheEntry?.let {
                if (it.data != null) {
                    cacheMyWorldItem = collectExpiredWidgets(it.data as MyWorldDataResponse)
                }
            }

            // Cache alone is enough only when all four hold: this is not a refresh, an entry
            // exists, it has data, and the scan found no widget needing the API. Loading then ends
            // at once.
            if (!isRefreshClick && myWorldCacheEntry != null
                && !cacheMyWorldItem.isNeedToCallApi && myWorldCacheEntry.data != null
            ) {
                // show the data from cache manager
                myWorldData.postValue(myWorldCacheEntry.data as MyWorldDataResponse)
                loadingStatus.postValue(false)
            } else {
                // Stale data is shown right away, whatever its age, while the partial or full
                // request runs.
                if (myWorldCacheEntry?.data != null) {
                    myWorldData.postValue(myWorldCacheEntry.data as MyWorldDataResponse?)
                }

                // To get the All Widget in case of Refresh Click
                if (isRefreshClick) {
                    // "All" asks for every widget regardless of the expiry scan. Blanking the four
                    // preference entries below makes the next requestWeather,
                    // requestAudioStreaming, requestForex and requestGold calls go to the network,
                    // since each calls its API whenever its entry reads empty, even if its cache
                    // is still in time.
                    cacheMyWorldItem.listOfExpiredWidgets = "All"

                    // clearing the saved entries of the separate weather, audio, forex and gold calls
                    IslamicSettingsStore.putString(
                        activity,
                        IslamicSettingsStore.PrefKeys.weatherKey(),
                        ""
                    )
                    IslamicSettingsStore.putString(
                        activity,
                        IslamicSettingsStore.PrefKeys.audioStreamingKey(),
                        ""
                    )
                    IslamicSettingsStore.putString(
                        activity,
                        IslamicSettingsStore.PrefKeys.forexKey(),
                        ""
                    )
                    IslamicSettingsStore.putString(
                        activity,
                        IslamicSettingsStore.PrefKeys.goldKey(),
                        ""
                    )
                }

                // The expired-widget string is passed twice. The closure gets the refresh flag,
                // this ViewModel, the activity and the cache entry in an AtomicReference, so it
                // can work with the old entry once the reply arrives. loadingStatus is not reset
                // anywhere in this method on this path.
                MyWorldApis.requestMyWorldData(
                    activity,
                    cacheMyWorldItem.listOfExpiredWidgets!!,
                    cacheMyWorldItem.listOfExpiredWidgets,
                    MyWorldFragmentViewModelRequestToMyWorldApiClosure(
                        isRefreshClick,
                        AtomicReference<CacheData<Any?>?>(myWorldCacheEntry),
                        this,
                        activity
                    )
                )
            }
        } else {
            // Offline, cached data is shown whatever its age; the network error code is set only
            // when there is no cached data.
            if (myWorldCacheEntry?.data != null) {
                myWorldData.postValue(myWorldCacheEntry.data as MyWorldDataResponse)
            } else {
                errorValue.set(AppConstants.ErrorCodes.getNetworkErrorCode())
            }
        }
    }

    /**
     * Builds a comma-separated list of widgetTypeFormated values for widgets whose savedCacheTime
     * is older than their cacheTimeToChecked, which is in seconds. It then appends any names
     * stored in itemToAddedInListForNextCall, and falls back to "All" when Tools.isValidValue
     * rejects the list. A widget lacking either time is never counted as expired.
     */
    private fun collectExpiredWidgets(response: MyWorldDataResponse?): CacheMyWorldItem {
        val cacheMyWorldItem = CacheMyWorldItem()

        // Starts from an empty string so each expired name can be appended with +=.
        cacheMyWorldItem.listOfExpiredWidgets = ""
        // With a null response or an empty widget list, the loop and the flag handling are
        // skipped, leaving isNeedToCallApi at the CacheMyWorldItem default.
        if (!response?.data?.widgetMainResponseList.isNullOrEmpty()) {
            var isAnyWidgetExpired = false
            for (next in 0 until response?.data?.widgetMainResponseList?.size!!) {
                response?.data?.widgetMainResponseList?.get(next)
                    ?.let {
                        response?.data?.widgetMainResponseList?.get(next)?.savedCacheTime?.let {
                            response?.data?.widgetMainResponseList?.get(
                                next
                            )?.cacheTimeToChecked?.let {
                                // savedCacheTime is compared in milliseconds and the check time is
                                // scaled from seconds. For example, a check time of 300 allows
                                // 300000 ms, so a widget saved 400000 ms ago is expired and
                                // appended as its formatted type plus a comma.
                                if (System.currentTimeMillis() - response?.data?.widgetMainResponseList?.get(
                                        next
                                    )?.savedCacheTime!! > it * 1000
                                ) {
                                    // the API is called only when a widget is expired according to its check cache time (in seconds)
                                    cacheMyWorldItem.isNeedToCallApi = true
                                    cacheMyWorldItem.listOfExpiredWidgets += "${response?.data?.widgetMainResponseList?.get(next)?.widgetTypeFormated},"
                                    isAnyWidgetExpired = true
                                }
                            }
                        }
                    }
            }
            // These names go after the expired ones, exactly as stored. They count as expiry for
            // the check below but do not set isNeedToCallApi themselves.
            if (Tools.isValidValue(response?.data?.itemToAddedInListForNextCall)) {
                // an item that needs to be added is appended to the expired item list so the API is called for it
                cacheMyWorldItem.listOfExpiredWidgets += response?.data?.itemToAddedInListForNextCall
                isAnyWidgetExpired = true
            }

            // With nothing expired and nothing added, the API call is ruled out for this cache
            // entry.
            if (!isAnyWidgetExpired) {
                cacheMyWorldItem.isNeedToCallApi = false
            }
        }

        // This fallback also applies when the response had no widgets, so the request then covers
        // every widget.
        if (!Tools.isValidValue(cacheMyWorldItem.listOfExpiredWidgets)) {
            cacheMyWorldItem.listOfExpiredWidgets = "All"
        }

        return cacheMyWorldItem
    }

    /**
     * Compares, key by key in cacheTimeForMyWorldWidgets, the cached response with the new result.
     * A key present before but null now is appended to itemToRemoveInList; a key null before but
     * present now is appended to itemToAddedInListForNextCall, each followed by a comma. Example:
     * cache has audio and weather, result has weather and market, giving remove
     * "specific_widget_for_audio," and add "specific_widget_for_market,".
     */
    internal fun createCacheItem(
        cacheData: CacheData<Any?>?,
        result: MyWorldDataResponse?
    ): CacheMyWorldItem {
        val cacheMyWorldItem = CacheMyWorldItem()

        // A null cache entry or null cached data returns the default item untouched. A null result
        // counts as every key being absent, so each key the cache had goes to the remove list.
        if (cacheData != null) {
            if (cacheData.data != null) {
                // The same present/absent test repeats for fourteen keys in a fixed order, and
                // that order sets the order of names in both strings. Keys present in both, or
                // absent in both, add nothing.
                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio == null) {
                        cacheMyWorldItem.itemToRemoveInList += "specific_widget_for_audio,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "specific_widget_for_audio,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather == null) {
                        cacheMyWorldItem.itemToRemoveInList += "specific_widget_for_weather,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "specific_widget_for_weather,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes == null) {
                        cacheMyWorldItem.itemToRemoveInList += "specific_widget_for_daily_quotes,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "specific_widget_for_daily_quotes,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline == null) {
                        cacheMyWorldItem.itemToRemoveInList += "specific_widget_for_news_headline,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "specific_widget_for_news_headline,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes == null) {
                        cacheMyWorldItem.itemToRemoveInList += "specific_widget_for_today_jokes,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "specific_widget_for_today_jokes,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe == null) {
                        cacheMyWorldItem.itemToRemoveInList += "specific_widget_for_today_recipe,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "specific_widget_for_today_recipe,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market == null) {
                        cacheMyWorldItem.itemToRemoveInList += "specific_widget_for_market,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "specific_widget_for_market,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope == null) {
                        cacheMyWorldItem.itemToRemoveInList += "specific_widget_for_horoscope,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "specific_widget_for_horoscope,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game == null) {
                        cacheMyWorldItem.itemToRemoveInList += "specific_widget_for_game,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "specific_widget_for_game,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games == null) {
                        cacheMyWorldItem.itemToRemoveInList += "generic_carousel_widget_games,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "generic_carousel_widget_games,"
                    }
                }

                // Names are appended with the exact field spelling, including the capital D here,
                // so any code that reads these strings must match it character for character.
                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts == null) {
                        cacheMyWorldItem.itemToRemoveInList += "generic_carousel_widget_Discounts,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "generic_carousel_widget_Discounts,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget == null) {
                        cacheMyWorldItem.itemToRemoveInList += "generic_ad_space_widget,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "generic_ad_space_widget,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner == null) {
                        cacheMyWorldItem.itemToRemoveInList += "generic_carousel_widget_banner,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "generic_carousel_widget_banner,"
                    }
                }

                if ((cacheData.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets?.button_grid_widget != null) {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.button_grid_widget == null) {
                        cacheMyWorldItem.itemToRemoveInList += "button_grid_widget,"
                    }
                } else {
                    if (result?.data?.cacheTimeForMyWorldWidgets?.button_grid_widget != null) {
                        cacheMyWorldItem.itemToAddedInListForNextCall += "button_grid_widget,"
                    }
                }

            }
        }
        // Only comma-terminated names are ever appended, so each non-empty string ends with a
        // comma.
        return cacheMyWorldItem
    }

    /**
     * request Weather api unless a valid cached response can be shown
     * @param activity    Activity Instance
     * @param url         Request URL
     */
    fun requestWeather(
        activity: Activity,
        lat: String,
        long: String,
        url: String?,
        userName: String,
        password: String,
        cacheTimeMilis: String?
    ) {

        // The caller's cache time string goes to CachePolicy as a plain number with no unit
        // conversion, unlike the minutes used in loadMyWorld. It must be numeric text for toLong
        // to succeed.
        val tools = Tools
        val cachePolicy = CachePolicy
        val cacheManager = CacheManager

        if (tools.isValidValue(cacheTimeMilis)) {
            cachePolicy.setWeatherCacheTime(cacheTimeMilis?.toLong()!!)
        }

        // Fixed key, so every activity shares one weather cache, unlike the per-activity MyWorld
        // cache.
        val cacheEntry = cacheManager.load(
            getApplication(),
            MyWorldWeatherResponse::class.java,
            "key_my_world_weather",
            cachePolicy.getWeatherCacheTime(),
            0
        )

        // Stops early when offline or when neither coordinate is usable. The skip needs both to be
        // invalid or "0.0", so lat "0.0" with a valid long still goes on to the request. On this
        // exit the cache is shown whatever its age.
        if (!tools.isNetworkConnected(activity)
            || ((!tools.isValidValue(lat) || lat == "0.0") && (!tools.isValidValue(long) || long == "0.0"))
        ) {
            cacheEntry?.let {
                if (it.data != null) {
                    weatherData.postValue(it.data as MyWorldWeatherResponse)
                }
            }
            return
        }

        // Calls the API when the saved weather preference entry is empty (as after a refresh in
        // loadMyWorld), or when the cache entry is missing, expired or without data.
        if (IslamicSettingsStore.getString(
                activity,
                IslamicSettingsStore.PrefKeys.weatherKey(),
                ""
            ).isNullOrEmpty() || cacheEntry?.isValidTime != true || cacheEntry?.data == null
        ) {
            // if are not getting data from cache then update the values
            cacheEntry?.let { entry ->
                entry.data?.let {
                    weatherData.postValue(it as MyWorldWeatherResponse)
                }
            }

            // The closure receives this ViewModel, the activity and the cache entry wrapped in an
            // AtomicReference, so it has the old entry at hand when the reply arrives.
            MyWorldApis.requestWeatherAPICalling(
                activity,
                userName,
                password,
                lat,
                long,
                url,
                MyWorldFragmentViewModelRequestWeatherApiClosure(this, activity, AtomicReference<CacheData<Any?>?>(cacheEntry))
            )
        } else {
            // Reached only when the entry exists, is within its cache time and holds data, which
            // is also what lets cacheEntry be used without a null check.
            cacheEntry.data?.let {
                weatherData.postValue(it as MyWorldWeatherResponse)
            }
        }
    }

    /**
     * request Forex api unless a valid cached response can be shown
     * @param activity    Activity Instance
     * @param url         Request URL
     */
    fun requestForex(activity: Activity, url: String?, cacheTimeMilis: String?) {

        // Follows the same steps as requestWeather with the forex key, preference entry and
        // LiveData. The early exit depends on the URL instead of coordinates.
        val tools = Tools
        val cachePolicy = CachePolicy
        val cacheManager = CacheManager

        if (tools.isValidValue(cacheTimeMilis)) {
            cachePolicy.setForexCacheTime(cacheTimeMilis?.toLong()!!)
        }

        val cacheEntry = cacheManager.load(
            getApplication(),
            ForexDataResponse::class.java,
            "key_my_world_forex",
            cachePolicy.getForexCacheTime(),
            0
        )

        // Without network or a usable URL, only the cache is shown, whatever its age, and nothing
        // is posted when there is none.
        if (!tools.isNetworkConnected(activity) || !tools.isValidValue(url)) {
            if (cacheEntry?.data != null) {
                forexData.postValue(cacheEntry.data as ForexDataResponse)
            }
            return
        }

        // An empty saved forex entry, which loadMyWorld's refresh produces, forces a request even
        // when the cache is still in time.
        if (IslamicSettingsStore.getString(
                activity,
                IslamicSettingsStore.PrefKeys.forexKey(),
                ""
            ).isNullOrEmpty() || cacheEntry?.isValidTime != true || cacheEntry?.data == null
        ) {
            // if are not getting data from cache then update the values
            if (cacheEntry?.data != null) {
                forexData.postValue(cacheEntry.data as ForexDataResponse)
            }
            MyWorldApis.requestForexAPICalling(
                activity,
                url,
                MyWorldFragmentViewModelRequestForexApiClosure(this, activity, AtomicReference<CacheData<Any?>?>(cacheEntry))
            )
        } else {
            cacheEntry.data?.let {
                forexData.postValue(it as ForexDataResponse)
            }
        }
    }

    /**
     * request Gold api unless a valid cached response can be shown
     * @param activity    Activity Instance
     * @param url         Request URL
     */
    fun requestGold(activity: Activity, url: String?, cacheTimeMilis: String?) {

        // Mirrors requestForex with the gold cache key, preference entry and LiveData, including
        // the URL check before any request.
        val tools = Tools
        val cachePolicy = CachePolicy
        val cacheManager = CacheManager

        if (tools.isValidValue(cacheTimeMilis)) {
            cachePolicy.setGoldCacheTime(cacheTimeMilis?.toLong()!!)
        }

        val cacheEntry = cacheManager.load(
            getApplication(),
            GoldDataResponse::class.java,
            "key_my_world_gold",
            cachePolicy.getGoldCacheTime(),
            0
        )

        if (!tools.isNetworkConnected(activity) || !tools.isValidValue(url)) {
            if (cacheEntry?.data != null) {
                goldData.postValue(cacheEntry.data as GoldDataResponse)
            }
            return
        }

        if (IslamicSettingsStore.getString(
                activity,
                IslamicSettingsStore.PrefKeys.goldKey(),
                ""
            ).isNullOrEmpty() || cacheEntry?.isValidTime != true || cacheEntry?.data == null
        ) {
            // if are not getting data from cache then update the values
            if (cacheEntry?.data != null) {
                goldData.postValue(cacheEntry.data as GoldDataResponse)
            }
            MyWorldApis.requestGoldAPICalling(
                activity,
                url,
                MyWorldFragmentViewModelRequestGoldApiClosure(this, activity, AtomicReference<CacheData<Any?>?>(cacheEntry))
            )
        } else {
            cacheEntry.data?.let {
                goldData.postValue(it as GoldDataResponse)
            }
        }
    }

    /**
     * Request the audio streaming list content unless a valid cached response can be shown
     * @param activity       Activity Instance
     * @param headerValue       Header String
     * @param url         Request URL
     */
    fun requestAudioStreaming(
        activity: Context,
        headerValue: String?,
        url: String?,
        cacheTimeMilis: String?
    ) {
        // Same cache decision as the other widgets, with two differences. There is no URL check
        // before the request, and offline with no cache nothing is posted at all.
        val tools = Tools
        val cachePolicy = CachePolicy
        val cacheManager = CacheManager

        if (tools.isValidValue(cacheTimeMilis)) {
            cachePolicy.setAudioStreamingCacheTime(cacheTimeMilis?.toLong()!!)
        }

        val cacheEntry = cacheManager.load(
            getApplication(),
            AudioStreamResponse::class.java,
            "key_my_world_audio_streaming",
            cachePolicy.getAudioStreamingCacheTime(),
            0
        )

        if (tools.isNetworkConnected(activity)) {
            if (IslamicSettingsStore.getString(
                    activity,
                    IslamicSettingsStore.PrefKeys.audioStreamingKey(), ""
                ).isNullOrEmpty() || cacheEntry?.isValidTime != true || cacheEntry?.data == null
            ) {
                // if are not getting data from cache then update the values
                if (cacheEntry?.data != null) {
                    audioStreamData.postValue(cacheEntry.data as AudioStreamResponse)
                }
                // loading is raised only when a request is actually sent. This closure gets no
                // cache entry, unlike the weather, forex and gold closures.
                loading.set(true)
                MyWorldApis.getAudioStreamingListContent(
                    activity,
                    headerValue,
                    url,
                    MyWorldFragmentViewModelRequestAudioStreamingThirdPartyClosure(this, activity)
                )
            } else {
                cacheEntry.data?.let {
                    audioStreamData.postValue(it as AudioStreamResponse)
                }
            }
        } else {
            // The return here ends the method early only when cached data was posted.
            if (cacheEntry?.data != null) {
                audioStreamData.postValue(cacheEntry.data as AudioStreamResponse)
                return
            }
        }
    }

    /**
     * No cache is consulted. isZeroIndexCase, audioIndex and isResumeAudioScenario are only
     * forwarded to AudioStreamUrlListener, and their defaults (false, 0, false) apply when callers
     * omit them.
     */
    fun requestAudioStreamUrl(
        activity: Context, id: String?, headerValue: String?,
        url: String?, isZeroIndexCase: Boolean = false, audioIndex: Int = 0,
        isResumeAudioScenario: Boolean = false
    ) {
        MyWorldApis.getAudioStreamingURL(
            activity,
            id,
            headerValue,
            url,
            AudioStreamUrlListener(
                isZeroIndexCase,
                this,
                isResumeAudioScenario,
                audioIndex
            )
        )
    }

    /**
     * Request Offer Details
     */
    fun requestOfferDetails(context: Context, offerId: String?) {
        // The MyWorld screen identifier from AnalyticsEvents travels with the request.
        OfferDetailsApi.requestOfferDetails(
            context, offerId,
            AnalyticsEvents.getMyWorldScreen(),
            object : OfferDetailsApi.OnOfferDetailsListener {
                override fun onOfferDetailsListenerFailure(errorCode: String) {
                    // The offer details request hands over the message to show; with none, the
                    // general network message is shown.
                    if (Tools.isValidValue(errorCode)) {
                        errorText.postValue(errorCode)
                    } else {
                        errorText.postValue(context.getString(R.string.error_msg_network))
                    }
                }

                override fun onOfferDetailsListenerSuccess(result: OfferDetailsResponse?) {
                    // Wraps the offer so searchData observers can handle it as a search result.
                    // data holds the offer and searchKeyword its offerId, and both stay null when
                    // the result or its data is null.
                    SearchData().apply {
                        data = result?.data
                        searchType = AppConfig.SEARCH_TYPE_OFFER_DATA
                        searchKeyword = result?.data?.offerId
                        // The label picks the ViewModel's searchData field, because inside apply
                        // the receiver this is the new SearchData.
                        this@MyWorldFragmentViewModel.searchData.postValue(this)
                    }
                }
            })

    }

    /**
     * Each getter returns the same internal object rather than a copy, so callers can both observe
     * and post to these holders.
     */
    fun getMyWorldData(): MutableLiveData<MyWorldDataResponse> {
        return myWorldData
    }

    fun getWeatherData(): MutableLiveData<MyWorldWeatherResponse> {
        return weatherData
    }

    fun getForexData(): MutableLiveData<ForexDataResponse> {
        return forexData
    }

    fun getGoldData(): MutableLiveData<GoldDataResponse> {
        return goldData
    }

    fun getAudioStreamData(): MutableLiveData<AudioStreamResponse> {
        return audioStreamData
    }

    fun getAudioStreamText(): MutableLiveData<String> {
        return audioStreamText
    }

    fun getAudioUrlFetchPrimary(): MutableLiveData<AudioStreamURLFetchResponse> {
        return audioUrlFetchPrimary
    }

    fun getAudioUrlFetchSecondary(): MutableLiveData<AudioStreamURLFetchResponse> {
        return audioUrlFetchSecondary
    }

    fun getAudioUrlFetchTertiary(): MutableLiveData<AudioStreamURLFetchResponse> {
        return audioUrlFetchTertiary
    }

    fun getAudioStreamUrl(): MutableLiveData<String> {
        return audioStreamUrl
    }

    /**
     * loading and errorValue are ObservableFields, so they are watched through Observable
     * callbacks or data binding, not LiveData observers.
     */
    fun isLoading(): ObservableField<Boolean> {
        return loading
    }

    fun getError_value(): ObservableField<Int> {
        return errorValue
    }

    fun getSearchData(): MutableLiveData<SearchData> {
        return this.searchData
    }

    fun getErrorText(): MutableLiveData<String> {
        return errorText
    }

    /**
     * Pairs with loadingStatus above: true is posted at the start of an online loadMyWorld, and
     * false is posted there only on the cache-only path.
     */
    fun getLoadingStatus(): MutableLiveData<Boolean> {
        return loadingStatus
    }

}
