/*
 * Subscribes the user to a recommended offer through a signed server call and reports the outcome
 * to a listener. requestRecommendedSubscription first checks the offer's product code against the
 * cached recommended offers. It then builds the body with createRecommnedOfferSubscriptionRequest
 * and posts it on an IO thread, with results observed on the main thread. Each response must pass
 * msaResponseHashMatch before loadApiSuccessData or the failure branch runs, and stream errors go
 * to onApiLoadFailed. The request timestamp is shared by the payload signature and the response
 * signature check, and most outcomes also log an analytics request event.
 */
package com.galbenia.jazzworld.data.network.genericapis

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.AppLogger
import app.util.ApiHelper
import app.util.AppUtils
import app.util.recommendedOfferMatcher
import app.util.RootValues
import app.analytics.AnalyticsEvent
import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsParams
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.recommendedoffers.response.RecommendedOffersResponse
import com.galbenia.jazzworld.network.genericapis.recommendedoffersmodel.RecommendedOffersSubscriptionResponse
import com.galbenia.jazzworld.network.genericapis.recommendedoffersmodel.RecommnedOfferSubscriptionRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import java.lang.reflect.Type
import java.util.Objects
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.ratings.DialogHelper
import retrofit2.HttpException

/**
 * Stateless singleton: the only field is a constant, so calls share no mutable state.
 */
object RecommendedSubscriptionApi {

    // Suffix appended to the success message so receivers know it came from a recommended offer
    val isFromRecommend = "::FromRecommend"

