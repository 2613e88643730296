/*
 * Sends a daily-reward claim to the server and turns the reply into listener callbacks, cache
 * updates and analytics events. requestSubscribeDailyReward collects the user's network and type
 * and the chosen day's fields, builds the request, and subscribes to the server API call. The raw
 * body is parsed and checked by msaResponseHashingMatch, and then loadNetworkDataSuccess or
 * loadNetworkDataFailed decides the outcome; transport errors go to onApiLoadFailed. Most outcomes
 * also emit a claim event through dailyRewardClaimedEvent and a request log through
 * AnalyticsLogger. One timestamp, created per call, is shared by the request signing and the
 * response check, so both must receive the same value.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.analytics.RewardUrls
import app.util.ApiHelper
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.CacheExpiryHelper
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.expireDashboardCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dailyreward.DailyRewardSubscriptionRequest
import com.galbenia.jazzworld.appmodels.dailyreward.DailyRewardSubscriptionResponse
import com.galbenia.jazzworld.appmodels.dailyreward.Data as DataRewardStatusModel
import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.Data
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import io.reactivex.rxjava3.disposables.Disposable
import app.util.applyIOSchedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import json.JsonMapper
import dialogs.DialogHelper
import retrofit2.HttpException

/**
 * DailyRewardSubscribedRemoteDataSource
 * @param context instance
 *
 */
class DailyRewardSubscribedRemoteDataSource @Inject constructor(val context: Context) {
    /**
     * Holds the subscription from the most recent requestSubscribeDailyReward call; each call
     * overwrites it, so only the latest subscription is kept here.
     */
    private lateinit var disposable: Disposable

    /**
     * When AppUtils.isEnabled(true) holds, the plain request gets headers and the timestamp and is
     * serialized to JSON. A fresh request then carries only that JSON string and the signPayload
     * result, and that fresh request is what gets returned. Otherwise the plain request is
     * returned without headers or timestamp.
     */
    private fun createDailyRewardSubscriptionRequest(
        network: String,
        type: String,
        jazzPrepaidDaUnit: String,
        jazzPrepaidDaId: String,
        jazzPrepaidDaValue: String,
        waridPrepaidDaUnit: String,
        waridPrepaidDaId: String,
        waridPrepaidDaValue: String,
        day: String,
        timeStamp: String,
        currentStatus: String,
        price: String
    ): DailyRewardSubscriptionRequest {
        // The day is the last positional argument; currentStatus and price are passed by name, and
        // timeStamp is set only on the wrapped path below.
        val request =
            DailyRewardSubscriptionRequest(
                network,
                type,
                jazzPrepaidDaUnit,
                jazzPrepaidDaId,
                jazzPrepaidDaValue,
                waridPrepaidDaUnit,
                waridPrepaidDaId,
                waridPrepaidDaValue,
                day,
                currentStatus = currentStatus,
                price = price
            )
        if (AppUtils.isEnabled(true)) {
            request.requestHeaders = RootRequestHeaders.getInstance()
                .getUpdatedRootRequestHeaders(context)
            // The timestamp is set before serialization so that the JSON string contains it; the
            // same string is the second input to signPayload.
            request.timeStamp = timeStamp
            val jsonRequestStr =
                AppUtils.toJsonString(request)
            val requestConfigHeader = AppUtils.signPayload(request, "${request.timeStamp}")
            // The outer request is built empty and given only requestConfig and requestString, so
            // the claim fields reach the server only inside the JSON string.
            val msaRequestData = DailyRewardSubscriptionRequest()
            msaRequestData.requestConfig = requestConfigHeader
            msaRequestData.requestString = jsonRequestStr

            return msaRequestData
        } else {
            return request
        }
    }

