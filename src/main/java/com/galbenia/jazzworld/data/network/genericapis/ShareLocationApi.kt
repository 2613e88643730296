/*
 * Posts the given latitude and longitude, with the stored user location text as the address, to
 * the save-location endpoint and reports through OnLocationShareListener. requestNetworkStatus
 * stops early when offline or when the endpoint's safeMode flag is "1". Otherwise it builds a
 * LocationShareRequest, optionally wrapped in a signed envelope, and runs the call on the IO
 * scheduler with results on the main thread. The body is parsed with Moshi, checked by
 * msaResponseHashMatch, then classified by AppUtils.isSpecialCode into success or failure.
 * Observable errors go to onApiLoadFailed, which turns HTTP 417 bodies, other HTTP codes and
 * non-HTTP errors into messages.
 */
package com.galbenia.jazzworld.data.network.genericapis

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.content.Context
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.util.ApiHelper
import app.util.AppUtils
import app.util.resolveApiCacheTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareRequest
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

object ShareLocationApi {
    /**
     * Sends one location update. The offline and safe-mode checks run before any request is built,
     * and each reports failure without logging an analytics event.
     */
    @SuppressLint("CheckResult")
    fun requestNetworkStatus(
        context: Context, callingScreenName: String,
        latitude: String, longitude: String?, listener: OnLocationShareListener
    ) {
        if (!AppUtils.isNetworkAvailable(context)) {
            val errorCode: String = context.getString(R.string.error_msg_no_connectivity)
            listener.onlocationShareFailure(errorCode)
            return
        }

        // Only the config half of the pair is used, to read safeMode. The cache-time half is
        // discarded because nothing is cached for this call.
        val callsSafeModeData = resolveApiCacheTime(
            "general/get/savelocation", CacheUtils.CacheTime.TIME_1_MILLI_SECOND
        ).first

        // The comparison is case-sensitive, and a null config or flag counts as off.
        if (callsSafeModeData?.safeMode.equals("1", false)) {
            val errorCode: String =
                context.getString(R.string.error_msg_network)
            listener.onlocationShareFailure(errorCode)
            return
        }

        // Inputs that fail AppUtils.isNotEmptyString become empty strings, so the coordinates and
        // address are never null in the request.
        val latitudeValue = if (AppUtils.isNotEmptyString(latitude)) latitude else ""
        val longitudeValue = if (AppUtils.isNotEmptyString(longitude)) longitude!! else ""
        val address = if (AppUtils.isNotEmptyString(DataManager.instance.getUserData()?.location)) DataManager.instance.getUserData()?.location!! else ""
        val locationShareRequest = LocationShareRequest(address, latitudeValue, longitudeValue, null)

        val endPoint = ApiHelper.resolveEndpoint("save/location/1.0.0/savelocation", "general/get/savelocation")
        var requestData: LocationShareRequest = locationShareRequest
        // The same timestamp signs the request and is passed to msaResponseHashMatch to verify the
        // reply.
        val timeStamp = System.currentTimeMillis().toString()
        // With signing on, the full request (headers, timestamp) is serialized into requestString
        // and signed into requestConfig on a new LocationShareRequest. With signing off, the plain
        // request is sent without headers.
        if (AppUtils.isSigningEnabled()) {
            locationShareRequest.requestHeaders = RootRequestHeaders.getInstance()
                    .getUpdatedRootRequestHeaders(context)
            locationShareRequest.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(locationShareRequest)
            val requestConfig = AppUtils.signPayload(locationShareRequest, locationShareRequest.timeStamp.toString())
            val encryptionLocationShare = LocationShareRequest()
            encryptionLocationShare.requestConfig = requestConfig
            encryptionLocationShare.requestString = requestString
            requestData = encryptionLocationShare
        }
        val callApi = ApiClient.getNewApiClientInstance().getServerAPI().requestLocationShare(
            endPoint, requestData
        )
            .compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                // The call runs on the IO scheduler and callbacks run on the main thread, so
                // listener methods may update views.
                override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                    return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
            })
        callApi.subscribe({ response: ResponseBody ->
            val jsonStringResponse = response.string()
            // An unparsable or empty body is treated as a missing response
            var locationShareResponse: LocationShareResponse? = try {
                // Uses the shared Moshi instance from AppUtils rather than building a new one per
                // response.
                AppUtils.mMoshiWithAdapter.adapter(LocationShareResponse::class.java).fromJson(jsonStringResponse)!!
            } catch (ex: Exception) {
                null
            }

            // The merged code and message feed analytics and the failure branch below.
            val finalResultCode = AppUtils.firstNonEmpty(locationShareResponse?.resultCode, locationShareResponse?.responseCode)
            val finalErrorMsg = AppUtils.firstValidOf(locationShareResponse?.msg, locationShareResponse?.responseDesc)

            // A false result here covers special result codes and signature mismatch; otherwise
            // the branches below report success or failure.
            if (!msaResponseHashMatch(context, locationShareResponse, jsonStringResponse,
                            finalResultCode, finalErrorMsg, timeStamp, callingScreenName, listener)) {
                // The listener sees only the generic network text. Any special-code or mismatch
                // handling has already run inside msaResponseHashMatch.
                val errorCode = context.getString(R.string.error_msg_network)
                listener.onlocationShareFailure(errorCode)
                return@subscribe
            }
            if (AppUtils.isSpecialCode(locationShareResponse?.resultCode, locationShareResponse?.responseCode)) {
                // Succeed
                if (locationShareResponse != null) {
                    listener.onlocationShareSuccess(locationShareResponse)
                }
                Analytics.logRequestEvent(
                    finalResultCode, AnalyticsParams.successStatus,
                    AnalyticsParams.successMessage, callingScreenName,
                    AnalyticsParams.requestSource, "general/get/savelocation",
                    "save/location/1.0.0/savelocation", ""
                )
            } else {
                // The failure carries the server message when present, otherwise an empty string.
                val errorCode: String = AppUtils.firstValidOf(locationShareResponse?.msg, locationShareResponse?.responseDesc)
                listener.onlocationShareFailure(if (AppUtils.isNotEmptyString(errorCode)) errorCode else "")
                Analytics.logRequestEvent(
                    finalResultCode, AnalyticsParams.failureStatus,
                    finalErrorMsg, callingScreenName, AnalyticsParams.requestSource,
                    "general/get/savelocation", "save/location/1.0.0/savelocation", ""
                )
            }
        }) { e: Throwable -> onApiLoadFailed(context, e, callingScreenName, listener) }
    }

    /**
     * Returns true when signing is off, or when the code is not a special-case code and the
     * signature verifies.
     */
    private fun msaResponseHashMatch(context: Context, result: LocationShareResponse?,
                                     jsonStringResponse: String?, finalResultCode: String?,
                                     finalErrorMsg: String?, timeStamp: String,
                                     callingScreenName: String, listener: OnLocationShareListener): Boolean {

        if (AppUtils.isSigningEnabled()) {
            // Special-case codes are passed to ApiSpecialCases.generalAPiUseCase and logged as
            // failures. Returning false makes the caller also send the generic network failure.
            if (ApiSpecialCases.isResultCodeMatch(result?.resultCode,
                            result?.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(
                    context, result?.resultCode, result?.responseCode,
                    AppUtils.firstValidOf(result?.msg, result?.responseDesc))
                Analytics.logRequestEvent(
                    finalResultCode, AnalyticsParams.failureStatus, finalErrorMsg,
                    callingScreenName, AnalyticsParams.requestSource,
                    "general/get/savelocation", "save/location/1.0.0/savelocation", ""
                )
                return false
            }
            // Verify Message Signature Start
            return if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                // The mismatch handler receives the network error text, and then code "444" is
                // logged. The caller also notifies the listener.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                        context,
                    context.getString(R.string.error_msg_network)
                )
                Analytics.logRequestEvent("444", AnalyticsParams.failureStatus,
                        ApiConstant.MSA_HASH_NOT_MATCHED, callingScreenName,
                        AnalyticsParams.requestSource, "general/get/savelocation",
                        "save/location/1.0.0/savelocation", ""
                )
                false
            } else
                true
        }
        return true
    }

    /**
     * Maps stream errors to listener failures. A null error returns without any callback or log.
     */
    private fun onApiLoadFailed(context: Context, error: Throwable?
                            ,callingScreenName: String, listener: OnLocationShareListener
    ) {
        if (error == null)
            return
        try {
            if (error is HttpException) {
                if (error.code() == 417) {
                    // The anonymous TypeToken subclass keeps the generic type available to Gson.
                    val type = object
                        : TypeToken<LocationShareResponse>() {}.type
                    val gson = Gson()
                    val response: Response<*>? = error.response()
                    val bodyReader = response?.errorBody()?.charStream()
                    val errorResponse: LocationShareResponse? = gson.fromJson(bodyReader, type)
                    // If the 417 body has no description, the listener gets the generic network
                    // message, and the event is still logged.
                    listener.onlocationShareFailure(if (AppUtils.isNotEmptyString(errorResponse?.responseDesc)) errorResponse?.responseDesc!! else context.getString(R.string.error_msg_network))
                    Analytics.logRequestEvent(
                        error.code().toString(), AnalyticsParams.failureStatus,
                        errorResponse?.responseDesc, callingScreenName, AnalyticsParams.requestSource,
                        "general/get/savelocation", "save/location/1.0.0/savelocation", ""
                    )
                } else {
                    // Example: a 500 yields the network text followed by error_code_foramt
                    // formatted with 500, logged with code "500".
                    listener.onlocationShareFailure(
                        context.getString(R.string.error_msg_network)
                                + context.getString(R.string.error_code_foramt, error.code()))
                    Analytics.logRequestEvent(
                        error.code().toString(), AnalyticsParams.failureStatus,
                        error.message.toString(), callingScreenName, AnalyticsParams.requestSource,
                        "general/get/savelocation", "save/location/1.0.0/savelocation", ""
                    )
                }
            } else {
                // Non-HTTP errors, such as I/O failures, get the generic text and are logged with
                // code "404".
                listener.onlocationShareFailure(context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "404", AnalyticsParams.failureStatus,
                    error.message.toString(), callingScreenName,
                    AnalyticsParams.requestSource, "general/get/savelocation",
                    "save/location/1.0.0/savelocation", ""
                )
            }
        } catch (e: Exception) {
            // Any exception while mapping the error, such as reading or parsing the 417 body,
            // falls back to the generic message.
            listener.onlocationShareFailure(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(
                "404", AnalyticsParams.failureStatus,
                context.getString(R.string.error_msg_network),
                callingScreenName, AnalyticsParams.requestSource,
                "general/get/savelocation", "save/location/1.0.0/savelocation", ""
            )
        }
    }

    /**
     * Callback pair for requestNetworkStatus. The failure string is non-null but can be empty.
     */
    interface OnLocationShareListener {
        fun onlocationShareSuccess(result: LocationShareResponse)
        fun onlocationShareFailure(erroCodeString: String)
    }
}