    /**
     * The Disposable returned by subscribe is not kept, so the request cannot be cancelled from
     * here; the annotation silences the lint check for ignoring it.
     */
    @SuppressLint("CheckResult")
    fun requestRecommendedSubscription(
        context: Context,
        callingScreenName: String,
        offerData: OfferObject?,
        isRecommendedFromDashBoard: String,
        sourceOffer: String?,
        listener: OnRecommendOfferSubscriptionListener
    ) {
        //check recommended offer data from cache
        val cacheDataRecommendedOffersResponse = NetworkCacheManager.getCacheData(
            context,
            RecommendedOffersResponse::class.java,
            "key_recommended_offers",
            CacheUtils.CacheTime.CACHE_TIME_RECOMMENDED_OFFERS,
            0L
        )?.takeIf { Objects.nonNull(it) }
        // A missing or expired cache entry gives null here, which leaves the matcher null and
        // matchedProduct false.
        val recommendedObject =
            cacheDataRecommendedOffersResponse?.data as RecommendedOffersResponse?
        val recommendedOfferMatcher =
            recommendedObject?.let { recommendedObject.recommendedOfferMatcher() }
        // A null matcher or a rejected code ends the call with the invalid-code message; no
        // request is sent and nothing is logged to analytics.
        val matchedProduct = recommendedOfferMatcher?.matches(offerData?.productCode) ?: false
        if (!matchedProduct) {
            listener.onSubscriptionSuccessFailure("Invalid Product Code. Please try again.")
            return
        }

        // When offerData is null the method returns without calling the listener at all.
        if (offerData != null) {
            // ApiHelper picks one of the two paths; the same pair of paths is passed to every
            // analytics log below.
            val endPoint = ApiHelper.resolveEndpoint(
                "jazzecare/1.0.0/acceptrecomendedoffer",
                "offers_service/accept/recommendedOffers"
            )

            // This one value is signed into the request and later passed to msaResponseHashMatch
            // to verify the response signature, so both steps must use it.
            val timeStamp = System.currentTimeMillis().toString()

            // Check and replace sourceOfferRec if empty
            var sourceOfferRec = "-"
            // Stays "-" unless a parsed failure response supplies its own message.
            var messageError = "-"
            // A null or empty source offer is reported to analytics as "-".
            if (AppUtils.isNotEmptyString(sourceOffer)) {
                sourceOfferRec = sourceOffer!!
            }
            val request = createRecommnedOfferSubscriptionRequest(
                context,
                timeStamp,
                offerData,
                isRecommendedFromDashBoard
            )
            // Work runs on the IO scheduler, and both callbacks run on the main thread, where the
            // listener can touch the UI.
            ApiClient.getNewApiClientInstance().getServerAPI()
                .getRecommendedSubscribeOffer(endPoint, request)
                .compose { upstream ->
                    upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe({ response ->
                    val jsonStringResponse = response.string()
                    // Any parse failure, including a body that decodes to null and fails the cast,
                    // leaves the response null instead of reaching the error callback.
                    val recommendedOffersSubscriptionResponse: RecommendedOffersSubscriptionResponse? =
                        try {
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                .adapter(RecommendedOffersSubscriptionResponse::class.java)
                                .fromJson(jsonStringResponse) as RecommendedOffersSubscriptionResponse
                        } catch (ex: Exception) {
                            null
                        }

                    // Merges the two possible code fields into one code for the analytics logs.
                    val finalResultCode = AppUtils.resolveResultCode(
                        recommendedOffersSubscriptionResponse?.resultCode,
                        recommendedOffersSubscriptionResponse?.responseCode
                    )
                    val finalErrorMsg = AppUtils.firstValidOf(
                        recommendedOffersSubscriptionResponse?.msg,
                        recommendedOffersSubscriptionResponse?.responseDesc
                    )
                    // Only a valid, non-special, signature-verified body reaches the success
                    // check; otherwise the listener gets the generic network error, even after
                    // ApiSpecialCases has handled a special code.
                    if (msaResponseHashMatch(
                            context,
                            recommendedOffersSubscriptionResponse,
                            jsonStringResponse,
                            finalResultCode,
                            finalErrorMsg,
                            timeStamp,
                            callingScreenName, listener
                        )
                    ) {
                        // A verified body that carries a non-success code, like an unparsed one,
                        // takes the failure branch below.
                        if (recommendedOffersSubscriptionResponse != null && AppUtils.isSuccessCode(
                                recommendedOffersSubscriptionResponse.resultCode,
                                recommendedOffersSubscriptionResponse.responseCode
                            )
                        ) {
                            loadApiSuccessData(
                                context,
                                sourceOfferRec,
                                finalResultCode,
                                callingScreenName,
                                offerData,
                                recommendedOffersSubscriptionResponse,
                                listener
                            )
                        } else {
                            // With a null response, the listener gets the generic network error, and
                            // the failure event is still tracked with "-" as the reason.
                            recommendedOffersSubscriptionResponse?.let {
                                // The listener sees the same message that is stored as
                                // messageError for the failure event.
                                val message = AppUtils.firstValidOf(it.msg, it.responseDesc)
                                listener.onSubscriptionSuccessFailure(message)
                                messageError = message
                            } ?: listener.onSubscriptionSuccessFailure(context.getString(R.string.error_msg_network))
                            AnalyticsTracker.trackOfferEventDefault(
                                context,
                                AnalyticsEvent.subscriptionFailure(),
                                offerData,
                                true,
                                sourceOfferRec,
                                messageError
                            )
                            // Logs the merged code and message, which may be empty strings when
                            // parsing failed.
                            Analytics.logRequestEvent(
                                finalResultCode,
                                AnalyticsParams.failure(),
                                finalErrorMsg,
                                callingScreenName,
                                AnalyticsParams.requestSource(),
                                "offers_service/accept/recommendedOffers",
                                "jazzecare/1.0.0/acceptrecomendedoffer",
                                ""
                            )
                        }
                    } else {
                        listener.onSubscriptionSuccessFailure(context.getString(R.string.error_msg_network))
                    }
                }, { throwable ->
                    onApiLoadFailed(
                        context,
                        throwable,
                        callingScreenName,
                        offerData,
                        sourceOfferRec,
                        listener
                    )
                })
        }
    }

    /**
     * Builds the subscription body, turning every null offer or user field into an empty string.
     * With secure requests on, it returns a wrapper that holds only the serialized body and its
     * signature.
     */
    private fun createRecommnedOfferSubscriptionRequest(
        context: Context?,
        timeStamp: String,
        offerData: OfferObject,
        isRecommendedFromDashBoard: String,
    ): RecommnedOfferSubscriptionRequest {
        // Despite its name, this holds the user's network value, or "" when that is null or empty.
        val balance = DataManager.getInstance().let {
            when {
                it.getUserData()?.network.isNullOrEmpty() -> ""
                else -> it.getUserData()?.network.toString()
            }
        }
        val isPrepaid = DataManager.getInstance().let {
            when {
                it.getUserData()?.type.isNullOrEmpty() -> ""
                else -> it.getUserData()?.type.toString()
            }
        }
        // Each offer field below follows the same rule: null becomes "", anything else its
        // toString.
        val offerId =
            (if (offerData.offerCode != null) offerData.offerCode else "").toString()
        val treatmentCode =
            (if (offerData.treatmentCode != null) offerData.treatmentCode else "").toString()
        val price = (if (offerData.price != null) offerData.price else "").toString()
        val offerName = (if (offerData.offerName != null) {
            offerData.offerName
        } else "").toString()
        val ucType = (if (offerData.ucType != null) {
            offerData.ucType
        } else "").toString()
        val sessionId = (if (offerData.sessionID != null) {
            offerData.sessionID
        } else "").toString()
        val interactionPointChannel =
            (if (offerData.interactionPointChannel != null) offerData.interactionPointChannel else "").toString()
        val interactionPointName =
            (if (offerData.interactionPointName != null) offerData.interactionPointName else "").toString()
        // The FCM id, or "" when none is set.
        val firebaseToken: String = when {
            RootValues.getInstance().fcmId == null -> {
                ""
            }

            else -> {
                RootValues.getInstance().fcmId!!
            }
        }

        // Only prepaid users with a known prepaid balance send a value; postpaid users and missing
        // balances send "".
        val amount: String = if (DataManager.getInstance().isPrepaid()) {
            if (DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance != null) {
                DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance!!
            } else {
                ""
            }
        } else {
            ""
        }
        val recommendedOfferSubscription = RecommnedOfferSubscriptionRequest(
            amount,
            offerId,
            firebaseToken,
            isPrepaid,
            treatmentCode,
            balance,
            isRecommendedFromDashBoard,
            offerName,
            ucType,sessionId,interactionPointChannel,interactionPointName
        )
        // When secure requests are on, send the signed payload wrapped in an otherwise empty request
        if (AppUtils.isSecureRequestEnabled() && context != null) {
            // Headers and timestamp must be set before serialization and signing, so both appear
            // in the signed data.
            recommendedOfferSubscription.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            recommendedOfferSubscription.timeStamp = timeStamp
            // Serializes the full body, which travels as a string inside the wrapper.
            val requestDataString = AppUtils.toJsonString(recommendedOfferSubscription)
            val req_config = AppUtils.signPayload(
                recommendedOfferSubscription,
                recommendedOfferSubscription.timeStamp.toString()
            )
            // A fresh request whose other fields keep their defaults; only the config and the
            // string are filled in.
            val jsonObjectRequest = RecommnedOfferSubscriptionRequest()
            jsonObjectRequest.requestConfig = req_config
            jsonObjectRequest.requestString = requestDataString

            return jsonObjectRequest
        } else {
            return recommendedOfferSubscription
        }
    }

    /**
     * Returns true only when the body is valid JSON, carries no special result code, and its
     * signature verifies against the request timestamp. Each rejection except invalid JSON logs a
     * failure event before returning false.
     */
    private fun msaResponseHashMatch(
        context: Context,
        response: RecommendedOffersSubscriptionResponse?,
        responseString: String,
        resultCode: String,
        responseDesc: String,
        currentTime: String,
        callingScreenName: String,
        listener: OnRecommendOfferSubscriptionListener
    ): Boolean {
        // Invalid JSON returns false without logging, so the caller shows the network error.
        if (!AppUtils.isValidDataJson(responseString)) return false

        // Special result codes are handled by ApiSpecialCases
        if (response?.let { ApiSpecialCases.isResultCodeMatch(it.resultCode, it.responseCode) } == true) {
            // Hands the special code and its message to the shared handler, which owns the
            // user-facing reaction.
            ApiSpecialCases.generalAPiUseCase(
                context,
                response.resultCode,
                response.responseCode,
                AppUtils.firstValidOf(response.msg, response.responseDesc)
            )
            Analytics.logRequestEvent(
                resultCode,
                AnalyticsParams.failure(),
                responseDesc,
                callingScreenName,
                AnalyticsParams.requestSource(),
                "offers_service/accept/recommendedOffers",
                "jazzecare/1.0.0/acceptrecomendedoffer",
                ""
            )
            return false
        }

        // A mismatch lets MsaAPIsResponseHandler react and logs the fixed code "444" with the
        // hash-not-matched reason.
        if (!AppUtils.verifyResponseSignature(responseString, currentTime)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                context,
                context.getString(R.string.error_msg_network)
            )
            Analytics.logRequestEvent(
                "444",
                AnalyticsParams.failure(),
                ApiConstant.MSA_HASH_NOT_MATCHED,
                callingScreenName,
                AnalyticsParams.requestSource(),
                "offers_service/accept/recommendedOffers",
                "jazzecare/1.0.0/acceptrecomendedoffer",
                ""
            )
            return false
        }
        return true
    }