    /**
     * Loads data from Daily Reward Subscription api success
     *
     * @param result    api response
     * @param resultCode    api resultCode or responseCode extracted
     * @param listener  callbacks
     */
    private fun loadNetworkDataSuccess(
        result: DailyRewardResponse,
        resultCode: String,
        listener: OnDailyRewardSubscriptionListeners,
        daysListItem: DaysListItem?,
        currentStatus: String,
        actionSource: String
    ) {
        // Called only after msaResponseHashingMatch has passed and AppUtils.isSpecialCode has
        // accepted the codes, so result.data is already decoded from dataString here.
        AppLogger.debug("loadNetworkDataSuccess", "loadNetworkDataSuccess................")
        // Resets the dialog state to its default before any cache or listener work.
        DialogHelper.update(
            context,
            DialogHelper.defaultState()
        )

        val message = AppUtils.firstValidOf(result.msg, result.responseDesc)

        // Prefs and cache
        val dailyReward = result.data
        // A null data object, or a null or empty daysList, clears the language-specific reward
        // cache so an old list is not kept. Otherwise the whole response is stored under that same
        // key.
        val rewards = dailyReward?.daysList
        if (dailyReward == null || rewards.isNullOrEmpty()) {
            NetworkCacheManager.clearCacheData(
                context,
                CacheExpiryHelper.getLanguageCacheKey(context, "key_reward_shake_win")
            )
        } else {
            NetworkCacheManager.setCacheData(
                context,
                result,
                DailyRewardResponse::class.java,
                CacheExpiryHelper.getLanguageCacheKey(context, "key_reward_shake_win")
            )
            // The extra bookkeeping runs only when the claimed field equals the value from
            // ClaimStatus.claimed(); unclaimed responses are cached but skip it.
            if (result.data?.claimed == utils.AppConstants.ClaimStatus.claimed()) {
                val c = Calendar.getInstance()
                val day = c.time
                // Locale.US keeps the saved yyyy-MM-dd string in ASCII digits whatever the device
                // language is.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val saveDay = simpleDateFormat.format(day)
                PrefUtils.saveShakeRewardResponseDay(context, saveDay)
                // Reads the cached menu-icon response so its claimed flag can be updated in place
                // rather than refetched.
                val cachedIsRewardClaimed = NetworkCacheManager.getCacheData(
                    context,
                    IsRewardClaimedMenuResponse::class.java,
                    "key_is_reward_claim_for_menu",
                    CacheUtils.CacheTime.CACHE_TIME_IS_REWARD_CLAIM__FOR_MENU_ICON, 0
                )

                // The menu data is replaced with status "1". When nothing is cached, menuResponse
                // stays null, and that null is what the write below receives.
                val menuResponse = cachedIsRewardClaimed?.data as IsRewardClaimedMenuResponse?
                menuResponse?.data = DataRewardStatusModel(
                    "1"
                )

                NetworkCacheManager.setCacheData(
                    context,
                    menuResponse,
                    IsRewardClaimedMenuResponse::class.java,
                    "key_is_reward_claim_for_menu"
                )

                // Recorded only on the claimed path, together with the saved reward day above.
                PrefUtils.saveLastVisitDate(context)
            }
            // Runs for every non-empty reward list, whether or not it was claimed.
            expireDashboardCache(context)
        }
        // The listener is called only after all cache and preference writes above are done.
        listener.onDailyRewardSubscriptionSuccess(
            result
        )
        // Paid claims (currentStatus "1") report "Balance", "Success" and the real action source.
        // Any other status reports the literal string "NULL" for all three.
        val paymentMethod =
            if (currentStatus == "1") "Balance" else "NULL"
        val paymentStatus =
            if (currentStatus == "1") "Success" else "NULL"
        // Passing true adds the rewardClaimed key; "Success" lands in the failure-reason slot
        // because dailyRewardClaimedEvent writes any non-empty message there.
        dailyRewardClaimedEvent(
            RewardUrls.claimSuccessEvent(),
            daysListItem,
            "Success",
            true,
            currentStatus,
            paymentMethod,
            if (currentStatus == "1") actionSource else "NULL",
            paymentStatus
        )
        // Log the request result
        AnalyticsLogger.logRequestEvent(
            resultCode,
            AnalyticsParams.success(),
            AnalyticsParams.successMessage(),
            AppConfig.logSource(),
            AnalyticsParams.requestCategory(),
            "gamification/claim",
            "jazzecare/1.0.0/cliamrewardv2",
            ""
        )
    }

