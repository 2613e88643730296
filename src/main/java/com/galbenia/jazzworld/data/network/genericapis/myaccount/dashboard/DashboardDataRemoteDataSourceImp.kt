/*
 * Fetches dashboard data from the server and reports the outcome through an ApiResources callback.
 * requestForDashboardData checks connectivity, builds a request that is encoded and signed when
 * AppUtils.isEnabled() is true, runs the call on the io scheduler and delivers the result on the
 * main thread. Each response body is parsed with Moshi and passed to getMsaHashingResponse. In
 * enabled mode that method handles special result codes or checks the response hash and decodes
 * dataString; it then hands off to dashboardSuccessResult, which caches data, logs an event and
 * invokes the callback. The subscription is kept in the shared disposable field so that clearData
 * can cancel it.
 */
package com.galbenia.jazzworld.data.network.genericapis.myaccount.dashboard

import android.content.Context

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardRequest
import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.Data
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import com.squareup.moshi.Moshi

import javax.inject.Inject

import c5.AppPrefs
import app.util.AppUtils
import c5.CacheKeys
import c5.ErrorMapper

import p4.AppEventConstants
import p4.AppEventLogger
import p4.NetworkInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.disposables.Disposable

class DashboardDataRemoteDataSourceImp @Inject constructor(val context: Context) : DashboardDataRemoteDataSource{
    /**
     * Holds only the latest subscription, so a second request overwrites it and clearData disposes
     * only that one.
     */
    var disposable: Disposable? = null
    /**
     * Passed to the event logger only, never used as the request URL.
     */
    private val DASHBOARD_URL = "dashboard/app/get"

