/*
 * Fetches ad-space widget data for a screen and falls back to a locally cached copy when needed.
 * requestAdSpaceWidget loads the cached AdSpaceResponse stored under "key_ad_space_widget" and
 * decides whether it is fresh enough to serve. If not, it posts a request and routes the reply to
 * handleResponse and failures to handleError. Both handlers, and the cache path, end in
 * processAdSpaceListByIdentifier, which keeps each widget's ads that match the screen identifier
 * and the current time window and passes them to the listener. When checkCallMono is true, the
 * request carries a timestamp and hash, and the reply's hash is checked against that same
 * timestamp.
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import errorhandling.ApiErrorHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceRequest
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceResponseList
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.usecase.main.ResponseBodyIoMainTransformerN
import cache.CacheManager
import cache.CachePolicy
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own; the only state shared between calls is the cache entry under
 * "key_ad_space_widget", written after a successful fetch and read at the start of every request.
 */
object RequestAdSpaceWidget {

    /**
     * Callback through which every path reports back; in the shown code the failure callback is
     * always given an empty error code.
     */
    interface onAdSpaceApiListener {
        fun onAdSpaceListenerSuccess(result: ArrayList<AdSpaceIdList>)
        fun onAdSpaceListenerFailure(errorCode: String)
    }

