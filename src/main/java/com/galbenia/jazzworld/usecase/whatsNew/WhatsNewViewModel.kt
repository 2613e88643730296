/*
 * Drives the What's New offers screen for signed-in and guest users, and also handles favourite
 * toggling, offer subscription and SymeBex retrieval. It exposes every result through LiveData or
 * ObservableField members that the UI observes. Each request sets isLoading to true, starts an API
 * helper or a Retrofit observable, then clears isLoading in its callback and publishes either a
 * result or errorText. The offer list is served from the cache under WhatsNewPrefs.whatsNewKey()
 * when it is fresh; when it is stale it is shown first and then refreshed from the network. The
 * noData flag is shared by the request paths and decides whether error_value may be set. One
 * Disposable holds the signed-in network request; it is disposed before each new request and in
 * onCleared.
 */
package com.galbenia.jazzworld.usecase.whatsNew

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import errorhandling.ApiErrorHandler
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import cache.CacheManager
import cache.CachePolicy
import cache.WhatsNewPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.SessionInfo
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.FavouriteUnFavouriteApi
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.network.genericapis.WhatsNewApiGuest
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.FavoruiteResponse
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.whatsNew.request.WhatsNewRequest
import com.galbenia.jazzworld.usecase.whatsNew.response.WhatsNewResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import config.AppConfig
import messages.ErrorCodes
import messages.ToastHelper
import java.lang.reflect.Type
import locale.LanguageHelper
import dialogs.DialogHelper
import retrofit2.HttpException
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Extends AndroidViewModel so getApplication() can supply an application context for connectivity
 * checks and cache access. The Context passed to each method is still used for strings, dialogs,
 * headers and error handling.
 */
class WhatsNewViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Can carry an error code string such as noConnectivityCode() or lowBalanceErrorKey(), or a
     * server message, or an empty string when no usable message exists. Observers must tell these
     * cases apart themselves.
     */
    var errorText = MutableLiveData<String>()
    /**
     * Set only when the subscribe API asks for a dialog about the failed offer; it carries the
     * offer data that API returned.
     */
    var offerFailure = MutableLiveData<OfferObject>()
    /**
     * Receives the literal "change" each time a no-data state is flagged, so the UI can refresh
     * its empty view.
     */
    var displayUpdatedValue = MutableLiveData<String>()
    var whatsNewResponse = MutableLiveData<WhatsNewResponse>()
    /**
     * Set to true before each network call and back to false in that call's callbacks; the offline
     * paths never touch it.
     */
    var isLoading = ObservableField<Boolean>()
    var showSuccessPopUp = MutableLiveData<String>()
    var favouriteResponseData = MutableLiveData<FavoruiteResponse>()
    /**
     * Holds one of the AppConstants.ErrorCodes values for no data, server error or no internet,
     * depending on which path failed.
     */
    var error_value = ObservableField<Int>()
    /**
     * Starts true and becomes false only when a non-empty What's New list arrives from the
     * network. Nothing in this class sets it back to true, so after one successful load, later
     * failures do not overwrite error_value with no-data or server-error.
     */
    var noData = true
    /**
     * Holds the signed-in What's New subscription. It is lateinit, so both dispose sites check
     * isInitialized first, because no request may have started yet.
     */
    lateinit var disposable: Disposable
    /**
     * Together with actionTypeForTrigger, records the offer and the action of the last subscribe
     * attempt. Only requestSubscribeUnsubscribe writes these fields, and this class never reads
     * them back.
     */
    var offerDetailsObjectForTrigger = OfferObject()
    var actionTypeForTrigger: String? = ""
    var symeBexResponse = MutableLiveData<SymeBexResponse>()


    /**
     * Fetches SymeBex data for the What's New screen through RequestGetSymeBex. Success publishes
     * the response, failure publishes an error string, and not-eligible shows a dialog directly.
     * Only exceptions thrown while starting the call are caught, and they are ignored.
     */
    fun getSymeBex(context: Context) {
        try {
            isLoading.set(true)
            RequestGetSymeBex.getSymeBexApiCall(context,
                AnalyticsEvents2.getWhatsNewScreen(), object : RequestGetSymeBex.SymeBexApiListener {
                    override fun onSymeBexSuccess(result: SymeBexResponse) {
                        symeBexResponse.value = result
                        isLoading.set(false)
                    }

                    override fun onSymeBexFailure(errorCode: String?) {
                        isLoading.set(false)
                        // An invalid or missing code is replaced by an empty string, so observers
                        // still get an emission.
                        if (Tools.isValidValue(errorCode)) {
                            errorText.postValue(errorCode)
                        } else {
                            errorText.postValue("")
                        }
                    }

                    // Publishes nothing to LiveData; the already-availed dialog is shown directly
                    // with the caller's context.
                    override fun onSymeBexNotEligible() {
                        isLoading.set(false)
                        SymeBexDialogs.showAlreadyAvailedDialog(context)
                    }
                })
        } catch (e: Exception) {
        }
    }


    /**
     * Sends a favourite or unfavourite request for one offer. When offline it posts the
     * no-connectivity code and returns without showing loading.
     */
    fun requestFavouriteList(context: Context, offerId: String, actionType: String) {
        if (Tools.isNetworkConnected(getApplication())) {
            isLoading.set(true)
            FavouriteUnFavouriteApi.requestOfferFavouriteUnFavourite(
                context,
                AnalyticsEvents2.getWhatsNewScreen(),
                offerId,
                actionType,
                object : FavouriteUnFavouriteApi.OnFavouriteOnUnFavouriteListener {
                    // Publishes the result with setValue, while the failure path below uses
                    // postValue.
                    override fun onFavouriteUnFavouriteSuccess(result: FavoruiteResponse) {
                        favouriteResponseData.value = result
                        isLoading.set(false)
                    }

                    override fun onFavouriteUnFavouriteFailure(erroCodeString: String) {
                        errorText.postValue(erroCodeString)
                        isLoading.set(false)
                    }
                })
        } else {
            errorText.postValue(AppConstants.noConnectivityCode())
        }
    }

    /**
     * Loads the signed-in What's New list. When online with a fresh cache it serves the cache
     * only. When online with a stale or missing cache it shows any stale data and then refreshes
     * from the network. When offline it serves cached data of any age, or flags no internet if
     * there is none.
     */
    fun requestForWhatsNewData(context: Context) {
        // The load applies CachePolicy.whatsNewExpiry(). The result's isValidTime reports
        // freshness, and getData() holds the stored response.
        val whatsNewResponseCacheData = CacheManager.load(
            getApplication(),
            WhatsNewResponse::class.java,
            WhatsNewPrefs.whatsNewKey(),
            CachePolicy.whatsNewExpiry(),
            0
        )
        if (Tools.isNetworkConnected(getApplication())) {

            // Example: a response cached within the expiry window is published and no request is
            // made. If the cached response has a null data field and noData is still true,
            // settingErrorMessage also flags no-data.
            if (whatsNewResponseCacheData?.isValidTime == true && whatsNewResponseCacheData.getData() != null) {
                whatsNewResponse.value = whatsNewResponseCacheData.getData() as WhatsNewResponse?
                settingErrorMessage(whatsNewResponseCacheData)
            } else {
                // Stale data is still published so the screen fills at once while the refresh runs
                // below.
                if (whatsNewResponseCacheData?.getData() != null) {
                    whatsNewResponse.value = whatsNewResponseCacheData.getData() as WhatsNewResponse?
                    settingErrorMessage(whatsNewResponseCacheData)
                }
                isLoading.set(true)
                // Network and number type come from the stored user data and default to empty
                // strings when user data or the field is missing.
                var network: String? = ""
                network = DataManager.getInstance().userData?.network

                var number_type: String? = ""
                number_type = DataManager.getInstance().userData?.type

                var baseURL = ""
                // The same timestamp feeds the request hash and verifyResponseHash on the reply,
                // so it must be captured once per request.
                val timeStamp = System.currentTimeMillis().toString()
                var request = WhatsNewRequest(
                    LanguageHelper.getLanguage(context),
                    number_type ?: "",
                    network ?: ""
                )
                request.ecarename = null

                // Selects both the endpoint and the request shape. One branch sends a hashed,
                // serialized payload; the other sends the plain request object.
                if (Tools.checkCallMono()) {
                    baseURL =
                        "https://api-prod.example/offers_service/get/whatsnew"
                    request.requestHeaders =
                        RequestHeaderProvider.instance.getRequestHeaders(context)
                    // ecarename falls back to an empty string when the stored value is not valid,
                    // so the signed payload always sets the field.
                    if (Tools.isValidValue(DataManager.getInstance().userData?.ecareName)) {
                        request.ecarename = DataManager.getInstance().userData?.ecareName
                    } else {
                        request.ecarename = ""
                    }
                    // storeId, type and network are cleared before serialization, so the payload
                    // carries language, headers, ecarename and timestamp as set here.
                    request.storeId = null
                    request.type = null
                    request.network = null
                    request.timeStamp = timeStamp
                    // The request is serialized before the hash is computed from the same request
                    // and timestamp; both are then placed in a fresh WhatsNewRequest.
                    val requestString = Tools.toJsonString(request)
                    val requestConfig =
                        Tools.createRequestHash(request, request.timeStamp.toString())
                    // Only the serialized payload and its hash are sent
                    request = WhatsNewRequest()
                    request.requestConfig = requestConfig
                    request.requestString = requestString
                } else {
                    // This branch sends the request as built above: language, type, network and a
                    // null ecarename, with no hash or timestamp.
                    baseURL =
                        "https://apps.example:8243/getwhatsnewapi/1.0.0/getwhatsnew"

                }
                // Disposing the previous subscription means only the latest request can update the
                // LiveData members.
                if (::disposable.isInitialized) {
                    disposable.dispose()
                }
                disposable =
                    ApiClient.newApiClientInstance.getServerAPI().getWhatsNewApiResonse(baseURL, request)
                        .compose(WhatsNewDataIoSchedulersTransformer())
                        .subscribe({ responseOfWhatsNewRequest ->
                            isLoading.set(false)
                            // The body is read into a string once and reused for parsing, JSON
                            // validation and hash verification, since an OkHttp response body can
                            // be consumed only once.
                            val jsonResponse =
                                responseOfWhatsNewRequest.string()
                            // Moshi with KotlinJsonAdapterFactory parses the body into the
                            // response model. A new Moshi instance is built for every response.
                            var whatsNewResponseModel: WhatsNewResponse? = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                                .adapter(WhatsNewResponse::class.java)
                                .fromJson(jsonResponse)
                            // resultCode and message are worked out once and used for analytics
                            // logging on the success, handled-error and failure branches.
                            val resultCode = Tools.selectResultOrResponseCode(
                                whatsNewResponseModel!!.resultCode,
                                whatsNewResponseModel.responseCode
                            )
                            val message = Tools.firstNonEmpty(
                                whatsNewResponseModel.msg,
                                whatsNewResponseModel.responseDesc
                            )

                            // The envelope checks below run only when the body is valid JSON. They
                            // cover central error handling, hash verification and decoding of a
                            // nested dataString.
                            if (Tools.isValidJson(jsonResponse)) {
                                // When the central handler claims these codes, it reacts itself;
                                // this path then logs a failure and returns without touching any
                                // LiveData except isLoading, which was already cleared.
                                if (ApiErrorHandler.shouldHandleError(
                                        whatsNewResponseModel.resultCode,
                                        whatsNewResponseModel.responseCode
                                    )
                                ) {
                                    ApiErrorHandler.handleError(
                                        context,
                                        whatsNewResponseModel.resultCode,
                                        whatsNewResponseModel.responseCode,
                                        Tools.firstNonEmpty(
                                            whatsNewResponseModel.msg,
                                            whatsNewResponseModel.responseDesc
                                        )
                                    )
                                    LogEvents.logApiRequest(
                                        resultCode,
                                        AnalyticsValues.getFailure(),
                                        message,
                                        AnalyticsEvents2.getWhatsNewScreen(),
                                        AnalyticsValues.getEmptyValue(),
                                        "offers_service/get/whatsnew",
                                        "getwhatsnewapi/1.0.0/getwhatsnew",
                                        ""
                                    )

                                    return@subscribe
                                }


                                // The reply must verify against the timestamp captured for this
                                // request. On mismatch a network-error toast is shown and code
                                // "444" is logged with ErrorCodes.invalidResponse(), and the data
                                // is discarded.
                                if (!Tools.verifyResponseHash(jsonResponse, timeStamp)) {
                                    ToastHelper.show(
                                        context,
                                        context.getString(R.string.error_msg_network)
                                    )
                                    LogEvents.logApiRequest(
                                        "444",
                                        AnalyticsValues.getFailure(),
                                        ErrorCodes.invalidResponse(),
                                        AnalyticsEvents2.getWhatsNewScreen(),
                                        AnalyticsValues.getEmptyValue(),
                                        "offers_service/get/whatsnew",
                                        "getwhatsnewapi/1.0.0/getwhatsnew",
                                        ""
                                    )
                                    return@subscribe
                                }
                                // When the payload arrives as an embedded JSON string, it is
                                // decoded into Data and stored in the data field, so the success
                                // path below reads data the same way in both cases.
                                if (Tools.isValidValue(whatsNewResponseModel.dataString)) {
                                    whatsNewResponseModel.data =
                                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                                            Data::class.java
                                        ).fromJson(
                                            whatsNewResponseModel.dataString!!
                                        ) as Data
                                }
                            }

                            // Success is judged from both resultCode and responseCode. This
                            // differs from the guest path, which compares resultCode with "00"
                            // only.
                            if (Tools.isSuccessResponse(
                                    whatsNewResponseModel.resultCode,
                                    whatsNewResponseModel.responseCode
                                )
                            ) {

                                // A null data or null list skips caching entirely and falls
                                // through to the noData check below.
                                if (whatsNewResponseModel.data != null &&
                                    whatsNewResponseModel.data?.whatsNew != null
                                ) {

                                // A non-empty list clears noData, replaces the cache and publishes
                                // the response.
                                if (whatsNewResponseModel.data?.whatsNew?.isNotEmpty() == true) {
                                    noData = false
                                    CacheManager.save(
                                        getApplication(),
                                        whatsNewResponseModel,
                                        WhatsNewResponse::class.java,
                                        WhatsNewPrefs.whatsNewKey()
                                    )
                                    whatsNewResponse.value = whatsNewResponseModel
                                 } else {
                                    // For an empty list, an empty WhatsNewResponse overwrites the
                                    // cache and whatsNewResponse is not updated, so the UI keeps
                                    // whatever stale data it showed. A later fresh-cache load
                                    // publishes that placeholder, and settingErrorMessage flags
                                    // no-data if its data field is null.
                                    CacheManager.save(
                                        getApplication(),
                                        WhatsNewResponse(),
                                        WhatsNewResponse::class.java,
                                        WhatsNewPrefs.whatsNewKey()
                                    )
                                }
                                }


                                // This covers both a missing list and an empty list, unless an
                                // earlier successful load has already cleared noData.
                                if (noData) {
                                    error_value.set(AppConstants.ErrorCodes.getNoData())
                                    displayUpdatedValue.postValue("change")
                                }
                                LogEvents.logApiRequest(
                                    resultCode,
                                    AnalyticsValues.getSuccess(),
                                    AnalyticsValues.getSuccessMessage(),
                                    AnalyticsEvents2.getWhatsNewScreen(),
                                    AnalyticsValues.getEmptyValue(),
                                    "offers_service/get/whatsnew",
                                    "getwhatsnewapi/1.0.0/getwhatsnew",
                                    ""
                                )


                            } else {
                                // On a non-success code, the first non-empty of msg and
                                // responseDesc is posted, or an empty string if neither is valid.
                                val errorMessage = Tools.firstNonEmpty(
                                    whatsNewResponseModel.msg,
                                    whatsNewResponseModel.responseDesc
                                )
                                if (Tools.isValidValue(errorMessage)) {
                                    errorText.postValue(errorMessage)
                                } else {
                                    errorText.postValue("")
                                }
                                LogEvents.logApiRequest(
                                    resultCode,
                                    AnalyticsValues.getFailure(),
                                    message,
                                    AnalyticsEvents2.getWhatsNewScreen(),
                                    AnalyticsValues.getEmptyValue(),
                                    "offers_service/get/whatsnew",
                                    "getwhatsnewapi/1.0.0/getwhatsnew",
                                    ""
                                )

                            }
                        }, {
                            // The error lambda receives the Throwable from the observable.
                            // Server-error is flagged only when no list has loaded yet.
                            isLoading.set(false)
                            if (noData) {
                                error_value.set(AppConstants.ErrorCodes.getServerError())
                            }
                            if (it != null) {
                                try {
                                    // The cast lets the HTTP status be appended to the message.
                                    // Any other Throwable throws a ClassCastException here, and
                                    // the catch then posts only the generic network message.
                                    errorText.postValue(
                                        context.getString(R.string.error_msg_network) +
                                                context.getString(
                                                    R.string.error_code_foramt,
                                                    (it as HttpException).code()
                                                )
                                    )
                                } catch (e: Exception) {
                                    errorText.postValue(
                                        context.getString(R.string.error_msg_network)
                                    )
                                }
                            }

                            // For HTTP 417, the error body is parsed with Gson into
                            // WhatsNewResponse so that its responseDesc can be logged.
                            if (it is HttpException && it.code() == 417) {
                                val listType: Type? =
                                    object : TypeToken<WhatsNewResponse>() {}.type
                                val gson = Gson()
                                val data = gson.fromJson<WhatsNewResponse>(
                                    it.response()!!.errorBody()?.charStream(),
                                    listType
                                )
                                LogEvents.logApiRequest(
                                    it.code().toString(),
                                    AnalyticsValues.getFailure(),
                                    data?.responseDesc,
                                    AnalyticsEvents2.getWhatsNewScreen(),
                                    AnalyticsValues.getEmptyValue(),
                                    "offers_service/get/whatsnew",
                                    "getwhatsnewapi/1.0.0/getwhatsnew",
                                    ""
                                )
                            } else if (it != null && it is HttpException) {
                                // Other HTTP failures log their status code and the exception
                                // message.
                                LogEvents.logApiRequest(
                                    it.code().toString(),
                                    AnalyticsValues.getFailure(),
                                    it.message.toString(),
                                    AnalyticsEvents2.getWhatsNewScreen(),
                                    AnalyticsValues.getEmptyValue(),
                                    "offers_service/get/whatsnew",
                                    "getwhatsnewapi/1.0.0/getwhatsnew",
                                    ""
                                )
                            } else {
                                // Throwables that are not HTTP errors are logged under the literal
                                // code "404" with their message.
                                LogEvents.logApiRequest(
                                    "404",
                                    AnalyticsValues.getFailure(),
                                    it?.message.toString(),
                                    AnalyticsEvents2.getWhatsNewScreen(),
                                    AnalyticsValues.getEmptyValue(),
                                    "offers_service/get/whatsnew",
                                    "getwhatsnewapi/1.0.0/getwhatsnew",
                                    ""
                                )
                            }
                        })
            }

        } else if (whatsNewResponseCacheData != null && whatsNewResponseCacheData.getData() != null) {
            // When offline, cached data is published whatever its age, and settingErrorMessage is
            // not called on this path.
            whatsNewResponse.value = whatsNewResponseCacheData.getData() as WhatsNewResponse?
        } else {
            // When offline with no cache, both the connectivity code and the no-internet error
            // state are set.
            errorText.postValue(AppConstants.noConnectivityCode())
            error_value.set(AppConstants.ErrorCodes.getNoInternet())
        }
    }

    /**
     * Guest version of requestForWhatsNewData. It makes the same cache-or-network decision but
     * fetches through WhatsNewApiGuest. It uses the same cache key, so guest and signed-in loads
     * overwrite each other's cached list.
     */
    fun requestForWhatsNewGuestData(context: Context) {
        val whatsNewResponseCacheData = CacheManager.load(
            getApplication(),
            WhatsNewResponse::class.java,
            WhatsNewPrefs.whatsNewKey(),
            CachePolicy.whatsNewExpiry(),
            0
        )
        if (Tools.isNetworkConnected(getApplication())) {
            if (whatsNewResponseCacheData?.isValidTime == true && whatsNewResponseCacheData.getData() != null) {
                whatsNewResponse.value = whatsNewResponseCacheData.getData() as WhatsNewResponse?
                settingErrorMessage(whatsNewResponseCacheData)
            } else {
                if (whatsNewResponseCacheData?.getData() != null) {
                    whatsNewResponse.value = whatsNewResponseCacheData.getData() as WhatsNewResponse?
                    settingErrorMessage(whatsNewResponseCacheData)
                }
                isLoading.set(true)
                WhatsNewApiGuest.requestWhatsNewApiGuest(object :
                    WhatsNewApiGuest.OnWhatsNewGuestListener {
                    override fun OnWhatsNewGuestListenerSuccess(result: WhatsNewResponse) {
                        // Success is a case-insensitive match of resultCode with "00";
                        // responseCode is not consulted.
                        if (result.resultCode.equals(
                                "00",
                                true
                            )
                        ) {

                            if (result.data != null &&
                                result.data?.whatsNew != null
                            ) {
                                // Same outcome as the signed-in path: a non-empty list is cached
                                // and published, and an empty list caches an empty placeholder
                                // without publishing it.
                                if (result.data?.whatsNew?.isNotEmpty() == true) {
                                    noData = false
                                    CacheManager.save(
                                        getApplication(),
                                        result,
                                        WhatsNewResponse::class.java,
                                        WhatsNewPrefs.whatsNewKey()
                                    )
                                    whatsNewResponse.value = result
                                } else {
                                    CacheManager.save(
                                        getApplication(),
                                        WhatsNewResponse(),
                                        WhatsNewResponse::class.java,
                                        WhatsNewPrefs.whatsNewKey()
                                    )
                                }
                            }

                            if (noData) {
                                error_value.set(AppConstants.ErrorCodes.getNoData())
                                displayUpdatedValue.postValue("change")
                            }
                        } else {
                            // result.msg is posted as is, with no fallback to an empty string or
                            // to responseDesc.
                            errorText.postValue(result.msg)
                        }
                        // Loading is cleared only after all success-path LiveData updates have
                        // been made.
                        isLoading.set(false)
                    }

                    // A failure flags server-error only while no list has loaded, then posts a
                    // network error message.
                    override fun OnWhatsNewGuestListenerFailure(errorCodeString: String) {
                        isLoading.set(false)
                        if (noData) {
                            error_value.set(AppConstants.ErrorCodes.getServerError())
                        }
                        try {
                            if (context != null) {
                                errorText.postValue(
                                    context.getString(R.string.error_msg_network) +
                                            context.getString(
                                                R.string.error_code_foramt,
                                                (errorCodeString as HttpException).code()
                                            )
                                )
                            }
                        } catch (e: Exception) {
                            // If building the message with a status code throws, only the generic
                            // network message is posted.
                            errorText.postValue(
                                context.getString(R.string.error_msg_network)
                            )
                        }
                    }
                })
            }

        } else if (whatsNewResponseCacheData != null && whatsNewResponseCacheData.getData() != null) {
            whatsNewResponse.value = whatsNewResponseCacheData.getData() as WhatsNewResponse?
        } else {
            errorText.postValue(AppConstants.noConnectivityCode())
            error_value.set(AppConstants.ErrorCodes.getNoInternet())
        }
    }

    /**
     * Subscribes to one offer, always with the action "subscribe" and the session's subscription
     * source. A null offer, or any required field left null, does nothing, with no loading and no
     * error. Exceptions thrown while setting up the call are printed and otherwise ignored.
     */
    fun requestSubscribeUnsubscribe(
        context: Context,
        offerDetailsObject: OfferObject?
    ) {
        try {
            if (offerDetailsObject != null) {
                // A null or empty price becomes "0" before the field check, so the price condition
                // below always passes.
                if (offerDetailsObject.price.isNullOrEmpty())
                    offerDetailsObject.price = "0"

                if (offerDetailsObject.serviceGroup != null &&
                    offerDetailsObject.serviceCode != null &&
                    offerDetailsObject.productCode != null &&
                    offerDetailsObject.productType != null && offerDetailsObject.offerId != null &&
                    offerDetailsObject.price != null
                ) {
                    try {
                        offerDetailsObjectForTrigger = offerDetailsObject
                        actionTypeForTrigger = "subscribe"
                    } catch (e: Exception) {

                    }

                    isLoading.set(true)
                    SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(
                        context, AnalyticsEvents2.getWhatsNewScreen(), offerDetailsObject,
                        "subscribe", SessionInfo.getSubscriptionSource(),
                        object : SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {
                            override fun onSubscribeUnSubscribeSuccess(
                                result: SubUnsubscribeOfferResponse?
                            ) {
                                // The message is the first non-empty of msg and responseDesc. The
                                // literal suffix "keyActionType" is concatenated onto it before
                                // posting.
                                val message = Tools.firstNonEmpty(result?.msg, result?.responseDesc)
                                isLoading.set(false)
                                showSuccessPopUp.postValue(message + "keyActionType")
                                try {
                                    // The context is cast to Activity to check that it is alive
                                    // before building the dialog. A context that is not an
                                    // Activity throws, and the catch skips the dialog.
                                    if (Tools.isActivityAlive(context as Activity)) {
                                        MessageDialog(
                                            context, AppConfig.AnalyticsStringsHolder.defaultSubscribeType()
                                        )
                                    }
                                } catch (e: Exception) {
                                }
                            }

                            override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
                                isLoading.set(false)
                                // The match is case-insensitive. Whatever casing arrives, the
                                // posted value is the key from lowBalanceErrorKey() itself, so
                                // observers can compare exactly.
                                if (failureMessage.equals(
                                        AppConstants.lowBalanceErrorKey(),
                                        true
                                    )
                                ) {
                                    errorText.postValue(AppConstants.lowBalanceErrorKey())
                                } else {
                                    errorText.postValue(failureMessage)
                                }
                            }

                            // Instead of an error string, the offer data from the API is handed to
                            // offerFailure for the UI to present.
                            override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
                                isLoading.set(false)
                                offerFailure.value = offerData
                            }
                        })

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Shows the error popup through DialogHelper with a WhatsNewViewModelShowPopUpClosure as its
     * action. A null error shows nothing.
     */
    fun showPopUp(
        context: Context,
        error: String?
    ){
        if (error != null) {
            DialogHelper.showErrorPopup(
                context,
                error,
                "0",
                WhatsNewViewModelShowPopUpClosure(),
                ""
            )
        }

    }

    /**
     * Flags no-data when the cached response's data field is null and nothing has loaded in this
     * view model yet. Example: a cached empty WhatsNewResponse placeholder with noData still true
     * sets error_value to no-data and posts "change".
     */
    private fun settingErrorMessage(whatsNewResponseCacheData: CacheData<Any?>) {
      if ((whatsNewResponseCacheData.getData() as WhatsNewResponse?)?.data == null && noData) {
        error_value.set(AppConstants.ErrorCodes.getNoData())
        displayUpdatedValue.postValue("change")
      }

    }

    /**
     * Disposes the pending What's New request, if one was ever started, before the view model is
     * cleared. Callbacks from the other API helpers are not cancelled here.
     */
    override fun onCleared() {
        if (::disposable.isInitialized) {
            disposable.dispose()
        }
        super.onCleared()
    }


}
