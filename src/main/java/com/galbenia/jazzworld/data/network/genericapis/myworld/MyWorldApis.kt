/*
 * Fetches the My World widget feed and five other feeds (forex, gold, weather, an audio list and
 * an audio stream URL), and reports each outcome to a listener interface the caller passes in.
 * Each public request method checks its inputs, sends an analytics call event, subscribes to an
 * observable from ApiClient's serverAPI, and sends each emission or error to a private success or
 * failure handler. The handlers choose the message for the listener, send a response event and log
 * a request event with the code, outcome, screen and API name. The My World path also parses the
 * raw body, checks for special result codes and verifies the body signature against the request
 * timestamp before it decides on success. The object has no fields. matchCacheTime and the update
 * helpers write cache timing into a response that has already been parsed.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.ScreenNames2
import app.analytics.ThirdPartyApiTypes
import app.analytics.ThirdPartyResponseKeys
import json.JsonMapper
import app.util.RootValues
import app.util.AppLogger
import app.util.AppUtils
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetsMainResponse
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.request.MyWorldDataRequest
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherRequest
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse as DalraZoResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import java.lang.reflect.Type
import okhttp3.Credentials
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * A singleton with no fields, so calls share only ApiClient.newApiClientInstance and the analytics
 * and logging helpers they call.
 */
object MyWorldApis {