    /**
     * Runs only for a verified success response. It clears the related caches, notifies the
     * listener, and records the purchase and success events.
     */
    private fun loadApiSuccessData(
        context: Context,
        sourceOfferRec: String,
        finalResultCode: String,
        callingScreenName: String,
        offerData: OfferObject?,
        recommendedOffersSubscriptionResponse: RecommendedOffersSubscriptionResponse,
        listener: OnRecommendOfferSubscriptionListener
    ) {

        // Counts a package subscription for DialogHelper's use-case tally.
        DialogHelper.countUseCase(context, DialogHelper.getPackageSubscribedEvent())
        // Expire cached subscribed and recommended offers after a successful subscription
        NetworkCacheManager.expireCacheData(
            context,
            "key_subscribed_offer",
            CacheUtils.CacheTime.CACHE_TIME_SUBSCRIBE_OFFERS,
            CacheUtils.CacheTime.TIME_1_MILLI_SECOND,
            false
        )
        NetworkCacheManager.expireCacheData(
            context,
            "key_recommended_offers",
            CacheUtils.CacheTime.CACHE_TIME_RECOMMENDED_OFFERS,
            CacheUtils.CacheTime.TIME_1_MILLI_SECOND,
            false
        )

        val successMessage = AppUtils.firstValidOf(
            recommendedOffersSubscriptionResponse.msg,
            recommendedOffersSubscriptionResponse.responseDesc
        )
        // With an empty message the listener gets no success callback at all, though the analytics
        // below still run.
        if (AppUtils.isNotEmptyString(successMessage)) {
            // For example, a message of "Done" reaches the listener as "Done::FromRecommend".
            listener.onSubscriptionSuccess(successMessage + isFromRecommend)
        }

        // Purchase tracking needs both offerId and price; note that the request sent offerCode,
        // not offerId.
        if (AppUtils.isNotEmptyString(offerData?.offerId) && AppUtils.isNotEmptyString(offerData?.price)) {
            AnalyticsTracker.trackOfferPurchaseAll(
                "Offer",
                offerData?.offerId!!,
                offerData?.price!!,
                offerData
            )
            AnalyticsTracker.logFacebookParam(
                "Subscribe",
                "fb_order_id",
                offerData?.offerId!!
            )
        }
        // The success event is always tracked with the fixed reason "Success".
        AnalyticsTracker.trackOfferEventDefault(
            context,
            AnalyticsEvent.subscriptionSuccess(),
            offerData,
            true,
            sourceOfferRec,
            "Success"
        )

        Analytics.logRequestEvent(
            finalResultCode,
            AnalyticsParams.success(),
            AnalyticsParams.noError(),
            callingScreenName,
            AnalyticsParams.requestSource(),
            "offers_service/accept/recommendedOffers",
            "jazzecare/1.0.0/acceptrecomendedoffer",
            ""
        )
    }

