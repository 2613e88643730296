/*
 * Sends an offer subscribe or unsubscribe request and reports the outcome to a listener. The
 * public entry point first checks the offer's product code against cached offer data and checks
 * network availability. It then builds the request, signing it when signing is enabled, sends it
 * and reads the raw response body. A response moves on only if its JSON is valid, its result code
 * is not a special case, and its signature verifies against the same timestamp used in the
 * request. It then goes to the success handler or the failure-reason handler, while transport
 * errors have their own handler.
 */
package com.galbenia.jazzworld.data.network.genericapis

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParams
import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import app.analytics.CardEventTypes
import com.galbenia.jazzworld.analytics.TecAnalytics
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.buildUserCacheKey
import app.util.expireDashboardCache
import app.util.roxOfferMatcher
import app.util.RootValues

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferData
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.SubscribeUnSubscribeRequest
import com.galbenia.jazzworld.data.appmodels.subscription.response.Data
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import json.JsonMapper

import app.ratings.DialogHelper

import retrofit2.HttpException

object RoxSubscribeUnSubscribeApi {

    /**
     * Action values are compared case-insensitively everywhere in this object, so "Subscribe"
     * counts as a subscribe. Any action that does not equal OFFER_SUBSCRIBE takes the unsubscribe
     * branches, including values other than OFFER_UNSUBSCRIBE.
     */
    const val OFFER_SUBSCRIBE = "subscribe"
    const val OFFER_UNSUBSCRIBE = "unsubscribe"

    /**
     * Records a subscribe or unsubscribe failure event for an OfferObject, always using the
     * generic network error text as the reason. Any exception from string lookup or tracking is
     * logged and swallowed, so a caller is never interrupted.
     */
    private fun logFailureEvents(context: Context, isOfferSubscribeFailure: Boolean, offerObject: OfferObject?, sourceOfferRec: String?) {
        try {
            val errorMsg = context.getString(R.string.error_msg_network)
            if (isOfferSubscribeFailure)
                AnalyticsTracker.trackOfferEventDefault(context, AnalyticsEvent.subscribeFailure(), offerObject, false, sourceOfferRec, errorMsg)
            else
                AnalyticsTracker.trackOfferEventDefault(context, AnalyticsEvent.unsubscribeFailure(), offerObject, false, sourceOfferRec, errorMsg)
        } catch (ex: Exception) {
            AppLogger.log("Exception", ex.message ?: "")
        }
    }

