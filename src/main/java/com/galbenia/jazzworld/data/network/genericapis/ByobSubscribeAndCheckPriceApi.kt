/*
 * Runs the BYOB check-price and subscribe request for a bundle described by validity, data, on-net
 * and off-net minutes, SMS and amount, and reports to an OnSubscribeCheckPriceListener.
 * byobCheckPriceAndSubscribeApi first rejects a non-blank productCode that the cached saved offers
 * do not match. For a check-price action it then serves any cached price from the JSON map under
 * "key_check_price" before sending the network request anyway. onApiSuccess parses and verifies
 * the body, applies success side effects through loadNetworkSuccessData or logs a failure, and
 * refreshes the price cache after a successful check price. Failures go through onApiFailed and
 * apiFailureMsa, which choose the message by HTTP status.
 */
package com.galbenia.jazzworld.data.network.genericapis

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.CardEventTypes
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersResponse
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.request.ByobCheckPriceAndSubRequest
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.CheckPriceSubscribeModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import constants.AdType
import json.JsonMapper
import okhttp3.ResponseBody
import retrofit2.HttpException
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.savedOfferMatcher
import app.util.RootValues
import app.util.buildUserCacheKey
import app.util.expireDashboardCache
import java.util.Objects
import app.britelio.ByobViewModel

