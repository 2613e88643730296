/*
 * Supplies the faith section's data in two ways: through the shared encrypted POST helper, or by
 * reading static JSON files with a plain GET. The POST methods leave caching to CustomKtorRequest,
 * under keys built by CacheExpiryHelper.getLanguageCacheKey. The three GET methods repeat one
 * pattern by hand. They read the NetworkCacheManager entry first and return it as it is when
 * offline, or when it is still valid online. Otherwise they download the file, cache a non-empty
 * result and return it. Failures in those downloads come back as null rather than as exceptions.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import android.content.Context
import app.analytics.AppConfig
import app.util.AppLogger
import app.util.AppUtils
import app.util.CacheExpiryHelper
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request.EligibleWidgetRequestRevamp
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.CarousalRevampResponse
import com.galbenia.jazzworld.data.appmodels.islamic.request.FaithSectionRequest
import com.galbenia.jazzworld.data.appmodels.islamic.request.StreamingRequest
import com.galbenia.jazzworld.data.appmodels.islamic.response.FaithSectionResponse
import com.galbenia.jazzworld.data.appmodels.islamic.response.LocationsResponse
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.postRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import javax.inject.Inject

/**
 * This Class Implement FaithSectionRepo interface.
 *
 * This class fetch faith section data from server, using the local network cache where possible.
 *
 * @constructor Create instance of FaithSectionRepoImp.
 */