    /**
     * Handles a parsed response whose code is not a success code, and also a null response. The
     * first matching case below decides the listener callback. The analytics after the `when` run
     * in every case.
     */
    private fun failureReasonApiResponse(context: Context, result: SubUnsubscribeOfferResponse?, sourceOfferRec: String?,
                                         sourceOffer: String?, action: String, finalResultCode: String?, finalErrorMsg: String?,
                                         callingScreenName: String, offerObject: RoxOfferObject?,
                                         listener: OnSubscribeOnSubscribeListener) {
        // The message comes from msg and falls back to responseDesc. The code uses the same
        // preference order for resultCode and responseCode.
        var errorMessage: String? = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
        val resultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
        val errorFailureMsg = context.getString(R.string.error_msg_sub_unsub_failure)
        when {
            // A "400" whose message contains the configured sub/unsub failure text, ignoring case,
            // is shown as a dialog instead of a plain failure. If offerObject is null, no listener
            // callback fires at all.
            AppUtils.isNotEmptyString(resultCode) && resultCode == "400" &&
                    AppUtils.isNotEmptyString(errorMessage) && errorMessage?.contains(errorFailureMsg, true) == true -> {
                offerObject?.let {
                    // The dialog receives a copy of the offer that carries the server message, so
                    // the caller's object is left unchanged.
                    listener.onSubscribeUnSubscribeFailureForDialog(offerData = it.copy(errorMessage = errorMessage))
                }
            }
            // Code "4001" calls the success callback, but the failure analytics below still run.
            // If result were null, no callback would fire; in practice "4001" can only be read
            // from a non-null result.
            AppUtils.isNotEmptyString(resultCode) && resultCode == "4001" -> {
                if (sourceOffer.equals(AnalyticsEvent.moreServicesSource(), true)) {
                    // For offers opened from the more-services source, the user's cached VAS
                    // offers list is expired so it reloads.
                    NetworkCacheManager.expireCacheData(context,
                            context.buildUserCacheKey("key_vas_offers_more_services"),
                            CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES,
                            CacheUtils.CacheTime.TIME_ZERO_SECOND,
                            true)
                }
                if (result != null)
                    listener.onSubscribeUnSubscribeSuccess(result)
            }
            else -> {
                // A server message is preferred. With none, the generic network error text is
                // used. Both carry finalResultCode, which for a null result is whatever
                // firstNonEmpty returns for two nulls.
                if (AppUtils.isNotEmptyString(errorMessage)) {
                    listener.onSubscribeUnSubscribeFailure(errorMessage as String, finalResultCode)
                } else {
                    val networkErrorMessage = context.getString(R.string.error_msg_network)
                    listener.onSubscribeUnSubscribeFailure(networkErrorMessage, finalResultCode)
                }
            }
        }
        // An empty or missing message is logged as "-" so the analytics event always has a reason
        // string.
        if (!AppUtils.isNotEmptyString(errorMessage)) {
            errorMessage = "-"
        }
        if (OFFER_SUBSCRIBE.equals(action, true))
            AnalyticsTracker.trackRoxOfferEvent(context, AnalyticsEvent.subscribeFailure(), offerObject, false, sourceOfferRec, errorMessage as String)
        else
            AnalyticsTracker.trackRoxOfferEvent(context, AnalyticsEvent.unsubscribeFailure(), offerObject, false, sourceOfferRec, errorMessage as String)
        // The two path strings match the ones passed to ApiHelper.resolveEndpoint when the request
        // is sent.
        Analytics.logRequestEvent(finalResultCode, AnalyticsParams.failureStatus(), finalErrorMsg,
                callingScreenName, AnalyticsParams.requestSource(), "offers_service/subunsuboffer",
                "subunsubofferapi/1.0.0/subunsuboffer", "")
        logTikTokEvents(CardEventTypes.subscribeFailed(), action)
    }

    /**
     * Runs after a success code. It updates the locally held prepaid balance, invalidates caches,
     * notifies the listener and records success analytics.
     */
    private fun loadApiSuccessData(context: Context, result: SubUnsubscribeOfferResponse, action: String,
                                   callingScreenName: String, sourceOffer: String?, offerObject: RoxOfferObject?,
                                   sourceOfferRec: String, finalResultCode: String?, listener: OnSubscribeOnSubscribeListener) {

        // Only prepaid subscribes with a non-empty price change the balance. For example, a cached
        // balance of 100 and a price of 30 become whatever AppUtils.subtractBalance returns for
        // those two values.
        if (DataManager.getInstance().isPrepaid() && OFFER_SUBSCRIBE.equals(action, true)) {
            if (AppUtils.isNotEmptyString(offerObject?.price)) {
                run {
                    // The new balance is written into the cached prepaid balance object itself,
                    // which updateUserBalance then persists. When there is no user balance or
                    // prepaid balance, the write is skipped.
                    DataManager.getInstance().getUserBalance()?.prepaidBalance?.run {
                        balance = AppUtils.subtractBalance(DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance, offerObject?.price)
                    }
                }
                DataManager.getInstance().updateUserBalance(context,
                        DataManager.getInstance().getUserBalance())
            }
        }
        // The dashboard cache is expired before the listener runs. The subscribed-offer and VAS
        // caches below are expired after it.
        expireDashboardCache(context)
        listener.onSubscribeUnSubscribeSuccess(result)
        // The subscribed-offer cache uses a 1 ms time and a false flag. The two VAS caches use
        // zero seconds and true.
        NetworkCacheManager.expireCacheData(context, "key_subscribed_offer",
                CacheUtils.CacheTime.CACHE_TIME_SUBSCRIBE_OFFERS,
                CacheUtils.CacheTime.TIME_1_MILLI_SECOND,
                false)
        if (sourceOffer.equals(AnalyticsEvent.moreServicesSource(), true)) {
            NetworkCacheManager.expireCacheData(context,
                    context.buildUserCacheKey("key_vas_offers_more_services"),
                    CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES,
                    CacheUtils.CacheTime.TIME_ZERO_SECOND,
                    true)
        }

        NetworkCacheManager.expireCacheData(context, "key_my_account_vas_listing",
                CacheUtils.CacheTime.CACHE_TIME_GET_MY_VAS_LISTING,
                CacheUtils.CacheTime.TIME_ZERO_SECOND,
                true)

        // Subscribe success also counts toward the rating dialog and, when both offerId and price
        // are present, logs purchase events. Unsubscribe success only logs its own event.
        if (OFFER_SUBSCRIBE.equals(action, true)) {
            context?.let { DialogHelper.countUseCase(it, DialogHelper.getPackageSubscribedEvent()) }
            if (AppUtils.isNotEmptyString(offerObject?.offerId) && AppUtils.isNotEmptyString(offerObject?.price)) {
                // The `!!` operators cannot throw here, because the condition above guarantees
                // offerId and price are non-empty.
                AnalyticsTracker.trackRoxPurchaseAll("Offer",
                        offerObject?.offerId!!, offerObject.price!!, offerObject)
                AnalyticsTracker.logFacebookParam("Subscribe", "fb_order_id", offerObject?.offerId!!)
            }
            AnalyticsTracker.trackRoxOfferEvent(context, AnalyticsEvent.subscribeSuccess(), offerObject, false, sourceOfferRec, "Success")
        } else
            AnalyticsTracker.trackRoxOfferEvent(context, AnalyticsEvent.unsubscribeSuccess(), offerObject, false, sourceOfferRec, "Success")

        Analytics.logRequestEvent(finalResultCode, AnalyticsParams.successStatus(), AnalyticsParams.successMessage(),
                callingScreenName, AnalyticsParams.requestSource(), "offers_service/subunsuboffer",
                "subunsubofferapi/1.0.0/subunsuboffer", "")
        logTikTokEvents(CardEventTypes.subscribeCompleted(), action)
    }

