/*
 * Sends a subscribe or unsubscribe request for one offer and reports the outcome to a
 * caller-supplied listener. requestOfferSubscribeUnSubscribe builds a SubscribeUnSubscribeRequest
 * from stored user data and the offer's fields. When Tools.checkCallMono() is true, it repackages
 * the request as a hashed string payload for a second endpoint. The call runs on the io scheduler,
 * and results are handled on the main thread. On success it may lower the stored prepaid balance,
 * expires three cached lists and logs analytics; failures are sorted by response code or HTTP
 * error into one of the listener's failure callbacks.
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import com.galbenia.jazzworld.data.network.ApiClient
import errorhandling.ApiErrorHandler
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager as CacheManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils.CacheTime as CachePolicy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LoginResults
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.appmodels.subscription.SubscribeUnSubscribeRequest
import com.galbenia.jazzworld.data.appmodels.subscription.response.Data
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import messages.ErrorCodes
import messages.ToastHelper
import helpers.ActivityHelper
import retrofit2.HttpException

/**
 * Holds no mutable state of its own; each call keeps its working values, such as failureReason and
 * isSubscribeOffer, in locals captured by the Rx callbacks.
 */
object SubscribeUnSubsscribeApi {
    /**
     * Actions are compared with these strings ignoring case, so "SUBSCRIBE" also counts as a
     * subscribe. Any action that is not OFFER_SUBSCRIBE takes the unsubscribe branches in the
     * analytics code.
     */
    const val OFFER_SUBSCRIBE = "subscribe"
    const val OFFER_UNSUBSCRIBE = "unsubscribe"

