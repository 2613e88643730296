/*
 * Backs the dashboard screen. It loads the dashboard payload, recommended sections, what's new
 * items, the daily reward status, user details, package info and the Islamic city, prayer and
 * sehr/iftar data, and exposes each result through LiveData or ObservableField for the UI. Most
 * loads read NetworkCacheManager first, then use connectivity, refresh flags and cache age to
 * decide whether to show the cache, call the server, or both. Requests take one of two forms
 * chosen by Tools.checkCallMono: a wrapped form holding the serialized request and its hash, whose
 * reply is hash-checked against the same timestamp, or a plain form. A successful dashboard
 * response chains into user details, recommended sections and a force-update check, and all Rx
 * subscriptions are collected and disposed in onCleared.
 */
package com.galbenia.jazzworld.usecase.dashboard

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.data.network.ApiClient
import cache.CacheManager
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import cache.CachePolicy
import cache.WhatsNewPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.RecommendedSectionRequest
import com.galbenia.jazzworld.appmodels.dashboardresponse.RecommendedSectionsResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.DashboardTilesResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardRequest
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection.RecommendedSectionDynamic
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection.RecommendedSectionDynamicModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection.rbt.CarousalParentModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsResponseData
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import com.galbenia.jazzworld.appmodels.islamic.request.IslamicCityRequest
import com.galbenia.jazzworld.appmodels.islamic.request.PrayerTimingsRequest
import com.galbenia.jazzworld.appmodels.islamic.request.SehrIftarRequest
import com.galbenia.jazzworld.appmodels.islamic.response.IslamicCityListResponse
import com.galbenia.jazzworld.appmodels.islamic.response.IslamicCityResponse
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtCarousalModel
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.ForceUpdateApi
import com.galbenia.jazzworld.data.network.genericapis.RecommendedSubscriptionApi
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.RequestPrayerTimimgs
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.RequestSeharIftarTimings
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.usecase.BaseActivity
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dashboard.models.request.PackageInfoRequest
import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.packageinforesponse.PackageInfoResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.whatsNew.request.WhatsNewRequest
import com.galbenia.jazzworld.usecase.whatsNew.response.WhatsNewResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.AppStorageKeys
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import errorhandling.ApiErrorHandler
import locale.LanguageHelper
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import dialogs.DialogHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.HttpException
import timing.RequestTimer
import messages.ToastHelper
import messages.ErrorCodes
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import com.galbenia.jazzworld.appmodels.dailyreward.Data as DailyRewardData
import com.galbenia.jazzworld.appmodels.overlay.Data as OverlayData
import com.galbenia.jazzworld.usecase.dashboard.models.response.packageinforesponse.Data as PackageInfoData
import com.galbenia.jazzworld.usecase.whatsNew.Data as WhatsNewData

/*
 * Overview of Class
 * This view model class used for get data from the I.H/api for dashboard
 * */

