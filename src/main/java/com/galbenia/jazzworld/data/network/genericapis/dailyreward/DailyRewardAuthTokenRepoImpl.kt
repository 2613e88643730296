/*
 * Serves the daily-reward feature over two routes. Gamification calls (auth token, claim, customer
 * names, restore streak) are handed to the injected CustomKtorRequest. Rewards-API calls (check-in
 * state, check-in, restore, refresh, leaderboard, levels, share messages) go through this class's
 * own Ktor client. Each direct call returns a cold channelFlow that sends Loading, makes one
 * request, and reads the body as text. It sends Success only for a 2xx reply whose envelope has
 * success true and non-null data; otherwise it builds a Failure through failureFromCheckInBody and
 * logs analytics. The client and the check-in mutex are the only state shared across calls.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.AppLogger
import util.JsonParser
import app.util.buildParentCacheKeyOnly
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardAuthTokenRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardClaimCheckInRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardCustomerNamesRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRefreshTokenRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRestoreCheckInRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRestoreStreakRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardAuthTokenResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecErrorApiResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateApiResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardClaimCheckInResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardCustomerNamesResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLeaderboardApiResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLeaderboardResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLevelsApiResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLevelsResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardRefreshTokenApiResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardRestoreStreakResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardShareMessagesApiResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardShareMessagesResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import java.security.SecureRandom
import javax.inject.Inject
import javax.net.ssl.SSLContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * One instance owns one httpClient and one performCheckInMutex, so the single-check-in guard holds
 * only among callers that share this instance.
 */
