/*
 * Refreshes the user's session token with one network call and acts on the reply.
 * requestRefreshToken builds the request, sometimes wrapping it in an encoded form for a different
 * endpoint. It sends the call on an IO thread and handles the reply on the main thread. A shared
 * preference flag stops a second refresh from starting while one is pending. A successful reply
 * that carries a token goes to TokenRefreshScenarioHandle, which stores it and restarts the app;
 * failures show a popup whose buttons call back into requestRefreshToken or forcefullyLogout.
 */
package com.galbenia.jazzworld.network.genericapis.refreshtoken

import android.app.Activity
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.appmodels.tokenrefresh.TokenRefreshResponse
import com.galbenia.jazzworld.usecase.BaseActivity
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import dialogs.DialogHelper
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ToastHelper

object TokenRefreshAPI {

    /**
     * Requests a new user token and restarts the app with it on success.
     */
    fun requestRefreshToken(activity: Activity) {
        // Nothing happens when offline or when the in-progress flag is already set; both callbacks
        // clear the flag, so a pending call blocks further refreshes until it returns.
        if (Tools.isNetworkAvailable(activity)) {
            if (!AppPreferences.getInstance().isRefreshTokenInProgress()) {
                AppPreferences.getInstance().setRefreshTokenInProgress(true)
                var request = MsaRootRequest()
                var url = "https://apps.example:8243/ecare/1.0.0/refreshtoken"
                // The timestamp string is captured once, so the same value goes into the request
                // and is later checked against the response by isValidResponse.
                var dateNow = System.currentTimeMillis()
                val timeStamp = dateNow.toString()
                // When checkCallMono is true, the headers and timestamp are serialized into
                // requestString and requestConfig. A fresh MsaRootRequest that carries only those
                // two fields replaces the plain one and is sent to another endpoint.
                if (Tools.checkCallMono()) {
                    request.requestHeaders = RequestHeaderProvider.instance.getRootRequestHeaders(activity)
                    request.timeStamp = timeStamp
                    val requestString = Tools.getRequestString(request)
                    val requestConfig = Tools.getRequestConfig(request, "${request.timeStamp}")
                    request = MsaRootRequest()
                    request.requestConfig = requestConfig
                    request.requestString = requestString
                    url = "https://selfcare-msa.example/onboarding/refreshToken"
                }
                ApiClient.getNewApiClientInstance().getServerAPI()
                    .getRefreshToken(url, request)
                    .compose {
                        // The network work runs on the IO scheduler and the callbacks run on the
                        // main thread, which the toast, the dialogs and the activity restart need.
                        it.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    }
                    .subscribe({
                        // The flag is cleared before parsing, so a retry, including the 1007
                        // recursion below, can pass the guard at the top.
                        AppPreferences.getInstance().setRefreshTokenInProgress(false)
                        val jsonStringResponse = it.string()
                        // The parse result is force-unwrapped, so a null parse throws here;
                        // RxJava's lambda subscriber hands an exception thrown in onNext to the
                        // error callback below.
                        val response: TokenRefreshResponse =
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                .adapter(TokenRefreshResponse::class.java)
                                .fromJson(jsonStringResponse)!!
                        // reject the response when it fails validation against the request's timestamp
                        if (Tools.shouldValidateResponse(jsonStringResponse)) {
                            if (!Tools.isValidResponse(jsonStringResponse, timeStamp)) {
                                ToastHelper.showToast(activity, activity.getString(R.string.invalid_session))
                                // This returns from the success lambda only; the flag is already
                                // cleared and no popup is shown.
                                return@subscribe
                            }
                        }
                        try {
                            // The two response fields are merged into one code, and an empty code
                            // counts as an error.
                            val code = Tools.resolveResponseCode(response.resultCode, response.responseCode)
                            if (Tools.isNonEmpty(code)) {
                                // code 1007 asks for the refresh request to be repeated
                                if (code.equals(
                                        "1007",
                                        true
                                    )
                                )
                                    // The recursive call can pass the guard because the flag was
                                    // reset above; each 1007 reply triggers one more request.
                                    requestRefreshToken(activity)
                                else {
                                    // A success code and a non-empty refreshToken are both
                                    // required; if either is missing, the error popup is shown.
                                    if (Tools.isSuccessResponse(
                                            response.resultCode,
                                            response.responseCode
                                        )
                                        && Tools.isNonEmpty(response.data?.refreshToken)
                                    ) {
                                        TokenRefreshScenarioHandle.tokenRefreshAllCacheClearedAndRestartApp(
                                            activity,
                                            response.data?.refreshToken!!
                                        )
                                    } else {
                                        showErrorPopUp(activity)
                                    }
                                }
                            } else {
                                showErrorPopUp(activity)
                            }
                        } catch (e: Exception) {
                            // Exceptions from the handlers are only logged, so no popup appears in
                            // that case.
                            e.printStackTrace()
                        }
                    }, {
                        // Transport or HTTP failures reset the flag so that the popup's retry can
                        // start a new request.
                        AppPreferences.getInstance().setRefreshTokenInProgress(false)
                        showErrorPopUp(activity)
                    })
            }
        }
    }

    /**
     * Retry re-enters requestRefreshToken with the same activity, and logout goes through
     * forcefullyLogout.
     */
    private fun showErrorPopUp(context: Activity) {
        DialogHelper.showRefreshTokenErrorPopup(context, object : DialogHelper.ErrorPopupListener {
            override fun OnLogoutButtonClick() {
                forcefullyLogout(context)
            }

            override fun OnRetryButtonClick() {
                requestRefreshToken(context)
            }

        })
    }

    /**
     * Logs out only while the activity is still running and only if it is one of the two base
     * activity types; any other activity is left alone, and any exception is swallowed.
     */
    fun forcefullyLogout(context: Activity) {
        try {
            if (Tools.isActivityRunning(context)) {
                if (context is BaseActivityBottomGrid<*>) {
                    context.logoutUser(context, false)
                } else if (context is BaseActivity<*>) {
                    context.logoutUser(context, false)
                }
            }
        } catch (ex: Exception) {

        }
    }

}