    /**
     * When encoding is off, the request carries just the widget flag and the switch-number flag;
     * when it is on, that request is encoded and signed, then replaced by a fresh request holding
     * only the encoded string and the signing config.
     */
    private fun createDashboardRequest(selfWidgetOff: String,timeStamp: String): DynamicDashboardRequest  {
        // isAfterSwitchNumber also clears the pending-switch preference, so every request that is
        // built resets it.
        var dashboardRequest = DynamicDashboardRequest(selfWidgetOff,isAfterSwitchNumber())
        if (AppUtils.isEnabled()) {
            dashboardRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)

            dashboardRequest.identifer = ""
            dashboardRequest.timeStamp = timeStamp

            val requestString = AppUtils.encodeRequest(dashboardRequest)
            // The request is signed with the same timeStamp that requestForDashboardData later
            // passes to isHashMatch.
            val requestconfig = AppUtils.signRequest(dashboardRequest, dashboardRequest.timeStamp.toString())

            // Only the encoded payload and its config are sent in this mode
            dashboardRequest = DynamicDashboardRequest()
            dashboardRequest.requestConfig = requestconfig
            dashboardRequest.requestString = requestString
        }
        return dashboardRequest

    }

    /**
     * The checks run in order: success code, then 007, then 0004, then a generic failure; each one
     * looks at both resultCode and responseCode. A null result skips the 007 and 0004 branches,
     * because String?.equals returns false for null.
     */
    private fun dashboardSuccessResult(
        result: DashboardResponse?,
        message: String,
        onResult: (ApiResources<DashboardResponse?>) -> Unit,
        finalResultCode: String
    ) {
        if (AppUtils.isSuccessCode(result?.resultCode, result?.responseCode)) {
            // The cache is written before onResult runs, so code reacting to the callback can
            // already read the new data.
            NetworkCacheManager.setCacheData<Data>(
                context,
                result?.data,
                Data::class.java,
                CacheKeys.keyFor(context, "key_dashboard")
            )

            logAppEvents(
                finalResultCode,
                AppEventConstants.L0(),
                AppEventConstants.X0(),
            )
            onResult(ApiResources.Success(result))
            // The balance update time is recorded only after the callback has run.
            userBalanceUpdateCacheTime(result)
        } else if (result?.resultCode.equals("007", ignoreCase = true)||result?.responseCode.equals("007", ignoreCase = true)) {
            onResult(
                ApiResources.Failure(
                    result,
                    ErrorState(message)
                )
            )
            logAppEvents(
                "007",
                message
            )
        } else if (result?.resultCode.equals("0004", ignoreCase = true) || result?.responseCode.equals("0004", ignoreCase = true)) {
            onResult(
                ApiResources.Failure(
                    result,
                    ErrorState(message)
                )
            )
            logAppEvents(
                "0004",
                message
            )
        } else {
            // The generic branch reports the resolved message and logs the resolved code, together
            // with the message the caller passed in.
            val usMsg =
                AppUtils.resolveMessage(result?.msg, result?.responseDesc)
            val usCode = AppUtils.resolveErrorCode(result?.resultCode, result?.responseCode)
            onResult(
                ApiResources.Failure(
                    result,
                    ErrorState(usMsg)
                )
            )
            logAppEvents(
                usCode,
                message,
            )
        }
    }

    /**
     * When encoding is off, this goes straight to dashboardSuccessResult. The special-code branch
     * does not return, so dashboardSuccessResult still runs after ApiSpecialCases has handled the
     * result and logged it.
     */
    private fun getMsaHashingResponse(
        result: DashboardResponse?,
        finalResultCode: String,
        message: String,
        jsonStringResponse: String,
        timeStamp: String,
        onResult: (ApiResources<DashboardResponse?>) -> Unit
    ) {
        if (AppUtils.isEnabled()) {
            if (ApiSpecialCases
                    .isResultCodeMatch(result?.resultCode, result?.responseCode)
            ) {
                ApiSpecialCases
                    .generalAPiUseCase(
                        context,
                        result?.resultCode,
                        result?.responseCode,
                        AppUtils.resolveMessage(result?.msg, result?.responseDesc)
                    )
                logAppEvents(
                    finalResultCode,
                    message
                )

            } else {
                // The response is trusted only if its hash matches the request time stamp
                if (AppUtils.isHashMatch(
                        jsonStringResponse,
                        timeStamp
                    )
                ) {
                    // A dataString that fails to parse leaves data null, and the flow still
                    // continues to dashboardSuccessResult.
                    result?.data = try {
                        Moshi.Builder().build().adapter(Data::class.java).fromJson(result?.dataString.toString())
                    }catch (e : Exception){
                        null
                    }
                } else {
                    // On a hash mismatch the handler is notified, the callback gets a failure with
                    // the result's msg, 444 is logged, and the return skips the success path.
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                        context,
                        context.getString(R.string.error_msg_network)
                    )
                    onResult(
                        ApiResources.Failure(
                            result,
                            ErrorState(result?.msg)
                        )
                    )
                    logAppEvents(
                        "444",
                        ApiConstant.MSA_HASH_NOT_MATCHED
                    )
                    return
                }
            }
        }
        dashboardSuccessResult(result, message, onResult, finalResultCode)
    }

    /**
     * Uses the same flag as createDashboardRequest, so each request format goes to its matching
     * endpoint.
     */
    private fun getUrl(): String =
        if (AppUtils.isEnabled()) "https://msa-api.example/dashboard/app/get" else "https://selfcare-api.example:8243/selfcare/1.0.0/appdashboard"

    private fun isAfterSwitchNumber(): String {
        val pref = AppPrefs.getInstance()
        if (pref.isSwitchPending) {
            pref.setSwitchPending(false)
        }
        // Returns "false" for the parent user and "true" otherwise, whatever the pending-switch
        // flag was.
        return if (DataManager.getInstance().isCurrentUserParrent) "false" else "true"
    }
    private fun userBalanceUpdateCacheTime(result: DashboardResponse?) {
        // The time is recorded only when the response includes a prepaid balance.
        if (result?.data?.prepaid?.balance != null){
            AppPrefs.getInstance().setLastBalanceUpdate(System.currentTimeMillis())
        }
    }

    /**
     * isApiSuccess defaults to AppEventConstants.A(); the success path passes X0 explicitly and L0
     * as the failure reason.
     */
    private fun logAppEvents(
        resultCode: String = "",
        failureReason: String = "",
        isApiSuccess: String = AppEventConstants.A(),
    ) {
        // DASHBOARD_URL and the fixed apiPath are logged in both modes, whichever endpoint getUrl
        // chose.
        AppEventLogger.logEvent(
            resultCode = resultCode,
            isApiSuccess,
            failureReason = failureReason,
            NetworkInfo.connectionType(),
            deviceId = AppEventConstants.deviceId(),
            DASHBOARD_URL,
            apiPath = "selfcare/1.0.0/appdashboard",
            url = ""
        )

    }
    override fun requestForDashboardData(selfWidgetOff: Int,onResult: (ApiResources<DashboardResponse?>) -> Unit) {
        // Without connectivity the callback fails at once, no request is made and disposable stays
        // unchanged.
        if (!AppUtils.isNetworkAvailable(context)) {
            val error = ErrorState(context.getString(R.string.error_msg_no_connectivity))
            onResult(ApiResources.Failure<DashboardResponse>(null, error))
            return
        }
        // Captured once, so the signature and the later hash check use an identical value.
        val timeStamp = System.currentTimeMillis().toString()
        val request = createDashboardRequest(selfWidgetOff.toString(),timeStamp)
        // Because observeOn is the main thread, onResult and all caching and logging run on the
        // main thread.
        disposable = ApiClient.getNewApiClientInstance()
            .serverAPI
            .getDashboardData(getUrl(),request)
            .compose { upstream ->
                upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe(
                { response ->
                    val jsonStringResponse = response.string()
                    val result = try {
                        Moshi.Builder().build().adapter(DashboardResponse::class.java).fromJson(jsonStringResponse)
                    }catch (e : Exception){
                        // A malformed body yields a null result, which still goes through
                        // getMsaHashingResponse rather than the error callback.
                        null
                    }
                    val message =
                        AppUtils.resolveMessage(result?.msg, result?.responseDesc)
                    val finalResultCode = AppUtils.resolveErrorCode(result?.resultCode, result?.responseCode)
                    getMsaHashingResponse(
                        result,
                        finalResultCode,
                        message,
                        jsonStringResponse,
                        timeStamp,
                        onResult
                    )
                },
                { throwable ->
                    val error = ErrorMapper.mapError(throwable, context)
                    // Transport errors are turned into an ErrorState by ErrorMapper, with no
                    // response object attached.
                    onResult(ApiResources.Failure<DashboardResponse>(null, error))
                }
            )
    }
    override fun clearData(){
        // After disposal the pending request no longer reaches onResult; with no stored
        // subscription this does nothing.
        disposable?.dispose()
    }
}
