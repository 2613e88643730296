/*
 * Requests a new session token from the server, handles the reply and logs each outcome to
 * analytics. The public requestRefreshToken checks the network and RootValues, builds a signed or
 * plain request and sends it on an IO thread. The reply is delivered on the main thread to
 * onApiSuccess or, on error, to the failure path. onApiSuccess checks the response signature
 * against the request timestamp, then sends a new request, passes the new token to
 * TokenRefreshScenarioHandle, or shows a retry/logout popup. Choosing retry in that popup calls
 * requestRefreshToken again.
 */
package com.galbenia.jazzworld.data.network.genericapis.refreshtoken

import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import E8.ErrorPopup
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.checknetwork.CheckNetworkResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.appmodels.tokenrefresh.TokenRefreshResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import io.reactivex.rxjava3.schedulers.Schedulers
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Holds no fields of its own; every state check goes through RootValues and the Activity passed
 * into each call.
 */
@StabilityInferred(parameters = 1)
object TokenRefreshAPI {

    /**
     * Only logs the failure and never changes app state. A null throwable is ignored.
     */
    private fun onApiLoadFailed(th: Throwable?) {
        if (th != null) {
            try {
                // For HTTP 417 the error body is parsed and logged with its own code, but only
                // when it has a non-empty responseDesc; otherwise nothing is logged for that case.
                if (th is HttpException && th.code() == 417) {

                    val svgType = object : TypeToken<CheckNetworkResponse>() {}.type
                    val gson = Gson()
                    val response: CheckNetworkResponse? = gson.fromJson(th?.response()?.errorBody()?.charStream(), svgType)
                    if (AppUtils.isNotEmptyString(response?.responseDesc)) {
                        Analytics.logRequestEvent(th.code().toString(), AnalyticsParams.getNetworkType(),
                                response?.responseDesc, AppConfig.getAppVersion(), AnalyticsParams.getSessionId(), "onboarding/refreshToken", "jazzecare/1.0.0/refreshtoken", "")
                    }

                } else {
                    // Any other failure, including non-HTTP errors, is logged under "404" with the
                    // exception message.
                    Analytics.logRequestEvent("404", AnalyticsParams.getNetworkType(), th.message.toString(), AppConfig.getAppVersion(), AnalyticsParams.getSessionId(), "onboarding/refreshToken", "jazzecare/1.0.0/refreshtoken", "")

                }
            } catch (e: Exception) {
                // Also reached if reading or parsing the 417 error body throws.
                Analytics.logRequestEvent("404", AnalyticsParams.getNetworkType(), th.message.toString(), AppConfig.getAppVersion(), AnalyticsParams.getSessionId(), "onboarding/refreshToken", "jazzecare/1.0.0/refreshtoken", "")

            }
        }
    }


