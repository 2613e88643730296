/*
 * Sends the feed login, token refresh and FCM update calls, and returns each result as a Flow of
 * ApiResources. Login and updateFCM pass a fixed endpoint path, a 30-minute cache time and the
 * request body to the shared postRequest helper. Refresh builds its own POST with this class's
 * Ktor client. It reads the reply as text, parses it with Moshi, and sends one Success or Failure
 * before closing the flow. Every refresh outcome is also reported to Analytics, with failures
 * going through failureEvent.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.FeedsLoginKeys
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedLoginRequest
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedRefreshRequest
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedUpdateRequest
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.response.FeedLoginResponse
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.response.FeedUpdateResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.ui.common.getApiEndpointsWithURL
import com.galbenia.jazzworld.data.network.genericapis.helper.postRequest
import app.feedback.screen.JalveNexModel
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import java.security.SecureRandom
import javax.inject.Inject
import javax.net.ssl.SSLContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.json.Json
import app.util.AppLogger
import app.util.AppUtils

/**
 * Repository for the feed web calls: login and updateFCM go through the shared CustomKtorRequest,
 * while refresh uses this class's own client against a URL taken from JalveNexModel.
 */
class JalveNexRepoImpl @Inject constructor(
    private val customKtorRequest: CustomKtorRequest
) : JalveNexRepo {

    private val httpClient = HttpClient(Android) {
        engine {
            // TLS 1.2 context using the platform's default certificate checks
            val sslContext = SSLContext.getInstance("TLSv1.2").apply {
                init(null, null, SecureRandom())
            }
            // sslManager runs for each HttpsURLConnection that the Android engine opens, and swaps
            // in the socket factory of the TLS 1.2 context built above.
            sslManager = { httpsURLConnection ->
                httpsURLConnection.sslSocketFactory = sslContext.socketFactory
            }
        }

        install(Logging) {
            logger = Logger.DEFAULT
            // LogLevel.NONE keeps the installed logger silent, so Ktor logs no traffic; refresh
            // logs the raw reply itself through AppLogger.
            level = LogLevel.NONE
        }

        // This JSON setup is what serializes refreshRequest in setBody; replies are read as String
        // and parsed with Moshi instead.
        install(ContentNegotiation) {
            json(Json {
                isLenient = true
                ignoreUnknownKeys = true
                prettyPrint = true
            })
        }

        // A refresh still running after 15000 ms throws, and the catch block in refresh turns that
        // into a Failure.
        install(HttpTimeout) {
            requestTimeoutMillis = 15000L
        }
    }

    /**
     * Reports a failed call to Analytics with the current MSISDN. apiEndpoint fills two argument
     * slots and the feed key is fixed, so callers supply only the code, the text, the api key and
     * the screen.
     */
    private fun failureEvent(
        responseCode: String,
        responseDes: String,
        apiUrl: String,
        sourceScreen: String,
        apiEndpoint: String,
    ) {
        Analytics.logRequestEvent(
            responseCode,
            AnalyticsParams.getMsisdn(),
            responseDes,
            sourceScreen,
            apiUrl,
            apiEndpoint,
            apiEndpoint,
            FeedsLoginKeys.getSimosaFeed()
        )
    }

    override suspend fun login(jalveNexModel: JalveNexModel?, request: FeedLoginRequest): Flow<ApiResources<FeedLoginResponse>> {
        // The key is derived from feedUserId, so different users get different keys for the same
        // jwtToken endpoint.
        val tokenKey = AppUtils.feedPlatformTokenKey(request.feedUserId)
        // The endpoint path is passed twice and the screen name is fixed to Dashboard Screen; the
        // returned flow is whatever postRequest emits.
        return customKtorRequest.postRequest<FeedLoginResponse>(
                tokenKey,
                CacheUtils.CacheTime.TIME_30_MINUTES,
                "social_feed/get/jwtToken", null, false,
                "social_feed/get/jwtToken",
                "Dashboard Screen",
                request
            )
    }

    private fun removeProtocolFromUrlNew(url: String): String {
        return url.replace("https://", "").replace("http://", "").trim()
    }

    override suspend fun refresh(jalveNexModel: JalveNexModel, refreshRequest: FeedRefreshRequest): Flow<ApiResources<FeedLoginResponse>> {
        // When apiUrlRefresh is null this is an empty string, so the analytics calls below still
        // receive an endpoint value.
        val apiEndpoint = jalveNexModel.apiUrlRefresh?.getApiEndpointsWithURL() ?: ""
        return callbackFlow {
            try {
                val response: HttpResponse = httpClient.post {
                    url {
                        // A null apiUrlRefresh gives an empty host.
                        host = jalveNexModel.apiUrlRefresh?.let { removeProtocolFromUrlNew(it) } ?: ""

                        // Apply HTTPS/HTTP protocol from the refresh URL
                        val isHttpsRefresh = jalveNexModel.apiUrlRefresh?.startsWith("https", ignoreCase = true) == true
                        protocol = if (isHttpsRefresh) URLProtocol.HTTPS else URLProtocol.HTTP

                        // This headers call resolves to the enclosing request builder, not
                        // URLBuilder, so the values go on the request; a null authorization or
                        // appSource is sent as an empty value.
                        headers {
                            append("Authorization", jalveNexModel.authorization ?: "")
                            append("appsource", jalveNexModel.appSource ?: "")
                        }
                    }
                    setBody(refreshRequest)
                    contentType(ContentType.Application.Json)
                }

                // The body is read once as text, so it can be logged and then parsed with
                // whichever adapter the status calls for.
                val stringResponse = response.body<String>()
                AppLogger.log("SIMOSA_FEED", "stringResponse -> " + stringResponse)

                if (response.status.isSuccess()) {
                    // A parse failure, or a JSON null that trips !!, makes result null, and this
                    // branch still sends Success with a null payload.
                    val result = try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(FeedLoginResponse::class.java).fromJson(stringResponse)!!
                    } catch (ex: Exception) {
                        null
                    }
                    send(ApiResources.Success(result, ResponseState(responseCode = response.status.value.toString(), responseDesc = response.status.description)))
                    // Success analytics use the refresh-token key in the api slot, plus the
                    // endpoint derived above.
                    Analytics.logRequestEvent(
                        response.status.value.toString(),
                        AnalyticsParams.getSuccessStatus(),
                        AnalyticsParams.getSuccessMessage(),
                        "Feed Web Screen",
                        FeedsLoginKeys.getRefreshToken(),
                        apiEndpoint,
                        apiEndpoint,
                        FeedsLoginKeys.getSimosaFeed()
                    )
                } else {
                    // Error bodies are parsed as FeedUpdateResponse to read statusCode, message
                    // and error; a body that cannot be parsed leaves result null.
                    val result = try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(FeedUpdateResponse::class.java).fromJson(stringResponse)!!
                    } catch (ex: Exception) {
                        null
                    }
                    // Example: a 401 reply whose body has only error "expired" yields statusCode
                    // "401" and message "expired"; with no readable body, the message is the HTTP
                    // status description.
                    val statusCode = result?.statusCode ?: response.status.value.toString()
                    val message = result?.message ?: result?.error ?: response.status.description
                    send(ApiResources.Failure(null, ErrorState(message, statusCode)))
                    failureEvent(
                        statusCode,
                        message,
                        FeedsLoginKeys.getRefreshToken(),
                        "Feed Web Screen",
                        apiEndpoint
                    )
                }

            } catch (ex: Exception) {
                // Network errors, timeouts and failed body reads land here. The ErrorState code is
                // empty, and a null exception message becomes the text "null".
                send(
                    ApiResources.Failure(
                        null,
                        ErrorState(
                            ex.message.toString(),
                            ""
                        )
                    )
                )
                // With no HTTP status available, the exception message is logged as both the code
                // and the description.
                failureEvent(
                    ex.message.toString(),
                    ex.message.toString(),
                    FeedsLoginKeys.getRefreshToken(),
                    "Feed Web Screen",
                    apiEndpoint)
            }
            // The one answer is sent: closing the channel ends the flow for its collector.
            close()
        }
    }

    /**
     * Follows the same path as login, but with no cache key, under the socialFcm endpoint.
     */
    override suspend fun updateFCM(jalveNexModel: JalveNexModel?, request: FeedUpdateRequest): Flow<ApiResources<FeedUpdateResponse>> {
        return customKtorRequest.postRequest<FeedUpdateResponse>(
                null,
                CacheUtils.CacheTime.TIME_30_MINUTES,
                "social_feed/update/socialFcm", null, false,
                "social_feed/update/socialFcm",
                "Dashboard Screen",
                request
            )
    }
}
