/*
 * Fetches the MyWorld widget feed from the app's own backend and calls several feeds whose URLs
 * the caller supplies: audio lists, audio stream URLs, forex, gold and weather. Each request
 * method reports back through its own listener interface, with one success callback and one
 * failure callback that receives display text rather than a code. Every outcome is also written to
 * LogEvents.logApiRequest, and the feed-style calls first fire a third-party analytics event on a
 * background thread. The MyWorld call sends either a hashed envelope or a plain request, depending
 * on Tools.checkCallMono(). It checks the response, parses the nested widget payload and stamps
 * cache timing onto each widget before handing the result over.
 */
package com.galbenia.jazzworld.network.genericapis.myworld

import android.app.Activity
import android.content.Context

import errorhandling.ApiErrorHandler

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.ThirdPartyApiTypes
import com.galbenia.jazzworld.analytics.ThirdPartyEvents
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetsMainResponse
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.request.MyWorldDataRequest
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherRequest
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStorageKeys
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools

import com.squareup.moshi.Moshi

import okhttp3.Credentials

import org.jetbrains.anko.doAsync

import retrofit2.HttpException

import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper

import cache.CacheEntry
import cache.CacheManager
import cache.CachePolicy

/**
 * Stateless singleton: every call builds its own request and subscription and keeps nothing
 * between calls, so callers may use any method independently and in any order.
 */
object MyWorldApis {