    /**
     * Parses the raw reply and, in checkCallMono mode, first rejects handled error codes and bad
     * hashes, then unwraps the nested data string. A success result caches the reply and filters
     * it; any other result, or an exception in that stage, falls back to the cached response
     * passed in from requestAdSpaceWidget.
     */
    private fun handleResponse(
        context: Context,
        listener: onAdSpaceApiListener,
        callingScreenName: String,
        timeStamp: String,
        identifier: String,
        widgetModel: WidgetModel,
        cacheData: CacheData<*>?,
        response: ResponseBody
    ) {
        // The body is read into a string once because the hash check below needs the exact raw
        // text, and a ResponseBody cannot be read a second time.
        var root = response.string()
        val adSpaceWidgetResponse =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(AdSpaceResponse::class.java)
                .fromJson(root)!!
        // The code and message chosen here are used only for the analytics log entries below.
        var statusCodeNoEnc =
            Tools.instance.selectResultOrResponseCode(
                adSpaceWidgetResponse.resultCode,
                adSpaceWidgetResponse.responseCode
            )
        var statusMsgNoEnc =
            Tools.instance.firstNonEmpty(
                adSpaceWidgetResponse.msg,
                adSpaceWidgetResponse.responseDesc
            )
        // Error handling, hash verification and decoding of the nested dataString happen only in
        // this mode; otherwise data is expected to be filled directly by the first parse.
        if (Tools.instance.checkCallMono()) {
            adSpaceWidgetResponse?.let {
                // A handled error ends processing: the error handler runs, the listener gets a
                // failure, the result is logged, and the cache is not consulted.
                if (ApiErrorHandler.isHandledError(
                        adSpaceWidgetResponse.resultCode,
                        adSpaceWidgetResponse.responseCode
                    )
                ) {
                    ApiErrorHandler.handleError(
                        context,
                        adSpaceWidgetResponse.resultCode,
                        adSpaceWidgetResponse.responseCode,
                        Tools.instance.firstNonEmpty(
                            adSpaceWidgetResponse.msg,
                            adSpaceWidgetResponse.responseDesc
                        )
                    )
                    listener.onAdSpaceListenerFailure("")
                    LogEvents.instance.logApiRequest(
                        statusCodeNoEnc,
                        AnalyticsValues.instance.getPlatformName(),
                        statusMsgNoEnc,
                        callingScreenName,
                        AnalyticsValues.instance.appVersion,
                        "widgets/get/adspace",
                        "jazzecare/1.0.0/getadspacewidgetv2",
                        ""
                    )
                    return
                }
            }
            // The hash is checked over the untouched body text together with the timestamp sent in
            // the request, so both must match what requestAdSpaceWidget used. On a mismatch the
            // toast, the failure callback and a log entry with the fixed code "444" follow, and no
            // cache fallback is used.
            val verify = Tools.instance.verifyResponseHash(
                root,
                timeStamp
            )
            if (!verify) {
                ToastHelper.instance.showToast(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                listener.onAdSpaceListenerFailure("")
                LogEvents.instance.logApiRequest(
                    "444",
                    AnalyticsValues.instance.getPlatformName(),
                    ErrorCodes.instance.invalidResponse(),
                    callingScreenName,
                    AnalyticsValues.instance.appVersion,
                    "widgets/get/adspace",
                    "jazzecare/1.0.0/getadspacewidgetv2",
                    ""
                )
                return
            }
            // Here data arrives as a JSON string, so a second Moshi parse turns it into an
            // AdSpaceResponseList and replaces data before the success checks read it.
            if (Tools.instance.isValidValue(adSpaceWidgetResponse?.dataString)) {
                adSpaceWidgetResponse?.data = adSpaceWidgetResponse?.dataString?.let {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(AdSpaceResponseList::class.java)
                        .fromJson(it)!!
                } as AdSpaceResponseList
            }
        }
        // Exceptions thrown by the success check, caching or filtering are caught below, so they
        // never reach the caller as errors.
        try {
            if (Tools.instance.isSuccessResponse(
                    adSpaceWidgetResponse?.resultCode,
                    adSpaceWidgetResponse?.responseCode
                )
            ) {
                // If the response succeeds but data or adSpaceList is null, the caller gets an
                // empty list.
                if (adSpaceWidgetResponse?.data != null && adSpaceWidgetResponse?.data?.adSpaceList != null) {
                    // Only a non-empty list is cached, so an empty success reply leaves any
                    // earlier cache entry in place.
                    if (adSpaceWidgetResponse?.data?.adSpaceList!!.size > 0) {
                        // The save runs in the background and stamps apiCacheLocalTime with the
                        // current UTC time, which requestAdSpaceWidget later uses to work out the
                        // cache's age. Filtering starts at once on the same object.
                        doAsync {
                            adSpaceWidgetResponse?.apiCacheLocalTime =
                                Tools.instance.getCurrentUtcTimestamp()
                            CacheManager.instance.save(
                                context,
                                adSpaceWidgetResponse,
                                AdSpaceResponse::class.java,
                                "key_ad_space_widget"
                            )
                        }
                        processAdSpaceListByIdentifier(
                            listener,
                            adSpaceWidgetResponse!!,
                            identifier,
                            widgetModel
                        )
                    } else {
                        listener.onAdSpaceListenerSuccess(ArrayList<AdSpaceIdList>())
                    }
                } else {
                    listener.onAdSpaceListenerSuccess(ArrayList<AdSpaceIdList>())
                }
                // The success is logged once, whether the list was filtered or came back empty.
                LogEvents.instance.logApiRequest(
                    statusCodeNoEnc,
                    AnalyticsValues.instance.getSuccessType(),
                    AnalyticsValues.instance.getSuccessResult(),
                    callingScreenName,
                    AnalyticsValues.instance.appVersion,
                    "widgets/get/adspace",
                    "jazzecare/1.0.0/getadspacewidgetv2",
                    ""
                )
            } else {
                // A non-success result serves the last cached response if there is one, and
                // otherwise an empty list, so the caller still gets a success callback.
                if (cacheData != null && cacheData.data != null) {
                    processAdSpaceListByIdentifier(
                        listener,
                        cacheData.data as AdSpaceResponse,
                        identifier,
                        widgetModel
                    )
                } else {
                    listener.onAdSpaceListenerSuccess(ArrayList<AdSpaceIdList>())
                }
                LogEvents.instance.logApiRequest(
                    statusCodeNoEnc,
                    AnalyticsValues.instance.getPlatformName(),
                    statusMsgNoEnc,
                    callingScreenName,
                    AnalyticsValues.instance.appVersion,
                    "widgets/get/adspace",
                    "jazzecare/1.0.0/getadspacewidgetv2",
                    ""
                )
            }
        } catch (exception: Exception) {
            // After an exception the cached response is used if present; with no cache, the
            // listener gets no callback on this path.
            if (cacheData != null && cacheData.data != null) {
                processAdSpaceListByIdentifier(
                    listener,
                    cacheData.data as AdSpaceResponse,
                    identifier,
                    widgetModel
                )
            }
        }
    }

    /**
     * Called when the request itself fails. The listener is always answered first, from the cache
     * or with an empty list, and only then is the failure logged.
     */
    private fun handleError(
        cacheData: CacheData<*>?,
        listener: onAdSpaceApiListener,
        identifier: String,
        widgetModel: WidgetModel,
        callingScreenName: String,
        exception: Throwable?
    ) {
        if (cacheData != null && cacheData.data != null) {
            processAdSpaceListByIdentifier(
                listener,
                cacheData.data as AdSpaceResponse,
                identifier,
                widgetModel
            )
        } else {
            listener.onAdSpaceListenerSuccess(ArrayList<AdSpaceIdList>())
        }
        // For status 417 the error body is parsed with Gson so that its responseDesc can be logged
        // instead of the exception message.
        if (exception is HttpException && exception.code() == 417) {
            val typeToken = object : TypeToken<AdSpaceResponse>() {}.type
            val adapter: AdSpaceResponse? = Gson().fromJson(
                exception.response()?.errorBody()?.charStream(),
                typeToken
            )
            LogEvents.instance.logApiRequest(
                exception.code().toString(),
                AnalyticsValues.instance.getPlatformName(),
                adapter?.responseDesc,
                callingScreenName,
                AnalyticsValues.instance.appVersion,
                "widgets/get/adspace",
                "jazzecare/1.0.0/getadspacewidgetv2",
                ""
            )
            return
        }
        val statusCode: Int
        val statusMsg: String
        // HTTP failures are logged with their own status code; any other throwable is logged under
        // 404 with its message, and the text "null" if it has none.
        if (exception is HttpException) {
            statusCode = exception.code()
            statusMsg = exception.message.toString()
        } else {
            statusCode = 404
            statusMsg = exception?.message.toString()
        }
        LogEvents.instance.logApiRequest(
            statusCode.toString(),
            AnalyticsValues.instance.getPlatformName(),
            statusMsg,
            callingScreenName,
            AnalyticsValues.instance.appVersion,
            "widgets/get/adspace",
            "jazzecare/1.0.0/getadspacewidgetv2",
            ""
        )
    }

    /**
     * Builds one AdSpaceIdList per usable widget and keeps in each only the ads that target this
     * screen and are live now. It calls the listener once, with the whole list.
     */
    fun processAdSpaceListByIdentifier(
        listener: onAdSpaceApiListener,
        adSpaceWidgetResponse: AdSpaceResponse,
        identifier: String,
        widgetModel: WidgetModel
    ) {
        // If data or adSpaceList is missing, the method returns without calling the listener at
        // all.
        if (adSpaceWidgetResponse != null && adSpaceWidgetResponse?.data != null && adSpaceWidgetResponse?.data?.adSpaceList != null) {
            if (adSpaceWidgetResponse?.data?.adSpaceList != null) {
                val finalAdSpaceIdList = ArrayList<AdSpaceIdList>()
                // The range 0..size-1 is empty when the list is empty, so no entries are produced.
                for (i in 0..(adSpaceWidgetResponse?.data?.adSpaceList?.size!! - 1)) {
                    // A widget entry is kept only if it has a valid widgetId and a non-empty
                    // widgetList; any other entry is left out of the result completely.
                    if (adSpaceWidgetResponse?.data?.adSpaceList!!.get(i) != null && Tools.instance.isValidValue(
                            adSpaceWidgetResponse?.data?.adSpaceList!!.get(i).widgetId
                        ) && adSpaceWidgetResponse?.data?.adSpaceList!!.get(i).widgetList != null && adSpaceWidgetResponse?.data?.adSpaceList!!.get(
                            i
                        ).widgetList!!.size > 0
                    ) {
                        val adSpaceModelList: List<AdSpaceModel?>? =
                            adSpaceWidgetResponse?.data?.adSpaceList!!.get(i).widgetList
                        val finalAdModelList = ArrayList<AdSpaceModel>()
                        if (adSpaceModelList != null && adSpaceModelList.isNotEmpty()) {
                            for (j in 0..(adSpaceModelList.size - 1)) {
                                val adSpaceModel: AdSpaceModel? = adSpaceModelList[j]
                                // An ad is considered only if its screens value contains this
                                // identifier and both its start and end times are set.
                                if (adSpaceModel != null && Tools.instance.isValidValue(adSpaceModel.screens) && adSpaceModel.screens!!.contains(
                                        identifier
                                    ) && Tools.instance.isValidValue(adSpaceModel.adStartTime) && Tools.instance.isValidValue(
                                        adSpaceModel.adEndTime
                                    )
                                ) {
                                    val startDate =
                                        Tools.instance.parseDateTime(adSpaceModel.adStartTime)
                                    val endDate =
                                        Tools.instance.parseDateTime(adSpaceModel.adEndTime)
                                    // The current time is formatted with the device's default time
                                    // zone and parsed back with the same parser as the ad times,
                                    // so all three dates compare in one form.
                                    val curDate =
                                        Tools.instance.parseDateTime(
                                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                                                Calendar.getInstance().getTime()
                                            )
                                        )

                                    // Both bounds are strict. For example, with start 10:00:00 and
                                    // end 12:00:00, an ad is kept at 11:00:00 but dropped at
                                    // exactly 10:00:00 or 12:00:00.
                                    if (startDate != null && endDate != null && curDate != null && curDate!!.after(
                                            startDate
                                        ) && curDate!!.before(endDate)
                                    ) {
                                        finalAdModelList.add(adSpaceModel)
                                    }
                                }
                            }
                        }
                        // Only the value "1" shuffles the ads; any other value keeps the server's
                        // order.
                        if (Tools.instance.isValidValue(widgetModel.showRandom) && widgetModel.showRandom!! == "1") {
                            Collections.shuffle(finalAdModelList)
                        }
                        // The entry is added even when no ad passed the filters, so the caller can
                        // receive a widget ID with an empty widgetList.
                        val adSpaceIdList = AdSpaceIdList()
                        adSpaceIdList.widgetId = adSpaceWidgetResponse?.data?.adSpaceList!!.get(i).widgetId
                        adSpaceIdList.widgetList = finalAdModelList
                        finalAdSpaceIdList.add(adSpaceIdList)
                    }
                }
                listener.onAdSpaceListenerSuccess(finalAdSpaceIdList)
            }
        }
    }