    /**
     * Returns true only when the body is valid JSON, the codes are not a special case, and the
     * signature check passes for this timestamp. On true it fills result.data from dataString;
     * each rejection after the JSON check clears result.data. A null result skips the code check
     * but still goes through the signature check.
     */
    private fun msaResponseHashingMatch(
        result: DailyRewardResponse?,
        jsonStringResponse: String,
        timeStamp: String,
        resultCode: String,
        message: String
    ): Boolean {
        // Invalid JSON returns false at once, with no log and no change to result.
        if (!AppUtils.isValidDataJson(jsonStringResponse))
            return false

        // Checking the result code
        if (result != null && ApiSpecialCases.isResultCodeMatch(
                result.resultCode,
                result.responseCode
            )
        ) {
            // Special result codes are handed to ApiSpecialCases with the server message. The log
            // uses the resultCode and message computed by the caller.
            ApiSpecialCases.generalAPiUseCase(
                context, result.resultCode, result.responseCode,
                AppUtils.firstValidOf(result.msg, result.responseDesc)
            )
            AnalyticsLogger.logRequestEvent(
                resultCode,
                AnalyticsParams.failure(),
                message,
                AppConfig.logSource(),
                AnalyticsParams.requestCategory(),
                "gamification/claim",
                "jazzecare/1.0.0/cliamrewardv2",
                ""
            )
            // Clearing data makes sure no part of a rejected response can be used; the caller then
            // reports only the generic network error.
            result.data = null
            return false
        }

        // Checking the response hash
        if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                context,
                context.getString(R.string.error_msg_network)
            )
            // A fixed code "444" marks signature mismatches in the request log, separate from
            // server codes.
            AnalyticsLogger.logRequestEvent(
                "444",
                AnalyticsParams.failure(),
                ApiConstant.MSA_HASH_NOT_MATCHED,
                AppConfig.logSource(),
                AnalyticsParams.requestCategory(),
                "gamification/claim",
                "jazzecare/1.0.0/cliamrewardv2",
                ""
            )
            result?.data = null
            return false
        }
        // data is always rebuilt from dataString. A null dataString or a parse exception leaves
        // data null, and the success path then clears the reward cache.
        result?.data = result?.dataString?.let {
            try {
                JsonMapper.GsonBuilderHelper().build().adapter(Data::class.java)
                    .fromJson(it) as Data
            } catch (ignored: Exception) {
                null
            }
        }
        return true
    }

    /**
     * Reports a failed claim. The server message is preferred, else the generic network text, and
     * the listener and the failure event get the same text. The request log always uses the
     * message argument from the caller.
     */
    private fun loadNetworkDataFailed(
        result: DailyRewardResponse?,
        resultCode: String,
        message: String,
        listener: OnDailyRewardSubscriptionListeners,
        daysListItem: DaysListItem?,
        currentStatus: String,
        actionSource: String
    ) {
        val paymentMethod = if (currentStatus == "1") "Balance" else "NULL"
        val paymentStatus = if (currentStatus == "1") "Failure" else "NULL"
        // firstValidOf is evaluated with the same inputs in each place below, so the check, the
        // listener and the event all see one message.
        if (AppUtils.isNotEmptyString(
                AppUtils.firstValidOf(result?.msg, result?.responseDesc)
            )
        ) {
            // This two-argument form passes the result code to the listener; the other failure
            // paths in this class send only a message.
            listener.onDailyRewardSubscriptionFailed(
                AppUtils.firstValidOf(result?.msg, result?.responseDesc),
                resultCode
            )
            dailyRewardClaimedEvent(
                RewardUrls.claimFailureEvent(),
                daysListItem,
                AppUtils.firstValidOf(result?.msg, result?.responseDesc),
                false,
                currentStatus,
                paymentMethod,
                if (currentStatus == "1") actionSource else "NULL",
                paymentStatus

            )
        } else {
            listener.onDailyRewardSubscriptionFailed(
                context.getString(R.string.error_msg_network),
                resultCode
            )
            dailyRewardClaimedEvent(
                RewardUrls.claimFailureEvent(),
                daysListItem,
                context.getString(R.string.error_msg_network),
                false,
                currentStatus,
                paymentMethod,
                if (currentStatus == "1") actionSource else "NULL",
                paymentStatus
            )
        }
        // Logged after the listener call; when the fallback text was shown, the log still carries
        // the caller's message, which may be empty.
        AnalyticsLogger.logRequestEvent(
            resultCode,
            AnalyticsParams.failure(),
            message,
            AppConfig.logSource(),
            AnalyticsParams.requestCategory(),
            "gamification/claim",
            "jazzecare/1.0.0/cliamrewardv2",
            ""
        )
    }

    /**
     * Public entry point. Without connectivity the listener gets the no-connectivity message at
     * once, with no event or log. Otherwise the request is sent, and the result reaches the
     * listener through one of the handlers above.
     */
    fun requestSubscribeDailyReward(
        daysListItem: DaysListItem?,
        currentStatus: String,
        actionSource: String,
        listener: OnDailyRewardSubscriptionListeners
    ) {
        if (AppUtils.isNetworkAvailable(context)) {

            // Missing user data or day fields become empty strings, so the request never carries
            // nulls.
            val network = DataManager.getInstance().getParentUserData()?.network ?: ""
            val type = DataManager.getInstance().getParentUserData()?.type ?: ""
            val jazzPrepaidDaUnit = daysListItem?.jazz_prepaid_daunit ?: ""
            val jazzPrepaidDaId = daysListItem?.jazz_prepaid_daid ?: ""
            val jazzPrepaidDaValue = daysListItem?.jazz_prepaid_davalue ?: ""
            val waridPrepaidDaUnit = daysListItem?.warid_prepaid_daunit ?: ""
            val waridPrepaidDaId = daysListItem?.warid_prepaid_daid ?: ""
            val waridPrepaidDaValue = daysListItem?.warid_prepaid_davalue ?: ""
            val day = daysListItem?.day ?: ""
            // Price is sent only for paid claims. A free claim sends "", and a null price on a
            // paid claim also becomes "" through the elvis at the call below.
            val price =
                if (currentStatus == "1") daysListItem?.price else ""

            val dailyRewardSubscription =
                ApiHelper.resolveEndpoint(
                    "jazzecare/1.0.0/cliamrewardv2",
                    "gamification/claim"
                )
            // Milliseconds since the epoch as a string. This one value goes into both request
            // signing and the response signature check, so it must not be recreated in between.
            val timeStamp = "${System.currentTimeMillis()}"
            val request = createDailyRewardSubscriptionRequest(
                network,
                type,
                jazzPrepaidDaUnit,
                jazzPrepaidDaId,
                jazzPrepaidDaValue,
                waridPrepaidDaUnit,
                waridPrepaidDaId,
                waridPrepaidDaValue,
                day,
                timeStamp,
                currentStatus,
                price ?: ""
            )
            // The result is stored in disposable. Success and error both go to this class's
            // handlers, which then call the listener.
            this.disposable = ApiClient.getNewApiClientInstance().getServerAPI()
                .getDailyRewardSubscriptionResponse(
                    dailyRewardSubscription,
                    request
                )
                .compose(applyIOSchedulers())
                .subscribe(
                    { responseBody ->
                        val result = responseBody.string()
                        // A parse failure leaves tempResponse null; the raw string still goes to
                        // the hash check, which then skips the code check.
                        var tempResponse: DailyRewardResponse? = null
                        try {
                            tempResponse =
                                JsonMapper.GsonBuilderHelper().build()
                                    .adapter(DailyRewardResponse::class.java).fromJson(result)

                        } catch (ignored: Exception) {
                        }

                        // The code is resultCode when non-empty, else responseCode; the message
                        // prefers msg over responseDesc.
                        val finalResultCode = AppUtils.firstNonEmpty(
                            tempResponse?.resultCode,
                            tempResponse?.responseCode
                        )

                        val finalErrorMsg = AppUtils.firstValidOf(
                            tempResponse?.msg,
                            tempResponse?.responseDesc
                        )
                        // A failed check gives the listener only the generic network message; no
                        // claim event is sent and no further log is written here.
                        if (!msaResponseHashingMatch(
                                tempResponse,
                                result,
                                timeStamp,
                                finalResultCode,
                                finalErrorMsg
                            )
                        ) {
                            // This path uses the one-argument listener form, so no result code is
                            // passed.
                            listener.onDailyRewardSubscriptionFailed(
                                context.getString(R.string.error_msg_network)
                            )
                            return@subscribe
                        }
                        // A null response counts as a failure. Only codes that
                        // AppUtils.isSpecialCode accepts lead to the success handler.
                        if (tempResponse == null || !AppUtils.isSpecialCode(
                                tempResponse.resultCode,
                                tempResponse.responseCode
                            )
                        ) {
                            loadNetworkDataFailed(
                                tempResponse,
                                finalResultCode,
                                finalErrorMsg,
                                listener,
                                daysListItem,
                                currentStatus,
                                actionSource
                            )
                        } else {
                            loadNetworkDataSuccess(
                                tempResponse,
                                finalResultCode,
                                listener,
                                daysListItem, currentStatus,
                                actionSource
                            )
                        }
                    },
                    { error ->
                        onApiLoadFailed(error, listener, daysListItem, currentStatus, actionSource)
                    }
                )

        } else {
            // No-connectivity is reported without any analytics event or request log.
            listener.onDailyRewardSubscriptionFailed(
                context.getString(R.string.error_msg_no_connectivity)
            )
        }
    }

    /**
     * Loads data to api failed
     *
     * @param error Throwable responses
     * @param listener callbacks
     */
    private fun onApiLoadFailed(
        error: Throwable?,
        listener: OnDailyRewardSubscriptionListeners,
        daysListItem: DaysListItem?,
        currentStatus: String,
        actionSource: String
    ) {
        // Sorts transport errors. A 417 response has its body parsed for responseDesc. Any other
        // HTTP status gives network text plus the code and sends no claim event. A non-HTTP error
        // is logged as "404". Any exception raised while handling goes to the catch and gets the
        // generic message. A null error does nothing at all, not even a listener callback.
        val paymentMethod = if (currentStatus == "1") "Balance" else "NULL"
        val paymentStatus = if (currentStatus == "1") "Failure" else "NULL"
        if (error != null) {
            try {
                if (error is HttpException) {
                    // Status 417 carries a JSON body with a server message, parsed with Gson. If
                    // responseDesc is empty, the listener receives the default network error
                    // instead.
                    if (error.code() == 417) {
                        // The anonymous TypeToken subclass gives Gson the full type to deserialize
                        // the error body into.
                        val errorTypes = object : TypeToken<DailyRewardSubscriptionResponse>() {}.type
                        // If the error body or its stream is missing, or the JSON is malformed,
                        // the exception is caught by the outer catch below, which reports the
                        // generic error.
                        val dailyRewardResponse = Gson()
                            .fromJson<DailyRewardSubscriptionResponse>(
                                error.response()?.errorBody()?.charStream(),
                                errorTypes
                            )
                        // The non-null assertion in the event call below is reached only after
                        // this non-empty check.
                        if (AppUtils.isNotEmptyString(dailyRewardResponse?.responseDesc)) {
                            listener.onDailyRewardSubscriptionFailed(
                                dailyRewardResponse?.responseDesc
                            )
                            dailyRewardClaimedEvent(
                                RewardUrls.claimFailureEvent(),
                                daysListItem,
                                dailyRewardResponse?.responseDesc!!,
                                false,
                                currentStatus,
                                paymentMethod,
                                if (currentStatus == "1") actionSource else "NULL",
                                paymentStatus

                            )
                        } else {
                            listener.onDailyRewardSubscriptionFailed(
                                context.getString(R.string.error_msg_network)
                            )
                            dailyRewardClaimedEvent(
                                RewardUrls.claimFailureEvent(),
                                daysListItem,
                                context.getString(R.string.error_msg_network),
                                false,
                                currentStatus,
                                paymentMethod,
                                if (currentStatus == "1") actionSource else "NULL",
                                paymentStatus
                            )
                        }
                        // Logged for both branches of the 417 case, with responseDesc even when it
                        // is empty or null.
                        AnalyticsLogger.logRequestEvent(
                            "${error.code()}",
                            AnalyticsParams.failure(),
                            dailyRewardResponse?.responseDesc,
                            AppConfig.logSource(),
                            AnalyticsParams.requestCategory(),
                            "gamification/claim",
                            "jazzecare/1.0.0/cliamrewardv2",
                            ""
                        )
                    } else {
                        // For example, status 500 yields the network text followed by
                        // error_code_foramt formatted with 500. This branch sends no claim event.
                        listener.onDailyRewardSubscriptionFailed(
                            context.getString(
                                R.string.error_msg_network
                            ) + context.getString(R.string.error_code_foramt, error.code())
                        )
                        AnalyticsLogger.logRequestEvent(
                            "${error.code()}",
                            AnalyticsParams.failure(),
                            "${error.message}",
                            AppConfig.logSource(),
                            AnalyticsParams.requestCategory(),
                            "gamification/claim",
                            "jazzecare/1.0.0/cliamrewardv2",
                            ""
                        )
                    }
                } else {
                    // Unlike the HTTP paths, the real actionSource is passed here even when
                    // currentStatus is not "1".
                    listener.onDailyRewardSubscriptionFailed(
                        context.getString(R.string.error_msg_network)
                    )
                    dailyRewardClaimedEvent(
                        RewardUrls.claimFailureEvent(),
                        daysListItem,
                        context.getString(R.string.error_msg_network),
                        false,
                        currentStatus,
                        paymentMethod,
                        actionSource,
                        paymentStatus

                    )
                    // A fixed "404" code is logged for every non-HTTP error; the real exception
                    // text goes in the message.
                    AnalyticsLogger.logRequestEvent(
                        "404",
                        AnalyticsParams.failure(),
                        "${error.message}",
                        AppConfig.logSource(),
                        AnalyticsParams.requestCategory(),
                        "gamification/claim",
                        "jazzecare/1.0.0/cliamrewardv2",
                        ""
                    )
                }
            } catch (ex: Exception) {
                // Handling failed while reporting the error, for example while parsing the 417
                // body, so the generic network error is reported instead.
                listener.onDailyRewardSubscriptionFailed(
                    context.getString(R.string.error_msg_network)
                )
                dailyRewardClaimedEvent(
                    RewardUrls.claimFailureEvent(),
                    daysListItem,
                    context.getString(R.string.error_msg_network),
                    false,
                    currentStatus,
                    paymentMethod,
                    actionSource,
                    paymentStatus
                )
                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.failure(),
                    context.getString(R.string.error_msg_network),
                    AppConfig.logSource(),
                    AnalyticsParams.requestCategory(),
                    "gamification/claim",
                    "jazzecare/1.0.0/cliamrewardv2",
                    ""
                )
            }
        }
    }

    /**
     * Daily Reward Event
     */
    private fun dailyRewardClaimedEvent(
        eventName: String,
        daysListItem: DaysListItem?,
        errorMsg: String?,
        isRewardClaimed: Boolean = false,
        currentStatus: String,
        paymentMethod: String,
        actionSource: String,
        paymentStatus: String
    ) {
        // For a paid claim (status "1") with price "5", amount is "5" and paid is "TRUE". For
        // status "0" the amount stays "0" and paid is "FALSE". A paid claim with a null price also
        // reports "0".
        var amount = "0"
        if (currentStatus == "1" && daysListItem != null)
            amount = daysListItem.price ?: "0"
        val paramsReward = if (currentStatus == "1") "TRUE" else "FALSE"

        val eventProperties: MutableMap<String, String?> =
            HashMap()

        // A day of "3" is recorded as "Day 3"; an empty or missing day omits the key.
        if (AppUtils.isNotEmptyString(daysListItem?.day)) {
            eventProperties[RewardUrls.dayKey()] =
                "Day ${daysListItem?.day}"
        }

        if (AppUtils.isNotEmptyString(daysListItem?.resource))
            eventProperties[RewardUrls.resourceKey()] = daysListItem?.resource

        // amount is empty only when a paid day has price "", and then the amount key is left out.
        if (AppUtils.isNotEmptyString(amount))
            eventProperties[RewardUrls.amountKey()] = amount

        // These four keys are always present, even when their values are the literal "NULL"
        // strings.
        eventProperties[RewardUrls.paidKey()] = paramsReward
        eventProperties[RewardUrls.paymentMethodKey()] = paymentMethod
        eventProperties[RewardUrls.actionSourceKey()] = actionSource
        eventProperties[RewardUrls.paymentStatusKey()] = paymentStatus
        // The DA unit comes from the warid field or the jazz field, depending on the parent user's
        // network; an empty value omits the key.
        if (DataManager.getInstance().isParentWarid()) {
            if (AppUtils.isNotEmptyString(daysListItem?.warid_prepaid_daunit))
                eventProperties[RewardUrls.daUnitKey()] =
                    daysListItem?.warid_prepaid_daunit
        } else {
            if (AppUtils.isNotEmptyString(daysListItem?.jazz_prepaid_daunit))
                eventProperties[RewardUrls.daUnitKey()] =
                    daysListItem?.jazz_prepaid_daunit
        }
        // An empty or null message is stored as "-", so the failure-reason key is always present.
        if (AppUtils.isNotEmptyString(errorMsg)) {
            eventProperties[RewardUrls.failureReasonKey()] = errorMsg
        } else {
            eventProperties[RewardUrls.failureReasonKey()] = "-"
        }
        // Only the success path passes true; failures omit this key rather than setting it false.
        if (isRewardClaimed) eventProperties[RewardUrls.rewardClaimedKey()] = RewardUrls.claimedValue()
        // Nothing is dispatched when the event name from RewardUrls is empty.
        if (AppUtils.isNotEmptyString(eventName))
            AnalyticsTracker.dispatchEventMap(eventName, eventProperties)
    }
}
