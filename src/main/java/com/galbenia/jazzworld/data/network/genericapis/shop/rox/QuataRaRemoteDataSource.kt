/*
 * Loads offer data for the caller, from the local cache, from the dynamic offers endpoint, or from
 * both. requestQuataRaData reads the cache entry "key_rox_offers", checks connectivity and decides
 * whether to call the network. Before the request is sent, requestApiCallQuataRaData creates one
 * timestamp. That same value is used to sign the request and later to verify the response, so the
 * two steps must share it. Each response first passes msaResponseHashMatchShopPkgData and is then
 * either cached and delivered or reported as a failure. Thrown errors go to
 * onApiLoadFailedQuataRaData, and results reach the caller through OnQuataRaListeners along with
 * analytics events.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop.rox

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.DataMainOffer
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.appmodels.roxoffers.request.RoxOfferRequest
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxDataMainOffers
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferData
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import javax.inject.Inject
import retrofit2.HttpException
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils

/**
 * The injected context supplies string resources, request headers, cache access and the
 * connectivity check.
 */
class QuataRaRemoteDataSource @Inject constructor(private val context: Context) {

    /**
     * Builds the request body from the stored user data. When MSA is enabled, it returns a fresh
     * RoxOfferRequest that holds only the plain JSON of the prepared request and its signature,
     * not the user fields themselves.
     */
    private fun createRoxOffersRequest(timeStamp: String): RoxOfferRequest {
        // The user data may be null, and the safe calls below then turn each field into an empty
        // string.
        val dataManager = DataManager.getInstance().getUserData()
        with(dataManager) {
            val mRoxRequest = RoxOfferRequest(
                this?.network ?: "",
                this?.type ?: "",
                this?.packageInfo ?: "",
                this?.ecareName ?: ""
            )
            if (AppUtils.isMsaEnabled()) {
                mRoxRequest.requestHeaders =
                    RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                // The four user fields are cleared before serialization, so the plain and signed
                // bodies carry the headers and timestamp instead of these values.
                mRoxRequest.ecareName = null
                mRoxRequest.packageInfo = null
                mRoxRequest.type = null
                mRoxRequest.network = null
                mRoxRequest.timeStamp = timeStamp
                val plainBodyJsonString = AppUtils.toJsonString(mRoxRequest)
                val encryptedBodyJsonString =
                    AppUtils.signPayload(mRoxRequest, mRoxRequest.timeStamp.toString())
                val newMsaRequest = RoxOfferRequest()
                newMsaRequest.requestConfig = encryptedBodyJsonString
                newMsaRequest.requestString = plainBodyJsonString
                return newMsaRequest
            } else {
                return mRoxRequest
            }
        }
    }