    private fun onApiSuccess(result: ResponseBody, timestamp: String, activity: Activity) {

        RootValues.getInstance()?.balanceWidget(false)

        // The body is read into a string once, because an OkHttp ResponseBody can be consumed only
        // once and the text is needed for both parsing and signature checking.
        val tokenRefreshBody = result.string()
        var response: TokenRefreshResponse? = null
        // A parse failure leaves response null, so responseCode is empty and the flow ends in the
        // error popup, unless the signature check below fails first.
        try {
            response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(TokenRefreshResponse::class.java)?.fromJson(tokenRefreshBody)
        } catch (e: Exception) {
        }

        val responseCode = AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
        val responseDesc = AppUtils.firstValidOf(response?.msg, response?.responseDesc)
        // The signature is checked only when the body passes isValidDataJson, using the same
        // timestamp that was signed into the request.
        if (AppUtils.isValidDataJson(tokenRefreshBody) && !AppUtils.verifyResponseSignature(tokenRefreshBody, timestamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(activity, activity.getString(R.string.invalid_session))
            Analytics.logRequestEvent("444", AnalyticsParams.getNetworkType(), ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getAppVersion(), AnalyticsParams.getSessionId(), "onboarding/refreshToken", "jazzecare/1.0.0/refreshtoken", "")

            response?.data = null
        } else {
            try {

                when {
                    AppUtils.isNotEmptyString(responseCode) -> when {
                        // Code 1007, compared here without regard to case, starts a new refresh
                        // request and returns without logging.
                        responseCode.equals("1007", ignoreCase = true) -> {
                            requestRefreshToken(activity)
                            return
                        }

                        // Both conditions are required. A special code with an empty refreshToken
                        // falls through to the error popup.
                        AppUtils.isSpecialCode(response?.resultCode, response?.responseCode) && AppUtils.isNotEmptyString(response?.data?.refreshToken) -> {

                            // The guard above already required a non-empty refreshToken, so the !!
                            // relies on that check.
                            TokenRefreshScenarioHandle.tokenRefreshAllCacheClearedAndRestartApp(activity, response?.data?.refreshToken!!)
                            Analytics.logRequestEvent(responseCode, AnalyticsParams.getSuccessNetworkType(), responseDesc, AppConfig.getAppVersion(), AnalyticsParams.getSessionId(), "onboarding/refreshToken", "jazzecare/1.0.0/refreshtoken", "")
                            return
                        }
                        else -> {
                            showErrorPopUp(activity)
                            Analytics.logRequestEvent(responseCode, AnalyticsParams.getNetworkType(), responseDesc, AppConfig.getAppVersion(), AnalyticsParams.getSessionId(), "onboarding/refreshToken", "jazzecare/1.0.0/refreshtoken", "")
                        }

                    }
                    else -> {
                        showErrorPopUp(activity)
                        Analytics.logRequestEvent(responseCode, AnalyticsParams.getNetworkType(), responseDesc, AppConfig.getAppVersion(), AnalyticsParams.getSessionId(), "onboarding/refreshToken", "jazzecare/1.0.0/refreshtoken", "")

                    }
                }
            } catch (e: Exception) {
                // An exception inside the branches is logged under "404" and written to the error
                // log, and no popup is shown.
                Analytics.logRequestEvent("404", AnalyticsParams.getNetworkType(), e.message.toString(), AppConfig.getAppVersion(), AnalyticsParams.getSessionId(), "onboarding/refreshToken", "jazzecare/1.0.0/refreshtoken", "")

                AppLogger.logError("Exception", e.message ?: "")
            }
        }

    }

    /**
     * Displays error popup with retry and logout options
     *
     * @param context Activity context
     */
    private fun showErrorPopUp(context: Activity) {
        // Either button leads back into this object. Retry goes through all of
        // requestRefreshToken's checks again.
        ErrorPopup.showRetryLogoutPopup(context, object : ErrorPopup.Listener {
            override fun OnLogoutButtonClick() {
                forcefullyLogout(context)
            }

            override fun OnRetryButtonClick() {
                requestRefreshToken(context)
            }
        })
    }


    /**
     * Does nothing when there is no network, when RootValues.getInstance() is null, or when
     * isRefreshInProgress() is true. The == false comparison makes a null instance count as
     * "skip".
     */
    fun requestRefreshToken(activity: Activity) {
        if (AppUtils.isNetworkAvailable(activity)) {
            val instance = RootValues.getInstance()
            if (instance?.isRefreshInProgress() == false) {
                // Each reply path later calls balanceWidget(false): at the start of onApiSuccess
                // and first thing in the error handler.
                RootValues.getInstance()?.balanceWidget(true)
                var refreshTokenRequestBody = MsaRootRequest()
                // Captured once so that the value signed into the request is the same one later
                // passed to verifyResponseSignature.
                val timeStamp = System.currentTimeMillis().toString()
                var refreshTokenUrl: String
                // When requests are allowed, the body is signed and sent to one endpoint.
                // Otherwise the new MsaRootRequest is sent unchanged to another endpoint.
                if (AppUtils.isRequestAllowed()) {
                    refreshTokenRequestBody.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(activity)
                    refreshTokenRequestBody?.timeStamp = timeStamp
                    val requestString = AppUtils.toJsonString(refreshTokenRequestBody)
                    // The signature covers the body with its headers and timestamp already set, so
                    // both assignments must come before this call.
                    val requestParams: String? = AppUtils.signPayload(refreshTokenRequestBody, refreshTokenRequestBody.timeStamp.toString())

                    // The signed request is sent wrapped in a fresh body
                    refreshTokenRequestBody = MsaRootRequest()
                    // The outgoing body carries only the signature and the JSON text; headers and
                    // timestamp travel inside requestString.
                    refreshTokenRequestBody.requestConfig = requestParams
                    refreshTokenRequestBody.requestString = requestString
                    refreshTokenUrl = "https://selfcare-msa-prod.example/onboarding/refreshToken"
                } else {
                    refreshTokenUrl = "https://apps.example:8243/jazzecare/1.0.0/refreshtoken"
                }

                val refreshTokenUrlF = refreshTokenUrl

                // subscribeOn moves the network call to the IO scheduler, and observeOn delivers
                // both callbacks on the Android main thread, where the popup and the Activity are
                // used.
                ApiClient.getNewApiClientInstance().getServerAPI().getRefreshToken(refreshTokenUrlF, refreshTokenRequestBody)
                        .compose { upstream ->
                            upstream.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                        }
                        .subscribe(
                                { result: ResponseBody ->
                                    onApiSuccess(result, timeStamp, activity)
                                },
                                { th: Throwable? ->
                                    RootValues.getInstance()?.balanceWidget(false)
                                    // The popup is shown before the failure is logged, so the user
                                    // gets retry/logout even if logging throws.
                                    showErrorPopUp(activity)
                                    onApiLoadFailed(th)
                                }
                        )


            }
        }
    }

    fun forcefullyLogout(context: Activity) {

    }


}
