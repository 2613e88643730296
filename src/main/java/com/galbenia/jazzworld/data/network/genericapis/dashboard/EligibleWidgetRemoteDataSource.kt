package com.galbenia.jazzworld.data.network.genericapis.dashboard

import android.content.Context
import app.util.AppUtils
import app.util.resolveApiCacheTime
import app.util.resolveEndpoint
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardResponseWidgetList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.eligiblewidget.EligibleWidgetRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Remote data source of the dashboard widgets the user is eligible for. A cached list still
 * within its time answers without a request; otherwise the list is fetched and cached.
 */
class EligibleWidgetRemoteDataSource @Inject constructor(
    val context: Context
) {
    private var disposable: Disposable? = null

    private fun createEligibleWidgetRequest(timeStamp: String): EligibleWidgetRequest {
        val request = EligibleWidgetRequest()
        request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
        if (!AppUtils.isMsaEnabled()) return request
        request.timeStamp = timeStamp
        // The payload is serialized after the timestamp and headers are set, so both are signed.
        val payload = AppUtils.toJsonString(request)
        val requestConfig = AppUtils.signPayload(request, timeStamp)
        return EligibleWidgetRequest().apply {
            this.requestConfig = requestConfig
            this.requestString = payload
        }
    }

    /**
     * False when the answer is a special case (handed to ApiSpecialCases) or its signature does not
     * match; else data is rebuilt from dataString on signed answers.
     */
    private fun msaResponseHashMatch(jsonStringResponse: String, result: DynamicDashboardResponse?, timeStamp: String): Boolean {
        if (result != null && ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
            ApiSpecialCases.generalAPiUseCase(
                context, result.resultCode, result.responseCode,
                AppUtils.firstValidOf(result.msg, result.responseDesc)
            )
            result.data = null
            return false
        }
        if (!AppUtils.isMsaEnabled()) return result != null
        if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
            result?.data = null
            return false
        }
        val dataString = result?.dataString
        if (result != null && AppUtils.isNotEmptyString(dataString) == true) {
            result.data = try {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(DynamicDashboardResponseWidgetList::class.java).fromJson(dataString!!)
            } catch (e: Exception) {
                null
            }
        }
        return result != null
    }

    private fun onApiLoadFailed(error: Throwable?, listeners: OnEligibleWidgetListeners) {
        if (error is HttpException) {
            listeners.onEligibleWidgetFailed(
                context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()),
                error.code().toString()
            )
        } else {
            listeners.onEligibleWidgetFailed(context.getString(R.string.error_msg_network))
        }
    }

    private fun requestApiCall(listeners: OnEligibleWidgetListeners, cacheKey: String) {
        val endPoint: String = resolveEndpoint("ecare/1.0.0/geteligiblwidgetv2", "widgets/get/eligibleWidgets")
        // The same timestamp is signed into the request and checked against the answer.
        val timeStamp = System.currentTimeMillis().toString()
        disposable = ApiClient.getNewApiClientInstance().serverAPI
            .getDashboardEligibleWidgets(endPoint, createEligibleWidgetRequest(timeStamp))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val jsonStringResponse = response.string()
                val result = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(DynamicDashboardResponse::class.java).fromJson(jsonStringResponse)
                } catch (ex: Exception) {
                    null
                }
                val message = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                if (!msaResponseHashMatch(jsonStringResponse, result, timeStamp)) {
                    listeners.onEligibleWidgetFailed(message.ifEmpty { context.getString(R.string.error_msg_network) })
                } else if (AppUtils.isSpecialCode(result?.resultCode, result?.responseCode)) {
                    NetworkCacheManager.setCacheData(context, result?.data, DynamicDashboardResponseWidgetList::class.java, cacheKey)
                    listeners.onEligibleWidgetSuccess(result?.data)
                } else {
                    listeners.onEligibleWidgetFailed(message, AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode))
                }
            }, { error ->
                onApiLoadFailed(error, listeners)
            })
    }

    fun requestEligibleWidgets(listeners: OnEligibleWidgetListeners) {
        val cacheKey = "key_eligible_widgets"
        val cacheTime = resolveApiCacheTime("widgets/get/eligibleWidgets", CacheUtils.CacheTime.TIME_30_MINUTES).second
        val cached = NetworkCacheManager.getCacheData(context, DynamicDashboardResponseWidgetList::class.java, cacheKey, cacheTime, 0L)
        if (AppUtils.isNetworkAvailable(context)) {
            if (cached?.data != null && cached.isValidTime()) {
                listeners.onEligibleWidgetSuccess(cached.data as DynamicDashboardResponseWidgetList)
                return
            }
            requestApiCall(listeners, cacheKey)
        } else if (cached?.data != null) {
            // Offline, a cached list is used whatever its age.
            listeners.onEligibleWidgetSuccess(cached.data as DynamicDashboardResponseWidgetList)
        } else {
            listeners.onEligibleWidgetFailed(context.getString(R.string.error_msg_no_connectivity))
        }
    }
}