    /**
     * TikTok events are sent only for subscribe actions, so every unsubscribe call to this method
     * is a no-op.
     */
    private fun logTikTokEvents(eventName: String, action: String) {
        if (OFFER_SUBSCRIBE.equals(action, true))
            TecAnalytics.trackTikTokEvent(eventName)
    }

    /**
     * Handles stream errors from the request, meaning transport failures and non-2xx HTTP
     * responses. Each branch calls the failure callback once, then logs analytics.
     */
    private fun onApiLoadFailed(context: Context, error: Throwable, callingScreenName: String, action: String,
                                sourceOfferRec: String, offerObject: RoxOfferObject?, isOfferSubscribeFailure: Boolean,
                                listener: OnSubscribeOnSubscribeListener) {
        try {
            // A 417 response carries a JSON body in the response model. Its responseDesc becomes
            // the user message, and the code passed on is "417".
            if (error is HttpException && error.code() == 417) {
                // Gson needs the generic type built by this closure class to parse the error body
                // stream.
                val statusType: java.lang.reflect.Type = RoxSubscribeUnSubscribeApiOnApiLoadFailedTypeClosure().type
                val response: SubUnsubscribeOfferResponse? = Gson().fromJson<SubUnsubscribeOfferResponse>(error.response()?.errorBody()?.charStream(), statusType)
                // If the body cannot be parsed, Gson throws and the outer catch reports the
                // network message instead.
                if (AppUtils.isNotEmptyString(response?.responseDesc)) {
                    listener.onSubscribeUnSubscribeFailure(response?.responseDesc.toString(), error.code().toString())
                } else {
                    listener.onSubscribeUnSubscribeFailure(context.getString(R.string.error_msg_network), error.code().toString())
                }
                Analytics.logRequestEvent(error.code().toString(), AnalyticsParams.failureStatus(), response?.responseDesc,
                        callingScreenName, AnalyticsParams.requestSource(), "offers_service/subunsuboffer",
                        "subunsubofferapi/1.0.0/subunsuboffer", "")
                logTikTokEvents(CardEventTypes.subscribeFailed(), action)

            } else if (error is HttpException) {
                val msgError = context.getString(R.string.error_msg_network)
                listener.onSubscribeUnSubscribeFailure(msgError + context.getString(R.string.error_code_foramt, error.code()),
                        error.code().toString())
                // Only this branch records a per-offer failure event, and the inner try keeps an
                // analytics exception from reaching the outer catch after the listener was already
                // called.
                try {
                    val msgErrorTemp = msgError + context.getString(R.string.error_code_foramt, error.code())
                    if (isOfferSubscribeFailure)
                        AnalyticsTracker.trackRoxOfferEvent(context, AnalyticsEvent.subscribeFailure(), offerObject, false, sourceOfferRec, msgErrorTemp)
                    else
                        AnalyticsTracker.trackRoxOfferEvent(context, AnalyticsEvent.unsubscribeFailure(), offerObject, false, sourceOfferRec, msgErrorTemp)
                    Analytics.logRequestEvent(error.code().toString(), AnalyticsParams.failureStatus(), error.message.toString(),
                            callingScreenName, AnalyticsParams.requestSource(), "offers_service/subunsuboffer",
                            "subunsubofferapi/1.0.0/subunsuboffer", "")
                    logTikTokEvents(CardEventTypes.subscribeFailed(), action)
                } catch (ex: Exception) {
                    AppLogger.log("Exception", ex.message ?: "")
                }
            } else {
                listener.onSubscribeUnSubscribeFailure(context.getString(R.string.error_msg_network), error.message)
                Analytics.logRequestEvent("404", AnalyticsParams.failureStatus(), error.message.toString(),
                        callingScreenName, AnalyticsParams.requestSource(), "offers_service/subunsuboffer",
                        "subunsubofferapi/1.0.0/subunsuboffer", "")
                logTikTokEvents(CardEventTypes.subscribeFailed(), action)
            }
        } catch (ex: Exception) {
            listener.onSubscribeUnSubscribeFailure(context.getString(R.string.error_msg_network), error.message)
            Analytics.logRequestEvent("404", AnalyticsParams.failureStatus(), context.getString(R.string.error_msg_network),
                    callingScreenName, AnalyticsParams.requestSource(), "offers_service/subunsuboffer",
                    "subunsubofferapi/1.0.0/subunsuboffer", "")
            logTikTokEvents(CardEventTypes.subscribeFailed(), action)
        }
    }

