/*
 * Serves a daily reward configuration object from a local cache when the cached entry is still
 * within its lifetime. Otherwise it fetches the object over HTTP, caches it and returns it wrapped
 * in a Result, or falls back to any cached copy of any age when the device is offline. It also
 * sends a POST request with an API key header for a reward click. List, claim-status and
 * subscription requests are passed straight to three remote data sources, which report back
 * through listener callbacks instead of return values. Apart from the constructor dependencies and
 * the key field, the methods share no state.
 */
package app.dailyreward

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfoImpl
import app.util.AppLogger
import app.util.AppUtils
import app.util.resolveApiCacheTime
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.GarveVoConfig
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardClaimedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardSubscribedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardListListeners
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardStatusListeners
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardSubscriptionListeners
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class DailyRewardRepository(
    private val context: Context,
    private val client: HttpClient,
    private val dailyRewardRemoteDataSource: DailyRewardRemoteDataSource,
    private val dailyRewardSubscribedRemoteDataSource: DailyRewardSubscribedRemoteDataSource,
    private val dailyRewardClaimedRemoteDataSource: DailyRewardClaimedRemoteDataSource,
) {

    /**
     * Sent as the x-api-key header by requestDummyRewardClick only; the configuration GET carries
     * no headers.
     */
    private val apiKey = "API_Key"

    suspend fun getGarveVoConfiguration(): Result<GarveVoConfig> {
        return try {
            // Only the second element of the resolved pair is used, as the lifetime passed to
            // getCacheData; the default applies through the resolver's defaultTime argument.
            val (_, seconds) = resolveApiCacheTime(
                endPoint = "garvevo-config.simosa",
                defaultTime = CacheUtils.CacheTime.TIME_60_MINUTES
            )

            // The key "garvevo-config.simosa" must match the one passed to setCacheData, or cached
            // entries are never found.
            val cacheData =
                NetworkCacheManager.getCacheData(
                    context,
                    GarveVoConfig::class.java,
                    "garvevo-config.simosa",
                    seconds,
                    0L
                )
            // Both conditions are needed: an expired entry still holding data falls through rather
            // than being discarded, so the offline branch below can still return it.
            if (cacheData?.isValidTime == true && cacheData.data != null) {
                AppLogger.debug(
                    "getGarveVoConfiguration",
                    "Returning cached GarveVoConfig ${cacheData.data as GarveVoConfig}"
                )
                return Result.success(cacheData.data as GarveVoConfig)
            }
            // The connectivity check comes after the fresh-cache check, so a valid cached config
            // is returned even without a network.
            if (!AppUtils.isNetworkAvailable(context)) {
                // Offline: fall back to any cached config, even if expired
                cacheData?.data?.let {
                    return Result.success(it as GarveVoConfig)
                }
                return Result.failure(
                    Throwable("No Internet Connection")
                )
            }
            val request = HttpRequestBuilder().apply {
                url("https://garvevo-config.example/")
                method = HttpMethod.Get
            }
            val response = HttpStatement(request, client).execute()
            // A non-success status returns a failure without consulting the cache, so stale cached
            // data is used only when offline, not when the server errors.
            if (!response.status.isSuccess()) {
                AppLogger.error(
                    "getGarveVoConfiguration",
                    "API request failed -> ${response.status}"
                )
                return Result.failure(Throwable("Request failed: ${response.status}"))
            }
            AppLogger.debug(
                "getGarveVoConfiguration",
                "API Success -> $response"
            )
            val responseCall = response.call
            val responseType = typeOf<GarveVoConfig>()
            // The body is read using the full Kotlin type so the client deserializes it as
            // GarveVoConfig; the cast throws if another type comes back, and the catch turns that
            // into a failure.
            val responseModel = responseCall.body(
                typeInfoImpl(responseType.javaType, GarveVoConfig::class, responseType)
            ) as GarveVoConfig
            AppLogger.error("api", "stringResponse -> $responseModel")
            AppLogger.debug(
                "getGarveVoConfiguration",
                "API Success -> $responseModel"
            )
            // Caching happens only after the body has been read and cast, so a response that fails
            // to deserialize never overwrites the stored entry.
            NetworkCacheManager.setCacheData(
                context = context,
                dataToCache = responseModel,
                clazz = GarveVoConfig::class.java,
                key = "garvevo-config.simosa"
            )

            Result.success(responseModel)
        } catch (e: Exception) {
            // This catch covers the cache read, the request and the body parsing, and returns the
            // original exception unchanged.
            AppLogger.error("getGarveVoConfiguration", "Exception -> ${e.message}")
            Result.failure(e)
        }
    }

    suspend fun requestDummyRewardClick(url: String): Result<Unit> {
        // This check sits outside the try, so the offline case returns a failure without logging
        // anything.
        if (!AppUtils.isNetworkAvailable(context)) {
            return Result.failure(
                Throwable("No Internet Connection"),
            )
        }

        return try {
            val request = HttpRequestBuilder().apply {
                url(url)
                header(
                    key = "x-api-key",
                    value = apiKey,
                )
                // The POST is sent with an empty string body; success depends only on the status
                // code, and the response body is never read.
                setBody("")
                method = HttpMethod.Post
            }

            val response = HttpStatement(request, client).execute()
            if (response.status.isSuccess()) {
                Result.success(Unit)
            } else {
                Result.failure(
                    Throwable("Request failed: ${response.status}"),
                    )
            }
        } catch (e: Exception) {
            AppLogger.error(
                "DailyRewardRepository",
                "getDummyRewardClickBackendApi Exception -> $e"
            )
            // Only the message is carried into a new Throwable, so callers see neither the
            // original exception type nor its stack trace.
            Result.failure(Throwable(e.message))
        }
    }

    /**
     * Not suspending and returns nothing; the outcome reaches the caller only through the
     * listener.
     */
    fun fetchDailyRewardList(listener: OnDailyRewardListListeners) {
        dailyRewardRemoteDataSource.requestDailyRewardList(listener)
    }

    fun fetchDailyRewardClaimedStatus(listener: OnDailyRewardStatusListeners) {
        dailyRewardClaimedRemoteDataSource.requestForGetDailyRewardClaimedStatus(listener)
    }

    /**
     * The nullable daysListItem and both strings are forwarded unchanged, so any validation is
     * left to the subscribed data source.
     */
    fun subscribeDailyReward(
        daysListItem: DaysListItem?,
        currentStatus: String,
        actionSource: String,
        listener: OnDailyRewardSubscriptionListeners
    ) {
        dailyRewardSubscribedRemoteDataSource.requestSubscribeDailyReward(
            daysListItem,
            currentStatus,
            actionSource,
            listener
        )
    }
}