class DailyRewardAuthTokenRepoImpl @Inject constructor(
    private val customKtorRequest: CustomKtorRequest
) : DailyRewardAuthTokenRepo {

    /** Allows one [performCheckIn] in flight at a time so concurrent calls can't POST /checkin twice. */
    private val performCheckInMutex = Mutex()

    /**
     * Records a failed request with the analytics logger, tagged with the current MSISDN from
     * AppConfig. It puts the same endpoint label in all three endpoint slots and passes an empty
     * final argument. Called by failureFromCheckInBody and by every catch block of the direct
     * calls.
     */
    private fun failureEvent(responseCode: String, responseDes: String, apiEndpoint: String) {
        AnalyticsLogger.logRequestEvent(
            responseCode, AnalyticsParams.failureStatus(), responseDes, AppConfig.getMsisdn(), apiEndpoint,
            apiEndpoint, apiEndpoint, ""
        )
    }

    /**
     * Builds an ErrorState from a reply body that may be JSON, partial JSON or not JSON at all. It
     * tries a typed parse and then a raw JSONObject parse. Code and message are each chosen by
     * falling through the parsed values to the HTTP status. Parse errors are swallowed, so this
     * never throws for a bad body.
     */
    private fun parseCheckInErrorState(
        stringResponse: String,
        httpStatusCode: Int,
        httpStatusDes: String,
        msgFallback: String
    ): ErrorState {
        // Typed parse of the error envelope; any throw from the parser becomes null rather than
        // escaping into the flow.
        val errorResponse = try {
            JsonParser.parseTo<DranoTecErrorApiResponse>(stringResponse)
        } catch (_: Throwable) {
            null
        }
        // Raw parse used when the typed model is missing or empty. It reads the top-level "error"
        // object directly; a non-object body such as an HTML error page throws here and becomes
        // null.
        val errorObject = try {
            JSONObject(stringResponse).optJSONObject("error")
        } catch (_: Throwable) {
            null
        }
        // The code comes from the typed error code, then the raw "code" value, then the HTTP
        // status. The raw value is skipped when blank or the text "null", which is what a JSON
        // null becomes as text. Example: an HTML 502 reply has no parseable code, so the code is
        // "502".
        val errorCode = errorResponse?.error?.code?.toString()
            ?: errorObject?.opt("code")?.toString()?.takeIf { it.isNotBlank() && it != "null" }
            ?: if (httpStatusCode > 0) httpStatusCode.toString() else ""
        // The message comes from the typed message, then the raw "message" string, then the
        // caller's fallback, then the status description. Example: a 200 reply {"success":false}
        // has no error object, so the message is the fallback "Invalid check-in state response"
        // and the code is "200".
        val errorMessage = errorResponse?.error?.message?.takeIf { it.isNotBlank() }
            ?: errorObject?.optString("message")?.takeIf { it.isNotBlank() && it != "null" }
            ?: msgFallback.takeIf { it.isNotBlank() }
            ?: httpStatusDes
        // Message comes first and code second in this constructor call, matching the named order
        // used in the catch blocks.
        return ErrorState(errorMessage, errorCode)
    }

    /**
     * Shared failure path for every direct call, whatever its result type. T only fixes the
     * Failure's type parameter. It parses the body, logs the failure event and returns the
     * Failure, so callers only need to send it.
     */
    private fun <T> failureFromCheckInBody(
        stringResponse: String,
        httpStatusCode: Int,
        httpStatusDes: String,
        msgFallback: String,
        apiEndpoint: String
    ): ApiResources.Failure<T> {
        val errorState = parseCheckInErrorState(stringResponse, httpStatusCode, httpStatusDes, msgFallback)
        // The ErrorState fields are read as nullable, so missing values reach analytics as empty
        // strings rather than nulls.
        failureEvent(errorState.errorCode ?: "", errorState.errorMessage ?: "", apiEndpoint)
        // The Failure carries only the error state; no partial data from the body is passed on.
        return ApiResources.Failure<T>(errorState = errorState)
    }

    /** The rewards API's address of [path]: under the app.base.url setting when it is set. */
    private fun rewardsApiUrl(path: String): String =
        (System.getProperty("app.base.url") ?: "https://rewards-api.example/").trimEnd('/') + "/" + path

    /**
     * Built once, when the repository is constructed, and used by all seven direct rewards-API
     * calls. Calls delegated to CustomKtorRequest do not use it.
     */
    private val httpClient: HttpClient = HttpClient(Android) {
        // Engine settings for the Android (HttpURLConnection-based) engine, applied to every HTTPS
        // connection this client opens.
        engine {
            // TLS 1.2 context backed by the platform's default trust store
            val sc = SSLContext.getInstance("TLSv1.2")
            // Null key managers and trust managers make the context use the platform defaults, so
            // server certificates are checked against the device trust store.
            sc.init(null, null, SecureRandom())
            // Runs for each HttpsURLConnection the engine opens and swaps in the TLS 1.2 socket
            // factory built above.
            sslManager = { httpsURLConnection ->
                httpsURLConnection.sslSocketFactory = sc.socketFactory
            }
        }
        // Logging is installed, but with level NONE the plugin writes nothing. Bodies are logged
        // instead through AppLogger.debug in each call.
        install(Logging) {
            // Default Ktor logger output, used only if the level above is raised.
            logger = Logger.DEFAULT
            // Raising this would log requests, including the bearer token headers, through
            // Logger.DEFAULT.
            level = LogLevel.NONE
        }
        // JSON content negotiation matters here mainly for request bodies set with setBody in
        // refresh and restoreCheckIn. Replies are read as String and parsed by JsonParser, not
        // decoded by this plugin.
        install(ContentNegotiation) {
            json(Json {
                // Affects only how request bodies are encoded, since replies are not decoded by
                // this Json instance.
                prettyPrint = true
                isLenient = true
                // Would let extra reply fields pass if replies were decoded through this plugin;
                // the calls here read text instead.
                ignoreUnknownKeys = true
            })
        }
        // A request that takes longer than the limit throws a timeout exception. Each direct
        // call's catch block turns that into a Failure with an empty code.
        install(HttpTimeout) {
            // 15000 ms is the whole-request limit, from sending to receiving the reply; no
            // separate connect or socket timeout is set.
            val initialTimeoutMs = 15000L
            requestTimeoutMillis = initialTimeoutMs
        }
    }

    /**
     * Delegated POST with no parent cache key and a 30-minute cache time. The URL is relative, so
     * CustomKtorRequest resolves it rather than rewardsApiUrl. The flow and its states come from
     * that helper.
     */
    override suspend fun authToken(authTokenRequest: DailyRewardAuthTokenRequest): Flow<ApiResources<DailyRewardAuthTokenResponse>> {
        return customKtorRequest.postRequest(
            parentCachingKey = null,
            cacheTime = CacheUtils.CacheTime.TIME_30_MINUTES,
            apiEndpoint = "gamification/authToken",
            headerValue = null,
            mobileWrapperRequest = false,
            url = "gamification/authToken",
            msisdn = AppConfig.getMsisdn(),
            requestModel = authTokenRequest
        )
    }

    /**
     * Same delegated shape as authToken, with the claim request as the body.
     */
    override suspend fun claimCheckIn(claimCheckInRequest: DailyRewardClaimCheckInRequest): Flow<ApiResources<DailyRewardClaimCheckInResponse>> {
        return customKtorRequest.postRequest(
            parentCachingKey = null,
            cacheTime = CacheUtils.CacheTime.TIME_30_MINUTES,
            apiEndpoint = "gamification/claimCheckIn",
            headerValue = null,
            mobileWrapperRequest = false,
            url = "gamification/claimCheckIn",
            msisdn = AppConfig.getMsisdn(),
            requestModel = claimCheckInRequest
        )
    }

    /**
     * GET check-in state.
     */
    override suspend fun getCheckInState(accessToken: String): Flow<ApiResources<DranoTecStateResponse>> {
        // Full address under the configured base; the short label below is what analytics and
        // failure events record.
        val apiUrl = rewardsApiUrl("checkin/state")
        // Used both as the analytics endpoint label and as the apiEndpoint passed to
        // failureFromCheckInBody.
        val apiEndpoint = "checkin/state"
        // Cold flow: nothing is sent until collected, and each new collection repeats the GET.
        return channelFlow {
            try {
                // Loading is sent before any network work, so collectors see it even when the
                // request later throws.
                send(ApiResources.Loading())
                // GET with a bearer token. The token is used as given; this method does no refresh
                // or expiry check.
                val response = httpClient.get {
                    url(apiUrl)
                    accept(ContentType.Application.Json)
                    header(HttpHeaders.Authorization, "Bearer $accessToken")
                    // A fixed build value sent on every token-carrying rewards-API call in this
                    // class.
                    header("x-app-build", "162")
                }
                // Reads the whole body as text, so success and error bodies both go through
                // JsonParser and parseCheckInErrorState rather than typed decoding.
                val stringResponse = response.body<String>()
                // Writes the full reply body to the debug log.
                AppLogger.debug("DAILY_REWARD_CHECKIN_STATE", "stringResponse -> $stringResponse")
                // isSuccess covers 200 to 299. Ktor's default does not throw on other statuses, so
                // 4xx and 5xx replies reach the else branch with their bodies.
                if (response.status.isSuccess()) {
                    val checkInStateResponse =
                        JsonParser.parseTo<DranoTecStateApiResponse>(stringResponse)
                    // The envelope's data is taken first; a parse that returns null leaves both
                    // checks below false.
                    val successData = checkInStateResponse?.data
                    // A 2xx reply still fails unless the envelope says success true and carries
                    // data. Example: {"success":true,"data":null} becomes a Failure with code
                    // "200".
                    if (checkInStateResponse?.success == true && successData != null
                    ) {
                        // The status is passed on as text, for example "200" with description
                        // "OK", alongside the unwrapped data.
                        send(
                            ApiResources.Success(
                                data = successData,
                                responseState = ResponseState(
                                    responseCode = response.status.value.toString(),
                                    responseDesc = response.status.description,
                                )
                            )
                        )
                        // Success is recorded in analytics only after the Success item is sent,
                        // with the standard success status and description.
                        AnalyticsLogger.logRequestEvent(
                            response.status.value.toString(),
                            AnalyticsParams.successStatus(),
                            AnalyticsParams.successDescription(),
                            AppConfig.getMsisdn(),
                            apiEndpoint,
                            apiEndpoint,
                            apiEndpoint,
                            ""
                        )
                    } else {
                        // 2xx reply with a failed or empty envelope. The fallback message names
                        // this call, so a body with no error message still gives a specific text.
                        send(
                            failureFromCheckInBody<DranoTecStateResponse>(
                                stringResponse,
                                response.status.value,
                                response.status.description,
                                "Invalid check-in state response",
                                apiEndpoint,
                            )
                        )
                    }
                } else {
                    // Non-2xx reply: the status description serves both as the description and as
                    // the fallback message. Example: a 404 with an empty body gives code "404" and
                    // message "Not Found".
                    val responseDes = response.status.description
                    send(
                        failureFromCheckInBody<DranoTecStateResponse>(
                            stringResponse,
                            response.status.value,
                            responseDes,
                            responseDes,
                            apiEndpoint,
                        )
                    )
                }
            } catch (e: Exception) {
                // A null exception message turns into the text "null" here; the error code is left
                // empty because no HTTP status is known.
                val errorDes = e.message.toString()
                send(
                    ApiResources.Failure<DranoTecStateResponse>(
                        errorState = ErrorState(errorMessage = errorDes, errorCode = "")
                    )
                )
                // Failure analytics is sent after the Failure item, whatever kind of exception was
                // thrown.
                failureEvent(errorDes, errorDes, apiEndpoint)
            }
        }
    }

    /**
     * The only delegated call with a parent cache key, built from a fixed key name, and it has its
     * own cache-time constant. The other three delegated calls pass null.
     */
    override suspend fun getCustomerNames(customerNamesRequest: DailyRewardCustomerNamesRequest): Flow<ApiResources<DailyRewardCustomerNamesResponse>> {
        return customKtorRequest.postRequest(
            parentCachingKey = buildParentCacheKeyOnly("key_gamification_customerNames"),
            cacheTime = CacheUtils.CacheTime.CACHE_TIME_GAMIFICATION_CUSTOMER_NAMES,
            apiEndpoint = "gamification/customerNames",
            headerValue = null,
            mobileWrapperRequest = false,
            url = "gamification/customerNames",
            msisdn = AppConfig.getMsisdn(),
            requestModel = customerNamesRequest
        )
    }

    /**
     * GET of the leaderboard with a bearer token. It follows the same send-Loading, read-text,
     * check-envelope path as getCheckInState.
     */
    override suspend fun getLeaderboard(accessToken: String): Flow<ApiResources<DailyRewardLeaderboardResponse>> {
        val apiUrl = rewardsApiUrl("leaderboard")
        val apiEndpoint = "leaderboard"
        return channelFlow {
            try {
                send(ApiResources.Loading())
                // Same headers as the other token-carrying GETs.
                val response = httpClient.get {
                    url(apiUrl)
                    accept(ContentType.Application.Json)
                    header(HttpHeaders.Authorization, "Bearer $accessToken")
                    header("x-app-build", "162")
                }
                val stringResponse = response.body<String>()
                AppLogger.debug("DAILY_REWARD_LEADERBOARD", "stringResponse -> $stringResponse")
                if (response.status.isSuccess()) {
                    val leaderboardResponse =
                        JsonParser.parseTo<DailyRewardLeaderboardApiResponse>(stringResponse)
                    val leaderboardData = leaderboardResponse?.data
                    // Success needs both the envelope flag and non-null data, as for check-in
                    // state.
                    if (leaderboardResponse?.success == true && leaderboardData != null) {

                        send(
                            ApiResources.Success(
                                data = leaderboardData,
                                responseState = ResponseState(
                                    responseCode = response.status.value.toString(),
                                    responseDesc = response.status.description,
                                )
                            )
                        )
                        AnalyticsLogger.logRequestEvent(
                            response.status.value.toString(),
                            AnalyticsParams.successStatus(),
                            AnalyticsParams.successDescription(),
                            AppConfig.getMsisdn(),
                            apiEndpoint,
                            apiEndpoint,
                            apiEndpoint,
                            ""
                        )
                    } else {
                        // The leaderboard-specific fallback message is used only when the 2xx body
                        // has no usable error message.
                        send(
                            failureFromCheckInBody<DailyRewardLeaderboardResponse>(
                                stringResponse,
                                response.status.value,
                                response.status.description,
                                "Invalid leaderboard response",
                                apiEndpoint,
                            )
                        )
                    }
                } else {
                    val responseDes = response.status.description
                    send(
                        failureFromCheckInBody<DailyRewardLeaderboardResponse>(
                            stringResponse,
                            response.status.value,
                            responseDes,
                            responseDes,
                            apiEndpoint,
                        )
                    )
                }
            } catch (e: Exception) {
                // Transport errors, timeouts and parse throws all end here as a Failure with an
                // empty code.
                val errorDes = e.message.toString()
                send(
                    ApiResources.Failure<DailyRewardLeaderboardResponse>(
                        errorState = ErrorState(errorMessage = errorDes, errorCode = "")
                    )
                )
                failureEvent(errorDes, errorDes, apiEndpoint)
            }
        }
    }

    /**
     * GET of the levels list with the same request and mapping steps as the leaderboard call.
     */
    override suspend fun getLevels(accessToken: String): Flow<ApiResources<DailyRewardLevelsResponse>> {
        val apiUrl = rewardsApiUrl("levels")
        val apiEndpoint = "levels"
        return channelFlow {
            try {
                send(ApiResources.Loading())
                val response = httpClient.get {
                    url(apiUrl)
                    accept(ContentType.Application.Json)
                    header(HttpHeaders.Authorization, "Bearer $accessToken")
                    header("x-app-build", "162")
                }
                val stringResponse = response.body<String>()
                AppLogger.debug("DAILY_REWARD_LEVELS", "stringResponse -> $stringResponse")
                if (response.status.isSuccess()) {
                    // JsonParser may return null for an unparseable body; the safe calls below
                    // then route to the failure branch.
                    val levelsResponse = JsonParser.parseTo<DailyRewardLevelsApiResponse>(stringResponse)
                    val levelsData = levelsResponse?.data
                    if (levelsResponse?.success == true && levelsData != null) {
                        send(
                            ApiResources.Success(
                                data = levelsData,
                                responseState = ResponseState(
                                    responseCode = response.status.value.toString(),
                                    responseDesc = response.status.description,
                                )
                            )
                        )
                        AnalyticsLogger.logRequestEvent(
                            response.status.value.toString(),
                            AnalyticsParams.successStatus(),
                            AnalyticsParams.successDescription(),
                            AppConfig.getMsisdn(),
                            apiEndpoint,
                            apiEndpoint,
                            apiEndpoint,
                            ""
                        )
                    } else {
                        // The fallback message here is "Invalid levels response".
                        send(
                            failureFromCheckInBody<DailyRewardLevelsResponse>(
                                stringResponse,
                                response.status.value,
                                response.status.description,
                                "Invalid levels response",
                                apiEndpoint,
                            )
                        )
                    }
                } else {
                    val responseDes = response.status.description
                    send(
                        failureFromCheckInBody<DailyRewardLevelsResponse>(
                            stringResponse,
                            response.status.value,
                            responseDes,
                            responseDes,
                            apiEndpoint,
                        )
                    )
                }
            } catch (e: Exception) {
                // As in the other calls, a missing exception message becomes the text "null".
                val errorDes = e.message.toString()
                send(
                    ApiResources.Failure<DailyRewardLevelsResponse>(
                        errorState = ErrorState(errorMessage = errorDes, errorCode = "")
                    )
                )
                failureEvent(errorDes, errorDes, apiEndpoint)
            }
        }
    }

    /**
     * GET of the share messages with a bearer token, mapped like the other rewards-API GETs.
     */
    override suspend fun getShareMessages(accessToken: String): Flow<ApiResources<DailyRewardShareMessagesResponse>> {
        val apiUrl = rewardsApiUrl("share/messages")
        val apiEndpoint = "share/messages"
        return channelFlow {
            try {
                send(ApiResources.Loading())
                val response = httpClient.get {
                    url(apiUrl)
                    accept(ContentType.Application.Json)
                    header(HttpHeaders.Authorization, "Bearer $accessToken")
                    header("x-app-build", "162")
                }
                val stringResponse = response.body<String>()
                AppLogger.debug("DAILY_REWARD_SHARE_MESSAGES", "stringResponse -> $stringResponse")
                if (response.status.isSuccess()) {
                    val shareMessagesResponse =
                        JsonParser.parseTo<DailyRewardShareMessagesApiResponse>(stringResponse)
                    val shareMessagesData = shareMessagesResponse?.data
                    // Either a false flag or absent data sends the call to failureFromCheckInBody
                    // with the share-messages fallback.
                    if (shareMessagesResponse?.success == true && shareMessagesData != null) {
                        send(
                            ApiResources.Success(
                                data = shareMessagesData,
                                responseState = ResponseState(
                                    responseCode = response.status.value.toString(),
                                    responseDesc = response.status.description,
                                )
                            )
                        )
                        AnalyticsLogger.logRequestEvent(
                            response.status.value.toString(),
                            AnalyticsParams.successStatus(),
                            AnalyticsParams.successDescription(),
                            AppConfig.getMsisdn(),
                            apiEndpoint,
                            apiEndpoint,
                            apiEndpoint,
                            ""
                        )
                    } else {
                        send(
                            failureFromCheckInBody<DailyRewardShareMessagesResponse>(
                                stringResponse,
                                response.status.value,
                                response.status.description,
                                "Invalid share messages response",
                                apiEndpoint,
                            )
                        )
                    }
                } else {
                    val responseDes = response.status.description
                    send(
                        failureFromCheckInBody<DailyRewardShareMessagesResponse>(
                            stringResponse,
                            response.status.value,
                            responseDes,
                            responseDes,
                            apiEndpoint,
                        )
                    )
                }
            } catch (e: Exception) {
                // Exception path matching the other direct calls.
                val errorDes = e.message.toString()
                send(
                    ApiResources.Failure<DailyRewardShareMessagesResponse>(
                        errorState = ErrorState(errorMessage = errorDes, errorCode = "")
                    )
                )
                failureEvent(errorDes, errorDes, apiEndpoint)
            }
        }
    }

    /**
     * POST check-in.
     */
    override suspend fun performCheckIn(accessToken: String): Flow<ApiResources<DranoTecStateResponse>> {
        // POST to the check-in path, which changes server state. This is the one direct call
        // guarded by performCheckInMutex.
        val apiUrl = rewardsApiUrl("checkin")
        val apiEndpoint = "checkin"
        return channelFlow {
            // tryLock does not wait. If another collection of this flow holds the lock, this one
            // returns at once.
            if (!performCheckInMutex.tryLock()) {
                AppLogger.info("DAILY_REWARD_CHECKIN", "performCheckIn skipped: check-in already in flight")
                // The skipped flow completes with no items at all, not even Loading, so a
                // collector must treat an empty completion as "already in progress".
                return@channelFlow
            }
            // The try starts only after the lock is held, so the finally below unlocks only a lock
            // this collection owns.
            try {
                send(ApiResources.Loading())
                // POST with no body; the token alone identifies the user.
                val response = httpClient.post {
                    url(apiUrl)
                    accept(ContentType.Application.Json)
                    header(HttpHeaders.Authorization, "Bearer $accessToken")
                    header("x-app-build", "162")
                }
                val stringResponse = response.body<String>()
                AppLogger.debug("DAILY_REWARD_CHECKIN", "stringResponse -> $stringResponse")
                // Reply handling matches getCheckInState, and success data has the same state
                // type.
                if (response.status.isSuccess()) {
                    val checkInStateResponse =
                        JsonParser.parseTo<DranoTecStateApiResponse>(stringResponse)
                    val successData = checkInStateResponse?.data
                    if (checkInStateResponse?.success == true && successData != null
                    ) {
                        send(
                            ApiResources.Success(
                                data = successData,
                                responseState = ResponseState(
                                    responseCode = response.status.value.toString(),
                                    responseDesc = response.status.description,
                                )
                            )
                        )
                        AnalyticsLogger.logRequestEvent(
                            response.status.value.toString(),
                            AnalyticsParams.successStatus(),
                            AnalyticsParams.successDescription(),
                            AppConfig.getMsisdn(),
                            apiEndpoint,
                            apiEndpoint,
                            apiEndpoint,
                            ""
                        )
                    } else {
                        // A 2xx reply with a failed envelope is still a Failure, with "Invalid
                        // check-in response" as the fallback message.
                        send(
                            failureFromCheckInBody<DranoTecStateResponse>(
                                stringResponse,
                                response.status.value,
                                response.status.description,
                                "Invalid check-in response",
                                apiEndpoint,
                            )
                        )
                    }
                } else {
                    val responseDes = response.status.description
                    send(
                        failureFromCheckInBody<DranoTecStateResponse>(
                            stringResponse,
                            response.status.value,
                            responseDes,
                            responseDes,
                            apiEndpoint,
                        )
                    )
                }
            } catch (e: Exception) {
                // The lock is still held here; it is released only in the finally.
                val errorDes = e.message.toString()
                send(
                    ApiResources.Failure<DranoTecStateResponse>(
                        errorState = ErrorState(errorMessage = errorDes, errorCode = "")
                    )
                )
                failureEvent(errorDes, errorDes, apiEndpoint)
            } finally {
                // Runs after success, failure or cancellation of the collecting coroutine, so a
                // later check-in can proceed. Without it every later call would be skipped.
                performCheckInMutex.unlock()
            }
        }
    }

    /**
     * POST token refresh.
     */
    override suspend fun refresh(refreshTokenRequest: DailyRewardRefreshTokenRequest): Flow<ApiResources<DailyRewardAuthTokenResponse>> {
        // POST to the token-refresh path. It is the one direct call that sends no bearer token and
        // no build header.
        val apiUrl = rewardsApiUrl("auth/refresh")
        val apiEndpoint = "auth/refresh"
        return channelFlow {
            try {
                send(ApiResources.Loading())
                // The refresh request object is the only credential sent.
                val response = httpClient.post {
                    url(apiUrl)
                    accept(ContentType.Application.Json)
                    // The JSON content type lets ContentNegotiation choose its JSON serializer for
                    // setBody; without it the object body would not be encoded as JSON.
                    contentType(ContentType.Application.Json)
                    setBody(refreshTokenRequest)
                }
                // Unlike the other direct calls, the reply body is not debug-logged here.
                val stringResponse = response.body<String>()
                if (response.status.isSuccess()) {
                    // The reply uses the refresh envelope, but its data is returned as
                    // DailyRewardAuthTokenResponse, the same type authToken produces.
                    val refreshResponse = JsonParser.parseTo<DailyRewardRefreshTokenApiResponse>(stringResponse)
                    val refreshData = refreshResponse?.data
                    if (refreshResponse?.success == true && refreshData != null
                    ) {
                        send(
                            ApiResources.Success(
                                data = refreshData,
                                responseState = ResponseState(
                                    responseCode = response.status.value.toString(),
                                    responseDesc = response.status.description,
                                )
                            )
                        )
                        AnalyticsLogger.logRequestEvent(
                            response.status.value.toString(),
                            AnalyticsParams.successStatus(),
                            AnalyticsParams.successDescription(),
                            AppConfig.getMsisdn(),
                            apiEndpoint,
                            apiEndpoint,
                            apiEndpoint,
                            ""
                        )
                    } else {
                        // A 2xx reply without success and data becomes a Failure with "Invalid
                        // refresh token response" as the fallback message.
                        send(
                            failureFromCheckInBody<DailyRewardAuthTokenResponse>(
                                stringResponse,
                                response.status.value,
                                response.status.description,
                                "Invalid refresh token response",
                                apiEndpoint,
                            )
                        )
                    }
                } else {
                    val responseDes = response.status.description
                    send(
                        failureFromCheckInBody<DailyRewardAuthTokenResponse>(
                            stringResponse,
                            response.status.value,
                            responseDes,
                            responseDes,
                            apiEndpoint,
                        )
                    )
                }
            } catch (e: Exception) {
                val errorDes = e.message.toString()
                send(
                    ApiResources.Failure<DailyRewardAuthTokenResponse>(
                        errorState = ErrorState(errorMessage = errorDes, errorCode = "")
                    )
                )
                failureEvent(errorDes, errorDes, apiEndpoint)
            }
        }
    }

    /**
     * POST restore.
     */
    override suspend fun restoreCheckIn(
        accessToken: String,
        restoreRequest: DailyRewardRestoreCheckInRequest
    ): Flow<ApiResources<DranoTecStateResponse>> {
        // POST to the restore path. It is the one direct call that sends both a bearer token and a
        // JSON body.
        val apiUrl = rewardsApiUrl("checkin/restore")
        val apiEndpoint = "checkin/restore"
        return channelFlow {
            try {
                send(ApiResources.Loading())
                val response = httpClient.post {
                    url(apiUrl)
                    accept(ContentType.Application.Json)
                    // Content type and setBody together make ContentNegotiation encode
                    // restoreRequest as JSON.
                    contentType(ContentType.Application.Json)
                    header(HttpHeaders.Authorization, "Bearer $accessToken")
                    header("x-app-build", "162")
                    setBody(restoreRequest)
                }
                val stringResponse = response.body<String>()
                // The reply body is debug-logged under its own tag.
                AppLogger.debug("DAILY_REWARD_RESTORE", "stringResponse -> $stringResponse")
                if (response.status.isSuccess()) {
                    val checkInStateResponse =
                        JsonParser.parseTo<DranoTecStateApiResponse>(stringResponse)
                    val successData = checkInStateResponse?.data
                    if (checkInStateResponse?.success == true && successData != null
                    ) {
                        send(
                            ApiResources.Success(
                                data = successData,
                                responseState = ResponseState(
                                    responseCode = response.status.value.toString(),
                                    responseDesc = response.status.description,
                                )
                            )
                        )
                        AnalyticsLogger.logRequestEvent(
                            response.status.value.toString(),
                            AnalyticsParams.successStatus(),
                            AnalyticsParams.successDescription(),
                            AppConfig.getMsisdn(),
                            apiEndpoint,
                            apiEndpoint,
                            apiEndpoint,
                            ""
                        )
                    } else {
                        // Fallback message for a failed restore envelope on a 2xx reply.
                        send(
                            failureFromCheckInBody<DranoTecStateResponse>(
                                stringResponse,
                                response.status.value,
                                response.status.description,
                                "Invalid restore check-in response",
                                apiEndpoint,
                            )
                        )
                    }
                } else {
                    val responseDes = response.status.description
                    send(
                        failureFromCheckInBody<DranoTecStateResponse>(
                            stringResponse,
                            response.status.value,
                            responseDes,
                            responseDes,
                            apiEndpoint,
                        )
                    )
                }
            } catch (e: Exception) {
                // Exception path matching the other direct calls; there is no retry.
                val errorDes = e.message.toString()
                send(
                    ApiResources.Failure<DranoTecStateResponse>(
                        errorState = ErrorState(errorMessage = errorDes, errorCode = "")
                    )
                )
                failureEvent(errorDes, errorDes, apiEndpoint)
            }
        }
    }

    /**
     * Delegated POST like authToken, with a null cache key and the 30-minute cache time; the
     * restore-streak request is the body.
     */
    override suspend fun restoreStreakViaSimosaBalance(
        restoreStreakRequest: DailyRewardRestoreStreakRequest
    ): Flow<ApiResources<DailyRewardRestoreStreakResponse>> {
        return customKtorRequest.postRequest(
            parentCachingKey = null,
            cacheTime = CacheUtils.CacheTime.TIME_30_MINUTES,
            apiEndpoint = "gamification/restoreStreak",
            headerValue = null,
            mobileWrapperRequest = false,
            url = "gamification/restoreStreak",
            msisdn = AppConfig.getMsisdn(),
            requestModel = restoreStreakRequest
        )
    }

}
