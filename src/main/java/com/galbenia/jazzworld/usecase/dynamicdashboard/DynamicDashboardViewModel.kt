/*
 * Loads the data behind a dynamic dashboard screen (overlay, eligible widgets, three carousels,
 * widget packages, ad spaces and an eligibility offer) and exposes each result through LiveData or
 * ObservableField getters. The overlay, widget, carousel and package loaders share one flow: read
 * a CacheManager snapshot, serve it when offline or still valid, otherwise send a request shaped
 * by Tools.checkCallMono(), parse the raw body with Moshi, then publish and cache a success or
 * fall back to the snapshot. Carousel lists go into AppPreferences and only a Boolean flag is
 * posted. Every subscription passes through the disposable setter and is disposed in onCleared.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.data.network.ApiClient
import config.DashboardIdentifiers
import cache.CacheManager
import cache.CachePolicy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardResponseWidgetList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.RequestWidgetPackages
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.ResponseWidgetPackages
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalRequest
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardResponseCarousalList
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.appmodels.overlay.Data
import com.galbenia.jazzworld.appmodels.overlay.OverlayResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.RequestAdSpaceWidget
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStorageKeys
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import messages.ErrorCodes
import messages.ToastHelper
import org.jetbrains.anko.doAsync
import retrofit2.HttpException
import errorhandling.ApiErrorHandler
import java.util.concurrent.atomic.AtomicReference

/**
 * Uses the Application from AndroidViewModel for cache reads, cache writes and connectivity
 * checks, and the Context passed to each loader for request headers, toasts, dialogs and string
 * resources. That Context is also used inside the response callbacks, so it needs to be usable
 * when those callbacks run, not only when the loader is called.
 */
class DynamicDashboardViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds every network subscription started by the loaders. None of them is disposed on its
     * own, so all stay active until onCleared clears this container.
     */
    private val disposables = CompositeDisposable()
    /**
     * Assigning a new Disposable only replaces this reference and adds the value to disposables;
     * the earlier subscription is not disposed. Several loaders can therefore be in flight at
     * once, and this field only ever points at the most recently started one.
     */
    private var disposable: Disposable? = null
        set(value) {
            field = value
            value?.let { disposables.add(it) }
        }

    /**
     * clear() disposes every collected subscription, so no pending callback writes to LiveData
     * after the ViewModel is gone. Unlike dispose(), clear() leaves the container usable.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Shared busy flag for the whole screen. Only requestDynamicDashboardWidgets and getSymeBex
     * set it to true, but the overlay, carousel and package success handlers also set it to false,
     * so one loader finishing can clear an indicator raised by another. It holds null until first
     * set.
     */
    private val loading = ObservableField<Boolean>()
    /**
     * Written only by the getSymeBex failure callback, through postValue, with the error code or
     * with an empty string when none was given.
     */
    private val errorText = MutableLiveData<String?>()
    /**
     * Receives the widget list from the API, from the cache whether valid or expired, or the
     * one-item list built by Fallback. The wrapping DynamicDashboardResponse is never posted here,
     * only its data.
     */
    private val eligibleWidgetsData =
        MutableLiveData<DynamicDashboardResponseWidgetList?>()
    private val refreshState = MutableLiveData<Boolean>()

    // Events
    private val gamesLoaded = MutableLiveData<Boolean>()
    /**
     * The games, discount and banner flags are only ever set to true, right after the matching
     * list has been stored in AppPreferences; observers read the list from there, not from the
     * flag.
     */
    private val discountLoaded = MutableLiveData<Boolean>()

    /**
     * Set only by the requestAdSpace success callback; a failed ad space request leaves the
     * previous value in place.
     */
    private val adSpaceWidgets = MutableLiveData<List<AdSpaceIdList>>()
    /**
     * Set by the getSymeBex success callback just before the loading flag is cleared.
     */
    private val symeBexResponse = MutableLiveData<SymeBexResponse>()

    /**
     * Set to true by loadBannerCarousal after setBannerCarousalList, from the valid cache, the
     * network, or the cache fallback.
     */
    private val bannerLoaded = MutableLiveData<Boolean>()
    private val eligibleLoaded = MutableLiveData<Boolean>()

    /**
     * Can receive null: on a success response without data, and on failure, error or offline when
     * no cached entry exists. Observers have to accept a null value.
     */
    private val packageData = MutableLiveData<PackageResponseData?>()
    private val statusMessage = MutableLiveData<String?>()
    /**
     * Only ever written with non-null overlay data; a failure with no cached overlay leaves the
     * previous value untouched.
     */
    private val overlayData = MutableLiveData<Data?>()

    /**
     * The getters hand out the mutable holders themselves, so callers can both observe and write
     * them; getSymeBex also writes through these getters rather than the fields.
     */
    fun getBanners(): MutableLiveData<Boolean> = bannerLoaded
    fun getEligibleLoaded(): MutableLiveData<Boolean> = eligibleLoaded


    fun getGames(): MutableLiveData<Boolean> = gamesLoaded

    fun getStatusMessage(): MutableLiveData<String?> = statusMessage
    fun getPackage(): MutableLiveData<PackageResponseData?> = packageData


    fun getErrorText(): MutableLiveData<String?> = errorText
    fun getSymeBexResponse(): MutableLiveData<SymeBexResponse> = symeBexResponse

    fun isLoading(): ObservableField<Boolean> = loading


    fun getAdSpaces(): MutableLiveData<List<AdSpaceIdList>> = adSpaceWidgets
    fun getDiscount(): MutableLiveData<Boolean> = discountLoaded

    fun getOverlay(): MutableLiveData<Data?> = overlayData


    fun getEligible(): MutableLiveData<DynamicDashboardResponseWidgetList?> =
        eligibleWidgetsData


    /**
     * Fetch screen overlay from cache or API
     */
    fun fetchOverlay(context: Context) {

        // The snapshot is read once, before any network work, and reused by the valid-cache, error
        // and offline paths. Only the valid-cache path checks isValidTime; the error and offline
        // paths accept an expired entry.
        var cacheData = CacheManager.load(
            getApplication<Application>(),
            Data::class.java,
            "key_overlay",
            CachePolicy.getShortPolicy(),
            0L
        )

        // Connectivity is checked against the Application context, not the Context passed in.
        if (Tools.isNetworkConnected(getApplication<Application>())) {

            // A still-valid cached overlay is published and no request is sent.
            if (cacheData != null && cacheData?.isValidTime == true && cacheData?.data != null) {
                overlayData.value = cacheData?.data as Data?
            } else {

                // The request starts empty. In the checkCallMono() branch it is filled, serialized
                // and then swapped for a new wrapper; in the other branch it is sent with no
                // fields set.
                var request = MsaRootRequest()
                val timeStamp = System.currentTimeMillis().toString()
                val url: String

                // Headers and the timestamp go into the first request, which is serialized to
                // requestString and hashed together with the timestamp into requestConfig. A fresh
                // MsaRootRequest carrying only those two fields is what gets sent. The same
                // timeStamp string stays in a local so the response can be checked against it.
                if (Tools.checkCallMono()) {
                    request.requestHeaders =
                        RequestHeaderProvider.instance.getRequestHeaders(context)
                    request.timeStamp = timeStamp
                    val requestString = Tools.toJsonString(request)
                    val requestConfig = Tools.createRequestHash(request, request.timeStamp.toString())
                    request = MsaRootRequest()
                    request.requestConfig = requestConfig
                    request.requestString = requestString
                    url = "https://selfcare-msa.example/widgets/get/screenoverlay"
                } else {
                    url = "https://apps.example:8243/ecare/1.0.0/overlay"
                }

                // The returned Disposable is stored through the field setter, which registers it
                // with disposables. The first lambda handles a response body, the second any
                // error.
                disposable = ApiClient.getNewApiClientInstance()
                    .getServerAPI()
                    .getBottomFullOverlay(url, request)
                    .compose(OverlayIoMainTransformer())
                    .subscribe({ body ->
                        loading.set(false)
                        // The body is read into a String once, since an OkHttp ResponseBody can be
                        // consumed only once, and the raw text is needed both for Moshi and for
                        // the timestamp check.
                        val jsonStringResponse: String = body.string()
                        // If parsing throws or yields null, the !! throws inside the success
                        // consumer, and RxJava's lambda observer forwards that exception to the
                        // error consumer below, which publishes any cached overlay.
                        val response = Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(OverlayResponse::class.java)
                            .fromJson(jsonStringResponse)!!

                        // resultCode and responseMessage feed only the analytics calls; the
                        // success test further down reads the raw resultCode and responseCode
                        // itself.
                        val resultCode = Tools.resolveResultCode(response.resultCode, response.responseCode)
                        val responseMessage = Tools.resolveResponseMessage(response.msg, response.responseDesc)

                        // Only in checkCallMono() mode is the timestamp validated and dataString
                        // unpacked; otherwise data is used exactly as Moshi parsed it.
                        if (Tools.checkCallMono()) {
                            // A timestamp mismatch shows a network toast, logs code 444 and stops.
                            // Unlike a request error, this path does not publish the cached
                            // overlay.
                            if (!Tools.isValidResponseTimestamp(jsonStringResponse, timeStamp)) {
                                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                                LogEvents.logApiCall(
                                    "444", AnalyticsConstants.failure, ErrorCodes.invalidResponse(),
                                    AnalyticsEventNames.events, AnalyticsConstants.overlayApiName,
                                    "widgets/get/screenoverlay", "ecare/1.0.0/overlay", ""
                                )
                                return@subscribe
                            }
                            // The payload arrives as a nested JSON string. It is parsed into Data
                            // and stored in response.data, so the success logic below reads data
                            // the same way in both modes.
                            if (Tools.isNotNullOrEmpty(response.dataString)) {
                                val dataString = response.dataString
                                response.data = (if (dataString != null) {
                                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(dataString)!!
                                } else {
                                    null
                                }) as Data
                            }
                        }

                        // Success is judged from the raw codes. A success with null data publishes
                        // nothing but is still logged as a success.
                        if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                            if (response.data != null) {
                                // Any exception from the cache write is swallowed so that
                                // publishing the overlay still happens. For example, an overlay
                                // with an empty bottom list and two full-screen items is saved,
                                // while one with both lists empty or null is published but not
                                // saved.
                                try {
                                    if (response.data != null) {
                                        // Only overlays that actually contain items are cached
                                        if ((response.data?.bottomOverlayList?.size != null &&
                                                    response.data?.bottomOverlayList?.size!! > 0) ||
                                            (response.data?.fullOverlayList?.size != null &&
                                                    response.data?.fullOverlayList?.size!! > 0)
                                        ) {
                                            CacheManager.save(
                                                getApplication<Application>(),
                                                response.data!!,
                                                Data::class.java,
                                                "key_overlay"
                                            )
                                        }
                                    }
                                } catch (_: Exception) {
                                }
                                // Published whether or not it was cached, so observers also see an
                                // overlay whose two lists are empty.
                                overlayData.value = response.data
                            }
                            LogEvents.logApiCall(
                                resultCode, AnalyticsConstants.success, AnalyticsConstants.successMessage,
                                AnalyticsEventNames.events, AnalyticsConstants.overlayApiName,
                                "widgets/get/screenoverlay", "ecare/1.0.0/overlay", ""
                            )
                        } else {
                            Tools.isNotNullOrEmpty(Tools.resolveResponseMessage(response.msg, response.responseDesc))
                            // A non-success response leaves overlayData unchanged and does not use
                            // the snapshot; only the error consumer falls back to cache.
                            LogEvents.logApiCall(
                                resultCode, AnalyticsConstants.failure, responseMessage,
                                AnalyticsEventNames.events, AnalyticsConstants.overlayApiName,
                                "widgets/get/screenoverlay", "ecare/1.0.0/overlay", ""
                            )
                        }
                    }, { error ->
                        try {
                            // On any request error the snapshot is published first, whatever its
                            // age, and the error is logged afterwards. The whole block sits in a
                            // try, so a failure while reading the error body cannot escape the
                            // consumer.
                            if (cacheData != null && cacheData?.data != null) {
                                overlayData.value = cacheData?.data as Data?
                            }
                            // A 417 response carries a JSON body in the OverlayResponse shape, so
                            // it is read with Gson to log the server's responseDesc instead of the
                            // exception message.
                            if (error is HttpException && error.code() == 417) {
                                val type = object : TypeToken<OverlayResponse>() {}.type
                                val errorBody = error.response()!!.errorBody()
                                val errorResponse: OverlayResponse? =
                                    Gson().fromJson(errorBody?.charStream(), type)
                                LogEvents.logApiCall(
                                    error.code().toString(), AnalyticsConstants.failure,
                                    errorResponse?.responseDesc, AnalyticsEventNames.events,
                                    AnalyticsConstants.overlayApiName, "widgets/get/screenoverlay",
                                    "ecare/1.0.0/overlay", ""
                                )
                            } else if (error != null && error is HttpException) {
                                // Other HTTP errors are logged with their status code and the
                                // exception message.
                                LogEvents.logApiCall(
                                    error.code().toString(), AnalyticsConstants.failure,
                                    error.message.toString(), AnalyticsEventNames.events,
                                    AnalyticsConstants.overlayApiName, "widgets/get/screenoverlay",
                                    "ecare/1.0.0/overlay", ""
                                )
                            } else {
                                // Errors that are not HTTP responses, such as connection failures
                                // or exceptions raised in the success consumer, are logged under
                                // code 404 with the exception message.
                                LogEvents.logApiCall(
                                    "404", AnalyticsConstants.failure, error?.message.toString(),
                                    AnalyticsEventNames.events, AnalyticsConstants.overlayApiName,
                                    "widgets/get/screenoverlay", "ecare/1.0.0/overlay", ""
                                )
                            }
                        } catch (_: Exception) {
                        }
                    })
            }
        } else {
            // Offline, any cached overlay is published regardless of validity; with no cached
            // entry nothing is posted.
            if (cacheData != null && cacheData?.data != null) {
                overlayData.value = cacheData?.data as Data?
            }
        }
    }


    /**
     * Load eligible widgets
     */
    fun requestDynamicDashboardWidgets(
        context: Context,
        isRefreshPressed: Boolean,
        isInitialFromCache: Boolean
    ) {

        // Loading is set here and must be cleared on every exit path; each early return below sets
        // it back to false first.
        loading.set(true)

        // The cache key comes from AppStorageKeys.getKey with the caller's Context rather than a
        // fixed string, and the entry uses the default policy. The snapshot serves the
        // valid-cache, failure, error and offline paths.
        val cacheData = CacheManager.load(
            getApplication<Application>(),
            DynamicDashboardResponse::class.java,
            AppStorageKeys.getKey(context, "key_dynamic_dashboard_widget"),
            CachePolicy.getDefaultPolicy(),
            0L
        )

        if (Tools.isNetworkConnected(getApplication<Application>())) {

            // The valid cache entry is used only when the user did not press refresh; a refresh
            // always goes to the network. If the cached data is null the method still returns,
            // with loading cleared and nothing posted.
            if (cacheData != null && cacheData.isValidTime && cacheData.data != null && !isRefreshPressed) {
                // The cache stores the whole DynamicDashboardResponse, so its inner data is
                // unwrapped before publishing.
                val response = cacheData.data as DynamicDashboardResponse
                loading.set(false)
                if (response.data != null) {
                    eligibleWidgetsData.value = response.data
                }
                return
            }

            // Built as in fetchOverlay: in checkCallMono() mode a wrapper holding only
            // requestString and requestConfig replaces the filled request, otherwise an empty
            // MsaRootRequest is sent to the other URL.
            var request = MsaRootRequest()
            val timeStamp = System.currentTimeMillis().toString()
            val url: String

            if (Tools.checkCallMono()) {
                request.requestHeaders =
                    RequestHeaderProvider.instance.getRequestHeaders(context)
                request.timeStamp = timeStamp
                val requestString = Tools.toJsonString(request)
                val requestConfig = Tools.createRequestHash(request, request.timeStamp.toString())
                request = MsaRootRequest()
                request.requestConfig = requestConfig
                request.requestString = requestString
                url = "https://selfcare-msa.example/widgets/get/eligibleWidgets"
            } else {
                url = "https://apps.example:8243/ecare/1.0.0/geteligiblwidgetv2"
            }

            // Registered through the disposable setter like every other loader, so onCleared also
            // stops this request.
            disposable = ApiClient.getNewApiClientInstance()
                .getServerAPI()
                .getDynamicDashboardWidgets(url, request)
                .compose(DashboardWidgetsIoMainTransformer())
                .subscribe(
                    { body ->
                        val jsonStringResponse: String = body.string()
                        // The parsed response is held in an AtomicReference so that the same
                        // object, including the data decoded from dataString further down, can be
                        // handed to the background cache writer after this callback returns.
                        val ref = AtomicReference<DynamicDashboardResponse?>()
                        val response = Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(DynamicDashboardResponse::class.java)
                            .fromJson(jsonStringResponse)!!
                        ref.set(response)

                        // Codes are resolved for analytics before any check, so every exit from
                        // this consumer logs the same resultCode and responseMessage, except the
                        // timestamp path, which logs 444.
                        val resultCode = Tools.resolveResultCode(response.resultCode, ref.get()!!.responseCode)
                        val responseMessage = Tools.resolveResponseMessage(ref.get()?.msg, ref.get()?.responseDesc)

                        // The error-handler check runs before the timestamp check, so a code
                        // claimed by ApiErrorHandler is handled even when the timestamp would not
                        // match.
                        if (Tools.checkCallMono()) {
                            // Codes that ApiErrorHandler claims are handled there and end
                            // processing; nothing is published to eligibleWidgetsData and loading
                            // is cleared on this path.
                            if (ref.get() != null &&
                                ApiErrorHandler.shouldHandleError(ref.get()?.resultCode, ref.get()?.responseCode)
                            ) {
                                loading.set(false)
                                ApiErrorHandler.handleError(
                                    context,
                                    ref.get()?.resultCode,
                                    ref.get()?.responseCode,
                                    Tools.resolveResponseMessage(ref.get()?.msg, ref.get()?.responseDesc)
                                )
                                LogEvents.logApiCall(
                                    resultCode, AnalyticsConstants.failure, responseMessage,
                                    AnalyticsEventNames.events, AnalyticsConstants.eligibleWidgetsApiName,
                                    "widgets/get/eligibleWidgets", "ecare/1.0.0/geteligiblwidgetv2", ""
                                )
                                return@subscribe
                            }
                            // A response whose timestamp does not match the request shows a
                            // network toast, logs "444" and returns with loading cleared and no
                            // widgets posted.
                            if (!Tools.isValidResponseTimestamp(jsonStringResponse, timeStamp)) {
                                loading.set(false)
                                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                                LogEvents.logApiCall(
                                    "444", AnalyticsConstants.failure, ErrorCodes.invalidResponse(),
                                    AnalyticsEventNames.events, AnalyticsConstants.eligibleWidgetsApiName,
                                    "widgets/get/eligibleWidgets", "ecare/1.0.0/geteligiblwidgetv2", ""
                                )
                                return@subscribe
                            }
                            // The nested JSON string is decoded into
                            // DynamicDashboardResponseWidgetList and written back onto the same
                            // object the AtomicReference holds, which is what the cache writer
                            // later receives.
                            if (Tools.isNotNullOrEmpty(ref.get()?.dataString)) {
                                val current = ref.get()
                                if (current != null) {
                                    val dataString = current.dataString
                                    current.data = (if (dataString != null) {
                                        Moshi.Builder()
                                            .add(KotlinJsonAdapterFactory())
                                            .build()
                                            .adapter(DynamicDashboardResponseWidgetList::class.java)
                                            .fromJson(dataString)!!
                                    } else {
                                        null
                                    }) as DynamicDashboardResponseWidgetList
                                }
                            }
                        }

                        // Success also requires non-null data. A success code with null data is
                        // treated like a failure and goes to the cache or Fallback branch below.
                        if (ref.get() != null &&
                            Tools.isSuccessResponse(ref.get()?.resultCode, ref.get()?.responseCode) &&
                            ref.get()!!.data != null
                        ) {
                            eligibleWidgetsData.value = ref.get()!!.data
                            // Caching runs only for a non-empty widget list and is scheduled with
                            // Anko's doAsync, which runs the task on a background thread. The
                            // writer receives this ViewModel, the reference and the Context.
                            if (ref.get()?.data?.widgetsList?.size != null &&
                                ref.get()!!.data?.widgetsList?.size!! > 0
                            ) {
                                doAsync(
                                    task = DynamicDashboardWidgetsCacheWriter(
                                        this,
                                        ref,
                                        context
                                    )
                                )
                            }
                            // The refresh time is stored only after a successful refreshed load,
                            // never when a refresh ends in the cache or Fallback branch.
                            if (isRefreshPressed) {
                                AppPreferences.getInstance()
                                    .setDashboardWidgetsRefreshTime(System.currentTimeMillis())
                            }
                            LogEvents.logApiCall(
                                resultCode, AnalyticsConstants.success, AnalyticsConstants.successMessage,
                                AnalyticsEventNames.events, AnalyticsConstants.eligibleWidgetsApiName,
                                "widgets/get/eligibleWidgets", "ecare/1.0.0/geteligiblwidgetv2", ""
                            )
                            loading.set(false)
                            return@subscribe
                        }

                        // Failure fallback takes a cached entry of any age. For example, a cached
                        // entry whose inner data is null posts nothing, while no cached entry at
                        // all posts the one-widget list from Fallback.
                        if (cacheData != null && cacheData.data != null) {
                            val cachedResponse = cacheData.data as DynamicDashboardResponse
                            if (cachedResponse.data != null) {
                                eligibleWidgetsData.value = cachedResponse.data
                            }
                        } else {
                            eligibleWidgetsData.value = Fallback()
                        }
                        LogEvents.logApiCall(
                            resultCode, AnalyticsConstants.failure, responseMessage,
                            AnalyticsEventNames.events, AnalyticsConstants.eligibleWidgetsApiName,
                            "widgets/get/eligibleWidgets", "ecare/1.0.0/geteligiblwidgetv2", ""
                        )
                        loading.set(false)
                    },
                    { error ->
                        loading.set(false)
                        // Loading is cleared first. With a cached entry its data is published and
                        // nothing is logged; only when there is no cached entry is Fallback posted
                        // and the error logged.
                        if (cacheData != null && cacheData.data != null) {
                            val cachedResponse = cacheData.data as DynamicDashboardResponse
                            if (cachedResponse.data != null) {
                                eligibleWidgetsData.value = cachedResponse.data
                            }
                        } else {
                            eligibleWidgetsData.value = Fallback()
                            // A 417 body is read with Gson as a DynamicDashboardResponse so its
                            // responseDesc can be logged; the return skips the generic logging
                            // below.
                            if (error is HttpException && error.code() == 417) {
                                val type = object : TypeToken<DynamicDashboardResponse>() {}.type
                                val errorBody = error.response()!!.errorBody()
                                val errorResponse: DynamicDashboardResponse? =
                                    Gson().fromJson(errorBody?.charStream(), type)
                                LogEvents.logApiCall(
                                    error.code().toString(), AnalyticsConstants.failure,
                                    errorResponse?.responseDesc, AnalyticsEventNames.events,
                                    AnalyticsConstants.eligibleWidgetsApiName, "widgets/get/eligibleWidgets",
                                    "ecare/1.0.0/geteligiblwidgetv2", ""
                                )
                                return@subscribe
                            }
                            // Remaining HTTP errors log their status code; anything else is logged
                            // as 404 with the exception message.
                            if (error != null && error is HttpException) {
                                LogEvents.logApiCall(
                                    error.code().toString(), AnalyticsConstants.failure,
                                    error.message.toString(), AnalyticsEventNames.events,
                                    AnalyticsConstants.eligibleWidgetsApiName, "widgets/get/eligibleWidgets",
                                    "ecare/1.0.0/geteligiblwidgetv2", ""
                                )
                            } else {
                                LogEvents.logApiCall(
                                    "404", AnalyticsConstants.failure, error?.message.toString(),
                                    AnalyticsEventNames.events, AnalyticsConstants.eligibleWidgetsApiName,
                                    "widgets/get/eligibleWidgets", "ecare/1.0.0/geteligiblwidgetv2", ""
                                )
                            }
                        }
                    }
                )
        } else {
            // Offline mirrors the failure fallback: cached data of any age, otherwise Fallback,
            // and loading is cleared in both cases.
            if (cacheData != null && cacheData.data != null) {
                val response = cacheData.data as DynamicDashboardResponse
                if (response.data != null) {
                    eligibleWidgetsData.value = response.data
                }
            } else {
                eligibleWidgetsData.value = Fallback()
            }
            loading.set(false)
        }
    }

    /**
     * Jazz advance eligibility and offer
     */
    fun getSymeBex(context: Context) {
        // Exceptions thrown by getSymeBexApiCall are caught and discarded without posting anything
        // to errorText.
        try {
            // Loading is raised here and each of the three listener callbacks clears it: failure
            // posts an error text, not-eligible shows a dialog, success posts the response.
            loading.set(true)
            RequestGetSymeBex.getSymeBexApiCall(
                context,
                AnalyticsEventNames.events,
                object : RequestGetSymeBex.SymeBexApiListener {

                    override fun onSymeBexFailure(errorCode: String?) {
                        isLoading().set(false)
                        if (Tools.isNotNullOrEmpty(errorCode)) {
                            // postValue delivers the value on the main thread from whichever
                            // thread the listener runs on. A missing code is posted as an empty
                            // string, so observers still receive an event.
                            getErrorText().postValue(errorCode)
                        } else {
                            getErrorText().postValue("")
                        }
                    }

                    override fun onSymeBexNotEligible() {
                        isLoading().set(false)
                        // Not-eligible is reported only through the dialog; no LiveData changes.
                        SymeBexDialogs.showNotEligibleDialog(context)
                    }

                    override fun onSymeBexSuccess(result: SymeBexResponse) {
                        // Unlike the failure callback this uses .value, which LiveData accepts
                        // only on the main thread.
                        getSymeBexResponse().value = result
                        isLoading().set(false)
                    }
                }
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Ad space widget
     */
    fun requestAdSpace(
        widgetModel: WidgetModel,
        context: Context,
        widgetIds: String
    ) {
        // Exceptions thrown while starting the request are discarded. The call passes the home
        // identifier from DashboardIdentifiers and the caller's widget ids.
        try {
            RequestAdSpaceWidget.requestAdSpaceWidget(
                widgetModel,
                widgetIds,
                context,
                AnalyticsEventNames.events,
                object : RequestAdSpaceWidget.onAdSpaceApiListener {

                    override fun onAdSpaceListenerSuccess(
                        result: ArrayList<AdSpaceIdList>
                    ) {
                        try {
                            // The listener's ArrayList is published as the List value; an
                            // exception from that write is swallowed.
                            getAdSpaces().value = result
                        } catch (_: Exception) {
                        }
                    }

                    // Failures are ignored, so observers keep the previous ad space list, or none.
                    override fun onAdSpaceListenerFailure(
                        errorCode: String
                    ) {
                    }
                },
                true,
                DashboardIdentifiers.getHomeIdentifier()
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Carousal loaders
     */
    fun loadDiscountCarousal(
        context: Context,
        widgetModel: WidgetModel?,
        widgetIds: String
    ) {
        // Weekly policy under a fixed key. The cached value is the whole carousel response, and a
        // usable entry needs both data and genericCarousalList present.
        val cacheData = CacheManager.load(
            getApplication<Application>(),
            DynamicDashboardCarousalResponse::class.java,
            "key_dynamic_dashboard_discount",
            CachePolicy.getWeeklyPolicy(),
            0L
        )

        if (Tools.isNetworkConnected(getApplication<Application>())) {

            // A valid cached list is copied into a new ArrayList, stored through
            // setDiscountCarousalList and signalled through discountLoaded. If the valid entry has
            // no list, the method returns without posting anything and without a request.
            if (cacheData != null && cacheData.isValidTime && cacheData.data != null) {
                val response = cacheData.data as DynamicDashboardCarousalResponse
                if (response.data != null && response.data?.genericCarousalList != null) {
                    AppPreferences.getInstance()
                        .setDiscountCarousalList(ArrayList(response.data?.genericCarousalList!!))
                    discountLoaded.value = true
                }
                return
            }

            // The request names the carousel type and carries the widget ids plus the widget
            // model's data, request packet, API URL and partner id, each null when widgetModel is
            // null.
            var request = DynamicDashboardCarousalRequest(
                "discount",
                widgetIds,
                widgetModel?.widgetData,
                widgetModel?.requestPacket,
                widgetModel?.apiUrl,
                widgetModel?.partnerId
            )
            // Headers are cleared explicitly so the plain request goes out without them; only the
            // checkCallMono() branch adds headers, before signing.
            request.requestHeaders = null
            val timeStamp = System.currentTimeMillis().toString()
            val url: String

            if (Tools.checkCallMono()) {
                request.requestHeaders =
                    RequestHeaderProvider.instance.getRequestHeaders(context)
                request.timeStamp = timeStamp
                val requestString = Tools.toJsonString(request)
                val requestConfig = Tools.createRequestHash(request, request.timeStamp.toString())
                // As in the other loaders, the signed wrapper that replaces the request carries
                // only requestConfig and requestString.
                request = DynamicDashboardCarousalRequest()
                request.requestConfig = requestConfig
                request.requestString = requestString
                url = "https://selfcare-msa.example/widgets/get/carosal"
            } else {
                url = "https://apps.example:8243/ecare/1.0.0/getwidgetcarosalv2"
            }

            disposable = ApiClient.getNewApiClientInstance()
                .getServerAPI()
                .getDynamicWidgetCarousal(url, request)
                .compose(ResponseBodyIoMainTransformer())
                .subscribe(
                    { body ->
                        loading.set(false)
                        // Loading was cleared just before this; this method never raises it, so it
                        // clears the shared flag that requestDynamicDashboardWidgets or getSymeBex
                        // may have set.
                        val jsonStringResponse: String = body.string()
                        val response = Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(DynamicDashboardCarousalResponse::class.java)
                            .fromJson(jsonStringResponse)!!

                        val resultCode = Tools.resolveResultCode(response.resultCode, response.responseCode)
                        val responseMessage = Tools.resolveResponseMessage(response.msg, response.responseDesc)

                        if (Tools.checkCallMono()) {
                            // Timestamp mismatch: toast and 444 log, with no cache fallback and
                            // discountLoaded left unset.
                            if (!Tools.isValidResponseTimestamp(jsonStringResponse, timeStamp)) {
                                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                                LogEvents.logApiCall(
                                    "444", AnalyticsConstants.failure, ErrorCodes.invalidResponse(),
                                    AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                    "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                                )
                                return@subscribe
                            }
                            // The nested JSON is decoded into DynamicDashboardResponseCarousalList
                            // and stored in response.data, so the success check reads it the same
                            // way in both modes.
                            if (Tools.isNotNullOrEmpty(response.dataString)) {
                                val dataString = response.dataString
                                response.data = (if (dataString != null) {
                                    Moshi.Builder()
                                        .add(KotlinJsonAdapterFactory())
                                        .build()
                                        .adapter(DynamicDashboardResponseCarousalList::class.java)
                                        .fromJson(dataString)!!
                                } else {
                                    null
                                }) as DynamicDashboardResponseCarousalList
                            }
                        }

                        // Success needs non-null data. The list is stored and the flag set even
                        // when empty, but only a non-empty list is cached: zero items publishes an
                        // empty list and keeps the old cache entry, three items publishes and
                        // overwrites it.
                        if (Tools.isSuccessResponse(response.resultCode, response.responseCode) &&
                            response.data != null
                        ) {
                            AppPreferences.getInstance()
                                .setDiscountCarousalList(ArrayList(response.data?.genericCarousalList!!))
                            discountLoaded.value = true
                            if (response.data?.genericCarousalList?.size != null &&
                                response.data?.genericCarousalList?.size!! > 0
                            ) {
                                // Unlike the overlay, the whole response object is cached,
                                // matching the DynamicDashboardCarousalResponse type the load at
                                // the top expects.
                                CacheManager.save(
                                    getApplication<Application>(),
                                    response,
                                    DynamicDashboardCarousalResponse::class.java,
                                    "key_dynamic_dashboard_discount"
                                )
                            }
                            LogEvents.logApiCall(
                                resultCode, AnalyticsConstants.success, AnalyticsConstants.successMessage,
                                AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        } else {
                            // Non-success falls back to any cached list, valid or expired, before
                            // logging the failure.
                            if (cacheData != null && cacheData.data != null) {
                                val cachedResponse = cacheData.data as DynamicDashboardCarousalResponse
                                if (cachedResponse.data != null &&
                                    cachedResponse.data?.genericCarousalList != null
                                ) {
                                    AppPreferences.getInstance()
                                        .setDiscountCarousalList(ArrayList(cachedResponse.data?.genericCarousalList!!))
                                    discountLoaded.value = true
                                }
                            }
                            LogEvents.logApiCall(
                                resultCode, AnalyticsConstants.failure, responseMessage,
                                AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        }
                    },
                    { error ->
                        if (cacheData != null && cacheData.data != null) {
                            // On error the cached list, whatever its age, is applied first and the
                            // error logged afterwards, so unlike the widget loader the cache
                            // fallback and the logging both happen.
                            val cachedResponse = cacheData.data as DynamicDashboardCarousalResponse
                            if (cachedResponse.data != null &&
                                cachedResponse.data?.genericCarousalList != null
                            ) {
                                AppPreferences.getInstance()
                                    .setDiscountCarousalList(ArrayList(cachedResponse.data?.genericCarousalList!!))
                                discountLoaded.value = true
                            }
                        }
                        // A 417 body is read with Gson for its responseDesc; the return skips the
                        // generic logging below.
                        if (error is HttpException && error.code() == 417) {
                            val type = object : TypeToken<DynamicDashboardCarousalResponse>() {}.type
                            val errorBody = error.response()!!.errorBody()
                            val errorResponse: DynamicDashboardCarousalResponse? =
                                Gson().fromJson(errorBody?.charStream(), type)
                            LogEvents.logApiCall(
                                error.code().toString(), AnalyticsConstants.failure,
                                errorResponse?.responseDesc, AnalyticsEventNames.events,
                                AnalyticsConstants.carousalApiName, "widgets/get/carosal",
                                "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                            return@subscribe
                        }
                        // Other HTTP errors log their status code; non-HTTP errors are logged as
                        // 404 with the exception message.
                        if (error != null && error is HttpException) {
                            LogEvents.logApiCall(
                                error.code().toString(), AnalyticsConstants.failure,
                                error.message.toString(), AnalyticsEventNames.events,
                                AnalyticsConstants.carousalApiName, "widgets/get/carosal",
                                "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        } else {
                            LogEvents.logApiCall(
                                "404", AnalyticsConstants.failure, error?.message.toString(),
                                AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        }
                    }
                )
        } else if (cacheData != null && cacheData.data != null) {
            // Offline with a cached entry, its list is applied whatever its age. Offline with no
            // cached entry nothing happens, so discountLoaded is never set.
            val response = cacheData.data as DynamicDashboardCarousalResponse
            if (response.data != null && response.data?.genericCarousalList != null) {
                AppPreferences.getInstance()
                    .setDiscountCarousalList(ArrayList(response.data?.genericCarousalList!!))
                discountLoaded.value = true
            }
        }
    }

    fun loadGamesCarousal(
        context: Context,
        widgetModel: WidgetModel?,
        widgetIds: String
    ) {
        // Follows loadDiscountCarousal step for step, with a monthly policy, the games key, the
        // games request type and setGamesCarousalList with gamesLoaded as outputs.
        val cacheData = CacheManager.load(
            getApplication<Application>(),
            DynamicDashboardCarousalResponse::class.java,
            "key_dynamic_dashboard_games",
            CachePolicy.getMonthlyPolicy(),
            0L
        )

        if (Tools.isNetworkConnected(getApplication<Application>())) {

            // A valid cached games list is applied and the method returns; a valid entry without a
            // list returns without posting and without a request.
            if (cacheData != null && cacheData.isValidTime && cacheData.data != null) {
                val response = cacheData.data as DynamicDashboardCarousalResponse
                if (response.data != null && response.data?.genericCarousalList != null) {
                    AppPreferences.getInstance()
                        .setGamesCarousalList(ArrayList(response.data?.genericCarousalList!!))
                    gamesLoaded.value = true
                }
                return
            }

            // Same request shape as the discount carousel, with the type set to games.
            var request = DynamicDashboardCarousalRequest(
                "games",
                widgetIds,
                widgetModel?.widgetData,
                widgetModel?.requestPacket,
                widgetModel?.apiUrl,
                widgetModel?.partnerId
            )
            // Headers stay off the plain request; only the signed branch adds them.
            request.requestHeaders = null
            val timeStamp = System.currentTimeMillis().toString()
            val url: String

            if (Tools.checkCallMono()) {
                request.requestHeaders =
                    RequestHeaderProvider.instance.getRequestHeaders(context)
                request.timeStamp = timeStamp
                val requestString = Tools.toJsonString(request)
                val requestConfig = Tools.createRequestHash(request, request.timeStamp.toString())
                // The signed wrapper replaces the filled request and carries only requestConfig
                // and requestString.
                request = DynamicDashboardCarousalRequest()
                request.requestConfig = requestConfig
                request.requestString = requestString
                url = "https://selfcare-msa.example/widgets/get/carosal"
            } else {
                url = "https://apps.example:8243/ecare/1.0.0/getwidgetcarosalv2"
            }

            disposable = ApiClient.getNewApiClientInstance()
                .getServerAPI()
                .getDynamicWidgetCarousal(url, request)
                .compose(GamesCarousalIoMainTransformer())
                .subscribe(
                    { body ->
                        loading.set(false)
                        // The shared loading flag is cleared just before, as in the other carousel
                        // loaders, though this method never raises it.
                        val jsonStringResponse: String = body.string()
                        val response = Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(DynamicDashboardCarousalResponse::class.java)
                            .fromJson(jsonStringResponse)!!

                        val resultCode = Tools.resolveResultCode(response.resultCode, response.responseCode)
                        val responseMessage = Tools.resolveResponseMessage(response.msg, response.responseDesc)

                        if (Tools.checkCallMono()) {
                            // A timestamp mismatch shows a toast, logs 444 and leaves gamesLoaded
                            // unset, without using the cache.
                            if (!Tools.isValidResponseTimestamp(jsonStringResponse, timeStamp)) {
                                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                                LogEvents.logApiCall(
                                    "444", AnalyticsConstants.failure, ErrorCodes.invalidResponse(),
                                    AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                    "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                                )
                                return@subscribe
                            }
                            // The nested JSON string is decoded into
                            // DynamicDashboardResponseCarousalList and stored in response.data.
                            if (Tools.isNotNullOrEmpty(response.dataString)) {
                                val dataString = response.dataString
                                response.data = (if (dataString != null) {
                                    Moshi.Builder()
                                        .add(KotlinJsonAdapterFactory())
                                        .build()
                                        .adapter(DynamicDashboardResponseCarousalList::class.java)
                                        .fromJson(dataString)!!
                                } else {
                                    null
                                }) as DynamicDashboardResponseCarousalList
                            }
                        }

                        // A success with data stores the list even when empty; only a non-empty
                        // list reaches the cache save below.
                        if (Tools.isSuccessResponse(response.resultCode, response.responseCode) &&
                            response.data != null
                        ) {
                            AppPreferences.getInstance()
                                .setGamesCarousalList(ArrayList(response.data?.genericCarousalList!!))
                            gamesLoaded.value = true
                            if (response.data?.genericCarousalList?.size != null &&
                                response.data?.genericCarousalList?.size!! > 0
                            ) {
                                // The full response is saved under the games key, replacing the
                                // entry read at the start.
                                CacheManager.save(
                                    getApplication<Application>(),
                                    response,
                                    DynamicDashboardCarousalResponse::class.java,
                                    "key_dynamic_dashboard_games"
                                )
                            }
                            LogEvents.logApiCall(
                                resultCode, AnalyticsConstants.success, AnalyticsConstants.successMessage,
                                AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        } else {
                            // A non-success response applies any cached games list, whatever its
                            // age, then logs the failure.
                            if (cacheData != null && cacheData.data != null) {
                                val cachedResponse = cacheData.data as DynamicDashboardCarousalResponse
                                if (cachedResponse.data != null &&
                                    cachedResponse.data?.genericCarousalList != null
                                ) {
                                    AppPreferences.getInstance()
                                        .setGamesCarousalList(ArrayList(cachedResponse.data?.genericCarousalList!!))
                                    gamesLoaded.value = true
                                }
                            }
                            LogEvents.logApiCall(
                                resultCode, AnalyticsConstants.failure, responseMessage,
                                AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        }
                    },
                    { error ->
                        if (cacheData != null && cacheData.data != null) {
                            // On error the cached games list of any age is applied before the
                            // error is logged; a 417 body is read with Gson for its responseDesc.
                            val cachedResponse = cacheData.data as DynamicDashboardCarousalResponse
                            if (cachedResponse.data != null &&
                                cachedResponse.data?.genericCarousalList != null
                            ) {
                                AppPreferences.getInstance()
                                    .setGamesCarousalList(ArrayList(cachedResponse.data?.genericCarousalList!!))
                                gamesLoaded.value = true
                            }
                        }
                        // The return after logging a 417 skips the generic HTTP and 404 logging.
                        if (error is HttpException && error.code() == 417) {
                            val type = object : TypeToken<DynamicDashboardCarousalResponse>() {}.type
                            val errorBody = error.response()!!.errorBody()
                            val errorResponse: DynamicDashboardCarousalResponse? =
                                Gson().fromJson(errorBody?.charStream(), type)
                            LogEvents.logApiCall(
                                error.code().toString(), AnalyticsConstants.failure,
                                errorResponse?.responseDesc, AnalyticsEventNames.events,
                                AnalyticsConstants.carousalApiName, "widgets/get/carosal",
                                "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                            return@subscribe
                        }
                        if (error != null && error is HttpException) {
                            LogEvents.logApiCall(
                                error.code().toString(), AnalyticsConstants.failure,
                                error.message.toString(), AnalyticsEventNames.events,
                                AnalyticsConstants.carousalApiName, "widgets/get/carosal",
                                "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        } else {
                            LogEvents.logApiCall(
                                "404", AnalyticsConstants.failure, error?.message.toString(),
                                AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        }
                    }
                )
        } else if (cacheData != null && cacheData.data != null) {
            // Offline uses a cached games list of any age; with no cached entry nothing is posted.
            val response = cacheData.data as DynamicDashboardCarousalResponse
            if (response.data != null && response.data?.genericCarousalList != null) {
                AppPreferences.getInstance()
                    .setGamesCarousalList(ArrayList(response.data?.genericCarousalList!!))
                gamesLoaded.value = true
            }
        }
    }

    fun loadBannerCarousal(
        context: Context,
        widgetModel: WidgetModel?,
        widgetIds: String
    ) {
        // Same flow as the other carousel loaders, with an hourly policy, the banner key, the
        // banner request type and setBannerCarousalList with bannerLoaded as outputs.
        val cacheData = CacheManager.load(
            getApplication<Application>(),
            DynamicDashboardCarousalResponse::class.java,
            "key_dynamic_widget_banner",
            CachePolicy.getHourlyPolicy(),
            0L
        )

        if (Tools.isNetworkConnected(getApplication<Application>())) {

            // Set whenever the device is online, before the cache check, so it becomes true even
            // when the valid cache serves the banner; an offline call leaves it unchanged.
            AppPreferences.getInstance().setBannerCarousalRequested(true)

            // A valid cached banner list is applied and the method returns without a request.
            if (cacheData != null && cacheData.isValidTime && cacheData.data != null) {
                val response = cacheData.data as DynamicDashboardCarousalResponse
                if (response.data != null && response.data?.genericCarousalList != null) {
                    AppPreferences.getInstance()
                        .setBannerCarousalList(ArrayList(response.data?.genericCarousalList!!))
                    bannerLoaded.value = true
                }
                return
            }

            // Same request shape as the other carousels, with the type set to banner.
            var request = DynamicDashboardCarousalRequest(
                "banner",
                widgetIds,
                widgetModel?.widgetData,
                widgetModel?.requestPacket,
                widgetModel?.apiUrl,
                widgetModel?.partnerId
            )
            // Headers stay off the plain request; only the signed branch adds them.
            request.requestHeaders = null
            val timeStamp = System.currentTimeMillis().toString()
            val url: String

            if (Tools.checkCallMono()) {
                request.requestHeaders =
                    RequestHeaderProvider.instance.getRequestHeaders(context)
                request.timeStamp = timeStamp
                val requestString = Tools.toJsonString(request)
                val requestConfig = Tools.createRequestHash(request, request.timeStamp.toString())
                // The signed wrapper replaces the filled request and carries only requestConfig
                // and requestString.
                request = DynamicDashboardCarousalRequest()
                request.requestConfig = requestConfig
                request.requestString = requestString
                url = "https://selfcare-msa.example/widgets/get/carosal"
            } else {
                url = "https://apps.example:8243/ecare/1.0.0/getwidgetcarosalv2"
            }

            disposable = ApiClient.getNewApiClientInstance()
                .getServerAPI()
                .getDynamicWidgetCarousal(url, request)
                .compose(BannerCarousalIoMainTransformer())
                .subscribe(
                    { body ->
                        loading.set(false)
                        // The raw body is kept as a String for both parsing and the timestamp
                        // check; the shared loading flag was cleared just before.
                        val jsonStringResponse: String = body.string()
                        val response = Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(DynamicDashboardCarousalResponse::class.java)
                            .fromJson(jsonStringResponse)!!

                        val resultCode = Tools.resolveResultCode(response.resultCode, response.responseCode)
                        val responseMessage = Tools.resolveResponseMessage(response.msg, response.responseDesc)

                        if (Tools.checkCallMono()) {
                            // A timestamp mismatch shows a toast, logs 444 and leaves bannerLoaded
                            // unset, without using the cache.
                            if (!Tools.isValidResponseTimestamp(jsonStringResponse, timeStamp)) {
                                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                                LogEvents.logApiCall(
                                    "444", AnalyticsConstants.failure, ErrorCodes.invalidResponse(),
                                    AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                    "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                                )
                                return@subscribe
                            }
                            // The nested JSON string is decoded into
                            // DynamicDashboardResponseCarousalList and stored in response.data.
                            if (Tools.isNotNullOrEmpty(response.dataString)) {
                                val dataString = response.dataString
                                response.data = (if (dataString != null) {
                                    Moshi.Builder()
                                        .add(KotlinJsonAdapterFactory())
                                        .build()
                                        .adapter(DynamicDashboardResponseCarousalList::class.java)
                                        .fromJson(dataString)!!
                                } else {
                                    null
                                }) as DynamicDashboardResponseCarousalList
                            }
                        }

                        // A success with data stores the banner list even when empty; only a
                        // non-empty list is cached.
                        if (Tools.isSuccessResponse(response.resultCode, response.responseCode) &&
                            response.data != null
                        ) {
                            AppPreferences.getInstance()
                                .setBannerCarousalList(ArrayList(response.data?.genericCarousalList!!))
                            bannerLoaded.value = true
                            if (response.data?.genericCarousalList?.size != null &&
                                response.data?.genericCarousalList?.size!! > 0
                            ) {
                                // The full response is saved under the banner key, replacing the
                                // entry read at the start.
                                CacheManager.save(
                                    getApplication<Application>(),
                                    response,
                                    DynamicDashboardCarousalResponse::class.java,
                                    "key_dynamic_widget_banner"
                                )
                            }
                            LogEvents.logApiCall(
                                resultCode, AnalyticsConstants.success, AnalyticsConstants.successMessage,
                                AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        } else {
                            // A non-success response applies any cached banner list, whatever its
                            // age, then logs the failure.
                            if (cacheData != null && cacheData.data != null) {
                                val cachedResponse = cacheData.data as DynamicDashboardCarousalResponse
                                if (cachedResponse.data != null &&
                                    cachedResponse.data?.genericCarousalList != null
                                ) {
                                    AppPreferences.getInstance()
                                        .setBannerCarousalList(ArrayList(cachedResponse.data?.genericCarousalList!!))
                                    bannerLoaded.value = true
                                }
                            }
                            LogEvents.logApiCall(
                                resultCode, AnalyticsConstants.failure, responseMessage,
                                AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        }
                    },
                    { error ->
                        if (cacheData != null && cacheData.data != null) {
                            // On error the cached banner list of any age is applied before the
                            // error is logged.
                            val cachedResponse = cacheData.data as DynamicDashboardCarousalResponse
                            if (cachedResponse.data != null &&
                                cachedResponse.data?.genericCarousalList != null
                            ) {
                                AppPreferences.getInstance()
                                    .setBannerCarousalList(ArrayList(cachedResponse.data?.genericCarousalList!!))
                                bannerLoaded.value = true
                            }
                        }
                        // A 417 body is read with Gson for its responseDesc; the return skips the
                        // generic logging below.
                        if (error is HttpException && error.code() == 417) {
                            val type = object : TypeToken<DynamicDashboardCarousalResponse>() {}.type
                            val errorBody = error.response()!!.errorBody()
                            val errorResponse: DynamicDashboardCarousalResponse? =
                                Gson().fromJson(errorBody?.charStream(), type)
                            LogEvents.logApiCall(
                                error.code().toString(), AnalyticsConstants.failure,
                                errorResponse?.responseDesc, AnalyticsEventNames.events,
                                AnalyticsConstants.carousalApiName, "widgets/get/carosal",
                                "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                            return@subscribe
                        }
                        if (error != null && error is HttpException) {
                            LogEvents.logApiCall(
                                error.code().toString(), AnalyticsConstants.failure,
                                error.message.toString(), AnalyticsEventNames.events,
                                AnalyticsConstants.carousalApiName, "widgets/get/carosal",
                                "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        } else {
                            LogEvents.logApiCall(
                                "404", AnalyticsConstants.failure, error?.message.toString(),
                                AnalyticsEventNames.events, AnalyticsConstants.carousalApiName,
                                "widgets/get/carosal", "ecare/1.0.0/getwidgetcarosalv2", ""
                            )
                        }
                    }
                )
        } else if (cacheData != null && cacheData.data != null) {
            // Offline uses a cached banner list of any age; with no cached entry nothing is
            // posted.
            val response = cacheData.data as DynamicDashboardCarousalResponse
            if (response.data != null && response.data?.genericCarousalList != null) {
                AppPreferences.getInstance()
                    .setBannerCarousalList(ArrayList(response.data?.genericCarousalList!!))
                bannerLoaded.value = true
            }
        }
    }

    /**
     * Multiple widget packages
     */
    private fun requestWidgetPackageApi(
        context: Context,
        widgetIDRec: String?
    ) {
        // Session policy under a fixed key. Unlike the other loaders, this entry holds
        // PackageResponseData itself, not the full response.
        var cacheData = CacheManager.load(
            getApplication<Application>(),
            PackageResponseData::class.java,
            "key_dynamic_widget_packages",
            CachePolicy.getSessionPolicy(),
            0L
        )

        if (Tools.isNetworkConnected(getApplication<Application>())) {

            // A valid cached entry is published and no request is sent.
            if (cacheData != null && cacheData?.isValidTime == true && cacheData?.data != null) {
                packageData.value = cacheData?.data as PackageResponseData
            } else {

                // With an expired entry the stale packages are published at once and the request
                // still runs, so observers can receive two values: the stale data now and the
                // server result, cache or null later.
                if (cacheData != null && cacheData?.data != null) {
                    packageData.value = cacheData?.data as PackageResponseData
                }

                DataManager.getInstance().userData?.network
                DataManager.getInstance().userData?.type
                DataManager.getInstance().userData?.packageInfo
                DataManager.getInstance().userData?.ecareName

                if (Tools.isNotNullOrEmpty(widgetIDRec)) {
                    widgetIDRec!!
                }

                // The ids go into widgitIds on the plain request. The checkCallMono() branch also
                // sets widgetIds before serializing, then replaces the whole object with a wrapper
                // holding only requestConfig and requestString.
                var packages = RequestWidgetPackages()
                packages.widgitIds = widgetIDRec
                val timeStamp = System.currentTimeMillis().toString()
                val url: String

                if (Tools.checkCallMono()) {
                    packages.requestHeaders =
                        RequestHeaderProvider.instance.getRequestHeaders(context)
                    packages.widgetIds = widgetIDRec
                    packages.timeStamp = timeStamp
                    val requestString = Tools.toJsonString(packages)
                    val requestConfig = Tools.createRequestHash(packages, packages.timeStamp.toString())
                    packages = RequestWidgetPackages()
                    packages.requestConfig = requestConfig
                    packages.requestString = requestString
                    url = "https://selfcare-msa.example/widgets/get/packageswidget"
                } else {
                    url = "https://apps.example:8243/ecare/1.0.0/getwidgetmultiplepackages"
                }

                disposable = ApiClient.getNewApiClientInstance()
                    .getServerAPI()
                    .getMultiplewidgetPackages(url, packages)
                    .compose(WidgetPackageIoMainTransformer())
                    .subscribe({ body ->
                        loading.set(false)
                        // The raw body is kept as a String for both parsing and the timestamp
                        // check.
                        val jsonStringResponse: String = body.string()
                        val response = Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(ResponseWidgetPackages::class.java)
                            .fromJson(jsonStringResponse)!!

                        val resultCode = Tools.resolveResultCode(response.resultCode, response.responseCode)
                        val responseMessage = Tools.resolveResponseMessage(response.msg, response.responseDesc)

                        // Here the extra handling is chosen by inspecting the response text with
                        // Tools.isMsaResponse, not by checkCallMono(), so it depends on what the
                        // server returned rather than on how the request was sent.
                        if (Tools.isMsaResponse(jsonStringResponse)) {
                            // A code claimed by ApiErrorHandler is handled there and ends
                            // processing without changing packageData.
                            if (ApiErrorHandler.shouldHandleError(response.resultCode, response.responseCode)) {
                                ApiErrorHandler.handleError(
                                    context,
                                    response.resultCode,
                                    response.responseCode,
                                    Tools.resolveResponseMessage(response.msg, response.responseDesc)
                                )
                                LogEvents.logApiCall(
                                    resultCode, AnalyticsConstants.failure, responseMessage,
                                    AnalyticsEventNames.events, AnalyticsConstants.widgetPackagesApiName,
                                    "widgets/get/packageswidget", "ecare/1.0.0/getwidgetmultiplepackages", ""
                                )
                                return@subscribe
                            }
                            // A timestamp mismatch shows a toast, logs 444 and stops without
                            // touching packageData.
                            if (!Tools.isValidResponseTimestamp(jsonStringResponse, timeStamp)) {
                                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                                LogEvents.logApiCall(
                                    "444", AnalyticsConstants.failure, ErrorCodes.invalidResponse(),
                                    AnalyticsEventNames.events, AnalyticsConstants.widgetPackagesApiName,
                                    "widgets/get/packageswidget", "ecare/1.0.0/getwidgetmultiplepackages", ""
                                )
                                return@subscribe
                            }
                            // The nested JSON string is decoded into PackageResponseData and
                            // stored in response.data.
                            if (Tools.isNotNullOrEmpty(response.dataString)) {
                                val dataString = response.dataString
                                response.data = (if (dataString != null) {
                                    Moshi.Builder()
                                        .add(KotlinJsonAdapterFactory())
                                        .build()
                                        .adapter(PackageResponseData::class.java)
                                        .fromJson(dataString)!!
                                } else {
                                    null
                                }) as PackageResponseData
                            }
                        }

                        // Success publishes response.data without a null check, so a success with
                        // no data posts null, and the cache write is scheduled whatever the size
                        // of the data.
                        if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                            packageData.value = response.data
                            try {
                                // doAsync hands the response and this ViewModel to
                                // DynamicWidgetPackagesCacheWriter on a background thread; an
                                // exception while scheduling is printed and otherwise ignored.
                                doAsync(
                                    task = DynamicWidgetPackagesCacheWriter(
                                        response,
                                        this
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            LogEvents.logApiCall(
                                resultCode, AnalyticsConstants.success, AnalyticsConstants.successMessage,
                                AnalyticsEventNames.events, AnalyticsConstants.widgetPackagesApiName,
                                "widgets/get/packageswidget", "ecare/1.0.0/getwidgetmultiplepackages", ""
                            )
                        } else {
                            // A non-success response posts the cached packages of any age, or null
                            // when there is no cached entry, then logs the failure.
                            if (cacheData != null && cacheData?.data != null) {
                                packageData.value = cacheData?.data as PackageResponseData
                            } else {
                                packageData.value = null
                            }
                            LogEvents.logApiCall(
                                resultCode, AnalyticsConstants.failure, responseMessage,
                                AnalyticsEventNames.events, AnalyticsConstants.widgetPackagesApiName,
                                "widgets/get/packageswidget", "ecare/1.0.0/getwidgetmultiplepackages", ""
                            )
                        }
                    }) { error ->
                        if (cacheData != null && cacheData?.data != null) {
                            // Errors post the cached packages of any age, or null, before the
                            // error is logged.
                            packageData.value = cacheData?.data as PackageResponseData
                        } else {
                            packageData.value = null
                        }
                        // A 417 body is read with Gson as ResponseWidgetPackages for its
                        // responseDesc; the return skips the generic logging below.
                        if (error is HttpException && error.code() == 417) {
                            val type = object : TypeToken<ResponseWidgetPackages>() {}.type
                            val errorBody = error.response()!!.errorBody()
                            val errorResponse: ResponseWidgetPackages? =
                                Gson().fromJson(errorBody?.charStream(), type)
                            LogEvents.logApiCall(
                                error.code().toString(), AnalyticsConstants.failure,
                                errorResponse?.responseDesc, AnalyticsEventNames.events,
                                AnalyticsConstants.widgetPackagesApiName, "widgets/get/packageswidget",
                                "ecare/1.0.0/getwidgetmultiplepackages", ""
                            )
                            return@subscribe
                        }
                        if (error != null && error is HttpException) {
                            LogEvents.logApiCall(
                                error.code().toString(), AnalyticsConstants.failure,
                                error.message.toString(), AnalyticsEventNames.events,
                                AnalyticsConstants.widgetPackagesApiName, "widgets/get/packageswidget",
                                "ecare/1.0.0/getwidgetmultiplepackages", ""
                            )
                        } else {
                            LogEvents.logApiCall(
                                "404", AnalyticsConstants.failure, error?.message.toString(),
                                AnalyticsEventNames.events, AnalyticsConstants.widgetPackagesApiName,
                                "widgets/get/packageswidget", "ecare/1.0.0/getwidgetmultiplepackages", ""
                            )
                        }
                    }
            }
        } else {
            // Offline posts the cached packages of any age, or null when there is no cached entry.
            if (cacheData != null && cacheData?.data != null) {
                packageData.value = cacheData?.data as PackageResponseData
            } else {
                packageData.value = null
            }
        }
    }

    /**
     * Public entry point for the private package loader. It adds no checks of its own, so each
     * call re-reads the cache and, unless the entry is valid, starts another request.
     */
    fun refreshWidgetPackages(context: Context, wigetId: String?) {
        requestWidgetPackageApi(context, wigetId)
    }

    /**
     * Default widget list used when neither the API nor the cache provides one
     */
    private fun Fallback(): DynamicDashboardResponseWidgetList {
        // Builds a new list on every call, holding one WidgetModel with fixed values. The widget
        // loader posts it when neither the API nor any cached entry provides a list.
        val list = DynamicDashboardResponseWidgetList()
        val model = WidgetModel(
            "11", "Specific widget for selfcare", "", "magento", "", "200", "", "0",
            "0", "", "", "0", "", "", "", "", "", "", ""
        )
        // The property is assigned an ArrayList and then read back with a cast so the model can be
        // added; the cast holds because of the assignment just before.
        list.widgetsList = ArrayList<WidgetModel>()
        (list.widgetsList as ArrayList<WidgetModel>).add(model)
        return list
    }
}