    /**
     * Reads the widget at index i and uses its widgetTypeFormated string to pick one update
     * helper, which copies that type's cache duration from cacheTimeForMyWorldWidgets and stamps
     * the current time. Nothing changes if the type is empty, if cacheTimeForMyWorldWidgets is
     * null or if no branch matches. Matching is exact and case-sensitive, so
     * "generic_carousel_widget_discounts" in lower case would not match the Discounts branch. When
     * the list is non-null, i must be inside it, because get(i) throws IndexOutOfBoundsException
     * for any other index.
     */
    private fun matchCacheTime(
        result: MyWorldDataResponse,
        i: Int
    ) {
        if (AppUtils.isNotEmptyString(result.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated)) {
            if (result.data?.cacheTimeForMyWorldWidgets != null) {

                if (AppUtils.isNotEmptyString(result.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated)) {
                    // The time is read once, so the chosen helper stores this call's moment in
                    // epoch milliseconds as the widget's savedCacheTime.
                    val currentSystemTimeforAPI = System.currentTimeMillis()

                    // The when has no else branch, so an unknown widget type falls through with no
                    // cache fields written.
                    when (result.data?.widgetMainResponseList?.get(i)?.widgetTypeFormated) {
                        "generic_carousel_widget_banner" -> {
                            updateBannerWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "specific_widget_for_news_headline" -> {
                            updateHeadLineWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "specific_widget_for_horoscope" -> {
                            updateHoroscopeWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "specific_widget_for_market" -> {
                            updateMarketWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "generic_carousel_widget_games" -> {
                            updateGamesWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "generic_carousel_widget_Discounts" -> {
                            updateDiscountWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "specific_widget_for_today_recipe" -> {
                            updateRecipeWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "specific_widget_for_today_jokes" -> {
                            updateJokesWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "specific_widget_for_game" -> {
                            updateGameWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "specific_widget_for_audio" -> {
                            updateTodayStoryWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "specific_widget_for_weather" -> {
                            updateWeatherWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "specific_widget_for_daily_quotes" -> {
                            updateDailyQuoteWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "specific_widget_for_Packages" -> {
                            updatePackagesWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "button_grid_widget" -> {
                            updateAdsButtonsGridCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }
                        "generic_ad_space_widget" -> {
                            updateAdsWidgetCacheTime(
                                result,
                                i,
                                currentSystemTimeforAPI
                            )
                        }

                    }
                }

            }
        }
    }

    /**
     * Returns true only when the body passes isValidDataJson, the result codes are not a special
     * case, and verifyResponseSignature accepts the body with timeStamp. On true, result.data is
     * replaced by the WidgetsMainResponse parsed from result.dataString. Each false path has
     * already called the listener's failure method and logged a failure request event, so the
     * caller must not report the failure again. A false return after the special-case or signature
     * checks also leaves result.data null.
     */
    private fun matchMSAResponseForHashing(
        result: MyWorldDataResponse?,
        listener: OnMyWorldDataListener,
        finalErrorMsg: String,
        finalResultCode: String,
        jsonStringResponse: String?,
        context: Context,
        timeStamp: String?
    ): Boolean {

        // This stays null unless dataString parses. When dataString is absent or malformed,
        // result.data is set to null even though the signature matched.
        var mMyWorldDataResponseObj: WidgetsMainResponse? = null
        // If the body is not valid data JSON, the listener gets the network error message, a
        // failure event is logged, and this returns false. The caller then does nothing further.
        if (AppUtils.isValidDataJson(jsonStringResponse)) {

            // A null result means the caller's parse failed. The special-case check is skipped,
            // but the signature check below still runs on the raw string.
            if (result != null) {

                // isResultCodeMatch is given both code fields. A match sends the request down the
                // special-case path instead of the normal success or failure decision.
                if (ApiSpecialCases.isResultCodeMatch(
                        result.resultCode,
                        result.responseCode
                    )
                ) {
                    // The message passed on prefers msg and uses responseDesc only when
                    // firstValidOf rejects msg.
                    ApiSpecialCases.generalAPiUseCase(
                        context,
                        result.resultCode,
                        result.responseCode,
                        AppUtils.firstValidOf(
                            result.msg,
                            result.responseDesc
                        )
                    )
                    // An empty message is sent here, while the invalid-JSON path below sends the
                    // network error text.
                    listener.onMyWorldDataListenerFailure("")

                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.failureCode,
                        finalErrorMsg,
                        ScreenNames2.myWorldScreenValue,
                        AnalyticsParams.myWorldApiName,
                        "myworld/getMyWorld",
                        "getmyworldv2api/1.0.0/getmyworldV2",
                        ""
                    )

                    // The data is cleared, so a caller still holding this result object sees no
                    // widget data after a special-case code.
                    result.data = null
                    return false
                }
            }
            // The raw body text and the timestamp sent with the request are checked together, so
            // timeStamp must be the same string that requestMyWorldData put into the request.
            val isHashSame =
                AppUtils.verifyResponseSignature(
                    jsonStringResponse,
                    timeStamp
                )

            if (!isHashSame) {

                // The hash mismatch handler is given the network error string. The listener then
                // gets an empty message, as in the special-case path.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )

                listener.onMyWorldDataListenerFailure("")

                // This logs the fixed code "444" with ApiConstant.MSA_HASH_NOT_MATCHED, not the
                // server's own result code or message.
                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.failureCode,
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames2.myWorldScreenValue,
                    AnalyticsParams.myWorldApiName,
                    "myworld/getMyWorld",
                    "getmyworldv2api/1.0.0/getmyworldV2",
                    ""
                )

                // result can be null here if the first parse failed, so the null check guards this
                // write.
                if (result != null) {
                    result.data = null
                }
                return false

            } else {
                try {

                    if (result != null) {
                        val dataString = result.dataString
                        if (dataString != null) {
                            // If parse returns null, the !! throws. The empty catch below absorbs
                            // that and any Gson error, and mMyWorldDataResponseObj stays null.
                            mMyWorldDataResponseObj = JsonMapper.GsonBuilderHelper().build().forClass(
                                WidgetsMainResponse::class.java
                            ).parse(dataString)!!
                        }
                    }
                } catch (_: Exception) {

                }
                // On this branch data always comes from dataString and replaces whatever the first
                // parse of the full body put into data.
                result?.data = mMyWorldDataResponseObj
            }
        } else {
            // This path covers bodies that isValidDataJson rejects. It runs before any
            // special-case or signature check, and the listener gets the network error text.
            listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                finalResultCode,
                AnalyticsParams.failureCode,
                context.getString(R.string.error_msg_network),
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.myWorldApiName,
                "myworld/getMyWorld",
                "getmyworldv2api/1.0.0/getmyworldV2",
                ""
            )
            return false
        }
        return true
    }

    /**
     * The listener always gets the network error string, whatever the error was. Analytics logs
     * the HTTP status and message for an HttpException. For any other throwable it logs the
     * literal "404" with that throwable's message, or null when error is null.
     */
    private fun onAudioStreamApiFailed(
        error: Throwable?,
        url: String?,
        listener: AudioStreamingURLListener,
        activity: Context
    ) {
        listener.onAudioStreamingThirdPartyURLListenerFailure(activity.getString(R.string.error_msg_network))
        thirdAPiCallResponseEvent(
            ThirdPartyResponseKeys.failure,
            activity.getString(R.string.error_msg_network)
        )
        if (error is HttpException) {
            AnalyticsLogger.logRequestEvent(
                error.code().toString(),
                AnalyticsParams.failureCode,
                error.message,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.audioUrlApiName,
                url,
                url,
                AnalyticsParams.audioApiTag
            )
        } else {
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.failureCode,
                error?.message,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.audioUrlApiName,
                url,
                url,
                AnalyticsParams.audioApiTag
            )
        }
    }

    /**
     * Success needs a non-null result whose isSuccess is exactly true, so both a null and a false
     * isSuccess fail. On failure the listener gets the server msg if it is not empty, and
     * otherwise the network string; the response event then carries the msg or "-". The failure
     * log uses result.respCode, which is null when result is null. The url logged is the base url
     * the caller passed, not the url with the id appended.
     */
    private fun onAudioStreamApiSuccess(
        result: AudioStreamURLFetchResponse?,
        url: String?,
        listener: AudioStreamingURLListener,
        activity: Context
    ) {
        if (result != null && result.isSuccess == true) {
            thirdAPiCallResponseEvent(ThirdPartyResponseKeys.success, ThirdPartyResponseKeys.success)
            listener.onAudioStreamingThirdPartyURLListenerSuccess(result)
            // The listener is called before this success log, so an exception thrown by the
            // listener would stop the log from being written.
            AnalyticsLogger.logRequestEvent(
                "00",
                AnalyticsParams.successCode,
                AnalyticsParams.successMessage,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.audioUrlApiName,
                url,
                url,
                AnalyticsParams.audioApiTag
            )
        } else {
            if (AppUtils.isNotEmptyString(result?.msg)) {
                listener.onAudioStreamingThirdPartyURLListenerFailure(result?.msg)
                thirdAPiCallResponseEvent(ThirdPartyResponseKeys.failure, result?.msg)
            } else {
                listener.onAudioStreamingThirdPartyURLListenerFailure(activity.getString(R.string.error_msg_network))
                thirdAPiCallResponseEvent(ThirdPartyResponseKeys.failure, "-")
            }

            AnalyticsLogger.logRequestEvent(
                result?.respCode,
                AnalyticsParams.failureCode,
                result?.msg,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.audioUrlApiName,
                url,
                url,
                AnalyticsParams.audioApiTag
            )
        }
    }

    /**
     * Same failure handling as onAudioStreamApiFailed, but it reports to
     * AudioStreamingThirdPartyListener and logs under audioListApiName.
     */
    private fun onAudioStreamListApiFailed(
        error: Throwable?,
        url: String?,
        listener: AudioStreamingThirdPartyListener,
        activity: Context
    ) {
        listener.onAudioStreamingThirdPartyListenerFailure(activity.getString(R.string.error_msg_network))
        thirdAPiCallResponseEvent(
            ThirdPartyResponseKeys.failure,
            activity.getString(R.string.error_msg_network)
        )
        if (error is HttpException) {
            AnalyticsLogger.logRequestEvent(
                error.code().toString(),
                AnalyticsParams.failureCode,
                error.message,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.audioListApiName,
                url,
                url,
                AnalyticsParams.audioApiTag
            )
        } else {
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.failureCode,
                error?.message,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.audioListApiName,
                url,
                url,
                AnalyticsParams.audioApiTag
            )
        }
    }

    /**
     * Uses the same success and failure rules as onAudioStreamApiSuccess, applied to an
     * AudioStreamResponse.
     */
    private fun onAudioStreamListApiSuccess(
        result: AudioStreamResponse?,
        url: String?,
        listener: AudioStreamingThirdPartyListener,
        activity: Context
    ) {
        if (result != null && result.isSuccess == true) {
            thirdAPiCallResponseEvent(ThirdPartyResponseKeys.success, ThirdPartyResponseKeys.success)
            // Unlike the stream URL handler, this logs success before the listener callback, so
            // the log is written even if the listener throws.
            AnalyticsLogger.logRequestEvent(
                "00",
                AnalyticsParams.successCode,
                AnalyticsParams.successMessage,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.audioListApiName,
                url,
                url,
                AnalyticsParams.audioApiTag
            )
            listener.onAudioStreamingThirdPartyListenerSuccess(result)

        } else {

            if (AppUtils.isNotEmptyString(result?.msg)) {
                listener.onAudioStreamingThirdPartyListenerFailure(result?.msg)
                thirdAPiCallResponseEvent(ThirdPartyResponseKeys.failure, result?.msg)
            } else {
                listener.onAudioStreamingThirdPartyListenerFailure(activity.getString(R.string.error_msg_network))
                thirdAPiCallResponseEvent(ThirdPartyResponseKeys.failure, "-")
            }

            AnalyticsLogger.logRequestEvent(
                result?.respCode,
                AnalyticsParams.failureCode,
                result?.msg,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.audioListApiName,
                url,
                url,
                AnalyticsParams.audioApiTag
            )
        }
    }

    /**
     * Forex failure handling: the listener always gets the network string, and the code is the
     * HTTP status for an HttpException and the literal "404" for anything else.
     */
    private fun onForexApiFailed(
        error: Throwable?,
        url: String?,
        listener: OnMyWorldForexListener,
        activity: Context
    ) {
        listener.onMyWorldForexListenerFailure(activity.getString(R.string.error_msg_network))
        thirdAPiCallResponseEvent(
            ThirdPartyResponseKeys.failure,
            activity.getString(R.string.error_msg_network)
        )
        if (error is HttpException) {
            AnalyticsLogger.logRequestEvent(
                error.code().toString(),
                AnalyticsParams.failureCode,
                error.message,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.forexApiName,
                url,
                url,
                AnalyticsParams.forexApiTag
            )
        } else {
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.failureCode,
                error?.message,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.forexApiName,
                url,
                url,
                AnalyticsParams.forexApiTag
            )
        }
    }

    /**
     * Success needs success to be exactly true. On failure the listener gets the server msg or the
     * network string, and the request event always logs the literal "01" as the code, whatever the
     * server sent.
     */
    private fun onForexApiSuccess(
        result: ForexDataResponse?,
        url: String?,
        listener: OnMyWorldForexListener,
        activity: Context
    ) {
        if (result != null && result.success == true) {
            thirdAPiCallResponseEvent(ThirdPartyResponseKeys.success, ThirdPartyResponseKeys.success)
            listener.onMyWorldForexListenerSuccess(result)
            AnalyticsLogger.logRequestEvent(
                "00",
                AnalyticsParams.successCode,
                AnalyticsParams.successMessage,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.forexApiName,
                url,
                url,
                AnalyticsParams.forexApiTag
            )
        } else {
            if (AppUtils.isNotEmptyString(result?.msg)) {
                listener.onMyWorldForexListenerFailure(result?.msg)
                thirdAPiCallResponseEvent(ThirdPartyResponseKeys.failure, result?.msg)
            } else {
                listener.onMyWorldForexListenerFailure(activity.getString(R.string.error_msg_network))
                thirdAPiCallResponseEvent(ThirdPartyResponseKeys.failure, "-")
            }

            AnalyticsLogger.logRequestEvent(
                "01",
                AnalyticsParams.failureCode,
                result?.msg,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.forexApiName,
                url,
                url,
                AnalyticsParams.forexApiTag
            )
        }
    }

    /**
     * Gold failure handling, logged under goldApiName with AnalyticsParams.forexApiTag as the tag
     * value.
     */
    private fun onGoldApiFail(
        error: Throwable?,
        url: String?,
        listener: OnMyWorldGoldListener,
        activity: Context
    ) {
        listener.onMyWorldGoldListenerFailure(activity.getString(R.string.error_msg_network))
        thirdAPiCallResponseEvent(
            ThirdPartyResponseKeys.failure,
            activity.getString(R.string.error_msg_network)
        )
        if (error is HttpException) {
            AnalyticsLogger.logRequestEvent(
                error.code().toString(),
                AnalyticsParams.failureCode,
                error.message,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.goldApiName,
                url,
                url,
                AnalyticsParams.forexApiTag
            )
        } else {
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.failureCode,
                error?.message,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.goldApiName,
                url,
                url,
                AnalyticsParams.forexApiTag
            )
        }
    }

    /**
     * success is read without a null check or a == true comparison, unlike the other handlers. On
     * failure the listener message comes from title, not msg, and the request event logs the
     * literal text "Failure" as the message.
     */
    private fun onGoldApiSuccess(
        result: GoldDataResponse?,
        url: String?,
        listener: OnMyWorldGoldListener,
        activity: Context
    ) {
        if (result != null && result.success) {
            thirdAPiCallResponseEvent(ThirdPartyResponseKeys.success, ThirdPartyResponseKeys.success)
            listener.onMyWorldGoldListenerSuccess(result)
            AnalyticsLogger.logRequestEvent(
                "00",
                AnalyticsParams.successCode,
                AnalyticsParams.successMessage,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.goldApiName,
                url,
                url,
                AnalyticsParams.forexApiTag
            )
        } else {
            if (AppUtils.isNotEmptyString(result?.title)) {
                listener.onMyWorldGoldListenerFailure(result?.title)

                thirdAPiCallResponseEvent(ThirdPartyResponseKeys.failure, result?.title)
            } else {
                listener.onMyWorldGoldListenerFailure(activity.getString(R.string.error_msg_network))
                thirdAPiCallResponseEvent(ThirdPartyResponseKeys.failure, "-")
            }

            AnalyticsLogger.logRequestEvent(
                "01",
                AnalyticsParams.failureCode,
                "Failure",
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.goldApiName,
                url,
                url,
                AnalyticsParams.forexApiTag
            )
        }
    }

    /**
     * Reads the body once, parses it loosely, works out the logged code and message, and then lets
     * matchMSAResponseForHashing decide whether to go on. Only when that returns true does
     * isSuccessCode choose between the listener's success and failure methods. A body that does
     * not parse still goes through the hash check, with a null result.
     */
    private fun onMyWorldApiSuccess(
        result: ResponseBody,
        listener: OnMyWorldDataListener,
        url: String,
        context: Context,
        timeStamp: String,
        listOfUpdatedWidgetsId: String?
    ) {
        var myWorldDataResponse: MyWorldDataResponse? = null
        // string() consumes the OkHttp body, so it is read exactly once here. The same text feeds
        // both the parse and the signature check.
        val jsonStringResponse = result.string()
        try {
            // A failed parse or a null result, which !! turns into an exception, is swallowed, and
            // myWorldDataResponse stays null. The validity and signature checks then decide what
            // the listener hears.
            myWorldDataResponse = JsonMapper.GsonBuilderHelper().build().forClass(
                MyWorldDataResponse::class.java
            ).parse(jsonStringResponse)!!

        } catch (_: Exception) {

        }

        // finalResultCode is built by firstNonEmpty from resultCode and responseCode, in that
        // order, and is logged with every outcome of this call.
        val finalResultCode = AppUtils.firstNonEmpty(
            myWorldDataResponse?.resultCode,
            myWorldDataResponse?.responseCode
        )
        val finalErrorMsg = AppUtils.firstValidOf(
            myWorldDataResponse?.msg,
            myWorldDataResponse?.responseDesc
        )
        // A false return means the listener and analytics have already been told about the
        // failure, so nothing more happens here.
        if (matchMSAResponseForHashing(
                myWorldDataResponse,
                listener,
                finalErrorMsg,
                finalResultCode,
                jsonStringResponse,
                context,
                timeStamp
            )
        ) {
            // By this point data holds the WidgetsMainResponse taken from dataString, or null, and
            // that is the object the listener receives on success.
            when (AppUtils.isSuccessCode(
                myWorldDataResponse?.resultCode,
                myWorldDataResponse?.responseCode
            )) {
                true -> {
                    listener.onMyWorldDataListenerSuccess(myWorldDataResponse)

                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.successCode,
                        AnalyticsParams.successMessage,
                        ScreenNames2.myWorldScreenValue,
                        AnalyticsParams.myWorldApiName,
                        "myworld/getMyWorld",
                        "getmyworldv2api/1.0.0/getmyworldV2",
                        ""
                    )
                }
                else -> {
                    val finalErrorMsg = AppUtils.firstValidOf(
                        myWorldDataResponse?.msg,
                        myWorldDataResponse?.responseDesc
                    )
                    // A missing or empty message reaches the listener as an empty string, never as
                    // null.
                    if (AppUtils.isNotEmptyString(finalErrorMsg)) {
                        listener.onMyWorldDataListenerFailure(finalErrorMsg)
                    } else {
                        listener.onMyWorldDataListenerFailure("")
                    }

                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.failureCode,
                        AppUtils.firstValidOf(
                            myWorldDataResponse?.msg,
                            myWorldDataResponse?.responseDesc
                        ),
                        ScreenNames2.myWorldScreenValue,
                        AnalyticsParams.myWorldApiName,
                        "myworld/getMyWorld",
                        "getmyworldv2api/1.0.0/getmyworldV2",
                        ""
                    )
                }
            }
        }


    }

    /**
     * Weather failure handling, in the same form as the forex and gold failure handlers, logged
     * under weatherApiName and weatherApiTag.
     */
    private fun onWeatherApiFailed(
        error: Throwable?,
        url: String?,
        listener: OnMyWorldWeatherListener,
        activity: Context
    ) {
        listener.onMyWorldWeatherListenerFailure(activity.getString(R.string.error_msg_network))
        thirdAPiCallResponseEvent(
            ThirdPartyResponseKeys.failure,
            activity.getString(R.string.error_msg_network)
        )
        if (error is HttpException) {
            AnalyticsLogger.logRequestEvent(
                error.code().toString(),
                AnalyticsParams.failureCode,
                error.message,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.weatherApiName,
                url,
                url,
                AnalyticsParams.weatherApiTag
            )
        } else {
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.failureCode,
                error?.message,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.weatherApiName,
                url,
                url,
                AnalyticsParams.weatherApiTag
            )
        }
    }

    /**
     * Success needs a non-null result with success exactly true. The result is written to the
     * debug log before the listener is called. On failure the request event logs the literal "01"
     * and the server msg, which may be null.
     */
    private fun onWeatherApiSuccess(
        result: DalraZoResponse?,
        url: String?,
        listener: OnMyWorldWeatherListener,
        activity: Context
    ) {
        if (result != null && result.success == true) {
            AppLogger.log("TAG_MYDAY_LIST", "success: result: $result")
            thirdAPiCallResponseEvent(ThirdPartyResponseKeys.success, ThirdPartyResponseKeys.success)
            listener.onMyWorldWeatherListenerSuccess(result)
            AnalyticsLogger.logRequestEvent(
                "00",
                AnalyticsParams.successCode,
                AnalyticsParams.successMessage,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.weatherApiName,
                url,
                url,
                AnalyticsParams.weatherApiTag
            )
        } else {

            if (AppUtils.isNotEmptyString(result?.msg)) {
                listener.onMyWorldWeatherListenerFailure(result?.msg)
                thirdAPiCallResponseEvent(ThirdPartyResponseKeys.failure, result?.msg)
            } else {
                listener.onMyWorldWeatherListenerFailure(activity.getString(R.string.error_msg_network))
                thirdAPiCallResponseEvent(ThirdPartyResponseKeys.failure, "-")
            }

            AnalyticsLogger.logRequestEvent(
                "01",
                AnalyticsParams.failureCode,
                result?.msg,
                ScreenNames2.myWorldScreenValue,
                AnalyticsParams.weatherApiName,
                url,
                url,
                AnalyticsParams.weatherApiTag
            )
        }
    }

    /**
     * Every update helper follows this shape. If the type's cache string is not empty, it is
     * converted with toLong into cacheTimeToChecked, so "300" gives 300L. A string that is not
     * numeric throws NumberFormatException to the caller. savedCacheTime is set in every case,
     * even when no duration was supplied.
     */
    private fun updateAdsButtonsGridCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        // If button_grid_widget is empty, cacheTimeToChecked keeps whatever value it already held.
        // Only savedCacheTime is refreshed below.
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.button_grid_widget)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.button_grid_widget?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI
    }

    /**
     * This helper handles the generic_ad_space_widget type and reads the cache field of the same
     * name.
     */
    private fun updateAdsWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.generic_ad_space_widget?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI
    }

