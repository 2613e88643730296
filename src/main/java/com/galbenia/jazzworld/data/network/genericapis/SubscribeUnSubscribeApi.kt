/*
 * Runs a subscribe or unsubscribe request for an offer, from local pre-checks through the network
 * call to result handling, cache expiry and analytics. requestOfferSubscribeUnSubscribe is the
 * entry point: it checks the product code against a cached offer list, then connectivity and
 * prepaid balance, and hands off to requestApiCall. requestApiCall builds the body with
 * createSubscribeUnSubscribeRequest and a timestamp that msaResponseHashMatch reuses to check the
 * response signature. A verified reply goes to loadApiSuccessData or failureReasonApiResponse
 * depending on its result code, and transport errors go to onApiLoadFailed. Every path reports
 * back to the caller only through OnSubscribeOnSubscribeListener.
 */
package com.galbenia.jazzworld.data.network.genericapis

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.analytics.CardEventTypes
import com.galbenia.jazzworld.analytics.TecAnalytics
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOfferResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.appmodels.subscription.SubscribeUnSubscribeRequest
import com.galbenia.jazzworld.data.appmodels.subscription.response.Data
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import app.ratings.DialogHelper
import java.util.Objects
import json.JsonMapper
import retrofit2.HttpException
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.offerMatcher
import app.util.packageOfferMatcher
import app.util.vasOfferMatcher
import app.util.RootValues
import app.util.buildCacheKey
import app.util.buildUserCacheKey
import app.util.expireDashboardCache
import app.util.expireWidgetPackagesCache

object SubscribeUnSubscribeApi {
    /**
     * Action values. Most checks compare them with equals(..., true), ignoring case, but
     * requestOfferSubscribeUnSubscribe uses == for OFFER_UNSUBSCRIBE, so only the exact lowercase
     * string counts there.
     */
    const val OFFER_SUBSCRIBE = "subscribe"
    const val OFFER_UNSUBSCRIBE = "unsubscribe"