class FaithSectionRepoImp @Inject constructor(val context: Context,
                                              val client: HttpClient,
                                                   private val  customKtorRequest:CustomKtorRequest) : FaithSectionRepo {

    /**
     * Get faith section data
     *
     * This method fetches faith section data from server.
     *
     * @param faithSectionRequest FaithSectionRequest to fetch faith section data.
     * @return flow of the response received from server.
     */

    override suspend fun getFaithSectionData(faithSectionRequest: FaithSectionRequest) =
        customKtorRequest.postRequest<FaithSectionResponse>(
            localKey = CacheExpiryHelper.getLanguageCacheKey(context, "key_faith_section"),
            cacheTime = CacheUtils.CacheTime.TIME_60_MINUTES,
            tagName = "islam/get/faithSection",
            functionName = "stubLocalFaithSection",
            isBodyEnc = true,
            url = "islam/get/faithSection",
            bEType = AppConfig.getBodyEncryptionType(),
            body =faithSectionRequest
        )

    /**
     * Gets islamic locations.
     *
     * This method get islamic locations data from server.
     */
    override suspend fun getLocations(): LocationsResponse? {

        // The cache is read before the connectivity check so that the offline branch and the
        // online validity check use the same entry; the key is a fixed string and is not passed
        // through getLanguageCacheKey.
        val cache = NetworkCacheManager.getCacheData(context, LocationsResponse::class.java, "key_islamic_city_revmap_2026", CacheUtils.CacheTime.TIME_120_MINUTES, 0L)

        // Offline, stored data is returned without checking isValidTime, so an expired entry is
        // still preferred over nothing.
        if (!AppUtils.isNetworkAvailable(context)) {
            // takeIf drops an entry whose data is null, and the elvis branch then returns null, so
            // callers get null when offline with no usable cache.
            return cache?.takeIf { it.data != null }?.let { cache ->
                    AppLogger.logDebug("FAITH_SECTION_CACHE_getLocations", " cache data prayer timing no net: ${cache}")
                    cache.data as LocationsResponse?
            } ?: run {
                return null
            }
        }
        // Online, the cache wins only when it holds data and isValidTime reports true; a missing
        // or expired entry falls through to a fresh download.
        if (cache?.data != null && cache.isValidTime()) {
            AppLogger.logDebug("FAITH_SECTION_CACHE_getLocations", " cache data prayer timing: ${cache.data}")
            return cache.data as LocationsResponse
        }else{
            AppLogger.logDebug("FAITH_SECTION_CACHE_getLocations", "calling API prayer timing")
            return try {
                val url= (System.getProperty("app.base.url") ?: "https://assets.cdn-host.example/").trimEnd('/') + "/Production/locations.json"
                client.get(url).body<LocationsResponse?>()?.also {
                    // Only a response with at least one country is cached; an empty or missing
                    // countries list is still returned to the caller but leaves the old entry in
                    // place, so the next call downloads again.
                    if((it.countries?.size ?: 0) > 0) {
                        NetworkCacheManager.setCacheData(context, it, LocationsResponse::class.java, "key_islamic_city_revmap_2026")
                    }
                }
            } catch (e: Exception) {
                // Any failure in the request or in parsing the body is logged and turned into
                // null, so to callers null means either offline without cache or a failed
                // download.
                AppLogger.logError("FAITH_SECTION_CACHE_getLocations", "prayer Exception -> ${e}")
                null
            }
        }
    }

    /**
     * Get streaming data
     *
     * This method fetches streaming request data from server.
     *
     * @param request StreamingRequest to fetch streaming data.
     * @return flow of the response received from server.
     */
    override suspend fun getStreamingData(request: StreamingRequest) =
        customKtorRequest.postRequest<StreamingResponse>(
            localKey = CacheExpiryHelper.getLanguageCacheKey(context, "key_faith_stream_data"),
            cacheTime = CacheUtils.CacheTime.TIME_120_MINUTES,
            tagName = "islam/get/streamData",
            functionName = "stubLocalStreamData",
            isBodyEnc = true,
            url = "islam/get/streamData",
            bEType = AppConfig.getBodyEncryptionType(),
            body =request
        )

    /**
     * Gets streaming islamic stories data.
     *
     * This method get islamic stories data from server.
     */
    override suspend fun getStreamingIslamicStoriesData(): StreamingResponse? {
        // Same base-URL rule as getLocations, pointing at the stories file; key holds the download
        // URL, while localkey is the cache key.
        val key = (System.getProperty("app.base.url") ?: "https://assets.cdn-host.example/").trimEnd('/') + "/Production/islamic-stories.json"
        val localkey = "key_islamic-stories"
        // Read once up front and shared by the offline and online branches below, as in
        // getLocations.
        val cache = NetworkCacheManager.getCacheData(context, StreamingResponse::class.java, localkey, CacheUtils.CacheTime.TIME_120_MINUTES, 0L)

        // Offline, any stored stories are returned regardless of age; with no entry or null data
        // the method returns null.
        if (!AppUtils.isNetworkAvailable(context)) {
            return@getStreamingIslamicStoriesData cache?.takeIf { it.data != null }?.let { cache ->
                AppLogger.logDebug("FAITH_SECTION_CACHE_getLocations", " cache data islamic-stories timing no net: ${cache}")
                cache.data as StreamingResponse?
            } ?: run {
                return@getStreamingIslamicStoriesData null // no data available
            }
        }

        // A stored entry with data that isValidTime accepts avoids the network call entirely.
        if (cache?.data != null && cache.isValidTime()) {
            AppLogger.logDebug("FAITH_SECTION_CACHE_getLocations", " cache data islamic-stories timing: ${cache.data}")
            return@getStreamingIslamicStoriesData cache.data as StreamingResponse
        }else{
            AppLogger.logDebug("FAITH_SECTION_CACHE_getLocations", "calling API islamic-stories timing")
            return try {
                val url = key
                client.get(url).body<StreamingResponse?>()?.also {
                    // Only a non-empty stream list is written to the cache, so an empty reply is
                    // returned once but never replaces stored stories.
                    if((it.stream?.size ?: 0) > 0) {
                        NetworkCacheManager.setCacheData(context, it, StreamingResponse::class.java, localkey)
                    }
                }
            } catch (e: Exception) {
                // Logs reuse the getLocations tag, so filtering on that tag shows all three
                // static-file fetches together.
                AppLogger.logError("FAITH_SECTION_CACHE_getLocations", "islamic-stories Exception -> ${e}")
                null
            }
        }

    }

    /**
     * Gets streaming tilawat data.
     *
     * This method get tilawat data from server.
     */
    override suspend fun getStreamingIslamicTilawatData(): StreamingResponse? {
        // Builds the tilawat file URL with the same trailing-slash trimming; localkey keeps
        // tilawat in a cache entry separate from stories, although both are read as
        // StreamingResponse.
        val key = (System.getProperty("app.base.url") ?: "https://assets.cdn-host.example/").trimEnd('/') + "/Production/tilawat.json"
        val localkey = "key_tilawat"
        val cache = NetworkCacheManager.getCacheData(context, StreamingResponse::class.java, localkey, CacheUtils.CacheTime.TIME_120_MINUTES, 0L)

        if (!AppUtils.isNetworkAvailable(context)) {
            // The offline fallback mirrors the stories method: cached tilawat of any age, or null
            // when nothing usable is stored.
            return@getStreamingIslamicTilawatData cache?.takeIf { it.data != null }?.let { cache ->
                AppLogger.logDebug("FAITH_SECTION_CACHE_getLocations", " cache data tilawat timing no net: ${cache}")
                cache.data as StreamingResponse?
            } ?: run {
                return@getStreamingIslamicTilawatData null // no data available
            }
        }
        if (cache?.data != null && cache.isValidTime()) {
            AppLogger.logDebug("FAITH_SECTION_CACHE_getLocations", " cache data tilawat: ${cache.data}")
            return@getStreamingIslamicTilawatData cache.data as StreamingResponse
        }else{
            AppLogger.logDebug("FAITH_SECTION_CACHE_getLocations", "calling API tilawat")
            return try {
                val url = key
                client.get(url).body<StreamingResponse?>()?.also {
                    // Caching needs at least one stream item: a reply with three items is stored,
                    // while one with zero items is only returned.
                    if((it.stream?.size ?: 0) > 0) {
                        NetworkCacheManager.setCacheData(context, it, StreamingResponse::class.java, localkey)
                    }
                }
            } catch (e: Exception) {
                // Exceptions become null here as well, so a null result does not tell the caller
                // whether the device was offline or the request failed.
                AppLogger.logError("FAITH_SECTION_CACHE_getLocations", "tilawat Exception -> ${e}")
                null
            }
        }

    }

    /**
     * The cache key appends request.showingOption before it goes to getLanguageCacheKey, so each
     * showing option gets its own cached carousel; unlike the other POST methods, the
     * body-encryption type comes from the sourceScreen argument instead of AppConfig.
     */
    override suspend fun getWidgetCarousal(request: EligibleWidgetRequestRevamp, sourceScreen:String) =
        customKtorRequest.postRequest<CarousalRevampResponse>(
            localKey = CacheExpiryHelper.getLanguageCacheKey(context, "key_faith_section_${request.showingOption}"),
            cacheTime = CacheUtils.CacheTime.TIME_60_MINUTES,
            tagName = "islam/faithCarosal",
            functionName = "",
            isBodyEnc = true,
            url = "islam/faithCarosal",
            bEType = sourceScreen,
            body =request
        )

}
