package com.galbenia.jazzworld.data.network.genericapis.moreapp

import android.content.Context
import app.util.AppUtils
import app.util.resolveApiCacheTime
import app.util.resolveEndpoint
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppResponse
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.Data
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Remote data source of the more-apps screen: the apps offered (banner and normal ones). The
 * answer is cached under CacheUtils.CacheKey.KEY_APP_PLAY_STORE; a cached answer still within its time
 * answers without a request.
 */
class MoreAppRemoteDataSource @Inject constructor(
    val context: Context
) {
    private var disposable: Disposable? = null

    private fun createMoreAppRequest(timeStamp: String): MsaRootRequest {
        val request = MsaRootRequest(RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context))
        if (!AppUtils.isMsaEnabled()) return request
        request.timeStamp = timeStamp
        val payload = AppUtils.toJsonString(request)
        val requestConfig = AppUtils.signPayload(request, timeStamp)
        return MsaRootRequest().apply {
            this.requestConfig = requestConfig
            this.requestString = payload
        }
    }

    /** False for a special-case code or a signature that does not match; else data comes from dataString when signed. */
    private fun msaResponseHashMatch(jsonStringResponse: String, result: AppResponse?, timeStamp: String): Boolean {
        if (result == null) return false
        if (ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
            ApiSpecialCases.generalAPiUseCase(
                context, result.resultCode, result.responseCode,
                AppUtils.firstValidOf(result.msg, result.responseDesc)
            )
            result.data = null
            return false
        }
        if (!AppUtils.isMsaEnabled()) return true
        if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
            result.data = null
            return false
        }
        val dataString = result.dataString
        if (AppUtils.isNotEmptyString(dataString) == true) {
            result.data = try {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(Data::class.java).fromJson(dataString!!)
            } catch (e: Exception) {
                null
            }
        }
        return true
    }

    private fun onApiLoadFailed(error: Throwable?, listener: MoreAppResponseListener) {
        if (error is HttpException) {
            listener.moreAppFailed(
                context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()),
                error.code().toString()
            )
        } else {
            listener.moreAppFailed(context.getString(R.string.error_msg_network))
        }
    }

    private fun requestApiCall(listener: MoreAppResponseListener) {
        val endPoint: String = resolveEndpoint("jazzecare/1.0.0/getappstore", "general/get/moreapps")
        // The same timestamp is signed into the request and checked against the answer.
        val timeStamp = System.currentTimeMillis().toString()
        disposable = ApiClient.getNewApiClientInstance().serverAPI
            .getAppStoreApiResponse(endPoint, createMoreAppRequest(timeStamp))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val jsonStringResponse = response.string()
                val result = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(AppResponse::class.java).fromJson(jsonStringResponse)
                } catch (ex: Exception) {
                    null
                }
                val message = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                if (!msaResponseHashMatch(jsonStringResponse, result, timeStamp)) {
                    listener.moreAppFailed(message.ifEmpty { context.getString(R.string.error_msg_network) })
                } else if (AppUtils.isSpecialCode(result?.resultCode, result?.responseCode)) {
                    NetworkCacheManager.setCacheData(context, result, AppResponse::class.java, CacheUtils.CacheKey.KEY_APP_PLAY_STORE)
                    listener.moreAppSuccess(result)
                } else {
                    listener.moreAppFailed(message, AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode))
                }
            }, { error ->
                onApiLoadFailed(error, listener)
            })
    }

    fun requestMoreApps(listener: MoreAppResponseListener) {
        val cacheTime = resolveApiCacheTime("general/get/moreapps", CacheUtils.CacheTime.CACHE_TIME_APP_PLAY_STORE).second
        val cached = NetworkCacheManager.getCacheData(context, AppResponse::class.java, CacheUtils.CacheKey.KEY_APP_PLAY_STORE, cacheTime, 0L)
        if (AppUtils.isNetworkAvailable(context)) {
            if (cached?.data != null && cached.isValidTime()) {
                listener.moreAppSuccess(cached.data as AppResponse)
                return
            }
            requestApiCall(listener)
        } else if (cached?.data != null) {
            listener.moreAppSuccess(cached.data as AppResponse)
        } else {
            listener.moreAppFailed(context.getString(R.string.error_msg_no_connectivity))
        }
    }
}
