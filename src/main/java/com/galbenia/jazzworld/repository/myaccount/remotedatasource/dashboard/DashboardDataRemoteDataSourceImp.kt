/*
 * Fetches the dashboard over the network and reports the outcome through the onResult callback as
 * ApiResources Success or Failure. When Tools.checkCallMono() is true, the request is serialized,
 * hashed with a timestamp and wrapped. In that mode the response must also pass a hash check
 * against the same timestamp before its dataString is parsed into data. Otherwise a different
 * endpoint gets the plain request. Successful data is cached on a background thread, and each
 * outcome is logged through logEvent. SchedulerTransformer runs the call on the IO scheduler and
 * delivers it on the main thread, and clearData disposes the stored subscription.
 */
package com.galbenia.jazzworld.repository.myaccount.remotedatasource.dashboard

import android.content.Context
import errorhandling.ApiErrorHandler
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.myaccount.dashboard.DashboardDataRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStorageKeys
import com.galbenia.jazzworld.utils.ErrorMapper
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import network.ApiClient
import alerts.ErrorCodes
import alerts.ToastHelper
import cache.CacheManager

class DashboardDataRemoteDataSourceImp(val context: Context) : DashboardDataRemoteDataSource {

    /**
     * Holds only the most recent request; a new call overwrites it without disposing the earlier
     * one, so clearData reaches only the latest.
     */
    private var subscription: Disposable? = null

