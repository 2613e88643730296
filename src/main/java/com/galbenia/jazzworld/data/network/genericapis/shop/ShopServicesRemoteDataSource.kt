/*
 * Loads the value-added-service offer list for the more-services screen and reports it through
 * OnShopServicesListeners, serving a per-user cached copy when it is still valid and otherwise
 * calling the server. requestShopServicesData reads the cache and decides whether to call
 * requestApiCall. requestApiCall builds the body with createVasOffersRequest and runs the call on
 * the io scheduler, delivering results on the main thread. Each response passes through
 * msaResponseHashMatch, which validates it and decodes its payload, before loadApiSuccessData or
 * the failure branch runs, while transport errors go to onApiLoadFailed. One timestamp per call is
 * shared by request signing and response verification, and every outcome is logged through
 * AnalyticsLogger.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.dashboard.tiles.TileManager
import app.util.ApiHelper
import app.util.AppConstants
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.Tools
import app.util.buildUserCacheKey
import app.util.resolveApiCacheTime
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.request.VasOffersRequest
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.Data
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOfferResponse
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOffersListItem
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import java.util.ArrayList
import javax.inject.Inject
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import retrofit2.HttpException

/**
 * The injected context supplies string resources, the root request headers and the cache store for
 * every method below.
 */
class ShopServicesRemoteDataSource @Inject constructor(
    val context: Context
) {
    /**
     * Fields come from DataManager's user data, with an empty string when there is no user. When
     * AppUtils.shouldSignRequest() is true, the plain request is not sent; instead a fresh
     * VasOffersRequest carrying only the serialized body and its signature goes out.
     */
    private fun createVasOffersRequest(timeStamp: String): VasOffersRequest {
        val request = VasOffersRequest(
            DataManager.getInstance().getUserData()?.type ?: "",
            DataManager.getInstance().getUserData()?.network ?: "",
            DataManager.getInstance().getUserData()?.packageInfo ?: "",
            DataManager.getInstance().getUserData()?.ecareName ?: "",
            null
        )
        return if (AppUtils.shouldSignRequest()) {
            request.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // type, network and packageInfo are nulled before serialization, so the signed string
            // carries the headers and the timestamp with those three fields null.
            request.type = null
            request.network = null
            request.packageInfo  = null
            // This must be the same timestamp that requestApiCall later passes to
            // verifyResponseSignature, or verification of the reply will fail.
            request.timeStamp = timeStamp
            val reqString = AppUtils.toJsonString(request)
            val reqSign = AppUtils.signPayload(request, request.timeStamp.toString())
            val signedRequest = VasOffersRequest()
            signedRequest.requestConfig = reqSign
            signedRequest.requestString = reqString
            signedRequest
        } else {
            request
        }
    }

    /**
     * cacheData is the cached response already shown to the user, or null. It only decides whether
     * the extra failure signals are sent when the server reports an error.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(
        cacheData: VasOfferResponse?,
        cacheKey: String,
        listeners: OnShopServicesListeners
    ) {
        // One value is created per call and shared by createVasOffersRequest and
        // msaResponseHashMatch.
        val timeStamp = System.currentTimeMillis().toString()
        // ApiHelper picks one of these two paths. Analytics events below always name both paths,
        // whichever one was used.
        val endPoint = ApiHelper.resolveEndpoint(
            "jazzecare/1.0.0/getvasofferslist",
            "offers_service/getAllVasProducts"
        )
        val request = createVasOffersRequest(timeStamp)

        // The subscription is not kept, so the call cannot be cancelled here. Because of
        // observeOn, every listener callback below runs on the main thread.
        ApiClient.getNewApiClientInstance().getServerAPI()
            .getVasOffersForMoreServices(endPoint, request)
            .compose { upstream ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe(
                { response ->
                    val jsonStringResponse = response.string()
                    // The body is read once into a string because signature verification needs the
                    // raw JSON text, not the parsed model.
                    val result: VasOfferResponse? = AppUtils.parseJsonToEncryptedModelClass(
                        jsonStringResponse,
                        VasOfferResponse::class.java
                    )
                    // Both pairs fall back from one field to the other, so either response format
                    // gives a code and message for analytics.
                    val resultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
                    val errorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)

                    // Besides validating, this call replaces result.data with the decoded
                    // dataString, so it must run before the success check reads the list.
                    if (!msaResponseHashMatch(
                            result,
                            jsonStringResponse,
                            resultCode,
                            errorMsg,
                            timeStamp
                        )
                    ) {
                        listeners.onShopServicesFailed(context.getString(R.string.error_msg_network)
                        )
                        return@subscribe
                    }

                    if (AppUtils.isSuccessResultCode(result?.resultCode, result?.responseCode)) {
                        loadApiSuccessData(result!!, resultCode, listeners, cacheKey)
                    } else {
                        // Only when nothing was shown from the cache does the listener first get
                        // the high-priority level and the "upadted" marker. The message callback
                        // follows in both cases.
                        if (cacheData?.data == null) {
                            listeners.onShopServicesFailed(AppConstants.PriorityLevels.getHighPriority().toString()
                            )
                            listeners.onShopServicesFailed("upadted")
                        }
                        // When neither msg nor responseDesc is valid, the listener still gets a
                        // failure callback, with an empty string.
                        val msg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                        if (AppUtils.isNotEmptyString(msg)) {
                            listeners.onShopServicesFailed(msg)
                        } else {
                            listeners.onShopServicesFailed("")
                        }
                        AnalyticsLogger.logRequestEvent(
                            resultCode,
                            AnalyticsParams.getUserIdentifier(),
                            errorMsg,
                            AppConfig.getEnvironmentName(),
                            AnalyticsParams.getDeviceId(),
                            "offers_service/getAllVasProducts",
                            "jazzecare/1.0.0/getvasofferslist",
                            ""
                        )
                    }
                },
                { error -> onApiLoadFailed(error, cacheData, listeners) }
            )
    }

    /**
     * Callers pass result with a success code. A non-empty list is filtered, delivered and cached.
     * An absent or empty list produces the high-priority and marker failure signals. The request
     * is logged in both cases.
     */
    private fun loadApiSuccessData(
        result: VasOfferResponse,
        finalResultCode: String?,
        listeners: OnShopServicesListeners,
        cacheKey: String
    ) {
        if (result!=null && result?.data != null && result?.data?.vasOffersList!=null && !result.data?.vasOffersList!!.isEmpty()) {
            // Nulls are removed after preparingVasOfferList drops categories with empty vasList.
            // For example, three categories where one has an empty vasList leave two.
            result?.data?.vasOffersList= preparingVasOfferList(result.data?.vasOffersList!!)?.filterNotNull()
            // Success is reported before the emptiness check, so a list that filtering emptied
            // yields a success callback followed by two failure callbacks.
            listeners.onShopServicesSuccess(Tools.getVasOffers(result))
            try {
                // An emptied list is not written to the cache, so the next request does not serve
                // an empty cached list as valid.
                if (result?.data?.vasOffersList!!.isEmpty()) {
                    listeners.onShopServicesFailed(AppConstants.PriorityLevels.getHighPriority().toString()
                    )
                    listeners.onShopServicesFailed("upadted")
                } else {
                    // Any exception from the cache write is swallowed, so resetVasCache and the
                    // analytics event still run.
                    NetworkCacheManager.setCacheData(context, result, VasOfferResponse::class.java, cacheKey)
                }
            } catch (_: Exception) {
            }
            TileManager.resetVasCache(context)
        } else {
            listeners.onShopServicesFailed(AppConstants.PriorityLevels.getHighPriority().toString()
            )

            listeners.onShopServicesFailed("upadted")

        }
        // Unlike the failure events, this event sends the MSISDN and package type in place of an
        // identifier and error message.
        AnalyticsLogger.logRequestEvent(
            finalResultCode,
            AnalyticsParams.getMsisdn(),
            AnalyticsParams.getPackageType(),
            AppConfig.getEnvironmentName(),
            AnalyticsParams.getDeviceId(),
            "offers_service/getAllVasProducts",
            "jazzecare/1.0.0/getvasofferslist", ""
        )
    }

    /**
     * Runs for errors emitted by the Retrofit observable. The low-priority signal goes out only
     * when there was no cached response to fall back on, and it comes before the specific message.
     */
    private fun onApiLoadFailed(
        error: Throwable,
        cacheData: VasOfferResponse?,
        listeners: OnShopServicesListeners
    ) {
        if (cacheData == null) {
            listeners.onShopServicesFailed(AppConstants.PriorityLevels.getLowPriority().toString()
            )
        }
        try {
            // For HTTP 417 the error body is parsed as a VasOfferResponse, so the server's
            // responseDesc can be shown instead of the generic text.
            if (error is HttpException && error.code() == 417) {
                val type = object : TypeToken<VasOfferResponse?>() {}.type
                val result: VasOfferResponse? = Gson().fromJson(error.response()?.errorBody()?.charStream(), type)
                if (AppUtils.isNotEmptyString(result?.responseDesc)) {
                    listeners.onShopServicesFailed(result?.responseDesc)
                } else {
                    listeners.onShopServicesFailed(context.getString(R.string.error_msg_network)
                    )
                }
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getUserIdentifier(),
                    result?.responseDesc,
                    AppConfig.getEnvironmentName(),
                    AnalyticsParams.getDeviceId(),
                    "offers_service/getAllVasProducts",
                    "jazzecare/1.0.0/getvasofferslist", ""
                )
            } else if (error is HttpException) {
                // Other HTTP errors show the generic message with the status code appended through
                // error_code_foramt, for example 500.
                listeners.onShopServicesFailed(context.getString(R.string.error_msg_network) + context.getString(
                        R.string.error_code_foramt,
                        error.code()
                    )
                )
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.getUserIdentifier(),
                    error.message.toString(),
                    AppConfig.getEnvironmentName(),
                    AnalyticsParams.getDeviceId(),
                    "offers_service/getAllVasProducts",
                    "jazzecare/1.0.0/getvasofferslist", ""
                )
            } else {
                listeners.onShopServicesFailed(context.getString(R.string.error_msg_network)
                )
                // Errors that are not HTTP errors are logged under the code "404" with the
                // exception message.
                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.getUserIdentifier(),
                    error.message.toString(),
                    AppConfig.getEnvironmentName(),
                    AnalyticsParams.getDeviceId(),
                    "offers_service/getAllVasProducts",
                    "jazzecare/1.0.0/getvasofferslist", ""
                )
            }
        } catch (e: Exception) {
            // Any exception thrown in the branches above, such as an unparsable 417 body, ends in
            // the generic network message and a "404" event.
            listeners.onShopServicesFailed(context.getString(R.string.error_msg_network)
            )
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.getUserIdentifier(),
                context.getString(R.string.error_msg_network),
                AppConfig.getEnvironmentName(),
                AnalyticsParams.getDeviceId(),
                "offers_service/getAllVasProducts",
                "jazzecare/1.0.0/getvasofferslist", ""
            )
        }
    }

    /**
     * Returns true only when the body is valid data JSON, its result code is not a special case,
     * and its signature verifies. Only then is result.data rebuilt from dataString. Each false
     * result that follows a valid-JSON check clears result.data.
     */
    private fun msaResponseHashMatch(
        result: VasOfferResponse?,
        jsonStringResponse: String,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String
    ): Boolean {
        if (AppUtils.isValidDataJson(jsonStringResponse)) {
            // Special result codes are passed to ApiSpecialCases.generalAPiUseCase with the first
            // valid message, then logged, and the response is rejected.
            if (ApiSpecialCases.isResultCodeMatch(result?.resultCode, result?.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    result?.resultCode,
                    result?.responseCode,
                    AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                )
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.getUserIdentifier(),
                    finalErrorMsg,
                    AppConfig.getEnvironmentName(),
                    AnalyticsParams.getDeviceId(),
                    "offers_service/getAllVasProducts",
                    "jazzecare/1.0.0/getvasofferslist", ""
                )
                result?.data = null
                return false
            }
            // The raw response text is verified against the request's timestamp. A mismatch is
            // passed to MsaAPIsResponseHandler and logged with the code "444".
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context,context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.getUserIdentifier(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.getEnvironmentName(),
                    AnalyticsParams.getDeviceId(),
                    "offers_service/getAllVasProducts",
                    "jazzecare/1.0.0/getvasofferslist", ""
                )
                result?.data = null
                return false
            }
            // The payload arrives encoded in dataString. A null dataString or a decoding exception
            // leaves data null, which loadApiSuccessData then treats like an empty list.
            result?.data = result?.dataString?.let {
                try {
                    AppUtils.parseJsonToEncryptedModelClass(it, Data::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            return true
        }
        // Invalid data JSON is rejected without calling the handlers or logging an event.
        return false
    }

    // Drops categories without offers; on any failure an unfiltered copy is returned
    private fun preparingVasOfferList(vasOffersList: List<VasOffersListItem?>?): MutableList<VasOffersListItem?>? {
        // The removals are made on a copy, so the caller's list is never modified.
        val vasOffersListRef = ArrayList(vasOffersList!!)
        try {
            val iterator = vasOffersListRef.iterator()
            while (iterator.hasNext()) {
                val vasListItem = iterator.next()
                // A null item or a null vasList makes the !! throw. For example, with [A(empty),
                // B(null vasList)], A is removed first, but the throw from B returns the original
                // two-item list.
                if (vasListItem!!.vasList?.isEmpty()!!) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            return ArrayList(vasOffersList)
        }

        return vasOffersListRef
    }

    /**
     * Entry point. The listener can get several callbacks per request: stale cached data, then
     * fresh data or failure signals from the network call.
     */
    fun requestShopServicesData(listeners: OnShopServicesListeners) {

        // The cache key is scoped to the current user, so a cached list is never served to another
        // user.
        val cacheKey = context.buildUserCacheKey("key_vas_offers_more_services")
        // Only the second element of the returned pair, the cache lifetime, is used. It lets the
        // endpoint's configured time override the default for this screen.
        val cacheTime = resolveApiCacheTime(
            "offers_service/getAllVasProducts",
            CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES
        ).second


        // Any exception from reading the cache or from a listener is reported to the caller as a
        // generic network failure.
        try {
            val cacheData = NetworkCacheManager.getCacheData(
                this.context,
                VasOfferResponse::class.java,
                cacheKey,
                cacheTime,
                0L
            )
            // The cached response, or null, is kept for requestApiCall, where it decides which
            // failure signals are sent.
            val localCache = cacheData?.data as VasOfferResponse?
            if (AppUtils.isNetworkAvailable(context)) {
                // When online, an absent, expired or empty cache triggers a network call, while a
                // valid cache is served with no request. When offline, any cached data is served
                // whether or not it has expired.
                if (cacheData == null || !cacheData.isValidTime || cacheData.data == null) {
                    if (cacheData?.data != null) {
                        // Expired data is shown at once while the refresh runs, so success may be
                        // reported twice.
                        listeners.onShopServicesSuccess(Tools.getVasOffers(cacheData.data as VasOfferResponse?))
                    }
                    requestApiCall(localCache, cacheKey, listeners)
                } else {
                    listeners.onShopServicesSuccess(Tools.getVasOffers(cacheData.data as VasOfferResponse?))
                }
            } else {
                if (cacheData?.data != null) {
                    listeners.onShopServicesSuccess(Tools.getVasOffers(cacheData.data as VasOfferResponse?))
                } else {
                    // With no connection and no cache, the listener gets the internet error key
                    // first, then the readable no-connectivity message.
                    listeners.onShopServicesFailed(AppConstants.internetErrorKey
                    )
                    if (cacheData?.data == null) {
                        listeners.onShopServicesFailed(context.getString(R.string.error_msg_no_connectivity)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            listeners.onShopServicesFailed(context.getString(R.string.error_msg_network)
            )
        }
    }


}
