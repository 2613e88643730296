package com.galbenia.jazzworld.data.network.genericapis.dashboard

import android.content.Context
import app.util.AppUtils
import app.util.resolveApiCacheTime
import app.util.resolveEndpoint
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.RequestWidgetPackages
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.ResponseWidgetPackages
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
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
 * Remote data source of the packages shown by the dashboard's package widgets: the widget ids go
 * as one comma-separated string, and the answer (packages per widget) is cached under the key the
 * caller names.
 */
class PackagesWidgetRemoteDataSource @Inject constructor(
    val context: Context
) {
    private var disposable: Disposable? = null

    private fun createPackagesRequest(widgetIds: String, timeStamp: String): RequestWidgetPackages {
        val userData = DataManager.instance.getUserData()
        val request = RequestWidgetPackages(
            network = userData?.network ?: "",
            type = userData?.type ?: "",
            packageInfo = userData?.packageInfo ?: "",
            ecareName = userData?.ecareName ?: "",
            widgitIds = widgetIds,
            widgetIds = widgetIds
        )
        if (!AppUtils.isMsaEnabled()) return request
        request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
        request.timeStamp = timeStamp
        val payload = AppUtils.toJsonString(request)
        val requestConfig = AppUtils.signPayload(request, timeStamp)
        return RequestWidgetPackages(requestConfig = requestConfig, requestString = payload)
    }

    /** False for a special-case code or a signature that does not match; else data comes from dataString when signed. */
    private fun msaResponseHashMatch(jsonStringResponse: String, result: ResponseWidgetPackages?, timeStamp: String): Boolean {
        if (result == null) return false
        if (ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
            ApiSpecialCases.generalAPiUseCase(
                context, result.resultCode, result.responseCode,
                AppUtils.firstValidOf(result.msg, result.responseDesc)
            )
            return false
        }
        if (!AppUtils.isMsaEnabled()) return true
        if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
            return false
        }
        val dataString = result.dataString
        if (AppUtils.isNotEmptyString(dataString) == true) {
            val data = try {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(PackageResponseData::class.java).fromJson(dataString!!)
            } catch (e: Exception) {
                null
            } ?: return false
            result.data = data
        }
        return true
    }

    private fun onApiLoadFailed(error: Throwable?, listeners: OnPackagesWidgetListeners) {
        if (error is HttpException) {
            listeners.onPackagesWidgetFailed(
                context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()),
                error.code().toString()
            )
        } else {
            listeners.onPackagesWidgetFailed(context.getString(R.string.error_msg_network))
        }
    }

    private fun requestApiCall(widgetIds: String, storeKey: String, listeners: OnPackagesWidgetListeners) {
        val endPoint: String = resolveEndpoint("jazzecare/1.0.0/getwidgetpackages", "widgets/get/widgetPackages")
        // The same timestamp is signed into the request and checked against the answer.
        val timeStamp = System.currentTimeMillis().toString()
        disposable = ApiClient.getNewApiClientInstance().serverAPI
            .getMultipleWidgetPackages(endPoint, createPackagesRequest(widgetIds, timeStamp))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val jsonStringResponse = response.string()
                val result = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(ResponseWidgetPackages::class.java).fromJson(jsonStringResponse)
                } catch (ex: Exception) {
                    null
                }
                val message = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                if (!msaResponseHashMatch(jsonStringResponse, result, timeStamp)) {
                    listeners.onPackagesWidgetFailed(message.ifEmpty { context.getString(R.string.error_msg_network) })
                } else if (AppUtils.isSpecialCode(result?.resultCode, result?.responseCode)) {
                    NetworkCacheManager.setCacheData(context, result?.data, PackageResponseData::class.java, storeKey)
                    listeners.onPackagesWidgetSuccess(result?.data)
                } else {
                    listeners.onPackagesWidgetFailed(message, AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode))
                }
            }, { error ->
                onApiLoadFailed(error, listeners)
            })
    }

    /**
     * The packages of the widgets [widgetIdsList] (comma-separated ids), cached under [storeKey]:
     * a cached answer still within its time answers without a request.
     */
    fun requestPackagesWidget(widgetIdsList: String, storeKey: String, listeners: OnPackagesWidgetListeners) {
        val cacheTime = resolveApiCacheTime("widgets/get/widgetPackages", CacheUtils.CacheTime.TIME_30_MINUTES).second
        val cached = NetworkCacheManager.getCacheData(context, PackageResponseData::class.java, storeKey, cacheTime, 0L)
        if (AppUtils.isNetworkAvailable(context)) {
            if (cached?.data != null && cached.isValidTime()) {
                listeners.onPackagesWidgetSuccess(cached.data as PackageResponseData)
                return
            }
            requestApiCall(widgetIdsList, storeKey, listeners)
        } else if (cached?.data != null) {
            listeners.onPackagesWidgetSuccess(cached.data as PackageResponseData)
        } else {
            listeners.onPackagesWidgetFailed(context.getString(R.string.error_msg_no_connectivity))
        }
    }
}
