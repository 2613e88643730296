/*
 * Fetches the list of subscribed VAS offers, serving cached data when it is present and otherwise
 * calling the offers endpoint. requestVasSubscribedOfferApi is the entry point: it checks
 * connectivity and the cache before it hands off to requestApiCall. requestApiCall builds the body
 * with createMsaRootRequest, sends it on the IO scheduler and handles the reply on the main
 * thread. Each reply passes through msaResponseHashMatch, which screens special result codes and
 * the response hash and fills the parsed data payload, before a success or failure reaches the
 * OnVasSubscribedOfferListener. Transport errors go to onApiLoadFailed, and most outcomes are also
 * recorded with Analytics.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.appmodels.vas.response.VasData
import com.galbenia.jazzworld.data.appmodels.vas.response.VasSubscribedResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import javax.inject.Inject

import utils.StringUtils
import app.util.ApiHelper
import app.util.AppUtils

import okhttp3.ResponseBody

import retrofit2.HttpException

import app.analytics.Analytics
import com.galbenia.jazzworld.analytics.AnalyticsValues
import app.analytics.AppConfig

/**
 * The only state is the injected Context, which is used for request headers, string resources,
 * cache access and the special-case handlers, so separate calls share nothing else.
 */
class ShopVasSubscribedListRemoteDataSource @Inject constructor(val context: Context) {