    /**
     * The Disposable returned by subscribe is discarded, so this call cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    private fun requestApiCallQuataRaData(
        cacheData: CacheData<Any>?,
        listeners: OnQuataRaListeners
    ) {
        // The timestamp is captured once and passed both to the request builder and to the
        // response check.
        val timeStamp = System.currentTimeMillis().toString()
        val mRoxRequest = createRoxOffersRequest(timeStamp)
        val serverAPI = ApiClient.getNewApiClientInstance().serverAPI
        serverAPI.getRoxEligibleOffers(
            "https://api.example/offers_service/get/dynamicroxpackages",
            mRoxRequest
        )
            .compose { upstream ->
                upstream.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            }
            .subscribe({
                // The body is read once into a string because parsing and signature verification
                // both need it, and ResponseBody.string() consumes the stream.
                val responseString = it.string()
                // A parse exception, or a null result tripping the !!, leaves mResponse as null,
                // and every later use below handles null.
                val mResponse = try {
                    AppUtils.fromJson(RoxDataMainOffers::class.java, responseString)!!
                } catch (e: Exception) {
                    null
                }
                val finalResultCode =
                    AppUtils.firstValidCode(mResponse?.resultCode, mResponse?.responseCode)
                val finalErrorMsg =
                    AppUtils.firstValidOf(mResponse?.msg, mResponse?.responseDesc)
                // A false result means invalid JSON, a special result code or a signature
                // mismatch, and the listener then gets only the generic network error.
                if (!msaResponseHashMatchShopPkgData(
                        mResponse,
                        responseString,
                        finalResultCode,
                        finalErrorMsg,
                        timeStamp
                    )
                ) {
                    listeners.onQuataRaFailed(context.getString(R.string.error_msg_network))
                    return@subscribe
                }
                // When isSpecialCode holds, the response takes the success path.
                if (AppUtils.isSpecialCode(mResponse?.resultCode, mResponse?.responseCode)) {
                    loadApiSuccessDataRoxPkgData(
                        mResponse,
                        cacheData,
                        finalResultCode,
                        listeners
                    )
                    return@subscribe
                } else {
                    // Without cached data, the listener first gets the high-priority level as
                    // error text and then the server message. With cached data, it gets only the
                    // message.
                    if (cacheData?.data == null) {
                        listeners.onQuataRaFailed(AppConstants.PriorityLevels.highPriority.toString())
                    }
                    listeners.onQuataRaFailed(
                        AppUtils.firstValidOf(
                            mResponse?.msg,
                            mResponse?.responseDesc
                        )
                    )
                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.failureStatus(),
                        finalErrorMsg,
                        AppConfig.currentUserId(),
                        AnalyticsParams.requestSource(),
                        "offers_service/get/dynamicroxpackages",
                        "",
                        ""
                    )
                    return@subscribe
                }
            }, {
                // Besides transport and HTTP errors, RxJava also routes exceptions thrown inside
                // the success lambda here, for example from reading the body.
                onApiLoadFailedQuataRaData(it, cacheData, listeners)
            })
    }


    /**
     * Writes the parsed data to the cache and then reports success. A failed cache write is only
     * logged, so the listener still receives the data. Null data, such as when dataString was
     * missing or unparsable, is still passed to the cache and to the listener.
     */
    private fun loadApiSuccessDataRoxPkgData(
        mResponse: RoxDataMainOffers?,
        cacheData: CacheData<Any>?,
        finalResultCode: String,
        listeners: OnQuataRaListeners
    ) {
        // The cache receives the value from copy(), not the instance handed to the listener.
        val tempData = mResponse?.data?.copy()
        try {
            NetworkCacheManager.setCacheData(
                context,
                tempData,
                RoxOfferData::class.java,
                "key_rox_offers"
            )
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
        listeners.onQuataRaSuccess(mResponse?.data)
        AnalyticsLogger.logRequestEvent(
            finalResultCode,
            AnalyticsParams.successStatus(),
            AnalyticsParams.noErrorMessage(),
            AppConfig.currentUserId(),
            AnalyticsParams.requestSource(),
            "offers_service/get/dynamicroxpackages",
            "",
            ""
        )
    }

    /*
      Checks the MSA response: applies the general use cases for special result codes,
      verifies the response hash and parses the data string into the result
    */

    private fun msaResponseHashMatchShopPkgData(
        mResponse: RoxDataMainOffers?,
        responseString: String?,
        finalResultCode: String,
        finalErrorMsg: String,
        timeStamp: String
    ): Boolean {
        // When isValidDataJson fails, the result is false, with no analytics and data left
        // untouched. The result is true only after the signature check passes, and in that case
        // data is replaced by parsing dataString.
        return if (AppUtils.isValidDataJson(responseString)) {
            // Special result codes are handed to generalAPiUseCase and logged as failures, and
            // data is cleared. The caller then sends the listener the generic network error.
            if (ApiSpecialCases.isResultCodeMatch(
                    mResponse?.resultCode,
                    mResponse?.responseCode
                )
            ) {
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    mResponse?.resultCode,
                    mResponse?.responseCode,
                    AppUtils.firstValidOf(mResponse?.msg, mResponse?.responseDesc)
                )
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.failureStatus(),
                    finalErrorMsg,
                    AppConfig.currentUserId(),
                    AnalyticsParams.requestSource(),
                    "offers_service/get/dynamicroxpackages",
                    "",
                    ""
                )
                mResponse?.data = null
                return false
            } else {

                // Verification uses the raw response text and the request timestamp, and a null
                // response string is checked as "".
                val isResponseHashMatched =
                    AppUtils.verifyResponseSignature(responseString ?: "", timeStamp)
                if (!isResponseHashMatched) { //if response hash not matched then...
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                        context,
                        context.getString(R.string.error_msg_network)
                    )
                    // A signature mismatch is logged with the fixed code "444" and
                    // MSA_HASH_NOT_MATCHED, not the server's code.
                    AnalyticsLogger.logRequestEvent(
                        "444",
                        AnalyticsParams.failureStatus(),
                        ApiConstant.MSA_HASH_NOT_MATCHED,
                        AppConfig.currentUserId(),
                        AnalyticsParams.requestSource(),
                        "offers_service/get/dynamicroxpackages",
                        "",
                        ""
                    )
                    mResponse?.data = null
                    return false
                } else { //if response hash matched then...
                    // A missing dataString or a failed parse leaves data null, yet the method
                    // still returns true.
                    mResponse?.data = try {
                        mResponse?.dataString?.let {
                            AppUtils.fromJson(RoxOfferData::class.java, it)!!
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                true
            }
        } else {
            false
        }

    }

    /*
    Handle error response in case of API call failed
    */

    private fun onApiLoadFailedQuataRaData(
        it: Throwable?,
        cacheData: CacheData<Any>?,
        listeners: OnQuataRaListeners
    ) {
        // Without cached data, the listener first gets the low-priority level as error text, and
        // then one of the messages below.
        if (cacheData?.data == null) {
            listeners.onQuataRaFailed(AppConstants.PriorityLevels.lowPriority.toString())
        }
        // If reading the error body throws, the catch block reports the generic network error and
        // logs the fixed code "404".
        try {
            // For status 417, the error body is parsed as DataMainOffer. The listener is told only
            // when responseDesc is non-empty, but the event is logged either way.
            if (it is HttpException && it.code() == 417) {
                // The anonymous TypeToken subclass captures the generic type that Gson needs.
                val type = object : TypeToken<DataMainOffer?>() {
                }.type
                val errorResponse: DataMainOffer? =
                    Gson().fromJson<DataMainOffer>(it.response()?.errorBody()?.charStream(), type)
                if (AppUtils.isNotEmptyString(errorResponse?.responseDesc))
                    listeners.onQuataRaFailed(errorResponse?.responseDesc)
                AnalyticsLogger.logRequestEvent(
                    it.code().toString(),
                    AnalyticsParams.failureStatus(),
                    errorResponse?.responseDesc,
                    AppConfig.currentUserId(),
                    AnalyticsParams.requestSource(),
                    "offers_service/get/dynamicroxpackages",
                    "",
                    ""
                )
            } else if (it is HttpException) {
                // For any other HTTP status the code is appended to the message, so a 500 adds
                // error_code_foramt formatted with 500.
                listeners.onQuataRaFailed(
                    context.getString(R.string.error_msg_network) +
                            context.getString(R.string.error_code_foramt, it.code())
                )
                AnalyticsLogger.logRequestEvent(
                    it.code().toString(),
                    AnalyticsParams.failureStatus(),
                    it.message.toString(),
                    AppConfig.currentUserId(),
                    AnalyticsParams.requestSource(),
                    "offers_service/get/dynamicroxpackages",
                    "",
                    ""
                )
            } else {
                // Non-HTTP throwables are logged with the fixed code "404". A null message is
                // logged as the text "null".
                listeners.onQuataRaFailed(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "404",
                    AnalyticsParams.failureStatus(),
                    it?.message.toString(),
                    AppConfig.currentUserId(),
                    AnalyticsParams.requestSource(),
                    "offers_service/get/dynamicroxpackages",
                    "",
                    ""
                )
            }
        } catch (e: Exception) {
            listeners.onQuataRaFailed(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.failureStatus(),
                context.getString(R.string.error_msg_network),
                AppConfig.currentUserId(),
                AnalyticsParams.requestSource(),
                "offers_service/get/dynamicroxpackages",
                "",
                ""
            )
        }

    }

    /**
     * Online with a fresh cache whose tabList is non-empty, only the cache is served. A stale but
     * non-empty cache is served and then refreshed from the network, so the listener can get two
     * success calls. Offline, a null cache gives the network error, and data with an empty tabList
     * gives the no-connectivity message.
     */
    fun requestQuataRaData(listeners: OnQuataRaListeners) {
        // The unchecked cast lets the cache entry be passed around as CacheData<Any>, and
        // loadCachedQuataRaData casts data back to RoxOfferData.
        @Suppress("UNCHECKED_CAST")
        val cacheData: CacheData<Any>? = NetworkCacheManager.getCacheData(
            context,
            RoxOfferData::class.java,
            "key_rox_offers",
            CacheUtils.CacheTime.CACHE_TIME_ROX_OFFERS,
            0L
        ) as CacheData<Any>?
        val isNetworkAvailable = AppUtils.isNetworkAvailable(context)
        if (isNetworkAvailable) {
            // A missing cache entry counts as expired.
            val isCacheDataValid = cacheData?.isValidTime ?: false
            val isCacheListNotEmpty =
                (cacheData?.data as? RoxOfferData)?.tabList?.isNotEmpty() ?: false
            if (isCacheDataValid && isCacheListNotEmpty) {
                loadCachedQuataRaData(cacheData, listeners)
            } else {
                if (isCacheListNotEmpty) loadCachedQuataRaData(cacheData, listeners)
                requestApiCallQuataRaData(cacheData, listeners)
            }
        } else {
            val isCacheListNotEmpty =
                (cacheData?.data as? RoxOfferData)?.tabList?.isNotEmpty() ?: false
            if (isCacheListNotEmpty) {
                loadCachedQuataRaData(cacheData, listeners)
            } else if (cacheData?.data == null)
                listeners.onQuataRaFailed(context.getString(R.string.error_msg_network))
            else
                listeners.onQuataRaFailed(context.getString(R.string.error_msg_no_connectivity))

        }
    }

    /**
     * Each caller first confirms through as? RoxOfferData that data is non-empty, so the cast
     * holds. Null data produces no callback.
     */
    private fun loadCachedQuataRaData(
        cacheData: CacheData<Any>?,
        listeners: OnQuataRaListeners
    ) {
        cacheData?.data?.let {
            (listeners::onQuataRaSuccess)
                .invoke(it as RoxOfferData)
        }
    }
}