    /**
     * Maps a stream error to a listener message and analytics logs. Any exception while doing so
     * falls to the outer catch, which reports the generic network error with code "404".
     */
    private fun onApiLoadFailed(
        context: Context,
        throwable: Throwable,
        callingScreenName: String,
        offerData: OfferObject?,
        sourceOfferRec: String,
        listener: OnRecommendOfferSubscriptionListener
    ) {
        try {
            // HTTP 417 carries a response body whose description is shown to the user.
            if (throwable is HttpException && throwable.code() == 417) {
                val type: Type =
                    object : TypeToken<RecommendedOffersSubscriptionResponse?>() {}.type
                val gson = Gson()
                // A parse exception here jumps to the outer catch.
                val adapter: RecommendedOffersSubscriptionResponse? =
                    gson.fromJson(
                        throwable.response()?.errorBody()?.charStream(),
                        type
                    )

                // If the description is empty, the listener is not called for this error.
                if (AppUtils.isNotEmptyString(adapter?.responseDesc)) {
                    listener.onSubscriptionSuccessFailure(adapter?.responseDesc!!)
                }


                Analytics.logRequestEvent(
                    throwable.code().toString(),
                    AnalyticsParams.failure(),
                    adapter?.responseDesc,
                    callingScreenName,
                    AnalyticsParams.requestSource(),
                    "offers_service/accept/recommendedOffers",
                    "jazzecare/1.0.0/acceptrecomendedoffer",
                    ""
                )
            } else if (throwable is HttpException) {
                // For example, HTTP 500 yields the network message followed by error_code_foramt
                // filled with 500.
                listener.onSubscriptionSuccessFailure(
                    context.getString(R.string.error_msg_network) + context.getString(
                        R.string.error_code_foramt,
                        throwable.code()
                    )
                )
                Analytics.logRequestEvent(
                    throwable.code().toString(),
                    AnalyticsParams.failure(),
                    throwable.message.toString(),
                    callingScreenName,
                    AnalyticsParams.requestSource(),
                    "offers_service/accept/recommendedOffers",
                    "jazzecare/1.0.0/acceptrecomendedoffer",
                    ""
                )
            } else {
                // Non-HTTP errors such as lost connectivity are logged under the code "404".
                listener.onSubscriptionSuccessFailure(context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(
                    "404",
                    AnalyticsParams.failure(),
                    throwable.message.toString(),
                    callingScreenName,
                    AnalyticsParams.requestSource(),
                    "offers_service/accept/recommendedOffers",
                    "jazzecare/1.0.0/acceptrecomendedoffer",
                    ""
                )
            }

            // Builds the failure-event reason from the HTTP code; any exception here is only
            // logged, so it cannot disturb the listener calls above.
            try {
                var msg =
                    (context.getString(R.string.error_msg_network) + context.getString(
                        R.string.error_code_foramt,
                        (throwable as HttpException).code()
                    )).toString()
                AnalyticsTracker.trackOfferEventDefault(
                    context,
                    AnalyticsEvent.subscriptionFailure(),
                    offerData,
                    true,
                    sourceOfferRec,
                    msg
                )
            } catch (e: Exception) {
                AppLogger.error("Exception", e.message ?: "")
            }
        } catch (ex: Exception) {
            // Fallback so the listener still hears about the error when handling itself failed.
            listener.onSubscriptionSuccessFailure(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(
                "404",
                AnalyticsParams.failure(),
                context.getString(R.string.error_msg_network),
                callingScreenName,
                AnalyticsParams.requestSource(),
                "offers_service/accept/recommendedOffers",
                "jazzecare/1.0.0/acceptrecomendedoffer",
                ""
            )
            try {
                AnalyticsTracker.trackOfferEventDefault(
                    context,
                    AnalyticsEvent.subscriptionFailure(),
                    offerData,
                    true,
                    sourceOfferRec,
                    context.getString(R.string.error_msg_network)
                )
            } catch (e: Exception) {
                AppLogger.error("Exception", e.message ?: "")
            }
        }
    }

    /**
     * Callers receive the success message with the isFromRecommend suffix, and every failure goes
     * through onSubscriptionSuccessFailure as a plain message.
     */
    interface OnRecommendOfferSubscriptionListener {
        fun onSubscriptionSuccess(successMessage: String)
        fun onSubscriptionSuccessFailure(failureMessage: String)
    }
}
