/*
 * Fetches the daily shake-and-win reward data for the current user and hands it to an
 * OnDailyRewardListListeners callback, either from a language-keyed network cache or from the
 * server. requestDailyRewardList decides between cache and network, builds a possibly signed
 * request through createDailyRewardRequest and subscribes to the API call. Each server response is
 * checked by msaResponseHashMatch, which also parses the nested data, before
 * loadNetworkSuccessData reports and caches it. Transport and HTTP failures go to onApiLoadFailed.
 * The timestamp created for a call is used both to sign the request and to verify the response.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dailyreward.request.DailyRewardRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.Data
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.galbenia.jazzworld.data.manager.DataManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException
import app.util.ApiHelper
import utils.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.CacheExpiryHelper
import com.galbenia.jazzworld.shared.utils.PrefUtils

/**
 * Turns the reward API's cache entries, responses and failures into listener callbacks plus
 * analytics events, keeping one RxJava subscription at a time.
 */
class DailyRewardRemoteDataSource @Inject constructor(val context: Context) {
    /**
     * Holds the current network subscription, so a repeated request can dispose the one still
     * running.
     */
    private var disposable: Disposable? = null

    /**
     * Builds the request from AppUtils.dateString and the stored user's msisdn, which is null when
     * DataManager has no user data.
     */
    private fun createDailyRewardRequest(timeStamp: String): DailyRewardRequest {
        var iRequest = DailyRewardRequest(
            AppUtils.dateString,
            DataManager.getInstance().getUserData(context)?.msisdn
        )
        // When enabled, the request is sent as its serialized form together with a signature
        if (AppUtils.isEnabled(true)) {
            // Headers and timestamp are set before serialization and signing, so both end up
            // inside the signed JSON string.
            iRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            iRequest.timeStamp = timeStamp
            val jsonRequest = AppUtils.toJsonString(iRequest)
            val mSGUH = AppUtils.signPayload(iRequest, iRequest.timeStamp.toString())
            // A fresh instance replaces the filled one, so only requestConfig (the signature) and
            // requestString (the serialized request) are sent, not the plain fields.
            iRequest = DailyRewardRequest()
            iRequest.requestConfig = mSGUH
            iRequest.requestString = jsonRequest
        }
        return iRequest
    }

    /**
     * The cache lookup returns an untyped value, so this cast assumes the entry was stored as a
     * DailyRewardResponse; any other type raises ClassCastException.
     */
    private fun loadCacheData(o: Any, listener: OnDailyRewardListListeners) {
        val dailyRewardResponse = o as DailyRewardResponse
        listener.onDailyRewardListSuccess(dailyRewardResponse)
    }