    /**
     * Loads the MyWorld widgets for requestedWidgetsID, which defaults to "All", and returns the
     * parsed MyWorldDataResponse through the listener. listOfUpdatedWidgetsId is passed unchanged
     * to setListOfExpiredWidgets on the parsed data. The method returns as soon as the
     * subscription is made, so the result always arrives later through a callback. The context
     * must be an Activity because error handling and toasts use it.
     */
    fun requestMyWorldData(
        context: Activity,
        requestedWidgetsID: String = "All",
        listOfUpdatedWidgetsId: String? = "",
        listener: OnMyWorldDataListener
    ) {

//       When the stored MyWorld data is flagged stale, reset the flag and run the background task
        AppPreferences.instance.apply {
            // The stale flag is cleared before the background task starts, so a second call made
            // while the flag is still false will not start requestMyWorldDataTask again until
            // something marks the data stale once more.
            if (this.isMyWorldDataStale()) {
                this.setMyWorldDataStale(false)
                // The Anko doAsync block runs requestMyWorldDataTask on a background executor, so
                // this line does not block the request built below and does not wait for that task
                // to finish.
                this@MyWorldApis.doAsync {
                    requestMyWorldDataTask()
                }
            }
        }

        // A single request object is built first; the Mono branch then adds headers and a
        // timestamp to it and wraps it, while the other branch sends it exactly as built here.
        val request = MyWorldDataRequest("3", requestedWidgetsID)

        // The timestamp is captured once per call. The Mono branch places it in the request and in
        // the request hash, and both response handlers pass the same value to verifyResponseHash,
        // so it must stay the same between sending and checking.
        val timeStamp = System.currentTimeMillis().toString()

        val requestString: String
        val urlString: String

        // Selects which of the two endpoints is used and the body shape sent to it. Both branches
        // handle the response in the same way, so a change to the response handling has to be made
        // in both.
        if (Tools.instance.checkCallMono()) {

            /*Mono API addition*/
            request.requestHeaders = RequestHeaderProvider.instance.get().headersFor(context)
            // Headers and the timestamp must be set before serialising and hashing, because both
            // the JSON string and the hash are taken from the request as it stands at that moment.
            request.timeStamp = timeStamp
            // The whole request, now including headers and timestamp, is serialised to one JSON
            // string that travels inside the outer envelope.
            requestString = Tools.instance.toJsonString(request)
            // createRequestHash gets the same request and timestamp, so the hash describes exactly
            // the payload placed in requestString on the next lines.
            val requestConfigString = Tools.instance.createRequestHash(request, request.timeStamp.toString())

            //creating request object
            val requestBodyObj = MyWorldDataRequest()
            // The outer object carries only the hash and the serialised inner request; its own
            // other fields are left at whatever the no-argument constructor sets.
            requestBodyObj.requestConfig = requestConfigString
            requestBodyObj.requestString = requestString

            urlString = "https://selfcare-api.example/myworld/getMyWorld"
            // The raw response body is read as a string, not mapped by the converter, so that the
            // exact JSON text can be hash-checked and key-checked before and after Moshi parses
            // it.
            ApiClient.holder.get().api().getMyWorldData(
                urlString,
                requestBodyObj
            ).compose(applyIOSchedulers())
                .subscribe(
                    { result ->
                        val jsonResponse = result.string()
                        // The JSON is parsed twice in all: once here into the outer response, and
                        // again further down from dataString when the widget payload arrives as a
                        // nested string.
                        val dataResponse: MyWorldDataResponse
                        val moshi = Moshi.Builder().build()

                        val myWorldDataResponseAdapter = moshi.adapter(MyWorldDataResponse::class.java)
                        // The !! throws a NullPointerException inside this callback if Moshi
                        // returns null, for example when the body is the JSON literal null; none
                        // of the later branches then run.
                        dataResponse = myWorldDataResponseAdapter.fromJson(jsonResponse)!!
                        // The code used for analytics is chosen from resultCode and responseCode
                        // by Tools; the same code is reused in every log below for this response.
                        val code = Tools.instance.selectResultOrResponseCode(dataResponse.resultCode, dataResponse.responseCode)
                        // The description for failure logs prefers msg and falls back to
                        // responseDesc, using the same rule as the listener message built further
                        // down.
                        val responseDesc = Tools.instance.firstNonEmpty(dataResponse.msg, dataResponse.responseDesc)

                        val tools = Tools.instance
                        // The logout check, the hash check and the nested payload parse all happen
                        // only when the JSON has the keys Tools requires. Otherwise the code goes
                        // straight to the success check with whatever data Moshi filled from the
                        // outer JSON.
                        if (tools.hasRequiredJsonKeys(jsonResponse)) {
                            val errorHandler = ApiErrorHandler.instance
                            // A session-ending code is handed to ApiErrorHandler with the activity
                            // and the preferred message, and processing of this response then
                            // stops.
                            if (errorHandler.shouldLogout(dataResponse.resultCode, dataResponse.responseCode)) {

                                errorHandler.handleErrorCode(
                                    context,
                                    dataResponse.resultCode,
                                    dataResponse.responseCode,
                                    Tools.instance.firstNonEmpty(dataResponse.msg, dataResponse.responseDesc)
                                )

                                // An empty message is sent here, so a listener showing its own
                                // error text would add to whatever ApiErrorHandler has already
                                // shown.
                                listener.onMyWorldDataListenerFailure("")
                                LogEvents.instance.logApiRequest(
                                    code,
                                    AnalyticsValues.instance.failureStatus(),
                                    responseDesc,
                                    AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                    AnalyticsValues.instance.myWorldKey(),
                                    "myworld/getMyWorld",
                                    "getmyworldv2api/1.0.0/getmyworldV2",
                                    ""
                                )
                                // This returns only from the subscribe lambda, which skips the
                                // hash check, the payload parse and the success path for this
                                // response.
                                return@subscribe
                            } else {
                                // The response is checked against the timestamp sent with the
                                // request. On a mismatch the user sees a generic network toast and
                                // the listener gets an empty message, so the same error is not
                                // shown twice.
                                if (!tools.verifyResponseHash(jsonResponse, timeStamp)) {
                                    ToastHelper.instance.show(context, context.getString(R.string.error_msg_network))
                                    listener.onMyWorldDataListenerFailure("")
                                    // A hash mismatch is logged under the fixed code "444" with
                                    // the unknown-error text, not the server's code, so it can be
                                    // told apart in analytics.
                                    LogEvents.instance.logApiRequest(
                                        "444",
                                        AnalyticsValues.instance.failureStatus(),
                                        ErrorCodes.instance.unknownError(),
                                        AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                        AnalyticsValues.instance.myWorldKey(),
                                        "myworld/getMyWorld",
                                        "getmyworldv2api/1.0.0/getmyworldV2",
                                        ""
                                    )
                                    return@subscribe
                                }
                            }

                            // When the widget data arrives as a JSON string, it is parsed into
                            // WidgetsMainResponse and overwrites data. If dataString is not valid,
                            // data keeps whatever the first parse produced.
                            if (Tools.instance.isValidValue(dataResponse.dataString)) {

                                dataResponse.data = Moshi.Builder().build().adapter(WidgetsMainResponse::class.java).fromJson(dataResponse.dataString!!)!!
                            }
                        }

                        // This success test sees the response only after the hash and logout
                        // checks have passed, or when the key check skipped them. A failing code
                        // goes to the else branch with the server's message.
                        if (Tools.instance.checkResultSuccess(dataResponse.resultCode, dataResponse.responseCode)) {

//                        Note: Calling Before To check Cache Data for MyWorld
//                        Getting Cached Data of MyWorld
                            val apiResponse: CacheEntry<Any?>? = CacheManager.instance.load(
                                context,
                                MyWorldDataResponse::class.java,
                                AppStorageKeys.instance.storageKeyFor(context, "key_my_world"),
                                CachePolicy.instance.defaultPolicy(),
                                0L
                            )

                            // When a cached MyWorldDataResponse with data exists, its
                            // itemToAddedInListForNextCall is emptied. The unchecked cast assumes
                            // the entry under this key always holds that type; any other type
                            // throws ClassCastException.
                            if (apiResponse?.value != null && (apiResponse.value as MyWorldDataResponse).data != null)
                                (apiResponse.value as MyWorldDataResponse).data?.itemToAddedInListForNextCall = ""

                            // The loaded entry is written back under the same key so the cleared
                            // field is saved. When nothing was cached, apiResponse?.value is null
                            // and null is what gets passed to store.
                            CacheManager.instance.store(
                                context,
                                apiResponse?.value,
                                MyWorldDataResponse::class.java,
                                AppStorageKeys.instance.storageKeyFor(context, "key_my_world")
                            )

//                        Start : Checking cacheTimeToChecked Before Updating cache
//                        Note: saving cacheTime with currentTime for dynamic data widget to not cached widget data
                            if (dataResponse.data?.widgetMainResponseList?.isNotEmpty() == true) {
                                // Every widget in the fresh response is visited by index; widgets
                                // whose type is empty or unknown, or whose response has no
                                // cacheTimeForMyWorldWidgets, are left untouched.
                                for (i in 0 until (dataResponse.data?.widgetMainResponseList!!.size)) {

                                    if (Tools.instance.isValidValue(dataResponse.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated)) {
                                        // The per-type cache times live in one object. When it is
                                        // null, no widget gets timing fields in this loop, though
                                        // the expired list and fromCache below are still set.
                                        if (dataResponse.data?.cacheTimeForMyWorldWidgets != null && Tools.instance.isValidValue(
                                                dataResponse.data?.widgetMainResponseList?.get(
                                                    i
                                                )?.widgetTypeFormated
                                            )
                                        ) {
                                            // The clock is read once per widget, so widgets later
                                            // in the list can get a slightly later savedCacheTime
                                            // than earlier ones.
                                            val currentTimeMills = System.currentTimeMillis()
                                            // Example: with types "button_grid_widget" and "foo",
                                            // and a button_grid_widget time of "300", the first
                                            // widget gets cacheTimeToChecked 300 and
                                            // savedCacheTime now, and the second matches no branch
                                            // and keeps its fields.
                                            when (dataResponse.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated) {
                                                "generic_ad_space_widget" -> {
                                                    // The configured time is a string; toLong() throws
                                                    // NumberFormatException for non-numeric text, and an
                                                    // invalid value leaves cacheTimeToChecked as parsed.
                                                    // Each branch below follows this same pattern for
                                                    // its own type.
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked = dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget?.toLong()
                                                    // savedCacheTime is set even when the type has no
                                                    // valid cache time, so every widget of a listed type
                                                    // is stamped with the moment it was received.
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentTimeMills
                                                }
                                                "generic_carousel_widget_banner" -> {

                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "generic_carousel_widget_Discounts" -> {

                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "generic_carousel_widget_games" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked = dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentTimeMills
                                                }
                                                "button_grid_widget" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.button_grid_widget))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked = dataResponse.data?.cacheTimeForMyWorldWidgets?.button_grid_widget?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_news_headline" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills

                                                }
                                                "specific_widget_for_today_recipe" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_horoscope" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_market" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills

                                                }
                                                "specific_widget_for_daily_quotes" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_Packages" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_Packages))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_Packages?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_today_jokes" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_game" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills

                                                }
                                                "specific_widget_for_weather" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_audio" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills

                                                }
                                            }
                                        }
                                    }
                                    // This runs inside the loop, once per widget, each time with
                                    // the same listOfUpdatedWidgetsId; with an empty or missing
                                    // widget list it is never called.
                                    dataResponse.data?.setListOfExpiredWidgets(listOfUpdatedWidgetsId)
                                    // Marks the data as freshly fetched; like the line above, it
                                    // is set only when the widget list is non-empty.
                                    dataResponse.data?.fromCache = false
                                }
                            }
                            // The listener receives the same object that was changed in place
                            // above, with the parsed payload and the per-widget timing fields. The
                            // success log follows the callback.
                            listener.onMyWorldDataListenerSuccess(dataResponse)
                            LogEvents.instance.logApiRequest(
                                code,
                                AnalyticsValues.instance.successStatus(),
                                AnalyticsValues.instance.successMessage(),
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.myWorldKey(),
                                "myworld/getMyWorld",
                                "getmyworldv2api/1.0.0/getmyworldV2",
                                ""
                            )

                        } else {
                            // A failing code sends the preferred server message when Tools finds
                            // it valid and an empty string otherwise. The failure log always uses
                            // the code and description from the top of the handler.
                            val message = Tools.instance.firstNonEmpty(dataResponse.msg, dataResponse.responseDesc)
                            if (Tools.instance.isValidValue(message)) {
                                listener.onMyWorldDataListenerFailure(message)
                            } else {
                                listener.onMyWorldDataListenerFailure("")
                            }

                            LogEvents.instance.logApiRequest(
                                code,
                                AnalyticsValues.instance.failureStatus(),
                                responseDesc,
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.myWorldKey(),
                                "myworld/getMyWorld",
                                "getmyworldv2api/1.0.0/getmyworldV2",
                                ""
                            )
                        }

                    },
                    { throwable ->

                        try {
                            // An HTTP 417 is the only error whose body is read. It is parsed as a
                            // MyWorldDataResponse so the server's responseDesc can be shown; every
                            // other error gets the generic network text.
                            if (throwable != null && throwable is HttpException && throwable.code() == 417) {
                                val type = object : TypeToken<MyWorldDataResponse>() {

                                }.type
                                // Gson reads straight from the error body's character stream. A
                                // body that cannot be parsed throws, and the catch below then
                                // sends the generic network message instead.
                                val errorResponse: MyWorldDataResponse? = Gson().fromJson(
                                    throwable.response()?.errorBody()?.charStream(),
                                    type
                                )
                                // responseDesc is used only when valid, and the !! is then safe
                                // because isValidValue has just passed on that same value.
                                if (Tools.instance.isValidValue(errorResponse?.responseDesc)) {
                                    listener.onMyWorldDataListenerFailure(errorResponse?.responseDesc!!)
                                } else {
                                    listener.onMyWorldDataListenerFailure(
                                        context.getString(
                                            R.string.error_msg_network
                                        )
                                    )
                                }
                                LogEvents.instance.logApiRequest(
                                    throwable.code().toString(),
                                    AnalyticsValues.instance.failureStatus(),
                                    errorResponse?.responseDesc,
                                    AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                    AnalyticsValues.instance.myWorldKey(),
                                    "myworld/getMyWorld",
                                    "getmyworldv2api/1.0.0/getmyworldV2",
                                    ""
                                )


                            } else if (throwable != null && throwable is HttpException) {
                                // For other HTTP errors the status code is appended through the
                                // error_code_foramt string resource; for example a 500 gives the
                                // network message followed by that resource formatted with 500.
                                listener.onMyWorldDataListenerFailure(
                                    context.getString(
                                        R.string.error_msg_network
                                    ) +
                                            context.getString(
                                                R.string.error_code_foramt,
                                                throwable.code()
                                            )
                                )
                                LogEvents.instance.logApiRequest(
                                    throwable.code().toString(),
                                    AnalyticsValues.instance.failureStatus(),
                                    throwable.message.toString(),
                                    AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                    AnalyticsValues.instance.myWorldKey(),
                                    "myworld/getMyWorld",
                                    "getmyworldv2api/1.0.0/getmyworldV2",
                                    ""
                                )

                            } else {
                                // Errors that are not HTTP errors, such as connection failures,
                                // are logged under the fixed code "404" with the throwable's
                                // message, whatever the real cause.
                                listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
                                LogEvents.instance.logApiRequest(
                                    "404",
                                    AnalyticsValues.instance.failureStatus(),
                                    throwable?.message.toString(),
                                    AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                    AnalyticsValues.instance.myWorldKey(),
                                    "myworld/getMyWorld",
                                    "getmyworldv2api/1.0.0/getmyworldV2",
                                    ""
                                )
                            }
                        } catch (ex: Exception) {
                            // Any exception thrown while building the failure, such as a malformed
                            // 417 body, ends here. The listener gets the generic message and
                            // analytics logs "404" with that same text.
                            listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
                            LogEvents.instance.logApiRequest(
                                "404",
                                AnalyticsValues.instance.failureStatus(),
                                context.getString(R.string.error_msg_network),
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.myWorldKey(),
                                "myworld/getMyWorld",
                                "getmyworldv2api/1.0.0/getmyworldV2",
                                ""
                            )
                        }
                    }
                )
        } else {
            // Without Mono, the unwrapped request is posted to the gateway endpoint with no
            // headers, timestamp or request hash. The handlers that follow repeat the Mono branch
            // step for step, and verifyResponseHash still gets the timestamp captured at the
            // start.
            urlString = "https://apps-api.example:8243/getmyworldv2api/1.0.0/getmyworldV2"
            ApiClient.holder.get().api().getMyWorldData(
                urlString,
                request
            ).compose(applyIOSchedulers())
                .subscribe(
                    { result ->
                        val jsonResponse = result.string()
                        val dataResponse: MyWorldDataResponse
                        val moshi = Moshi.Builder().build()

                        val myWorldDataResponseAdapter = moshi.adapter(MyWorldDataResponse::class.java)
                        // As in the Mono branch, a null parse result throws at the !! and stops
                        // this handler before any listener call.
                        dataResponse = myWorldDataResponseAdapter.fromJson(jsonResponse)!!
                        val code = Tools.instance.selectResultOrResponseCode(dataResponse.resultCode, dataResponse.responseCode)
                        val responseDesc = Tools.instance.firstNonEmpty(dataResponse.msg, dataResponse.responseDesc)

                        // The same key gate as the Mono branch decides whether the logout, hash
                        // and nested-payload steps run for this response.
                        if (Tools.instance.hasRequiredJsonKeys(jsonResponse)) {
                            val errorHandler = ApiErrorHandler.instance
                            if (errorHandler.shouldLogout(dataResponse.resultCode, dataResponse.responseCode)) {

                                errorHandler.handleErrorCode(
                                    context,
                                    dataResponse.resultCode,
                                    dataResponse.responseCode,
                                    Tools.instance.firstNonEmpty(dataResponse.msg, dataResponse.responseDesc)
                                )

                                listener.onMyWorldDataListenerFailure("")
                                LogEvents.instance.logApiRequest(
                                    code,
                                    AnalyticsValues.instance.failureStatus(),
                                    responseDesc,
                                    AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                    AnalyticsValues.instance.myWorldKey(),
                                    "myworld/getMyWorld",
                                    "getmyworldv2api/1.0.0/getmyworldV2",
                                    ""
                                )
                                return@subscribe
                            } else {
                                // The hash check uses the timestamp captured at the start of the
                                // call, although in this branch that value was not written into
                                // the request.
                                if (!Tools.instance.verifyResponseHash(jsonResponse, timeStamp)) {
                                    ToastHelper.instance.show(context, context.getString(R.string.error_msg_network))
                                    listener.onMyWorldDataListenerFailure("")
                                    LogEvents.instance.logApiRequest(
                                        "444",
                                        AnalyticsValues.instance.failureStatus(),
                                        ErrorCodes.instance.unknownError(),
                                        AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                        AnalyticsValues.instance.myWorldKey(),
                                        "myworld/getMyWorld",
                                        "getmyworldv2api/1.0.0/getmyworldV2",
                                        ""
                                    )
                                    return@subscribe
                                }
                            }

                            // The nested widget string, when valid, replaces data with a second
                            // Moshi parse, and the !! throws if that parse yields null.
                            if (Tools.instance.isValidValue(dataResponse.dataString)) {

                                dataResponse.data = Moshi.Builder().build().adapter(WidgetsMainResponse::class.java).fromJson(dataResponse.dataString!!)!!
                            }
                        }

                        // The success path here loads, clears and re-stores the cached MyWorld
                        // entry, stamps the widget timing and then calls the listener, as in the
                        // Mono branch.
                        if (Tools.instance.checkResultSuccess(dataResponse.resultCode, dataResponse.responseCode)) {

//                        Note: Calling Before To check Cache Data for MyWorld
//                        Getting Cached Data of MyWorld
                            val apiResponse: CacheEntry<Any?>? = CacheManager.instance.load(
                                context,
                                MyWorldDataResponse::class.java,
                                AppStorageKeys.instance.storageKeyFor(context, "key_my_world"),
                                CachePolicy.instance.defaultPolicy(),
                                0L
                            )

                            // The cast to MyWorldDataResponse assumes the cache key holds that
                            // type; the field is cleared only when both the cached value and its
                            // data exist.
                            if (apiResponse?.value != null && (apiResponse.value as MyWorldDataResponse).data != null)
                                (apiResponse.value as MyWorldDataResponse).data?.itemToAddedInListForNextCall = ""

                            CacheManager.instance.store(
                                context,
                                apiResponse?.value,
                                MyWorldDataResponse::class.java,
                                AppStorageKeys.instance.storageKeyFor(context, "key_my_world")
                            )

//                        Start : Checking cacheTimeToChecked Before Updating cache
//                        Note: saving cacheTime with currentTime for dynamic data widget to not cached widget data
                            if (dataResponse.data?.widgetMainResponseList?.isNotEmpty() == true) {
                                // Widget timing is stamped by index, per type, using the times in
                                // cacheTimeForMyWorldWidgets, as in the Mono branch loop.
                                for (i in 0 until (dataResponse.data?.widgetMainResponseList!!.size)) {

                                    if (Tools.instance.isValidValue(dataResponse.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated)) {
                                        if (dataResponse.data?.cacheTimeForMyWorldWidgets != null && Tools.instance.isValidValue(
                                                dataResponse.data?.widgetMainResponseList?.get(
                                                    i
                                                )?.widgetTypeFormated
                                            )
                                        ) {
                                            val currentTimeMills = System.currentTimeMillis()
                                            // Only the thirteen listed type strings get timing
                                            // fields; matching is exact and case-sensitive, so
                                            // "specific_widget_for_packages" in lower case would
                                            // match nothing.
                                            when (dataResponse.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated) {
                                                "generic_ad_space_widget" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked = dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentTimeMills
                                                }
                                                "generic_carousel_widget_banner" -> {

                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "generic_carousel_widget_Discounts" -> {

                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "generic_carousel_widget_games" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked = dataResponse.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentTimeMills
                                                }
                                                "button_grid_widget" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.button_grid_widget))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked = dataResponse.data?.cacheTimeForMyWorldWidgets?.button_grid_widget?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_news_headline" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills

                                                }
                                                "specific_widget_for_today_recipe" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_horoscope" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_market" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills

                                                }
                                                "specific_widget_for_daily_quotes" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_Packages" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_Packages))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_Packages?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_today_jokes" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_game" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills

                                                }
                                                "specific_widget_for_weather" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills
                                                }
                                                "specific_widget_for_audio" -> {
                                                    if (Tools.instance.isValidValue(dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio))
                                                        dataResponse.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                                                            dataResponse.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio?.toLong()
                                                    dataResponse.data?.widgetMainResponseList?.get(i)?.savedCacheTime =
                                                        currentTimeMills

                                                }
                                            }
                                        }
                                    }
                                    // Called on every pass of the loop with the caller's list of
                                    // updated widget ids; skipped when the widget list is empty.
                                    dataResponse.data?.setListOfExpiredWidgets(listOfUpdatedWidgetsId)
                                    dataResponse.data?.fromCache = false
                                }
                            }
                            // The result passed on is the in-place-modified response, and the
                            // success log with the chosen code comes after the callback.
                            listener.onMyWorldDataListenerSuccess(dataResponse)
                            LogEvents.instance.logApiRequest(
                                code,
                                AnalyticsValues.instance.successStatus(),
                                AnalyticsValues.instance.successMessage(),
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.myWorldKey(),
                                "myworld/getMyWorld",
                                "getmyworldv2api/1.0.0/getmyworldV2",
                                ""
                            )
                        } else {
                            // The listener gets the server message or an empty string, never the
                            // generic network text, because this is a well-formed reply with a
                            // failing code.
                            val message = Tools.instance.firstNonEmpty(dataResponse.msg, dataResponse.responseDesc)
                            if (Tools.instance.isValidValue(message)) {
                                listener.onMyWorldDataListenerFailure(message)
                            } else {
                                listener.onMyWorldDataListenerFailure("")
                            }

                            LogEvents.instance.logApiRequest(
                                code,
                                AnalyticsValues.instance.failureStatus(),
                                responseDesc,
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.myWorldKey(),
                                "myworld/getMyWorld",
                                "getmyworldv2api/1.0.0/getmyworldV2",
                                ""
                            )
                        }

                    },
                    { throwable ->

                        try {
                            // An HTTP 417 body is parsed with Gson to get the server's
                            // description; a missing or invalid description falls back to the
                            // network error string.
                            if (throwable != null && throwable is HttpException && throwable.code() == 417) {
                                val type = object : TypeToken<MyWorldDataResponse>() {

                                }.type
                                val errorResponse: MyWorldDataResponse? = Gson().fromJson(
                                    throwable.response()?.errorBody()?.charStream(),
                                    type
                                )
                                if (Tools.instance.isValidValue(errorResponse?.responseDesc)) {
                                    listener.onMyWorldDataListenerFailure(errorResponse?.responseDesc!!)
                                } else {
                                    listener.onMyWorldDataListenerFailure(
                                        context.getString(
                                            R.string.error_msg_network
                                        )
                                    )
                                }
                                LogEvents.instance.logApiRequest(
                                    throwable.code().toString(),
                                    AnalyticsValues.instance.failureStatus(),
                                    errorResponse?.responseDesc,
                                    AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                    AnalyticsValues.instance.myWorldKey(),
                                    "myworld/getMyWorld",
                                    "getmyworldv2api/1.0.0/getmyworldV2",
                                    ""
                                )


                            } else if (throwable != null && throwable is HttpException) {
                                // Any other HTTP status gives the network message with the
                                // formatted status code appended, and the log records that status
                                // and the exception message.
                                listener.onMyWorldDataListenerFailure(
                                    context.getString(
                                        R.string.error_msg_network
                                    ) +
                                            context.getString(
                                                R.string.error_code_foramt,
                                                throwable.code()
                                            )
                                )
                                LogEvents.instance.logApiRequest(
                                    throwable.code().toString(),
                                    AnalyticsValues.instance.failureStatus(),
                                    throwable.message.toString(),
                                    AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                    AnalyticsValues.instance.myWorldKey(),
                                    "myworld/getMyWorld",
                                    "getmyworldv2api/1.0.0/getmyworldV2",
                                    ""
                                )

                            } else {
                                // Errors other than HTTP ones are reported with the generic
                                // message and logged under "404", so analytics cannot tell them
                                // apart by code.
                                listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
                                LogEvents.instance.logApiRequest(
                                    "404",
                                    AnalyticsValues.instance.failureStatus(),
                                    throwable?.message.toString(),
                                    AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                    AnalyticsValues.instance.myWorldKey(),
                                    "myworld/getMyWorld",
                                    "getmyworldv2api/1.0.0/getmyworldV2",
                                    ""
                                )
                            }
                        } catch (ex: Exception) {
                            // Exceptions raised while handling the error, including a bad 417
                            // body, give the generic message and a "404" log.
                            listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
                            LogEvents.instance.logApiRequest(
                                "404",
                                AnalyticsValues.instance.failureStatus(),
                                context.getString(R.string.error_msg_network),
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.myWorldKey(),
                                "myworld/getMyWorld",
                                "getmyworldv2api/1.0.0/getmyworldV2",
                                ""
                            )
                        }
                    }
                )
        }

    }

    /**
     * Callback pair for requestMyWorldData; each call ends in at most one of these per handler
     * run, and the failure argument is user-facing text or an empty string, despite its name.
     */
    interface OnMyWorldDataListener {
        /**
         * Receives the parsed response after hash and logout checks, with data possibly replaced
         * by the nested payload and widget timing filled in.
         */
        fun onMyWorldDataListenerSuccess(result: MyWorldDataResponse)
        /**
         * Gets the server message, an empty string after logout or a hash mismatch, or the generic
         * network text for transport errors.
         */
        fun onMyWorldDataListenerFailure(errorCode: String?)
    }

    //    Audio Streaming
    fun getAudioStreamingListContent(
        activity: Context,
        headerValue: String?,
        url: String?,
        listener: AudioStreamingThirdPartyListener
    ) {
        // Fetches an audio list from a caller-supplied URL. An invalid URL means no request, no
        // analytics event and no listener call at all, so callers must not wait for a callback in
        // that case.
        if (Tools.instance.isValidValue(url)) {
            // The third-party call event is queued on a background thread before the request, so
            // it is sent even if the request later fails.
            thirdAPiCallEvent(ThirdPartyApiTypes.instance.audioApiType())

            val api = ApiClient.holder.get().api()
            // headerValue!! throws here if the header is null, after the analytics event above has
            // already been queued. No applyIOSchedulers transformer is composed on this call or
            // the stream-URL call.
            api.getAudioStreamingFromThirdParty(
                headerValue!!,
                url
            ).subscribe({ result: AudioStreamResponse? ->
                if (result != null && result.isSuccess == true) {
                    // The success event passes the success value twice, once as the response and
                    // once as the failure reason.
                    thirdAPiCallResponseEvent(
                        ThirdPartyEvents.instance.successEvent(),
                        ThirdPartyEvents.instance.successEvent()
                    )

                    // Success requires isSuccess to be exactly true; a null flag or a null result
                    // both take the failure branch.
                    listener.onAudioStreamingThirdPartyListenerSuccess(result)
                    // Successful third-party calls log the fixed code "00" and use the caller's
                    // URL as both endpoint fields, together with the audio list key and audio
                    // screen.
                    LogEvents.instance.logApiRequest(
                        "00",
                        AnalyticsValues.instance.successStatus(),
                        AnalyticsValues.instance.successMessage(),
                        AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                        AnalyticsValues.instance.audioListKey(),
                        url,
                        url,
                        AnalyticsValues.instance.audioScreen()
                    )
                } else {
                    // The listener gets the provider's msg when valid, else the network text;
                    // analytics gets the same msg, or "-" when none is available.
                    if (Tools.instance.isValidValue(result?.msg)) {
                        listener.onAudioStreamingThirdPartyListenerFailure(result?.msg)
                        thirdAPiCallResponseEvent(
                            ThirdPartyEvents.instance.failureEvent(),
                            result?.msg
                        )
                    } else {
                        listener.onAudioStreamingThirdPartyListenerFailure(activity.getString(R.string.error_msg_network))
                        thirdAPiCallResponseEvent(
                            ThirdPartyEvents.instance.failureEvent(),
                            "-"
                        )
                    }

                    // Failure logs use the provider's respCode, which is null when the result
                    // itself was null.
                    LogEvents.instance.logApiRequest(
                        result?.respCode,
                        AnalyticsValues.instance.failureStatus(),
                        result?.msg,
                        AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                        AnalyticsValues.instance.audioListKey(),
                        url,
                        url,
                        AnalyticsValues.instance.audioScreen()
                    )
                }
            }, { throwable: Throwable ->
                listener.onAudioStreamingThirdPartyListenerFailure(activity.getString(R.string.error_msg_network))
                // Transport errors always report the generic network text to both the listener and
                // the third-party analytics event.
                thirdAPiCallResponseEvent(
                    ThirdPartyEvents.instance.failureEvent(),
                    activity.getString(R.string.error_msg_network)
                )
                // HTTP errors are logged with their status code; anything else is logged under
                // "404" with the exception message.
                if (throwable != null && throwable is HttpException) {
                    LogEvents.instance.logApiRequest(
                        throwable.code().toString(),
                        AnalyticsValues.instance.failureStatus(),
                        throwable.message,
                        AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                        AnalyticsValues.instance.audioListKey(),
                        url,
                        url,
                        AnalyticsValues.instance.audioScreen()
                    )
                } else {
                    LogEvents.instance.logApiRequest(
                        "404",
                        AnalyticsValues.instance.failureStatus(),
                        throwable?.message,
                        AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                        AnalyticsValues.instance.audioListKey(),
                        url,
                        url,
                        AnalyticsValues.instance.audioScreen()
                    )
                }
            })
        }
    }

    interface AudioStreamingThirdPartyListener {
        fun onAudioStreamingThirdPartyListenerSuccess(result: AudioStreamResponse)
        fun onAudioStreamingThirdPartyListenerFailure(errorCode: String?)
    }

    /**
     * Builds the stream address from a base URL and an item id, then fetches its stream details.
     * Both values must be valid, or nothing is sent and no callback fires.
     */
    fun getAudioStreamingURL(
        activity: Context,
        id: String?,
        headerValue: String?,
        url: String?,
        isZeroIndexCase: Boolean = false,
        listener: AudioStreamingURLListener
    ) {
        // Both the base URL and the id must pass isValidValue; a missing id silently skips the
        // request just as a missing URL does.
        if (Tools.instance.isValidValue(url) && Tools.instance.isValidValue(id)) {
            // Both parts are trimmed and joined with a slash, for example base " base " and id "
            // 42" give "base/42"; a trailing slash on the base would give a double slash.
            val outPutURL = url?.trim() + "/" + id?.trim()
            thirdAPiCallEvent(ThirdPartyApiTypes.instance.audioApiType())

            val api = ApiClient.holder.get().api()
            // The header is force-unwrapped, so a null headerValue throws before the request is
            // sent.
            api.getAudioStreamingURL(
                headerValue!!,
                outPutURL
            ).subscribe(
                { result: AudioStreamURLFetchResponse? ->
                    if (result != null && result.isSuccess == true) {
                        thirdAPiCallResponseEvent(
                            ThirdPartyEvents.instance.successEvent(),
                            ThirdPartyEvents.instance.successEvent()
                        )
                        listener.onAudioStreamingThirdPartyURLListenerSuccess(result)
                        // Analytics records the base URL, not the combined outPutURL, so logs do
                        // not show which id was requested.
                        LogEvents.instance.logApiRequest(
                            "00",
                            AnalyticsValues.instance.successStatus(),
                            AnalyticsValues.instance.successMessage(),
                            AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                            AnalyticsValues.instance.audioUrlKey(),
                            url,
                            url,
                            AnalyticsValues.instance.audioScreen()
                        )
                    } else {
                        // A failed or null result reports the provider msg when valid, else the
                        // generic network message, and gives analytics "-" when no msg exists.
                        if (Tools.instance.isValidValue(result?.msg)) {
                            listener.onAudioStreamingThirdPartyURLListenerFailure(result?.msg)
                            thirdAPiCallResponseEvent(
                                ThirdPartyEvents.instance.failureEvent(),
                                result?.msg
                            )
                        } else {
                            listener.onAudioStreamingThirdPartyURLListenerFailure(activity.getString(R.string.error_msg_network))
                            thirdAPiCallResponseEvent(
                                ThirdPartyEvents.instance.failureEvent(),
                                "-"
                            )
                        }


                        // The failure log uses the audio URL key and the provider's respCode,
                        // which may be null.
                        LogEvents.instance.logApiRequest(
                            result?.respCode,
                            AnalyticsValues.instance.failureStatus(),
                            result?.msg,
                            AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                            AnalyticsValues.instance.audioUrlKey(),
                            url,
                            url,
                            AnalyticsValues.instance.audioScreen()
                        )
                    }
                }, { throwable: Throwable ->
                    listener.onAudioStreamingThirdPartyURLListenerFailure(activity.getString(R.string.error_msg_network))
                    // Every transport error reaches the listener as the generic network text,
                    // whatever its kind.
                    thirdAPiCallResponseEvent(
                        ThirdPartyEvents.instance.failureEvent(),
                        activity.getString(R.string.error_msg_network)
                    )
                    // An HTTP status is logged as its code; other errors use the fixed "404".
                    if (throwable != null && throwable is HttpException) {
                        LogEvents.instance.logApiRequest(
                            throwable.code().toString(),
                            AnalyticsValues.instance.failureStatus(),
                            throwable.message,
                            AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                            AnalyticsValues.instance.audioUrlKey(),
                            url,
                            url,
                            AnalyticsValues.instance.audioScreen()
                        )
                    } else {
                        LogEvents.instance.logApiRequest(
                            "404",
                            AnalyticsValues.instance.failureStatus(),
                            throwable?.message,
                            AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                            AnalyticsValues.instance.audioUrlKey(),
                            url,
                            url,
                            AnalyticsValues.instance.audioScreen()
                        )
                    }
                })
        }
    }

    /**
     * Callback pair for getAudioStreamingURL; neither method is called when the URL or id is
     * invalid.
     */
    interface AudioStreamingURLListener {
        fun onAudioStreamingThirdPartyURLListenerSuccess(result: AudioStreamURLFetchResponse)
        fun onAudioStreamingThirdPartyURLListenerFailure(errorCode: String?)
    }

