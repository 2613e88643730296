/*
 * Backs the offers screen. loadOffers shows the listing cached under "key_offers"; when that cache
 * is stale or missing, it fetches eligible offers, checks and caches the reply, and posts it to
 * offerData. Before posting, applyRecommendedSection decides whether showRecommendedOffers should
 * merge in a recommended list, taken from its own cache or from a second request. Favourite,
 * subscribe, SymeBex and roaming actions call shared API helpers and report through the same
 * LiveData and ObservableField holders, and most of them share loading as their spinner. Rx
 * replies arrive on the main thread, and their subscriptions are collected in disposables, which
 * onCleared clears.
 */
package com.galbenia.jazzworld.usecase.offers

import android.app.Application
import android.content.Context
import android.os.Handler
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.data.network.ApiClient
import errorhandling.ApiErrorHandler
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import cache.CacheManager
import cache.CachePolicy
import cachehelper.OffersCacheHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.internationalroaming.response.roaming_status.RoamingStatusResponse
import com.galbenia.jazzworld.data.appmodels.vasoffervisibilitymodel.vasstatus.Vas
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.FavouriteUnFavouriteApi
import com.galbenia.jazzworld.data.network.genericapis.RecommendedSubscriptionApi
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.network.genericapis.internationalroaming.RoamingApisCalling
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.FavoruiteResponse
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.request.OffersRequest
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.DataMainOffer
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.recommendedoffers.request.RecommendedOffersResquest
import com.galbenia.jazzworld.usecase.recommendedoffers.response.RecommendedList
import com.galbenia.jazzworld.usecase.recommendedoffers.response.RecommendedOffersResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dialogs.DialogHelper
import messages.ToastHelper
import messages.ErrorCodes
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.HttpException
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class OffersViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Rebuilt on every network fetch in loadOffers. In mono mode it is replaced by a wrapper that
     * carries only the serialized request and its hash.
     */
    private var offersRequest: OffersRequest? = null
    /**
     * The listing the screen observes. It is written with value, so every write must run on the
     * main thread; the Rx handlers meet this rule through observeOn in the transformers below.
     */
    private var offerData = MutableLiveData<OfferData>()
    private var favouriteResponseData = MutableLiveData<FavoruiteResponse>()
    /**
     * Holds only the latest subscription. Each subscription is also added to disposables, and that
     * container is what onCleared disposes.
     */
    private var disposable: Disposable? = null
    private val disposables = CompositeDisposable()
    /**
     * Message text for the screen, posted with postValue from API callbacks. Some failures post an
     * empty string or the network error code constant rather than readable text.
     */
    private var errorText = MutableLiveData<String>()
    private var offerFailure = MutableLiveData<OfferObject>()
    private var loading = ObservableField<Boolean>()
    /**
     * Screen-wide error state. It starts as no error and is set to a server or no-internet error
     * only when there is no cached listing to fall back on.
     */
    private var errorValue = ObservableField<Int>()
    /**
     * Receives the success text with the marker "keyActionType" appended, and the observer has to
     * split that marker off.
     */
    private var showSuccessPopUp = MutableLiveData<String>()
    private var symeBexResponse = MutableLiveData<SymeBexResponse>()
    /**
     * Each private writable holder is paired with a read-only LiveData view, and the getters
     * return the view, so observers cannot push values back.
     */
    private val roamingToggle = MutableLiveData<Boolean>()
    private val roamingToggleLiveData: LiveData<Boolean> = roamingToggle
    private var roamingMessage = MutableLiveData<String>()
    private var roamingMessageLiveData: LiveData<String> = roamingMessage
    private var roamingFailure = MutableLiveData<String>()
    private val roamingFailureLiveData: LiveData<String> = roamingFailure
    /**
     * A spinner used only by the roaming subscribe call, kept apart from the spinner for the
     * offers listing.
     */
    private var roamingLoading = ObservableField<Boolean>()
    private var recommendedOffersResponse = MutableLiveData<RecommendedOffersResponse>()
    private var subscribeSuccessMessage = MutableLiveData<String>()

    /**
     * The last offer and action sent through the plain subscribe path in
     * requestSubscribeUnsubscribe. Until that call runs, they hold an empty OfferObject and an
     * empty string.
     */
    private var offerForTrigger = OfferObject()
    private var actionTypeForTrigger = ""

    init {
        errorValue.set(AppConstants.ErrorCodes.noError())
    }

    override fun onCleared() {
        // Disposing pending requests stops their handlers from touching LiveData and the context
        // after the screen is gone. clear, unlike dispose, leaves the container usable.
        disposables.clear()
        super.onCleared()
    }

    private fun updateRoamingToggle(vasList: List<Vas>?) {
        // Takes the first service with the fixed roaming product code. A null list or no match
        // gives null, and that null is posted to roamingToggle as it is.
        val isEnabled = vasList
            ?.firstOrNull { it.productCode == "IRNODATAPRE" }
            ?.isRoamingToggleOn()
        roamingToggle.value = isEnabled
    }

    private fun postOffersWithRecommended(
        cacheData: CacheData<Any?>,
        offerDataForOfferListing: OfferData?
    ) {
        // Wrapped in an AtomicReference so that the background closure below and this method work
        // on the same response object.
        val recommended = AtomicReference<RecommendedOffersResponse?>()
        // The cast expects cache data that was loaded as RecommendedOffersResponse; any other type
        // throws ClassCastException here.
        recommended.set(cacheData.data as RecommendedOffersResponse?)
        // An empty or missing recommended list falls through to the else branch, and the listing
        // is posted unchanged.
        if (recommended.get()?.data?.recomendedOffers != null && (recommended.get()?.data?.recomendedOffers?.size
                ?: 0) > 0
        ) {
            try {
                // Sets the favourite-hiding flags in the background. toMutableList below copies
                // the list but shares the offer objects with this task, so the flag changes reach
                // the posted data, possibly after offerData has been posted.
                doAsync(task = OffersViewModelAddingRecommendResponseInPackagesClosure(recommended))
            } catch (_: Exception) {
            }

            // Marks on OffersActivity that recommended offers are present, so the screen's
            // recommended tab state matches the list attached below.
            OffersActivity.setHasRecommendedOffers(true)
            // A null listing stays null, and offerData then receives null.
            offerDataForOfferListing?.recommenedOfferList = recommended.get()?.data?.recomendedOffers?.toMutableList()
            offerData.value = offerDataForOfferListing
        } else {
            offerData.value = offerDataForOfferListing
        }
    }

    private fun handleDynamicOffersResponse(
        context: Context,
        timeStamp: String,
        cacheData: AtomicReference<CacheData<Any?>?>,
        responseBody: ResponseBody
    ) {
        // The spinner is cleared first, so every early return below leaves it off.
        loading.set(false)
        val resultString = responseBody.string()
        // The !! makes a JSON null body throw. RxJava's lambda observer passes any exception
        // thrown in this onNext handler to the error handler, handleDynamicOffersError.
        val body =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DataMainOffer::class.java).fromJson(resultString)!!
        // Code and description are read once here for the analytics logs. The key check, central
        // error handling, hash check and dataString decoding below run only when the reply has the
        // required JSON keys; otherwise the reply goes straight to the success test.
        var resultCode =
            Tools.instance.selectResultOrResponseCode(
                body.resultCode,
                body.responseCode
            )
        var responseDesc: String? =
            Tools.instance.firstNonEmpty(
                body.msg,
                body.responseDesc
            )
        //here is validity check
        if (Tools.instance.hasRequiredJsonKeys(resultString)) {

            // here is api error handler
            if (ApiErrorHandler.shouldHandleError(
                    body.resultCode,
                    body.responseCode
                )
            ) {
                // When the result codes call for central handling, ApiErrorHandler deals with the
                // screen and the failure is logged. The method then returns without touching
                // offerData or errorText.
                ApiErrorHandler.handleError(
                    context,
                    body.resultCode,
                    body.responseCode,
                    Tools.instance.firstNonEmpty(
                        body.msg,
                        body.responseDesc
                    )
                )
                LogEvents.logApiCall(
                    resultCode,
                    AnalyticsValues.failure(),
                    responseDesc,
                    AnalyticsEvents.offersScreen(),
                    AnalyticsValues.eligibleOffersApi(),
                    "offers_service/get/dynamicEligibleOffers",
                    "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic",
                    ""
                )
                return
            }
            // here is security check
            val verifyResponseHash = Tools.instance.verifyResponseHash(resultString, timeStamp)
            // The hash is checked against the timeStamp that loadOffers put into the request. A
            // mismatch shows a network toast, logs the fixed code 444 and drops the reply.
            if (!verifyResponseHash) {
                ToastHelper.instance.show(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                LogEvents.logApiCall(
                    "444",
                    AnalyticsValues.failure(),
                    ErrorCodes.instance.hashFailureMessage(),
                    AnalyticsEvents.offersScreen(),
                    AnalyticsValues.eligibleOffersApi(),
                    "offers_service/get/dynamicEligibleOffers",
                    "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic",
                    ""
                )
                return
            }
            // When the payload arrives as a JSON string in dataString, it is decoded into
            // OfferData and replaces body.data. An invalid dataString leaves body.data as Moshi
            // first parsed it.
            if (Tools.instance.isValidValue(body.dataString)) {
                body.data = body.dataString?.let {
                    Moshi
                        .Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(OfferData::class.java)
                        .fromJson(it)!!
                } as OfferData
            }
        }
        if (Tools.instance.isSuccessResponse(
                body.resultCode,
                body.responseCode
            )
        ) {
            // body.data!! requires a payload on a successful reply; this copy is the object saved
            // to the cache.
            val keyDataForSavingInCache = body.data!!.copy()
            try {
                var isTabListContainProducts = false
                // The reply is cached only when it has more than two tabs and at least one of
                // those tabs holds offers. For example, three tabs with one non-empty list is
                // cached, while two tabs full of offers are not.
                if (keyDataForSavingInCache.tabList != null && (keyDataForSavingInCache.tabList?.size ?: 0) > 2) {
                    for (i in 0 until (keyDataForSavingInCache.tabList?.size ?: 0)) {
                        if (keyDataForSavingInCache.tabList?.get(i)?.offersList?.isNotEmpty() == true) {
                            isTabListContainProducts = true
                        }
                    }
                }
                if (isTabListContainProducts) {
                    CacheManager.save(
                        getApplication<Application>(),
                        keyDataForSavingInCache,
                        OfferData::class.java,
                        "key_offers"
                    )
                    // Runs only after a successful save. Any exception from caching is swallowed,
                    // so the listing is still shown.
                    OffersCacheHelper.instance.onOffersCached(getApplication<Application>())
                }
            } catch (_: java.lang.Exception) {
            }
            // The last argument tells showRecommendedOffers whether an expired cached listing
            // existed. In that case loadOffers already put it on screen, so the listing is not
            // posted again before the recommended request.
            if (applyRecommendedSection(body.data)) {
                showRecommendedOffers(
                    context,
                    body.data!!,
                    false,
                    cacheData.get()?.data != null && !cacheData.get()!!.isValidTime
                )
            } else {
                offerData.value = body.data
            }
            LogEvents.logApiCall(
                resultCode,
                AnalyticsValues.success(),
                AnalyticsValues.successDescription(),
                AnalyticsEvents.offersScreen(),
                AnalyticsValues.eligibleOffersApi(),
                "offers_service/get/dynamicEligibleOffers",
                "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic",
                ""
            )
        } else {
            // When cached data is already on screen, the server error state is not set and only
            // the message is shown.
            if (cacheData.get()?.data == null) {
                errorValue.set(AppConstants.ErrorCodes.getServerError())
            }
            responseDesc =
                Tools.instance.firstNonEmpty(
                    body.msg,
                    body.responseDesc
                )
                    ?: null
            // A null description posts no message.
            responseDesc?.let { errorText.postValue(it) }
            LogEvents.logApiCall(
                resultCode,
                AnalyticsValues.failure(),
                responseDesc,
                AnalyticsEvents.offersScreen(),
                AnalyticsValues.eligibleOffersApi(),
                "offers_service/get/dynamicEligibleOffers",
                "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic",
                ""
            )
        }
        loading.set(false)
    }

    private fun handleDynamicOffersError(
        cacheData: AtomicReference<CacheData<Any?>?>,
        context: Context,
        throwable: Throwable?
    ) {
        // Same fallback as for a failed reply: the server error state is set only when there is no
        // cached listing.
        loading.set(false)
        if (cacheData.get()?.data == null) {
            errorValue.set(AppConstants.ErrorCodes.getServerError())
        }
        try {
            // A 417 reply carries a JSON body in the same shape as a normal reply. Gson reads it,
            // and its responseDesc, when valid, becomes the message.
            if (throwable is HttpException && throwable.code() == 417) {
                val type: Type = object : TypeToken<DataMainOffer?>() {
                }.type
                val gson = Gson()
                val dataobj =
                    gson.fromJson<DataMainOffer?>(
                        throwable.response()?.errorBody()?.charStream(),
                        type
                    )
                if (Tools.instance.isValidValue(dataobj?.responseDesc)) {
                    errorText.postValue(dataobj?.responseDesc)
                }
                val code = throwable.code().toString()
                LogEvents.logApiCall(
                    code, AnalyticsValues.failure(),
                    dataobj?.responseDesc,
                    AnalyticsEvents.offersScreen(),
                    AnalyticsValues.eligibleOffersApi(),
                    "offers_service/get/dynamicEligibleOffers",
                    "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic",
                    ""
                )
            } else if (throwable != null && throwable is HttpException) {
                // Any other HTTP error shows the generic network text followed by the status code,
                // formatted through error_code_foramt.
                errorText.postValue(
                    context.getString(R.string.error_msg_network) + context.getString(
                        R.string.error_code_foramt,
                        throwable.code()
                    )
                )
                val code = throwable.code().toString()
                LogEvents.logApiCall(
                    code, AnalyticsValues.failure(),
                    throwable.message.toString(),
                    AnalyticsEvents.offersScreen(),
                    AnalyticsValues.eligibleOffersApi(),
                    "offers_service/get/dynamicEligibleOffers",
                    "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic",
                    ""
                )
            } else {
                // Failures that are not HTTP errors, including exceptions raised inside the
                // response handler, are logged with the fixed code 404.
                errorText.postValue(context.getString(R.string.error_msg_network))
                LogEvents.logApiCall(
                    "404",
                    AnalyticsValues.failure(),
                    throwable?.message.toString(),
                    AnalyticsEvents.offersScreen(),
                    AnalyticsValues.eligibleOffersApi(),
                    "offers_service/get/dynamicEligibleOffers",
                    "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic",
                    ""
                )
            }
        } catch (e: Exception) {
            // Any exception while reading the error body falls back to the generic network
            // message.
            errorText.postValue(context.getString(R.string.error_msg_network))
            LogEvents.logApiCall(
                "404",
                AnalyticsValues.failure(),
                context.getString(R.string.error_msg_network),
                AnalyticsEvents.offersScreen(),
                AnalyticsValues.eligibleOffersApi(),
                "offers_service/get/dynamicEligibleOffers",
                "geteligibleoffersapi/1.0.0/geteligibleoffersdynamic",
                ""
            )
        }
    }

    /**
     * Called from the delayed Handler in showRecommendedOffers 3.5 seconds after the request
     * starts, whether or not the request has finished.
     */
    private fun resetLoadingFlag() {
        try {
            loading.set(false)
        } catch (_: Exception) {
        }
    }

    private fun handleRecommendedOffersResponse(
        context: Context,
        timeStamp: String,
        data: OfferData?,
        isRCCalledFirstTimeWithNullCache: AtomicReference<Boolean?>,
        responseBody: ResponseBody
    ) {
        loading.set(false)
        // The checks run in the same order as in handleDynamicOffersResponse: the required-key
        // test, central error handling, the hash check against timeStamp, and dataString decoding,
        // here into RecommendedList.
        val resultString = responseBody.string()
        val body =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RecommendedOffersResponse::class.java)
                .fromJson(resultString)!!
        var resultCode =
            Tools.instance.selectResultOrResponseCode(
                body.resultCode,
                body.responseCode
            )
        var responseDesc =
            Tools.instance.firstNonEmpty(
                body.msg,
                body.responseDesc
            )
        //here is validity check
        if (Tools.instance.hasRequiredJsonKeys(resultString)) {

            // here is api error handler
            if (ApiErrorHandler.shouldHandleError(
                    body.resultCode,
                    body.responseCode
                )
            ) {
                // On this early return and on the hash failure below, the listing is not posted
                // from here, so the screen keeps whatever was posted before the request.
                ApiErrorHandler.handleError(
                    context,
                    body.resultCode,
                    body.responseCode,
                    Tools.instance.firstNonEmpty(
                        body.msg,
                        body.responseDesc
                    )
                )
                LogEvents.logApiCall(
                    resultCode,
                    AnalyticsValues.failure(),
                    responseDesc,
                    AnalyticsEvents.offersScreen(),
                    AnalyticsValues.recommendedOffersApi(),
                    "offers_service/get/recommendedOffers",
                    "jazzecare/1.0.0/getrecomendedoffers",
                    ""
                )
                return
            }
            // here is security check
            val verifyResponseHash = Tools.instance.verifyResponseHash(resultString, timeStamp)
            if (!verifyResponseHash) {
                ToastHelper.instance.show(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                LogEvents.logApiCall(
                    "444",
                    AnalyticsValues.failure(),
                    ErrorCodes.instance.hashFailureMessage(),
                    AnalyticsEvents.offersScreen(),
                    AnalyticsValues.recommendedOffersApi(),
                    "offers_service/get/recommendedOffers",
                    "jazzecare/1.0.0/getrecomendedoffers",
                    ""
                )
                return
            }
            if (Tools.instance.isValidValue(body.dataString)) {
                body.data = body.dataString?.let {
                    Moshi
                        .Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(RecommendedList::class.java)
                        .fromJson(it)!!
                } as RecommendedList
            }
        }
        if (Tools.instance.isSuccessResponse(
                body.resultCode,
                body.responseCode
            )
        ) {
            if (body.data?.recomendedOffers != null && (body.data?.recomendedOffers?.size
                    ?: 0) > 0
            ) {
                // Each offer whose hide flag is non-null gets it set to true; offers with a null
                // flag keep null.
                for (i in 0 until (body.data?.recomendedOffers?.size ?: 0)) {
                    body.data?.recomendedOffers?.get(i)?.apply {
                        if (body.data?.recomendedOffers?.get(i)?.isHideRecommnededFavourite != null) {
                            body.data?.recomendedOffers?.get(i)?.isHideRecommnededFavourite =
                                true
                        }
                    }
                }
                // Attaches the list to the listing and posts it. If data is null, null is posted.
                OffersActivity.setHasRecommendedOffers(true)
                data?.recommenedOfferList = body.data?.recomendedOffers?.toMutableList()
                offerData.value = data
            } else {
                // When there are no recommended offers, the tab titles and the flag on
                // OffersActivity are cleared.
                OffersActivity.setRecommendedTapTitleUR("")
                OffersActivity.setRecommendedTapTitle("")
                OffersActivity.setRecommendedFlag(false)
                // If showRecommendedOffers already posted the listing because no recommended cache
                // existed, it is not posted a second time.
                if (isRCCalledFirstTimeWithNullCache.get() != true) {
                    offerData.value = data
                }
            }
            try {
                // Saving runs in the background. RecommendedOffersCacheWriter writes only a
                // non-empty list, so an empty reply keeps any earlier cache entry.
                doAsync(task = RecommendedOffersCacheWriter(body, this))
            } catch (_: Exception) {
            }
            LogEvents.logApiCall(
                resultCode,
                AnalyticsValues.success(),
                AnalyticsValues.successDescription(),
                AnalyticsEvents.offersScreen(),
                AnalyticsValues.recommendedOffersApi(),
                "offers_service/get/recommendedOffers",
                "jazzecare/1.0.0/getrecomendedoffers",
                ""
            )
        } else {
            // A failed reply still shows the listing, without a recommended section.
            offerData.value = data
            LogEvents.logApiCall(
                resultCode,
                AnalyticsValues.failure(),
                responseDesc,
                AnalyticsEvents.offersScreen(),
                AnalyticsValues.recommendedOffersApi(),
                "offers_service/get/recommendedOffers",
                "jazzecare/1.0.0/getrecomendedoffers",
                ""
            )
        }
        loading.set(false)


    }

    private fun handleRecommendedOffersError(
        data: OfferData?,
        context: Context,
        throwable: Throwable?
    ) {
        loading.set(false)
        // The listing is posted first, so the screen shows offers without recommendations whatever
        // the error is.
        offerData.value = data
        // With a null throwable, only the listing is posted.
        if (throwable != null) {
            try {
                // The error branches match those in handleDynamicOffersError, with the recommended
                // API names in the logs.
                if (throwable is HttpException && throwable.code() == 417) {
                    val type: Type = object : TypeToken<RecommendedOffersResponse?>() {
                    }.type
                    val gson = Gson()
                    val dataobj =
                        gson.fromJson<RecommendedOffersResponse?>(
                            throwable.response()?.errorBody()?.charStream(),
                            type
                        )
                    if (Tools.instance.isValidValue(dataobj?.responseDesc)) {
                        errorText.postValue(dataobj?.responseDesc)
                    }
                    val code = throwable.code().toString()
                    LogEvents.logApiCall(
                        code, AnalyticsValues.failure(),
                        dataobj?.responseDesc,
                        AnalyticsEvents.offersScreen(),
                        AnalyticsValues.recommendedOffersApi(),
                        "offers_service/get/recommendedOffers",
                        "jazzecare/1.0.0/getrecomendedoffers",
                        ""
                    )
                } else if (throwable is HttpException) {
                    errorText.postValue(
                        context.getString(R.string.error_msg_network) + context.getString(
                            R.string.error_code_foramt,
                            throwable.code()
                        )
                    )
                    val code = throwable.code().toString()
                    LogEvents.logApiCall(
                        code, AnalyticsValues.failure(),
                        throwable.message.toString(),
                        AnalyticsEvents.offersScreen(),
                        AnalyticsValues.recommendedOffersApi(),
                        "offers_service/get/recommendedOffers",
                        "jazzecare/1.0.0/getrecomendedoffers",
                        ""
                    )
                } else {
                    errorText.postValue(context.getString(R.string.error_msg_network))
                    LogEvents.logApiCall(
                        "404",
                        AnalyticsValues.failure(),
                        throwable.message.toString(),
                        AnalyticsEvents.offersScreen(),
                        AnalyticsValues.recommendedOffersApi(),
                        "offers_service/get/recommendedOffers",
                        "jazzecare/1.0.0/getrecomendedoffers",
                        ""
                    )
                }
            } catch (e: Exception) {
                errorText.postValue(context.getString(R.string.error_msg_network))
                LogEvents.logApiCall(
                    "404",
                    AnalyticsValues.failure(),
                    context.getString(R.string.error_msg_network),
                    AnalyticsEvents.offersScreen(),
                    AnalyticsValues.recommendedOffersApi(),
                    "offers_service/get/recommendedOffers",
                    "jazzecare/1.0.0/getrecomendedoffers",
                    ""
                )
            }
        }

    }

    /**
     * Returns the writable holder itself, so callers can also set values on it.
     */
    fun getOfferDataLiveData(): MutableLiveData<OfferData> {
        return offerData
    }

    fun getSymeBex(context: Context) {
        try {
            // Each listener callback clears the spinner. An exception thrown by the call itself is
            // swallowed by the outer catch.
            loading.set(true)
            RequestGetSymeBex.getSymeBexApiCall(context,
                AnalyticsEvents.offersScreen(),
                object : RequestGetSymeBex.SymeBexApiListener {
                    override fun onSymeBexFailure(errorCode: String?) {
                        loading.set(false)
                        if (Tools.instance.isValidValue(errorCode)) {
                            // A blank code posts an empty string, and that still notifies
                            // observers.
                            errorText.postValue(errorCode)
                        } else {
                            errorText.postValue("")
                        }
                    }

                    override fun onSymeBexNotEligible() {
                        loading.set(false)
                        // When the user is not eligible, a dialog is shown instead of an error
                        // message.
                        SymeBexDialogs.showNotEligibleDialog(context)
                    }

                    override fun onSymeBexSuccess(result: SymeBexResponse) {
                        symeBexResponse.value = result
                        loading.set(false)
                    }

                })
        } catch (_: java.lang.Exception) {
        }
    }

    fun requestFavouriteList(context: Context, offerId: String, actionType: String) {
        // Connectivity is checked against the application context. When offline, a no-internet
        // message is posted and no spinner is shown.
        if (Tools.instance.isNetworkConnected(getApplication<Application>())) {
            loading.set(true)
            FavouriteUnFavouriteApi.requestOfferFavouriteUnFavourite(
                context,
                AnalyticsEvents.offersScreen(),
                offerId,
                actionType,
                object : FavouriteUnFavouriteApi.OnFavouriteOnUnFavouriteListener {
                    override fun onFavouriteUnFavouriteFailure(erroCodeString: String) {
                        errorText.postValue(erroCodeString)
                        loading.set(false)
                    }

                    override fun onFavouriteUnFavouriteSuccess(result: FavoruiteResponse) {
                        // Written with value, so this callback has to arrive on the main thread.
                        favouriteResponseData.value = result
                        loading.set(false)
                    }
                })
        } else {
            errorText.postValue(AppConstants.noInternetMessage())
        }

    }

    fun subscribeRecommendedOffer(
        context: Context,
        offerDetailsObject: OfferObject,
        actionType: String,
        isFromDashBoard: String
    ) {
        if (offerDetailsObject.price != null &&
            offerDetailsObject.offerCode != null &&
            offerDetailsObject.treatmentCode != null &&
            offerDetailsObject.offerName != null
        ) {
            // The spinner is started here and cleared by the listener callbacks. The call is
            // skipped silently if price, offerCode,
            // treatmentCode or offerName is null.
            loading.set(true)
            RecommendedSubscriptionApi.requestRecommendedSubscription(
                context,
                AnalyticsEvents.offersScreen(),
                offerDetailsObject,
                isFromDashBoard,
                AnalyticsDevice.offersSubscriptionSource(),
                object :
                    RecommendedSubscriptionApi.OnRecommendOfferSubscriptionListener {
                    override fun onSubscriptionSuccess(successMessage: String) {
                        loading.set(false)
                        // Posts a single string joining the message, the marker and the action
                        // type. For example, "Done" with "subscribe" becomes
                        // "DonekeyActionTypesubscribe", which the observer splits on the marker.
                        getSubscribeSuccessMessage().postValue(successMessage + "keyActionType" + actionType)
                    }

                    override fun onSubscriptionSuccessFailure(failureMessage: String) {
                        loading.set(false)
                        // A failure equal to the network error code, ignoring case, is posted as
                        // the constant itself so observers can compare it exactly.
                        if (failureMessage.equals(
                                AppConstants.networkErrorCode(),
                                ignoreCase = true
                            )
                        ) {
                            errorText.postValue(AppConstants.networkErrorCode())
                        } else {
                            errorText.postValue(failureMessage)
                        }
                    }

                })
        }

    }

    fun showRecommendedOffers(
        context: Context,
        offerDataForOfferListing: OfferData?,
        isPacakgesCacheTimeExpire: Boolean,
        packagesLastCacheExpired: Boolean
    ) {
        // Set when the listing was posted without recommendations because no recommended cache
        // existed, so the reply handler does not post it again.
        val isRCCalledFirstTimeWithNullCache = AtomicReference<Boolean?>(false)
        // Recommended offers have their own cache key and expiry, separate from the listing cache.
        val cacheDataObjectRecommendedOffers =
            CacheManager.load(
                getApplication<Application>(),
                RecommendedOffersResponse::class.java,
                "key_recommended_offers",
                CachePolicy.recommendedOffersExpiry(),
                0
            )
        // loadOffers passes true while it shows a stale listing before refreshing it. In that case
        // only cached recommendations are merged, no request is made, and nothing is posted when
        // that cache is empty.
        if (isPacakgesCacheTimeExpire) {
            if (cacheDataObjectRecommendedOffers != null && cacheDataObjectRecommendedOffers.data != null) {
                postOffersWithRecommended(
                    cacheDataObjectRecommendedOffers,
                    offerDataForOfferListing
                )
            }
            return
        }
        if (Tools.instance.isNetworkConnected(getApplication<Application>())) {
            // A fresh recommended cache is used without making a request.
            if (cacheDataObjectRecommendedOffers != null && cacheDataObjectRecommendedOffers.isValidTime && cacheDataObjectRecommendedOffers.data != null) {
                postOffersWithRecommended(
                    cacheDataObjectRecommendedOffers,
                    offerDataForOfferListing
                )
                loading.set(false)
            } else {
                // packagesLastCacheExpired is true when an expired listing is already on screen.
                // Otherwise the listing is shown now, with stale recommendations if there are any,
                // before the request updates it.
                if (!packagesLastCacheExpired) {
                    if (cacheDataObjectRecommendedOffers != null && cacheDataObjectRecommendedOffers.data != null) {
                        postOffersWithRecommended(
                            cacheDataObjectRecommendedOffers,
                            offerDataForOfferListing
                        )
                    } else {
                        isRCCalledFirstTimeWithNullCache.set(true)
                        offerData.value = offerDataForOfferListing
                    }

                }
                loading.set(true)
                // The spinner is forced off after 3.5 seconds even while the request is still
                // running.
                Handler().postDelayed({ resetLoadingFlag() }, 3500L)
                // Balance, user type and network come from DataManager, with empty strings for
                // missing values; DataManager.instance!! throws if the manager is not set.
                var recommendedOffersResquest = RecommendedOffersResquest(
                    DataManager.instance!!.userBalance?.prepaidBalance?.balance ?: "",
                    DataManager.instance!!.userData?.type ?: "",
                    DataManager.instance!!.userData?.network ?: ""
                )
                // The same timestamp goes into the request and later into the hash check of the
                // reply.
                val timeStamp = System.currentTimeMillis().toString()
                val url = if (Tools.instance.checkCallMono()) {
                    // In mono mode, network and type are nulled before serialization so they are
                    // left out of requestString. The hash is computed over the same object and
                    // timestamp, and the request is then replaced by a new one carrying only
                    // requestConfig and requestString.
                    recommendedOffersResquest.requestHeaders =
                        RequestHeaderProvider.instance.getRequestHeaders(
                            context
                        )
                    recommendedOffersResquest.network = null
                    recommendedOffersResquest.type = null
                    recommendedOffersResquest.timeStamp = timeStamp
                    val requestString =
                        Tools.instance.toJsonString(
                            recommendedOffersResquest
                        )
                    val requestConfig =
                        Tools.instance.createRequestHash(
                            recommendedOffersResquest,
                            recommendedOffersResquest.timeStamp.toString()
                        )
                    recommendedOffersResquest = RecommendedOffersResquest()
                    recommendedOffersResquest.requestConfig = requestConfig
                    recommendedOffersResquest.requestString = requestString
                    "https://selfcare.operator.example/offers_service/get/recommendedOffers"
                } else {
                    "https://apps.operator.example:8243/jazzecare/1.0.0/getrecomendedoffers"
                }
                disposable =
                    ApiClient.getNewApiClientInstance().getServerAPI().getRecommendedOfferList(
                        url,
                        recommendedOffersResquest
                    )
                        .compose(
                            SubscribeIoObserveMainTransformerAlt()
                        )
                        .subscribe(
                            { responseBody ->
                                handleRecommendedOffersResponse(
                                    context,
                                    timeStamp,
                                    offerDataForOfferListing,
                                    isRCCalledFirstTimeWithNullCache,
                                    responseBody
                                )
                            },
                            { throwable ->
                                handleRecommendedOffersError(
                                    offerDataForOfferListing,
                                    context,
                                    throwable
                                )
                            })
                // Added to the composite so that onCleared can dispose it.
                disposable?.let { disposables.add(it) }
            }
        } else {
            if (cacheDataObjectRecommendedOffers != null && cacheDataObjectRecommendedOffers.data != null) {
                postOffersWithRecommended(
                    cacheDataObjectRecommendedOffers,
                    offerDataForOfferListing
                )
                loading.set(false)
            } else {
                errorText.postValue(AppConstants.noInternetMessage())
                offerData.value = offerDataForOfferListing
                loading.set(false)
            }
        }
    }

    fun loadOffers(
        context: Context
    ) {
        // The cache entry is wrapped so the response and error handlers can check whether cached
        // data existed when the request started.
        val cacheDataObject = AtomicReference<CacheData<Any?>?>(
            CacheManager.load(
                getApplication<Application>(),
                OfferData::class.java,
                "key_offers",
                CachePolicy.offersExpiry(),
                0
            )
        )
        val isNetwork = Tools.instance.isNetworkConnected(getApplication<Application>())
        if (isNetwork) {
            // A fresh cache with at least one tab is shown, and no request is made. The elvis
            // operator binds tighter than >, so the size test reads (size ?: 0) > 0; for example,
            // a valid entry with two tabs returns here.
            if (cacheDataObject.get() != null && cacheDataObject.get()!!.isValidTime && cacheDataObject.get()?.data != null && (cacheDataObject.get()?.data as OfferData).tabList != null && (cacheDataObject.get()?.data as OfferData).tabList?.size ?: 0 > 0) {
                // applyRecommendedSection also updates the recommended tab state on
                // OffersActivity, whichever way it decides.
                if(applyRecommendedSection(cacheDataObject.get()?.data as OfferData)){
                    showRecommendedOffers(
                        context,
                        cacheDataObject.get()?.data as OfferData,
                        false,
                        false
                    )
                }else{
                    offerData.value = cacheDataObject.get()?.data as OfferData
                    loading.set(false)
                }
                return
            } else {
                // An expired cache with tabs is shown at once, passing true so that
                // recommendations come only from their own cache, and the fetch below still runs.
                if (cacheDataObject.get() != null && cacheDataObject.get()?.data != null && (cacheDataObject.get()?.data as OfferData).tabList != null && (cacheDataObject.get()?.data as OfferData).tabList?.size ?: 0 > 0) {
                    if(applyRecommendedSection(cacheDataObject.get()?.data as OfferData)){
                        showRecommendedOffers(
                            context,
                            cacheDataObject.get()?.data as OfferData,
                            true,
                            false
                        )
                    }else{
                        offerData.value = cacheDataObject.get()?.data as OfferData
                    }
                }

                // loading stays on until the reply handler or the error handler clears it.
                loading.set(true)
                // DataManager.instance!! throws if the manager is not set; missing user fields are
                // sent as empty strings.
                offersRequest = OffersRequest(
                    DataManager.instance!!.userData?.network ?: "",
                    DataManager.instance!!.userData?.type ?: "",
                    DataManager.instance!!.userData?.packageInfo
                        ?: "",
                    DataManager.instance!!.userData?.ecareName ?: ""
                )

                // timestamp used to verify the response
                val timeStamp = System.currentTimeMillis().toString()
                // Same mono wrapping as in showRecommendedOffers: four user fields are nulled and
                // the headers and timestamp are set, then the request is replaced by its JSON
                // string and hash.
                val url = if (Tools.instance.checkCallMono()) {
                    offersRequest?.requestHeaders =
                        RequestHeaderProvider.instance.getRequestHeaders(context)
                    offersRequest?.ecareName = null
                    offersRequest?.packageInfo = null
                    offersRequest?.type = null
                    offersRequest?.network = null
                    offersRequest?.timeStamp = timeStamp
                    val requestString = Tools.instance.toJsonString(offersRequest)
                    val requestConfig = Tools.instance.createRequestHash(
                        offersRequest,
                        offersRequest?.timeStamp.toString()
                    )
                    offersRequest = OffersRequest()
                    offersRequest?.requestConfig = requestConfig
                    offersRequest?.requestString = requestString
                    "https://selfcare.operator.example/offers_service/get/dynamicEligibleOffers"
                } else {
                    "https://apps.operator.example:8243/geteligibleoffersapi/1.0.0/geteligibleoffersdynamic"
                }
                disposable = ApiClient.getNewApiClientInstance().getServerAPI()
                    .getEligibleOffers(
                        url, offersRequest!!
                    )
                    .compose(SubscribeIoObserveMainTransformer())
                    .subscribe(
                        { responseBody ->
                            handleDynamicOffersResponse(
                                context,
                                timeStamp,
                                cacheDataObject,
                                responseBody
                            )
                        },
                        { throwable ->
                            handleDynamicOffersError(
                                cacheDataObject,
                                context,
                                throwable
                            )
                        })
                disposable?.let { disposables.add(it) }
            }
        } else {

            // Offline, any cached listing with tabs is shown, however old it is.
            if (cacheDataObject.get() != null && cacheDataObject.get()?.data != null && (cacheDataObject.get()?.data as OfferData).tabList != null && (cacheDataObject.get()?.data as OfferData).tabList?.size ?: 0 > 0) {
                if(applyRecommendedSection(cacheDataObject.get()?.data as OfferData)){
                    showRecommendedOffers(
                        context,
                        cacheDataObject.get()?.data as OfferData,
                        false,
                        false
                    )
                }else{
                    offerData.value = cacheDataObject.get()?.data as OfferData
                    loading.set(false)
                }
                return
            } else {
                // The no-internet state is set only when there is no cached data at all. A cached
                // entry with an empty tab list just clears the spinner and shows no error.
                if (cacheDataObject.get()?.data == null) {
                    errorValue.set(AppConstants.ErrorCodes.getNoInternet())
                }
                loading.set(false)
            }
        }
    }

    fun applyRecommendedSection(offerData: OfferData?): Boolean {
        // True only when recommendedSectionInnerFlag equals "1", ignoring case, and the user is
        // not postpaid. For example, "1" for a prepaid user gives true, while "0" or a missing
        // flag gives false.
        var isRecommendeOffersShow =
            if (Tools.instance.isValidValue(
                    offerData?.recommendedSectionInnerFlag
                )
            ) {
                ((offerData?.recommendedSectionInnerFlag
                    ?.equals("1", true) == true
                        && offerData.recommendedSectionInnerFlag?.equals(
                    "null",
                    true
                ) != true
                        && !DataManager.instance?.isPostpaid()!!))
            } else {
                false
            }
        if (isRecommendeOffersShow) {
            OffersActivity.setRecommendedFlag(true)
            // A blank title leaves OffersActivity with whatever title it held before.
            if (Tools.instance.isValidValue(offerData?.recommendedTapTitleEN)) {
                OffersActivity.setRecommendedTapTitle(offerData?.recommendedTapTitleEN!!)
            }
            if (Tools.instance.isValidValue(offerData?.recommendedTapTitleUR)) {
                OffersActivity.setRecommendedTapTitleUR(offerData?.recommendedTapTitleUR!!)
            }
        } else {
            // A false result clears both titles and the flag, so calling this method only as a
            // check still resets the activity state.
            OffersActivity.setRecommendedTapTitleUR("")
            OffersActivity.setRecommendedTapTitle("")
            OffersActivity.setRecommendedFlag(false)

        }
        return isRecommendeOffersShow
    }

    /**
     * The whole body sits in a try block, so any exception, such as a null user type hitting !!,
     * ends the call, clears the spinner and posts a network error message.
     */
    fun requestSubscribeUnsubscribe(context: Context, offerDetailsObject: OfferObject?) {
        if (offerDetailsObject != null) {
            try {
                // A null or empty price is replaced by "0" on the passed object itself, so the
                // change is also seen by the caller.
                if (offerDetailsObject.price == null || offerDetailsObject.price?.length == 0) {
                    offerDetailsObject.price = "0"
                }
                // Recommended offers go through the recommended subscription API after a balance
                // check, and they never reach the generic call below.
                if (offerDetailsObject.isRecommended != null && offerDetailsObject.isRecommended.equals(
                        AppConstants.recommendedFlag,
                        ignoreCase = true
                    )) {
                    // Only prepaid users with a known balance are checked; other users go straight
                    // to subscription.
                    if (DataManager.instance!!.userData?.type?.equals(
                            AppConstants.prepaidType(),
                            true
                        )!!
                    ) {
                        if (DataManager.instance!!.userBalance?.prepaidBalance?.balance != null) {
                            if (offerDetailsObject.price != null) {
                                val currentBalance = Tools.instance.toFloatOrMinusOne(
                                    DataManager.instance?.userBalance?.prepaidBalance?.balance
                                )
                                val price = Tools.instance.toFloatOrMinusOne(
                                    offerDetailsObject.price
                                )
                                // Balance and price are compared as floats. For example, a balance
                                // of "50" against a price of "75" shows the not-enough-balance
                                // popup and stops.
                                if (currentBalance < price) {
                                    showPopUp(
                                        context,
                                        context.getString(
                                            R.string.do_not_have_enough_balance
                                        )
                                    )
                                    return
                                }
                            }
                        }
                    }
                    subscribeRecommendedOffer(context, offerDetailsObject, "subscribe", "0")
                    return
                }
                // The generic call needs all six fields. If any of them is null, the method ends
                // with no message and no spinner.
                if (offerDetailsObject.serviceGroup != null &&
                    offerDetailsObject.serviceCode != null &&
                    offerDetailsObject.productCode != null &&
                    offerDetailsObject.productType != null &&
                    offerDetailsObject.offerId != null &&
                    offerDetailsObject.price != null
                ) {
                    try {
                        // Stored before the call, so the getters report this offer and action even
                        // before a callback arrives.
                        offerForTrigger = offerDetailsObject
                        actionTypeForTrigger = "subscribe"
                    } catch (e: Exception) {
                    }
                    loading.set(true)
                    SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(
                        context,
                        AnalyticsEvents.offersScreen(),
                        offerDetailsObject,
                        "subscribe",
                        AnalyticsDevice.offersSubscriptionSource(),
                        object :
                            SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {
                            override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
                                loading.set(false)
                                if (failureMessage.equals(
                                        AppConstants.networkErrorCode(),
                                        ignoreCase = true
                                    )
                                ) {
                                    errorText.postValue(AppConstants.networkErrorCode())
                                } else {
                                    errorText.postValue(failureMessage)
                                }
                            }

                            override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
                                loading.set(false)
                                // This failure posts the offer itself, for the screen to show in a
                                // dialog.
                                offerFailure.value = offerData
                            }

                            override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) {
                                val responseDesc =
                                    Tools.instance.firstNonEmpty(
                                        result?.msg,
                                        result?.responseDesc
                                    )
                                loading.set(false)
                                // Unlike the recommended path, only the marker is appended here,
                                // without the action type.
                                showSuccessPopUp.postValue(responseDesc + "keyActionType")
                            }

                        })
                }
            } catch (_: java.lang.Exception) {
                loading.set(false)
                errorText.postValue(context.getString(R.string.error_msg_network))
            }
        }

    }

    fun showPopUp(context: Context, error: String?) {
        // A null message shows nothing. The dialog gets a listener whose buttons do nothing.
        if (error != null) {
            DialogHelper.showMessageDialog(
                context,
                error,
                "0",
                EmptyDialogClickListener(),
                ""
            )
        }
    }

    fun subscribeRoamingTariff(context: Context?, actionType: String) {
        // A null context or no connection makes the method return without any message.
        if (context != null && Tools.instance.isNetworkConnected(context)) {
            roamingLoading.set(true)
            // The roaming service is addressed by a fixed code, passed as both the offer id and
            // the product code.
            SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(
                context,
                AnalyticsEvents.offersScreen(),
                OfferObject(offerId = "IRNODATAPRE", productCode = "IRNODATAPRE"),
                actionType,
                AnalyticsDevice.roamingSubscriptionSource(),
                object : SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {
                    override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
                        roamingLoading.set(false)
                        roamingFailure.value = failureMessage
                    }

                    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
                        // This failure variant only clears the spinner and posts nothing.
                        roamingLoading.set(false)
                    }

                    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) {
                        roamingLoading.set(false)
                        // Saves null under the roaming tariff key, replacing whatever was cached
                        // there, and then reports the action type to observers.
                        CacheManager.save(context, null, Any::class.java, "key_tariff_roaming")
                        roamingMessage.value = actionType
                    }
                })
        }
    }

    fun fetchRoamingStatus(context: Context) {
        // No spinner is shown here. A successful reply updates the toggle, and onScreenTypeContent
        // is ignored.
        RoamingApisCalling.requestRoamingStatus(
            context,
            AnalyticsEvents.offersScreen(),
            object : RoamingApisCalling.OnRoamingStatusApiListeners {
                override fun onSuccess(result: RoamingStatusResponse?) {
                    updateRoamingToggle(result?.data?.vasList)

                }

                override fun onFailure(errorCodeString: String?) {
                    roamingFailure.value = errorCodeString
                }

                override fun onScreenTypeContent(screenValue: Int) {


                }
            }
        )
    }

    fun getRoamingToggle(): LiveData<Boolean> {
        return roamingToggleLiveData
    }


    fun getRoamingMessage(): LiveData<String> {
        return roamingMessageLiveData
    }

    fun getRoamingFailureLiveData(): LiveData<String> {
        return roamingFailureLiveData
    }

    fun getRoamingLoading(): ObservableField<Boolean> {
        return roamingLoading
    }

    /**
     * Returns the writable holder, which subscribeRecommendedOffer also posts through.
     */
    fun getSubscribeSuccessMessage(): MutableLiveData<String> {
        return subscribeSuccessMessage
    }
    fun getActionTypeForTrigger(): String {
        return actionTypeForTrigger
    }

    fun getOfferDetailsObjectForTrigger(): OfferObject {
        return offerForTrigger
    }
    fun getErrorText() : MutableLiveData<String>{
        return errorText
    }
    fun getError_value() : ObservableField<Int>{
        return errorValue
    }
    fun getShowSuccessPopUp() : MutableLiveData<String>{
        return showSuccessPopUp
    }
    fun getSymeBexResponse() : MutableLiveData<SymeBexResponse>{
        return symeBexResponse
    }
    fun getFavouriteResponseData() : MutableLiveData<FavoruiteResponse>{
        return favouriteResponseData
    }
    fun getOfferFailure() : MutableLiveData<OfferObject>{
        return offerFailure
    }
    fun isLoading(): ObservableField<Boolean>{
        return loading
    }

    //Custom Transformer for Network Calls In RX-java
    class SubscribeIoObserveMainTransformerAlt :
            ObservableTransformer<okhttp3.ResponseBody, okhttp3.ResponseBody> {


        /**
         * Used for the recommended offers request. subscribeOn runs the call on the IO pool, and
         * observeOn delivers onNext and onError on the main thread, which the handlers need for
         * their value writes.
         */
        override fun apply(upstream: Observable<okhttp3.ResponseBody>): ObservableSource<okhttp3.ResponseBody> {
            return upstream
                    //Specifies the Scheduler on which an observable will operate
                    .subscribeOn(Schedulers.io())
                    //Specifies the Scheduler on which an observable will notify its observers
                    .observeOn(AndroidSchedulers.mainThread())
        }

    }



    //Custom Transformer for Network Calls In RX-java
    class SubscribeIoObserveMainTransformer :
        ObservableTransformer<ResponseBody, ResponseBody> {


        /**
         * Used for the eligible offers request. Delivery on the main thread is what lets
         * handleDynamicOffersResponse set offerData.value directly.
         */
        override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
            return upstream
                //Specifies the Scheduler on which an observable will operate
                .subscribeOn(Schedulers.io())
                //Specifies the Scheduler on which an observable will notify its observers
                .observeOn(AndroidSchedulers.mainThread())
        }

    }


    /**
     * Both callbacks are empty, so a button press triggers no action from the view model.
     */
    class EmptyDialogClickListener : DialogHelper.DialogButtonListener {
        override fun CancelButtonClick() {
        }

        override fun ContinueButtonClick() {
        }
    }
}
