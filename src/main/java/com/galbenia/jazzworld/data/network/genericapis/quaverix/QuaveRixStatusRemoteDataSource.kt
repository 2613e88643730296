/*
 * Fetches the signed-in user's subscription status from a signed endpoint and turns the reply into
 * button and tune-name state for a listener. callingForQuaveRixStatus signs the request with a
 * millisecond timestamp, sends it on an IO thread and handles the reply on the main thread.
 * msaResponseHashMatch then checks the reply's signature against that same timestamp before it
 * parses the data string. setEvsaVioStatus compares the server's userStatus with a saved status
 * entry (type, time, msisdn) read through PrefUtils. Every failure reaches the listener through
 * onQuaveRixStatusFailed and is logged to analytics.
 */
package com.galbenia.jazzworld.data.network.genericapis.quaverix

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusTimeCache
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import javax.inject.Inject

/**
 * The only state held is the injected Context, so each call rereads the saved status entry from
 * PrefUtils.
 */
class QuaveRixStatusRemoteDataSource @Inject constructor(val context: Context) {
    /**
     * Returns true only when a saved entry exists, its msisdn matches the signed-in user's, and
     * its cacheTime lies strictly more than TIME_30_MINUTES in the past. An entry saved under
     * another msisdn never counts here.
     */
    private fun checkGreaterThan30MinsOrNot(): Boolean {
        val rbtStatusCache = PrefUtils.getRbtStatusTime(context)
        if (rbtStatusCache != null) {
            if (!(rbtStatusCache.cacheTime?.equals(0)!!)) {
                if (rbtStatusCache.msisdn?.equals(DataManager.getInstance().getUserData()?.msisdn)!!) {
                    val timeNow = System.currentTimeMillis()
                    if ((timeNow - (rbtStatusCache.cacheTime!!)) > CacheUtils.CacheTime.TIME_30_MINUTES) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Same checks as above with a strict less-than. At exactly TIME_30_MINUTES of age both methods
     * return false, so setEvsaVioStatus takes neither its in-process branches nor its timed-out
     * branches.
     */
    private fun checkLessThan30MinsOrNot(): Boolean {
        val rbtStatusCache = PrefUtils.getRbtStatusTime(context)
        if (rbtStatusCache != null) {
            if (!(rbtStatusCache.cacheTime?.equals(0)!!)) {
                if (rbtStatusCache.msisdn?.equals(DataManager.getInstance().getUserData()?.msisdn)!!) {
                    val timeNow = System.currentTimeMillis()
                    if ((timeNow - (rbtStatusCache.cacheTime!!)) < CacheUtils.CacheTime.TIME_30_MINUTES) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * With signing enabled, the request sent is a fresh MsaRootRequest that carries only the
     * signature config and the JSON of the header-bearing request. Otherwise an empty
     * MsaRootRequest(null) goes out unsigned.
     */
    private fun createMsaRootRequest(timeStamp: String): MsaRootRequest {
        var rootRequest = MsaRootRequest(null)
        if (AppUtils.isSignatureEnabled() && context != null) {
            rootRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            rootRequest.timeStamp = timeStamp
            // Bundling Signature
            val dataStr = AppUtils.toJsonString(rootRequest)
            val requestConfig = AppUtils.signPayload(rootRequest, rootRequest.timeStamp.toString())

            rootRequest = MsaRootRequest()
            rootRequest.requestConfig = requestConfig
            rootRequest.requestString = dataStr
        }
        return rootRequest
    }

    /**
     * Leaves tune setting allowed and the button showing the unsubscribe text. tuneNameText ends
     * as the title when that is non-empty, otherwise as the no-tune-selected text, because the
     * second check overwrites what the first assigned.
     */
    private fun impactOfSubscribedUser(data: RbtStatusModel?) {
        AppLogger.log("TAG_TUNES_STATUS", "impactOf SubscribedUser: ")
        data?.allowToSetTune = true
        data?.subscribeBtnText = context.getString(R.string.unsubscribe_button)
        if (AppUtils.isNotEmptyString(data?.title)) {
            data?.tuneNameText = data?.title ?: ""
        } else {
            data?.tuneNameText = ""
        }
        if (AppUtils.isNotEmptyString(data?.title)) {
            data?.tuneNameText = data?.title ?: ""
        } else {
            data?.tuneNameText = context.getString(R.string.no_tune_selected)
        }
    }

    /**
     * Unsubscribed state: tune setting stays allowed, the button offers subscribing and no tune
     * name is shown.
     */
    private fun impactOfUnSubscribe(data: RbtStatusModel?) {
        AppLogger.log("TAG_TUNES_STATUS", "impactOf UnSubscribe: ")
        data?.allowToSetTune = true
        data?.subscribeBtnText = context.getString(R.string.subscribe)
        data?.tuneNameText = ""
    }

    /**
     * Returns true only when the body is valid JSON, the codes are not a special case, and the
     * signature verifies against timeStamp; only then is result.data filled from dataString. On
     * any false return the caller reports the generic network error.
     */
    private fun msaResponseHashMatch(
        jsonStringResponse: String?,
        result: RbtStatusResponse?,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String
    ): Boolean {
        if (AppUtils.isValidDataJson(jsonStringResponse)
        ) {
            var hashCodeMatched = false
            // Special result codes go to ApiSpecialCases for app-wide handling. The signature is
            // not checked and hashCodeMatched stays false.
            if (result != null && ApiSpecialCases.isResultCodeMatch(
                    result.resultCode,
                    result.responseCode
                )
            ) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    result.resultCode,
                    result.responseCode,
                    AppUtils.firstValidOf(result.msg, result.responseDesc)
                )
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.userMsisdn,
                    finalErrorMsg,
                    AppConfig.getDeviceId(),
                    AnalyticsParams.appVersion, "rbt_service/checkstatus", "jazzecare/1.0.0/rbtcheckstatus", ""
                )
                result?.data = null
            } else {
                // timeStamp must be the value that signed the request, so callingForQuaveRixStatus
                // passes the same string to both steps.
                hashCodeMatched = AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)
                if (!hashCodeMatched) {
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                        context,
                        context.getString(R.string.error_msg_network)
                    )

                    // A mismatch is logged under code 444 with MSA_HASH_NOT_MATCHED.
                    AnalyticsLogger.logRequestEvent(
                        "444", AnalyticsParams.userMsisdn,
                        ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getDeviceId(), AnalyticsParams.appVersion, "rbt_service/checkstatus", "jazzecare/1.0.0/rbtcheckstatus", ""
                    )
                    result?.data = null
                } else {
                    // A missing or unparsable data string leaves data null. The caller then
                    // reports a network error.
                    var dataObj: RbtStatusModel? = null
                    try {
                        result?.dataString?.let {
                            // The model is built from the dataString text and not from the outer
                            // data field, which is overwritten below either way.
                            dataObj = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RbtStatusModel::class.java).fromJson(it)!!
                        }
                    } catch (_: Exception) {

                    }
                    result?.data = dataObj
                }
            }
            return hashCodeMatched
        } else {
            return false
        }
    }

    /**
     * When error is null the listener is not called. An HTTP 417 body is read as an
     * RbtStatusResponse and its responseDesc is passed on. Other HTTP errors pass their status
     * code as the text, so a 500 becomes "500". Anything else, and any failure while reading the
     * 417 body, gives the network message and is logged as 404.
     */
    private fun onApiLoadFailed(
        error: Throwable?,
        listener:
        OnQuaveRixStatusListeners
    ) {
        if (error != null) {
            try {
                if ((error is HttpException  && error.code() == 417)) {
                    val type = object : TypeToken<RbtStatusResponse>() {}.type
                    val errorResponse: RbtStatusResponse? =
                        Gson().fromJson(error.response()?.errorBody()?.charStream(), type)
                    listener.onQuaveRixStatusFailed(errorResponse?.responseDesc)

                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.userMsisdn,
                        errorResponse?.responseDesc,
                        AppConfig.getDeviceId(),
                        AnalyticsParams.appVersion, "rbt_service/checkstatus", "jazzecare/1.0.0/rbtcheckstatus", ""
                    )
                } else if (error is HttpException) {
                    listener.onQuaveRixStatusFailed(error.code().toString())
                    AnalyticsLogger.logRequestEvent(
                        error.code().toString(),
                        AnalyticsParams.userMsisdn,
                        error.message.toString(),
                        AppConfig.getDeviceId(),
                        AnalyticsParams.appVersion, "rbt_service/checkstatus", "jazzecare/1.0.0/rbtcheckstatus", ""
                    )
                } else {
                    listener.onQuaveRixStatusFailed(context.getString(R.string.error_msg_network))
                    AnalyticsLogger.logRequestEvent(
                        "404",
                        AnalyticsParams.userMsisdn,
                        error.message.toString(),
                        AppConfig.getDeviceId(),
                        AnalyticsParams.appVersion, "rbt_service/checkstatus", "jazzecare/1.0.0/rbtcheckstatus", ""
                    )
                }
            } catch (e: Exception) {
                listener.onQuaveRixStatusFailed(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.userMsisdn,
                    error.message.toString(),
                    AppConfig.getDeviceId(),
                    AnalyticsParams.appVersion, "rbt_service/checkstatus", "jazzecare/1.0.0/rbtcheckstatus", ""
                )
            }
        }
    }

    /**
     * Blocks tune setting and shows in-process text while the server and a recent saved entry
     * disagree.
     */
    private fun setBtnInProcessState(data: RbtStatusModel?) {
        data?.allowToSetTune = false
        data?.subscribeBtnText = context.getString(R.string.in_process)
    }


    /**
     * Adjusts data in place and hands the same object to onCallBack. The first two branches hold
     * the button in-process while the reply disagrees with an entry under 30 minutes old. The last
     * two apply the subscribed or unsubscribed state and clear the entry. Example: an entry of
     * type subscribed saved 10 minutes ago with the reply Not A Subscriber gives in-process. The
     * same reply at 40 minutes gives unsubscribed and clears the entry.
     */
    private fun setEvsaVioStatus(
        data: RbtStatusModel?,
        onCallBack: (RbtStatusModel?) -> Unit
    ) {
        val rbtStatusCache = PrefUtils.getRbtStatusTime(context)

        // With no saved entry none of the branches below can match, so this call is the only
        // change made in that case.
        statusOnTimeNotFound(rbtStatusCache, data)

        // The reply still says Not A Subscriber while a subscribed entry is under 30 minutes old,
        // so the entry is kept.
        if ((data?.userStatus != null && data.userStatus.equals("Not A Subscriber") && rbtStatusCache?.cacheType != null
                    && rbtStatusCache.cacheType.equals(CACHE_TYPE_SUBSCRIBED) == true && checkLessThan30MinsOrNot()
            )
        ) {
            setBtnInProcessState(data)
        } else if ((data?.userStatus.equals("Subscriber") && rbtStatusCache?.cacheType != null
                    && rbtStatusCache.cacheType.equals(CACHE_TYPE_NOT_SUBSCRIBED) && checkLessThan30MinsOrNot()
            )
        ) {
            // The opposite case: the reply says Subscriber while an un-subscribed entry is under
            // 30 minutes old.
            setBtnInProcessState(data)
        } else if (((rbtStatusCache != null) && ((data?.userStatus.equals("Subscriber"))
                    || ((rbtStatusCache?.cacheType.equals(CACHE_TYPE_SUBSCRIBED) && checkGreaterThan30MinsOrNot()
                    && !data?.userStatus.equals("Not A Subscriber"))))
        )) {
            // Reached when the reply says Subscriber, or when a subscribed entry has passed 30
            // minutes without a Not A Subscriber reply. Clearing the entry means later calls
            // follow the reply alone through statusOnTimeNotFound.
            PrefUtils.saveRbtStatusTime(context, null)
            impactOfSubscribedUser(data)
        } else if (rbtStatusCache != null && ((data?.userStatus != null && data.userStatus.equals(
                "Not A Subscriber"
            ) || (rbtStatusCache.cacheType != null && rbtStatusCache.cacheType.equals(CACHE_TYPE_NOT_SUBSCRIBED) && checkGreaterThan30MinsOrNot())))
        ) {
            // Reached when the reply says Not A Subscriber, or when an un-subscribed entry has
            // passed 30 minutes. A reply of Subscriber was already taken by the branch above.
            PrefUtils.saveRbtStatusTime(context, null)
            impactOfUnSubscribe(data)
        }
        // Runs synchronously on every path, including when no branch matched, so data may come
        // back unchanged.
        onCallBack.invoke(data)
    }

    /**
     * Status strings are compared case-sensitively, so any other userStatus value leaves data
     * untouched here.
     */
    private fun statusOnTimeNotFound(timeFromCache: RbtStatusTimeCache?, data: RbtStatusModel?) {
        if (data?.userStatus != null && data.userStatus.equals("Not A Subscriber") && timeFromCache == null) {
            impactOfUnSubscribe(data)
        } else if (data?.userStatus != null && data.userStatus.equals("Subscriber") && timeFromCache == null) {
            impactOfSubscribedUser(data)
        }
    }

    /**
     * Results are observed on the main thread, so listener callbacks run there. The returned
     * Disposable is not kept, so a started call cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun callingForQuaveRixStatus(listener: OnQuaveRixStatusListeners) {
        val mEndPointURLFinal =
            ApiHelper.resolveEndpoint("jazzecare/1.0.0/rbtcheckstatus", "rbt_service/checkstatus")
        // One value is passed to both createMsaRootRequest and msaResponseHashMatch, which keeps
        // signing and verification on the same timestamp.
        val timeStamp = System.currentTimeMillis().toString()
        val msaRootRequest = createMsaRootRequest(timeStamp)

        ApiClient.getNewApiClientInstance().getServerAPI().getRbtStatus(mEndPointURLFinal, msaRootRequest)
            .compose { upstream ->
                upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe(
                { response ->
                    var result: RbtStatusResponse? = null
                    // The body is read once as text, so the same string serves both parsing and
                    // the signature check.
                    val jsonStringResponse = response.string()
                    // A parse failure leaves result null, and the hash step still runs on the raw
                    // text.
                    try {
                        result = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RbtStatusResponse::class.java).fromJson(
                            jsonStringResponse
                        )!!
                    } catch (_: Exception) {
                    }
                    val finalResultCode = AppUtils.resolveResultCode(result?.resultCode, result?.responseCode)
                    val finalErrorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                    val hashCodeMatched =
                        msaResponseHashMatch(jsonStringResponse, result, finalResultCode, finalErrorMsg, timeStamp)
                    // A false from the hash step, special codes included, ends here. Otherwise
                    // success needs resultCode 00, 0029 or 010, or responseCode 4000, 0029 or 010,
                    // compared ignoring case.
                    if (!hashCodeMatched) {
                        listener.onQuaveRixStatusFailed(context.getString(R.string.error_msg_network))
                    } else if (result != null && (result.resultCode?.equals(
                            "00", true
                        ) == true || result.resultCode?.equals(
                            "0029", true
                        ) == true || result.resultCode?.equals(
                            "010", true
                        ) == true || result.responseCode?.equals(
                            "4000", true
                        ) == true || result.responseCode?.equals(
                            "0029", true
                        ) == true || result.responseCode?.equals(
                            "010", true
                        ) == true)
                    ) {
                        // With null data the listener receives a network error on this path.
                        if (result?.data != null) {
                            AppLogger.log(
                                "TAG_TUNES",
                                "callingForQuaveRixStatus: result.data= " + result.data?.subscribeBtnText
                            )
                            // The callback runs before setEvsaVioStatus returns, so the listener
                            // gets the adjusted model before the success event below is logged.
                            setEvsaVioStatus(result?.data) {
                                result?.data = it
                                AppLogger.log(
                                    "TAG_TUNES",
                                    "callingForQuaveRixStatus: result.data= " + result?.data?.subscribeBtnText
                                )
                                listener.onQuaveRixStatusSuccess(result)
                            }

                        } else {
                            listener.onQuaveRixStatusFailed(context.getString(R.string.error_msg_network))
                            // Returning here skips the success analytics event.
                            return@subscribe
                        }

                        // The success event is logged only when data is present.
                        AnalyticsLogger.logRequestEvent(
                            finalResultCode,
                            AnalyticsParams.successStatus,
                            AnalyticsParams.userCategory,

                            AppConfig.getDeviceId(),
                            AnalyticsParams.appVersion, "rbt_service/checkstatus", "jazzecare/1.0.0/rbtcheckstatus", ""
                        )
                    } else {
                        // Any other code passes the server's msg, or responseDesc if msg is not
                        // valid, to the listener.
                        listener.onQuaveRixStatusFailed(AppUtils.firstValidOf(result?.msg, result?.responseDesc))

                        AnalyticsLogger.logRequestEvent(
                            finalResultCode,
                            AnalyticsParams.userMsisdn,
                            finalErrorMsg,
                            AppConfig.getDeviceId(),
                            AnalyticsParams.appVersion, "rbt_service/checkstatus", "jazzecare/1.0.0/rbtcheckstatus", ""
                        )
                    }
                },
                { error ->
                    onApiLoadFailed(error, listener)
                }
            )
    }

    /**
     * Compared with the saved entry's cacheType in setEvsaVioStatus.
     */
    companion object {
        // The tunes screen's cache-type keys (its view model's subscribedCacheType / unsubscribedCacheType)
        private const val CACHE_TYPE_SUBSCRIBED = "cache.type.subscribed"
        private const val CACHE_TYPE_NOT_SUBSCRIBED = "cache.type.un.subscribed"
    }
}
