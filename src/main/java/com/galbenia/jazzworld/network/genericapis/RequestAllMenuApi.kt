/*
 * Loads a dashboard widget menu list from a cached response or from a network request, and reports
 * the parsed list to an OnMenuApisListener. requestMultipleTypeMenusList reads the cache and
 * decides whether the cache alone can answer. If not, it builds a request, wrapped with a request
 * hash when checkCallMono is true, runs it on the IO scheduler and handles the result on the main
 * looper. Every delivered response passes through isDataVerified, which checks a hash over the
 * menu JSON before parsing it. Failures go through retryForAllMenuApi, which falls back to the
 * cache or repeats the request while the shared retry counter allows.
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import com.galbenia.jazzworld.data.network.ApiClient
import cache.CacheEntry
import cache.CacheManager
import cache.CachePolicy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuHashResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuRequest
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuResponse
import com.galbenia.jazzworld.network.NetworkApi
import com.galbenia.jazzworld.utils.AppStorageKeys
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import errorhandling.ApiErrorHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import messages.ErrorCodes
import messages.ToastHelper
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import retrofit2.HttpException

/**
 * All Menu API
 */
object RequestAllMenuApi {

    /**
     * Holds the subscription of the latest request, and each network call overwrites it; being
     * lateinit, reading it before the first request throws.
     */
    lateinit var disposable: Disposable

    /**
     * Retry budget shared by every caller of this singleton; retryForAllMenuApi decrements it and
     * a successful response resets it to 3.
     */
    var allMenuAPIretryCount = 3

