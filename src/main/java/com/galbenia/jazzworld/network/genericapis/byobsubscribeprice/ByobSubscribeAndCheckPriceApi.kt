/*
 * Sends a BYOB price check, subscribe or resubscribe request for a bundle of validity, data,
 * on-net and off-net minutes and SMS, and reports the outcome through
 * OnSubscribeCheckPriceListener. Price checks first look in a cached JSON map keyed by the five
 * bundle values, and on a hit they return the stored price without a network call. Otherwise a
 * request is built, optionally wrapped with a request hash, sent on the IO scheduler and handled
 * on the main thread. Successful subscribes lower the stored prepaid balance and expire offer
 * caches. Successful price checks are written back to the cache by updateCheckPriceCache on a
 * background thread.
 */
package com.galbenia.jazzworld.network.genericapis.byobsubscribeprice

import android.content.Context
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager as CacheManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils.CacheTime as CachePolicy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.LoginResults
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.request.ByobCheckPriceAndSubRequest
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.CheckPriceSubscribeModel
import com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity
import com.galbenia.jazzworld.usecase.dashboard.models.response.Balance
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import errorhandling.ApiErrorHandler
import messages.ErrorCodes
import messages.ToastHelper
import org.jetbrains.anko.doAsync
import com.galbenia.jazzworld.data.network.ApiClient
import retrofit2.HttpException
import java.util.HashMap

/**
 * Holds no fields of its own. Per-call state lives in locals captured by the Rx lambdas, so
 * separate calls share only the key_check_price cache entry and the DataManager balance.
 */
object ByobSubscribeAndCheckPriceApi {

    /**
     * Interface for handling callbacks of subscribe API result
     */
    interface OnSubscribeCheckPriceListener {
        /**
         * Callback when subscription is successful
         * @param result The response model containing subscription details
         */
        fun onSubscribeCheckPriceSuccess(result: ByobCheckPriceSubscribeResponse)

        /**
         * Callback when subscription fails
         * @param errorCode The error code or message string
         */
        fun onSubscribeCheckPriceFailure(errorCode: String?)
    }

