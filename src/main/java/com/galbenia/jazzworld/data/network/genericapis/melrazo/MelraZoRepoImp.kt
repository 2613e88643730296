/*
 * Fetches AI bundle data: questions, offers in a range, a magic bundle subscription, account
 * status and offer subscribe or unsubscribe. The question, offer and subscription calls post to
 * byob endpoints through CustomKtorRequest and return its Flow of ApiResources. getStatusApis and
 * subUnSubApis report through callbacks instead. getStatusApis checks NetworkCacheManager before
 * falling back to MyAccountRemoteDataSource, and subUnSubApis hands off to
 * SubscribeUnSubscribeApi. The class holds no mutable state of its own.
 */
package com.galbenia.jazzworld.data.network.genericapis.melrazo

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.melrazo.request.AiOfferByRange
import com.galbenia.jazzworld.data.appmodels.melrazo.request.MagicBundleRequest
import com.galbenia.jazzworld.data.appmodels.melrazo.response.AiQuestionsResponse
import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferByNameResponse
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.getCacheErrorMsg
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSource
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import app.analytics.AppConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import app.util.AppLogger
import app.util.AppUtils
import app.util.CacheExpiryHelper

/**
 * Repository for the AI bundle screens. The offer and subscribe calls go through the shared Ktor
 * request helper, and the MSISDN is read from AppConfig at the moment
 * of each call.
 */
class MelraZoRepoImp @Inject constructor(val context: Context,
                                           private val myAccountRemoteDataSource: MyAccountRemoteDataSource,
                                           private val customKtorRequest: CustomKtorRequest) :
    MelraZoRepo {

    override suspend fun getAiQuestions(): Flow<ApiResources<AiQuestionsResponse>>? {
        // The base key is passed through CacheExpiryHelper with the context, so the entry is
        // stored under whatever key that helper returns rather than the raw string, with the
        // TIME_30_MINUTES setting below.
        val cacheKey = CacheExpiryHelper.getLanguageCacheKey(context, "key_ai_questions")
        return customKtorRequest.postRequest<AiQuestionsResponse>(
                cacheKey,
                CacheUtils.CacheTime.TIME_30_MINUTES,
                "byob/get/aiQuestions",
                null,
                false,
                "",
                AppConfig.getMsisdn(),
                null,
            )
    }


    override suspend fun getStatusApis (userType: String,
                                        response: (ApiResources<MyAccountResponse?>) -> Unit){

        val cacheObj = NetworkCacheManager.getCacheData(
            context,
            MyAccountResponse::class.java,
            "key_my_account_vas_listing",
            CacheUtils.CacheTime.CACHE_TIME_GET_MY_VAS_LISTING,
            0L
        )

        // All three checks must pass (entry present, still within its valid time, holding data) or
        // the network path runs. On a hit the callback gets the cached data wrapped in
        // ApiResources.Failure together with getCacheErrorMsg, so callers receive cached results
        // through that branch and no request is made.
        if (cacheObj !=null && cacheObj.isValidTime && cacheObj.data != null) {

            response.invoke(ApiResources.Failure(cacheObj.data as MyAccountResponse, getCacheErrorMsg))
            AppLogger.log("api", "cache calling--------------")

        } else {
            /*Make API request*/
            myAccountRemoteDataSource.getMyAccount(
                userType, response
            )
        }
    }


    override suspend fun getOfferByName(aiOfferByRange: AiOfferByRange): Flow<ApiResources<OfferByNameResponse>> {

       // Passes null as the cache key, unlike getAiQuestions, and sends the range object as the
       // request body.
       return customKtorRequest.postRequest<OfferByNameResponse>(null,
           CacheUtils.CacheTime.TIME_30_MINUTES, "byob/get/offersbyrange", null, false, "",
           AppConfig.getMsisdn(), aiOfferByRange)
    }


    override suspend  fun magicBundleSubscribe(
        magicBundleRequest: MagicBundleRequest,
        identifier: String,
        useCaseName: String,
        productCode: String,
    ): Flow<ApiResources<*>> {

       // Sends magicBundleRequest as the body as given and parses the reply as
       // ByobCheckPriceSubscribeResponse; the declared return type is a star-projected Flow.
       return customKtorRequest.postRequest<ByobCheckPriceSubscribeResponse>(null,
           CacheUtils.CacheTime.TIME_30_MINUTES, "byob/magicBundlesubscribe", null, false, "",
           AppConfig.getMsisdn(), magicBundleRequest)
    }
    /**
     * Copies the eight bundle fields into a new request with headers cleared. When signing is
     * enabled, that copy is replaced by a fresh request holding only the signature in
     * requestConfig and the serialized copy in requestString.
     */
    private fun createRequestMagicBundleSubscribe(
        requestModel: MagicBundleRequest,
        timeStamp: String
    ): MagicBundleRequest {
        var request: MagicBundleRequest = MagicBundleRequest()
        request.requestHeaders = null;

        request.validity=requestModel.validity
        request.data=requestModel.data
        request.onNetMin=requestModel.onNetMin
        request.offNetMin=requestModel.offNetMin
        request.sms=requestModel.sms
        request.amount=requestModel.amount
        request.offerName=requestModel.offerName
        request.action=requestModel.action

        if (AppUtils.isSigningEnabled()) {
            request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // Headers and timestamp must be set before serializing and signing, because both the
            // JSON string and the signature are taken from this headered copy and signPayload also
            // receives the timestamp.
            request.timeStamp = timeStamp

            val jsonString = AppUtils.toJsonString(request)
            val sign: String = AppUtils.signPayload(request, request.timeStamp.toString())

            // The new object carries none of the bundle fields, headers or timestamp; they survive
            // only inside requestString.
            request = MagicBundleRequest().apply {
                requestConfig = sign
                requestString = jsonString
            }
        }

        return request
    }
    /**
     * This API used for Subscribe and UnSubscribe
     */
    override suspend fun subUnSubApis(
        action: String,
        offerObject: OfferObject,
        listener: SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener
    ){
        // The AppConfig language is passed in two argument positions and the trailing true is
        // passed as given; results reach the caller only through listener.
        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
            context, AppConfig.getLanguage(), offerObject,action,
            AppConfig.getLanguage(), listener,true
        )
    }
}