    /**
     * The listener can be called more than once per call, for example once with cached data and
     * again with the network result.
     */
    fun requestMultipleTypeMenusList(context: Context, listener: OnMenuApisListener) {
        var networkApi: Observable<ResponseBody>? = null
        // The cache is read before the connectivity check so that the offline branch below can use
        // it too.
        val cache =
            CacheManager.instance.getCacheEntry(
                context,
                AllMenuResponse::class.java,
                AppStorageKeys.instance.getStorageKey(context, "key_all_menu"),
                CachePolicy.instance.getPolicy(),
                0
            )
        if (Tools.instance.isNetworkConnected(context)) {
            val hashUpdated: Boolean = Tools.instance.updateDashboardCacheIfChanged(context)
            // No request is made only when the dashboard hash is unchanged and the cache entry is
            // valid and holds a value.
            if (!hashUpdated && cache != null && cache.isValid) {
                if (cache?.value != null) {
                    val data = cache?.value as AllMenuResponse
                    isDataVerified(context, data, listener)
                    return
                }
            }

            // An expired or outdated cache value is still delivered at once and the request
            // continues, so an expired cache while online can produce two success callbacks.
            if (cache?.value != null) {
                val data = cache?.value as AllMenuResponse
                isDataVerified(context, data, listener)
            }
            // This body and URL are used as they are when checkCallMono is false.
            var rqRequest = AllMenuRequest("23", null)
            rqRequest.requestHeaders = null
            val rqTimeStamp: String = System.currentTimeMillis().toString()
            var url = "https://api-gateway.example:8243/jazzecare/1.0.0/getwidgetmenu"
            // The full request with headers and timestamp is serialized and hashed, then replaced
            // by an otherwise empty request that carries only that string and hash; the same
            // rqTimeStamp is reused later to verify the response hash, so the two must match.
            if (Tools.instance.checkCallMono()) {
                //Passing header with request
                rqRequest.requestHeaders = RequestHeaderProvider.instance.get().getHeaders(context)
                rqRequest.appVersion = "23"
                rqRequest.version = null
                rqRequest.timeStamp = rqTimeStamp
                val requestString = Tools.instance.toJsonString(rqRequest)
                val hash = Tools.instance.createRequestHash(rqRequest, rqTimeStamp)
                rqRequest = AllMenuRequest(null, null, null, null, null, null)
                rqRequest.requestConfig = hash
                rqRequest.requestString = requestString
                url = "https://api-primary.example/widgets/get/widgetmenu"
            }

            // If getServerAPI() returns null, networkApi stays null and the !! on the next line
            // throws.
            networkApi = ApiClient.getNewApiClientInstance().getServerAPI()?.getAllMenus(url, rqRequest)

            // Work runs on the IO scheduler, while results are posted through a main-looper
            // Handler, so listener callbacks run on the main thread.
            val call = networkApi!!.compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                    return upstream.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from { r -> android.os.Handler(android.os.Looper.getMainLooper()).post(r) })
                }
            })
            // The body is read once as a string so that the same raw text can be parsed and
            // hash-checked; if fromJson yields null, the !! throws.
            disposable = call.subscribe({ t ->
                val rawResonse = t.string()
                val response = Moshi.Builder().build().adapter(AllMenuResponse::class.java)
                    .fromJson(rawResonse)!!
                // resultCode feeds only the analytics logs, while the success check below reads
                // resultCode and responseCode again.
                var resultCode = Tools.instance.selectResultOrResponseCode(response.resultCode, response.responseCode)
                var apiRespDesc = Tools.instance.firstNonEmpty(response.msg, response.responseDesc)
                if(Tools.instance.checkCallMono()){
                    // An error response is handed to ApiErrorHandler and reported as a failure; it
                    // is neither retried nor cached.
                    if(ApiErrorHandler.instance.isErrorResponse(response.resultCode,response.responseCode)){
                        val apiResultCodeOrResponseDesc = Tools.instance.firstNonEmpty(response.msg, response.responseDesc)
                        ApiErrorHandler.instance.handleError(context,response.resultCode,response.responseCode, apiResultCodeOrResponseDesc)
                        listener.onMenuApiListenerFailure("")
                        val requestType = "widgets/get/widgetmenu"
                        val rvRequestType = "jazzecare/1.0.0/getwidgetmenu"
                        val requestParameter = ""
                        val resultCodeAnalytics: String = resultCode
                        LogEvents.instance.logApiRequest(resultCodeAnalytics, AnalyticsValues.instance.getDeviceType(), apiRespDesc, AnalyticsEvents.getCategory(), AnalyticsValues.instance.getUserId(), requestType, rvRequestType, requestParameter)
                        return@subscribe
                    }else{
                        // If the response hash does not match for this request's timestamp, a
                        // toast is shown, a failure is reported and analytics records result code
                        // "444" with the network error code.
                        val isResponseVerified = Tools.instance.verifyResponseHash(rawResonse, rqTimeStamp)
                        if(!isResponseVerified){
                            ToastHelper.instance.show(context, context.getString(R.string.error_msg_network))
                            listener.onMenuApiListenerFailure("")
                            resultCode = "444"
                            apiRespDesc = ErrorCodes.instance.getNetworkErrorCode()
                            val requestType = "widgets/get/widgetmenu"
                            val rvRequestType = "jazzecare/1.0.0/getwidgetmenu"
                            val requestParameter = ""
                            val resultCodeAnalytics: String = resultCode
                            LogEvents.instance.logApiRequest(resultCodeAnalytics, AnalyticsValues.instance.getDeviceType(), apiRespDesc, AnalyticsEvents.getCategory(), AnalyticsValues.instance.getUserId(), requestType, rvRequestType, requestParameter)
                            return@subscribe

                        }else{
                            // When dataString holds a value, data is replaced by parsing that
                            // string as AllMenuHashResponse; otherwise data keeps what Moshi
                            // parsed from the body.
                            if(Tools.instance.isValidValue(response.dataString)){
                                response.data = (
                                        response.dataString?.let { Moshi.Builder().build().adapter(
                                            AllMenuHashResponse::class.java).fromJson(it)!!
                                        }) as AllMenuHashResponse
                            }
                        }
                    }
                }

                // The cache save runs on a background thread through doAsync, so it may finish
                // after the listener has already received the result.
                if (Tools.instance.isSuccessResponse(response.resultCode, response.responseCode)) {
                    doAsync {
                        CacheManager.instance.saveCache(
                            context,
                            response,
                            AllMenuResponse::class.java,
                            AppStorageKeys.instance.getStorageKey(context, "key_all_menu")
                        )
                    }
                    allMenuAPIretryCount = 3
                    isDataVerified(context, response, listener)
                } else {
                    // The retry runs before the failure is logged, and it may re-enter
                    // requestMultipleTypeMenusList, which replaces disposable.
                    retryForAllMenuApi(context, cache, -1, listener)
                    val requestType = "widgets/get/widgetmenu"
                    val rvRequestType = "jazzecare/1.0.0/getwidgetmenu"
                    val requestParameter = ""
                    val resultCodeAnalytics: String = resultCode
                    LogEvents.instance.logApiRequest(resultCodeAnalytics, AnalyticsValues.instance.getFailureType(), AnalyticsValues.instance.getFailureMessage(), AnalyticsEvents.getCategory(), AnalyticsValues.instance.getUserId(), requestType, rvRequestType, requestParameter)
                    return@subscribe
                }
                // Only a successful response reaches this log, and it uses the device type and
                // response description.
                val resultCodeAnalytics = resultCode
                val requestType = "widgets/get/widgetmenu"
                val rvRequestType = "jazzecare/1.0.0/getwidgetmenu"
                val requestParameter = ""
                LogEvents.instance.logApiRequest(resultCodeAnalytics, AnalyticsValues.instance.getDeviceType(), apiRespDesc, AnalyticsEvents.getCategory(), AnalyticsValues.instance.getUserId(), requestType, rvRequestType, requestParameter)
            }, { t ->
                // Anything that is not an HttpException retries with -1 as the code. If the retry
                // throws, the failure is reported to the listener.
                try {
                    retryForAllMenuApi(context, cache, (t as? HttpException)?.code() ?: -1, listener)
                } catch (e: Exception) {
                    listener.onMenuApiListenerFailure("")
                }
                if (t is HttpException) {
                    // On a 417 status the error body is parsed with Gson to log its responseDesc;
                    // the retry above has already run, and the generic logging below is skipped.
                    if (t.code() == 417) {

                        val text = object : TypeToken<AllMenuResponse>() {}.type
                        val gson = Gson()
                        val errorResponse = gson.fromJson<AllMenuResponse>(t.response().errorBody()?.charStream(), text)
                        val requestType = "widgets/get/widgetmenu"
                        val rvRequestType = "jazzecare/1.0.0/getwidgetmenu"
                        val requestParameter = ""
                        val resultCodeAnalytics: String = t.code().toString()
                        LogEvents.instance.logApiRequest(resultCodeAnalytics, AnalyticsValues.instance.getDeviceType(), errorResponse?.responseDesc, AnalyticsEvents.getCategory(), AnalyticsValues.instance.getUserId(), requestType, rvRequestType, requestParameter)
                        return@subscribe
                    }
                }

                // Other HTTP statuses are logged with their code and message, while failures that
                // are not HTTP errors are logged under "404".
                if (t is HttpException) {
                    val resultCodeAnalytics: String = t.code().toString()
                    val requestType = "widgets/get/widgetmenu"
                    val rvRequestType = "jazzecare/1.0.0/getwidgetmenu"
                    val requestParameter = ""
                    LogEvents.instance.logApiRequest(resultCodeAnalytics, AnalyticsValues.instance.getDeviceType(), t.message.toString(), AnalyticsEvents.getCategory(), AnalyticsValues.instance.getUserId(), requestType, rvRequestType, requestParameter)
                } else {
                    val resultCodeAnalytics: String = "404"
                    val requestType = "widgets/get/widgetmenu"
                    val rvRequestType = "jazzecare/1.0.0/getwidgetmenu"
                    val requestParameter = ""
                    LogEvents.instance.logApiRequest(resultCodeAnalytics, AnalyticsValues.instance.getDeviceType(), t?.message.toString(),AnalyticsEvents.getCategory(), AnalyticsValues.instance.getUserId(), requestType, rvRequestType, requestParameter)
                }
            })

        } else {
            // Offline, any cached value is used whether or not it is still valid; with no cached
            // value, a failure is reported.
            if (cache?.value != null) {
                val data = cache?.value as AllMenuResponse
                isDataVerified(context, data, listener)
            } else {
                listener.onMenuApiListenerFailure("")
            }
        }
    }

    // Listener for All Menu API
    interface OnMenuApisListener {
        /**
         * Receives only a list with at least one menu entry.
         */
        fun onMenuApiListenerSuccess(result: AllMenuList)
        /**
         * Every call in this object passes an empty string.
         */
        fun onMenuApiListenerFailure(errorCode: String)
        /**
         * Called when a hash is present but does not match the menu JSON.
         */
        fun onMenuApiListenerLogout()
    }

    /**
     * @function parse the all menu data
     */
    private fun isDataVerified(context: Context?, allMenuData: AllMenuResponse?, listener: OnMenuApisListener) {
        // A null context or null data returns without calling the listener at all, so the caller
        // hears nothing back.
        if (context == null || allMenuData == null)
            return
        var allMenuList: AllMenuList? = null
        // Two payload forms are handled: menuResponse as a JSON string guarded by a hash, or
        // menuResponseJson already parsed, which is used without any hash check.
        if (Tools.instance.isValidValue(allMenuData?.data?.hash)) {
            if (verifyAllMenuHash(allMenuData)) {
                val moshi = Moshi.Builder().build()
                val jsonAdapter: JsonAdapter<AllMenuList> = moshi.adapter(
                    AllMenuList::class.java
                )

                // menuResponse is non-null here because verifyAllMenuHash returned true only after
                // checking it.
                allMenuList = jsonAdapter.fromJson(allMenuData?.data?.menuResponse)
                // A list that parses but is empty counts as a failure, not a success.
                if (allMenuList != null && allMenuList?.menuList != null && allMenuList?.menuList?.size as Int > 0) {
                    listener.onMenuApiListenerSuccess(allMenuList)
                    return
                }
                listener.onMenuApiListenerFailure("")
            } else {
                // A hash mismatch is treated as a reason to log out rather than as an ordinary
                // failure.
                listener.onMenuApiListenerLogout()
            }
        } else {
            if (allMenuData?.data?.menuResponseJson?.menuList?.size != null && allMenuData?.data?.menuResponseJson?.menuList?.size as Int > 0) {
                listener.onMenuApiListenerSuccess(allMenuData.data?.menuResponseJson as AllMenuList)
                return
            } else {
                listener.onMenuApiListenerFailure("")
            }
        }

    }

    private fun retryForAllMenuApi(context: Context, cache: CacheEntry<Any>?, responseCode: Int, listener: OnMenuApisListener) {
        // The counter is decremented on every call and reset to 3 after a successful response.
        // From 3 it allows three more requests when there is no cache, at 2, 1 and 0, and fails
        // at -1.
        allMenuAPIretryCount--
        if (cache?.value != null) {
            // With a cached value present, no further request is made, so a failed request ends
            // after one attempt and the cache is delivered, while the counter is still
            // decremented.
            val data = cache?.value as AllMenuResponse
            isDataVerified(context, data, listener)
        } else {
            if (allMenuAPIretryCount >= 0) {
                requestMultipleTypeMenusList(context, listener)
            } else {
                listener.onMenuApiListenerFailure("")
            }
        }
    }

    /**
     * Returns true only when data, menuResponse and a valid hash are all present and the hash
     * equals encodeAndHash of menuResponse, compared ignoring case.
     */
    private fun verifyAllMenuHash(data: AllMenuResponse?): Boolean {
        if (data != null && data?.data != null && data?.data?.menuResponse != null && Tools.instance.isValidValue(data?.data?.hash)) {
            if (data?.data?.hash.equals(
                    Tools.instance.encodeAndHash(data?.data?.menuResponse as String)
                    , true)
            ) {
                return true
            }
        }
        return false
    }
}