    /**
     * Calls BYOB subscribe API and checks price for configured validity/data/call minutes.
     * Also uses local cache to avoid repeated calls for the same combination.
     */
    fun byobCheckPriceAndSubscribeApi(
        context: Context,
        callingScreenName: String,
        _validity: String?,
        _data: String?,
        _onNetMin: String?,
        _offNetMin: String?,
        _sms: String?,
        _amount: String?,
        _offerName: String?,
        _action: String?,
        _screenSource: String?,
        listener: OnSubscribeCheckPriceListener
    ) {
        // Without a connection the method returns at once and neither listener callback runs, so a
        // caller must not wait for a callback in that case.
        if (!Tools.isNetworkConnected(context))
            return
        var validity = _validity
        var data = _data
        var onNetMin = _onNetMin
        var offNetMin = _offNetMin
        var sms = _sms
        var amount = _amount
        var offerName = _offerName
        var action = _action
        // Stays 0 unless the dashboard configuration supplies a value. It is also handed to
        // updateCheckPriceCache, so the cache read and the later write use the same lifetime.
        var checkPriceCacheTime: Long = 0L
        // Only price checks consult the cache. Subscribe and resubscribe always go to the server.
        if (ByobCustomOfferActivity.priceCheckType.equals(action, ignoreCase = true)) {
            // Serve price checks from the cache when a valid entry exists
            try {
                if (AppStateHolder.instance.getDashboardData()?.appConfigurations?.byobCheckPriceCacheTime != null) {
                    // parseLongSafe turns the configured text into the lifetime that getCacheData
                    // uses to set isValidTime.
                    checkPriceCacheTime = Tools.parseLongSafe(
                        AppStateHolder.instance.getDashboardData()?.appConfigurations?.byobCheckPriceCacheTime
                    )
                }
                val cacheData = CacheManager
                    .getCacheData(context, String::class.java, "key_check_price", checkPriceCacheTime, 0L)
                if (cacheData?.data != null && cacheData.isValidTime) {
                    // Gson reads the values as Any, so each stored response comes back as nested
                    // maps rather than a ByobCheckPriceSubscribeResponse. That is why the lookup
                    // below walks the keys data and then price.
                    val cacheDataSavedMap: HashMap<String?, Any?> = Gson().fromJson(
                        cacheData.data as String,
                        ByobSubscribeAndCheckPriceApiByobCheckPriceAndSubscribeApiCacheDataSavedMapClosure().type
                    )
                    // A miss for this bundle leaves the cache untouched and falls through to the
                    // network request.
                    val cachedResponse = cacheDataSavedMap[getByobIncetniveKey(validity, data, onNetMin, offNetMin, sms)]
                    if (cachedResponse != null) {
                        // These casts throw if the stored shape differs, for example when price is
                        // not a string. The catch blocks below then let the call continue to the
                        // server.
                        val cachedResponseObject = cachedResponse as Map<*, *>
                        val cachedData = cachedResponseObject["data"] as Map<*, *>
                        val cachedPrice = cachedData["price"] as String
                        val response = CheckPriceSubscribeModel(cachedPrice)
                        // Rebuilds a response around the cached price, filling the other
                        // constructor arguments with fixed literals, and passes it to the same
                        // success callback that a server answer would reach.
                        val byobCheckPriceSubscribeResponse = ByobCheckPriceSubscribeResponse(
                            "Success",
                            response,
                            "00"
                        )
                        listener.onSubscribeCheckPriceSuccess(
                            byobCheckPriceSubscribeResponse
                        )
                        logTikTokEvents(LoginResults.successEvent, action!!)
                        // Returning here skips building the request, the subscribe start event and
                        // the cache write.
                        return
                    }
                } else {
                    // Drop a missing or expired cache entry
                    CacheManager.clearCacheData(context, "key_check_price")
                }
            } catch (e: Error) {
                // Errors and exceptions on the cache path are only printed. The method then
                // carries on to the network request, as on a cache miss.
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Holds the raw bundle fields. On the checkCallMono path it is serialised and then
        // replaced below.
        var byobCheckPriceSubscribeRequest = ByobCheckPriceAndSubRequest(
            validity,
            data,
            onNetMin,
            offNetMin,
            sms,
            amount,
            offerName,
            action
        )

        var url: String = ""
        // Captured once. It is passed to verifyResponseHash when the response arrives, and on the
        // checkCallMono path it is also written into the request before hashing.
        val timeStamp = System.currentTimeMillis().toString()
        if (Tools.checkCallMono()) {
            // Headers and timestamp are set before toJsonString and createRequestHash run, so both
            // the serialised string and the hash include them.
            byobCheckPriceSubscribeRequest.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
            byobCheckPriceSubscribeRequest.timeStamp = timeStamp
            val requestString = Tools.toJsonString(byobCheckPriceSubscribeRequest)
            val requestConfig = Tools.createRequestHash(byobCheckPriceSubscribeRequest, byobCheckPriceSubscribeRequest.timeStamp.toString())
            // The object actually sent on this path is a fresh request carrying only requestConfig
            // and requestString. The bundle fields travel inside requestString.
            byobCheckPriceSubscribeRequest = ByobCheckPriceAndSubRequest()
            byobCheckPriceSubscribeRequest.requestConfig = requestConfig
            byobCheckPriceSubscribeRequest.requestString = requestString
            url = "https://selfcare.example/byob/subscribe"
        } else {
            // Without checkCallMono the plain request is posted as is: it holds the bundle fields
            // and has no headers or timestamp.
            url = "https://apps.example:8243/byob/subscribers/1.0.0/getbyobsubcriber"
        }
        // Shared with the doAsync blocks below. Each branch assigns it before starting its block,
        // so the background analytics read that branch's value.
        var failureReason = "-"
        // The start event is sent only for a plain subscribe. Resubscribe and price check send
        // none.
        if (ByobCustomOfferActivity.subType.equals(action, ignoreCase = true)) {
            TecAnalytics.trackEvent(LoginResults.subscribeStartEvent, HashMap<String, String?>())
        }
        // Both lambdas below run on the main thread because of the transformer, so they can use
        // context and the listener directly.
        ApiClient.getNewApiClientInstance().getServerAPI().getByobPriceCheckSubscribe(url, byobCheckPriceSubscribeRequest)
            .compose(ByobCheckPriceAndSubscribeIoSchedulersTransformer())
            .subscribe(
                { body ->
                    val jsonStringResponse = body.string()
                    // Moshi's reflective Kotlin adapter builds the response model. The nested data
                    // model is filled from dataString further down, after the checks.
                    val result = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(ByobCheckPriceSubscribeResponse::class.java)
                        .fromJson(jsonStringResponse)
                    // resultCode and description each merge two alternative fields of the
                    // response, and both are used only for the analytics log calls.
                    val resultCode =
                        Tools.selectResultOrResponseCode(result!!.resultCode, result.responseCode)
                    val description = Tools.firstNonEmpty(result.msg, result.responseDesc)
                    // The error-code, hash and dataString steps run only when hasRequiredJsonKeys
                    // accepts the raw JSON. Otherwise the result goes straight to the success test
                    // below.
                    if (Tools.hasRequiredJsonKeys(jsonStringResponse)) {
                        // When shouldHandleError accepts the codes, handleError receives the codes
                        // and merged message, the listener gets an empty failure string, and
                        // processing of this response stops.
                        if (ApiErrorHandler.shouldHandleError(result.resultCode, result.responseCode)) {
                            ApiErrorHandler.handleError(
                                context, result.resultCode, result.responseCode,
                                Tools.firstNonEmpty(result.msg, result.responseDesc)
                            )

                            listener.onSubscribeCheckPriceFailure("")
                            LogEvents.logEventRequestAPICall(
                                resultCode,
                                AnalyticsValues.statusFailure,
                                description,
                                callingScreenName, AnalyticsValues.requestType,
                                "byob/subscribe",
                                "byob/subscribers/1.0.0/getbyobsubcriber",
                                ""
                            )
                            logTikTokEvents(LoginResults.failureEvent, action!!)
                            return@subscribe
                        }
                        // This check runs after the error-code check, so error responses reach
                        // ApiErrorHandler without a hash check. A mismatch shows the network error
                        // toast, reports failure and logs code 444.
                        if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {

                            ToastHelper.show(context, context.getString(R.string.error_msg_network))
                            listener.onSubscribeCheckPriceFailure("")
                            LogEvents.logEventRequestAPICall(
                                "444",
                                AnalyticsValues.statusFailure,
                                ErrorCodes.invalidResponseHash(),
                                callingScreenName, AnalyticsValues.requestType, "byob/subscribe", "byob/subscribers/1.0.0/getbyobsubcriber", ""
                            )
                            logTikTokEvents(LoginResults.failureEvent, action!!)
                            return@subscribe
                        }

                        // The payload arrives as a JSON string and is decoded only when
                        // isValidValue accepts it. The cache written later stores this data field,
                        // and cached lookups read price from it.
                        val dataString = result.dataString
                        if (Tools.isValidValue(dataString)) {
                            result.data = dataString?.let {
                                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CheckPriceSubscribeModel::class.java).fromJson(it)!!
                            } as CheckPriceSubscribeModel
                        }
                    }

                    // Any exception in this block, including one thrown by the listener, is
                    // swallowed by the empty catch at its end.
                    try {
                        // isSuccessResponse picks the branch from either code field. Both branches
                        // then reach the shared TikTok log and the success callback.
                        if (Tools.isSuccessResponse(result.resultCode, result.responseCode)) {
                            // Balance update, offer analytics and cache expiry apply only to
                            // subscribe and resubscribe. A successful price check goes straight to
                            // the request log.
                            if (ByobCustomOfferActivity.subType.equals(action, ignoreCase = true)
                                || ByobCustomOfferActivity.resubType.equals(action, ignoreCase = true)
                            ) {
                                // Update balance
                                try {
                                    // Lowers the stored prepaid balance by amount through
                                    // subtractAndFormat. updateUserBalance is called even when
                                    // prepaidBalance is null, and any failure here is ignored so
                                    // the steps after it still run.
                                    if (Tools.isValidValue(amount)) {
                                        val balanceModel: Balance? = DataManager.instance.userBalance?.prepaidBalance
                                        if (balanceModel != null) {
                                            val currentPrepaidBalance = DataManager.instance.userBalance?.prepaidBalance?.balance
                                            balanceModel.balance = Tools.subtractAndFormat(currentPrepaidBalance, amount)
                                        }
                                        DataManager.instance.updateUserBalance(context, DataManager.instance.userBalance)
                                    }
                                } catch (e: Exception) {
                                }

                                // Create offer object
                                try {
                                    // Describes the purchase for analytics only, with fixed
                                    // product type BYOB and type Hybrid. Any field whose input
                                    // fails isValidValue stays unset.
                                    val offerObject = OfferObject()
                                    if (Tools.isValidValue(offerName)) {
                                        offerObject.offerName = offerName
                                    }
                                    if (Tools.isValidValue(validity)) {
                                        offerObject.validityValue = validity
                                    }
                                    if (Tools.isValidValue(amount)) {
                                        offerObject.price = amount
                                    }
                                    offerObject.productType = "BYOB"
                                    offerObject.type = "Hybrid"
                                    failureReason = "Success"

                                    // After a completed subscribe, the subscribed-offers and VAS
                                    // more-services entries are expired using TIME_ZERO_SECOND.
                                    // This comparison with pricecheck is case-sensitive, unlike
                                    // the priceCheckType checks.
                                    if (Tools.isValidValue(_action)) {
                                        if (!_action?.equals("pricecheck")!!) {
                                            CacheManager.expireCacheData(
                                                context, "key_subscribed_offer",
                                                CachePolicy.CACHE_TIME_SUBSCRIBE_OFFERS, CachePolicy.TIME_ZERO_SECOND, false
                                            )
                                            CacheManager.expireCacheData(
                                                context, "key_vas_offers_more_services",
                                                CachePolicy.CACHE_TIME_VAS_OFFERS_MORE_SERVICES, CachePolicy.TIME_ZERO_SECOND, false
                                            )
                                        }
                                    }

                                    // Purchase analytics and the offer purchase log run off the
                                    // main thread through doAsync. Exceptions there are printed
                                    // and never reach the listener.
                                    doAsync {
                                        try {
                                            if (Tools.isValidValue(_action)) {
                                                if (!_action?.equals("pricecheck")!!) {
                                                    TecAnalytics.trackOfferPurchaseResult(
                                                        context,
                                                        AnalyticsDevice.purchaseSucceeded,
                                                        offerObject,
                                                        false,
                                                        _screenSource, failureReason
                                                    )

                                                    // Log events
                                                    LogEvents.logOfferPurchase(
                                                        validity,
                                                        data,
                                                        onNetMin,
                                                        offNetMin,
                                                        sms,
                                                        amount,
                                                        offerName
                                                    )
                                                }
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // Logged for every successful response, whether price check or
                            // subscribe, with the fixed success description.
                            LogEvents.logEventRequestAPICall(
                                resultCode,
                                AnalyticsValues.statusSuccess,
                                AnalyticsValues.successDescription,
                                callingScreenName,
                                AnalyticsValues.requestType,
                                "byob/subscribe",
                                "byob/subscribers/1.0.0/getbyobsubcriber",
                                ""
                            )
                        } else {
                            // For a failed subscribe or resubscribe, the same analytics offer
                            // object is built, and failureReason takes the server message, or a
                            // dash when no valid message exists.
                            if (ByobCustomOfferActivity.subType.equals(action, ignoreCase = true)
                                || ByobCustomOfferActivity.resubType.equals(action, ignoreCase = true)
                            ) {
                                try {
                                    val offerObject = OfferObject()
                                    if (Tools.isValidValue(offerName)) {
                                        offerObject.offerName = offerName
                                    }
                                    if (Tools.isValidValue(validity)) {
                                        offerObject.validityValue = validity
                                    }
                                    if (Tools.isValidValue(amount)) {
                                        offerObject.price = amount
                                    }
                                    offerObject.productType = "BYOB"
                                    offerObject.type = "Hybrid"
                                    val message = Tools.firstNonEmpty(result.msg, result.responseDesc)
                                    if (Tools.isValidValue(message)) {
                                        failureReason = message
                                    } else {
                                        failureReason = "-"
                                    }

                                    // Sends purchase-failed analytics in the background with the
                                    // failureReason set just above.
                                    doAsync {
                                        try {
                                            if (Tools.isValidValue(_action)) {
                                                if (!_action?.equals("pricecheck")!!) {
                                                    TecAnalytics.trackOfferPurchaseResult(
                                                        context,
                                                        AnalyticsDevice.purchaseFailed,
                                                        offerObject,
                                                        false,
                                                        _screenSource, failureReason
                                                    )
                                                }
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // Failed results of any action are logged with the merged code and
                            // description.
                            LogEvents.logEventRequestAPICall(
                                resultCode,
                                AnalyticsValues.statusFailure,
                                description,
                                callingScreenName, AnalyticsValues.requestType, "byob/subscribe", "byob/subscribers/1.0.0/getbyobsubcriber", ""
                            )
                        }

                        // TikTok event
                        logTikTokEvents(LoginResults.successEvent, action!!)
                        // Reached for both successful and failed results, so
                        // onSubscribeCheckPriceSuccess also receives non-success responses, and
                        // the listener must check the codes itself.
                        listener.onSubscribeCheckPriceSuccess(result)
                        // Only successful price checks are cached. The write runs in the
                        // background with the same checkPriceCacheTime that the lookup used.
                        doAsync {
                            if (ByobCustomOfferActivity.priceCheckType.equals(action, ignoreCase = true)) {
                                if (Tools.isSuccessResponse(result?.resultCode, result?.responseCode)) {
                                    updateCheckPriceCache(context, validity, data, onNetMin, offNetMin, sms, result, checkPriceCacheTime)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }, { e ->
                    val offerObject = OfferObject()
                    // Builds the analytics offer object first, so each failure branch below can
                    // report it. An exception here leaves it partly filled.
                    try {
                        if (Tools.isValidValue(offerName)) {
                            offerObject.offerName = offerName
                        }
                        if (Tools.isValidValue(validity)) {
                            offerObject.validityValue = validity
                        }
                        if (Tools.isValidValue(amount)) {
                            offerObject.price = amount
                        }
                        offerObject.productType = "BYOB"
                        offerObject.type = "Hybrid"
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                    if (e != null) {
                        try {
                            // For a 417 status the error body is parsed into the response model.
                            // Its responseDesc is passed to the listener when valid, otherwise the
                            // network error text is passed.
                            if (e is HttpException && e.code() == 417) {
                                val errorType =
                                    object : TypeToken<ByobCheckPriceSubscribeResponse>() {}.type
                                val errorBody = e.response()?.errorBody()
                                val customError = Gson().fromJson<ByobCheckPriceSubscribeResponse?>(
                                    errorBody?.charStream(), errorType
                                )
                                if (Tools.isValidValue(customError?.responseDesc)) {
                                    listener.onSubscribeCheckPriceFailure(
                                        customError?.responseDesc
                                    )
                                } else {
                                    listener.onSubscribeCheckPriceFailure(
                                        context.getString(
                                            R.string.error_msg_network
                                        )
                                    )
                                }
                                // Logs the HTTP status as text, with the parsed responseDesc as
                                // description. No purchase analytics are sent for this status.
                                val errorCode = e.code().toString()
                                LogEvents.logEventRequestAPICall(
                                    errorCode,
                                    AnalyticsValues.statusFailure,
                                    customError?.responseDesc,
                                    callingScreenName, AnalyticsValues.requestType,
                                    "byob/subscribe",
                                    "byob/subscribers/1.0.0/getbyobsubcriber",
                                    ""
                                )
                                logTikTokEvents(LoginResults.failureEvent, action!!)
                            } else {
                                // For any other status the listener gets the network message
                                // followed by the status code, formatted through
                                // error_code_foramt.
                                listener.onSubscribeCheckPriceFailure(
                                    context.getString(
                                        R.string.error_msg_network
                                    ) + context.getString(
                                        R.string.error_code_foramt, (e as HttpException).code()
                                    )
                                )
                                // failureReason receives the same text before the doAsync block
                                // below reads it.
                                failureReason = context.getString(
                                    R.string.error_msg_network
                                ) + context.getString(
                                    R.string.error_code_foramt, e.code()
                                )
                                doAsync {
                                    try {
                                        if (Tools.isValidValue(_action)) {
                                            if (!_action?.equals("pricecheck")!!) {
                                                TecAnalytics.trackOfferPurchaseResult(
                                                    context,
                                                    AnalyticsDevice.purchaseFailed,
                                                    offerObject,
                                                    false,
                                                    _screenSource,
                                                    failureReason
                                                )
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // Logs the HTTP status and the exception message for the request.
                                if (e is HttpException) {
                                    LogEvents.logEventRequestAPICall(
                                        e.code().toString(),
                                        AnalyticsValues.statusFailure,
                                        e.message.toString(),
                                        callingScreenName,
                                        AnalyticsValues.requestType,
                                        "byob/subscribe",
                                        "byob/subscribers/1.0.0/getbyobsubcriber",
                                        ""
                                    )
                                    logTikTokEvents(LoginResults.failureEvent, action!!)
                                } else {
                                    LogEvents.logEventRequestAPICall(
                                        "404",
                                        AnalyticsValues.statusFailure,
                                        e.message.toString(),
                                        callingScreenName,
                                        AnalyticsValues.requestType,
                                        "byob/subscribe",
                                        "byob/subscribers/1.0.0/getbyobsubcriber",
                                        ""
                                    )
                                    logTikTokEvents(LoginResults.failureEvent, action!!)
                                }
                            }
                        } catch (ex: Exception) {
                            // Reached when anything in the block above throws, for example while
                            // parsing the error body. The listener gets the plain network message,
                            // and the call is logged with code 404.
                            listener.onSubscribeCheckPriceFailure(context.getString(R.string.error_msg_network))
                            LogEvents.logEventRequestAPICall(
                                "404",
                                AnalyticsValues.statusFailure,
                                context.getString(R.string.error_msg_network),
                                callingScreenName,
                                AnalyticsValues.requestType,
                                "byob/subscribe",
                                "byob/subscribers/1.0.0/getbyobsubcriber",
                                ""
                            )
                            logTikTokEvents(LoginResults.failureEvent, action!!)
                            // Set before the doAsync below, so the purchase-failed analytics carry
                            // the same message.
                            failureReason = context.getString(R.string.error_msg_network)
                            doAsync {
                                try {
                                    if (Tools.isValidValue(_action)) {
                                        if (!_action?.equals("pricecheck")!!) {
                                            TecAnalytics.trackOfferPurchaseResult(
                                                context,
                                                AnalyticsDevice.purchaseFailed,
                                                offerObject,
                                                false,
                                                _screenSource,
                                                failureReason
                                            )
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Called only from a doAsync block after a successful price check. It reads key_check_price
     * with the lifetime used by the lookup, and it stores the whole response object under the
     * bundle key so that Gson serialises data and price as nested fields.
     */
    private fun updateCheckPriceCache(
        context: Context, validity: String?, data: String?,
        onNetMin: String?, offNetMin: String?, sms: String?,
        result: ByobCheckPriceSubscribeResponse?,
        _checkPriceCacheTime: Long
    ) {
        try {
            val cacheManager = CacheManager
            // Only the presence of data is checked here, not isValidTime, so any stored entry
            // takes the first branch.
            val serverResponse = cacheManager.getCacheData(context, String::class.java, "key_check_price", _checkPriceCacheTime, 0L)
            if (serverResponse?.data != null) {
                val previousHashMap: HashMap<String?, Any?> = Gson().fromJson(
                    serverResponse?.data as String,
                    ByobSubscribeAndCheckPriceApiUpdateCheckPriceCacheCacheMapClosure().type
                )
                if (result != null) {
                    // The response object is stored directly. Gson serialises it, so the lookup
                    // later finds its price under "data" then "price". Writing the map starts a new
                    // cache lifetime, so older entries are dropped and only this key is kept.
                    previousHashMap.clear()
                    previousHashMap[getByobIncetniveKey(validity, data, onNetMin, offNetMin, sms)] =
                        result
                    val jsonString: String? = Gson().toJson(previousHashMap)
                    if (jsonString != null) {
                        cacheManager.setCacheData(context, jsonString, String::class.java, "key_check_price")
                    }
                }
            } else {
                // With nothing stored, a new map is written. If result is null this writes an
                // empty map, which later lookups treat as a miss.
                val hashMap: HashMap<String?, Any?> = HashMap()
                if (result != null) {
                    hashMap[getByobIncetniveKey(validity, data, onNetMin, offNetMin, sms)] =
                        result
                }
                val jsonString: String? = Gson().toJson(hashMap)
                if (jsonString != null) {
                    cacheManager.setCacheData(context, jsonString, String::class.java, "key_check_price")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getByobIncetniveKey(
        validity: String?,
        data: String?,
        onNetMin: String?,
        offNetMin: String?,
        sms: String?
    ): String {
        // Joins the five bundle values with underscores through string templates, so a null
        // becomes the text null. For example, validity 30, data 5, onNetMin 100, offNetMin null
        // and sms 50 give 30_5_100_null_50. Amount, offer name and action are not part of the key.
        return "${validity}_${data}_${onNetMin}_${offNetMin}_${sms}"
    }

}

/**
 * Top-level helper, private to this file. It sends the TikTok event only when action equals
 * subType, ignoring case, and other actions log nothing through it.
 */
private fun logTikTokEvents(eventName: String,action: String) {
    if (ByobCustomOfferActivity.subType.equals(action, ignoreCase = true)) {
        TecAnalytics.trackTikTokEvent(eventName)
    }

}