    /**
     * Entry point. It serves a fresh cache when asked to, otherwise calls the server, and when
     * offline it serves whatever cache exists. The loaded cache entry is handed to both result
     * handlers as their fallback.
     */
    fun requestAdSpaceWidget(
        widgetModel: WidgetModel,
        widgetId: String,
        context: Context,
        callingScreenName: String,
        listener: onAdSpaceApiListener,
        isFromCache: Boolean,
        identifier: String
    ) {
        // The cache is loaded before the network check so that the offline branch, the freshness
        // check and both handlers all share one snapshot.
        val cacheData =
            CacheManager.instance.load(
                context,
                AdSpaceResponse::class.java,
                "key_ad_space_widget",
                CachePolicy.getDefaultPolicy(),
                0L
            ) as CacheData<*>?
        var shouldServeCache = false
        if (Tools.instance.isNetworkConnected(context)) {
            try {
                if (cacheData != null && cacheData!!.data != null) {
                    val cacheConfig = cacheData!!.data as AdSpaceResponse?
                    if (cacheConfig != null && Tools.instance.isValidValue(cacheConfig?.apiCacheLocalTime)) {
                        val cacheDate = Tools.instance.parseDateTime(cacheConfig?.apiCacheLocalTime)
                        val currentDate =
                            Tools.instance.parseDateTime(Tools.instance.getCurrentUtcTimestamp())
                        // Age is measured in whole minutes. For example, cached at 10:00 and
                        // checked at 10:25 gives 25, which is fresh when cacheConfiguration is
                        // "30". Without apiCacheLocalTime this block is skipped and
                        // shouldServeCache stays false.
                        val compareTime = TimeUnit.MILLISECONDS.toMinutes(
                            currentDate?.getTime()!! - cacheDate?.getTime()!!
                        )
                        // the cache is fresh while its age in minutes stays within the configured limit
                        shouldServeCache =
                            cacheConfig?.data == null || cacheConfig?.data?.cacheConfiguration == null || Tools.instance.parseIntSafe(
                                compareTime.toInt().toString()
                            ) <= Tools.instance.parseIntSafe(cacheConfig.data?.cacheConfiguration)
                    }
                }
            } catch (cacheExceptionw: Exception) {
                // cache check failed -> allow cache fallback if available
                shouldServeCache = true
            }

            // A fresh cache is served only when the caller passes isFromCache; otherwise the
            // network is called even though the cache is fresh.
            if (isFromCache && shouldServeCache && cacheData != null && cacheData!!.data != null) {
                val cacheConfig = cacheData!!.data as AdSpaceResponse?
                if (cacheConfig != null) processAdSpaceListByIdentifier(
                    listener,
                    cacheConfig,
                    identifier,
                    widgetModel
                )
                return
            }
            // widgetId fills two constructor positions here.
            val request = AdSpaceRequest(
                widgetId,
                widgetModel.widgetData,
                widgetModel.requestPacket,
                widgetModel.apiUrl,
                widgetId
            )
            // This exact timestamp is passed to handleResponse, which needs it to verify the
            // reply's hash.
            val timeStamp = System.currentTimeMillis().toString()

            val url: String
            val requestFinal: AdSpaceRequest
            // In this mode the headers and timestamp are set on the inner request before it is
            // serialized and hashed, so both the JSON string and the hash include them. The outer
            // request carries only the hash and that string.
            if (Tools.instance.checkCallMono()) {
                request.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                request.timeStamp = timeStamp
                val strObj =
                    Tools.instance.toJsonString(request)
                val requestHash = Tools.instance.createRequestHash(
                    request,
                    request.timeStamp.toString()
                )
                requestFinal = AdSpaceRequest()
                requestFinal.requestConfig = requestHash
                requestFinal.requestString = strObj
                url = "https://selfcare.example/widgets/get/adspace"
            } else {
                requestFinal = request
                url = "https://gateway.example:8243/ecare/1.0.0/getadspacewidgetv2"
            }

            // A reply goes to handleResponse and a failed call goes to handleError, and both get
            // the same cache snapshot as their fallback.
            ApiClient.getNewApiClientInstance().getServerAPI()
                .getAdSpaceWidget(
                    url,
                    requestFinal
                )
                .compose(ResponseBodyIoMainTransformerN())
                .subscribe({ response ->
                    handleResponse(
                        context,
                        listener,
                        callingScreenName,
                        timeStamp,
                        identifier,
                        widgetModel,
                        cacheData,
                        response
                    )
                }, { exception ->
                    handleError(
                        cacheData,
                        listener,
                        identifier,
                        widgetModel,
                        callingScreenName,
                        exception
                    )
                })
        } else {
            // Offline with no cached data, the listener gets no callback.
            if (cacheData != null && cacheData!!.data != null) {
                val cacheConfig = cacheData!!.data as AdSpaceResponse?
                if (cacheConfig != null) processAdSpaceListByIdentifier(
                    listener,
                    cacheConfig,
                    identifier,
                    widgetModel
                )
            }
        }
    }
}