    /**
     * Receives the outcome of a request. A failure code of "-1" comes from the local checks that
     * run before any network call.
     */
    interface OnSubscribeOnSubscribeListener {
        fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse)
        fun onSubscribeUnSubscribeFailure(failureMessage: String, responseCode: String?)
        /**
         * Called for insufficient prepaid balance and for a 400 reply whose message contains
         * error_msg_sub_unsub_failure. It gets a copy of the offer whose errorResponse holds the
         * text to show, and it is not called at all when the offer is null.
         */
        fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject)
    }

    /**
     * Handles a reply that passed msaResponseHashMatch but whose codes are not accepted by
     * isSpecialCode. It chooses one listener callback, then always logs failure analytics, even in
     * the "4001" branch that reports success.
     */
    private fun failureReasonApiResponse(
        context: Context,
        result: SubUnsubscribeOfferResponse?,
        sourceOfferRec: String, sourceOffer: String?,
        action: String,
        finalResultCode: String?,
        finalErrorMsg: String?,
        callingScreenName: String,
        offerObject: OfferObject?,
        listener: OnSubscribeOnSubscribeListener
    ) {
        // msg is preferred over responseDesc, and resultCode over responseCode. This is the same
        // derivation requestApiCall used for finalErrorMsg and finalResultCode.
        var failureMessage =
            AppUtils.firstValidOf(result?.msg, result?.responseDesc)
        var errorCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
        val errorMsgSubUnsubFailure = context.getString(R.string.error_msg_sub_unsub_failure)
        // The code must be exactly "400" and the message must contain the resource text, compared
        // ignoring case. Example: code "400" with a msg that embeds error_msg_sub_unsub_failure
        // goes to the dialog callback instead of a plain failure.
        if (AppUtils.isNotEmptyString(errorCode) && errorCode == "400" && AppUtils.isNotEmptyString(failureMessage)
            && failureMessage.contains(errorMsgSubUnsubFailure, true)
        ) {
            offerObject?.let { data ->
                listener.onSubscribeUnSubscribeFailureForDialog(data.copy(errorResponse = failureMessage))
            }
        } else if (AppUtils.isNotEmptyString(errorCode) && errorCode == "4001") {
            if (sourceOffer.equals(AnalyticsEvent.vasMoreServicesSource(), true)) {
                NetworkCacheManager.expireCacheData(
                    context, context.buildUserCacheKey(
                        "key_vas_offers_more_services"),
                    CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES, CacheUtils.CacheTime.TIME_ZERO_SECOND, true
                )
            }
            // With a null result, nothing is reported in this branch.
            result?.let { result ->
                listener.onSubscribeUnSubscribeSuccess(result)
            }
        } else if (AppUtils.isNotEmptyString(failureMessage)) {
            listener.onSubscribeUnSubscribeFailure(failureMessage, finalResultCode)
        } else {
            val errorMsg: String = context.getString(R.string.error_msg_network)
            listener.onSubscribeUnSubscribeFailure(errorMsg, finalResultCode)
        }

        // An empty reason is logged as "-". This runs after the listener call, so the listener
        // never receives "-".
        if (!AppUtils.isNotEmptyString(failureMessage)) {
            failureMessage = "-"
        }
        // Any action other than subscribe, compared ignoring case, is logged as an unsubscribe
        // failure.
        if (action.equals(OFFER_SUBSCRIBE, true)) {
            val eventName = AnalyticsEvent.subscribeFailureEvent()
            AnalyticsTracker.trackOfferEventDefault(
                context,
                eventName,
                offerObject,
                false,
                sourceOfferRec,
                failureMessage
            )
        } else {
            val eventName = AnalyticsEvent.unsubscribeFailureEvent()
            AnalyticsTracker.trackOfferEventDefault(
                context,
                eventName,
                offerObject,
                false,
                sourceOfferRec,
                failureMessage
            )
        }
        AnalyticsLogger.logRequestEvent(
            finalResultCode,
            AnalyticsParams.sourceScreen(),
            finalErrorMsg,
            callingScreenName,
            AnalyticsParams.customerType(),
            "offers_service/subunsuboffer",
            "subunsubofferapi/1.0.0/subunsuboffer",
            ""
        )
        logTikTokEvents(CardEventTypes.tikTokFailedEvent(), action)
    }

    /**
     * Applies a reply accepted by isSpecialCode: it adjusts the stored prepaid balance, reports
     * success, expires caches that the change affects and logs success analytics.
     */
    private fun loadApiSuccessData(
        context: Context,
        result: SubUnsubscribeOfferResponse, action: String, callingScreenName: String,
        sourceOffer: String?, offerObject: OfferObject?, sourceOfferRec: String,
        finalResultCode: String?, listener: OnSubscribeOnSubscribeListener
    ) {

        // decrease the balance of the prepaid subscriber.
        if (DataManager.getInstance().isPrepaid()) {
            // Only a prepaid subscribe with a non-empty price changes the balance. For example, a
            // stored balance of "100" and a price of "30" go through subtractBalance, and the
            // result is persisted with updateUserBalance. Later balance checks in
            // requestOfferSubscribeUnSubscribe then read the reduced value.
            if (action.equals(OFFER_SUBSCRIBE, true)) {
                if (AppUtils.isNotEmptyString(offerObject?.price)) {
                    DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance = AppUtils.subtractBalance(
                        DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance, offerObject?.price
                    )
                    DataManager.getInstance()
                        .updateUserBalance(context, DataManager.getInstance().getUserBalance())
                }
            }
        }
        // The dashboard cache is expired before the listener runs, so a reload triggered from the
        // callback finds it already expired. The caches below are expired only after the callback
        // returns.
        expireDashboardCache(context)
        listener.onSubscribeUnSubscribeSuccess(result)
        NetworkCacheManager.expireCacheData(
            context, "key_subscribed_offer",
            CacheUtils.CacheTime.CACHE_TIME_SUBSCRIBE_OFFERS, CacheUtils.CacheTime.TIME_1_MILLI_SECOND, false
        )
        // This is an exact, case-sensitive comparison, unlike the VAS source check below.
        if (sourceOffer == AppConfig.defaultOfferSource()) {
            expireWidgetPackagesCache(context)
        }
        if (sourceOffer.equals(AnalyticsEvent.vasMoreServicesSource(), true)) {
            NetworkCacheManager.expireCacheData(
                context, context.buildUserCacheKey(
                    "key_vas_offers_more_services"),
                CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES, CacheUtils.CacheTime.TIME_ZERO_SECOND, true
            )
        }
        // The account VAS listing is expired on every success, whatever the source or action.
        NetworkCacheManager.expireCacheData(
            context, "key_my_account_vas_listing",
            CacheUtils.CacheTime.CACHE_TIME_GET_MY_VAS_LISTING, CacheUtils.CacheTime.TIME_ZERO_SECOND, true
        )

        // Only subscriptions count toward the DialogHelper use-case counter and purchase tracking.
        if (action.equals(OFFER_SUBSCRIBE, true)) {
            DialogHelper.countUseCase(context, DialogHelper.getPackageSubscribedEvent())
            // Purchase tracking needs both the id and the price to be non-empty. The !! operators
            // below depend on this check.
            if (AppUtils.isNotEmptyString(offerObject?.offerId) && AppUtils.isNotEmptyString(offerObject?.price)) {
                AnalyticsTracker.trackOfferPurchaseAll(
                    "Offer",
                    offerObject?.offerId!!,
                    offerObject?.price!!,
                    offerObject
                )
                AnalyticsTracker.logFacebookParam("Subscribe", "fb_order_id", offerObject?.offerId!!)
            }
            val eventName = AnalyticsEvent.subscribeSuccessEvent()
            AnalyticsTracker.trackOfferEventDefault(
                context,
                eventName,
                offerObject,
                false,
                sourceOfferRec,
                "Success"
            )
        } else {
            val eventName = AnalyticsEvent.unsubscribeSuccessEvent()
            AnalyticsTracker.trackOfferEventDefault(
                context,
                eventName,
                offerObject,
                false,
                sourceOfferRec,
                "Success"
            )
        }
        // Request api hit success
        AnalyticsLogger.logRequestEvent(
            finalResultCode, AnalyticsParams.successCode(), AnalyticsParams.successMessage(), callingScreenName,
            AnalyticsParams.customerType(),
            "offers_service/subunsuboffer",
            "subunsubofferapi/1.0.0/subunsuboffer",
            ""
        )
        logTikTokEvents(CardEventTypes.tikTokSuccessEvent(), action)
    }

    /**
     * Logs a failure event with the generic network message. Its only caller is the outer catch of
     * onApiLoadFailed, and the try here keeps an analytics exception from escaping that catch
     * block.
     */
    private fun logFailureEvents(
        context: Context, isOfferSubscribeFailure: Boolean, offerObject: OfferObject?,
        sourceOfferRec: String
    ) {
        try {
            val errorMsg: String = context.getString(R.string.error_msg_network)
            if (isOfferSubscribeFailure) {
                val eventName = AnalyticsEvent.subscribeFailureEvent()
                AnalyticsTracker.trackOfferEventDefault(
                    context,
                    eventName,
                    offerObject,
                    false,
                    sourceOfferRec,
                    errorMsg
                )
            } else {
                val eventName = AnalyticsEvent.unsubscribeFailureEvent()
                AnalyticsTracker.trackOfferEventDefault(
                    context,
                    eventName,
                    offerObject,
                    false,
                    sourceOfferRec,
                    errorMsg
                )
            }
        } catch (exception: Exception) {
            AppLogger.logError("Exception", exception.message ?: "")
        }
    }

    /**
     * Only subscribe actions, compared ignoring case, are sent to TecAnalytics; unsubscribe
     * outcomes are not.
     */
    private fun logTikTokEvents(eventName: String, action: String) {
        if (action.equals(OFFER_SUBSCRIBE, true)) {
            TecAnalytics.trackTikTokEvent(eventName)
        }
    }

    /**
     * Sends the request and routes the raw reply through verification to the success or failure
     * handler. The Disposable returned by subscribe is not kept, so nothing here can cancel the
     * call.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCall(
        context: Context,
        callingScreenName: String,
        offerObject: OfferObject?,
        action: String,
        sourceOffer: String?,
        listener: OnSubscribeOnSubscribeListener
    ) {
        // Becomes "-" when sourceOffer is null or empty, and is used as the source in analytics
        // events.
        var sourceOfferRec = "-"

        if (AppUtils.isNotEmptyString(sourceOffer)) {
            sourceOfferRec = sourceOffer!!
        }
        // True for every subscribe action, whatever the outcome. onApiLoadFailed uses it only to
        // choose between the subscribe and unsubscribe failure events.
        val isOfferSubscribeFailure = action.equals(OFFER_SUBSCRIBE, true)

        if (isOfferSubscribeFailure) {
            TecAnalytics.trackTikTokEvent(CardEventTypes.tikTokSubscribeEvent())
        }
        // Chooses between the two endpoint paths. The same pair of paths is written into every
        // request log in this object.
        val refactored_api_version =
            ApiHelper.resolveEndpoint("subunsubofferapi/1.0.0/subunsuboffer", "offers_service/subunsuboffer")

        // The same string is used to sign the request and to verify the reply signature in
        // msaResponseHashMatch, so both steps must receive this one value.
        val currentTimeStamp = System.currentTimeMillis().toString()
        val request = createSubscribeUnSubscribeRequest(context, action, offerObject, currentTimeStamp)
        // The body is read once into responseString, and that string feeds both JSON parsing and
        // the signature check.
        ApiClient.getNewApiClientInstance().getServerAPI().subscribeUnSubscribeOffer(refactored_api_version, request)
            .compose(SubscribeUnSubscribeIoSchedulersTransformer())
            .subscribe({ response ->
                val responseString = response.string()

                // This stays null if parsing throws. Later steps treat null as a missing response,
                // and a valid, signed body that cannot be parsed ends in failureReasonApiResponse
                // with the generic network message.
                var unsubAPIResponse: SubUnsubscribeOfferResponse? = null
                try {
                    unsubAPIResponse =
                        JsonMapper.GsonBuilderHelper().build().typed(SubUnsubscribeOfferResponse::class.java)
                            .parse(responseString)!!
                } catch (exception: Exception) {
                    // an unparsable body is handled as a missing response
                }

                val finalResultCode = AppUtils.firstNonEmpty(unsubAPIResponse?.resultCode, unsubAPIResponse?.responseCode)
                val finalErrorMsg = AppUtils.firstValidOf(unsubAPIResponse?.msg, unsubAPIResponse?.responseDesc)

                // A false result ends here with the generic network error. That happens for
                // invalid JSON, a special-case code or a signature mismatch, so a special-case
                // code reaches the listener as this failure after generalAPiUseCase has already
                // run.
                if (!msaResponseHashMatch(
                        context,
                        unsubAPIResponse,
                        responseString,
                        finalResultCode,
                        finalErrorMsg,
                        callingScreenName,
                        currentTimeStamp,
                        action,
                        listener
                    )
                ) {
                    val errorMsg: String = context.getString(R.string.error_msg_network)
                    listener.onSubscribeUnSubscribeFailure(errorMsg, finalResultCode)
                    return@subscribe
                }

                // isSpecialCode decides success. A null response always goes to the failure
                // handler.
                if (unsubAPIResponse != null && AppUtils.isSpecialCode(unsubAPIResponse.resultCode, unsubAPIResponse.responseCode)) {
                    loadApiSuccessData(context, unsubAPIResponse, action, callingScreenName, sourceOffer, offerObject, sourceOfferRec,
                        finalResultCode, listener)
                } else {
                    failureReasonApiResponse(context, unsubAPIResponse, sourceOfferRec, sourceOffer, action, finalResultCode, finalErrorMsg,
                        callingScreenName, offerObject, listener)
                }
            }, { error ->
                onApiLoadFailed(context, error, callingScreenName, action, sourceOfferRec, offerObject, isOfferSubscribeFailure, listener)
            })
    }

    /**
     * Returns true only when the body is valid data JSON, its codes are not an ApiSpecialCases
     * match and its signature verifies against the request timestamp. As a side effect it sets
     * result.data: null on every rejection, and the decoded dataString on acceptance.
     */
    private fun msaResponseHashMatch(
        context: Context,
        result: SubUnsubscribeOfferResponse?,
        jsonStringResponse: String,
        finalResultCode: String?,
        finalErrorMsg: String?,
        callingScreenName: String,
        timeStamp: String,
        action: String,
        listener: OnSubscribeOnSubscribeListener
    ): Boolean {
        if (!AppUtils.isValidDataJson(jsonStringResponse)) {
            return false
        }

        // Special-case codes are checked before the signature, so they are acted on even when the
        // signature would not match. Clearing data keeps the payload from reaching later steps.
        if (result != null && ApiSpecialCases.isResultCodeMatch(
                result.resultCode,
                result.responseCode
            )
        ) {
            ApiSpecialCases.generalAPiUseCase(
                context, result.resultCode, result.responseCode,
                AppUtils.firstValidOf(result.msg, result.responseDesc)
            )
            AnalyticsLogger.logRequestEvent(
                finalResultCode,
                AnalyticsParams.sourceScreen(),
                finalErrorMsg,
                callingScreenName,
                AnalyticsParams.customerType(),
                "offers_service/subunsuboffer",
                "subunsubofferapi/1.0.0/subunsuboffer",
                ""
            )
            logTikTokEvents(CardEventTypes.tikTokFailedEvent(), action)

            result.data = null
            return false
        }

        // A signature mismatch is logged with the fixed code "444" and
        // ApiConstant.MSA_HASH_NOT_MATCHED as the message.
        if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent("444", AnalyticsParams.sourceScreen(),
                ApiConstant.MSA_HASH_NOT_MATCHED, callingScreenName, AnalyticsParams.customerType(),
                "offers_service/subunsuboffer",
                "subunsubofferapi/1.0.0/subunsuboffer", ""
            )
            logTikTokEvents(CardEventTypes.tikTokFailedEvent(), action)
            result?.data = null
            return false
        }
        // Decoding happens only after the signature check passes. A missing or unparsable
        // dataString leaves data null, but the method still returns true.
        result?.let { res ->
            val response = res.dataString
            var outputData: Data? = null
            if (response != null) {
                try {
                    outputData = JsonMapper.GsonBuilderHelper().build().typed(Data::class.java)
                        .parse(response)!!
                } catch (e: Exception) {
                    // unparsable data is stored as null
                }
            }
            res.data = outputData
        }
        return true
    }

    /**
     * Maps a failed call to one listener failure and its analytics. There are three branches: HTTP
     * 417 with a JSON error body, any non-HTTP error, and any other HTTP status.
     */
    private fun onApiLoadFailed(
        context: Context, error: Throwable, callingScreenName: String, action: String, sourceOfferRec: String,
        offerObject: OfferObject?, isOfferSubscribeFailure: Boolean, listener: OnSubscribeOnSubscribeListener
    ) {
        try {
            // A 417 body is parsed with Gson. Its responseDesc is shown when it is non-empty,
            // otherwise the network message is used, and the code passed is "417".
            if (error is HttpException && error.code() == 417) {
                val responseType = SubscribeUnSubscribeApiOnApiLoadFailedTypeClosure().type
                val errorResponse: SubUnsubscribeOfferResponse? = Gson().fromJson<SubUnsubscribeOfferResponse>(
                    error.response()?.errorBody()?.charStream(),
                    responseType
                )
                if (AppUtils.isNotEmptyString(errorResponse?.responseDesc)) {
                    listener.onSubscribeUnSubscribeFailure(
                        (errorResponse?.responseDesc).toString(),
                        error.code().toString()
                    )
                } else {
                    val errorMsg: String = context.getString(R.string.error_msg_network)
                    listener.onSubscribeUnSubscribeFailure(errorMsg, error.code().toString())
                }
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.sourceScreen(),
                    errorResponse?.responseDesc,
                    callingScreenName,
                    AnalyticsParams.customerType(),
                    "offers_service/subunsuboffer",
                    "subunsubofferapi/1.0.0/subunsuboffer",
                    ""
                )
                logTikTokEvents(CardEventTypes.tikTokFailedEvent(), action)
            } else {
                // A non-HTTP error has no status code, so the exception message is passed as the
                // response code and the request is logged as "404".
                if (error !is HttpException) {
                    val errorMsg: String = context.getString(R.string.error_msg_network)
                    listener.onSubscribeUnSubscribeFailure(errorMsg, error.message)
                    AnalyticsLogger.logRequestEvent(
                        "404", AnalyticsParams.sourceScreen(), error.message.toString(),
                        callingScreenName, AnalyticsParams.customerType(),
                        "offers_service/subunsuboffer",
                        "subunsubofferapi/1.0.0/subunsuboffer", ""
                    )
                    logTikTokEvents(CardEventTypes.tikTokFailedEvent(), action)
                } else {
                    // Any other HTTP status shows the network message with the code appended
                    // through error_code_foramt. For example, a 500 shows the network text plus
                    // the formatted 500, with code "500".
                    listener.onSubscribeUnSubscribeFailure(
                        context.getString(R.string.error_msg_network) + context.getString(
                            R.string.error_code_foramt,
                            error.code()
                        ), error.code().toString()
                    )
                    // This inner try keeps analytics exceptions out of the outer catch, which
                    // would otherwise call the listener a second time.
                    try {
                        val eventName = if (!isOfferSubscribeFailure) {
                            AnalyticsEvent.unsubscribeFailureEvent()
                        } else {
                            AnalyticsEvent.subscribeFailureEvent()
                        }
                        AnalyticsTracker.trackOfferEventDefault(
                            context,
                            eventName,
                            offerObject,
                            false,
                            sourceOfferRec,
                            context.getString(R.string.error_msg_network) + context.getString(
                                R.string.error_code_foramt,
                                error.code()
                            )
                        )

                        AnalyticsLogger.logRequestEvent(
                            error.code().toString(),
                            AnalyticsParams.sourceScreen(),
                            error.message.toString(),
                            callingScreenName,
                            AnalyticsParams.customerType(),
                            "offers_service/subunsuboffer",
                            "subunsubofferapi/1.0.0/subunsuboffer",
                            ""
                        )
                        logTikTokEvents(CardEventTypes.tikTokFailedEvent(), action)
                    } catch (exception: Exception) {
                        AppLogger.logError(
                            "Exception",
                            exception.message ?: ""
                        )
                    }
                }
            }
        } catch (exp: Exception) {
            // Catches any exception thrown in the branches above, for example Gson failing on a
            // malformed 417 body. The result is the generic message with error.message as the
            // code, a "404" log and the failure event from logFailureEvents.
            val errorMsg: String = context.getString(R.string.error_msg_network)
            listener.onSubscribeUnSubscribeFailure(errorMsg, error.message)
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.sourceScreen(),
                context.getString(R.string.error_msg_network),
                callingScreenName,
                AnalyticsParams.customerType(),
                "offers_service/subunsuboffer",
                "subunsubofferapi/1.0.0/subunsuboffer",
                ""
            )
            logTikTokEvents(CardEventTypes.tikTokFailedEvent(), action)
            logFailureEvents(context, isOfferSubscribeFailure, offerObject, sourceOfferRec)
        }
    }

    /**
     * Builds the request body from the offer and the stored user data. Missing offer fields become
     * "", and productCode is placed in two positional arguments. Callers outside this object can
     * use it to build the same payload.
     */
    fun createSubscribeUnSubscribeRequest(context: Context, action: String, offerObject: OfferObject?, timeStamp: String): SubscribeUnSubscribeRequest {
        val network: String = DataManager.getInstance().getUserData()?.network ?: ""
        val customerType: String = DataManager.getInstance().getUserData()?.type ?: ""
        // The session comes from the fcmId in RootValues, or "" when that is null.
        val session =
            if (RootValues.getInstance().fcmId != null) RootValues.getInstance().fcmId!! else ""
        val ucType =
            if (AppUtils.isNotEmptyString(offerObject?.ucType)) (offerObject?.ucType)!! else ""
        val controlGroup =
            if (AppUtils.isNotEmptyString(offerObject?.serviceGroup)) (offerObject?.serviceGroup)!! else ""
        val spuCode =
            if (AppUtils.isNotEmptyString(offerObject?.serviceCode)) (offerObject?.serviceCode)!! else ""
        val productCode =
            if (AppUtils.isNotEmptyString(offerObject?.productCode)) (offerObject?.productCode)!! else ""
        val offerName =
            if (AppUtils.isNotEmptyString(offerObject?.offerName)) (offerObject?.offerName)!! else ""
        val productTypeId =
            if (AppUtils.isNotEmptyString(offerObject?.productType)) (offerObject?.productType)!! else ""

        val sessionID =
            if (AppUtils.isNotEmptyString(offerObject?.sessionID)) (offerObject?.sessionID)!! else ""
        val requestModel: SubscribeUnSubscribeRequest = SubscribeUnSubscribeRequest(
            customerType, network, controlGroup, spuCode, productCode, "", "", productCode, "", "", productTypeId,
            offerName, session, action, ucType, sessionID, offerObject?.partnerId
        )
        // Headers and the timestamp are set before serialization, so they are part of jsonString
        // and of the signed payload. When signing is enabled, the returned object carries only
        // requestConfig and requestString, not the plain fields.
        if (AppUtils.isSigningEnabled()) {
            requestModel.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            requestModel.timeStamp = timeStamp
            val jsonString = AppUtils.toJsonString(requestModel)
            val config = AppUtils.signPayload(requestModel, requestModel.timeStamp.toString())
            val signRequest = SubscribeUnSubscribeRequest()
            signRequest.requestConfig = config
            signRequest.requestString = jsonString
            return signRequest
        }
        return requestModel
    }

    /**
     * The public entry point. cacheKey selects which cached offer list validates the productCode,
     * and isBYOB lets a prepaid subscribe with sufficient balance skip the TIME_15_SECONDS wait in
     * shouldPerformAction.
     */
    fun requestOfferSubscribeUnSubscribe(
        context: Context, callingScreenName: String,
        offerObject: OfferObject?,
        action: String, sourceOffer: String?,
        listener: OnSubscribeOnSubscribeListener,
        isBYOB: Boolean = false,
        cacheKey: String = ""
    ) {
        // null means no validation took place, for an unknown or empty cacheKey. Only false blocks
        // the request.
        var cacheKeyMatched: Boolean? = null
        AppLogger.logDebug("TAG_PRODUCT_CODE","requestOfferSubscribeUnSubscribe cacheKey:${cacheKey}")
        when (cacheKey) {
            "key_offers" -> {
                // "key_offers" builds its key with buildCacheKey, while the other two keys use
                // buildUserCacheKey.
                val cacheData = NetworkCacheManager.getCacheData(
                    context, OfferData::class.java,
                    buildCacheKey(context, cacheKey),
                    CacheUtils.CacheTime.CACHE_TIME_OFFERS, 0L
                ).takeIf { Objects.nonNull(it) }
                // When getCacheData returns nothing, the result is false and the request is
                // rejected. For example, "key_offers" with no cached offers gives "Invalid Product
                // Code".
                cacheKeyMatched = (cacheData?.data as OfferData?)?.let { data ->
                    data.offerMatcher()
                }?.matches(offerObject?.productCode) ?: false
            }
            "key_dynamic_widget_packages" -> {
                val cacheData = NetworkCacheManager.getCacheData(
                    context, PackageResponseData::class.java,
                    context.buildUserCacheKey(cacheKey),
                    CacheUtils.CacheTime.CACHE_TIME_WIDGET_PACKAGES, 0L
                ).takeIf { Objects.nonNull(it) }
                cacheKeyMatched = (cacheData?.data as PackageResponseData?)?.let { data ->
                    data.packageOfferMatcher()
                }?.matches(offerObject?.productCode) ?: false
            }
            "key_vas_offers_more_services" -> {
                val cacheData = NetworkCacheManager.getCacheData(
                    context, VasOfferResponse::class.java,
                    context.buildUserCacheKey(cacheKey),
                    CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES, 0L
                ).takeIf { Objects.nonNull(it) }
                cacheKeyMatched = (cacheData?.data as VasOfferResponse?)?.let { data ->
                    data.vasOfferMatcher()
                }?.matches(offerObject?.productCode) ?: false
            }
            else -> null
        }
        AppLogger.logDebug("TAG_PRODUCT_CODE","requestOfferSubscribeUnSubscribe isProductCodeMatch:${cacheKeyMatched}")
        if(cacheKeyMatched == false) {
            listener.onSubscribeUnSubscribeFailure("Invalid Product Code. Please try again.","-1")
            return
        }
        // If Account is prepaid then check balance and cache
        // If Account is postpaid then directly call the API without cache and balance condition
        val errorMsgSubUnsubFailure =
            context.getString(R.string.error_msg_sub_unsub_failure)
        // The balance is read for every account type; postpaid accounts ignore it at the branch
        // below.
        val balance = DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance
        val userBalance = AppUtils.parseFloatSafe(balance)
        // A missing offer or price gives a price of 0, so any balance of at least 0 counts as
        // sufficient.
        val packagePrice = if (offerObject != null && AppUtils.isNotEmptyString(offerObject.price)) {
            AppUtils.parseFloatSafe(offerObject.price)
        } else {
            0f
        }
        // Network Check
        if (!AppUtils.isNetworkAvailable(context)) {
            // Like the product-code check, the connectivity failure uses code "-1" and sends no
            // request.
            listener.onSubscribeUnSubscribeFailure(context.getString(R.string.error_msg_no_connectivity),"-1")
            return
        }
        // Cache check
        val cacheTimeElapsed = System.currentTimeMillis() - RootValues.getInstance().getTimestamp() >
                // Elapsed means more than TIME_15_SECONDS have passed since the timestamp stored
                // in RootValues.
                CacheUtils.CacheTime.TIME_15_SECONDS
        // check balance sufficient
        val balanceSufficient = userBalance >= packagePrice
        // check if cache and balance valid then only perform action
        val shouldPerformAction =
            ((action == OFFER_UNSUBSCRIBE) || balanceSufficient && (cacheTimeElapsed || isBYOB))

        Log.d(
            "TAG_ADVANCE",
            "requestOfferSubscribeUnSubscribe: action == OFFER_UNSUBSCRIBE:" + (action == OFFER_UNSUBSCRIBE) + ", action == OFFER_UNSUBSCRIBE || balanceSufficient:" + (action == OFFER_UNSUBSCRIBE || balanceSufficient) + ", cacheTimeElapsed:" + cacheTimeElapsed + ", isBYOB:" + isBYOB + ", (cacheTimeElapsed || isBYOB):" + (cacheTimeElapsed || isBYOB)
        )
        Log.d(
            "TAG_ADVANCE",
            "requestOfferSubscribeUnSubscribe: userBalance:$userBalance, packagePrice:$packagePrice, balanceSufficient:$balanceSufficient, action:$action"
        )

        // A prepaid account past the wait is sent with no balance check. Otherwise postpaid, or
        // shouldPerformAction, sends the request; since && binds before ||, that means
        // unsubscribe, or sufficient balance together with the wait elapsed or isBYOB.
        if (DataManager.getInstance().isPrepaid() && cacheTimeElapsed) { // if prepaid and cache expired then call...
            requestApiCall(context, callingScreenName, offerObject, action, sourceOffer, listener)
        } else if (DataManager.getInstance().isPostpaid() || shouldPerformAction) { // If postpaid or shouldPerformAction then call...
            Log.d(
                "TAG_ADVANCE",
                "requestOfferSubscribeUnSubscribe: shouldPerformAction:$shouldPerformAction"
            )

            requestApiCall(context, callingScreenName, offerObject, action, sourceOffer, listener)
        } else {
            Log.d(
                "TAG_ADVANCE",
                "requestOfferSubscribeUnSubscribe: shouldPerformAction: $shouldPerformAction"
            )

            // Example: prepaid, balance 100, price 30, within the wait, not BYOB. The first two
            // branches fail and this one sends the request. With a balance of 20 instead, the
            // dialog below is shown.
            if (!cacheTimeElapsed && balanceSufficient) {
                requestApiCall(
                    context,
                    callingScreenName,
                    offerObject,
                    action,
                    sourceOffer,
                    listener
                )
            } else { // insufficient balance then show top up...
                // With a null offerObject, no listener method is called on this path.
                offerObject?.let { data ->
                    listener.onSubscribeUnSubscribeFailureForDialog(data.copy(errorResponse = errorMsgSubUnsubFailure))
                }
            }
        }
    }
}