    // With signing on, the request is sent as a serialized request string plus its config.
    private fun createMsaRootRequest(timeStamp: String): MsaRootRequest {

        // Declared as var because the signing branch builds one request to serialize and then
        // swaps in a second object that carries only the serialized string and its config.
        var rootRequest: MsaRootRequest

        when {
            AppUtils.shouldSignRequest() -> {
                rootRequest = MsaRootRequest()

                // Headers and timestamp are set before serializing, so that both are covered by
                // requestString and requestConfig.
                rootRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)

                rootRequest.timeStamp = timeStamp
                val dataString = StringUtils.serializeRequest(rootRequest)

                val requestConfig = StringUtils.generateRequestConfig(
                    rootRequestModel = rootRequest,
                    timeStamp = rootRequest.timeStamp.toString())

                // A fresh object replaces the first, so the headers and timestamp travel only
                // inside requestString and not as separate fields.
                rootRequest = MsaRootRequest()
                rootRequest.requestConfig = requestConfig
                rootRequest.requestString = dataString

            }

            else -> {
                // Without signing, an empty request object is sent.
                rootRequest = MsaRootRequest()

            }
        }
        return rootRequest
    }


    @SuppressLint("CheckResult")
    private fun requestApiCall(
        listener: OnVasSubscribedOfferListener
    ) {

        // Captured once because the same value goes into the signed request and is later passed to
        // msaResponseHashMatch to check the response hash.
        val timeStamp = System.currentTimeMillis().toString()

        // ApiHelper chooses between the two service paths.
        val apiEndPoint = ApiHelper.resolveEndpoint(
            monoEndPoint = "jazzecare/1.0.0/getSubscribedVas",
            msaEndPoint = "offers_service/getSubscribedVas"
        )

        val rootRequest = createMsaRootRequest(timeStamp)

        ApiClient.getNewApiClientInstance().getServerAPI()
            .getVasSubscribedOffer(
                url = apiEndPoint,
                requestData = rootRequest
            )
            .compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                // Network work runs on the IO scheduler and results, including errors, are
                // delivered on the main thread, so every listener callback in this class runs
                // there.
                override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                    return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }

            })
            .subscribe({ result ->

                var resultJsonObject: VasSubscribedResponse? = null
                // Reading the body consumes it, so the raw string is kept for both parsing and the
                // hash check.
                val resultString = result.string()


                // Any parse error, including a null result from fromJson hitting the !! assertion,
                // leaves resultJsonObject null, and later steps use safe calls on it.
                try {
                    resultJsonObject =
                        Moshi
                            .Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(VasSubscribedResponse::class.java)
                            .fromJson(resultString)!!
                } catch (e: Exception) {
                    resultJsonObject = null
                }

                // Each helper is given both field variants, resultCode/responseCode and
                // msg/responseDesc; the results feed the analytics events and are passed on to
                // msaResponseHashMatch.
                val resultCode = StringUtils.getResultCodeOrDefault(resultJsonObject?.resultCode, resultJsonObject?.responseCode)
                val failureReason = StringUtils.getErrorDescription(resultJsonObject?.msg, resultJsonObject?.responseDesc)


                // When this check fails the listener is called once: inside the check with
                // "Failure", or here with the network message for an invalid body.
                if (!msaResponseHashMatch(resultJsonObject, resultString, resultCode, failureReason, timeStamp, listener)) {
                    if (!StringUtils.isValidResponse(resultString)) {
                        listener.onVasSubscribedOfferFailure(
                            context.getString(R.string.error_msg_network)
                        )
                    }
                    return@subscribe
                }

                when {
                    // Success is judged only from the parsed codes; a null resultJsonObject passes
                    // nulls to the check.
                    StringUtils.isSuccessResponse(
                        resultJsonObject?.resultCode,
                        resultJsonObject?.responseCode
                    ) -> {
                        Analytics.trackApiEvent(
                            responseCode = resultCode,
                            userSegment = AnalyticsValues.getSuccessCode(),
                            failureReason = AnalyticsValues.getSuccessMessage(),
                            appVersion = AppConfig.appVersion,
                            currentScreenName = AnalyticsValues.getScreenName(),
                            apiCategory = "offers_service/getSubscribedVas",
                            httpMethod = "jazzecare/1.0.0/getSubscribedVas",
                            verticalName = ""
                        )

                        // The data field was filled by msaResponseHashMatch and is null when the
                        // data payload could not be parsed.
                        listener.onVasSubscribedOfferSuccess(resultJsonObject)
                    }
                    else -> {
                        when {
                            // The server's responseDesc is shown when isValidText accepts it;
                            // otherwise the generic "Failure" string is sent.
                            StringUtils.isValidText(
                                resultJsonObject?.responseDesc
                            ) -> {
                                listener.onVasSubscribedOfferFailure(
                                    resultJsonObject?.responseDesc!!
                                )
                            }
                            else -> {
                                listener.onVasSubscribedOfferFailure("Failure")
                            }
                        }

                        Analytics.trackApiEvent(
                            responseCode = resultCode,
                            userSegment = AnalyticsValues.getUserType(),
                            failureReason = failureReason,
                            appVersion = AppConfig.appVersion,
                            currentScreenName = AnalyticsValues.getScreenName(),
                            apiCategory = "offers_service/getSubscribedVas",
                            httpMethod = "jazzecare/1.0.0/getSubscribedVas",
                            verticalName = ""
                        )
                    }
                }
            }, {
                // Request errors, both HTTP status failures and other throwables, are routed to
                // onApiLoadFailed.
                onApiLoadFailed(it, listener)

            })
    }

    // Checks the response for special result codes and its hash, then parses the data payload.
    private fun msaResponseHashMatch(
        resultJsonObject: VasSubscribedResponse?,
        jsonStringResponse: String,
        finalResultCode: String,
        failureReason: String,
        timeStamp: String,
        listener: OnVasSubscribedOfferListener
    ): Boolean {
        // This stays true only when the body is valid, no special code matched and the hash
        // checked out; the caller stops processing on false.
        var noError = true
        // An invalid body returns false without calling the listener, which leaves that report to
        // requestApiCall.
        if (StringUtils.isValidResponse(jsonStringResponse)) {

            // Special result codes are checked before the hash, so such a response is rejected
            // even if its hash would match.
            if (ApiSpecialCases.isResultCodeMatch(
                    "",
                    resultJsonObject?.responseCode
                )
            ) {
                // The special case is handed to ApiSpecialCases with the server's message, while
                // the listener gets only the generic "Failure".
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    "",
                    resultJsonObject?.responseCode,
                    message = StringUtils.getErrorDescription("", resultJsonObject?.responseDesc)
                )
                listener.onVasSubscribedOfferFailure("Failure")

                Analytics.trackApiEvent(
                    responseCode = finalResultCode,
                    userSegment = AnalyticsValues.getUserType(),
                    failureReason = failureReason,
                    appVersion = AppConfig.appVersion,
                    currentScreenName = AnalyticsValues.getScreenName(),
                    apiCategory = "offers_service/getSubscribedVas",
                    httpMethod = "jazzecare/1.0.0/getSubscribedVas",
                    verticalName = ""
                )
                noError = false
                // Clearing data means no payload survives on a rejected response.
                resultJsonObject?.data = null
            }
            else if (!StringUtils.isHashMatch(jsonStringResponse, timeStamp)) {
                noError = false
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                listener.onVasSubscribedOfferFailure("Failure")

                Analytics.trackApiEvent(
                    responseCode = finalResultCode,
                    userSegment = AnalyticsValues.getUserType(),
                    failureReason = failureReason,
                    appVersion = AppConfig.appVersion,
                    currentScreenName = AnalyticsValues.getScreenName(),
                    apiCategory = "offers_service/getSubscribedVas",
                    httpMethod = "jazzecare/1.0.0/getSubscribedVas",
                    verticalName = ""
                )
                resultJsonObject?.data = null

            } else {
                // Only a verified response gets its dataString parsed into VasData. A missing
                // dataString or any parse error leaves data null while the method still returns
                // true, so the caller can report success with null data.
                var vasData: VasData? = null
                try
                {

                    vasData = Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(VasData::class.java)
                        .fromJson(resultJsonObject?.dataString!!)!!
                } catch (e: Exception) {
                    vasData = null
                }
                resultJsonObject?.data = vasData
            }
        }else{
            noError = false
        }


        return noError
    }

    /**
     * Turns a request error into one failure message for the listener plus an analytics event.
     */
    private fun onApiLoadFailed(
        it: Throwable,
        listener: OnVasSubscribedOfferListener
    ) {
        try {
            // Status 417 is the one case where the error body is parsed as a
            // VasSubscribedResponse, so that the server's responseDesc can be surfaced.
            if (it is HttpException && it.code() == 417) {

                val type1 =
                    object : TypeToken<VasSubscribedResponse>() {}.type
                // Any exception from reading or parsing the error body falls through to the catch,
                // which reports the generic network message.
                var errorResponse: VasSubscribedResponse? =
                    Gson().fromJson(
                        it.response()?.errorBody()?.charStream(),
                        type1
                    )

                if (StringUtils.isValidText(errorResponse?.responseDesc)) {
                    listener.onVasSubscribedOfferFailure(errorResponse?.responseDesc.toString())

                    Analytics.trackApiEvent(
                        responseCode = ApiHelper.toErrorState(it, context).errorCode,
                        userSegment = AnalyticsValues.getUserType(),
                        failureReason = errorResponse?.responseDesc,
                        appVersion = AppConfig.appVersion,
                        currentScreenName = AnalyticsValues.getScreenName(),
                        apiCategory = "offers_service/getSubscribedVas",
                        httpMethod = "jazzecare/1.0.0/getSubscribedVas",
                        verticalName = ""
                    )
                } else {
                    // When the error body has no usable description, the generic network message
                    // is sent.
                    listener.onVasSubscribedOfferFailure(context.getString(R.string.error_msg_network))

                    Analytics.trackApiEvent(
                        responseCode = ApiHelper.toErrorState(it, context).errorCode,
                        userSegment = AnalyticsValues.getUserType(),
                        failureReason = context.getString(R.string.error_msg_network),
                        appVersion = AppConfig.appVersion,
                        currentScreenName = AnalyticsValues.getScreenName(),
                        apiCategory = "offers_service/getSubscribedVas",
                        httpMethod = "jazzecare/1.0.0/getSubscribedVas",
                        verticalName = ""
                    )
                }
            } else {
                // For other HTTP statuses the message is the network message followed by the
                // status code formatted with error_code_foramt. A throwable that is not an
                // HttpException fails the cast here and is handled by the catch.
                listener.onVasSubscribedOfferFailure(
                    context.getString(R.string.error_msg_network) + context.getString(
                        R.string.error_code_foramt,
                        (it as HttpException).code()
                    )
                )

                Analytics.trackApiEvent(
                    responseCode = ApiHelper.toErrorState(it, context).errorCode,
                    userSegment = AnalyticsValues.getUserType(),
                    failureReason = ApiHelper.toErrorState(it, context).errorMessage,
                    appVersion = AppConfig.appVersion,
                    currentScreenName = AnalyticsValues.getScreenName(),
                    apiCategory = "offers_service/getSubscribedVas",
                    httpMethod = "jazzecare/1.0.0/getSubscribedVas",
                    verticalName = ""
                )
            }
        } catch (e: Exception) {
            // The catch makes sure the listener still hears about the failure, with the plain
            // network message.
            listener.onVasSubscribedOfferFailure(context.getString(R.string.error_msg_network))

            Analytics.trackApiEvent(
                responseCode = ApiHelper.toErrorState(it, context).errorCode,
                userSegment = AnalyticsValues.getUserType(),
                failureReason = ApiHelper.toErrorState(
                    it,
                    context
                ).errorMessage,
                appVersion = AppConfig.appVersion,
                currentScreenName = AnalyticsValues.getScreenName(),
                apiCategory = "offers_service/getSubscribedVas",
                httpMethod = "jazzecare/1.0.0/getSubscribedVas",
                verticalName = ""
            )
        }
    }


    // Serves cached offers first; the API is called when there is no valid cache.
    fun requestVasSubscribedOfferApi(listener: OnVasSubscribedOfferListener) {
        // Without connectivity the cache is not consulted at all; the listener gets the
        // no-connectivity message.
        if (StringUtils.isNetworkAvailable(context)) {

            val cacheThreshold = 0L

            // Looks up the stored response under a fixed key with the VAS offers cache duration; a
            // null result means nothing was stored.
            val cacheData =
                NetworkCacheManager.getCacheData(
                    context = context,
                    clazz = VasSubscribedResponse::class.java,
                    key = "key_vas_subscribed_offers",
                    cacheTime = CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES,
                    updateCacheTime = cacheThreshold
                )

            if (cacheData != null) {
                // A fresh entry with data is delivered and no request is made.
                if (cacheData.isValidTime && cacheData.data != null) {
                    listener.onVasSubscribedOfferSuccess(cacheData.data as VasSubscribedResponse)
                } else {
                    // Stale data is still delivered at once before the API call. The listener can
                    // therefore receive onVasSubscribedOfferSuccess twice, first from the cache
                    // and then from the network, or a failure after the cached success.
                    if (cacheData.data != null) {
                        listener.onVasSubscribedOfferSuccess(cacheData.data as VasSubscribedResponse)
                    }
                    requestApiCall(listener)
                }
            } else {
                // With no cache entry, the request goes straight to the network.
                requestApiCall(listener)
            }


        } else {
            listener.onVasSubscribedOfferFailure(context.getString(R.string.error_msg_no_connectivity))
        }
    }
}