class DashboardViewModel(application: Application) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable() //All subscriptions, disposed when cleared.
    private var disposable: Disposable? = null //Rx disposable.
        set(value) {
            // The setter keeps the newest subscription in the field and also adds it to the
            // composite. Replacing the field with a later request therefore does not drop the
            // earlier one, and every subscription stays live until onCleared clears the composite.
            field = value
            value?.let { disposables.add(it) }
        }
    val errorText = MutableLiveData<String>() //Response error value.
    /**
     * Receives the offer object when the subscribe API reports a failure meant for a dialog. It is
     * set with setValue from the listener callback, so that callback has to arrive on the main
     * thread.
     */
    val offerFailure = MutableLiveData<OfferObject>()
    val loadingState = MutableLiveData<Boolean>() //Loading flag for the loader.
    /**
     * Backing store for dashboardLiveData. It is written only through updateDashboardData, with
     * postValue, so fresh and cached payloads reach observers by the same path.
     */
    private val dashboardData = MutableLiveData<Data>()
    private val overlayData = MutableLiveData<OverlayData>()
    val isSuccessPopupVisible = MutableLiveData<Boolean>()
    val isLoggedIn = ObservableField<Boolean>() //True when the user type is prepaid.
    val userName = ObservableField<String>() //Current user name from the Data manager.
    val userMsisdn = ObservableField<String>() //Current user MSISDN from the Data manager.
    private val packageInfo = MutableLiveData<String>() //User package info from the app state.
    val vasAction = MutableLiveData<String>() //Vas action listener.
    val whatsNewCount = MutableLiveData<Int>() //Return counter for Whats New.
    val showSuccessPopUp = MutableLiveData<String>() //Return value for showing success dialog.
    val recommendedSuccess = MutableLiveData<String>() //Return response for the recommended subscription API.
    val rewardClaimed = MutableLiveData<String>() //Get api response for the Reward claimed for this user.
    val cricketFixtures = MutableLiveData<List<FixtureResponse>>()
    /**
     * Holds the flattened, sorted list built by buildRecommendedSections from either the cached or
     * the fresh recommended-section payload. A cached list may be published first and replaced
     * shortly after by the server result.
     */
    val recommendedSections = MutableLiveData<ArrayList<RecommendedSectionDynamicModel>>()
    /**
     * Set by handleUserDetails only when a stored user value differs from the server's or the 0029
     * code arrives. The model names the scenario that changed, with old and new values.
     */
    val userDetails = MutableLiveData<UserDetailsModel>()
    /**
     * Number of hours to wait between user-details requests. It comes from appConfigurations in
     * either a fresh or a cached dashboard payload. requestUserDetails skips the call while fewer
     * hours than this have passed since the last unchanged sync.
     */
    private var userTypeAndPackageInfoTimeInHours: String? = ""
    private val dashboardTiles = MutableLiveData<DashboardTilesResponse>()
    private val dashboardTilesFlag = MutableLiveData<Boolean>()
    /** The dashboard's forced-refresh flag, as the fragment observes it. */
    fun getLoadingFlag(): LiveData<Boolean> = dashboardTilesFlag
    val sehrAftarTimings = MutableLiveData<ArrayList<SehrAftarModel>>()
    val islamicCities = MutableLiveData<ArrayList<IslamicCityModel>>()
    val prayerTimings = MutableLiveData<ArrayList<PrayerMainModel>>()
    /**
     * Receives a fixed message when the dashboard response carries code 007 in either the result
     * or the response code field.
     */
    val childError = MutableLiveData<String>()
    val symeBexResponse = MutableLiveData<SymeBexResponse>() //Get response for the advance balance limit.
    /**
     * Budget for retrying the dashboard call after an HTTP 401. onDashboardError spends it on one
     * re-request, and any later parsed response or other error resets it to 1, so each fresh load
     * gets at most one retry.
     */
    private var retryCount = 1

    /**
     * Read-only view of dashboardData, so observers can read the dashboard payload but cannot post
     * into it.
     */
    val dashboardLiveData: LiveData<Data>
        get() = dashboardData

    init {
        // Package info is copied from AppStateHolder at construction unless DataManager's login
        // check in this condition returns true. requestUserDetails applies the same guard.
        if (!DataManager.getInstance().isNonJazzLogin()) {
            loadUserPackageInfo()
        }
        // Sets the retry budget to one before the first dashboard request is made.
        retryCount = 1
    }

    override fun onCleared() {
        // clear disposes every tracked subscription, so late network results stop reaching
        // handlers that post into this model's LiveData. Unlike dispose, clear leaves the
        // composite usable.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Null data is ignored. When the user type is valid, isLoggedIn becomes true for the prepaid
     * type and false for the postpaid type, compared ignoring case; any other type leaves it
     * unchanged. postValue lets the response handler and the cache paths share this method. If two
     * posts land before the main thread runs, observers see only the last one, for example the
     * fresh payload that follows a cached one.
     */
    private fun updateDashboardData(data: Data?) {
        if (data != null) {
            if (Tools.isValidValue(DataManager.getInstance().userData?.type)) {
                if (DataManager.getInstance().userData?.type!!.equals(AppConstants.prepaidType(), true)) {
                    isLoggedIn.set(true)
                }
                if (DataManager.getInstance().userData?.type!!.equals(AppConstants.postpaidType(), true)) {
                    isLoggedIn.set(false)
                }
            }
            dashboardData.postValue(data)
        }
    }


    /**
     * Compares the server's user details with DataManager's stored user to decide whether a
     * scenario change must be reported. Segment ids are saved first, and any exception there is
     * swallowed so the comparison still runs.
     */
    private fun handleUserDetails(activity: Activity, data: UserDetailsResponseData, resultCode: String?) {

        try {
            if (Tools.isValidValue(data.csvSegmentId)) {
                IslamicSettingsStore.saveCsvSegmentId(activity, data.csvSegmentId)
            }

            if (Tools.isValidValue(data.segmentId)) {
                IslamicSettingsStore.saveSegmentId(activity, data.segmentId)
            }
            // A parent user also records the segment id under the parent key, in addition to the
            // plain segment id saved above.
            if (DataManager.getInstance().isCurrentUserParrent() && Tools.isValidValue(data.segmentId)) {
                IslamicSettingsStore.saveParentSegmentIds(activity, data.segmentId)
            }
        } catch (e: Exception) {
        }

        // The checks run in the order type, package, CNIC, then the segment code or network. Each
        // mismatch overwrites scenario, oldValue and newValue, so the last mismatch wins. For
        // example, if both type and package changed, the model reports the package scenario with
        // the old and new package. A check is skipped when either side fails Tools.isValidValue.
        var isValueDifferent = false
        val scenarioModel: UserDetailsModel =
            UserDetailsModel(AppConstants.Scenario.getDefaultScenario(), "", "")
        //Detect a changed user type, package, CNIC or network.
        if (Tools.isValidValue(DataManager.getInstance().userData?.type) && Tools.isValidValue(data.type)) {
            // Types are compared ignoring case, and only a mismatch marks a change. The empty
            // branch means that equal types leave the flag and the model untouched.
            if (DataManager.getInstance().userData?.type.equals(data.type, true)) {

            } else {
                isValueDifferent = true
                scenarioModel.scenario = AppConstants.Scenario.getDefaultScenario()
                scenarioModel.oldValue = DataManager.getInstance().userData?.type
                scenarioModel.newValue = data.type
            }
        }
        if (Tools.isValidValue(DataManager.getInstance().userData?.packageInfo) && Tools.isValidValue(
                data.packageInfo
            )
        ) {
            if (DataManager.getInstance().userData?.packageInfo.equals(
                    data.packageInfo, true)) {

            } else {
                isValueDifferent = true
                scenarioModel.scenario = AppConstants.Scenario.getPackageScenario()
                scenarioModel.oldValue = DataManager.getInstance().userData?.packageInfo
                scenarioModel.newValue = data.packageInfo
            }
        }
        if (Tools.isValidValue(DataManager.getInstance().userData?.cnic) && Tools.isValidValue(data.cnic)) {
            // CNIC equality is decided by Tools.compareCnic rather than by string equality, so
            // whatever that helper treats as equal counts as unchanged.
            if (Tools.compareCnic(
                    DataManager.getInstance().userData?.cnic, data.cnic
                )
            ) {
            } else {
                isValueDifferent = true
                scenarioModel.scenario = AppConstants.Scenario.getCnicScenario()
                scenarioModel.oldValue = DataManager.getInstance().userData?.cnic
                scenarioModel.newValue = data.cnic
            }
        }
        // A 0029 code forces the segment scenario with empty old and new values. Because of the
        // else-if, the network comparison is then skipped. The code arrives from
        // onUserDetailsResponse, which passes 0029 here even when the response is not a success.
        if (Tools.isValidValue(resultCode) && resultCode.equals("0029", true)) {
            isValueDifferent = true
            scenarioModel.scenario = AppConstants.Scenario.getSegmentScenario()
            scenarioModel.oldValue = ""
            scenarioModel.newValue = ""
        } else if (Tools.isValidValue(DataManager.getInstance().userData?.network) && Tools.isValidValue(
                data.network
            ))
        {
            if (DataManager.getInstance().userData?.network.equals(
                    data.network, true
                ))
            {
            } else {
                isValueDifferent = true
                scenarioModel.scenario = AppConstants.Scenario.getNetworkScenario()
                scenarioModel.oldValue = DataManager.getInstance().userData?.network
                scenarioModel.newValue = data.network
            }
        }

        if (isValueDifferent) {
            //Store the updated values in the data manager and clear the cache.
            if (!DataManager.getInstance().isCurrentUserParrent()) {
                if (Tools.isValidValue(data.packageInfo)) {
                    DataManager.getInstance().updatePackageInfo(activity, data.packageInfo!!)
                }
                if (Tools.isValidValue(data.type)) {
                    DataManager.getInstance().updateUserType(activity, data.type!!)
                }
                if (Tools.isValidValue(data.network)) {
                    DataManager.getInstance().updateUserNetwork(activity, data.network!!)
                }
                // The cache is cleared after the stored values change, so later cache reads cannot
                // serve payloads built for the old type, package or network.
                NetworkCacheManager.clearCacheAfterUserInfoUpdate(activity)
            }
            // setValue is allowed only on the main thread, so this method has to be called from
            // it.
            userDetails.value = scenarioModel
        } else {
            // Only an unchanged result stamps the sync time, in milliseconds. requestUserDetails
            // reads this stamp to throttle. A detected change leaves the previous stamp in place.
            IslamicSettingsStore.saveUserTypeSyncTime(activity, System.currentTimeMillis().toString())
        }
    }

    /**
     * Flattens six kinds of recommended content into one list of RecommendedSectionDynamicModel,
     * tags each entry with a displayType and an eventValue, then sorts the list. Null input gives
     * an empty list and null entries are skipped. If an exception occurs while building, the
     * entries added before it are kept and still sorted.
     */
    private fun buildRecommendedSections(cacheData: RecommendedSectionDynamic?): ArrayList<RecommendedSectionDynamicModel> {
        val recommendedSectionList = ArrayList<RecommendedSectionDynamicModel>()

        if (cacheData != null) {
            try {
                // Offers, VAS items, titles and cricket updates each become one model carrying the
                // item's own sortOrder when valid. The payload's shuffleFlag is copied onto every
                // model.
                cacheData.recomendedSectionOffer?.let {
                    for (i in it.indices) {
                        if (it[i] != null) {
                            val model = RecommendedSectionDynamicModel()
                            model.recomendedSectionOffer = it[i]
                            if (Tools.isValidValue(it[i]!!.sortOrder)) {
                                model.sortOrder = it[i]?.sortOrder
                            }
                            model.displayType = AppConstants.getRecommendedType()
                            model.eventValue = AppConstants.getRecommendedType()
                            if (Tools.isValidValue(cacheData.shuffleFlag)) {
                                model.shuffleFlag = cacheData.shuffleFlag
                            }
                            recommendedSectionList.add(model)
                        }
                    }
                }

                cacheData.vas?.let {
                    for (i in it.indices) {
                        if (it[i] != null) {
                            val model = RecommendedSectionDynamicModel()
                            model.vas = it[i]
                            if (Tools.isValidValue(it[i]!!.sortOrder)) {
                                model.sortOrder = it[i]?.sortOrder
                            }
                            model.displayType = AppConstants.getVasType()
                            model.eventValue = AppConstants.getVasType()
                            if (Tools.isValidValue(cacheData.shuffleFlag)) {
                                model.shuffleFlag = cacheData.shuffleFlag
                            }
                            recommendedSectionList.add(model)
                        }
                    }
                }

                // Banners differ from the others: eventValue is the banner's identifier, not a
                // type constant. A banner with an invalid identifier keeps the model's default
                // eventValue.
                cacheData.banner?.let {
                    for (i in it.indices) {
                        if (it[i] != null) {
                            val model = RecommendedSectionDynamicModel()
                            model.banner = it[i]
                            if (Tools.isValidValue(it[i]!!.sortOrder)) {
                                model.sortOrder = it[i]!!.sortOrder
                            }
                            model.displayType = AppConstants.getBannerType()
                            if (Tools.isValidValue(it[i]!!.identifier)) {
                                model.eventValue = it[i]!!.identifier
                            }
                            if (Tools.isValidValue(cacheData.shuffleFlag)) {
                                model.shuffleFlag = cacheData.shuffleFlag
                            }
                            if (Tools.isValidValue(cacheData.shuffleFlag)) {
                                model.shuffleFlag = cacheData.shuffleFlag
                            }
                            recommendedSectionList.add(model)
                        }
                    }
                }

                cacheData.titleDescription?.let {
                    for (i in it.indices) {
                        if (it[i] != null) {
                            val model = RecommendedSectionDynamicModel()
                            model.titleDescription = it[i]
                            if (Tools.isValidValue(it[i]!!.sortOrder)) {
                                model.sortOrder = it[i]!!.sortOrder
                            }
                            model.displayType = AppConstants.getTitleType()
                            model.eventValue = AppConstants.getTitleType()
                            if (Tools.isValidValue(cacheData.shuffleFlag)) {
                                model.shuffleFlag = cacheData.shuffleFlag
                            }
                            recommendedSectionList.add(model)
                        }
                    }
                }

                // Each carousal parent expands into one model per non-null slide, and every slide
                // takes the parent's sortOrder. For example, a parent with sortOrder 2 and three
                // slides yields three models with order 2, and the stable sort keeps them together
                // in slide order.
                cacheData.carousal?.let {
                    for (i in it.indices) {
                        val carousalParent: CarousalParentModel? = it[i]
                        val list: List<RbtCarousalModel>? = carousalParent?.carousalSlides
                        if (list != null) {
                            for (j in list.indices) {
                                if (list[j] != null) {
                                    val model = RecommendedSectionDynamicModel()
                                    model.carousal = list[j]
                                    if (Tools.isValidValue(carousalParent?.sortOrder)) {
                                        model.sortOrder = carousalParent!!.sortOrder
                                    }
                                    model.displayType = AppConstants.getCarousalType()
                                    model.eventValue = AppConstants.getCarousalType()
                                    if (Tools.isValidValue(cacheData.shuffleFlag)) {
                                        model.shuffleFlag = cacheData.shuffleFlag
                                    }
                                    recommendedSectionList.add(model)
                                }
                            }
                        }
                    }
                }

                cacheData.rsCricketUpdates?.let {
                    for (i in it.indices) {
                        if (it[i] != null) {
                            val model = RecommendedSectionDynamicModel()
                            model.rsCricketUpdates = it[i]
                            if (Tools.isValidValue(it[i]!!.sortOrder)) {
                                model.sortOrder = it[i]!!.sortOrder
                            }
                            model.displayType = AppConstants.getCricketType()
                            model.eventValue = AppConstants.getCricketType()
                            if (Tools.isValidValue(cacheData.shuffleFlag)) {
                                model.shuffleFlag = cacheData.shuffleFlag
                            }
                            recommendedSectionList.add(model)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        // Collections.sort is stable, so entries with equal or missing sortOrder keep their
        // insertion order: offers, VAS, banners, titles, carousal, cricket. For example, orders 3,
        // none, 1 sort to 1, 3, none. A sort failure is swallowed and the unsorted list is
        // returned.
        try {
            Collections.sort(
                recommendedSectionList
            ) { model1, model2 -> compareSortOrder(model1, model2) }
        } catch (e: Exception) {
        }
        return recommendedSectionList
    }

    /**
     * Handles a dashboard body: parse it, apply the logout and hash checks in the wrapped form,
     * then branch on the result code. Success caches and publishes the data and chains user
     * details, recommended sections and the force-update check. Failures fall back to the cache
     * snapshot taken when the request was built.
     */
    private fun onDashboardResponse(
        viewModel: DashboardViewModel,
        activity: Activity?,
        timeStamp: String,
        isRefreshPressed: Boolean,
        isRefresh: Boolean,
        cacheData: AtomicReference<CacheData<Any?>?>,
        body: ResponseBody
    ) {
        // The loader is hidden before parsing, so every early return below leaves it hidden.
        viewModel.loadingState.postValue(false)
        // A response body can be read only once, so the raw string is kept for both parsing and
        // hash verification.
        val jsonStringResponse = body.string()
        // fromJson is forced non-null, so a body that parses to null throws here instead of
        // reaching the branches below.
        val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DashboardResponse::class.java).fromJson(jsonStringResponse)!!
        val errorMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)
        val code = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
        // In the wrapped form the payload travels in dataString, and the body must pass these
        // checks first. A logout code ends handling after ApiErrorHandler.handleLogout. A hash
        // mismatch against the request's timeStamp shows a network toast and logs 444 without
        // touching any data.
        if (Tools.checkCallMono()) {
            if (ApiErrorHandler.isLogoutCode(response.resultCode, response.responseCode)) {
                ApiErrorHandler.handleLogout(
                    activity!!, response.resultCode, response.responseCode,
                    Tools.firstNonEmpty(response.msg, response.responseDesc)
                )
                LogEvents.logApiResponse(
                    code, AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                    AnalyticsEvents2.dashboardApi(), "dashboard/app/get", "ecare/1.0.0/appdashboard", ""
                )
                return
            }
            if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {
                ToastHelper.showToast(activity, activity?.getString(R.string.error_msg_network))
                LogEvents.logApiResponse(
                    "444", AnalyticsEvents2.failure(), ErrorCodes.getDefaultCode(),
                    AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.dashboardApi(), "dashboard/app/get",
                    "ecare/1.0.0/appdashboard", ""
                )
                return
            }
            // data is filled from dataString only in the wrapped form. In the plain form it stays
            // as parsed from the body.
            if (Tools.isValidValue(response.dataString)) {
                response.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(response.dataString!!)!!
            }
        }
        // Any parsed response, success or not, restores the 401 retry budget.
        viewModel.retryCount = 1
        Tools.clearSecureWindow(activity)
        if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
            // Caching runs on a background task through DashboardDataCacheWriter while publishing
            // continues on this path without waiting for it.
            viewModel.doAsync(task = DashboardDataCacheWriter(viewModel, response, activity))
            // lastBalanceTime is stamped only when the payload carries a prepaid balance.
            if (response.data?.prepaid?.balance != null) {
                AppStateHolder.getInstance().lastBalanceTime = System.currentTimeMillis()
            }
            LogEvents.logApiResponse(
                code, AnalyticsEvents2.success(), AnalyticsEvents2.successMessage(),
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.dashboardApi(), "dashboard/app/get",
                "ecare/1.0.0/appdashboard", ""
            )
            if (response.data != null) {
                viewModel.updateDashboardData(response.data!!)
                AppStateHolder.getInstance().setDashboardData(response.data)
                // Only a user-pressed refresh moves lastRefreshTime; automatic loads leave it
                // unchanged.
                if (isRefreshPressed) {
                    AppStateHolder.getInstance().lastRefreshTime = System.currentTimeMillis()
                }
            }
            // The hours threshold is updated before requestUserDetails, so that call already
            // throttles with the value from this payload.
            if (Tools.isValidValue(response.data?.appConfigurations?.userTypeAndPackageInfoTimeInHours)) {
                viewModel.userTypeAndPackageInfoTimeInHours =
                    response.data?.appConfigurations?.userTypeAndPackageInfoTimeInHours
            }
            if (Tools.isActivityAlive(activity)) {
                viewModel.requestUserDetails(activity!!)
            }
            // isRefresh travels on as the refresh-button flag, so a refresh makes
            // loadDashboardData bypass the recommended-section cache.
            viewModel.handleDashboardResult(activity, response, false, isRefresh)
        } else if ((response.resultCode != null && response.resultCode.equals("007", true))
            || (response.responseCode != null && response.responseCode.equals("007", true))
        ) {
            viewModel.childError.postValue("child not exit")
            LogEvents.logApiResponse(
                "007", AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.dashboardApi(), "dashboard/app/get", "ecare/1.0.0/appdashboard", ""
            )
        } else if ((response.resultCode != null && response.resultCode.equals("0004", true))
            || (response.responseCode != null && response.responseCode.equals("0004", true))
        ) {
            LogEvents.logApiResponse(
                "0004", AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.dashboardApi(), "dashboard/app/get", "ecare/1.0.0/appdashboard", ""
            )
            try {
                if (Tools.isActivityAlive(activity)) {
                    if (activity is BaseActivityBottomGrid<*>) {
                        activity.logoutUser(activity, false)
                    } else if (activity is BaseActivity<*>) {
                        activity.logoutUser(activity, false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            LogEvents.logApiResponse(
                code, AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.dashboardApi(), "dashboard/app/get", "ecare/1.0.0/appdashboard", ""
            )
            // The snapshot was read before the request went out. It therefore holds the data
            // stored at request time, and it is used here whether or not its time is still valid.
            val cache = cacheData.get()
            if (cache != null && cache.data != null) {
                viewModel.updateDashboardData(cache.data as Data)
            } else {
                viewModel.errorText.postValue(Tools.firstNonEmpty(response.msg, response.responseDesc))
            }
        }
    }

    /**
     * Handles a failed dashboard request. A 401 triggers one re-request while retryCount is
     * non-zero. Otherwise the loader is hidden and cached data is preferred over any error text. A
     * 417 reads the server's description from the error body, and other cases post a network
     * message with the HTTP code. An exception while handling still tries the cache.
     */
    private fun onDashboardError(
        viewModel: DashboardViewModel,
        activity: Activity?,
        isRefresh: Boolean,
        isAppRestart: Boolean,
        isRefreshPressed: Boolean,
        cacheData: AtomicReference<CacheData<Any?>?>,
        e: Throwable
    ) {
        try {
            //Retry the request once when the session token was rejected.
            if (e is HttpException && e.code() == 401) {
                // Example: the first 401 finds retryCount 1, lowers it to 0 and calls
                // requestForDashboardData again with the same flags. A second 401 finds 0 and
                // falls through, and the reset below restores 1 for the next load.
                if (viewModel.retryCount != 0) {
                    viewModel.retryCount--
                    viewModel.requestForDashboardData(activity, isRefresh, isAppRestart, isRefreshPressed)
                    LogEvents.logApiResponse(
                        "401", AnalyticsEvents2.failure(), activity!!.getString(R.string.error_msg_network),
                        AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.dashboardApi(), "dashboard/app/get",
                        "ecare/1.0.0/appdashboard", ""
                    )
                    return
                }
            }
            viewModel.retryCount = 1
            viewModel.loadingState.postValue(false)
            Tools.clearSecureWindow(activity)
            // Logged as 404 with the exception message whatever the cause. The branches below log
            // the specific code again.
            LogEvents.logApiResponse(
                "404", AnalyticsEvents2.failure(), e.message.toString(), AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.dashboardApi(), "dashboard/app/get", "ecare/1.0.0/appdashboard", ""
            )
            try {
                val cache = cacheData.get()
                if (cache != null && cache.data != null) {
                    viewModel.updateDashboardData(cache.data as Data)
                } else if (activity != null) {
                    if (e is HttpException && e.code() == 417) {
                        // A 417 carries a JSON body shaped like DashboardResponse, which Gson
                        // parses from the error stream. Its responseDesc is posted only when
                        // valid.
                        val type = object : TypeToken<DashboardResponse>() {}.type
                        val errorBody = e.response()!!.errorBody()
                        val response: DashboardResponse? = Gson().fromJson(errorBody?.charStream(), type)
                        if (Tools.isValidValue(response?.responseDesc)) {
                            viewModel.errorText.postValue(response?.responseDesc)
                        }
                        LogEvents.logApiResponse(
                            e.code().toString(), AnalyticsEvents2.failure(), response?.responseDesc,
                            AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.dashboardApi(),
                            "dashboard/app/get", "ecare/1.0.0/appdashboard", ""
                        )
                    } else {
                        viewModel.errorText.postValue(
                            activity.getString(R.string.error_msg_network)
                                    + activity.getString(R.string.error_code_foramt, (e as HttpException).code())
                        )
                        LogEvents.logApiResponse(
                            e.code().toString(), AnalyticsEvents2.failure(), e.message.toString(),
                            AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.dashboardApi(),
                            "dashboard/app/get", "ecare/1.0.0/appdashboard", ""
                        )
                    }
                } else {
                    // With no cache and no activity, null is posted as the error text.
                    viewModel.errorText.postValue(null)
                    LogEvents.logApiResponse(
                        "404", AnalyticsEvents2.failure(), e.message.toString(),
                        AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.dashboardApi(), "dashboard/app/get",
                        "ecare/1.0.0/appdashboard", ""
                    )
                }
            } catch (e2: Exception) {
                // If the fallback handling itself throws, the cache is tried once more; without a
                // cache, the generic network message is posted and logged.
                val cache = cacheData.get()
                if (cache != null && cache.data != null) {
                    viewModel.updateDashboardData(cache.data as Data)
                } else {
                    viewModel.errorText.postValue(activity?.getString(R.string.error_msg_network))
                    LogEvents.logApiResponse(
                        "404", AnalyticsEvents2.failure(), activity?.getString(R.string.error_msg_network),
                        AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.dashboardApi(), "dashboard/app/get",
                        "ecare/1.0.0/appdashboard", ""
                    )
                }
            }
        } catch (e2: Exception) {
            // Last resort when handling throws: hide the loader and show cached data if there is
            // any. No error text is posted on this path.
            viewModel.loadingState.postValue(false)
            Tools.clearSecureWindow(activity)
            val cache = cacheData.get()
            if (cache != null && cache.data != null) {
                viewModel.updateDashboardData(cache.data as Data)
            }
        }
    }

    /**
     * Handles the reward-claimed status. Unlike the dashboard, the wrapped format is detected from
     * the body itself with Tools.isMsaResponse. On success with a non-null isRewardClaimed, the
     * flag is published, the response is cached in the background, and today's day of month is
     * saved so the next status request can tell whether the cache belongs to today.
     */
    private fun onDailyRewardResponse(
        context: Context,
        timeStamp: String,
        viewModel: DashboardViewModel,
        body: ResponseBody
    ) {
        val jsonStringResponse = body.string()
        val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(IsRewardClaimedMenuResponse::class.java)
            .fromJson(jsonStringResponse)!!
        val code = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
        val errorMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)
        if (Tools.isMsaResponse(jsonStringResponse)) {
            if (ApiErrorHandler.isLogoutCode(response.resultCode, response.responseCode)) {
                ApiErrorHandler.handleLogout(
                    context, response.resultCode, response.responseCode,
                    Tools.firstNonEmpty(response.msg, response.responseDesc)
                )
                LogEvents.logApiResponse(
                    code, AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                    AnalyticsEvents2.dailyRewardApi(), "gamification/check", "ecare/1.0.0/claimrewardstatusv3", ""
                )
                return
            }
            if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {
                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                LogEvents.logApiResponse(
                    "444", AnalyticsEvents2.failure(), ErrorCodes.getDefaultCode(),
                    AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.dailyRewardApi(), "gamification/check",
                    "ecare/1.0.0/claimrewardstatusv3", ""
                )
                return
            }
            if (Tools.isValidValue(response.dataString)) {
                response.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DailyRewardData::class.java)
                    .fromJson(response.dataString!!)!!
            }
        }
        if (Tools.isSuccessResponse(response.resultCode, response.responseCode) && response.data != null) {
            if (response.data?.isRewardClaimed != null) {
                // setValue needs the main thread, so this callback must run there.
                viewModel.rewardClaimed.value = response.data?.isRewardClaimed
                viewModel.doAsync(task = DashboardRewardClaimedStatusCacheWriter(viewModel, response))
                val calendar = Calendar.getInstance()
                // Example: on the 7th of the month the stored reward day becomes "7", and
                // requestForGetDailyRewardClaimedStatus compares it with Tools.isCurrentDay.
                if (Tools.isValidValue(calendar.get(Calendar.DAY_OF_MONTH).toString())) {
                    PrefUtils.saveRewardDay(
                        viewModel.getApplication<Application>(),
                        calendar.get(Calendar.DAY_OF_MONTH).toString()
                    )
                }
                LogEvents.logApiResponse(
                    code, AnalyticsEvents2.success(), AnalyticsEvents2.successMessage(),
                    AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.dailyRewardApi(), "gamification/check",
                    "ecare/1.0.0/claimrewardstatusv3", ""
                )
                return
            }
        }
        // Reached both for failures and for a success without an isRewardClaimed value; both are
        // logged as failure and rewardClaimed keeps its value.
        LogEvents.logApiResponse(
            code, AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
            AnalyticsEvents2.dailyRewardApi(), "gamification/check", "ecare/1.0.0/claimrewardstatusv3", ""
        )
    }

    /**
     * Daily reward errors are only logged. A 417 uses the server's description from the error
     * body, other HTTP errors use their code, and non-HTTP or null errors log as 404. No LiveData
     * changes, so the menu keeps its previous state.
     */
    private fun onDailyRewardError(e: Throwable?) {
        if (e is HttpException && e.code() == 417) {
            val type = object : TypeToken<IsRewardClaimedMenuResponse>() {}.type
            val errorBody = e.response()!!.errorBody()
            val response: IsRewardClaimedMenuResponse? = Gson().fromJson(errorBody?.charStream(), type)
            LogEvents.logApiResponse(
                e.code().toString(), AnalyticsEvents2.failure(), response?.responseDesc,
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.dailyRewardApi(), "gamification/check",
                "ecare/1.0.0/claimrewardstatusv3", ""
            )
            return
        }
        if (e != null && e is HttpException) {
            LogEvents.logApiResponse(
                e.code().toString(), AnalyticsEvents2.failure(), e.message.toString(),
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.dailyRewardApi(), "gamification/check",
                "ecare/1.0.0/claimrewardstatusv3", ""
            )
        } else {
            LogEvents.logApiResponse(
                "404", AnalyticsEvents2.failure(), e?.message.toString(), AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.dailyRewardApi(), "gamification/check", "ecare/1.0.0/claimrewardstatusv3", ""
            )
        }
    }

    /**
     * Package info needs no logout check, and a hash mismatch only shows a toast. On success a
     * valid packageInfo is written to DataManager rather than to the packageInfo LiveData, which
     * loadUserPackageInfo fills from AppStateHolder.
     */
    private fun onPackageInfoResponse(timeStamp: String, context: Context, body: ResponseBody) {
        val jsonStringResponse = body.string()
        val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PackageInfoResponse::class.java)
            .fromJson(jsonStringResponse)!!
        if (Tools.isMsaResponse(jsonStringResponse)) {
            if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {
                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                return
            }
            if (Tools.isValidValue(response.dataString)) {
                response.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PackageInfoData::class.java)
                    .fromJson(response.dataString!!)!!
            }
        }
        if (Tools.isSuccessResponse(response.resultCode, response.responseCode) && response.data != null) {
            if (Tools.isValidValue(response.data?.packageInfo)) {
                DataManager.getInstance().updatePackageInfo(context, response.data?.packageInfo!!)
            }
        }
    }

    /**
     * Failures are ignored. requestPackageInfo sends the request again on its next call as long as
     * DataManager still lacks package info.
     */
    private fun onPackageInfoError(e: Throwable?) {}

    /**
     * Hash-checks and parses recommended sections. On success with data, it overwrites the cache
     * under key_recommended_section_cache and posts a rebuilt list, replacing any cached list
     * shown earlier by loadDashboardData. A failure leaves the earlier list in place and is only
     * logged.
     */
    private fun onRecommendedSectionsResponse(
        timeStamp: String,
        activity: Activity?,
        viewModel: DashboardViewModel,
        body: ResponseBody
    ) {
        val jsonStringResponse = body.string()
        val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RecommendedSectionsResponse::class.java)
            .fromJson(jsonStringResponse)!!
        val code = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
        val errorMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)
        if (Tools.isMsaResponse(jsonStringResponse)) {
            if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {
                ToastHelper.showToast(activity, activity?.getString(R.string.error_msg_network))
                LogEvents.logApiResponse(
                    "444", AnalyticsEvents2.failure(), ErrorCodes.getDefaultCode(),
                    AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.recommendedSectionApi(),
                    "offers_service/recommendedSectionDashboard", "ecare/1.0.0/recomendedSectionDashboard", ""
                )
                return
            }
            if (Tools.isValidValue(response.dataString)) {
                response.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RecommendedSectionDynamic::class.java)
                    .fromJson(response.dataString!!)!!
            }
        }
        if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
            if (response.data != null) {
                NetworkCacheManager.setCacheData(
                    viewModel.getApplication<Application>(), response.data!!,
                    RecommendedSectionDynamic::class.java, "key_recommended_section_cache"
                )
                // The cache is written before the list is posted, so the next cache read within
                // the recommended-section policy returns this payload.
                viewModel.recommendedSections.postValue(viewModel.buildRecommendedSections(response.data!!))
            }
            LogEvents.logApiResponse(
                code, AnalyticsEvents2.success(), AnalyticsEvents2.successMessage(),
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.recommendedSectionApi(),
                "offers_service/recommendedSectionDashboard", "ecare/1.0.0/recomendedSectionDashboard", ""
            )
        } else {
            LogEvents.logApiResponse(
                code, AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.recommendedSectionApi(), "offers_service/recommendedSectionDashboard",
                "ecare/1.0.0/recomendedSectionDashboard", ""
            )
        }
    }

    /**
     * Recommended-section errors are only logged: a 417 with the server's description, other HTTP
     * errors with their code, and the rest as 404. The user sees no error for them.
     */
    private fun onRecommendedSectionsError(e: Throwable?) {
        if (e is HttpException && e.code() == 417) {
            val type = object : TypeToken<RecommendedSectionsResponse>() {}.type
            val errorBody = e.response()!!.errorBody()
            val response: RecommendedSectionsResponse? = Gson().fromJson(errorBody?.charStream(), type)
            LogEvents.logApiResponse(
                e.code().toString(), AnalyticsEvents2.failure(), response?.responseDesc,
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.recommendedSectionApi(),
                "offers_service/recommendedSectionDashboard", "ecare/1.0.0/recomendedSectionDashboard", ""
            )
            return
        }
        if (e != null && e is HttpException) {
            LogEvents.logApiResponse(
                e.code().toString(), AnalyticsEvents2.failure(), e.message.toString(),
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.recommendedSectionApi(),
                "offers_service/recommendedSectionDashboard", "ecare/1.0.0/recomendedSectionDashboard", ""
            )
        } else {
            LogEvents.logApiResponse(
                "404", AnalyticsEvents2.failure(), e?.message.toString(), AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.recommendedSectionApi(), "offers_service/recommendedSectionDashboard",
                "ecare/1.0.0/recomendedSectionDashboard", ""
            )
        }
    }

    /**
     * Handles the what's new body, applying the logout and hash checks in the wrapped format. A
     * successful list goes to setCountForWhatNew as new data, which counts only items missing from
     * the cache.
     */
    private fun onWhatsNewResponse(
        activity: Activity,
        timeStamp: String,
        viewModel: DashboardViewModel,
        body: ResponseBody
    ) {
        val jsonStringResponse = body.string()
        val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(WhatsNewResponse::class.java).fromJson(jsonStringResponse)!!
        val code = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
        val errorMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)
        if (Tools.isMsaResponse(jsonStringResponse)) {
            if (ApiErrorHandler.isLogoutCode(response.resultCode, response.responseCode)) {
                ApiErrorHandler.handleLogout(
                    activity, response.resultCode, response.responseCode,
                    Tools.firstNonEmpty(response.msg, response.responseDesc)
                )
                LogEvents.logApiResponse(
                    code, AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                    AnalyticsEvents2.whatsNewApi(), "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", ""
                )
                return
            }
            if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {
                ToastHelper.showToast(activity, activity.getString(R.string.error_msg_network))
                LogEvents.logApiResponse(
                    "444", AnalyticsEvents2.failure(), ErrorCodes.getDefaultCode(),
                    AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.whatsNewApi(),
                    "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", ""
                )
                return
            }
            if (Tools.isValidValue(response.dataString)) {
                response.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(WhatsNewData::class.java)
                    .fromJson(response.dataString!!)!!
            }
        }
        if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
            if (response.data != null) {
                if (response.data?.whatsNew != null) {
                    viewModel.setCountForWhatNew(response, true)
                }
            }
            LogEvents.logApiResponse(
                code, AnalyticsEvents2.success(), AnalyticsEvents2.successMessage(),
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.whatsNewApi(), "offers_service/get/whatsnew",
                "getwhatsnewapi/1.0.0/getwhatsnew", ""
            )
        } else {
            LogEvents.logApiResponse(
                code, AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.whatsNewApi(), "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", ""
            )
        }
    }

    /**
     * What's new errors are only logged, in the same three cases as the other logging-only
     * handlers. The badge keeps the count set from the cache.
     */
    private fun onWhatsNewError(e: Throwable?) {
        if (e is HttpException && e.code() == 417) {
            val type = object : TypeToken<WhatsNewResponse>() {}.type
            val errorBody = e.response()!!.errorBody()
            val response: WhatsNewResponse? = Gson().fromJson(errorBody?.charStream(), type)
            LogEvents.logApiResponse(
                e.code().toString(), AnalyticsEvents2.failure(), response?.responseDesc,
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.whatsNewApi(), "offers_service/get/whatsnew",
                "getwhatsnewapi/1.0.0/getwhatsnew", ""
            )
            return
        }
        if (e != null && e is HttpException) {
            LogEvents.logApiResponse(
                e.code().toString(), AnalyticsEvents2.failure(), e.message.toString(),
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.whatsNewApi(), "offers_service/get/whatsnew",
                "getwhatsnewapi/1.0.0/getwhatsnew", ""
            )
        } else {
            LogEvents.logApiResponse(
                "404", AnalyticsEvents2.failure(), e?.message.toString(), AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.whatsNewApi(), "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", ""
            )
        }
    }

    /**
     * Publishes the city list to both AppStateHolder and islamicCities, then caches it in the
     * background. A non-success response posts the server message only when it is valid.
     */
    private fun onIslamicCitiesResponse(
        viewModel: DashboardViewModel,
        context: Context,
        timeStamp: String,
        body: ResponseBody
    ) {
        // The loader is hidden first, so every return below leaves it off.
        viewModel.loadingState.postValue(false)
        val jsonStringResponse = body.string()
        val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(IslamicCityResponse::class.java).fromJson(jsonStringResponse)!!
        val code = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
        val errorMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)
        if (Tools.checkCallMono()) {
            if (ApiErrorHandler.isLogoutCode(response.resultCode, response.responseCode)) {
                ApiErrorHandler.handleLogout(
                    context, response.resultCode, response.responseCode,
                    Tools.firstNonEmpty(response.msg, response.responseDesc)
                )
                LogEvents.logApiResponse(
                    code, AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                    AnalyticsEvents2.islamicCitiesApi(), "general/hash/get/cities", "ecare/1.0.0/getcities", ""
                )
                return
            }
            if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {
                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                LogEvents.logApiResponse(
                    "444", AnalyticsEvents2.failure(), ErrorCodes.getDefaultCode(),
                    AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.islamicCitiesApi(),
                    "general/hash/get/cities", "ecare/1.0.0/getcities", ""
                )
                return
            }
            if (Tools.isValidValue(response.dataString)) {
                response.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(IslamicCityListResponse::class.java)
                    .fromJson(response.dataString!!)!!
            }
        }
        if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
            if (response.data != null) {
                if (response.data?.citiesList != null) {
                    AppStateHolder.getInstance().setIslamicCities(response.data?.citiesList!!)
                    // A copy of the list is published as an ArrayList. setValue needs the main
                    // thread.
                    viewModel.islamicCities.value = ArrayList(response.data?.citiesList!!)
                    viewModel.doAsync(task = DashboardIslamicCityCacheWriter(viewModel, response))
                }
            }
            LogEvents.logApiResponse(
                code, AnalyticsEvents2.success(), AnalyticsEvents2.successMessage(),
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.islamicCitiesApi(), "general/hash/get/cities",
                "ecare/1.0.0/getcities", ""
            )
        } else {
            val message = Tools.firstNonEmpty(response.msg, response.responseDesc)
            if (Tools.isValidValue(message)) {
                viewModel.errorText.postValue(message)
            }
            LogEvents.logApiResponse(
                code, AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.islamicCitiesApi(), "general/hash/get/cities", "ecare/1.0.0/getcities", ""
            )
        }
    }

    /**
     * The error text is chosen in this order: the server's 417 description, then the exception
     * message, then the generic network string. The loader is hidden after the error is posted,
     * and exceptions thrown during this handling are swallowed.
     */
    private fun onIslamicCitiesError(viewModel: DashboardViewModel, context: Context, e: Throwable?) {
        try {
            if (e is HttpException && e.code() == 417) {
                val type = object : TypeToken<IslamicCityResponse>() {}.type
                val errorBody = e.response()!!.errorBody()
                val response: IslamicCityResponse? = Gson().fromJson(errorBody?.charStream(), type)
                viewModel.errorText.postValue(response?.responseDesc)
                LogEvents.logApiResponse(
                    e.code().toString(), AnalyticsEvents2.failure(), response?.responseDesc,
                    AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.islamicCitiesApi(),
                    "general/hash/get/cities", "ecare/1.0.0/getcities", ""
                )
            } else if (e != null && Tools.isValidValue(e.message)) {
                viewModel.errorText.postValue(e.message)
                val code = if (e is HttpException) e.code().toString() else "404"
                LogEvents.logApiResponse(
                    code, AnalyticsEvents2.failure(), e.message.toString(),
                    AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.islamicCitiesApi(),
                    "general/hash/get/cities", "ecare/1.0.0/getcities", ""
                )
            } else {
                viewModel.errorText.postValue(context.getString(R.string.error_msg_network))
                LogEvents.logApiResponse(
                    "404", AnalyticsEvents2.failure(), e?.message.toString(), AnalyticsEventNames.dashboardScreen(),
                    AnalyticsEvents2.islamicCitiesApi(), "general/hash/get/cities", "ecare/1.0.0/getcities", ""
                )
            }
            viewModel.loadingState.postValue(false)
        } catch (e2: Exception) {
        }
    }

    /**
     * Parses user details. On success or a 0029 code it passes the data to handleUserDetails
     * together with the code, taking resultCode first, then responseCode, then an empty string.
     * Missing data is replaced by a default UserDetailsResponseData so that the code-based segment
     * check still runs.
     */
    private fun onUserDetailsResponse(
        activity: Activity,
        timeStamp: String,
        viewModel: DashboardViewModel,
        body: ResponseBody
    ) {
        val jsonStringResponse = body.string()
        val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserDetailsResponse::class.java).fromJson(jsonStringResponse)!!
        val code = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
        val errorMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)
        if (Tools.checkCallMono()) {
            if (ApiErrorHandler.isLogoutCode(response.resultCode, response.responseCode)) {
                ApiErrorHandler.handleLogout(
                    activity, response.resultCode, response.responseCode,
                    Tools.firstNonEmpty(response.msg, response.responseDesc)
                )
                LogEvents.logApiResponse(
                    code, AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                    AnalyticsEvents2.userDetailsApi(), "general/get/userdetails", "ecare/1.0.0/getuserdetails", ""
                )
                return
            }
            if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {
                ToastHelper.showToast(activity, activity.getString(R.string.error_msg_network))
                LogEvents.logApiResponse(
                    "444", AnalyticsEvents2.failure(), ErrorCodes.getDefaultCode(),
                    AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.userDetailsApi(),
                    "general/get/userdetails", "ecare/1.0.0/getuserdetails", ""
                )
                return
            }
            if (Tools.isValidValue(response.dataString)) {
                response.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserDetailsResponseData::class.java)
                    .fromJson(response.dataString!!)!!
            }
        }
        // Only a response that is neither a success nor 0029 in either field is treated as a
        // failure. For example, resultCode 0029 on an unsuccessful response goes to the else
        // branch and is handled.
        if (!Tools.isSuccessResponse(response.resultCode, response.responseCode)
            && (response.resultCode == null || !response.resultCode.equals("0029", true))
            && (response.responseCode == null || !response.responseCode.equals("0029", true))
        ) {
            LogEvents.logApiResponse(
                code, AnalyticsEvents2.failure(), errorMessage, AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.userDetailsApi(), "general/get/userdetails", "ecare/1.0.0/getuserdetails", ""
            )
        } else {
            // Example: resultCode "0029" with responseCode "1" yields "0029". An invalid
            // resultCode with a valid responseCode yields the responseCode.
            val resultCode: String = if (Tools.isValidValue(response.resultCode)) {
                response.resultCode!!
            } else if (Tools.isValidValue(response.responseCode)) {
                response.responseCode!!
            } else {
                ""
            }
            if (response.data != null) {
                viewModel.handleUserDetails(activity, response.data!!, resultCode)
            } else {
                viewModel.handleUserDetails(activity, UserDetailsResponseData(), resultCode)
            }
            LogEvents.logApiResponse(
                code, AnalyticsEvents2.success(), AnalyticsEvents2.successMessage(),
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.userDetailsApi(), "general/get/userdetails",
                "ecare/1.0.0/getuserdetails", ""
            )
        }
    }

    /**
     * User-details errors are only logged: a 417 with the server's description, other HTTP errors
     * with their code, and the rest as 404. The stored user data stays unchanged.
     */
    private fun onUserDetailsError(e: Throwable?) {
        if (e is HttpException && e.code() == 417) {
            val type = object : TypeToken<UserDetailsResponse>() {}.type
            val errorBody = e.response()!!.errorBody()
            val response: UserDetailsResponse? = Gson().fromJson(errorBody?.charStream(), type)
            LogEvents.logApiResponse(
                e.code().toString(), AnalyticsEvents2.failure(), response?.responseDesc,
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.userDetailsApi(), "general/get/userdetails",
                "ecare/1.0.0/getuserdetails", ""
            )
            return
        }
        if (e != null && e is HttpException) {
            LogEvents.logApiResponse(
                e.code().toString(), AnalyticsEvents2.failure(), e.message.toString(),
                AnalyticsEventNames.dashboardScreen(), AnalyticsEvents2.userDetailsApi(), "general/get/userdetails",
                "ecare/1.0.0/getuserdetails", ""
            )
        } else {
            LogEvents.logApiResponse(
                "404", AnalyticsEvents2.failure(), e?.message.toString(), AnalyticsEventNames.dashboardScreen(),
                AnalyticsEvents2.userDetailsApi(), "general/get/userdetails", "ecare/1.0.0/getuserdetails", ""
            )
        }
    }

    /**
     * Passes the refresh flag on to handleDashboardData, then runs the force-update check only
     * while the activity is alive.
     */
    private fun handleDashboardResult(
        activity: Activity?,
        result: DashboardResponse?,
        isGuestUser: Boolean,
        isResfreshButtonCalled: Boolean
    ) {
        handleDashboardData(activity, result?.data, isResfreshButtonCalled)
        if (Tools.isActivityAlive(activity)) {
            checkForceUpdate(activity!!)
        }
    }

    /**
     * Chooses the balance sent with the recommended-section request. Postpaid data takes
     * precedence and sends "0"; prepaid data sends its balance string, or an empty string when the
     * balance is absent. Data with neither block, and null data, load nothing.
     */
    private fun handleDashboardData(
        activity: Activity?,
        data: Data?,
        isResfreshButtonCalled: Boolean
    ) {
        if (data != null) {
            if (data.postpaid != null) {
                loadDashboardData(activity, "0", data, isResfreshButtonCalled)
            } else if (data.prepaid != null) {
                if (data.prepaid!!.balance?.balance != null) {
                    loadDashboardData(
                        activity,
                        data.prepaid!!.balance?.balance,
                        data,
                        isResfreshButtonCalled
                    )
                } else {
                    loadDashboardData(activity, "", data, isResfreshButtonCalled)
                }
            }
        }
    }


    /**
     * Delegates to ForceUpdateApi with the dashboard screen name. DashboardForceUpdateListener
     * receives the result with the same context.
     */
    fun checkForceUpdate(context: Context) {

        ForceUpdateApi.requestAppVersionForForceUpdate(
            context,
            AnalyticsEventNames.dashboardScreen(),
            DashboardForceUpdateListener(
                context
            )
        )
    }

    /**
     * Entry point for loading the dashboard. The cache snapshot is read once and shared through an
     * AtomicReference with the response and error handlers, so they can fall back to it. activity
     * must be non-null because the storage key is built from it.
     */
    fun requestForDashboardData(
        activity: Activity?,
        isRefresh: Boolean,
        isAppRestart: Boolean,
        isRefreshPressed: Boolean
    ) {
        val cacheData = AtomicReference<CacheData<Any?>?>(
            NetworkCacheManager.getCacheData(
                getApplication<Application>(),
                Data::class.java,
                AppStorageKeys.storageKey(activity!!, "key_dashboard"),
                CachePolicy.cachePolicy(),
                0L
            )
        )
        // Online with neither a restart nor a refresh: a cache within its valid time is shown,
        // user details and package info are refreshed, and no dashboard request is made.
        if (Tools.isNetworkConnected(getApplication<Application>())) {
            if (!isAppRestart && !isRefresh) {
                val cache = cacheData.get()
                if (cache != null && cache.isValidTime && cache.data != null) {
                    updateDashboardData(cache.data as Data)
                    handleDashboardData(activity, cache.data as Data, false)
                    if (Tools.isValidValue((cache.data as Data).appConfigurations?.userTypeAndPackageInfoTimeInHours)) {
                        userTypeAndPackageInfoTimeInHours =
                            (cache.data as Data).appConfigurations?.userTypeAndPackageInfoTimeInHours
                    }
                    if (Tools.isActivityAlive(activity)) {
                        requestUserDetails(activity)
                    }
                    loadUserPackageInfo()
                    return
                }
            }
            // After an app restart the cache is shown even when stale, and the request below still
            // runs to replace it.
            if (isAppRestart && !isRefresh) {
                val cache = cacheData.get()
                if (cache != null && cache.data != null) {
                    updateDashboardData(cache.data as Data)
                    handleDashboardData(activity, cache.data as Data, false)
                    if (Tools.isValidValue((cache.data as Data).appConfigurations?.userTypeAndPackageInfoTimeInHours)) {
                        userTypeAndPackageInfoTimeInHours =
                            (cache.data as Data).appConfigurations?.userTypeAndPackageInfoTimeInHours
                    }
                }
            }
            // The request needs stored user type, network, token and MSISDN. If any of them is
            // invalid, nothing is sent and the loader is not shown.
            if (DataManager.getInstance().userData != null) {
                if (Tools.isValidValue(DataManager.getInstance().userData?.type)
                    && Tools.isValidValue(DataManager.getInstance().userData?.network)
                    && Tools.isValidValue(DataManager.getInstance().userData?.token)
                    && Tools.isValidValue(DataManager.getInstance().userData?.msisdn)
                ) {
                    loadingState.postValue(true)
                    Tools.showProgress(activity)
                    RequestTimer.markStart(System.currentTimeMillis())
                    // A pending dashboard refresh is consumed as soon as a request is built.
                    if (AppPreferences.getInstance().isDashboardRefreshPending()) {
                        AppPreferences.getInstance().setDashboardRefreshPending(false)
                    }
                    // isChild is the string "false" for the parent user and "true" for anyone
                    // else.
                    val isChild = if (DataManager.getInstance().isCurrentUserParrent()) "false" else "true"
                    if (AppPreferences.getInstance().isClearCachePending()) {
                        AppPreferences.getInstance().setClearCachePending(false)
                        doAsync { }
                    }
                    // The app version and isChild make up the request body in both forms.
                    var rootRequest = DynamicDashboardRequest(AppConstants.AppVersion.current().toString(), isChild)
                    val timeStamp = System.currentTimeMillis().toString()
                    val base: String
                    // Wrapped form: headers, an empty identifer and the timestamp are set, the
                    // request is serialized, and a hash is built from it with the same timestamp.
                    // The request object is then replaced by one carrying only requestConfig and
                    // requestString. onDashboardResponse verifies the reply with this same
                    // timeStamp, so both sides must use one value.
                    if (Tools.checkCallMono()) {
                        rootRequest.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(activity)
                        rootRequest.identifer = ""
                        rootRequest.timeStamp = timeStamp
                        val jsonValue = Tools.toJsonString(rootRequest)
                        val configValue = Tools.createRequestHash(rootRequest, rootRequest.timeStamp.toString())
                        rootRequest = DynamicDashboardRequest()
                        rootRequest.requestConfig = configValue
                        rootRequest.requestString = jsonValue
                        base = "https://msa-gateway.example/dashboard/app/get"
                    } else {
                        base = "https://apps-gateway.example:8243/ecare/1.0.0/appdashboard"
                    }
                    // Each request overwrites the single disposable field. Every subscription
                    // is also tracked and disposed when the view model is cleared.
                    disposable = ApiClient.getNewApiClientInstance()
                        .getServerAPI()
                        .getDashboardData(base, rootRequest)
                        .compose(DashboardIoMainTransformer())
                        .subscribe(
                            { body: ResponseBody ->
                                onDashboardResponse(
                                    this, activity, timeStamp, isRefreshPressed, isRefresh, cacheData, body
                                )
                            },
                            { e: Throwable ->
                                onDashboardError(
                                    this, activity, isRefresh, isAppRestart, isRefreshPressed, cacheData, e
                                )
                            }
                        )
                }
            }
        } else {
            // Offline: cached data of any age is shown and passed on with the refresh flag set.
            // Without a cache, the no-internet message is posted.
            val cache = cacheData.get()
            if (cache != null && cache.data != null) {
                updateDashboardData(cache.data as Data)
                handleDashboardData(activity, cache.data as Data, true)
            } else {
                errorText.postValue(com.galbenia.jazzworld.utils.AppStrings.getNoInternetMessage())
            }
        }
    }

    /**
     * Loads recommended sections for the given balance. A refresh is forced by the button flag or
     * by AppStateHolder's recommended-refresh flag. Online, a valid cache with no forced refresh
     * is used alone; otherwise any cache is shown first and then the API is called. Offline, any
     * cache is used regardless of age, and with no cache nothing is posted.
     */
    fun loadDashboardData(
        activity: Activity?,
        balance: String?,
        data: Data,
        isResfreshButtonCalled: Boolean
    ) {
        var isRefreshRequired = isResfreshButtonCalled
        AppStateHolder.getInstance().isRecommendedRefreshRequired()
        if (AppStateHolder.getInstance().isRecommendedRefreshRequired()) {
            isRefreshRequired = true
        }
        //check cache and load recommended sections cache or api response.
        val recommendedCacheModelData = NetworkCacheManager.getCacheData(
            getApplication<Application>(),
            RecommendedSectionDynamic::class.java,
            "key_recommended_section_cache",
            CachePolicy.getRecommendedSection(),
            0L
        )

        if (Tools.isNetworkConnected(getApplication<Application>())) {
            if (recommendedCacheModelData != null && recommendedCacheModelData.isValidTime && recommendedCacheModelData.data != null && !isRefreshRequired) {
                // recommendedSections is set with setValue on these paths, so this method must run
                // on the main thread.
                recommendedSections.value =
                    buildRecommendedSections(recommendedCacheModelData.data as RecommendedSectionDynamic)
            } else {
                if (recommendedCacheModelData != null && recommendedCacheModelData.data != null) {
                    recommendedSections.value =
                        buildRecommendedSections(recommendedCacheModelData.data as RecommendedSectionDynamic)
                }

                //Request recommended sections from the api.
                val scb = balance ?: ""
                var rootRequest = RecommendedSectionRequest(scb, "1")
                val timeStamp = System.currentTimeMillis().toString()
                val base: String

                // The wrapped form also needs an activity for the headers. With a null activity,
                // the plain request goes to the plain endpoint even when Tools.checkCallMono is
                // true.
                if (Tools.checkCallMono() && activity != null) {
                    rootRequest.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(activity)
                    rootRequest.timeStamp = timeStamp
                    val jsonValue = Tools.toJsonString(rootRequest)
                    val configValue = Tools.createRequestHash(rootRequest, rootRequest.timeStamp.toString())
                    rootRequest = RecommendedSectionRequest()
                    rootRequest.requestConfig = configValue
                    rootRequest.requestString = jsonValue
                    base = "https://msa-gateway.example/offers_service/recommendedSectionDashboard"
                } else {
                    base = "https://apps-gateway.example:8243/ecare/1.0.0/recomendedSectionDashboard"
                }

                // The response handler receives the timestamp used for hashing, so it can verify
                // the reply in the wrapped form.
                disposable = ApiClient.getNewApiClientInstance()
                    .getServerAPI()
                    .getRecommendedSection(base, rootRequest)
                    .compose(DashboardIoMainTransformerFour())
                    .subscribe(
                        { body: ResponseBody ->
                            onRecommendedSectionsResponse(
                                timeStamp,
                                activity,
                                this,
                                body
                            )
                        },
                        { e: Throwable ->
                            onRecommendedSectionsError(
                                e
                            )
                        }
                    )
            }
        } else if (recommendedCacheModelData != null && recommendedCacheModelData.data != null) {
            recommendedSections.value =
                buildRecommendedSections(recommendedCacheModelData.data as RecommendedSectionDynamic)
        }
    }



    /**
     * Reward status comes from the cache only when the cache is within its expiry, has data, and
     * the saved reward day is today according to Tools.isCurrentDay; otherwise the API is called.
     * Offline, nothing happens and rewardClaimed keeps its value.
     */
    fun requestForGetDailyRewardClaimedStatus(context: Context) {

        //check cache for the daily reward claimed api
        val rewardCmodel = NetworkCacheManager.getCacheData(
            getApplication<Application>(),
            IsRewardClaimedMenuResponse::class.java,
            "key_is_reward_claim_for_menu",
            CachePolicy.rewardStatusExpiry(),
            0L
        )

        if (Tools.isNetworkConnected(getApplication<Application>())) {
            val rewardDay = PrefUtils.getRewardDay(getApplication<Application>())
            if (rewardDay != null && rewardCmodel != null && rewardCmodel.isValidTime && rewardCmodel.data != null && Tools.isCurrentDay(
                    rewardDay
                )
            ) {
                val model = rewardCmodel.data as IsRewardClaimedMenuResponse
                if (Tools.isValidValue(model.data?.isRewardClaimed)) {
                    rewardClaimed.value = model.data?.isRewardClaimed
                }
                return
            }
            //api call for the get daily reward claimed api for this user.
            var rootRequest = MsaRootRequest(null)
            val timeStamp = System.currentTimeMillis().toString()
            val base: String

            // In the wrapped form only the headers and the timestamp are added before serializing
            // and hashing. The hashed wrapper then replaces the request.
            if (Tools.checkCallMono()) {
                rootRequest.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                rootRequest.timeStamp = timeStamp
                val jsonValue = Tools.toJsonString(rootRequest)
                val configValue = Tools.createRequestHash(rootRequest, rootRequest.timeStamp.toString())
                rootRequest = MsaRootRequest()
                rootRequest.requestConfig = configValue
                rootRequest.requestString = jsonValue
                base = "https://msa-gateway.example/gamification/check"
            } else {
                base = "https://apps-gateway.example:8243/ecare/1.0.0/claimrewardstatusv3"
            }
            disposable = ApiClient.getNewApiClientInstance()
                .getServerAPI()
                .getdailyRewardClaimedStatues(base, rootRequest)
                .compose(DashboardIoMainTransformerTwo())
                .subscribe(
                    { body: ResponseBody ->
                        onDailyRewardResponse(
                            context,
                            timeStamp,
                            this, body
                        )
                    },
                    { e: Throwable ->
                        onDailyRewardError(
                            e
                        )
                    }
                )
        }
    }

    /**
     * Requests package info only when DataManager has none and the device is online. A null type
     * or network becomes an empty string, so the non-null asserts below hold.
     */
    fun requestPackageInfo(context: Context) {
        //check package info in data manager and its value is valid.
        if (!Tools.isValidValue(DataManager.getInstance().userData?.packageInfo) && Tools.isNetworkConnected(
                getApplication<Application>()
            )
        ) {
            val network =
                if (DataManager.getInstance().userData?.network != null) DataManager.getInstance().userData?.network else ""
            val type =
                if (DataManager.getInstance().userData?.type != null) DataManager.getInstance().userData?.type else ""

            //Build the request for the get package info api.
            var rootRequest = PackageInfoRequest(type!!, network!!)
            val timeStamp = System.currentTimeMillis().toString()
            val base: String
            if (Tools.checkCallMono()) {
                rootRequest.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                // type and network are cleared before serializing, so the hashed JSON holds the
                // headers and timestamp but not those two fields.
                rootRequest.type = null
                rootRequest.network = null
                rootRequest.timeStamp = timeStamp
                val jsonValue = Tools.toJsonString(rootRequest)
                val configValue = Tools.createRequestHash(rootRequest, rootRequest.timeStamp.toString())
                rootRequest = PackageInfoRequest()
                rootRequest.requestConfig = configValue
                rootRequest.requestString = jsonValue
                base = "https://msa-gateway.example/general/get/packageinfo"
            } else {
                base = "https://apps-gateway.example:8243/packageinfoapi/1.0.0/getpackageinfo"
            }
            disposable = ApiClient.getNewApiClientInstance()
                .getServerAPI()
                .getPackageInfo(base, rootRequest)
                .compose(DashboardIoMainTransformerThree())
                .subscribe(
                    { body: ResponseBody ->
                        onPackageInfoResponse(timeStamp, context, body)
                    },
                    { e: Throwable ->
                        onPackageInfoError(e)
                    }
                )
        }
    }

    /**
     * Shows the cached count first, then always fetches again while online. The fresh result is
     * counted against that same cache in setCountForWhatNew.
     */
    fun requestWhatsNew(activity: Activity) {
        //check cache for the what's new value.
        val whatsNewModel = NetworkCacheManager.getCacheData(
            getApplication<Application>(),
            WhatsNewResponse::class.java,
            WhatsNewPrefs.whatsNewKey(),
            CachePolicy.whatsNewExpiry(),
            0L
        )
        if (Tools.isNetworkConnected(getApplication<Application>())) {
            if (whatsNewModel != null && whatsNewModel.data != null) {
                setCountForWhatNew(whatsNewModel.data as WhatsNewResponse, false)
            }
            val network =
                if (DataManager.getInstance().userData?.network == null) "" else DataManager.getInstance().userData?.network
            val type =
                if (DataManager.getInstance().userData?.type == null) "" else DataManager.getInstance().userData?.type

            //Build the request for the whats new api.
            var rootRequest = WhatsNewRequest(LanguageHelper.getLanguage(activity), type!!, network!!)
            // ecarename is set only in the wrapped form, from user data or as an empty string; the
            // plain form sends it as null.
            rootRequest.ecarename = null
            val timeStamp = System.currentTimeMillis().toString()
            val base: String
            if (Tools.checkCallMono()) {
                rootRequest.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(activity)
                if (Tools.isValidValue(DataManager.getInstance().userData?.ecareName)) {
                    rootRequest.ecarename = DataManager.getInstance().userData?.ecareName
                } else {
                    rootRequest.ecarename = ""
                }

                // storeId, type and network are set to null before the JSON is hashed, leaving the
                // language value, ecarename, headers and timestamp.
                rootRequest.storeId = null
                rootRequest.type = null
                rootRequest.network = null
                rootRequest.timeStamp = timeStamp
                val jsonValue = Tools.toJsonString(rootRequest)
                val configValue = Tools.createRequestHash(rootRequest, rootRequest.timeStamp.toString())
                rootRequest = WhatsNewRequest()
                rootRequest.requestConfig = configValue
                rootRequest.requestString = jsonValue
                base = "https://msa-gateway.example/offers_service/get/whatsnew"
            } else {
                base = "https://apps-gateway.example:8243/getwhatsnewapi/1.0.0/getwhatsnew"
            }

            disposable = ApiClient.getNewApiClientInstance()
                .getServerAPI()
                .getWhatsNewApiResonse(base, rootRequest)
                .compose(DashboardIoMainTransformerFive())
                .subscribe(
                    { body: ResponseBody ->
                        onWhatsNewResponse(activity, timeStamp, this, body)
                    },
                    { e: Throwable ->
                        onWhatsNewError(e)
                    }
                )
        }
    }


    //Get islamic cities from the cache or the api.
    fun requestIslamicCity(context: Context) {
        // The loader is shown at once. The cache paths hide it themselves, and the API path leaves
        // it to the response and error handlers.
        loadingState.postValue(true)
        val citiesModel = NetworkCacheManager.getCacheData(
            getApplication<Application>(),
            IslamicCityListResponse::class.java,
            "key_islamic_city",
            CachePolicy.getIslamicCities(),
            0L
        )
        if (Tools.isNetworkConnected(
                getApplication<Application>()
            )
        ) {
            // A cache within its valid time is used instead of the API, and the city list also
            // goes to AppStateHolder so other screens can read it.
            if (citiesModel != null && citiesModel.isValidTime && citiesModel.data != null) {

                val it = citiesModel.data as IslamicCityListResponse?
                if (it != null && it.citiesList != null) {
                    AppStateHolder.getInstance().setIslamicCities(it.citiesList!!)
                    //islamic cities.
                    islamicCities.value = ArrayList(it.citiesList!!)
                    loadingState.postValue(false)
                }
            } else {
                loadingState.postValue(true)

                //api call for the islamic cities.
                var rootRequest = IslamicCityRequest()
                // Headers start as null and are filled only in the wrapped form below. The plain
                // request is sent with no headers inside the body.
                rootRequest.requestHeaders = null
                val timeStamp = System.currentTimeMillis().toString()
                val base: String
                if (Tools.checkCallMono()) {
                    rootRequest.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                    rootRequest.timeStamp = timeStamp
                    val jsonValue = Tools.toJsonString(rootRequest)
                    val encryptValue = Tools.createRequestHash(rootRequest, rootRequest.timeStamp.toString())
                    rootRequest = IslamicCityRequest()
                    rootRequest.requestConfig = encryptValue
                    rootRequest.requestString = jsonValue
                    base = "https://msa-gateway.example/general/hash/get/cities"
                } else {
                    base = "https://apps-gateway.example:8243/ecare/1.0.0/getcities"
                }
                disposable = ApiClient.getNewApiClientInstance()
                    .getServerAPI()
                    .getIslamicCities(base, rootRequest)
                    .compose(DashboardIoMainTransformerSix())
                    .subscribe(
                        { body: ResponseBody ->
                            onIslamicCitiesResponse(
                                this,
                                context,
                                timeStamp,
                                body
                            )
                        },
                        { e: Throwable ->
                            onIslamicCitiesError(
                                this,
                                context,
                                e
                            )
                        }
                    )
            }
        } else {
            // Offline, only a cache within its valid time is shown, and the loader is hidden
            // either way.
            if (citiesModel != null && citiesModel.isValidTime && citiesModel.data != null) {

                val it = citiesModel.data as IslamicCityListResponse?
                if (it != null && it.citiesList != null) {
                    AppStateHolder.getInstance().setIslamicCities(it.citiesList!!)
                    //found the islamic cities from the cache.
                    islamicCities.value = ArrayList(it.citiesList!!)
                }
            }
            loadingState.postValue(false)
        }
    }


    /**
     * Routes an offer tap. An empty price becomes "0". Recommended offers go to
     * subscribeRecommendedOffer with "1" after a balance check, and all other offers go to
     * subscribeOffer. Exceptions are printed and swallowed.
     */
    fun onOfferClicked(
        context: Context, offerDetailsObject: OfferObject?, actionType: String,
        recommendedSectionType: String
    ) {
        if (offerDetailsObject != null) {
            try {
                // Both a null and an empty price are replaced by "0" on the object itself, so the
                // caller's OfferObject carries the change afterwards.
                if (offerDetailsObject.price == null || offerDetailsObject.price!!.length == 0) {
                    offerDetailsObject.price = "0"
                }

                if (offerDetailsObject.isRecommended != null) {
                    val recommendedFlag = offerDetailsObject.isRecommended
                    // isRecommended must match AppConstants.recommendedValue, ignoring case, for
                    // the recommended path.
                    if (recommendedFlag.equals(AppConstants.recommendedValue(), true)) {
                        if (actionType == "subscribe") {

                            if (DataManager.getInstance().userData?.type.equals(
                                    AppConstants.prepaidType(),
                                    true
                                )
                            ) {
                                if (DataManager.getInstance().userBalance?.prepaidBalance?.balance != null
                                    && offerDetailsObject.price != null
                                ) {
                                    // Example: a prepaid balance of "50" and a price of "100"
                                    // parse to 50 < 100, so the low-balance popup shows and no
                                    // request is sent. Postpaid users and actions other than
                                    // "subscribe" skip this check.
                                    if (Tools.parseAmount(
                                            DataManager.getInstance().userBalance?.prepaidBalance?.balance
                                        ) < Tools.parseAmount(
                                            offerDetailsObject.price
                                        )
                                    ) {
                                        showPopUp(
                                            context,
                                            context.getString(R.string.do_not_have_enough_balance)
                                        )
                                        return
                                    }
                                }
                            }
                        }
                        // Every recommended offer ends here unless the balance check returned
                        // first, whatever the actionType.
                        subscribeRecommendedOffer(context, offerDetailsObject, actionType, "1")
                        return
                    }
                }
                subscribeOffer(
                    context,
                    offerDetailsObject,
                    actionType,
                    recommendedSectionType
                )


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Copies package info from AppStateHolder into the private packageInfo LiveData when it is
     * valid. postValue makes the call safe from init.
     */
    fun loadUserPackageInfo() {
        //check package info in the app state and if its valid then set the value and post it.
        if (Tools.isValidValue(AppStateHolder.getInstance().getUserPackageInfo())) {
            packageInfo.postValue(AppStateHolder.getInstance().getUserPackageInfo())
        }
    }

    //Get user details and info.
    fun requestUserDetails(activity: Activity) {
        // Skipped while the activity is not alive, for the login kind excluded in init, and when
        // offline.
        if (Tools.isActivityAlive(activity) && !DataManager.getInstance().isNonJazzLogin()) {

            if (Tools.isNetworkConnected(getApplication<Application>())) {
                //Skip the request while the stored user details are newer than the configured hours.
                try {
                    val lastTime = IslamicSettingsStore.getUserTypeSyncTime(activity)
                    if (Tools.isValidValue(lastTime)) {
                        // Example: a sync 7,200,000 ms ago gives 7,200,000 / 3,600,000 = 2 hours;
                        // with a threshold of "6" the request is skipped, with "1" it is sent. A
                        // threshold that fails isValidValue never skips. A parse failure is
                        // printed and the request is sent anyway.
                        val hoursPassed =
                            (System.currentTimeMillis().toDouble() - lastTime!!.toDouble()) / 3600000
                        if (Tools.isValidValue(userTypeAndPackageInfoTimeInHours)) {
                            if (hoursPassed < userTypeAndPackageInfoTimeInHours!!.toDouble()) {
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                var rootRequest = MsaRootRequest(null)

                val timeStamp = System.currentTimeMillis().toString()
                val base: String
                if (Tools.checkCallMono()) {
                    rootRequest.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(activity)
                    rootRequest.timeStamp = timeStamp
                    val jsonValue = Tools.toJsonString(rootRequest)
                    val configValue = Tools.createRequestHash(rootRequest, rootRequest.timeStamp.toString())
                    rootRequest = MsaRootRequest()
                    rootRequest.requestConfig = configValue
                    rootRequest.requestString = jsonValue
                    base = "https://msa-gateway.example/general/get/userdetails"
                } else {
                    base = "https://apps-gateway.example:8243/ecare/1.0.0/getuserdetails"
                }
                disposable = ApiClient.getNewApiClientInstance()
                    .getServerAPI()
                    .getUserDetailsPackageInfo(base, rootRequest)
                    .compose(DashboardIoMainTransformerSeven())
                    .subscribe(
                        { body: ResponseBody ->
                            onUserDetailsResponse(activity, timeStamp, this, body)
                        },
                        { e: Throwable ->
                            onUserDetailsError(
                                e
                            )
                        }
                    )
            }
        }
    }

    /**
     * Computes the badge count. For new data it counts response items whose offerId matches no
     * cached offerId, ignoring case, and items without an offerId always count. Example: response
     * A, B, C against cached A gives 2; with no cache every item counts. The cache is rewritten
     * only when the count is above zero, so an unchanged list leaves both the cache and the badge
     * as they were.
     */
    fun setCountForWhatNew(result: WhatsNewResponse, isNewData: Boolean) {
        //Calculate the what's new count.
        var count = 0
        val whatsNewResponse = result.data?.whatsNew
        if (isNewData) {
            val cacheModel = NetworkCacheManager.getCacheData(
                getApplication<Application>(),
                WhatsNewResponse::class.java,
                WhatsNewPrefs.whatsNewKey(),
                CachePolicy.whatsNewExpiry(),
                0L
            )
            val whatsNewCacheList =
                if (cacheModel != null) (cacheModel.data as WhatsNewResponse).data?.whatsNew else null

            if (whatsNewResponse != null) {
                for (i in whatsNewResponse.indices) {
                    var present = false
                    if (whatsNewCacheList != null) {
                        for (j in whatsNewCacheList.indices) {
                            if (whatsNewResponse[i]?.offerId != null
                                && whatsNewCacheList[j]?.offerId != null
                            ) {
                                if (whatsNewResponse[i]?.offerId
                                        .equals(whatsNewCacheList[j]?.offerId, true)
                                ) {
                                    present = true
                                }
                            }
                        }
                    }
                    if (!present) {
                        count++
                    }
                }
            }
            if (count > 0) {
                whatsNewCount.value = count
                //store cache data in async call for whats new.
                doAsync {
                    NetworkCacheManager.setCacheData(getApplication<Application>(), result, WhatsNewResponse::class.java, WhatsNewPrefs.whatsNewKey())
                }
            }
        } else {
            // For cached data, the badge shows the full list size unless the tag-shown preference
            // is set, in which case whatsNewCount is left unchanged.
            if (!IslamicSettingsStore.getBoolean(
                    getApplication<Application>(),
                    IslamicSettingsStore.PrefKeys.whatsNewTagShown(),
                    false
                )
            ) {
                // The count is the raw list size, or 0 for a null list.
                whatsNewCount.value = if (whatsNewResponse != null) whatsNewResponse.size else 0
            }
        }
    }

    private fun compareSortOrder(
        model1: RecommendedSectionDynamicModel?,
        model2: RecommendedSectionDynamicModel?
    ): Int {
        val one: Int? = try { model1!!.sortOrder!!.toInt() } catch (e: Exception) { null }
        val two: Int? = try { model2!!.sortOrder!!.toInt() } catch (e: Exception) { null }
        // The parsed values are compared in ascending sort order. For example, "3" against "1"
        // is greater, so the model with "1" comes first.
        // A model with no sort order, or one that fails to parse, compares as greater than one
        // with a valid order and equal to another such model. This pushes it towards the end.
        return when {
            one == null && two == null -> 0
            one == null -> 1
            two == null -> -1
            else -> one.compareTo(two)
        }
    }

    /**
     * Subscribes or unsubscribes through SubscribeUnSubsscribeApi only when service group, service
     * code, product code, product type, offer id and price are all present. Otherwise it returns
     * without showing the loader. On success it posts the message joined to actionType with
     * "keyActionType"; for example "Done" and "subscribe" give "DonekeyActionTypesubscribe". The
     * two VAS section types also post vasAction first.
     */
    fun subscribeOffer(context: Context, offerDetailsObject: OfferObject, actionType: String, recommendedSectionType: String) {
        if (offerDetailsObject.serviceGroup != null && offerDetailsObject.serviceCode != null
            && offerDetailsObject.productCode != null && offerDetailsObject.productType != null
            && offerDetailsObject.offerId != null && offerDetailsObject.price != null
        ) {
            loadingState.postValue(true)
            SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(
                context,
                AnalyticsEventNames.dashboardScreen(),
                offerDetailsObject, actionType,
                AnalyticsDevice.subscriptionSource(),
                object : SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {
                    override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
                        loadingState.postValue(false)
                        // The key comparison ignores case. On a match the constant itself is
                        // posted in place of the given spelling; any other failure text is posted
                        // unchanged.
                        if (failureMessage.equals(
                                AppConstants.networkErrorKey(),
                                true
                            )
                        ) {
                            errorText.postValue(AppConstants.networkErrorKey())
                        } else {
                            errorText.postValue(failureMessage)
                        }
                    }

                    override fun onSubscribeUnSubscribeFailureForDialog(offerObject: OfferObject) {
                        loadingState.postValue(false)
                        offerFailure.value = offerObject
                    }

                    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) {
                        loadingState.postValue(false)
                        val msg = Tools.firstNonEmpty(
                            result?.msg,
                            result?.responseDesc
                        )
                        if (recommendedSectionType.equals("VAS_Subscribe", true)) {
                            vasAction.postValue("VAS_Subscribe")
                            showSuccessPopUp.postValue(msg + "keyActionType" + actionType)
                        } else if (recommendedSectionType.equals("VAS_UnSubscribe", true)) {
                            vasAction.postValue("VAS_UnSubscribe")
                            showSuccessPopUp.postValue(msg + "keyActionType" + actionType)
                        } else {
                            showSuccessPopUp.postValue(msg + "keyActionType" + actionType)
                        }
                    }
                })
        }
    }


    /**
     * Fills the name and the normalized MSISDN from DataManager. With no user data, both fields
     * keep their current values.
     */
    fun loadUserNameAndMsisdn() {
        if (DataManager.getInstance().getUserData() != null) {
            userName.set(DataManager.getInstance().getUserData()?.name)
            userMsisdn.set(
                Tools.normalizeMsisdn(
                    DataManager.getInstance().getUserData()?.msisdn
                )
            )
        }
    }

    /**
     * Needs price, offer code, treatment code and offer name, otherwise nothing happens.
     * isFromDashBoardRecommendedOffer goes to RecommendedSubscriptionApi unchanged, and
     * onOfferClicked passes "1". Success posts the message joined with keyActionType and
     * actionType, in the same format as subscribeOffer.
     */
    fun subscribeRecommendedOffer(
        context: Context,
        offerDetailsObject: OfferObject,
        actionType: String,
        isFromDashBoardRecommendedOffer: String
    ) {
        if (offerDetailsObject.price != null && offerDetailsObject.offerCode != null
            && offerDetailsObject.treatmentCode != null && offerDetailsObject.offerName != null
        ) {
            loadingState.postValue(true)
            RecommendedSubscriptionApi.requestRecommendedSubscription(
                context, AnalyticsEventNames.dashboardScreen(), offerDetailsObject,
                isFromDashBoardRecommendedOffer, AnalyticsDevice.subscriptionSource(),
                object : RecommendedSubscriptionApi.OnRecommendOfferSubscriptionListener {
                    override fun onSubscriptionSuccess(successMessage: String) {
                        loadingState.postValue(false)
                        recommendedSuccess.postValue(successMessage + "keyActionType" + actionType)
                    }

                    override fun onSubscriptionSuccessFailure(failureMessage: String) {
                        loadingState.postValue(false)
                        if (failureMessage.equals(
                                AppConstants.networkErrorKey(),
                                true
                            )
                        ) {
                            errorText.postValue(AppConstants.networkErrorKey())
                        } else {
                            errorText.postValue(failureMessage)
                        }
                    }
                })
        }
    }

    /**
     * A null message shows no dialog. Otherwise a message dialog opens with an
     * EmptyDialogClickListener.
     */
    fun showPopUp(context: Context, error: String?) {
        if (error != null) {
            DialogHelper.showMessageDialog(context, error, "0", EmptyDialogClickListener(), "")
        }
    }

    //Request sehr and iftar timings.
    fun requestSehrIftarTimings(context: Context, isFromCache: Boolean) {
        // Delegates to RequestSeharIftarTimings with the isFromCache flag. Both callbacks hide the
        // loader.
        loadingState.postValue(true)
        RequestSeharIftarTimings.requestSeharIftarTimeApi(
            context, isFromCache, AnalyticsEventNames.dashboardScreen(), object : RequestSeharIftarTimings.OnSeharIftarTimesListener {
                override fun onSeharIftarTimesFailure(errorCode: String?) {
                    try {
                        if (errorCode != null) errorText.postValue(errorCode)
                    } catch (e: Exception) {
                    }
                    loadingState.postValue(false)
                }

                override fun onSeharIftarTimesSuccess(result: SehrIftarResponse) {
                    // A non-success result casts context to Activity for Tools.logoutOnErrorCodes,
                    // so callers must pass an Activity. The server message is posted only when it
                    // is valid.
                    if (Tools.isSuccessResponse(result.resultCode, result.responseCode)) {
                        if (result.data != null && result.data?.sehriftarTimings != null)
                            sehrAftarTimings.value = ArrayList(result.data?.sehriftarTimings!!)
                    } else {
                        //Show the errors.
                        Tools.logoutOnErrorCodes(
                            context as Activity, result.resultCode, result.responseCode
                        )
                        val errorMessage: String? = Tools.firstNonEmpty(result.msg, result.responseDesc)
                        if (Tools.isValidValue(errorMessage)) {
                            errorText.postValue(errorMessage)
                        }
                    }
                    loadingState.postValue(false)
                }
            })
    }

    //Request prayer timings.
    fun requestPrayerTimings(context: Context, isFromCache: Boolean) {
        // Same flow as the sehr and iftar request, for prayer timings. Failure posts the error
        // code when it is non-null, and a non-success result also needs an Activity context for
        // the logout check.
        loadingState.postValue(true)
        RequestPrayerTimimgs.requestPrayersTimingApi(
            context, AnalyticsEventNames.dashboardScreen(), isFromCache, object : RequestPrayerTimimgs.OnPrayerTimesListener {
                override fun onPrayerTimesListenerFailure(errorCode: String?) {
                    try {
                        if (null != errorCode) errorText.postValue(errorCode)
                    } catch (e: Exception) {
                    }
                    loadingState.postValue(false)
                }

                override fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse) {
                    if (Tools.isSuccessResponse(result.resultCode, result.responseCode))
                    { if (result.data != null && result.data?.prayerTimings != null)
                        prayerTimings.value = ArrayList(result.data?.prayerTimings!!)

                    } else {
                        Tools.logoutOnErrorCodes(
                            context as Activity, result.resultCode, result.responseCode
                        )

                        val errorMessage: String? = Tools.firstNonEmpty(result.msg, result.responseDesc)
                        if (Tools.isValidValue(errorMessage)) {
                            errorText.postValue(errorMessage)
                        }
                    }
                    loadingState.postValue(false)
                }
            })
    }

    /**
     * Loads the SymeBex result through RequestGetSymeBex, which has three outcomes. Success
     * publishes the response, failure posts the code or an empty string, and not-eligible shows
     * the SymeBexDialogs dialog. Every outcome hides the loader, and an exception thrown while
     * starting the call is swallowed.
     */
    fun getSymeBex(context: Context) {
        try {
            loadingState.postValue(true)
            RequestGetSymeBex.getSymeBexApiCall(
                context, AnalyticsEventNames.dashboardScreen(),
                object : RequestGetSymeBex.SymeBexApiListener {
                    override fun onSymeBexSuccess(result: SymeBexResponse) {
                        symeBexResponse.value = result
                        loadingState.postValue(false)
                    }
                    override fun onSymeBexFailure(errorCode: String?) {
                        loadingState.postValue(false)
                        if (Tools.isValidValue(errorCode)) {
                            errorText.postValue(errorCode)
                        } else {
                            errorText.postValue("")
                        }
                    }

                    override fun onSymeBexNotEligible() {
                        loadingState.postValue(false)
                        SymeBexDialogs.showNotEligibleDialog(context)
                    }
                })
        } catch (e: Exception) {
        }
    }
}