    override fun requestForDashboardData(selfWidgetOff: Int, onResult: (ApiResources<DashboardResponse>) -> Unit) {
        // Resets the refresh flag so it is consumed by this request; the flag does not otherwise
        // change what is sent.
        if (AppPreferences.instance.shouldRefreshDashboard()) {
            AppPreferences.instance.setShouldRefreshDashboard(false)
        }
        // The string is "false" when DataManager reports isCurrentUserParrent and "true"
        // otherwise.
        val isParent = if (DataManager.getInstance().isCurrentUserParrent()) "false" else "true"
        var dynamicDashboardRequest = DynamicDashboardRequest(selfWidgetOff.toString(), isParent)
        // The same timestamp goes into the request hash and is later used to verify the response,
        // so it is captured once here.
        val timeStamp = System.currentTimeMillis().toString()
        var url = ""
        if (Tools.checkCallMono()) {
            dynamicDashboardRequest.requestHeaders = RequestHeaderProvider.instance.getHeaders(context)
            dynamicDashboardRequest.identifer = ""
            dynamicDashboardRequest.timeStamp = timeStamp
            // The JSON and hash must be computed from the fully populated request before it is
            // replaced on the next lines; doing so later would serialize an empty object.
            val jsonString = Tools.toJsonString(dynamicDashboardRequest)
            val hash = Tools.createRequestHash(dynamicDashboardRequest, dynamicDashboardRequest.timeStamp.toString())
            // The outgoing body then carries only the hash in requestConfig and the original
            // request as JSON in requestString.
            dynamicDashboardRequest = DynamicDashboardRequest()
            dynamicDashboardRequest.requestConfig = hash
            dynamicDashboardRequest.requestString = jsonString
            url = "https://mono-api.example/dashboard/app/get"
        } else {
            url = "https://ecare-api.example:8243/jazzecare/1.0.0/appdashboard"

        }
        subscription = ApiClient.instance
                .apiService()
                .getDashboardData(url, dynamicDashboardRequest)
                .compose(SchedulerTransformer())
                .subscribe({ responseBody ->
                    val string = responseBody.string()
                    // Exceptions thrown inside this success lambda, such as a failed parse, are
                    // routed by RxJava 2's lambda subscriber to the error handler below.
                    val dashboardResponse: DashboardResponse = Tools.convertStringToObject(string, DashboardResponse::class.java)
                    // These are picked once so every branch below can use them for logging.
                    var msg = Tools.firstNonEmpty(dashboardResponse.msg, dashboardResponse.responseDesc)
                    var resCode = Tools.selectResultOrResponseCode(dashboardResponse.resultCode, dashboardResponse.responseCode)
                    if (Tools.checkCallMono()) {
                        // Handled errors are passed to ApiErrorHandler and end processing here,
                        // and onResult is not called in this case.
                        if (ApiErrorHandler.isHandledError(dashboardResponse.resultCode, dashboardResponse.responseCode)) {
                            ApiErrorHandler.handleError(context, dashboardResponse.resultCode, dashboardResponse.responseCode, Tools.firstNonEmpty(dashboardResponse.msg, dashboardResponse.responseDesc))
                            logEvent(resCode, msg)
                            return@subscribe
                        }
                        // Verify the response against the request timestamp
                        if (Tools.verifyResponseHash(string, timeStamp)) {
                            // If dataString is not valid, data stays as it was parsed from the
                            // body.
                            if (Tools.isValidValue(dashboardResponse.dataString)) {
                                val dataas = dashboardResponse.dataString?.let { Tools.convertStringToObject(it, Data::class.java) } as Data
                                dashboardResponse.data = dataas
                            }
                        } else {
                            // On a hash mismatch the user sees a network error toast, and the
                            // failure is logged with code "444".
                            ToastHelper.show(context, context.getString(R.string.error_msg_network))
                            onResult(ApiResources.Failure(dashboardResponse, ErrorState(dashboardResponse.msg)))
                            logEvent("444", ErrorCodes.connectionError())
                            return@subscribe
                        }
                    }
                    if (Tools.isSuccessResponse(dashboardResponse.resultCode, dashboardResponse.responseCode)) {
                        // Caching runs off the main thread so saving does not delay the callback.
                        doAsync {
                            CacheManager.save(context, dashboardResponse.data, Data::class.java, AppStorageKeys.getKey(context, "key_dashboard"))
                        }
                        logEvent(resCode, AnalyticsValues.failureReason(), AnalyticsValues.apiSuccessValue())
                        // When data is null, success is logged but the caller receives no
                        // callback.
                        if (dashboardResponse.data != null) {
                            onResult.invoke(ApiResources.Success(dashboardResponse))
                            if (dashboardResponse.data?.prepaid?.balance != null) {
                                // The update time is recorded only when a prepaid balance is
                                // present.
                                AppPreferences.instance.setDashboardUpdateTime(System.currentTimeMillis())
                            }
                        }
                    } else if (dashboardResponse.resultCode != null && dashboardResponse.resultCode!!.equals("007", ignoreCase = true) || dashboardResponse.responseCode != null && dashboardResponse.responseCode!!.equals("007", ignoreCase = true)) {
                        // This matches "007" on either resultCode or responseCode, ignoring case,
                        // and logs it under that fixed code.
                        onResult(ApiResources.Failure(dashboardResponse, ErrorState(msg)))
                        logEvent("007", msg)
                    } else if (dashboardResponse.resultCode != null && dashboardResponse.resultCode!!.equals("0004", ignoreCase = true)
                            || dashboardResponse.responseCode != null && dashboardResponse.responseCode!!.equals("0004", ignoreCase = true)) {
                        // "0004" is matched and logged the same way as "007" above.
                        onResult(ApiResources.Failure(dashboardResponse, ErrorState(msg)))
                        logEvent("0004", msg)
                    } else {
                        // These recompute the same values chosen before the branches.
                        msg = Tools.firstNonEmpty(dashboardResponse.msg, dashboardResponse.responseDesc)
                        resCode = Tools.selectResultOrResponseCode(dashboardResponse.resultCode, dashboardResponse.responseCode)
                        onResult(ApiResources.Failure(dashboardResponse, ErrorState(msg)))
                        logEvent(resCode, msg)
                    }
                }, { throwable ->
                    val errorState = ErrorMapper.toErrorState(throwable, context)
                    // Transport and parse errors are mapped by ErrorMapper, and no analytics event
                    // is logged on this path.
                    onResult(ApiResources.Failure(state = errorState))
                })
    }

    override fun clearData() {
        // The null-safe call makes this a no-op when no request has been started.
        subscription?.dispose()
    }

    /**
     * Both endpoint paths are always passed, whichever one was actually called; omitted arguments
     * fall back to empty strings and the default API-success value.
     */
    private fun logEvent(resultCode: String = "", failureReason: String = "", isApiSuccess: String = AnalyticsValues.defaultApiSuccess()) {
        LogEvents.logApiRequest(resultCode, isApiSuccess, failureReason, AnalyticsEvents2.apiEventName(), AnalyticsValues.deviceType(), "dashboard/app/get", "jazzecare/1.0.0/appdashboard", "", )
    }

    // Runs the request on the IO scheduler and delivers the result on the main thread
    class SchedulerTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
        /**
         * subscribeOn moves the network call off the main thread, and observeOn lets the callback
         * touch UI such as the toast.
         */
        override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