    /**
     * This helper handles the banner carousel type and reads generic_carousel_widget_banner.
     */
    private fun updateBannerWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_banner?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI
    }

    /**
     * This helper handles daily quotes and reads specific_widget_for_daily_quotes.
     */
    private fun updateDailyQuoteWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {

        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_daily_quotes?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI

    }

    /**
     * This helper handles the Discounts carousel and reads generic_carousel_widget_Discounts. The
     * capital D must match both the type string and the field name.
     */
    private fun updateDiscountWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_Discounts?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI

    }

    /**
     * This helper handles the single game widget through specific_widget_for_game. It is separate
     * from the games carousel helper below.
     */
    private fun updateGameWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_game?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI

    }

    /**
     * This helper handles the games carousel through generic_carousel_widget_games.
     */
    private fun updateGamesWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.generic_carousel_widget_games?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI

    }

    /**
     * This helper handles news headlines through specific_widget_for_news_headline.
     */
    private fun updateHeadLineWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_news_headline?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI

    }

    /**
     * This helper handles the horoscope widget through specific_widget_for_horoscope.
     */
    private fun updateHoroscopeWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_horoscope?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI

    }

    /**
     * This helper handles jokes through specific_widget_for_today_jokes.
     */
    private fun updateJokesWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_jokes?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI

    }

    /**
     * This helper handles the market widget through specific_widget_for_market.
     */
    private fun updateMarketWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_market?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI

    }

    /**
     * This helper handles Packages through specific_widget_for_Packages, with a capital P in both
     * the type string and the field name.
     */
    private fun updatePackagesWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_Packages)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_Packages?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI

    }

    /**
     * This helper handles recipes through specific_widget_for_today_recipe.
     */
    private fun updateRecipeWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_today_recipe?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI

    }

    /**
     * This helper is reached from the specific_widget_for_audio type and reads the field of the
     * same name.
     */
    private fun updateTodayStoryWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_audio?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI
    }

    /**
     * This helper handles the weather widget through specific_widget_for_weather.
     */
    private fun updateWeatherWidgetCacheTime(
        result: MyWorldDataResponse,
        i: Int,
        currentSystemTimeforAPI: Long
    ) {
        if (AppUtils.isNotEmptyString(result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather)) {
            result.data?.widgetMainResponseList?.get(i)?.cacheTimeToChecked =
                result.data?.cacheTimeForMyWorldWidgets?.specific_widget_for_weather?.toLong()
        }
        result.data?.widgetMainResponseList?.get(i)?.savedCacheTime = currentSystemTimeforAPI
    }

    /**
     * When url is empty nothing happens: the listener is not called and no event is sent.
     * headerValue is read with !!, so a null header throws on the calling thread before any
     * subscription. No transformer is composed here, so the observable runs as serverAPI returns
     * it.
     */
    fun getAudioStreamingListContent(
        activity: Context,
        headerValue: String?,
        url: String?,
        listener: AudioStreamingThirdPartyListener
    ) {
        if (AppUtils.isNotEmptyString(url)) {
            thirdAPiCallEvent(ThirdPartyApiTypes.audioType)
            val observable =
                ApiClient.newApiClientInstance.serverAPI.getAudioStreamingFromThirdParty(
                    headerValue!!,
                    url
                )
            // The first lambda gets the parsed AudioStreamResponse and the trailing lambda gets
            // the error. Each is sent to the matching list handler with the original url for
            // logging.
            observable.subscribe(
                {
                    onAudioStreamListApiSuccess(it, url, listener, activity)
                }
            ) {
                onAudioStreamListApiFailed(it, url, listener, activity)

            }

        }
    }

    /**
     * The request runs only when both url and id are non-empty. Otherwise the listener is never
     * called. As in the list request, a null headerValue throws through !!.
     */
    fun getAudioStreamingURL(
        activity: Context,
        id: String?,
        headerValue: String?,
        url: String?,
        listener: AudioStreamingURLListener
    ) {
        if (AppUtils.isNotEmptyString(url) && AppUtils.isNotEmptyString(
                id
            )
        ) {
            // Both parts are trimmed and joined with one slash, so a url of " base " and an id of
            // " 7 " give "base/7". A url that already ends in "/" would give a double slash.
            val urlParameter = "${url?.trim()}/${id?.trim()}"
            thirdAPiCallEvent(ThirdPartyApiTypes.audioType)
            val observable =
                ApiClient.newApiClientInstance.serverAPI.getAudioStreamingURL(
                    headerValue!!,
                    urlParameter
                )
            // The handlers are given the untrimmed base url, not urlParameter, so analytics logs
            // the address without the id.
            observable.subscribe(
                {
                    onAudioStreamApiSuccess(it, url, listener, activity)
                }
            ) {
                onAudioStreamApiFailed(it, url, listener, activity)

            }
        }
    }

    /**
     * When url is empty the call is skipped silently. The !! below cannot fail, because the
     * non-empty check has already ruled out null.
     */
    fun requestForexAPICalling(
        activity: Context,
        url: String?,
        listener: OnMyWorldForexListener
    ) {
        if (AppUtils.isNotEmptyString(url)) {
            thirdAPiCallEvent(ThirdPartyApiTypes.forexType)
            AppLogger.log("TAG_MYWORLD_THIRD", "requestForexAPICalling: calling.. url:$url")
            // The observable from getForexTariff is passed through
            // MyWorldForexIoSchedulersTransformer before the subscription.
            val observable = (ApiClient.newApiClientInstance.serverAPI.getForexTariff(url!!)).compose(
                MyWorldForexIoSchedulersTransformer()
            )


            observable.subscribe(
                {
                    AppLogger.log("TAG_MYWORLD_THIRD", "requestForexAPICalling: result:$it")
                    onForexApiSuccess(it, url, listener, activity)
                },
                {
                    AppLogger.log(
                        "TAG_MYWORLD_THIRD",
                        "requestForexAPICalling: error:$it"
                    )
                    onForexApiFailed(it, url, listener, activity)
                }
            )

        }
    }

    /**
     * Follows the same flow as the forex request, with the goldType call event, getGoldTariff and
     * MyWorldGoldIoSchedulersTransformer.
     */
    fun requestGoldAPICalling(
        activity: Context,
        url: String?,
        listener: OnMyWorldGoldListener
    ) {
        if (AppUtils.isNotEmptyString(url)) {
            thirdAPiCallEvent(ThirdPartyApiTypes.goldType)
            AppLogger.log("TAG_MYWORLD_THIRD", "requestGoldAPICalling: calling.. url:$url")
            val observable = (ApiClient.newApiClientInstance.serverAPI.getGoldTariff(url!!)).compose(
                MyWorldGoldIoSchedulersTransformer()
            )
            observable.subscribe(
                {
                    AppLogger.log(
                        "TAG_MYWORLD_THIRD",
                        "requestGoldAPICalling: result:$it"
                    )
                    onGoldApiSuccess(it, url, listener, activity)
                },
                {
                    AppLogger.log(
                        "TAG_MYWORLD_THIRD",
                        "requestGoldAPICalling: error:$it"
                    )
                    onGoldApiFail(it, url, listener, activity)
                }
            )
        }
    }

    /**
     * Both ID parameters default to "All", and requestedWidgetsID goes into the request body.
     * Without network the listener gets the no-connectivity string and the method returns at once,
     * with no analytics and no request. Every later outcome, including thrown handling errors,
     * ends in a listener callback.
     */
    fun requestMyWorldData(
        context: Context,
        requestedWidgetsID: String = "All",
        listOfUpdatedWidgetsId: String? = "All",
        listener: OnMyWorldDataListener
    ) {

        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_no_connectivity))
            return
        }

        // The flag is cleared before logging, so the screen change is logged only on the first
        // call that finds firstLaunch true.
        if (RootValues.getInstance().firstLaunch) {
            RootValues.getInstance().firstLaunch = false
            AnalyticsLogger.logScreenChange(
                ScreenNames2.myWorldScreenValue
            )
        }

        var url = "https://apps.portal.example:8243/getmyworldv2api/1.0.0/getmyworldV2"
        // This epoch-millisecond string is both put into the signed request and later passed to
        // the signature check on the response, so both must use this one value.
        val timeStamp = System.currentTimeMillis().toString()
        // When MSA is enabled, the endpoint changes and the payload is built in order: headers,
        // then timestamp, then serialization and signing. The timestamp must be set before
        // toJsonString and signPayload so that both include it. The object actually sent is a
        // fresh MyWorldDataRequest that carries only requestConfig and requestString.
        var request = if (AppUtils.isMsaRequestEnabled()) {
            url = "https://selfcare-msa-prod.portal.example/myworld/getMyWorld"
            //Root Request Headers (MSA)
            val requestObj = MyWorldDataRequest("30", requestedWidgetsID)
            requestObj.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)

            // set msa root headers
            requestObj.timeStamp = timeStamp
            val requestString = AppUtils.toJsonString(requestObj)

            // signPayload is given the request object and its timestamp as text, and returns the
            // requestConfig attached to the outgoing wrapper.
            val requestConfig = AppUtils.signPayload(
                requestObj,
                requestObj.timeStamp.toString()
            )
            MyWorldDataRequest().apply {
                this.requestConfig = requestConfig
                this.requestString = requestString
            }
        } else {
            // The plain branch sends the two-argument request with no root headers, timestamp or
            // signature.
            MyWorldDataRequest("30", requestedWidgetsID)
        }

        // url holds whichever endpoint the branch above chose. The observable is passed through
        // MyWorldDataIoSchedulersTransformer before the subscription.
        val observable =
            (ApiClient.newApiClientInstance.serverAPI.getMyWorldData(
                url,
                request
            )).compose(
                MyWorldDataIoSchedulersTransformer()
            )

        observable.subscribe(
            {
                onMyWorldApiSuccess(it, listener, url, context, timeStamp, listOfUpdatedWidgetsId)
            }
        ) {
            // The try covers all error handling, so an exception thrown while reading or parsing
            // the error body falls into the catch below. The listener still gets a failure call
            // there.
            try {
                // 417 carries a MyWorldDataResponse in the error body
                if (it is HttpException && it.code() == 417) {
                    // The Type from MyWorldDataResponseType tells Gson to read the error body as a
                    // MyWorldDataResponse.
                    val myWorldData: Type = MyWorldDataResponseType().type

                    // A missing error body or bad JSON makes Gson throw or return null. A throw
                    // goes to the catch, and a null result gives the network string below.
                    val myWorldDataResponse = Gson().fromJson<MyWorldDataResponse>(
                        it.response()?.errorBody()?.charStream(),
                        myWorldData
                    )
                    // Only responseDesc is read here, not msg. An empty or absent responseDesc
                    // gives the generic network string.
                    if (AppUtils.isNotEmptyString(myWorldDataResponse?.responseDesc)) {
                        listener.onMyWorldDataListenerFailure(myWorldDataResponse?.responseDesc!!)
                    } else {
                        listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
                    }

                    AnalyticsLogger.logRequestEvent(
                        it.code().toString(),
                        AnalyticsParams.failureCode,
                        myWorldDataResponse?.responseDesc,
                        ScreenNames2.myWorldScreenValue,
                        AnalyticsParams.myWorldApiName,
                        "myworld/getMyWorld",
                        "getmyworldv2api/1.0.0/getmyworldV2",
                        ""
                    )
                } else if (it is HttpException) {
                    // The listener text is the network string followed by error_code_foramt filled
                    // with the HTTP status. For example, a 500 status inserts 500 into that
                    // resource.
                    listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network) + context.getString(
                        R.string.error_code_foramt,
                        it.code()
                    ))
                    AnalyticsLogger.logRequestEvent(
                        it.code().toString(),
                        AnalyticsParams.failureCode,
                        it.message.toString(),
                        ScreenNames2.myWorldScreenValue,
                        AnalyticsParams.myWorldApiName,
                        "myworld/getMyWorld",
                        "getmyworldv2api/1.0.0/getmyworldV2",
                        ""
                    )
                } else {
                    // Any other throwable gets the plain network string and a log with the literal
                    // "404" and the throwable's message.
                    listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
                    AnalyticsLogger.logRequestEvent(
                        "404",
                        AnalyticsParams.failureCode,
                        it?.message.toString(),
                        ScreenNames2.myWorldScreenValue,
                        AnalyticsParams.myWorldApiName,
                        "myworld/getMyWorld",
                        "getmyworldv2api/1.0.0/getmyworldV2",
                        ""
                    )
                }
            } catch (e: Exception) {
                // The fallback logs the literal "404" with the network string, not the exception's
                // own message.
                listener.onMyWorldDataListenerFailure(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.failureCode,
                    context.getString(R.string.error_msg_network),
                    ScreenNames2.myWorldScreenValue,
                    AnalyticsParams.myWorldApiName,
                    "myworld/getMyWorld",
                    "getmyworldv2api/1.0.0/getmyworldV2",
                    ""
                )
            }
        }

    }

    /**
     * The request runs only when url, userName and password are all non-empty. Otherwise the
     * listener is never called. Credentials.basic turns the trimmed name and password into an HTTP
     * Basic Authorization value, which is passed to getWeather.
     */
    fun requestWeatherAPICalling(
        activity: Context,
        userName: String,
        password: String, lat: String?, lon: String?,
        url: String?,
        listener: OnMyWorldWeatherListener
    ) {
        if (AppUtils.isNotEmptyString(url)
            && AppUtils.isNotEmptyString(userName)
            && AppUtils.isNotEmptyString(
                password
            )
        ) {

            thirdAPiCallEvent(ThirdPartyApiTypes.weatherType)
            userName.trim()
            password.trim()

            val basicAuthParam = Credentials.basic(
                userName.trim(), password.trim())

            val weatherRequest = MyWorldWeatherRequest(
                lat?.toDouble(),
                lon?.toDouble()
            )

            AppLogger.log("TAG_MYDAY_LIST", "requestWeather: $weatherRequest")

            val observable =
                (ApiClient.newApiClientInstance.serverAPI.getWeather(
                    url!!,
                    basicAuthParam,
                    weatherRequest
                )).compose(MyWorldWeatherIoSchedulersTransformer())

            // The success lambda logs record?.nowcast, which prints "null" when record is absent,
            // before it hands off to onWeatherApiSuccess.
            observable.subscribe(
                {

                    AppLogger.log(
                        "TAG_MYDAY_LIST",
                        "weather result: " + it.record?.nowcast
                    )
                    onWeatherApiSuccess(it, url, listener, activity)
                },
                {
                    AppLogger.log("TAG_MYDAY_LIST", "weather error message: " + it.message)
                    onWeatherApiFailed(it, url, listener, activity)
                }
            )
        }
    }

    /**
     * Each public third-party request calls this before subscribing. Any exception from the
     * analytics call is caught and logged, so analytics failures never stop the request.
     */
    fun thirdAPiCallEvent(apiType: String) {
        try {
            AnalyticsLogger.sendUserAsync(apiType, ScreenNames2.myWorldScreenValue)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /**
     * On success both arguments are ThirdPartyResponseKeys.success. On failure the second argument
     * is the message shown to the user or "-". Exceptions are swallowed and logged in the same way
     * as the call event.
     */
    fun thirdAPiCallResponseEvent(response: String?, failureReason: String?) {
        try {
            AnalyticsLogger.sendPairAsync(response, failureReason)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /**
     * The failure callback's errorCode argument carries message text, not a code. It can be an
     * empty string after a special-case result or a hash mismatch, and the success result has data
     * replaced from dataString.
     */
    interface OnMyWorldDataListener {
        fun onMyWorldDataListenerSuccess(result: MyWorldDataResponse?)
        fun onMyWorldDataListenerFailure(errorCode: String?)
    }

    /**
     * The forex callbacks get the parsed response only when success is true. Otherwise they get
     * the server msg or the network string.
     */
    interface OnMyWorldForexListener {
        fun onMyWorldForexListenerSuccess(result: ForexDataResponse?)
        fun onMyWorldForexListenerFailure(errorCode: String?)
    }

    /**
     * The gold failure callback gets the response title, not msg, when the title is not empty.
     */
    interface OnMyWorldGoldListener {
        fun onMyWorldGoldListenerSuccess(result: GoldDataResponse?)
        fun onMyWorldGoldListenerFailure(errorCode: String?)
    }

    /**
     * The weather callbacks follow the same rules as forex. A failure message is the server msg or
     * the network string.
     */
    interface OnMyWorldWeatherListener {
        fun onMyWorldWeatherListenerSuccess(result: DalraZoResponse?)
        fun onMyWorldWeatherListenerFailure(errorCode: String?)
    }

    /**
     * These callbacks are fed by onAudioStreamListApiSuccess and onAudioStreamListApiFailed.
     */
    interface AudioStreamingThirdPartyListener {
        fun onAudioStreamingThirdPartyListenerSuccess(result: AudioStreamResponse?)
        fun onAudioStreamingThirdPartyListenerFailure(errorCode: String?)
    }

    /**
     * These callbacks are fed by onAudioStreamApiSuccess and onAudioStreamApiFailed for the
     * request with the id appended.
     */
    interface AudioStreamingURLListener {
        fun onAudioStreamingThirdPartyURLListenerSuccess(result: AudioStreamURLFetchResponse?)
        fun onAudioStreamingThirdPartyURLListenerFailure(errorCode: String?)
    }

    interface AudioStreamingIndexListener {
        fun audioThirdPartyURLResponseForZeroIndex(result: AudioStreamURLFetchResponse?)
        fun audioThirdPartyURLResponseForSpecificIndex(result: AudioStreamURLFetchResponse?)
        fun audioThirdPartyURLResponseForResumeIndex(result: AudioStreamURLFetchResponse?)
        fun onAudioStreamingThirdPartyURLListenerFailure(errorCode: String?)
    }
}