    /**
     * Returns true only when the body is valid data JSON, the result code is not a special case,
     * and the response signature verifies against the request timestamp. On true, result.data is
     * filled from dataString. On false, the caller reports a network failure.
     */
    private fun msaResponseHashMatch(context: Context, result: SubUnsubscribeOfferResponse?, jsonStringResponse: String?,
                                     finalResultCode: String?, finalErrorMsg: String?, callingScreenName: String,
                                     timeStamp: String?, action: String, listener: OnSubscribeOnSubscribeListener): Boolean {
        // Invalid JSON returns false with no analytics logged here.
        if (AppUtils.isValidDataJson(jsonStringResponse)) {
            // Special result codes are handled before the signature check, so they skip
            // verification. Clearing data makes sure no caller uses a payload from such a
            // response.
            if (result != null &&
                    ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context, result.resultCode, result.responseCode,
                        AppUtils.firstValidOf(result.msg, result.responseDesc))
                Analytics.logRequestEvent(finalResultCode, AnalyticsParams.failureStatus(), finalErrorMsg,
                        callingScreenName, AnalyticsParams.requestSource(), "offers_service/subunsuboffer",
                        "subunsubofferapi/1.0.0/subunsuboffer", "")
                logTikTokEvents(CardEventTypes.subscribeFailed(), action)
                result.data = null
                return false
            }
            // Verification uses the same timestamp that createSubscribeUnSubscribeRequest placed
            // in the signed request, so the two values must stay identical.
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent("444",
                        AnalyticsParams.failureStatus(), ApiConstant.MSA_HASH_NOT_MATCHED, callingScreenName,
                        AnalyticsParams.requestSource(), "offers_service/subunsuboffer",
                        "subunsubofferapi/1.0.0/subunsuboffer", "")
                logTikTokEvents(CardEventTypes.subscribeFailed(), action)
                result?.data = null
                return false
            }

            // data is not parsed by the main adapter. It is rebuilt from the dataString field, and
            // becomes null if dataString is absent or fails to parse.
            result?.data = result?.dataString?.let { getDataObject(it) }

