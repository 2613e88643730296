/*
 * Checks with the server whether the stored user session is still valid, at most once per cache
 * window, and triggers the supplied logout callback when the server reports it is not.
 * requestValidateSession reads the per-number cache entry and returns early while it is still
 * fresh; otherwise it builds the request, signing it when MSA mode is on, and calls the API off
 * the main thread. onApiSuccess runs on the main thread with the raw body and the same timestamp
 * used for signing, verifies the signature, decodes the payload, and then logs out, caches or only
 * reports analytics. onApiLoadFailed only logs failures to analytics.
 */
package com.galbenia.jazzworld.data.network.session

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames2
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.appmodels.loginlogout.validatesession.Data
import com.galbenia.jazzworld.data.appmodels.session.validatesession.ValidateSessionResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import javax.inject.Inject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException
import app.util.AppLogger
import app.util.AppUtils
import app.util.resolveApiCacheTime

/**
 * Remote data source for validate-session API call.
 */
class ValidateSessionRemoteDataSource @Inject constructor(
    val context: Context
) {

    /**
     * The lint suppression covers the Disposable returned by subscribe below, which is not stored.
     */
    @SuppressLint("CheckResult")
    fun requestValidateSession(onLogoutConfirm: () -> Unit) {
        val userData = DataManager.getInstance().getUserData(context)
        // The cache key is per phone number; with no stored user data Kotlin string concatenation
        // yields the suffix "null", so all such users share one entry.
        val dashboardKey = "key_validate_session_" + userData?.msisdn

        // Only the second element of the resolved pair is used, as the maximum age in
        // milliseconds, with five minutes as the fallback passed in.
        val cacheTimeMs = resolveApiCacheTime(
            "onboarding/validatesession",
            CacheUtils.CacheTime.TIME_5_MINUTES
        ).second

        // Reads the entry written by onApiSuccess under the same key, so a successful "true"
        // session within the window suppresses the network call entirely.
        val cached = NetworkCacheManager.getCacheData(
            context,
            Data::class.java,
            dashboardKey,
            cacheTimeMs,
            0L
        )
        // A still valid cached result makes the call unnecessary
        if (!(cached?.data == null || cached.isValidTime.not())) return

        // Without MSA the request is sent with null headers; with MSA it is rebuilt below.
        var request = MsaRootRequest(null)
        // Captured once because the same value is signed here and later checked against the
        // response signature in onApiSuccess.
        val timeStamp = System.currentTimeMillis().toString()

        val url = if (AppUtils.isMsaEnabled()) {
            // Headers and timestamp are serialized and signed first, then the request is replaced
            // by a fresh object carrying only the signature config and the serialized string, so
            // the signed content travels as text.
            request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(request)
            val requestConfig = AppUtils.signPayload(request, request.timeStamp.toString())
            request = MsaRootRequest()
            request.requestConfig = requestConfig
            request.requestString = requestString
            "https://msa.selfcare.example/onboarding/validatesession"
        } else {
            "https://apps.selfcare.example:8243/ecare/1.0.0/validateSession"
        }

        ApiClient.getNewApiClientInstance().getServerAPI()
            .getValidateSession(url, request)
            .compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                    // Network work runs on the IO scheduler and callbacks arrive on the main
                    // thread, so onLogoutConfirm may safely touch UI.
                    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                }
            })
            .subscribe(
                { result ->
                    result?.let { onApiSuccess(it, timeStamp, onLogoutConfirm, dashboardKey) }
                },
                { error -> onApiLoadFailed(error) }
            )
    }

    /**
     * Parses the body, verifies it in MSA mode, and routes by result code into logout, caching,
     * special-case handling or plain reporting.
     */
    private fun onApiSuccess(
        result: ResponseBody,
        timeStamp: String,
        onLogoutConfirm: () -> Unit,
        dashboardKey: String
    ) {
        // The body can be read only once, so the raw string is kept for both parsing and signature
        // verification.
        val responseString = result.string()
        // Malformed JSON yields a null response, after which every field read below is null and
        // the final else branch logs the failure.
        val response: ValidateSessionResponse? = try {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ValidateSessionResponse::class.java).fromJson(responseString)
        } catch (ex: Exception) {
            null
        }
        val statusCode = AppUtils.firstNonEmpty(
            response?.resultCode, response?.responseCode
        )
        val statusMessage = AppUtils.firstValidOf(
            response?.msg,
            response?.responseDesc
        )

        if (AppUtils.isMsaEnabled()) {
            // A mismatched signature stops processing before any caching or logout, so a tampered
            // response cannot end the session.
            if (!AppUtils.verifyResponseSignature(responseString, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                // The status code is logged as the fixed string "444" with the hash-mismatch
                // constant as the message.
                Analytics.logRequestEvent(
                    "444",
                    AnalyticsParams.getMsisdn(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.getAppVersion(),
                    "onboarding/validatesession",
                    "ecare/1.0.0/validateSession",
                    ""
                )
                response?.data = null
                return
            }
            // In MSA mode the payload arrives as a JSON string in dataString and is decoded into
            // Data here; a missing or unparsable string leaves data null, so neither logout nor
            // caching happens.
            if (response != null) {
                val dataString = response.dataString
                response.data = if (dataString != null) {
                    try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(dataString)
                    } catch (ex: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
        }

        try {
            if (AppUtils.isSpecialCode(response?.resultCode, response?.responseCode)) {
                val userSession = response?.data?.userSession
                // The comparison ignores case, so "False" also logs out; a logout response is
                // never cached, so the next call asks the server again.
                if (AppUtils.isNotEmptyString(userSession) && userSession.equals("false", true)) {
                    // The callback is guarded separately so an exception thrown by caller code
                    // does not skip the success analytics below.
                    try {
                        onLogoutConfirm()
                    } catch (ex: Exception) {
                        AppLogger.logError("Exception", ex.message ?: "")
                    }
                } else if (AppUtils.isNotEmptyString(response?.data?.userSession)) {
                    // Any other non-empty userSession value, for example "true", is cached under
                    // dashboardKey and ends the early return window check in
                    // requestValidateSession; an empty value caches nothing.
                    val dashboard = response?.data
                    NetworkCacheManager.setCacheData(
                        context,
                        dashboard,
                        Data::class.java,
                        dashboardKey
                    )
                }
                Analytics.logRequestEvent(
                    statusCode,
                    AnalyticsParams.getSuccessStatus(),
                    AnalyticsParams.getSuccessMessage(),
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.getAppVersion(),
                    "onboarding/validatesession",
                    "ecare/1.0.0/validateSession",
                    ""
                )
                return
            } else if (ApiSpecialCases.isResultCodeMatch(response?.resultCode, response?.responseCode)) {
                // Delegates the user-facing handling of recognised codes, passing the first valid
                // message of msg and responseDesc.
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    response?.resultCode,
                    response?.responseCode,
                    AppUtils.firstValidOf(response?.msg, response?.responseDesc)
                )
                Analytics.logRequestEvent(
                    statusCode,
                    AnalyticsParams.getMsisdn(),
                    statusMessage,
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.getAppVersion(),
                    "onboarding/validatesession",
                    "ecare/1.0.0/validateSession",
                    ""
                )
                return
            } else {
                Analytics.logRequestEvent(
                    statusCode,
                    AnalyticsParams.getMsisdn(),
                    statusMessage,
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.getAppVersion(),
                    "onboarding/validatesession",
                    "ecare/1.0.0/validateSession",
                    ""
                )
                return
            }
        } catch (ex: Exception) {
            AppLogger.logError("Exception", ex.message ?: "")
            return
        }
    }

    /**
     * Logs failed calls to analytics only; no retry, cache write or logout happens on failure.
     */
    private fun onApiLoadFailed(error: Throwable?) {
        // For HTTP 417 the error body is parsed with Gson to log the server's responseDesc instead
        // of the exception message.
        if (error is HttpException && error.code() == 417) {
            val endType = object : TypeToken<ValidateSessionResponse>() {}.type
            val endResponse: ValidateSessionResponse? = Gson().fromJson(
                error.response()?.errorBody()?.charStream(),
                endType
            )
            Analytics.logRequestEvent(
                "" + error.code(),
                AnalyticsParams.getMsisdn(),
                endResponse?.responseDesc,
                ScreenNames2.getDashboardScreenValue(),
                AnalyticsParams.getAppVersion(),
                "onboarding/validatesession",
                "ecare/1.0.0/validateSession",
                ""
            )
        } else if (error is HttpException) {
            Analytics.logRequestEvent(
                "" + error.code(),
                AnalyticsParams.getMsisdn(),
                error.message.toString(),
                ScreenNames2.getDashboardScreenValue(),
                AnalyticsParams.getAppVersion(),
                "onboarding/validatesession",
                "ecare/1.0.0/validateSession",
                ""
            )
        } else {
            // Non-HTTP failures such as connectivity errors are logged with the literal code
            // "404"; a null error becomes the message "null" through toString.
            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.getMsisdn(),
                error?.message.toString(),
                ScreenNames2.getDashboardScreenValue(),
                AnalyticsParams.getAppVersion(),
                "onboarding/validatesession",
                "ecare/1.0.0/validateSession",
                ""
            )
        }
    }
}
