/*
 * Sends the logout request for the current parent user and reports the outcome to an
 * OnLogoutListener and to analytics. Control runs from the safe-mode check, through building the
 * request from DataManager user data and optionally signing it, to an RxJava call on the IO
 * scheduler. Results come back on the Android main thread. There, the response signature is
 * checked before the success callback, and errors go to onApiLoadFailed. The timestamp made before
 * signing is the same value later used to verify the response signature.
 */
package com.galbenia.jazzworld.data.network.genericapis

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AnalyticsParams
import app.analytics.Analytics
import app.analytics.AppConfig
import app.util.ApiHelper
import app.util.AppUtils
import app.util.resolveApiCacheTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.network.genericapis.logout.LogoutRequest
import com.galbenia.jazzworld.network.genericapis.logout.LogoutResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * A stateless singleton, so every call builds its own request, timestamp and subscription.
 */
object LogoutApi {
    /**
     * logout call
     */
    @SuppressLint("CheckResult")
    fun requestLogoutApi(context: Context, listener: OnLogoutListener, logoutType: String) {
        // 1) Read API safe mode
        val (safeModeObj, _) = resolveApiCacheTime(
            "onboarding/logout",
            CacheUtils.CacheTime.TIME_1_MILLI_SECOND
        )

        val safeMode = safeModeObj?.safeMode
        // Only an exact, case-sensitive "1" stops the call, and it returns without calling either
        // listener method; a null safeMode is not equal to "1", so the request proceeds.
        if (safeMode.equals("1", ignoreCase = false)) {
            return
        }

        // 2) Build defaults from DataManager
        val networkId = DataManager.instance.getParentUserData()?.network ?: ""
        val type = DataManager.instance.getParentUserData()?.type ?: ""
        val entityId = DataManager.instance.getParentUserData()?.entityId ?: ""
        val msisdn = DataManager.instance.getParentUserData()?.msisdn ?: ""

        // 3) Prepare base request body
        var requestObject = LogoutRequest(entityId, type, networkId, msisdn, logoutType)

        // 4) Resolve endpoint URL
        val baseURL = ApiHelper.resolveEndpoint("jazzecare/1.0.0/logoutv2", "onboarding/logout")

        // 5) Signing support (optional)
        val timeStamp = System.currentTimeMillis().toString()
        // With signing on, headers and timestamp are set first so both are part of the serialized
        // string and the signature. The request is then replaced by an empty LogoutRequest that
        // carries only the signature and that string, so requestString must be captured before the
        // replacement.
        if (AppUtils.isRequestSigningEnabled()) {
            // Attach headers + timestamp, then sign the payload
            requestObject.apply {
                this.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                this.timeStamp = timeStamp
            }
            val requestString = AppUtils.toJsonString(requestObject)
            val encryptData = AppUtils.signPayload(requestObject, requestObject.timeStamp.toString())

            // Send wrapper with inner body
            requestObject = LogoutRequest()
            requestObject.requestConfig = encryptData
            requestObject.requestString = requestString
        }

        // 6) API call
        val requestLogoutObject =
            ApiClient.getNewApiClientInstance().getServerAPI().getLogoutResponse(baseURL, requestObject)

        // 7) Execute
        requestLogoutObject
            .compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                    // Network work runs on the IO scheduler, while both subscribe lambdas, and so
                    // the listener, run on the main thread.
                    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                }
            }).subscribe({ responseBody ->
                // Unwrap ResponseBody -> raw string -> LogoutResponse
                val raw = responseBody.string()
                // Any parse failure, including a null result hitting !!, yields null, so the code
                // and message helpers below receive nulls.
                val response = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(LogoutResponse::class.java).fromJson(raw)!!
                } catch (e: Exception) {
                    null
                }

                // Analytics codes
                val bodyCode = AppUtils.getResponseCode(response?.resultCode, response?.responseCode)
                val bodyDesc = AppUtils.getResponseMessage(response?.msg, response?.responseDesc)

                // Hash validation
                if (AppUtils.isValidDataJson(raw) && !AppUtils.verifyResponseSignature(raw, timeStamp)) {
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(AppResources.string.error_msg_network))
                    listener.onLogoutListenerFailure()
                    Analytics.logRequestEvent(
                        "444", AnalyticsParams.getRequestCategory(),
                        ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getAppPlatform(), AnalyticsParams.getLanguage(),
                        "onboarding/logout", "jazzecare/1.0.0/logoutv2", ""
                    )
                    return@subscribe
                }

                // Success callback
                listener.onLogoutListenerSuccess(response!!)

                // Analytics by code
                if (AppUtils.isSpecialCode(response.resultCode, response.responseCode)) {
                    Analytics.logRequestEvent(
                        bodyCode, AnalyticsParams.getSuccessCategory(), AnalyticsParams.getSuccessMessage(),
                        AppConfig.getAppPlatform(), AnalyticsParams.getLanguage(), "onboarding/logout",
                        "jazzecare/1.0.0/logoutv2", ""
                    )
                } else {
                    Analytics.logRequestEvent(
                        bodyCode, AnalyticsParams.getRequestCategory(), bodyDesc,
                        AppConfig.getAppPlatform(), AnalyticsParams.getLanguage(), "onboarding/logout",
                        "jazzecare/1.0.0/logoutv2", ""
                    )
                }
            }, { throwable ->
                listener.onLogoutListenerFailure()
                // The listener is told of the failure before analytics runs, so the listener does
                // not depend on the error classification.
                onApiLoadFailed(throwable)
            })
    }

    /**
     * Classifies the error only for analytics. A 417 is logged with the description from its
     * parsed error body, other HTTP errors with their code and message, and any non-HTTP error,
     * such as a connection failure, is logged as "404".
     */
    private fun onApiLoadFailed(error: Throwable) {
        when {
            // 417 custom error handling for logout
            error is HttpException && error.code() == 417 -> {
                val type = object : TypeToken<LogoutResponse?>() {}.type
                val errorResponse: LogoutResponse? =
                    try { Gson().fromJson(error.response()?.errorBody()?.charStream(), type) } catch (e: Exception) { null }

                Analytics.logRequestEvent(
                    error.code().toString(), AnalyticsParams.getRequestCategory(), errorResponse?.responseDesc,
                    AppConfig.getAppPlatform(), AnalyticsParams.getLanguage(), "onboarding/logout", "jazzecare/1.0.0/logoutv2", ""
                )
            }

            // general HTTP errors
            error is HttpException -> {
                Analytics.logRequestEvent(
                    error.code().toString(), AnalyticsParams.getRequestCategory(), error.message.toString(),
                    AppConfig.getAppPlatform(), AnalyticsParams.getLanguage(), "onboarding/logout", "jazzecare/1.0.0/logoutv2", ""
                )
            }

            // other errors
            else -> {
                Analytics.logRequestEvent(
                    "404", AnalyticsParams.getRequestCategory(), error.message.toString(),
                    AppConfig.getAppPlatform(), AnalyticsParams.getLanguage(), "onboarding/logout", "jazzecare/1.0.0/logoutv2", ""
                )
            }
        }
    }

    /**
     * Success receives the parsed LogoutResponse, while failure carries no detail; the cause is
     * visible only in the analytics events.
     */
    interface OnLogoutListener {
        fun onLogoutListenerSuccess(result: LogoutResponse)
        fun onLogoutListenerFailure()
    }
}