//    Audio Streaming

    /*
    Forex API calling
     */
    fun requestForexAPICalling(
        activity: Activity,
        url: String?,
        listener: OnMyWorldForexListener
    ) {
        // Fetches forex data from the given URL on IO schedulers. A null or invalid URL skips the
        // request, the analytics event and every callback.
        if (Tools.instance.isValidValue(url)) {
            thirdAPiCallEvent(ThirdPartyApiTypes.instance.forexApiType())

            val api = ApiClient.holder.get().api()
            // The !! cannot throw here because isValidValue has just accepted the URL.
            api.getForexTariff(
                url!!
            ).compose(applyIOSchedulers())
                .subscribe(
                    { result: ForexDataResponse? ->
                        if (result != null && result.success == true) {
                            thirdAPiCallResponseEvent(
                                ThirdPartyEvents.instance.successEvent(),
                                ThirdPartyEvents.instance.successEvent()
                            )
                            listener.onMyWorldForexListenerSuccess(result)
                            LogEvents.instance.logApiRequest(
                                "00",
                                AnalyticsValues.instance.successStatus(),
                                AnalyticsValues.instance.successMessage(),
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.forexKey(),
                                url,
                                url,
                                AnalyticsValues.instance.financeScreen()
                            )
                        } else {
                            // A result with success not true reports msg when valid, else the
                            // network text; analytics gets msg or "-".
                            if (Tools.instance.isValidValue(result?.msg)) {
                                listener.onMyWorldForexListenerFailure(result?.msg)
                                thirdAPiCallResponseEvent(
                                    ThirdPartyEvents.instance.failureEvent(),
                                    result?.msg
                                )
                            } else {
                                listener.onMyWorldForexListenerFailure(activity.getString(R.string.error_msg_network))
                                thirdAPiCallResponseEvent(
                                    ThirdPartyEvents.instance.failureEvent(),
                                    "-"
                                )
                            }

                            // Forex failures that arrive as a normal reply are always logged with
                            // the fixed code "01", since this response carries no code of its own
                            // here.
                            LogEvents.instance.logApiRequest(
                                "01",
                                AnalyticsValues.instance.failureStatus(),
                                result?.msg,
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.forexKey(),
                                url,
                                url,
                                AnalyticsValues.instance.financeScreen()
                            )
                        }
                    },
                    { throwable: Throwable ->
                        listener.onMyWorldForexListenerFailure(activity.getString(R.string.error_msg_network))
                        // Transport failures go to the listener as generic text; the log separates
                        // HTTP status codes from "404" for everything else.
                        thirdAPiCallResponseEvent(
                            ThirdPartyEvents.instance.failureEvent(),
                            activity.getString(R.string.error_msg_network)
                        )
                        if (throwable != null && throwable is HttpException) {
                            LogEvents.instance.logApiRequest(
                                throwable.code().toString(),
                                AnalyticsValues.instance.failureStatus(),
                                throwable.message,
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.forexKey(),
                                url,
                                url,
                                AnalyticsValues.instance.financeScreen()
                            )
                        } else {
                            LogEvents.instance.logApiRequest(
                                "404",
                                AnalyticsValues.instance.failureStatus(),
                                throwable?.message,
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.forexKey(),
                                url,
                                url,
                                AnalyticsValues.instance.financeScreen()
                            )
                        }
                    }
                )
        }
    }

    /**
     * Callback pair for requestForexAPICalling; failure receives display text, not a code.
     */
    interface OnMyWorldForexListener {
        fun onMyWorldForexListenerSuccess(result: ForexDataResponse)
        fun onMyWorldForexListenerFailure(errorCode: String?)
    }

    /*
   Gold API calling
    */
    fun requestGoldAPICalling(activity: Activity, url: String?, listener: OnMyWorldGoldListener) {
        // Fetches gold data from the given URL. As with forex, an invalid URL means no request, no
        // event and no callback.
        if (Tools.instance.isValidValue(url)) {
            thirdAPiCallEvent(ThirdPartyApiTypes.instance.goldApiType())

            val api = ApiClient.holder.get().api()
            // The call goes through applyIOSchedulers, and success requires the response's success
            // flag to be exactly true.
            api.getGoldTariff(
                url!!
            ).compose(applyIOSchedulers())
                .subscribe(
                    { result: GoldDataResponse? ->
                        if (result != null && result.success == true) {
                            thirdAPiCallResponseEvent(
                                ThirdPartyEvents.instance.successEvent(),
                                ThirdPartyEvents.instance.successEvent()
                            )
                            listener.onMyWorldGoldListenerSuccess(result)

                            LogEvents.instance.logApiRequest(
                                "00",
                                AnalyticsValues.instance.successStatus(),
                                AnalyticsValues.instance.successMessage(),
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.goldKey(),
                                url,
                                url,
                                AnalyticsValues.instance.financeScreen()
                            )
                        } else {
                            // Gold failures use the response title as the message source instead
                            // of msg; an invalid title gives the generic network text and
                            // analytics "-".
                            if (Tools.instance.isValidValue(result?.title)) {
                                listener.onMyWorldGoldListenerFailure(result?.title)
                                thirdAPiCallResponseEvent(
                                    ThirdPartyEvents.instance.failureEvent(),
                                    result?.title
                                )
                            } else {
                                listener.onMyWorldGoldListenerFailure(activity.getString(R.string.error_msg_network))
                                thirdAPiCallResponseEvent(
                                    ThirdPartyEvents.instance.failureEvent(),
                                    "-"
                                )
                            }

                            // The failure log uses the fixed code "01" and the literal description
                            // "Failure" rather than any server text.
                            LogEvents.instance.logApiRequest(
                                "01",
                                AnalyticsValues.instance.failureStatus(),
                                "Failure",
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.goldKey(),
                                url,
                                url,
                                AnalyticsValues.instance.financeScreen()
                            )
                        }
                    },
                    { throwable: Throwable ->
                        listener.onMyWorldGoldListenerFailure(activity.getString(R.string.error_msg_network))
                        thirdAPiCallResponseEvent(
                            ThirdPartyEvents.instance.failureEvent(),
                            activity.getString(R.string.error_msg_network)
                        )
                        if (throwable != null && throwable is HttpException) {
                            LogEvents.instance.logApiRequest(
                                throwable.code().toString(),
                                AnalyticsValues.instance.failureStatus(),
                                throwable.message,
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.goldKey(),
                                url,
                                url,
                                AnalyticsValues.instance.financeScreen()
                            )
                        } else {
                            LogEvents.instance.logApiRequest(
                                "404",
                                AnalyticsValues.instance.failureStatus(),
                                throwable?.message,
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.goldKey(),
                                url,
                                url,
                                AnalyticsValues.instance.financeScreen()
                            )
                        }
                    }
                )
        }
    }

    interface OnMyWorldGoldListener {
        fun onMyWorldGoldListenerSuccess(result: GoldDataResponse)
        fun onMyWorldGoldListenerFailure(errorCode: String?)
    }

    /**
     * Posts a weather request for the given coordinates with Basic authentication. The URL, user
     * name and password must all be valid, or nothing is sent and the listener is never called.
     */
    fun requestWeatherAPICalling(
        activity: Activity,
        userName: String,
        password: String,
        lat: String,
        long: String,
        url: String?,
        listener: OnMyWorldWeatherListener
    ) {
        // Only the URL and credentials are validated; lat and long are not checked here.
        if (Tools.instance.isValidValue(url) && Tools.instance.isValidValue(userName) && Tools.instance.isValidValue(password)) {
            thirdAPiCallEvent(ThirdPartyApiTypes.instance.weatherApiType())
            userName.trim()
            password.trim()
            // OkHttp's Credentials.basic builds the "Basic" header value from the trimmed user
            // name and password joined by a colon, so surrounding spaces never reach the header.
            val credentials = Credentials.basic(userName.trim(), password.trim())
            val weatherRequest = MyWorldWeatherRequest(lat.toDouble(), long.toDouble())


            val api = ApiClient.holder.get().api()
            // The header value, URL and coordinate body are sent together; the URL's !! is safe
            // after the validity check above.
            api.getWeather(
                url!!,
                credentials,
                weatherRequest
            ).compose(applyIOSchedulers())
                .subscribe(
                    { result: MyWorldWeatherResponse? ->
                        if (result != null && result.success == true) {
                            thirdAPiCallResponseEvent(
                                ThirdPartyEvents.instance.successEvent(),
                                ThirdPartyEvents.instance.successEvent()
                            )
                            listener.onMyWorldWeatherListenerSuccess(result)
                            LogEvents.instance.logApiRequest(
                                "00",
                                AnalyticsValues.instance.successStatus(),
                                AnalyticsValues.instance.successMessage(),
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.weatherKey(),
                                url,
                                url,
                                AnalyticsValues.instance.weatherScreen()
                            )
                        } else {
                            // A reply whose success flag is not true reports its msg when valid,
                            // else the network text, and gives analytics "-" when msg is missing.
                            if (Tools.instance.isValidValue(result?.msg)) {
                                listener.onMyWorldWeatherListenerFailure(result?.msg)
                                thirdAPiCallResponseEvent(
                                    ThirdPartyEvents.instance.failureEvent(),
                                    result?.msg
                                )
                            } else {
                                listener.onMyWorldWeatherListenerFailure(activity.getString(R.string.error_msg_network))
                                thirdAPiCallResponseEvent(
                                    ThirdPartyEvents.instance.failureEvent(),
                                    "-"
                                )
                            }

                            // Weather failures that arrive as a normal reply are logged under "01"
                            // with the provider msg, using the weather key and screen.
                            LogEvents.instance.logApiRequest(
                                "01",
                                AnalyticsValues.instance.failureStatus(),
                                result?.msg,
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.weatherKey(),
                                url,
                                url,
                                AnalyticsValues.instance.weatherScreen()
                            )
                        }
                    },
                    { throwable: Throwable ->
                        listener.onMyWorldWeatherListenerFailure(activity.getString(R.string.error_msg_network))
                        thirdAPiCallResponseEvent(
                            ThirdPartyEvents.instance.failureEvent(),
                            activity.getString(R.string.error_msg_network)
                        )
                        if (throwable != null && throwable is HttpException) {
                            LogEvents.instance.logApiRequest(
                                throwable.code().toString(),
                                AnalyticsValues.instance.failureStatus(),
                                throwable.message,
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.weatherKey(),
                                url,
                                url,
                                AnalyticsValues.instance.weatherScreen()
                            )
                        } else {
                            LogEvents.instance.logApiRequest(
                                "404",
                                AnalyticsValues.instance.failureStatus(),
                                throwable?.message,
                                AnalyticsEvents2.AnalyticsEvents.myWorldEvent(),
                                AnalyticsValues.instance.weatherKey(),
                                url,
                                url,
                                AnalyticsValues.instance.weatherScreen()
                            )
                        }
                    }
                )
        }
    }

    /**
     * Callback pair for requestWeatherAPICalling; success receives the response only when its
     * success flag is exactly true.
     */
    interface OnMyWorldWeatherListener {
        fun onMyWorldWeatherListenerSuccess(result: MyWorldWeatherResponse)
        fun onMyWorldWeatherListenerFailure(errorCode: String?)
    }

    /**
     * Queues thirdApiCallTask with the API type on Anko's background executor and returns at once,
     * so the caller's request never waits for the analytics event.
     */
    fun thirdAPiCallEvent(apiType: String) {
        doAsync {
            thirdApiCallTask(apiType)
        }
    }

    /**
     * Queues thirdApiCallResponseTask on a background thread. The first argument is the success or
     * failure event and the second the reason: the success event value on success, or the message
     * or "-" on failure.
     */
    fun thirdAPiCallResponseEvent(response: String?, failureReason: String?) {
        doAsync {
            thirdApiCallResponseTask(response, failureReason)
        }
    }

}
