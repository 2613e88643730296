/*
 * Fetches the My World dashboard widget data and hands it to a caller-supplied listener, either
 * from a cached copy or from the network. requestMyWorldData reads the cache entry for the given
 * widget type. It then picks a branch from connectivity, cache validity, the safe mode flag and a
 * TPS session check, and only the last branch calls requestApiCall. That call signs the request
 * with a timestamp, parses the reply with Moshi and passes it to msaResponseHashMatch.
 * msaResponseHashMatch checks the signature against the same timestamp and decodes dataString into
 * data before the reply is sent to the success or failure handler. The success path caches the
 * response, stamps each widget with cache times, notifies the listener and logs an analytics
 * event.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetsMainResponse
import com.galbenia.jazzworld.appmodels.myworld.response.request.MyWorldDataRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import javax.inject.Inject
import retrofit2.HttpException
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.CacheExpiryHelper
import app.analytics.ScreenNames
import app.util.applyIOSchedulers
import app.util.buildCarouselCacheKey
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime

/**
 * Handles requests for fetching the list of My World dashboard widgets.
 */
@StabilityInferred(parameters = 0)
class MyWorldDashboardWidgetsRemoteDataSource
    /**
     * The injected Context is the only state the instance holds. It is used for cache reads and
     * writes, string resources, connectivity checks and request headers, so separate calls share
     * data only through NetworkCacheManager.
     */
    @Inject
    constructor(
        val context: Context,
    ) {
        // Results reach callers through this interface. The success callback may get a cached
        // object or a freshly fetched one, and both travel the same path.
        interface OnMyWorldDataListener {
            /**
             * result is the cached object cast to MyWorldDataResponse or the parsed network
             * response. On the network path, its data field has been replaced with the decoded
             * dataString.
             */
            fun onMyWorldDataListenerSuccess(result: MyWorldDataResponse?)

            /**
             * Despite the parameter name, the value is a message: null on the safe mode branch
             * with no cache, a localized string on connectivity or network errors, or the server's
             * message, which may be "".
             */
            fun onMyWorldDataListenerFailure(errorCode: String?)
        }

        // Decision order: online with unexpired cached data serves the cache. Next, safeMode "1"
        // serves the cache if any exists, otherwise it reports failure with null. Next, a valid
        // TPS session with any cached data serves the cache. Otherwise the API is called. Example:
        // online, cached data present but expired, safeMode "0", no valid TPS session, so it falls
        // through to requestApiCall. Offline, any cached data is served whatever its age. With no
        // cached data, the no-connectivity string is reported.
        @SuppressLint("CheckResult")
        fun requestMyWorldData(
            elligibleWidgetType: String,
            listener: OnMyWorldDataListener,
        ) {
            // The key includes the widget type, so each type has its own cache entry. The same key
            // goes down to requestApiCall so that onNetworkDataSuccess writes under it.
            val keyCacheDahboard =
                buildCarouselCacheKey(context, "key_my_world_horoscope", elligibleWidgetType)

            var myWrldHoroscopecacheData: CacheData<Any?>? = null

            // The pair is destructured into a model, whose safeMode field is read below and may be
            // null, and the cache duration passed to getCacheData.
            val (modelApis, CACHE_TIME_CAROSUEL) =
                resolveApiCacheTime(
                    "myworld/getMyWorld",
                    CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_HOROSCOPE_WIDGET,
                )

            // The returned entry may be null. Its data field and isValidTime drive every branch
            // below, and the data is cast to MyWorldDataResponse whenever it is served.
            myWrldHoroscopecacheData =
                NetworkCacheManager.getCacheData(
                    context,
                    MyWorldDataResponse::class.java,
                    keyCacheDahboard,
                    CACHE_TIME_CAROSUEL,
                    0L,
                )

            // ================================================================================================
            // If internet available
            // ================================================================================================
            val tags = mutableListOf<String>()

            // Branch order matters here: an unexpired cache is served before the safe mode flag is
            // even checked.
            if (AppUtils.isNetworkAvailable(context)) {
                // A cached response still within its cache time is returned at once, and no
                // request is made.
                if (myWrldHoroscopecacheData?.data != null && myWrldHoroscopecacheData.isValidTime) {
                    listener.onMyWorldDataListenerSuccess(myWrldHoroscopecacheData.data as MyWorldDataResponse)
                    tags.add("cacheValidTime True serve from cache")
                } else if (modelApis?.safeMode == "1" && myWrldHoroscopecacheData?.data != null) {
                    // Safe mode on: serve from cache if available
                    listener.onMyWorldDataListenerSuccess(myWrldHoroscopecacheData.data as MyWorldDataResponse)
                    if (myWrldHoroscopecacheData.isValidTime) {
                    }
                    tags.add("SafeMode On serve from cache")
                } else if (modelApis?.safeMode == "1" && myWrldHoroscopecacheData?.data == null) {
                    // Safe mode with nothing cached ends in failure with a null message and no
                    // network request.
                    listener.onMyWorldDataListenerFailure(null)
                    tags.add("SafeMode On serve from remoteConfig")
                } else if (isValidTpsSession("myworld/getMyWorld") && myWrldHoroscopecacheData?.data != null) {
                    // When isValidTpsSession returns true for this endpoint and any cached data
                    // exists, that copy is served even if expired, and the API is not called.
                    listener.onMyWorldDataListenerSuccess(myWrldHoroscopecacheData.data as MyWorldDataResponse)
                    if (myWrldHoroscopecacheData.isValidTime) {
                    }
                    tags.add("PeakTime serve from cache")
                } else {
                    if (myWrldHoroscopecacheData?.data != null && !myWrldHoroscopecacheData.isValidTime) {
                    } else {
                    }
                    // This is reached online when the cache is missing or expired, safeMode is not
                    // "1" and the TPS session path did not apply. No cached copy is delivered
                    // first, so the listener hears only from the network path.
                    requestApiCall(elligibleWidgetType, listener, keyCacheDahboard)
                    tags.add("Api Call \uD83D\uDC83")
                }
            } else {
                // Without a connection, any cached data is served whether or not its cache time
                // has passed.
                if (myWrldHoroscopecacheData?.data != null) {
                    listener.onMyWorldDataListenerSuccess(myWrldHoroscopecacheData.data as MyWorldDataResponse)
                    if (myWrldHoroscopecacheData.isValidTime) {
                    }
                    tags.add("noInternet serve from cache")
                } else {
                    // No tag is added on this branch, so the log line below shows an empty status
                    // list.
                    listener.onMyWorldDataListenerFailure(
                        context.getString(R.string.error_msg_no_connectivity),
                    )
                }
            }
            // The tags gathered above only feed this log line. They do not affect what the
            // listener receives.
            AppLogger.log(
                "safeMode",
                "\u2705 endpoint \u27A1  \uFE0F myworld/getMyWorld  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 ${tags.joinToString(", ")} \u2705",
            )
        }

        // Sends the network request and routes the outcome. The returned Disposable is not kept,
        // which is what the CheckResult suppression covers, so the request cannot be cancelled
        // from here.
        @SuppressLint("CheckResult")
        private fun requestApiCall(
            elligibleWidgetType: String,
            listener: OnMyWorldDataListener,
            keyCacheDahboard: String,
        ) {
            // ApiHelper.resolveEndpoint chooses between the versioned path and the plain endpoint
            // name; the choice is made there.
            val endpoint = ApiHelper.resolveEndpoint("getmyworldv2api/1.0.0/getmyworldV2", "myworld/getMyWorld")
            // The same timestamp is used for signing the request in createRequestMyWorldData and
            // for checking the response signature in msaResponseHashMatch, so both must receive
            // this one value.
            val timeStamp = System.currentTimeMillis().toString()
            val request = createRequestMyWorldData(timeStamp, elligibleWidgetType)
            // applyIOSchedulers sets the threads for the call. The success lambda works on the raw
            // body string because the signature check needs the exact JSON text.
            ApiClient.getNewApiClientInstance().getServerAPI()
                .getMyWorldData(endpoint, request)
                .compose(applyIOSchedulers())
                .subscribe({ body ->
                    val jsonStringResponse = body.string()
                    // A parse exception yields null instead of propagating.
                    val result: MyWorldDataResponse? =
                        try {
                            AppUtils.mMoshiWithAdapter.adapter(MyWorldDataResponse::class.java).fromJson(jsonStringResponse)!!
                        } catch (e: Exception) {
                            null
                        }
                    // firstNonEmpty takes resultCode first and falls back to responseCode. The
                    // chosen code is used only for analytics and is passed down to the handlers.
                    val finalResultCode = AppUtils.firstNonEmpty(result?.resultCode, result?.responseCode)
                    // The message is chosen the same way, msg before responseDesc. It is only
                    // logged, while onNetworkDataFailed picks the listener's message itself.
                    val finalErrorMsg = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                    // Verification runs before the code check and also fills result.data from
                    // dataString. Any false return is reported to the listener as the generic
                    // network error.
                    if (!msaResponseHashMatch(jsonStringResponse, result!!, finalResultCode, finalErrorMsg, timeStamp, listener)) {
                        listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
                    } else if (AppUtils.isSpecialCode(result.resultCode, result.responseCode)) {
                        onNetworkDataSuccess(result, listener, elligibleWidgetType, finalResultCode, keyCacheDahboard)
                    } else {
                        // Every other verified response is treated as a server-side failure.
                        onNetworkDataFailed(result, listener, finalResultCode, finalErrorMsg)
                    }
                }, { throwable ->
                    onApiLoadFailed(throwable, listener)
                })
        }

        // Turns a transport or HTTP error into a listener failure plus an analytics event, and
        // every path calls the listener before logging.
        private fun onApiLoadFailed(
            throwable: Throwable?,
            listener: OnMyWorldDataListener,
        ) {
            try {
                // Only HTTP errors carry a status code. Other throwables go to the else branch
                // below.
                if (throwable is HttpException) {
                    // Status 417 is the one case whose error body is read for a server message.
                    if (throwable.code() == 417) {
                        val gson = Gson()
                        // The TypeToken gives Gson the target type for parsing the error body.
                        val type: Type = object : TypeToken<MyWorldDataResponse?>() {}.type
                        val errorResponse: MyWorldDataResponse? =
                            gson.fromJson(
                                throwable.response()?.errorBody()?.charStream(),
                                type,
                            )
                        // When the parsed body has no responseDesc, or the body is absent, the
                        // generic network message is used.
                        if (AppUtils.isNotEmptyString(errorResponse?.responseDesc)) {
                            listener.onMyWorldDataListenerFailure(errorResponse?.responseDesc!!)
                        } else {
                            listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
                        }
                        // The status code is logged as text, here "417", along with whatever
                        // responseDesc was parsed.
                        Analytics.logRequestEvent(
                            throwable.code().toString() + "",
                            AnalyticsParams.getUserNumber(),
                            errorResponse?.responseDesc,
                            ScreenNames.SessionInfo.getSessionId(),
                            AnalyticsParams.getUserType(),
                            "myworld/getMyWorld",
                            "getmyworldv2api/1.0.0/getmyworldV2",
                            "",
                        )
                    } else {
                        // Example: status 500 gives the network error text followed by
                        // error_code_foramt formatted with 500.
                        listener.onMyWorldDataListenerFailure(
                            context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, throwable.code()),
                        )
                        // For these codes the exception message is logged in place of a server
                        // description.
                        Analytics.logRequestEvent(
                            throwable.code().toString() + "",
                            AnalyticsParams.getUserNumber(),
                            throwable.message.toString(),
                            ScreenNames.SessionInfo.getSessionId(),
                            AnalyticsParams.getUserType(),
                            "myworld/getMyWorld",
                            "getmyworldv2api/1.0.0/getmyworldV2",
                            "",
                        )
                    }
                } else {
                    // A throwable that is not an HttpException gets the generic message and is
                    // logged under code "404".
                    listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
                    Analytics.logRequestEvent(
                        "404" + "",
                        AnalyticsParams.getUserNumber(),
                        throwable?.message.toString(),
                        ScreenNames.SessionInfo.getSessionId(),
                        AnalyticsParams.getUserType(),
                        "myworld/getMyWorld",
                        "getmyworldv2api/1.0.0/getmyworldV2",
                        "",
                    )
                }
            } catch (e: Exception) {
                // Reached if anything in the try throws, for example Gson failing on a malformed
                // error body. The failure is then reported with the generic message and code
                // "404".
                listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "404" + "",
                    AnalyticsParams.getUserNumber(),
                    context.getString(R.string.error_msg_network),
                    ScreenNames.SessionInfo.getSessionId(),
                    AnalyticsParams.getUserType(),
                    "myworld/getMyWorld",
                    "getmyworldv2api/1.0.0/getmyworldV2",
                    "",
                )
            }
        }

        // The listener gets the server message, msg before responseDesc, or "" when neither is
        // usable. If result is null the listener is not called, but the analytics event is logged
        // either way.
        private fun onNetworkDataFailed(
            result: MyWorldDataResponse?,
            listener: OnMyWorldDataListener,
            finalResultCode: String?,
            finalErrorMsg: String?,
        ) {
            result?.let { res ->
                val message = AppUtils.firstValidOf(res.msg, res.responseDesc)
                if (AppUtils.isNotEmptyString(message)) {
                    listener.onMyWorldDataListenerFailure(message)
                } else {
                    listener.onMyWorldDataListenerFailure("")
                }
            }

            Analytics.logRequestEvent(
                finalResultCode,
                AnalyticsParams.getUserNumber(),
                finalErrorMsg,
                ScreenNames.SessionInfo.getSessionId(),
                AnalyticsParams.getUserType(),
                "myworld/getMyWorld",
                "getmyworldv2api/1.0.0/getmyworldV2",
                "",
            )
        }

        // Runs only after verification succeeded. Order: clear a field on the language-keyed cache
        // entry, store the new response, stamp widget cache times, notify the listener, then log.
        private fun onNetworkDataSuccess(
            result: MyWorldDataResponse?,
            listener: OnMyWorldDataListener,
            elligibleWidgetType: String,
            finalResultCode: String?,
            keyCacheDahboard: String,
        ) {
            var myWrldHoroscopecacheData: CacheData<Any?>? = null
            // This reads a different entry from the one in requestMyWorldData: its key comes from
            // CacheExpiryHelper.getLanguageCacheKey and its time is CACHE_TIME_MY_WORLD.
            myWrldHoroscopecacheData =
                NetworkCacheManager.getCacheData(
                    context,
                    MyWorldDataResponse::class.java,
                    CacheExpiryHelper.getLanguageCacheKey(context, elligibleWidgetType),
                    CacheUtils.CacheTime.CACHE_TIME_MY_WORLD,
                    0L,
                )
            // The field is cleared on the object returned by getCacheData. This method does not
            // write that object back with setCacheData.
            if (myWrldHoroscopecacheData != null && myWrldHoroscopecacheData.data != null) {
                (myWrldHoroscopecacheData.data as MyWorldDataResponse).data?.itemToAddedInListForNextCall = ""
            }

            result?.let {
                // The new response is stored under the key that requestMyWorldData reads, so later
                // calls within the cache time are served from it.
                NetworkCacheManager.setCacheData(context, it, MyWorldDataResponse::class.java, keyCacheDahboard)
            }

            // Widgets are stamped only when the list is non-empty, the widget type is non-empty
            // and cacheTimeForMyWorldWidgets is present. Widgets that miss any of these keep their
            // parsed values.
            if (result?.data?.widgetMainResponseList?.isNotEmpty() == true) {
                for (i in 0 until result?.data?.widgetMainResponseList?.size!!) {
                    if (AppUtils.isNotEmptyString(result.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated)) {
                        if (result.data?.cacheTimeForMyWorldWidgets != null) {
                            filterMyWorldCarousal(result, i)
                        }
                    }
                }
            }

            // The listener receives the same object that was just stamped, not a copy.
            listener.onMyWorldDataListenerSuccess(result)

            // The success event logs the tagged user number and user status, unlike the failure
            // events, which log the plain number and a message.
            Analytics.logRequestEvent(
                finalResultCode,
                AnalyticsParams.getUserNumberWithTag(),
                AnalyticsParams.getUserStatus(),
                ScreenNames.SessionInfo.getSessionId(),
                AnalyticsParams.getUserType(),
                "myworld/getMyWorld",
                "getmyworldv2api/1.0.0/getmyworldV2",
                "",
            )
        }

        // Returns true only when the JSON is valid, the codes are not a special case, the
        // signature verifies and a non-empty dataString parses. On success it sets result.data to
        // the decoded object.
        private fun msaResponseHashMatch(
            jsonStringResponse: String?,
            result: MyWorldDataResponse,
            finalResultCode: String?,
            finalErrorMsg: String?,
            timeStamp: String,
            listener: OnMyWorldDataListener,
        ): Boolean {
            if (AppUtils.isValidDataJson(jsonStringResponse)) {
                // Special-case codes are handed to ApiSpecialCases.generalAPiUseCase with the
                // server message. Data is then cleared, and the false return makes the caller also
                // report a network error.
                if (ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                    ApiSpecialCases.generalAPiUseCase(context, result.resultCode, result.responseCode, AppUtils.firstValidOf(result.msg, result.responseDesc))
                    Analytics.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.getUserNumber(),
                        finalErrorMsg,
                        ScreenNames.SessionInfo.getSessionId(),
                        AnalyticsParams.getUserType(),
                        "myworld/getMyWorld",
                        "getmyworldv2api/1.0.0/getmyworldV2",
                        "",
                    )
                    result.data = null
                    return false
                } else if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                        context,
                        context.getString(R.string.error_msg_network),
                    )
                    // Signature mismatches are logged under the fixed code "444" with the
                    // MSA_HASH_NOT_MATCHED constant as the message.
                    Analytics.logRequestEvent(
                        "444",
                        AnalyticsParams.getUserNumber(),
                        ApiConstant.MSA_HASH_NOT_MATCHED,
                        ScreenNames.SessionInfo.getSessionId(),
                        AnalyticsParams.getUserType(),
                        "myworld/getMyWorld",
                        "getmyworldv2api/1.0.0/getmyworldV2",
                        "",
                    )
                    result.data = null
                    return false
                } else {
                    // A missing or empty dataString skips decoding and falls through to the false
                    // return below.
                    if (AppUtils.isNotEmptyString(result.dataString)) {
                        var dataObject: WidgetsMainResponse? = null
                        val dataString = result.dataString
                        if (dataString != null) {
                            try {
                                // The data payload is a separate JSON string inside the response
                                // and is decoded into WidgetsMainResponse with the shared Moshi
                                // instance.
                                dataObject = AppUtils.mMoshiWithAdapter.adapter(WidgetsMainResponse::class.java).fromJson(dataString)!!
                            } catch (e: Exception) {
                                // unparsable data is a failure: nothing is cached
                                result.data = null
                                return false
                            }
                        }
                        // If dataString fails to parse, data is set to null and the check returns
                        // false above.
                        result.data = dataObject
                        // Only this path returns true, after data is replaced by the decoded
                        // payload.
                        return true
                    }
                }
            }
            // Reached for invalid JSON or an empty dataString. Here result.data is left as Moshi
            // parsed it, but the caller still reports failure.
            return false
        }

        // Picks the helper for widget i by its widgetTypeFormated. Each helper copies the matching
        // entry of cacheTimeForMyWorldWidgets into cacheTimeToChecked and sets savedCacheTime. An
        // unrecognized type gets neither value.
        private fun filterMyWorldCarousal(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
        ) {
            // The current time is read once per widget and becomes that widget's savedCacheTime.
            val systemTimeCarousal = System.currentTimeMillis()
            // Index i comes from the caller's loop over widgetMainResponseList, so get(i) is
            // within range.
            val widgetTypeFormated = myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated

            if (AppUtils.isNotEmptyString(widgetTypeFormated)) {
                // Matching is exact and case-sensitive, so for example
                // "generic_carousel_widget_Discounts" must keep its capital D.
                when (myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated) {
                    "specific_widget_for_news_headline" -> {
                        widgetNewsHeadline(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "specific_widget_for_today_recipe" -> {
                        widgetTodayRecipe(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "specific_widget_for_today_jokes" -> {
                        widgetTodayJokes(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "generic_carousel_widget_banner" -> {
                        widgetBanner(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "generic_ad_space_widget" -> {
                        widgetAd(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "button_grid_widget" -> {
                        widgetButtonGrid(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "specific_widget_for_daily_quotes" -> {
                        widgetDailyQuote(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "generic_carousel_widget_Discounts" -> {
                        widgetDiscount(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "specific_widget_for_audio" -> {
                        widgetForAudioStory(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "specific_widget_for_horoscope" -> {
                        widgetForHoroscope(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "specific_widget_for_game" -> {
                        widgetForGame(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "specific_widget_for_market" -> {
                        widgetForMarket(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "specific_widget_for_Packages" -> {
                        widgetPackage(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "specific_widget_for_weather" -> {
                        widgetWeather(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    "generic_carousel_widget_games" -> {
                        widgetGames(myWorldDataResponse, i, systemTimeCarousal)
                    }
                    else -> {
                    }
                }
            }
        }

        // Example: a configured value "120" gives cacheTimeToChecked = 120 and savedCacheTime =
        // now. A non-numeric value makes toLong() throw NumberFormatException, which is not caught
        // here.
        private fun widgetForGame(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTimeCarousal: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game,
                )
            ) {
                if (myWorldDataResponse != null) {
                    myWorldDataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        myWorldDataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game?.toLong()
                }
            }
            // savedCacheTime is set even when no cache time is configured for this type, in which
            // case cacheTimeToChecked keeps its parsed value.
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTimeCarousal
        }

        // Same steps for the market widget, reading the specific_widget_for_market entry.
        private fun widgetForMarket(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTimeCarousal: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTimeCarousal
        }

        // Same steps for the recipe widget. An empty or null entry leaves cacheTimeToChecked
        // unchanged.
        private fun widgetTodayRecipe(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the jokes widget, reading specific_widget_for_today_jokes.
        private fun widgetTodayJokes(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the audio widget, reading specific_widget_for_audio.
        private fun widgetForAudioStory(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the games carousel, reading generic_carousel_widget_games, which is
        // separate from the single game widget's entry.
        private fun widgetGames(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the button grid, reading button_grid_widget.
        private fun widgetButtonGrid(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.button_grid_widget,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.button_grid_widget?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the packages widget. The field name keeps its capital P, matching the
        // type string in filterMyWorldCarousal.
        private fun widgetPackage(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_Packages,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_Packages?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the daily quotes widget, reading specific_widget_for_daily_quotes.
        private fun widgetDailyQuote(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the weather widget, reading specific_widget_for_weather.
        private fun widgetWeather(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the ad space widget, reading generic_ad_space_widget.
        private fun widgetAd(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the banner carousel, reading generic_carousel_widget_banner.
        private fun widgetBanner(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the discounts carousel, reading generic_carousel_widget_Discounts.
        private fun widgetDiscount(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the news headline widget, reading specific_widget_for_news_headline.
        private fun widgetNewsHeadline(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTime: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTime
        }

        // Same steps for the horoscope widget. Its timestamp comes from the same call to
        // filterMyWorldCarousal as every other type.
        private fun widgetForHoroscope(
            myWorldDataResponse: MyWorldDataResponse?,
            i: Int,
            systemTimeHoroscope: Long,
        ) {
            if (AppUtils.isNotEmptyString(
                    myWorldDataResponse?.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope,
                )
            ) {
                myWorldDataResponse?.let {
                    it.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                        it.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope?.toLong()
                }
            }
            myWorldDataResponse?.data?.widgetMainResponseList?.get(i)?.savedCacheTime = systemTimeHoroscope
        }

        // Builds the request body. When headers must be updated, it returns a wrapper carrying
        // only the serialized full request and its signature. Otherwise it returns the plain
        // request.
        private fun createRequestMyWorldData(
            timeStamp: String,
            elligibleWidgetType: String,
        ): MyWorldDataRequest {
            val request = MyWorldDataRequest("30", elligibleWidgetType)
            // AppUtils.shouldUpdateHeaders decides which of the two request forms is sent.
            if (AppUtils.shouldUpdateHeaders()
            ) {
                // Headers and timestamp are set before serializing, so both are part of the signed
                // JSON.
                request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                request.timeStamp = timeStamp
                val data = AppUtils.toJsonString(request)
                // The signature is computed over the request object using the same timestamp that
                // msaResponseHashMatch later passes to verifyResponseSignature.
                val hashKey = AppUtils.signPayload(request, request.timeStamp.toString())
                // The wrapper is built with the no-argument constructor, and only requestConfig
                // and requestString are set on it.
                val updatedRequest = MyWorldDataRequest()
                updatedRequest.requestConfig = hashKey
                updatedRequest.requestString = data
                return updatedRequest
            }
            // The plain request has no headers or timestamp set here, yet the response is still
            // verified against timeStamp in msaResponseHashMatch.
            return request
        }
    }