    /**
     * The listener is notified first, and the same response is then stored under the
     * language-specific cache key that requestDailyRewardList reads on later calls.
     */
    private fun loadNetworkSuccessData(dailyRewardResponse: DailyRewardResponse?, finalResultCode: String?, listener: OnDailyRewardListListeners) {
        AppLogger.log("isValidTpsSession", "IsRewardClaimedMenuResponse ")
        listener.onDailyRewardListSuccess(dailyRewardResponse)
        NetworkCacheManager.setCacheData(
            context,
            dailyRewardResponse!!,
            DailyRewardResponse::class.java,
            CacheExpiryHelper.getLanguageCacheKey(context, "key_reward_shake_win"))

        val claim = dailyRewardResponse.data?.claimed
        // Saving today's date when the reward is already claimed lets requestDailyRewardList
        // answer from the cache for the rest of the day instead of calling the server again.
        if (claim == AppConstants.ClaimStatus.claimed()) {
            val date = Calendar.getInstance().time
            // Locale.US keeps the yyyy-MM-dd digits ASCII on every device locale, so the saved
            // string stays in a fixed format.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val formattedDate = simpleDateFormat.format(date)
            PrefUtils.saveShakeRewardResponseDay(context, formattedDate)
        }
        AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.success, AnalyticsParams.noErrorMessage, AppConfig.versionName, AnalyticsParams.appVersion,
            "gamification/shakeNWin", "jazzecare/1.0.0/shakenwin", "")
    }

    /**
     * Returns true only when the body is valid JSON, carries no special result code and passes
     * signature verification against the request's timestamp. Both rejecting branches clear
     * result.data.
     */
    private fun msaResponseHashMatch(jsonStringResponse: String?, result: DailyRewardResponse, finalResultCode: String?, finalErrorMsg: String?, timeStamp: String): Boolean {
        if (!AppUtils.isValidDataJson(jsonStringResponse)) {
            return false
        }
        // Special result codes are handed to the general API use case
        if (ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
            ApiSpecialCases.generalAPiUseCase(context, result.resultCode, result.responseCode, AppUtils.firstValidOf(result.msg, result.responseDesc))
            AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.failure, finalErrorMsg, AppConfig.versionName, AnalyticsParams.appVersion,
                "gamification/shakeNWin", "jazzecare/1.0.0/shakenwin", "")
            result.apply {
                data = null
            }
            return false
        }
        when {
            // A signature mismatch is logged with the code "444" and the MSA_HASH_NOT_MATCHED
            // message, and MsaAPIsResponseHandler gets the generic network error.
            !AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp) -> {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent("444", AnalyticsParams.failure, ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.versionName, AnalyticsParams.appVersion,
                    "gamification/shakeNWin", "jazzecare/1.0.0/shakenwin", "")
                result.apply {
                    data = null
                }
                return false
            }
        }
        // The payload arrives as a JSON string in dataString and is decoded into Data only after
        // the checks above pass. A decoding error is swallowed, so the method can return true with
        // data left null.
        var parsedData: Data? = null
        val dataString = result.dataString
        if (dataString != null) {
            try {
                parsedData = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(dataString)!!
            } catch (e: Exception) {
            }
        }
        result.data = parsedData
        return true
    }

    /**
     * A null throwable does nothing, so the listener gets no callback at all in that case.
     */
    private fun onApiLoadFailed(throwable: Throwable?, listener: OnDailyRewardListListeners) {
        throwable?.let {
            try {
                // A 417 carries a response body with its own message; when it is empty the
                // generic network error is shown instead. The event is logged either way.
                if (throwable is HttpException && throwable.code() == 417) {
                    // If Gson fails to read the error body, or the body is absent, the exception
                    // lands in the catch below, which shows the generic network error.
                    val type = object : TypeToken<DailyRewardResponse>() {}.type
                    val iDailyRewardResponse = Gson()
                        .fromJson<DailyRewardResponse>(throwable.response()?.errorBody()?.charStream(), type)
                    if (AppUtils.isNotEmptyString(iDailyRewardResponse?.responseDesc)) {
                        listener.notifyError(iDailyRewardResponse?.responseDesc)
                    } else {
                        listener.notifyError(context.getString(R.string.error_msg_network))
                    }
                    AnalyticsLogger.logRequestEvent("" + throwable.code(), AnalyticsParams.failure, iDailyRewardResponse?.responseDesc, AppConfig.versionName, AnalyticsParams.appVersion, "gamification/shakeNWin", "jazzecare/1.0.0/shakenwin", "")
                } else if (throwable is HttpException) {
                    // The error_code_foramt string is appended to the generic message, so the user
                    // sees the HTTP status, for example 500, after the text.
                    listener.notifyError(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, throwable.code()))
                    AnalyticsLogger.logRequestEvent("" + throwable.code(), AnalyticsParams.failure, throwable.message.toString(), AppConfig.versionName, AnalyticsParams.appVersion, "gamification/shakeNWin", "jazzecare/1.0.0/shakenwin", "")
                } else {
                    // Failures without an HTTP status, such as I/O errors, are reported to
                    // analytics under the code "404".
                    listener.notifyError(context.getString(R.string.error_msg_network))
                    AnalyticsLogger.logRequestEvent("404", AnalyticsParams.failure, throwable.message.toString(), AppConfig.versionName, AnalyticsParams.appVersion, "gamification/shakeNWin", "jazzecare/1.0.0/shakenwin", "")
                }
            } catch (t: Exception) {
                AppLogger.log("Exception", "onApiLoadFailed " + t.message)
                listener.notifyError(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent("404", AnalyticsParams.failure, context.getString(R.string.error_msg_network), AppConfig.versionName, AnalyticsParams.appVersion, "gamification/shakeNWin", "jazzecare/1.0.0/shakenwin", "")
            }
        }
    }

    /**
     * Entry point. Online, it serves the cache only when a claim was recorded today and otherwise
     * calls the server. Offline, it falls back to whatever the cache lookup returned.
     */
    fun requestDailyRewardList(listener: OnDailyRewardListListeners) {
        val responseModelCache = NetworkCacheManager.getCacheData(
            context,
            DailyRewardResponse::class.java,
            CacheExpiryHelper.getLanguageCacheKey(context, "key_reward_shake_win"),
            CacheUtils.CacheTime.CACHE_TIME_IS_REWARD_CLAIM__FOR_MENU_ICON, 0L
        )
        val isNetworkAvailable = AppUtils.isNetworkAvailable(context)
        if (isNetworkAvailable) {
            val isResponseOfLinkListMenuDay: String? = PrefUtils.getShakeRewardResponseDay(context)
            // Both conditions must hold: cached data exists and the saved claim day is today. If
            // either fails, the code goes on to the network call even when a cache entry exists.
            if (responseModelCache?.data != null) {
                if (AppUtils.isToday(isResponseOfLinkListMenuDay ?: "")) {
                    loadCacheData(responseModelCache.data!!, listener)
                    return
                }
            }

            val endpoint = ApiHelper.resolveEndpoint("jazzecare/1.0.0/shakenwin", "gamification/shakeNWin")
            // This timestamp is captured once and reused for signing the request and for verifying
            // the response, so both steps see the same value.
            val timeStamp = System.currentTimeMillis().toString()
            val observable = ApiClient.newApiClientInstance.serverAPI
                    .getDailyRewardList(endpoint, createDailyRewardRequest(timeStamp))
                    // Work on the IO scheduler, deliver on the main thread
                    .compose(ObservableTransformer<ResponseBody, ResponseBody> { upstream ->
                        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    })

            // Only the latest subscription is kept; a second call disposes the first before
            // replacing the reference.
            disposable?.dispose()
            // Both callbacks run on the main thread because of observeOn, so the listener can
            // update the UI directly.
            disposable = observable.subscribe(
                    { responseBodyResult: ResponseBody ->
                        val jsonStringResponse = responseBodyResult.string()
                        // A body that Moshi cannot parse yields null instead of throwing here.
                        val refreshTokenResponseModel: DailyRewardResponse? = try {
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DailyRewardResponse::class.java).fromJson(jsonStringResponse)!!
                        } catch (e: Exception) {
                            null
                        }
                        // The code and message fall back from resultCode to responseCode and from
                        // msg to responseDesc, since the server may fill either pair.
                        val finalResultCode = AppUtils.firstNonEmpty(refreshTokenResponseModel?.resultCode, refreshTokenResponseModel?.responseCode)
                        val finalErrorMsg = AppUtils.firstValidOf(refreshTokenResponseModel?.msg, refreshTokenResponseModel?.responseDesc)

                        // MSA hash matching
                        if (!msaResponseHashMatch(jsonStringResponse, refreshTokenResponseModel!!, finalResultCode, finalErrorMsg, timeStamp)) {
                            listener.notifyError(context.getString(R.string.error_msg_network))
                        }
                        else if (AppUtils.isSpecialCode(refreshTokenResponseModel.resultCode, refreshTokenResponseModel.responseCode)) {
                            loadNetworkSuccessData(refreshTokenResponseModel, finalResultCode, listener)
                        } else {
                            // Any other verified response shows the server's own message and logs
                            // a failure event with the resolved code.
                            listener.notifyError(AppUtils.firstValidOf(refreshTokenResponseModel.msg, refreshTokenResponseModel.responseDesc))
                            AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.failure, finalErrorMsg, AppConfig.versionName, AnalyticsParams.appVersion,
                                "gamification/shakeNWin", "jazzecare/1.0.0/shakenwin", "")
                        }
                    },
                    { throwable: Throwable? ->
                        onApiLoadFailed(throwable, listener)
                    })
        } else {
            // Offline, cached data is served without the claim-day check. If nothing is cached,
            // the no-connectivity message is shown.
            if (responseModelCache?.data != null) {
                loadCacheData(responseModelCache.data!!, listener)
            } else {
                listener.notifyError(context.resources.getString(R.string.error_msg_no_connectivity))
            }
        }
    }
}