            // A null result with valid JSON and a verified signature also returns true, and the
            // caller then sends it to failureReasonApiResponse.
            return true
        }
        return false
    }

    /**
     * Sends the request and routes the result. The "CheckResult" suppression covers the ignored
     * Disposable returned by subscribe.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(context: Context, callingScreenName: String,
                               offerObject: RoxOfferObject?, action: String,
                               sourceOffer: String?, listener: OnSubscribeOnSubscribeListener) {
        // This flag records the action for the error handler, where only the non-417 HTTP branch
        // uses it.
        var isOfferSubscribeFailure: Boolean
        // "-" stands in for a missing source in analytics. The raw sourceOffer is still passed
        // where the more-services cache check needs it.
        var sourceOfferRec = "-"
        if (AppUtils.isNotEmptyString(sourceOffer)) {
            sourceOfferRec = sourceOffer.toString()
        }
        if (OFFER_SUBSCRIBE.equals(action, true)) {
            isOfferSubscribeFailure = true
            TecAnalytics.trackTikTokEvent(CardEventTypes.subscribeStarted())
        } else {
            isOfferSubscribeFailure = false
        }
        val path = ApiHelper.resolveEndpoint(
                "subunsubofferapi/1.0.0/subunsuboffer",
                "offers_service/subunsuboffer"
        )
        // One timestamp per call, used both to sign the request and to verify the response
        // signature.
        val timeStamp = System.currentTimeMillis().toString()
        val apiObservable = ApiClient.newApiClientInstance
                .getServerAPI()
                .subscribeUnSubscribeOffer(path, createSubscribeUnSubscribeRequest(
                        context, action, offerObject, timeStamp)).compose(RoxSubscribeUnSubscribeIoSchedulersTransformer())
        // The body is read as a string once, because the same text is needed for parsing, JSON
        // validation and signature verification.
        apiObservable.subscribe({ responseBody ->
            val jsonStringResponse = responseBody.string()
            val apiObjectResponse: SubUnsubscribeOfferResponse? = try {
                // A parse failure, or a null from fromJson turned into an exception by `!!`,
                // yields a null response instead of an error.
                JsonMapper.GsonBuilderHelper().build().adapter(SubUnsubscribeOfferResponse::class.java).fromJson(jsonStringResponse)!!
            } catch (ex: Exception) {
                null
            }
            val finalResultCode = AppUtils.firstNonEmpty(apiObjectResponse?.resultCode, apiObjectResponse?.responseCode)
            val finalErrorMsg = AppUtils.firstValidOf(apiObjectResponse?.msg, apiObjectResponse?.responseDesc)

            val isMSAResponseHashValid = msaResponseHashMatch(context, apiObjectResponse, jsonStringResponse,
                    finalResultCode, finalErrorMsg as String?, callingScreenName, timeStamp, action, listener)
            // msaResponseHashMatch never calls the listener itself, so this call is the single
            // callback for all of its false cases.
            if (!isMSAResponseHashValid) {
                listener.onSubscribeUnSubscribeFailure(context.getString(R.string.error_msg_network), finalResultCode)
                return@subscribe
            }
            // Only codes that AppUtils.isSpecialCode accepts count as success. Everything else,
            // including a null response, goes to failureReasonApiResponse.
            if (apiObjectResponse != null &&
                    AppUtils.isSpecialCode(apiObjectResponse.resultCode, apiObjectResponse.responseCode)) {
                loadApiSuccessData(context, apiObjectResponse, action, callingScreenName, sourceOffer,
                        offerObject, sourceOfferRec, finalResultCode, listener)
            } else {
                failureReasonApiResponse(context, apiObjectResponse, sourceOfferRec,
                        sourceOffer, action, finalResultCode,
                        finalErrorMsg, callingScreenName, offerObject, listener)
            }
        }, {
            onApiLoadFailed(context, it, callingScreenName, action, sourceOfferRec,
                    offerObject, isOfferSubscribeFailure, listener)
        })
    }

    /**
     * Public entry point. It rejects the call before any network use when the offer's product code
     * is not matched by the cached offer data, or when the network is unavailable.
     */
    fun requestRoxOfferSubscribeUnSubscribe(context: Context, callingScreenName: String, offerObject: RoxOfferObject?,
                                            action: String, sourceOffer: String?, listener: OnSubscribeOnSubscribeListener) {
        // The rox offers are read only from the cache. If there is no cached entry, matchResult
        // stays null and the request is rejected as an invalid product code.
        val cacheData = NetworkCacheManager.getCacheData(context, RoxOfferData::class.java,
                "key_rox_offers",
                CacheUtils.CacheTime.CACHE_TIME_ROX_OFFERS, 0L)

        val matchResult = (cacheData?.data as RoxOfferData?)?.let {
            it.roxOfferMatcher()
        }

        // A null match result and a failed match are treated the same. The failure callback then
        // gets a fixed message and an empty response code.
        if (matchResult?.matches(offerObject?.productCode ?: null) != true) {
            listener.onSubscribeUnSubscribeFailure("Invalid Product Code. Please try again.", "")
            return
        }


        if (AppUtils.isNetworkAvailable(context)) {
            requestApiCall(context, callingScreenName, offerObject, action, sourceOffer, listener)
        } else {
            val msgError = context.getString(R.string.error_msg_no_connectivity)
            // "-1" is the response code reported when there is no connectivity.
            listener.onSubscribeUnSubscribeFailure(msgError, "-1")
        }
    }

    /**
     * Parses the nested data JSON and returns null instead of throwing on bad input.
     */
    private fun getDataObject(dataJson: String): Data? {
        return try {
            JsonMapper.GsonBuilderHelper().build().adapter(Data::class.java).fromJson(dataJson)
        } catch (ex: Exception) {
            null
        }
    }


    /**
     * Method Used to Create request for SubUnsubscribe offer REqUest with Header Optional
     */

    fun createSubscribeUnSubscribeRequest(
            context: Context, action: String, offerObject: RoxOfferObject?, timeStamp: String
    ): SubscribeUnSubscribeRequest {
        // Missing user or offer fields become empty strings, except partnerId, which is passed as
        // is and may be null. productCode fills two positions, and several positions are always
        // empty.
        val featureRequest = SubscribeUnSubscribeRequest(DataManager.getInstance().getUserData()?.type
                ?: "", DataManager.getInstance().getUserData()?.network ?: "",
                if (AppUtils.isNotEmptyString(offerObject?.serviceGroup)) offerObject?.serviceGroup.toString() else "",
                if (AppUtils.isNotEmptyString(offerObject?.serviceCode)) offerObject?.serviceCode.toString() else "",
                if (AppUtils.isNotEmptyString(offerObject?.productCode)) offerObject?.productCode.toString() else "",
                "", "", if (AppUtils.isNotEmptyString(offerObject?.productCode)) offerObject?.productCode.toString() else "",
                "", "", if (AppUtils.isNotEmptyString(offerObject?.productType)) offerObject?.productType.toString() else ""
                , if (AppUtils.isNotEmptyString(offerObject?.offerName)) offerObject?.offerName.toString() else "",
                RootValues.getInstance().fcmId ?: "", action,
                if (AppUtils.isNotEmptyString(offerObject?.ucType)) offerObject?.ucType.toString() else "",
                if (AppUtils.isNotEmptyString(offerObject?.sessionID)) offerObject?.sessionID.toString() else ""
                , offerObject?.partnerId
        )



        // With signing on, the request gets fresh headers and the timestamp. It is then serialized
        // to JSON and signed, and a new empty request carries only the signature output and the
        // JSON text. The signing input uses the same timestamp that the response check later uses.
        return if (AppUtils.isSigningEnabled()) {
            featureRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            featureRequest.timeStamp = timeStamp
            val decryptedVal = AppUtils.toJsonString(featureRequest)
            val encryptedVal = AppUtils.signPayload(featureRequest, featureRequest.timeStamp.toString())

            val requestBody = SubscribeUnSubscribeRequest()
            requestBody.requestConfig = encryptedVal
            requestBody.requestString = decryptedVal
            requestBody

        } else {
            // With signing off, the plain request is sent without headers or timestamp.
            featureRequest
        }
    }
    /**
     * Callbacks for one request. Success also fires for result code "4001". The dialog variant
     * fires only for a "400" with the configured failure text and a non-null offer.
     */
    interface OnSubscribeOnSubscribeListener {
        fun onSubscribeUnSubscribeFailure(failureMessage: String, responseCode: String?)
        fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse)
        fun onSubscribeUnSubscribeFailureForDialog(offerData: RoxOfferObject)
    }
}
