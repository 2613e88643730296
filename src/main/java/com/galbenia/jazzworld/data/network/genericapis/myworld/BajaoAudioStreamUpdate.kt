/*
 * Reports how long a piece of content was played to an external stats endpoint and records the
 * outcome in Analytics. updateBajaoStreamTime builds the request from RootValues settings, runs it
 * on the IO scheduler and observes on the main thread. It then routes the result to
 * onNetworkDataSuccess or onApiLoadFailed. Both handlers catch and log any exception raised while
 * logging, so analytics errors never reach the subscriber.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames2
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues

import android.content.Context

import com.galbenia.jazzworld.appmodels.myworld.response.request.BajaoStreamRequest
import com.galbenia.jazzworld.data.network.ApiClient

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.HttpException

object BajaoAudioStreamUpdate {

    /**
     * HTTP errors are logged with their real status code. Any other throwable, such as a timeout
     * or a parse error, is logged under code "404".
     */
    private fun onApiLoadFailed(throwable: Throwable?, url: String?, context: Context) {
        try {
            if (throwable is HttpException) {
                Analytics.logRequestEvent(throwable.code().toString(), AnalyticsParams.failureStatus(), throwable.message, ScreenNames2.screenName(), AnalyticsParams.requestCategory(), url, url, AnalyticsParams.requestSource())
            } else {
                Analytics.logRequestEvent("404", AnalyticsParams.failureStatus(), throwable?.message, ScreenNames2.screenName(), AnalyticsParams.requestCategory(), url, url, AnalyticsParams.requestSource())
            }
        } catch (exception: Exception) {
            AppLogger.log("Exception", exception.message ?: "")
        }
    }


    /**
     * A non-null body is logged as success code "00" and a null body as failure code "01". The
     * body's content is never inspected.
     */
    private fun onNetworkDataSuccess(it: Any?, url: String?) {

        try {
            if (it != null) {

                Analytics.logRequestEvent("00", AnalyticsParams.successStatus(), AnalyticsParams.successMessage(), ScreenNames2.screenName(), AnalyticsParams.requestCategory(), url, url, AnalyticsParams.requestSource())

            } else {
                Analytics.logRequestEvent("01", AnalyticsParams.failureStatus(), "Failure", ScreenNames2.screenName(), AnalyticsParams.requestCategory(), url, url, AnalyticsParams.requestSource())
            }
        } catch (exception: Exception) {
            AppLogger.log("Exception", exception.message ?: "")
        }
    }


    /**
     * contentId and duration default to 0 and may be null; they go unchanged into
     * BajaoStreamRequest. Nothing is returned or called back, so callers cannot learn whether the
     * report arrived.
     */
    fun updateBajaoStreamTime(context: Context,contentId: Int? = 0,duration: Int? = 0){

       val url= RootValues.getInstance().bajaoEndPoint()

        // Nothing is sent when the auth key is empty; the endpoint is used as the logged url.
        if (AppUtils.isNotEmptyString(RootValues.getInstance().bajaoAuthKey())) {
            // The endpoint and key are read from RootValues again here. The url captured above
            // serves only as the label in analytics.
            ApiClient.getNewApiClientInstance().serverAPI.sendStatsToBajao(
                url =RootValues.getInstance().bajaoEndPoint() ,
                token =RootValues.getInstance().bajaoAuthKey(),
                request =
                BajaoStreamRequest(
                    contentId = contentId ,
                    duration =duration
                )
            ).compose { upstream ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
                .subscribe({
                    onNetworkDataSuccess(it, url)
                },
                    {
                        onApiLoadFailed(it, url, context)
                    })
        }
    }
}
