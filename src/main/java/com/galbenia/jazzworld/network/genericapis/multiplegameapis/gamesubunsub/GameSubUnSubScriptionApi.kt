/*
 * Sends a subscribe or unsubscribe request for a gaming offer and reports the outcome through a
 * listener. The single method builds a request body from the offer and the stored user data. It
 * either sends that body as it is, or wraps it as a hashed payload for a second endpoint. It posts
 * the request on the IO scheduler and observes the result on the main thread. A parsed response
 * can be screened for server error codes and a response hash before success or failure is decided.
 * Success also lowers the cached prepaid balance and expires two cached offer lists, and both
 * outcomes log analytics naming both endpoint paths.
 */
package com.galbenia.jazzworld.network.genericapis.multiplegameapis.gamesubunsub

import android.content.Context
import errorhandling.ApiErrorHandler
import helpers.ActivityHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.SessionInfo
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.subunsubscription.GameSubUnsubScriptionResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.appmodels.subscription.SubscribeUnSubscribeRequest
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.net.HttpURLConnection
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager as CacheManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils.CacheTime as CachePolicy
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Holds no state of its own, so each call builds its own request and subscription; concurrent
 * calls share only the DataManager and AppStateHolder singletons.
 */
object GameSubUnSubScriptionApi {