object ByobSubscribeAndCheckPriceApi {
    /**
     * The Disposable from subscribe is dropped, so the request cannot be cancelled through this
     * method. The bundle fields are nullable strings passed unchanged to the request, the cache
     * key and analytics.
     */
    @SuppressLint("CheckResult")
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
        listener: OnSubscribeCheckPriceListener,
        productCode: String
    ) {
        // A blank productCode skips the saved-offer check entirely.
        if (productCode.isBlank().not()) {
            // The saved offers are only read from cache here, never fetched, so a missing cache
            // entry means the offer is reported as not found.
            val byobSavedOffersResponseCacheData =
                NetworkCacheManager.getCacheData(
                    context,
                    ByobSavedOffersResponse::class.java,
                    "key_byob_saved_offers",
                    CacheUtils.CacheTime.CACHE_TIME_BYOB_SAVEDOFFERS_LIST,
                    0L
                )
            val byobSavedOffersResponse = byobSavedOffersResponseCacheData.takeIf { Objects.nonNull(it) }?.data as ByobSavedOffersResponse?
            val byobSoMatcher = byobSavedOffersResponse?.let { it.savedOfferMatcher() }
            // A missing matcher counts the same as a non-matching code: the listener gets
            // offerNotFoundMessage and no request is sent.
            if (byobSoMatcher == null || byobSoMatcher.matches(productCode).not()) {
                listener.onSubscribeCheckPriceFailure(AdType.offerNotFoundMessage())
                return
            }
        }
        if (AppUtils.isNetworkAvailable(context)) {
            var checkPriceCacheTime = 0L
            // Only the check-price action, compared ignoring case, reads the price cache.
            if (AdType.checkPriceType().equals(_action, true)) {
                AppLogger.logDebug(
                    "TAG_BYOB_TEST",
                    "ByobSubscribeAndCheckPriceApi if " + AdType.checkPriceType() + " " + _action
                )
                // The cache lifetime comes from the dashboard config value byobCheckPriceCacheTime
                // and falls back to 0 when that value is absent. The same number is passed to
                // onApiSuccess for writing the cache.
                checkPriceCacheTime =
                    (RootValues.getInstance().dashboardData?.appConfigurations?.byobCheckPriceCacheTime)?.let { endTime ->
                        AppUtils.parseLongSafe(
                            RootValues.getInstance().dashboardData?.appConfigurations?.byobCheckPriceCacheTime
                        )
                    } ?: 0
                // A cached price reaches the listener synchronously, but execution continues. The
                // network request below still runs, so the listener can be called again with the
                // live result.
                loadPriceCache(
                    context,
                    checkPriceCacheTime,
                    _validity,
                    _data,
                    _onNetMin,
                    _offNetMin,
                    _sms,
                    listener
                )
            }
            // The endpoint is one of these two paths as chosen by ApiHelper; both paths appear as
            // labels on every request event in this object.
            val endPoint =
                ApiHelper.resolveEndpoint(
                    "byob/subscribers/1.0.0/getbyobsubcriber",
                    "byob/subscribe"
                )
            // This timestamp goes into the signed request in createRequest and later lets
            // msaResponseHashMatch verify the response, so both must use the same value.
            val timeStamp =
                System.currentTimeMillis().toString()
            val request =
                createRequest(
                    _validity,
                    _data,
                    _onNetMin,
                    _offNetMin,
                    _sms,
                    _amount,
                    _offerName,
                    _action,
                    timeStamp,
                    context
                )
            // The subscribe-and-check start event is tracked directly, without the
            // priceCheckAction filter that logTikTokEvents applies.
            if (AdType.subscribeAndCheckType().equals(_action, true)) {
                AnalyticsTracker.trackTikTokEvent(CardEventTypes.tikTokSubscribeEvent())
            }
            AppLogger.logDebug(
                "TAG_BYOB_TEST",
                "ByobSubscribeAndCheckPriceApi Subscribe API callingg"
            )
            val subscribeObserver = ApiClient.getNewApiClientInstance().serverAPI
                .getByobPriceCheckSubscribe(endPoint, request)
                .compose(
                    ByobCheckPriceAndSubscribeIoSchedulersTransformer()
                )
            // Both handlers pass _action twice, as action and as _action. action drives caching,
            // balance and event choices, while _action gates the offer analytics.
            subscribeObserver.subscribe({ result ->
                AppLogger.logDebug(
                    "TAG_BYOB_TEST",
                    "ByobSubscribeAndCheckPriceApi Subscribe API response Success"
                )
                onApiSuccess(result, context, callingScreenName, listener, _action, timeStamp, _offerName, _validity, _amount,
                    _action, _screenSource, _data,  _onNetMin, _offNetMin,  _sms, checkPriceCacheTime)
            }, { e ->
                AppLogger.logDebug(
                    "TAG_BYOB_TEST",
                    "ByobSubscribeAndCheckPriceApi Subscribe API response Failure"
                )
                onApiFailed(context, e, callingScreenName, listener, _action, _offerName, _validity, _amount, _action, _screenSource)
            })
        } else if (AppUtils.isNetworkAvailable(context).not()) {
            // Only this message is sent when offline. The saved-offer check above has already run,
            // so an unmatched productCode reports offer-not-found even without connectivity.
            listener.onSubscribeCheckPriceFailure(context.getString(R.string.error_msg_no_connectivity))
        }
    }

    /**
     * Looks up the cached price for the exact bundle key from getByobIncetniveKey. Both Error and
     * Exception are caught and only logged, so a broken cache entry cannot stop the network
     * request that follows in the caller.
     */
    private fun loadPriceCache(
        context: Context,
        checkPriceCacheTime: Long,
        _validity: String?,
        _data: String?,
        _onNetMin: String?,
        _offNetMin: String?,
        _sms: String?,
        listener: OnSubscribeCheckPriceListener
    ) {
        try {
            val cacheData = NetworkCacheManager.getCacheData(
                context,
                String::class.java,
                "key_check_price",
                checkPriceCacheTime,
                0L
            )
            // An entry is used only when it has data and isValidTime holds; otherwise the whole
            // "key_check_price" entry is cleared.
            if (cacheData?.data != null && cacheData != null && cacheData.isValidTime) {
                val data = cacheData.data as String
                // The stored string is a Gson map from bundle key to a saved response. Nested
                // objects come back from Gson as maps, which is why loadCacheDataSaved reads them
                // as Map.
                val jsonObject: HashMap<String, Any> = Gson().fromJson(
                    data,
                    ByobSubscribeAndCheckPriceApiLoadPriceCacheCacheDataSavedMapClosure().type
                )
                loadCacheDataSaved(
                    jsonObject, _validity, _data, _onNetMin, _offNetMin, _sms,
                    context, listener
                )
            } else NetworkCacheManager.clearCacheData(
                context,
                "key_check_price"
            )

        } catch (error: Error) {
            AppLogger.logError("Exception", error.message ?: "")
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /**
     * A null error produces no callback at all. Otherwise the error goes to apiFailureMsa, and any
     * exception thrown there is answered here with the generic network message, a "404" request
     * event, the failed event and, except for check price, an offer-failed event.
     */
    private fun onApiFailed(
        context: Context,
        error: Throwable?,
        callingScreenName: String,
        listener: OnSubscribeCheckPriceListener,
        action: String?,
        offerName: String?,
        validity: String?,
        amount: String?,
        _action: String?,
        _screenSource: String?
    ) {
        // The same fixed productType and type are set in onApiSuccess and loadNetworkSuccessData,
        // so every offer event for this bundle has the same shape.
        val offerObject = OfferObject()
        try {
            offerObject.offerName = offerName ?: ""
            offerObject.validityValue = validity ?: ""
            offerObject.price = amount ?: ""
            offerObject.productType = "BYOB"
            offerObject.type = "Hybrid"
        } catch(e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
        if (error != null) {
            try {
                apiFailureMsa(
                    error,
                    context,
                    action,
                    listener,
                    callingScreenName,
                    _action,
                    offerObject,
                    _screenSource
                )
            } catch (e: Exception) {
                listener.onSubscribeCheckPriceFailure(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent("404", AnalyticsParams.msisdn(), context.getString(R.string.error_msg_network), callingScreenName, AnalyticsParams.sessionId(),  "byob/subscribe", "byob/subscribers/1.0.0/getbyobsubcriber", "")
                val screenName = CardEventTypes.tikTokFailedEvent()
                logTikTokEvents(
                    screenName,
                    action!!
                )
                val errorDesc = context.getString(R.string.error_msg_network)
                try {
                    // Offer analytics are skipped for an empty action and for the exact
                    // check-price string. This comparison is case-sensitive, unlike the equals(…,
                    // true) checks elsewhere.
                    if (AppUtils.isNotEmptyString(_action) && _action != AdType.checkPriceType()) {
                        AnalyticsTracker.trackOfferEventDefault(
                            context,
                            AnalyticsEvent.offerFailedEvent(),
                            offerObject,
                            false,
                            _screenSource,
                            errorDesc
                        )
                    }
                } catch(e: Exception) {
                    AppLogger.logError("Exception", e.message ?: "")
                }
            }
        }
    }

    /**
     * Status 417 carries a ByobCheckPriceSubscribeResponse error body whose responseDesc is shown
     * when non-empty; that branch returns without offer analytics. Every other error is cast to
     * HttpException to append its status code. A non-HTTP error therefore throws here, and
     * onApiFailed's catch handles it.
     */
    private fun apiFailureMsa(
        error: Throwable,
        context: Context,
        action: String?,
        listener: OnSubscribeCheckPriceListener,
        callingScreenName: String,
        _action: String?,
        offerObject: OfferObject,
        _screenSource: String?
    ) {
        if (error is HttpException) {
            if (error.code() == 417) {
                val type = ByobSubscribeAndCheckPriceApiApiFailureMsaTypeClosure().type
                // An empty error body makes errorResponse null, which leads to the generic network
                // message.
                val errorResponse =
                    Gson().fromJson(error.response()?.errorBody()?.charStream(), type) as ByobCheckPriceSubscribeResponse?

                if (AppUtils.isNotEmptyString(errorResponse?.responseDesc)) listener.onSubscribeCheckPriceFailure(
                    errorResponse?.responseDesc
                ) else listener.onSubscribeCheckPriceFailure(
                    context.getString(
                        R.string.error_msg_network
                    )
                )

                AnalyticsLogger.logRequestEvent(
                    error.code().toString(),
                    AnalyticsParams.msisdn(),
                    errorResponse?.responseDesc,
                    callingScreenName,
                    AnalyticsParams.sessionId(),
                    "byob/subscribe",
                    "byob/subscribers/1.0.0/getbyobsubcriber",
                    ""
                )

                //Tik Tok event code goes here
                val screenName = CardEventTypes.tikTokFailedEvent()
                logTikTokEvents(
                    screenName,
                    action!!
                )
                return
            }
        }
        // For example, a 503 error shows error_msg_network followed by error_code_foramt filled in
        // with 503. The same text becomes the offer-failed description below.
        listener.onSubscribeCheckPriceFailure(
            context.getString(R.string.error_msg_network) + context.getString(
                R.string.error_code_foramt,
                (error as HttpException).code()
            )
        )
        val errorDesc =
            context.getString(R.string.error_msg_network) + context.getString(
                R.string.error_code_foramt,
                error.code()
            )
        try {
            if (AppUtils.isNotEmptyString(_action) && _action != AdType.checkPriceType()) {
                AnalyticsTracker.trackOfferEventDefault(
                    context,
                    AnalyticsEvent.offerFailedEvent(),
                    offerObject,
                    false,
                    _screenSource,
                    errorDesc
                )
            }
        } catch(e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }

        if (error is HttpException) {

            AnalyticsLogger.logRequestEvent(
                error.code().toString(),
                AnalyticsParams.msisdn(),
                error.message.toString(),
                callingScreenName,
                AnalyticsParams.sessionId(),
                "byob/subscribe",
                "byob/subscribers/1.0.0/getbyobsubcriber",
                ""
            )

            //Tik Tok event code goes here
            val screenName = CardEventTypes.tikTokFailedEvent()
            logTikTokEvents(
                screenName,
                action!!
            )
        } else {
            //Tik Tok event code goes here
            AnalyticsLogger.logRequestEvent("404", AnalyticsParams.msisdn(), error.message.toString(), callingScreenName, AnalyticsParams.sessionId(),  "byob/subscribe", "byob/subscribers/1.0.0/getbyobsubcriber", "")
            val screenName = CardEventTypes.tikTokFailedEvent()
            logTikTokEvents(
                screenName,
                action!!
            )
        }
    }

    /**
     * Handles a 2xx body in a fixed order: parse, verify through msaResponseHashMatch, then branch
     * on isSpecialCode. The body is read into a string once, because the raw text is needed for
     * the signature check as well as for parsing. Any exception is reported as the generic network
     * message.
     */
    private fun onApiSuccess(
        resultResponse: ResponseBody?,
        context: Context,
        callingScreenName: String,
        listener: OnSubscribeCheckPriceListener,
        action: String?,
        timeStamp: String?,
        offerName: String?,
        validity: String?,
        amount: String?,
        _action: String?,
        _screenSource: String?,
        _data: String?,
        _onNetMin: String?,
        _offNetMin: String?,
        _sms: String?,
        checkPriceCacheTime: Long
    ) {
        try {

            var result: ByobCheckPriceSubscribeResponse? = null
            val jsonStringResponse = resultResponse?.string()
            // A parse failure, or a null result caught by !!, leaves result null instead of
            // failing the call.
            try { result = jsonStringResponse?.let {
                JsonMapper.GsonBuilderHelper().build().adapter(ByobCheckPriceSubscribeResponse::class.java)
                    .fromJson(it)!!
            } } catch (e: Exception) { result = null }
            if (!Objects.nonNull(result)) result = null
            val finalResultCode = AppUtils.firstNonEmpty(
                result?.resultCode,
                result?.responseCode
            )
            val finalErrorMsg =
                AppUtils.firstValidOf(result?.msg, result?.responseDesc)
            try {
                // A false result means a special server code, a failed signature or a body that is
                // not valid data JSON. The listener then gets the generic network message, in
                // addition to whatever msaResponseHashMatch already did.
                if (msaResponseHashMatch(
                        jsonStringResponse,
                        result,
                        finalResultCode,
                        finalErrorMsg,
                        callingScreenName,
                        timeStamp,
                        listener,
                        context,
                        action
                    ).not()
                ) {
                    listener.onSubscribeCheckPriceFailure(context.getString(R.string.error_msg_network))
                    return
                }
            } catch (e: Exception) {
                AppLogger.logError("Exception", e.message ?: "")
                listener.onSubscribeCheckPriceFailure(context.getString(R.string.error_msg_network))
                return
            }
            // isSpecialCase selects the success path; action still decides whether the balance and
            // offer caches are touched.
            val isSpecialCase =
                AppUtils.isSpecialCode(result?.resultCode, result?.responseCode)
            try {
                if (isSpecialCase) {
                    loadNetworkSuccessData(
                        action,
                        offerName,
                        validity,
                        context,
                        _data,
                        _onNetMin,
                        _offNetMin,
                        _sms,
                        amount, finalResultCode, callingScreenName, _action, _screenSource
                    )
                } else {
                    // Offer-failed analytics apply only to the two subscribe actions, not to a
                    // plain check price.
                    if (AdType.subscribeAndCheckType().equals(action, true) || AdType.subscribeType()
                            .equals(action, true)
                    ) {
                        val offerObject = OfferObject()
                        offerObject.offerName = offerName ?: ""
                        offerObject.validityValue = validity ?: ""
                        offerObject.price = amount ?: ""
                        offerObject.productType = "BYOB"
                        offerObject.type = "Hybrid"
                        val errorDesc =
                            AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                        if (AppUtils.isNotEmptyString(_action) && _action != AdType.checkPriceType()) {
                            AnalyticsTracker.trackOfferEventDefault(
                                context,
                                AnalyticsEvent.offerFailedEvent(),
                                offerObject,
                                false,
                                _screenSource,
                                errorDesc
                            )
                        }
                    }
                    AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.msisdn(), finalErrorMsg, callingScreenName, AnalyticsParams.sessionId(),  "byob/subscribe", "byob/subscribers/1.0.0/getbyobsubcriber", "")

                    //Tik Tok event code goes here
                    val screenName = CardEventTypes.tikTokFailedEvent()
                    logTikTokEvents(
                        screenName,
                        action!!
                    )
                }
                // The parsed response goes to onSubscribeCheckPriceSuccess whenever it is
                // non-null, even when the code was not special. The listener must therefore check
                // resultCode or responseCode itself.
                if(result!=null) listener.onSubscribeCheckPriceSuccess(result)
                // Only a special-code check-price result is written to the price cache, and only
                // after the listener has been called.
                if (AdType.checkPriceType().equals(action, true) && AppUtils.isSpecialCode(
                        result?.resultCode,
                        result?.responseCode
                    )
                ) updateCheckPriceCache(
                    context,
                    validity,
                    _data,
                    _onNetMin,
                    _offNetMin,
                    _sms,
                    result,
                    checkPriceCacheTime
                )
            } catch (e: Exception)
            { AppLogger.logError("Exception", e.message ?: "")
                listener.onSubscribeCheckPriceFailure(context.getString(R.string.error_msg_network)) }
        } catch (e: Exception)
        { AppLogger.logError("Exception", e.message ?: "")
            listener.onSubscribeCheckPriceFailure(context.getString(R.string.error_msg_network)) }
    }

    /**
     * Applies the local effects of a successful request. Subscribe actions deduct the amount from
     * the cached prepaid balance, expire the subscribed-offer and per-user VAS caches, and record
     * success analytics. Every action expires the dashboard cache and logs the request and success
     * events.
     */
    private fun loadNetworkSuccessData(
        action: String?,
        offerName: String?,
        validity: String?,
        context: Context,
        data: String?,
        onNetMin: String?,
        offNetMin: String?,
        sms: String?,
        amount: String?,
        finalResultCode: String?,
        callingScreenName: String?,
        _action: String?,
        _screenSource: String?
    ) {
        if (AdType.subscribeAndCheckType().equals(action, true) || AdType.subscribeType()
                .equals(action, true)
        ) {
            if (AppUtils.isNotEmptyString(amount)) {
                // The balance is changed in place on the DataManager object and then saved with
                // updateUserBalance. With no balance loaded, the safe calls skip the assignment.
                DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance =
                    AppUtils.subtractBalance(DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance, amount)
                DataManager.getInstance()
                    .updateUserBalance(context, DataManager.getInstance().getUserBalance())
            }
            val offerObject = OfferObject()
            offerObject.offerName = offerName ?: ""
            offerObject.validityValue = validity ?: ""
            offerObject.price = amount ?: ""
            offerObject.productType = "BYOB"
            offerObject.type = "Hybrid"
            if (AppUtils.isNotEmptyString(_action) && _action != AdType.checkPriceType()) {
                NetworkCacheManager.expireCacheData(context, "key_subscribed_offer", CacheUtils.CacheTime.CACHE_TIME_SUBSCRIBE_OFFERS,
                    CacheUtils.CacheTime.TIME_1_MILLI_SECOND, false)

                //Remove Vas Service Map cache
                NetworkCacheManager.expireCacheData(context, context.buildUserCacheKey("key_vas_offers_more_services"),
                    CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES, CacheUtils.CacheTime.TIME_3_MINUTES, false)

            }
            if (AppUtils.isNotEmptyString(_action) && _action != AdType.checkPriceType()) {
                AnalyticsTracker.trackOfferEventDefault(
                    context,
                    AnalyticsEvent.offerSuccessEvent(),
                    offerObject,
                    false,
                    _screenSource,
                    "Success"
                )
                AnalyticsLogger.logRechargeEvent(validity, data, onNetMin, offNetMin, sms, amount, offerName)
            }
        }
        // This also runs for check price, so any special-code response makes the dashboard cache
        // expire.
        expireDashboardCache(context)
        AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.subscriberType(), AnalyticsParams.errorDescription(), callingScreenName, AnalyticsParams.sessionId(), "byob/subscribe", "byob/subscribers/1.0.0/getbyobsubcriber", "")

        //Tik Tok event code goes here
        val screenName = CardEventTypes.tikTokSuccessEvent()
        logTikTokEvents(
            screenName,
            action!!
        )
    }

    /**
     * Without signing, the plain request is returned. With signing enabled and a context, headers
     * and the shared timestamp are added and the whole request is serialized and signed. A new
     * request carrying only requestString and requestConfig is then returned instead.
     */
    private fun createRequest(
        _validity: String?,
        _data: String?,
        _onNetMin: String?,
        _offNetMin: String?,
        _sms: String?,
        offerPrice: String?,
        offerName: String?,
        action: String?, timeStamp: String?, context: Context?,
    ): ByobCheckPriceAndSubRequest {
        val request = ByobCheckPriceAndSubRequest(_validity, _data, _onNetMin, _offNetMin, _sms, offerPrice, offerName, action)
        if (AppUtils.isSigningEnabled() && context != null) {
            request.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(request)
            val signed = AppUtils.signPayload(request, request.timeStamp.toString())
            val encryptedRequest = ByobCheckPriceAndSubRequest()
            encryptedRequest.requestConfig = signed
            encryptedRequest.requestString = requestString
            return encryptedRequest
        }
        return request
    }

    /**
     * Joins the five fields with underscores, and Kotlin turns a null into the text "null". For
     * example, validity "30", data "5", onNet null, offNet "100" and sms "50" give
     * "30_5_null_100_50". Reads and writes of the price cache must pass the same fields in this
     * order.
     */
    private fun getByobIncetniveKey(_validity: String?, _data: String?, _onNetMin: String?, _offNetMin: String?, _sms: String?): String {
        return _validity + "_" + _data + "_" + _onNetMin + "_" + _offNetMin + "_" + _sms;
    }

    /**
     * Returns true only when the body is valid data JSON, the codes do not match ApiSpecialCases,
     * and the signature for timeStamp verifies. It then parses dataString into result.data,
     * leaving null on a parse error. A special case goes to generalAPiUseCase and a hash mismatch
     * to MsaAPIsResponseHandler; both clear data and log. An invalid body returns false without
     * logging.
     */
    private fun msaResponseHashMatch(
        jsonStringResponse: String?,
        result: ByobCheckPriceSubscribeResponse?,
        finalResultCode: String?,
        finalErrorMsg: String?,
        callingScreenName: String?,
        timeStamp: String?,
        listener: OnSubscribeCheckPriceListener,
        context: Context,
        action: String?
    ): Boolean {
        return if (AppUtils.isValidDataJson(jsonStringResponse)) {
            if (result != null && ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context, result.resultCode, result.responseCode, AppUtils.firstValidOf(result.msg, result.responseDesc))
                AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.msisdn(), finalErrorMsg, callingScreenName, AnalyticsParams.sessionId(),  "byob/subscribe", "byob/subscribers/1.0.0/getbyobsubcriber", "")
                //Tik Tok event code goes here
                val screenName = CardEventTypes.tikTokFailedEvent()
                logTikTokEvents(
                    screenName,
                    action!!
                )
                result.data=null
                return false
            }
            if (AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp).not()) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context,context.getString(R.string.error_msg_network))
                // Hash mismatches are logged under the fixed code "444" with MSA_HASH_NOT_MATCHED
                // as the description.
                AnalyticsLogger.logRequestEvent("444", AnalyticsParams.msisdn(), ApiConstant.MSA_HASH_NOT_MATCHED, callingScreenName, AnalyticsParams.sessionId(),  "byob/subscribe", "byob/subscribers/1.0.0/getbyobsubcriber", "")
                //Tik Tok event code goes here
                val screenName = CardEventTypes.tikTokFailedEvent()
                logTikTokEvents(
                    screenName,
                    action!!
                )
                result?.data=null
                return false
            }
            if (result != null) {
                result.data = try {
                    result.dataString?.let {
                        JsonMapper.GsonBuilderHelper().build().adapter(CheckPriceSubscribeModel::class.java)
                            .fromJson(it)!!
                    }
                } catch (e: Exception) {
                    null
                }
            }
            true
        } else false
    }

    /**
     * The entry must hold a "data" map with a string "price". That price is wrapped in a response
     * built with the fixed values "Success" and "00" and sent to the listener. A missing entry
     * gives no callback; a different shape throws a cast error that loadPriceCache logs; a null
     * map clears the cache.
     */
    private fun loadCacheDataSaved(
        jsonObject: HashMap<String, Any>?,
        _validity: String?,
        _data: String?,
        _onNetMin: String?,
        _offNetMin: String?,
        _sms: String?,
        context: Context,
        listener: OnSubscribeCheckPriceListener
    ) {
        if (jsonObject != null) {
            (jsonObject[getByobIncetniveKey(_validity, _data, _onNetMin, _offNetMin, _sms)] as Map<*, *>?)?.let {
                (it["data"] as Map<*, *>).let { data ->
                    val priceValue = data["price"] as String
                    val checkPriceModel = CheckPriceSubscribeModel(priceValue)
                    listener.onSubscribeCheckPriceSuccess(
                        ByobCheckPriceSubscribeResponse(
                            "Success",
                            checkPriceModel,
                            "00"
                        )
                    )
                }
            }
        } else NetworkCacheManager.clearCacheData(
            context,
            "key_check_price"
        )
    }


    /**
     * Stores the entry for this bundle key in the JSON map under "key_check_price". Writing the
     * map starts a new cache lifetime, so older entries are dropped and only this key is kept.
     */
    private fun updateCheckPriceCache(
        context: Context, _validity: String?, _data: String?, _onNetMin: String?,
        _offNetMin: String?, _sms: String?, result: ByobCheckPriceSubscribeResponse?, _checkPriceCacheTime: Long
    ) {
        try {
            val cacheData = NetworkCacheManager.getCacheData(
                context,
                String::class.java, "key_check_price", _checkPriceCacheTime,
                0L
            )
            // A null result leaves an existing entry untouched but writes an empty map when there
            // was none.
            if (cacheData?.data != null) {
                val data = cacheData.data as String
                val jsonObject: HashMap<String, Any> = Gson().fromJson(
                    data,
                    ByobSubscribeAndCheckPriceApiUpdateCheckPriceCacheCacheMapClosure().type
                )
                if(result!=null) {
                    jsonObject.clear()
                    jsonObject[getByobIncetniveKey( _validity, _data, _onNetMin, _offNetMin, _sms)] = result

                    val cacheMapJson = Gson().toJson(jsonObject)
                    if (cacheMapJson != null)
                        NetworkCacheManager.setCacheData(
                            context,
                            cacheMapJson.toString(),
                            String::class.java,
                            "key_check_price"
                        )
                }
            } else {
                val jsonObject: HashMap<String, Any> = HashMap()
                if(result!=null) jsonObject[getByobIncetniveKey( _validity, _data, _onNetMin, _offNetMin, _sms)] = result

                val cacheMapJson = Gson().toJson(jsonObject)
                if (cacheMapJson != null)
                    NetworkCacheManager.setCacheData(
                        context,
                        cacheMapJson.toString(),
                        String::class.java,
                        "key_check_price"
                    )
            }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }


    }

    interface OnSubscribeCheckPriceListener {
        /**
         * Receives both cached and live responses, including non-special codes.
         */
        fun onSubscribeCheckPriceSuccess(result: ByobCheckPriceSubscribeResponse)
        /**
         * Despite the parameter name, this receives a display message such as
         * offerNotFoundMessage, or error_msg_network with an optional code.
         */
        fun onSubscribeCheckPriceFailure(errorCode: String?)
    }
}


// Logs the TikTok event only when the current price check action matches
private fun logTikTokEvents(eventName: String, action: String) {
    // priceCheckAction is read when the response is handled and compared ignoring case, so an
    // event is dropped if that shared value no longer matches this request's action.
    if (ByobViewModel.priceCheckAction.equals(action, true)) {
        AnalyticsTracker.trackTikTokEvent(eventName)
    }
}