    /**
     * Callbacks run on the Android main thread because the request is observed on
     * AndroidSchedulers.mainThread().
     */
    interface OnSubscribeOnSubscribeListener {
        /**
         * Called with an empty string after ApiErrorHandler or a toast has already dealt with the
         * error. Otherwise it carries the server message or the network error string.
         */
        fun onSubscribeUnSubscribeFailure(failureMessage: String)
        /**
         * Chosen only for response code "400" whose message contains the
         * error_msg_sub_unsub_failure text. It is called only when offerData is non-null.
         */
        fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject)
        /**
         * Also called for response code "4001", even though that path records failure analytics
         * and skips the cache expiry.
         */
        fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?)
    }

    /**
     * action selects subscribe or unsubscribe behaviour. sourceOffer falls back to "-" when
     * Tools.isValidValue rejects it. callingScreenName is only passed to logging.
     */
    fun requestOfferSubscribeUnSubscribe(
        context: Context, callingScreenName: String, offerData: OfferObject?,
        action: String, sourceOffer: String?, listener: OnSubscribeOnSubscribeListener
    ) {

        // With no user data, network and type become empty strings and the request is still sent.
        val network = DataManager.getInstance().userData?.network ?: ""
        val returnMsg = ""
        val userType: String = DataManager.getInstance().userData?.type ?: ""
        // source_offer_temp is read only by the trackOfferPurchaseResult calls.
        var source_offer_temp = "-"
        if (Tools.isValidValue(sourceOffer)) {
            source_offer_temp = sourceOffer!!
        }
        var token = ""
        // getFirebaseToken() is read twice. token stays empty when nothing is stored, and the
        // token is logged through ViewScreenLogger when present.
        if (AppPreferences.getInstance().getFirebaseToken() != null) {
            token = AppPreferences.getInstance().getFirebaseToken()!!
            ViewScreenLogger.log("FirebaseToken", token)
        }

        // Each offer field gets the same treatment: a null offer, a null field or a value rejected
        // by Tools.isValidValue all become "".
        val serviceGroup = offerData?.serviceGroup?.takeIf {
            Tools.isValidValue(it)
        } ?: ""
        val servicesCode = offerData?.serviceCode?.takeIf {
            Tools.isValidValue(it)
        } ?: ""
        val productCode = offerData?.productCode?.takeIf {
            Tools.isValidValue(it)
        } ?: ""
        val offerName = offerData?.offerName?.takeIf {
            Tools.isValidValue(it)
        } ?: ""
        val productType = offerData?.productType?.takeIf {
            Tools.isValidValue(it)
        } ?: ""
        val ucType = offerData?.ucType?.takeIf {
            Tools.isValidValue(it)
        } ?: ""
        val sessionId = offerData?.sessionID?.takeIf {
            Tools.isValidValue(it)
        } ?: ""

        // isSubscribeOffer is captured by the error consumer to pick the analytics event. The
        // subscribe event below is tracked before the request is sent, whatever the outcome.
        var isSubscribeOffer = false
        if (OFFER_SUBSCRIBE.equals(
                action,
                true
            )
        ) {
            isSubscribeOffer = true
            TecAnalytics.trackTikTokEvent(LoginResults.subscribeEvent)
        }
        // The arguments are positional, so their order must match the constructor. productCode
        // fills two slots, returnMsg fills four, and partnerId is passed as-is and may be null.
        var requestData = SubscribeUnSubscribeRequest(
            userType,
            network,
            serviceGroup,
            servicesCode,
            productCode,
            returnMsg,
            returnMsg,
            productCode,
            returnMsg,
            returnMsg,
            productType,
            offerName,
            token,
            action,
            ucType,
            sessionId,
            offerData?.partnerId
        )
        // This default endpoint is used, with the request sent as built, when checkCallMono() is
        // false.
        var apiEndPoint: String =
            "https://apps.example:8243/subunsubofferapi/1.0.0/subunsuboffer"
        // The timestamp is taken outside the branch because verifyResponseHash later checks the
        // response against this same value.
        val timeStamp = System.currentTimeMillis().toString()
        if (Tools.checkCallMono()) {
            // The request is sent wrapped as a string together with its hash.
            requestData.requestHeaders =
                RequestHeaderProvider.instance.getRequestHeaders(context)
            // Headers and timestamp are set before serialising, so both end up inside
            // requestPayload, and the hash is computed over the request with that timestamp
            // string.
            requestData.timeStamp = timeStamp
            val requestPayload = Tools.toJsonString(requestData)
            val requestHash = Tools.createRequestHash(requestData, requestData.timeStamp.toString())
            // The original request is replaced by an empty one that carries only the hash in
            // requestConfig and the serialised request in requestString.
            requestData = SubscribeUnSubscribeRequest()
            requestData.requestConfig = requestHash
            requestData.requestString = requestPayload
            apiEndPoint =
                "https://selfcare-msa-prod.example/offers_service/subunsuboffer"
        }
        // failureReason is read by the analytics calls. It becomes "Success", the server message
        // or "-" on the response path, and the network error text on error paths.
        var failureReason = "-"

        // The body is read as a raw string so the same text can be parsed and, when needed,
        // hash-checked.
        ApiClient.getNewApiClientInstance().getServerAPI().subscribeUnSubscribeOffer(
            apiEndPoint,
            requestData
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val rawJson = response.string()
                // Gson, not Moshi: the response's prepaid usage model holds Compose colours that
                // Moshi has no adapter for.
                val adapter = Gson().getAdapter(SubUnsubscribeOfferResponse::class.java)
                // Both the dataString field and the top-level body are decoded with Gson adapters.
                val data = adapter.fromJson(rawJson)!!
                // code picks between resultCode and responseCode; it is used only for event
                // logging.
                val code = Tools.selectResultOrResponseCode(data.resultCode, data.responseCode)
                val message =
                    Tools.firstNonEmpty(
                        data.msg,
                        data.responseDesc
                    )
                // Only bodies for which hasRequiredJsonKeys is true go through global error
                // handling, hash verification and dataString decoding. Other bodies go straight to
                // the result evaluation below.
                val isApiErrorResponse =
                    Tools.hasRequiredJsonKeys(rawJson)
                if (isApiErrorResponse) {
                    // For codes that ApiErrorHandler handles globally, the listener gets an empty
                    // message so the caller need not show its own. The return skips balance, cache
                    // and success handling.
                    if (ApiErrorHandler.shouldHandleError(
                            data.resultCode,
                            data.responseCode
                        )
                    ) {
                        ApiErrorHandler.handleError(
                            context,
                            data.resultCode,
                            data.responseCode,
                            Tools.firstNonEmpty(data.msg, data.responseDesc)
                        )
                        listener.onSubscribeUnSubscribeFailure("")
                        LogEvents.logEventRequestAPICall(
                            code,
                            AnalyticsValues.networkType,
                            message,
                            callingScreenName,
                            AnalyticsValues.sourceScreen
                            , "offers_service/subunsuboffer",
                            "subunsubofferapi/1.0.0/subunsuboffer",
                            ""
                        )
                        logTikTokEvents(LoginResults.failureEvent, action)
                        return@subscribe
                    }

                    // A hash mismatch shows a network error toast, logs code "444" and stops. The
                    // balance and caches are left untouched.
                    if (!Tools.verifyResponseHash(
                            rawJson,
                            timeStamp
                        )
                    ) {
                        ToastHelper.show(
                            context,
                            context.getString(R.string.error_msg_network)
                        )
                        listener.onSubscribeUnSubscribeFailure("")
                        LogEvents.logEventRequestAPICall(
                            "444",
                            AnalyticsValues.networkType,
                            ErrorCodes.invalidResponseHash(),
                            callingScreenName,
                            AnalyticsValues.sourceScreen
                            , "offers_service/subunsuboffer",
                            "subunsubofferapi/1.0.0/subunsuboffer",
                            ""
                        )
                        logTikTokEvents(LoginResults.failureEvent, action)
                        return@subscribe
                    }

                    // The payload may arrive as a nested JSON string. It is decoded into data.data
                    // only when dataString passes isValidValue.
                    if (Tools.isValidValue(data.dataString)) {
                        data.data = data.dataString?.let {
                            Gson()
                                .getAdapter(Data::class.java)
                                .fromJson(it)!!
                        } as Data
                    }
                }
                // Runs for both kinds of body once the checks above have passed.
                data.let {
                    if (Tools.isSuccessResponse(it.resultCode, it.responseCode)) {
                        // The stored balance is lowered locally only for a subscribe by a prepaid
                        // user when the offer has a valid price. The new value comes from
                        // Tools.subtractAndFormat(balance, price) and is then saved through
                        // updateUserBalance.
                        if (DataManager.getInstance().isPrepaid() && OFFER_SUBSCRIBE.equals(
                                action,
                                true
                            )) {
                            if (Tools.isValidValue(offerData?.price)) {
                                DataManager.getInstance().userBalance?.prepaidBalance?.let { prepaidBalance ->
                                    DataManager.getInstance().userBalance?.prepaidBalance?.balance =
                                        Tools.subtractAndFormat(
                                            prepaidBalance.balance,
                                            offerData?.price
                                        )
                                }
                                DataManager.getInstance().updateUserBalance(
                                    context,
                                    DataManager.getInstance().userBalance
                                )

                            }
                        }
                        // The listener is told of success before the cache keys are expired and
                        // the analytics are logged.
                        listener.onSubscribeUnSubscribeSuccess(it)
                        val cacheKey1 = "key_subscribed_offer"
                        // The three keys cover subscribed offers, more-services VAS offers and the
                        // account VAS listing. Each is passed its own cache-time constant together
                        // with TIME_ZERO_SECOND.
                        CacheManager.expireCacheData(
                            context,
                            cacheKey1,
                            CachePolicy.CACHE_TIME_SUBSCRIBE_OFFERS,
                            CachePolicy.TIME_ZERO_SECOND,
                            false
                        )
                        val cacheKey2 = "key_vas_offers_more_services"
                        CacheManager.expireCacheData(
                            context,
                            cacheKey2,
                            CachePolicy.CACHE_TIME_VAS_OFFERS_MORE_SERVICES,
                            CachePolicy.TIME_ZERO_SECOND,
                            false
                        )
                        val cacheKey3 = "key_my_account_vas_listing"
                        CacheManager.expireCacheData(
                            context,
                            cacheKey3,
                            CachePolicy.CACHE_TIME_GET_MY_VAS_LISTING,
                            CachePolicy.TIME_ZERO_SECOND,
                            false
                        )
                        // This is set before the trackOfferPurchaseResult calls below, which read
                        // it.
                        failureReason = "Success"
                        // Only a successful subscribe opens the loginTarget activity and records
                        // purchase events; an unsubscribe records only its success result.
                        if (OFFER_SUBSCRIBE.equals(action, true)) {
                            // subscribe offer
                            ActivityHelper.openFor(context, ActivityHelper.loginTarget())
                           // trackPurchase and logFacebookParam run only when both offerId and
                           // price pass isValidValue.
                           if(Tools.isValidValue(offerData?.offerId) && Tools.isValidValue(offerData?.price)) {
                               TecAnalytics.trackPurchase(
                                   "Offer",
                                   offerData?.offerId!!,
                                   offerData?.price!!,
                                   offerData
                               )

                               TecAnalytics.logFacebookParam(
                                   "Subscribe",
                                   "fb_order_id",
                                   offerData?.offerId!!
                               )

                           }
                            // The subscribe success result is tracked even when the purchase
                            // events above were skipped.
                            TecAnalytics.trackOfferPurchaseResult(
                                context,
                                AnalyticsDevice.subscribeSuccess,
                                offerData, false, source_offer_temp, failureReason
                            )


                        } else {
                            TecAnalytics.trackOfferPurchaseResult(
                                context,
                                AnalyticsDevice.unsubscribeSuccess, offerData, false,
                                source_offer_temp, failureReason
                            )
                        }
                        LogEvents.logEventRequestAPICall(
                            code,
                            AnalyticsValues.successNetworkType,
                            AnalyticsValues.successValue,
                            callingScreenName,
                            AnalyticsValues.sourceScreen, "offers_service/subunsuboffer",
                            "subunsubofferapi/1.0.0/subunsuboffer",
                            ""
                        )
                        logTikTokEvents(LoginResults.successEvent, action)
                    } else {
                        // errorMessage starts as the same server message that was logged as
                        // message, and may be replaced by the network string below.
                        var errorMessage: String = Tools.firstNonEmpty(
                            data.msg,
                            data.responseDesc
                        )
                        val responseCode =
                            Tools.selectResultOrResponseCode(it.resultCode, it.responseCode)
                        // For example, response code "400" with a message containing this string
                        // opens the dialog callback. Code "4001" goes to
                        // onSubscribeUnSubscribeSuccess. Code "500" with an empty message gives
                        // the network error text and failureReason "-".
                        val errorMessageCallMono = context.getString(R.string.error_msg_sub_unsub_failure)
                        if (Tools.isValidValue(responseCode) && responseCode == "400" && Tools.isValidValue(
                                errorMessage
                            ) && errorMessage.contains(errorMessageCallMono, true)) {
                            offerData?.let { offer ->
                                listener.onSubscribeUnSubscribeFailureForDialog(offer)
                            }
                        } else if (Tools.isValidValue(responseCode) && responseCode == "4001") {
                            // The 4001 case reuses the success callback but does not change the
                            // balance, expire caches or set failureReason.
                            listener.onSubscribeUnSubscribeSuccess(it)
                        } else {
                            // The server message is used when valid and also becomes
                            // failureReason. Otherwise the generic network text is shown and
                            // failureReason stays "-".
                            if (Tools.isValidValue(errorMessage)) {
                                listener.onSubscribeUnSubscribeFailure(errorMessage)
                                failureReason = errorMessage
                            } else {
                                errorMessage = context.getString(R.string.error_msg_network)
                                listener.onSubscribeUnSubscribeFailure(errorMessage)
                                failureReason = "-"
                            }
                        }
                        // Failure analytics run for every non-success code, including the dialog
                        // and 4001 paths, where failureReason is still "-".
                        if (OFFER_SUBSCRIBE.equals(action, true)) {
                            TecAnalytics.trackOfferPurchaseResult(
                                context,
                                AnalyticsDevice.subscribeFailure, offerData, false,
                                source_offer_temp, failureReason
                            )
                        } else {
                            TecAnalytics.trackOfferPurchaseResult(
                                context,
                                AnalyticsDevice.unsubscribeFailure, offerData, false,
                                source_offer_temp, failureReason
                            )
                        }
                        // message here is the server text computed earlier, not the possibly
                        // substituted errorMessage.
                        LogEvents.logEventRequestAPICall(
                            code,
                            AnalyticsValues.networkType, message,
                            callingScreenName,
                            AnalyticsValues.sourceScreen
                            , "offers_service/subunsuboffer",
                            "subunsubofferapi/1.0.0/subunsuboffer",
                            ""
                        )
                        logTikTokEvents(LoginResults.failureEvent, action)
                    }
                }
            }, { error ->
                try {
                    // An HTTP 417 error carries a body in the same SubUnsubscribeOfferResponse
                    // shape. Its responseDesc is shown when valid, otherwise the network string is
                    // shown.
                    if (
                        error is HttpException &&
                        error.code() == 417
                    ) {
                        // A TypeToken supplies the Type for Gson's Reader-based fromJson call,
                        // which parses the error body stream.
                        val type = object : TypeToken<SubUnsubscribeOfferResponse>() {}.type
                        val eResponse: SubUnsubscribeOfferResponse? =
                            Gson().fromJson(error.response()?.errorBody()?.charStream(), type)
                        if (Tools.isValidValue(eResponse?.responseDesc)) {
                            listener.onSubscribeUnSubscribeFailure(eResponse?.responseDesc.toString())
                        } else {
                            listener.onSubscribeUnSubscribeFailure(context.getString(R.string.error_msg_network))
                        }
                        LogEvents.logEventRequestAPICall(
                            error.code().toString(),
                            AnalyticsValues.networkType,
                            eResponse?.responseDesc,
                            callingScreenName,
                            AnalyticsValues.sourceScreen
                            , "offers_service/subunsuboffer",
                            "subunsubofferapi/1.0.0/subunsuboffer",
                            ""
                        )
                        logTikTokEvents(LoginResults.failureEvent, action)
                    } else if (error == null || error !is HttpException) {
                        listener.onSubscribeUnSubscribeFailure(context.getString(R.string.error_msg_network))
                        LogEvents.logEventRequestAPICall(
                            "404",
                            AnalyticsValues.networkType,
                            error?.message.toString(),
                            callingScreenName,
                            AnalyticsValues.sourceScreen
                            , "offers_service/subunsuboffer",
                            "subunsubofferapi/1.0.0/subunsuboffer",
                            ""
                        )
                        logTikTokEvents(LoginResults.failureEvent, action)

                    } else {
                        // Other HTTP codes produce the network text followed by error_code_foramt
                        // formatted with the status code. The same text becomes failureReason.
                        listener.onSubscribeUnSubscribeFailure(
                            context.getString(R.string.error_msg_network) + context.getString(
                                R.string.error_code_foramt, error.code()
                            )
                        )
                        // This inner try keeps an analytics exception from reaching the outer
                        // catch, which would send a second failure callback.
                        try {
                            val mError: HttpException = error
                            failureReason = context.getString(R.string.error_msg_network) + context.getString(
                                R.string.error_code_foramt, mError.code()
                            )

                            // isSubscribeOffer, captured before the request, picks the subscribe
                            // or unsubscribe failure event.
                            if (!isSubscribeOffer) {
                                TecAnalytics.trackOfferPurchaseResult(
                                    context,
                                    AnalyticsDevice.unsubscribeFailure, offerData, false,
                                    source_offer_temp, failureReason
                                )
                            } else {
                                TecAnalytics.trackOfferPurchaseResult(
                                    context,
                                    AnalyticsDevice.subscribeFailure, offerData, false,
                                    source_offer_temp, failureReason
                                )
                            }

                            LogEvents.logEventRequestAPICall(
                                mError.code().toString(), AnalyticsValues.networkType,
                                mError.message.toString(),
                                callingScreenName, AnalyticsValues.sourceScreen
                                , "offers_service/subunsuboffer",
                                "subunsubofferapi/1.0.0/subunsuboffer",
                                ""
                            )
                            logTikTokEvents(LoginResults.failureEvent, action)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    // This catch is the fallback for anything thrown while handling the error. It
                    // sends the network text, logs code "404" and tries to record a purchase
                    // failure.
                    listener.onSubscribeUnSubscribeFailure(context.getString(R.string.error_msg_network))
                    LogEvents.logEventRequestAPICall(
                        "404",
                        AnalyticsValues.networkType,
                        context.getString(R.string.error_msg_network),
                        callingScreenName,
                        AnalyticsValues.sourceScreen
                        , "offers_service/subunsuboffer",
                        "subunsubofferapi/1.0.0/subunsuboffer",
                        ""
                    )
                    logTikTokEvents(LoginResults.failureEvent, action)
                    // The analytics run in their own try so that a failure here cannot escape the
                    // error consumer.
                    try {
                        failureReason = context.getString(R.string.error_msg_network)
                        if (isSubscribeOffer) {
                            TecAnalytics.trackOfferPurchaseResult(
                                context,
                                AnalyticsDevice.subscribeFailure, offerData, false,
                                source_offer_temp, failureReason
                            )
                        } else {
                            TecAnalytics.trackOfferPurchaseResult(
                                context,
                                AnalyticsDevice.unsubscribeFailure, offerData, false,
                                source_offer_temp, failureReason
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Only subscribe actions are forwarded, so unsubscribe outcomes never produce these events;
     * the requestType comparison ignores case.
     */
    private fun logTikTokEvents(tikTokEventName: String, requestType: String) {
        if (OFFER_SUBSCRIBE.equals(requestType, true)) {
            TecAnalytics.trackTikTokEvent(tikTokEventName)
        }
    }
}