    /**
     * Returns at once, and results reach the listener later on the main thread. Only an action
     * equal to "subscribe" (ignoring case) takes the subscribe analytics and balance paths; any
     * other value is tracked as an unsubscribe. offerData may be null, in which case every
     * offer-derived field stays "".
     */
    fun requestSubUnSubScriptionApi(
        context: Context,
        callingScreenName: String,
        offerData: OfferObject?,
        action: String,
        sourceOffer: String?,
        partnerID: String?,
        listener: onGameScriptionUpdateListener
    ) {
        // These locals start as "" so that any offer field rejected by Tools.isValidValue reaches
        // the request body as an empty string, not null.
        var serviceGroup: String? = ""
        var productType: String? = ""
        var status: String? = ""
        var sessionId: String? = ""
        var type: String =""
        var telco = ""
        var serviceCode: String? = ""
        var ucType: String? = ""
        var productCode : String? = ""
        var productName1: String? = ""
        var productName: String? = ""
        var isbundle: String? = ""
        // "-" is the analytics placeholder used when no valid source offer is supplied.
        var trackSourceOffer = "-"

        // Both fall back to "" when user data or the field is missing.
        telco = DataManager.instance.userData?.network ?: ""

        type = DataManager.instance.userData?.type ?: ""

        // The non-null assertion on the next line depends on Tools.isValidValue rejecting null.
        if (Tools.isValidValue(sourceOffer)) {
            trackSourceOffer = sourceOffer!!
        }

        // The FCM token travels in the request's status field and is also written to the screen
        // logger.
        if(AppStateHolder.instance.fcmToken != null){
            status = AppStateHolder.instance.fcmToken
            status?.let { ViewScreenLogger.log("FirebaseToken", it) }
        }

        if (Tools.isValidValue(offerData?.serviceGroup)){
            serviceGroup = offerData?.serviceGroup
        }

        if (Tools.isValidValue(offerData?.serviceCode)){
            serviceCode = offerData?.serviceCode
        }
        if (Tools.isValidValue(offerData?.productCode)){
            productCode = offerData?.productCode
        }

        if (Tools.isValidValue(offerData?.offerName)) {
            productName1 = offerData?.offerName
        }

        if (Tools.isValidValue(offerData?.productType)) {
            productType = offerData?.productType
        }

        if (Tools.isValidValue(offerData?.ucType)) {
            ucType = offerData?.ucType
        }
        if (Tools.isValidValue(offerData?.sessionID)) {
            sessionId = offerData?.sessionID
        }

        // productName is sent only for postpaid users, and the network picks its slot. For
        // example, a postpaid "warid" user with productName "X" sends isbundle "X" and productName
        // "". Prepaid users and other networks leave both fields as "".
        if (Tools.isValidValue(offerData?.productName) && DataManager.instance.isPostpaid()) {
            if (DataManager.instance.userData?.network.equals("jazz", ignoreCase = true)) {
                productName = offerData?.productName

            } else if (DataManager.instance.userData?.network.equals("warid", ignoreCase = true)) {
                isbundle = offerData?.productName
            }
        }

        val s = "subscribe"
        if (s.equals(action, ignoreCase = true)) {
        }

        var body: SubscribeUnSubscribeRequest

        // Arguments are positional, so their order must match the SubscribeUnSubscribeRequest
        // constructor. The literal "" slots are always sent empty, and partnerID is passed through
        // as given, possibly null.
        body = SubscribeUnSubscribeRequest(
            type,
            telco,
            serviceGroup,
            serviceCode,
            isbundle,
            "",
            "",
            productName,
            "",
            "",
            productType,
            productName1,
            status,
            action,
            ucType,
            sessionId,
            partnerID
        )

        // reason is the outcome text passed to purchase analytics; it stays "-" unless a success
        // or a server message replaces it.
        var reason = "-"
        // Captured once because the same value both signs the request and later verifies the
        // response hash; a fresh timestamp at either point would break the check.
        val timeStamp: String = System.currentTimeMillis().toString()
        val url: String
        // Headers and the timestamp are set before serialising and hashing so that both are
        // covered by requestString and requestConfig. Tools.checkCallMono also chooses the
        // endpoint: the selfcare URL for the wrapped body, the gateway URL for the plain one.
        if (Tools.checkCallMono()) {
            body.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
            body.timeStamp = timeStamp
            val requestString = Tools.toJsonString(body)
            val requestConfig: String = Tools.createRequestHash(body, body.timeStamp.toString())
            // The signed request carries only the encoded payload and its config
            body = SubscribeUnSubscribeRequest()
            body.requestConfig = requestConfig
            body.requestString = requestString
            url = "https://selfcare-api.example/thirdpartyservices/gaming/subunsubGamingBundle"

        } else {
            url = "https://apps-gateway.example:8243/gaming/subUnsub/1.0.0/subunsubgamingbundle"
        }

        // The network call runs on an IO thread, and the handlers below run on the main thread,
        // which the toast and listener callbacks need.
        ApiClient.getNewApiClientInstance().getServerAPI()
            .gameSubUnSubScriptionRequest(url, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { responseBody ->
                    var body = ""
                    // An OkHttp ResponseBody can be read only once, so the raw text is kept for
                    // both JSON parsing and the hash and key checks.
                    body = responseBody.string()
                    val moshiBuilder = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    val jsonAdapter =
                        moshiBuilder.adapter(GameSubUnsubScriptionResponse::class.java)
                    // Moshi returns null for a JSON null document, and the non-null assertion then
                    // throws inside this success handler.
                    val response = jsonAdapter.fromJson(body)!!
                    // code and msg merge the two response-code and message conventions into single
                    // values used by the analytics logs below.
                    val code = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
                    val msg: String = Tools.firstNonEmpty(response.msg, response.responseDesc)

                    // Both guards below run only when Tools.hasRequiredJsonKeys accepts the raw
                    // body; otherwise control goes straight to the success test.
                    if (Tools.hasRequiredJsonKeys(body)) {
                        // When ApiErrorHandler claims the codes, it handles the error itself. The
                        // listener then gets "" so the caller adds no second message, the failure
                        // is logged, and return@subscribe skips all success handling.
                        if (ApiErrorHandler.shouldHandleError(
                                response.resultCode,
                                response.responseCode
                            )
                        ) {
                            ApiErrorHandler.handleError(
                                context,
                                response.resultCode,
                                response.responseCode,
                                Tools.firstNonEmpty(
                                    response.msg,
                                    response.responseDesc
                                )
                            )
                            listener.onGameScriptionUpdateFailure("")
                            LogEvents.logEventRequestAPICall(
                                code,
                                AnalyticsConstants.statusFailure(),
                                msg,
                                callingScreenName,
                                AnalyticsConstants.requestSource(),
                                "thirdpartyservices/gaming/subunsubGamingBundle",
                                "gaming/subUnsub/1.0.0/subunsubgamingbundle",
                                ""
                            )

                            return@subscribe
                        }

                        // The hash is checked against the same timeStamp sent with the request. On
                        // a mismatch the user sees a network-error toast, the listener gets "",
                        // and the event is logged with code "444" and the invalid-response text.
                        if (!Tools.verifyResponseHash(body, timeStamp)) {
                            ToastHelper.show(
                                context,
                                context.getString(R.string.error_msg_network)
                            )
                            listener.onGameScriptionUpdateFailure("")
                            LogEvents.logEventRequestAPICall(
                                "444",
                                AnalyticsConstants.statusFailure(),
                                ErrorCodes.invalidResponse(),
                                callingScreenName,
                                AnalyticsConstants.requestSource(),
                                "thirdpartyservices/gaming/subunsubGamingBundle",
                                "gaming/subUnsub/1.0.0/subunsubgamingbundle", ""
                            )
                            return@subscribe
                        }
                    }

                    // Success is decided from both code fields together, so a response using
                    // either convention can pass.
                    if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                        // The balance is lowered locally only for a prepaid subscribe with a valid
                        // price, so the stored balance drops by the offer price without another
                        // balance fetch. If userBalance is null, the assignment is skipped, but
                        // updateUserBalance is still called with null.
                        if (DataManager.instance.isPrepaid() && action.equals("subscribe", ignoreCase = true) && Tools.isValidValue(
                                offerData?.price
                            )) {
                            DataManager.instance.userBalance?.prepaidBalance?.balance =
                                Tools.subtractAndFormat(
                                    DataManager.instance.userBalance?.prepaidBalance?.balance,
                                    offerData?.price
                                )
                            DataManager.instance.updateUserBalance(
                                context,
                                DataManager.instance.userBalance
                            )
                        }
                        // The listener is told of success before the caches are expired and
                        // analytics run. Both cached offer lists are expired with a zero-second
                        // time because the subscription change leaves them out of date.
                        listener.onGameScriptionUpdateSuccess(response)
                        CacheManager.expireCacheData(
                            context, "key_subscribed_offer", CachePolicy.CACHE_TIME_SUBSCRIBE_OFFERS,
                            CachePolicy.TIME_ZERO_SECOND, false
                        )
                        CacheManager.expireCacheData(
                            context, "key_vas_offers_more_services", CachePolicy.CACHE_TIME_VAS_OFFERS_MORE_SERVICES,
                            CachePolicy.TIME_ZERO_SECOND, false
                        )

                        // Both purchase-result events below receive reason "Success"; only their
                        // session constant differs between subscribe and unsubscribe.
                        reason = "Success"
                        if ("subscribe".equals(action, ignoreCase = true)) {
                            ActivityHelper.trackAction(context, ActivityHelper.subscribedAction())
                            // Purchase and Facebook events need both offerId and price, and the
                            // non-null assertions on the next lines rely on this check.
                            if (Tools.isValidValue(offerData?.offerId) && Tools.isValidValue(offerData?.price)) {
                                TecAnalytics.trackPurchase("Offer", offerData?.offerId!!, offerData?.price!!, offerData)
                                TecAnalytics.logFacebookParam("Subscribe", "fb_order_id", offerData?.offerId!!)
                            }
                            TecAnalytics.trackOfferPurchaseResult(
                                context,
                                SessionInfo.subscribeSuccess(),
                                offerData,
                                false,
                                trackSourceOffer,
                                reason
                            )
                        } else {
                            TecAnalytics.trackOfferPurchaseResult(
                                context,
                                SessionInfo.unsubscribeSuccess(),
                                offerData,
                                false,
                                trackSourceOffer,
                                reason
                            )
                        }
                        // The success log pairs the merged code with the constant success message
                        // instead of the server's msg.
                        LogEvents.logEventRequestAPICall(
                            code,
                            AnalyticsConstants.statusSuccess(),
                            AnalyticsConstants.successMessage(),
                            callingScreenName,
                            AnalyticsConstants.requestSource(),
                            "thirdpartyservices/gaming/subunsubGamingBundle",
                            "gaming/subUnsub/1.0.0/subunsubgamingbundle",
                            ""
                        )
                    } else {
                        // The listener gets the server's message when it is valid, else "". reason
                        // mirrors it, falling back to "-", for the purchase-result events.
                        val responseMessage =
                            Tools.firstNonEmpty(response.msg, response.responseDesc)
                        if (Tools.isValidValue(responseMessage)) {
                            listener.onGameScriptionUpdateFailure(responseMessage)
                            reason = responseMessage
                        } else {
                            listener.onGameScriptionUpdateFailure("")
                            reason = "-"
                        }


                        if ("subscribe".equals(action, ignoreCase = true)) {
                            TecAnalytics.trackOfferPurchaseResult(
                                context,
                                SessionInfo.subscribeFailure(),
                                offerData,
                                false,
                                trackSourceOffer,
                                reason
                            )
                        } else {
                            TecAnalytics.trackOfferPurchaseResult(
                                context,
                                SessionInfo.unsubscribeFailure(),
                                offerData,
                                false,
                                trackSourceOffer,
                                reason
                            )
                        }

                        // Unlike the ApiErrorHandler path, this failure log runs after the
                        // listener and purchase analytics have been notified.
                        LogEvents.logEventRequestAPICall(
                            code,
                            AnalyticsConstants.statusFailure(),
                            msg,
                            callingScreenName,
                            AnalyticsConstants.requestSource(),
                            "thirdpartyservices/gaming/subunsubGamingBundle",
                            "gaming/subUnsub/1.0.0/subunsubgamingbundle",
                            ""
                        )
                    }
                }, { throwable ->
                    try {
                        // HTTP 417 is treated as carrying a JSON error body. Its responseDesc
                        // becomes the user message when valid, or the generic network message when
                        // not. The log then records 417 with that description, which can be null.
                        if (throwable is retrofit2.HttpException && throwable.code() == 417) {
                            // The anonymous TypeToken subclass gives Gson the full type to
                            // deserialise into.
                            val itemType = object : TypeToken<GameSubUnsubScriptionResponse>() {}.type
                            // A missing error body gives Gson a null reader, which throws, and the
                            // catch below then falls back to the generic network message. An empty
                            // stream instead yields a null errorResponse, which the safe calls
                            // handle.
                            val errorResponse =
                                Gson().fromJson<GameSubUnsubScriptionResponse>(
                                    throwable.response()?.errorBody()?.charStream(),
                                    itemType
                                )
                            if (Tools.isValidValue(errorResponse?.responseDesc)) {
                                listener.onGameScriptionUpdateFailure(errorResponse?.responseDesc!!)
                            } else {
                                listener.onGameScriptionUpdateFailure(context.getString(R.string.error_msg_network))
                            }
                            LogEvents.logEventRequestAPICall(
                                throwable.code().toString(),
                                AnalyticsConstants.statusFailure(),
                                errorResponse?.responseDesc,
                                callingScreenName,
                                AnalyticsConstants.requestSource(),
                                "thirdpartyservices/gaming/subunsubGamingBundle",
                                "gaming/subUnsub/1.0.0/subunsubgamingbundle",
                                ""
                            )
                        } else if (throwable is retrofit2.HttpException) {
                            // Other HTTP errors join the network message with the status code
                            // formatted through R.string.error_code_foramt; for example, a 500
                            // appends the formatted "500".
                            listener.onGameScriptionUpdateFailure(
                                context.getString(R.string.error_msg_network) + context.getString(
                                    R.string.error_code_foramt,
                                    throwable.code()
                                )
                            )
                            LogEvents.logEventRequestAPICall(
                                throwable.code().toString(),
                                AnalyticsConstants.statusFailure(),
                                throwable.message.toString(),
                                callingScreenName,
                                AnalyticsConstants.requestSource(),
                                "thirdpartyservices/gaming/subunsubGamingBundle",
                                "gaming/subUnsub/1.0.0/subunsubgamingbundle",
                                ""
                            )
                        } else {
                            // Non-HTTP failures such as connection errors are logged under code
                            // 404 with the throwable's message.
                            listener.onGameScriptionUpdateFailure(context.getString(R.string.error_msg_network))
                            LogEvents.logEventRequestAPICall(
                                HttpURLConnection.HTTP_NOT_FOUND.toString(),
                                AnalyticsConstants.statusFailure(),
                                throwable?.message.toString(),
                                callingScreenName,
                                AnalyticsConstants.requestSource(),
                                "thirdpartyservices/gaming/subunsubGamingBundle",
                                "gaming/subUnsub/1.0.0/subunsubgamingbundle",
                                ""
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception thrown while handling the error ends here with the generic
                        // message and no analytics event. If the exception came after a listener
                        // call above, the listener is notified a second time.
                        listener.onGameScriptionUpdateFailure(context.getString(R.string.error_msg_network))
                    }
                }
            )
    }

    /**
     * The success callback receives the parsed response. The failure callback receives display
     * text, not a code: it can be a server message, a formatted network error, or "" when the
     * error was already shown or none was given.
     */
    interface onGameScriptionUpdateListener {
        fun onGameScriptionUpdateSuccess(result: GameSubUnsubScriptionResponse)
        fun onGameScriptionUpdateFailure(errorCodeString: String)
    }
}
