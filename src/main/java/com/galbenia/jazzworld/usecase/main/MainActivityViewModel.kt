/*
 * Fetches what the main screen shows (dashboard, user details, reward status, package info, what's
 * new, notification count, menus, offer details) and publishes each result through the LiveData
 * and ObservableField fields the screen observes. Most requests are built the same way: when
 * Tools.checkCallMono() is true, the request's JSON and a hash of it travel inside a fresh request
 * object. Each subscription goes into disposables, which onCleared disposes. Handlers parse the
 * body with Moshi, stop on logout codes or a failed hash check, decode dataString, then post and
 * log. A fresh or cached dashboard leads on to getUserDetails, whose changes rewrite the stored
 * user.
 */
package com.galbenia.jazzworld.usecase.main

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.data.network.ApiClient
import errorhandling.ApiErrorHandler
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import cache.CachePolicy
import cache.WhatsNewPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.autopayment.request.AutoPaymentRetryRequest
import com.galbenia.jazzworld.appmodels.autopayment.response.AutoPaymentRetryResponse
import com.galbenia.jazzworld.appmodels.autopayment.response.PaymentScheduleResponse
import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardRequest
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList
import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsResponseData
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserBalanceModel
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.network.genericapis.ForceUpdateApi
import com.galbenia.jazzworld.network.genericapis.OfferDetailsApi
import com.galbenia.jazzworld.data.network.genericapis.dashboard.RequestAllMenuApi
import com.galbenia.jazzworld.network.genericapis.offerdetails.response.OfferDetailsResponse
import com.galbenia.jazzworld.usecase.BaseActivity
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dashboard.models.request.PackageInfoRequest
import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecomendedSection
import com.galbenia.jazzworld.usecase.dashboard.models.response.notificationscount.ItemCount
import com.galbenia.jazzworld.usecase.dashboard.models.response.notificationscount.NotificationsCountResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.packageinforesponse.PackageInfoResponse
import com.galbenia.jazzworld.usecase.whatsNew.request.WhatsNewRequest
import com.galbenia.jazzworld.usecase.whatsNew.response.WhatsNewResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStorageKeys
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.Tools.clearSecureWindow
import com.galbenia.jazzworld.utils.Tools.firstNonEmpty
import com.galbenia.jazzworld.utils.Tools.hasRequiredJsonKeys
import com.galbenia.jazzworld.utils.Tools.isActivityAlive
import com.galbenia.jazzworld.utils.Tools.isNetworkConnected
import com.galbenia.jazzworld.utils.Tools.isSuccessResponse
import com.galbenia.jazzworld.utils.Tools.isValidValue
import com.galbenia.jazzworld.utils.Tools.selectResultOrResponseCode
import com.galbenia.jazzworld.utils.Tools.verifyResponseHash
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dialogs.DialogHelper
import messages.ErrorCodes
import messages.ToastHelper
import locale.LanguageHelper
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.HttpException
import config.AppConfig
import timing.RequestTimer
import java.util.Calendar

/**
 * Shared state across the requests: isLoading and errorText are written by several of them,
 * retryCount allows one repeat of a dashboard call that fails with HTTP 401, and
 * userTypeTimeInHours, taken from the dashboard, throttles getUserDetails.
 */
class MainActivityViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Posted with the merged menu list when RequestAllMenuApi succeeds; menuFailure is posted true
     * instead when it fails.
     */
    val allMenus = MutableLiveData<AllMenuList>()
    /**
     * Shared by every request in this class: whichever handler finishes first sets it false, even
     * while another request is still running.
     */
    val isLoading = ObservableField<Boolean>()
    /**
     * Set from the daily reward data's isRewardClaimed, either from a same-day cache entry or from
     * a fresh response.
     */
    val rewardClaimedStatus = MutableLiveData<String>()
    /**
     * Number of what's new entries to badge: the offers not seen before after a fresh response, or
     * the whole cached list size while the tag has not been shown.
     */
    val newWhatsNewCount = MutableLiveData<Int>()
    val menuFailure = MutableLiveData<Boolean>()
    /**
     * Message for the screen to show; posted by the dashboard, offer details and auto-payment
     * paths when no cached data can stand in for the failed result.
     */
    val errorText = MutableLiveData<String>()
    /**
     * Posted by getOfferDetails with the offer wrapped as a search result of the offer type.
     */
    val searchData = MutableLiveData<SearchData>()
    /**
     * Holds only the most recent subscription, because each request reassigns it; reading it
     * before any request has started throws UninitializedPropertyAccessException.
     */
    lateinit var disposable: Disposable
    /**
     * Collects every subscription so onCleared can cancel calls still in flight and stop their
     * handlers from running.
     */
    private val disposables = CompositeDisposable()

    //region dashboard data
    private val symeBexRetries = 3
    private val dashboardRetries = 3
    /**
     * Posted only by updateDashboardData, from a fresh response or from the cache.
     */
    val dashboardData = MutableLiveData<Data>()
    /**
     * True for a prepaid user and false for a postpaid one; left as it is when the stored type is
     * neither.
     */
    private val userTypeFlag = ObservableField<Boolean>()
    /**
     * Hours that must pass between user details requests, kept as a string; filled from the
     * dashboard's app configurations, fresh or cached.
     */
    private var userTypeTimeInHours: String? = ""
    /**
     * Posted only when handleUserDetails finds that the server's user differs from the stored one;
     * it carries the scenario and the old and new values of the last difference found.
     */
    val userDetails = MutableLiveData<UserDetailsModel>()
    /**
     * Posted true when a dashboard request goes out; the handlers post false once they have shown
     * a result or an error.
     */
    private val dashboardLoading = MutableLiveData<Boolean>()
    /**
     * Count as a string, taken from the notification count response; the same value is saved in
     * AppPreferences.
     */
    val notificationCount= MutableLiveData<String>()
    private val recommendedSection = MutableLiveData<RecomendedSection>()
    /**
     * Number of repeats still allowed for a dashboard call that fails with HTTP 401.
     * handleDashboardError consumes it, and it is put back to 1 after any parsed response or final
     * error.
     */
    private var retryCount=1
    /**
     * Posted when the dashboard returns code 007.
     */
    val childError = MutableLiveData<String>()
    val paymentSchedule  = MutableLiveData<PaymentScheduleResponse>()
    /**
     * Posted only when an auto-payment retry returns result code 00.
     */
    val autoPaymentRetry  = MutableLiveData<AutoPaymentRetryResponse>()
    private val checkPriceResponse = MutableLiveData<Boolean>()
    //endregion

    //region update dashboard data

    /**
     * update dashboard data
     */
    private fun updateDashboardData(dashboardData: Data?, isAllowToCallSchedule: Int) {
        // Null input does nothing. isAllowToCallSchedule is 1 only for data from a fresh response:
        // every call in this class that passes cached data passes 0.
        if (dashboardData != null) {
            // The type check uses the stored user, not the dashboard data, and compares it without
            // regard to case against the prepaid and postpaid names.
            if (Tools.isValidValue(DataManager.instance?.userData?.type)) {
                if (DataManager.instance?.userData?.type.equals(AppConstants.prepaidType(), ignoreCase = true)) {
                    userTypeFlag.set(true)
                }
                if (DataManager.instance?.userData?.type.equals(AppConstants.postpaidType(), ignoreCase = true)) {
                    userTypeFlag.set(false)
                }
            }
            if (isAllowToCallSchedule == 1) {
                dashboardData.isAllowToCallSchedule = 1
            } else {
                dashboardData.isAllowToCallSchedule = 0
            }
            // the balance row reads the number's balance from the user store: a kept dashboard sets it as a fresh one does
            DataManager.instance.setUserBalance(UserBalanceModel(dashboardData.prepaid?.balance, dashboardData.postpaid?.bill))
            // the faith home reads the dashboard's Islamic configuration (Ramadan on or off) where the old dashboard keeps it
            dashboardData.islamicConfigurations?.let { app.util.RootValues.getInstance().islamicConfiguration = it }
            // postValue may be called from any thread; if several posts land before the main
            // thread runs, observers see only the latest value.
            this.dashboardData.postValue(dashboardData)
        }

    }
    //endregion

    //region User details response

    private fun handleUserDetails(activity: Activity, userResponseData: UserDetailsResponseData, resultCode: String?) {
        // Segment ids are saved first, apart from the change checks below. Any exception while
        // saving is swallowed, so the checks still run.
        try {
            if (Tools.isValidValue(userResponseData.csvSegmentId)) {
                userResponseData.csvSegmentId?.let {
                    activity.let { currentActivity ->
                        IslamicSettingsStore.saveCsvSegmentId(currentActivity, it)
                    }
                }
            }

            if (Tools.isValidValue(userResponseData.segmentId)) {
                userResponseData.segmentId?.let {
                    activity.let { currentActivity ->
                        IslamicSettingsStore.saveSegmentId(currentActivity, it)

                        // For the parent user, the segment id is also saved as the parent's.
                        if (DataManager.instance.isCurrentUserParrent()) {
                            IslamicSettingsStore.saveParentSegmentIds(currentActivity, it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Starts with the default scenario and empty values. Each check below that finds a
        // difference overwrites the scenario and the values, so the last difference wins. Example:
        // stored prepaid with package A, server postpaid with package B. The package check runs
        // after the type check, so the model ends with the package scenario, old A and new B.
        val userDetailsModel = UserDetailsModel(AppConstants.Scenario.getDefaultScenario(), "", "")
        var isChanged = false

        // Each comparison needs a valid value on both sides; a missing value on either side counts
        // as no change.
        if (Tools.isValidValue(DataManager.instance.userData?.type) && Tools.isValidValue(userResponseData.type)) {
            if (!DataManager.instance.userData?.type.equals(userResponseData.type, ignoreCase = true)) {
                userDetailsModel.scenario = AppConstants.Scenario.getDefaultScenario()
                userDetailsModel.oldValue = DataManager.instance.userData?.type
                userDetailsModel.newValue = userResponseData.type
                isChanged = true
            }
        }

        if (Tools.isValidValue(DataManager.instance.userData?.packageInfo) && Tools.isValidValue(userResponseData.packageInfo)) {
            if (!DataManager.instance.userData?.packageInfo.equals(userResponseData.packageInfo, ignoreCase = true)) {
                userDetailsModel.scenario = AppConstants.Scenario.getPackageScenario()
                userDetailsModel.oldValue = DataManager.instance.userData?.packageInfo
                userDetailsModel.newValue = userResponseData.packageInfo
                isChanged = true
            }
        }

        // CNICs are compared through Tools.compareCnic rather than by plain string equality.
        if (Tools.isValidValue(DataManager.instance.userData?.cnic) && Tools.isValidValue(userResponseData.cnic)) {
            if (!Tools.compareCnic(DataManager.instance.userData?.cnic, userResponseData.cnic)) {
                userDetailsModel.scenario = AppConstants.Scenario.getCnicScenario()
                userDetailsModel.oldValue = DataManager.instance.userData?.cnic
                userDetailsModel.newValue = userResponseData.cnic
                isChanged = true
            }
        }

        // Result code 0029 forces the segment scenario with empty values and skips the network
        // comparison; any other code lets the network check run.
        if (Tools.isValidValue(resultCode) && resultCode?.equals("0029", ignoreCase = true) == true) {
            userDetailsModel.scenario = AppConstants.Scenario.getSegmentScenario()
            userDetailsModel.oldValue = ""
            userDetailsModel.newValue = ""
            isChanged = true
        } else if (Tools.isValidValue(DataManager.instance.userData?.network) && Tools.isValidValue(userResponseData.network)) {
            if (!DataManager.instance.userData?.network.equals(userResponseData.network, ignoreCase = true)) {
                userDetailsModel.scenario = AppConstants.Scenario.getNetworkScenario()
                userDetailsModel.oldValue = DataManager.instance.userData?.network
                userDetailsModel.newValue = userResponseData.network
                isChanged = true
            }
        }

        // On a change, a non-parent user's stored package, type and network are replaced with the
        // server's values, and NetworkCacheManager.clearCacheAfterUserInfoUpdate runs. A parent
        // user's store is left alone, but observers still get the model. With no change, only the
        // sync time is saved, which starts the interval that getUserDetails waits out.
        if (isChanged) {
            if (!DataManager.instance.isCurrentUserParrent()) {
                if (Tools.isValidValue(userResponseData.packageInfo)) {
                    userResponseData.packageInfo?.let { DataManager.instance.updatePackageInfo(activity, it) }
                }

                if (Tools.isValidValue(userResponseData.type)) {
                    userResponseData.type?.let { DataManager.instance.updateUserType(activity, it) }
                }

                if (Tools.isValidValue(userResponseData.network)) {
                    userResponseData.network?.let { DataManager.instance.updateUserNetwork(activity, it) }
                }

                NetworkCacheManager.clearCacheAfterUserInfoUpdate(activity)
            }
            // This uses value rather than postValue, so this path must run on the main thread, as
            // LiveData requires for setValue.
            this.userDetails.value = userDetailsModel
        } else {
            IslamicSettingsStore.saveUserTypeSyncTime(activity, System.currentTimeMillis().toString())
        }
    }

    /**
     * RxJava's lambda subscriber hands any exception thrown in this handler to the error callback,
     * handleDashboardError. There, as a non-HTTP throwable, it lands in the outer catch and cached
     * data is shown. The handler then picks one of four outcomes: success, code 007, code 0004, or
     * any other failure.
     */
    private fun handleDashboardResponse(
        activity: Activity?,
        timeStamp: String,
        viewModel: MainActivityViewModel,
        isRefreshPressed: Boolean,
        onPlayStoreCallBack: (String) -> Unit,
        cacheData: CacheData<Any?>?,
        body: ResponseBody
    ) {
        // body.string() consumes the stream once, so the text is kept in a variable for both the
        // parse and the hash check.
        val strDashboardResponse = body.string()

        // Each parse builds a new Moshi instance with the Kotlin reflection adapter. The !! makes
        // a JSON null throw, and that exception takes the error path described above.
        val dashboardResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DashboardResponse::class.java).fromJson(strDashboardResponse)!!
        val message = firstNonEmpty(dashboardResponse.msg, dashboardResponse.responseDesc)
        // The code logged with analytics comes from selectResultOrResponseCode over both fields.
        val apiResultCode = selectResultOrResponseCode(dashboardResponse.resultCode, dashboardResponse.responseCode)

        // These checks run only when Tools.checkCallMono() is true; otherwise the body is used as
        // parsed, with no logout or hash checks.
        if (Tools.checkCallMono()) {
            // A logout code goes to ApiErrorHandler.handleLogout, is logged with the server
            // message, and ends the method.
            if (ApiErrorHandler.isLogoutCode(dashboardResponse.resultCode, dashboardResponse.responseCode)) {
                ApiErrorHandler.handleLogout(
                        activity!!,
                        dashboardResponse.resultCode,
                        dashboardResponse.responseCode,
                        firstNonEmpty(dashboardResponse.msg, dashboardResponse.responseDesc)
                )
                LogEvents.logApiRequest(
                        apiResultCode,
                        AnalyticsValues.failure(),
                    message ,
                        AnalyticsEvents2.mainScreenName(),
                        AnalyticsValues.dashboard(),
                        "dashboard/app/get",
                        "ecare/1.0.0/appdashboard",
                        ""
                )
                return
            }

            // The hash is checked against the timestamp sent with the request. On a mismatch the
            // method shows a toast, clears the loading flag, logs 444 and stops, and no cached
            // dashboard is shown.
            if (verifyResponseHash(strDashboardResponse, timeStamp).not()) {
                ToastHelper.showToast(activity, activity?.getString(R.string.error_msg_network))

                viewModel.dashboardLoading.postValue(false)

                LogEvents.logApiRequest(
                    "444",
                    AnalyticsValues.failure(),
                    ErrorCodes.getDefaultCode(),
                    AnalyticsEvents2.mainScreenName(),
                    AnalyticsValues.dashboard(),
                    "dashboard/app/get",
                    "ecare/1.0.0/appdashboard",
                    ""
                )
                return
            }

            // The wrapped response carries its payload as a JSON string. It is decoded into data
            // here, so the code below reads data in both modes.
            if (isValidValue(dashboardResponse.dataString)) {
                val dashboardResponseData =
                    dashboardResponse.dataString?.let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(it)!! } as Data
                dashboardResponse.data = dashboardResponseData
            }
        }
        // Any parsed response restores the 401 retry allowance for the next call.
        viewModel.retryCount=1
        clearSecureWindow(activity)
        if (isSuccessResponse(dashboardResponse.resultCode, dashboardResponse.responseCode)) {
            // MainDashboardDataCacheWriter writes the response to the dashboard cache off the main
            // thread, while the screen is updated right away below.
            viewModel.doAsync(task = MainDashboardDataCacheWriter(viewModel, dashboardResponse, activity))


            LogEvents.logApiRequest(apiResultCode,   AnalyticsValues.success(),   AnalyticsValues.successMessage(),   AnalyticsEvents2.mainScreenName(),   AnalyticsValues.dashboard(),   "dashboard/app/get",   "ecare/1.0.0/appdashboard",   "")
            // A success without data falls back to the cached dashboard, flagged as cached with 0.
            if(dashboardResponse.data!=null){
                // Fresh data feeds the balance analytics before the screen is updated with it.
                viewModel.postBalanceAnalytics(dashboardResponse.data)
                viewModel.updateDashboardData(dashboardResponse.data!!,1)
                // The sync time is stamped only when the fresh data holds a prepaid balance, and
                // the last-update time only when the user pressed refresh.
                val prepaidBaSync=dashboardResponse.data?.prepaid?.balance
                if (prepaidBaSync != null) {
                    AppPreferences.getInstance().setDashboardSyncTime(System.currentTimeMillis())
                }
                if (isRefreshPressed) {
                    AppPreferences.getInstance().setLastUpdate(System.currentTimeMillis())
                }
                // The forced-update check runs only after fresh data arrives and while the
                // activity is alive.
                if (activity != null && isActivityAlive(activity)) {
                    viewModel.checkForceUpdate(activity, onPlayStoreCallBack)
                }
            }else{
                if (cacheData != null && cacheData.data != null && cacheData.data is Data) {
                    viewModel.updateDashboardData(cacheData.data as Data,0)
                }
            }


            // The user details interval is read from this response when it holds a valid value;
            // otherwise the previous value stays.
            if (isValidValue(dashboardResponse.data?.appConfigurations?.userTypeAndPackageInfoTimeInHours)) {
                userTypeTimeInHours = dashboardResponse.data?.appConfigurations?.userTypeAndPackageInfoTimeInHours
            }
            // User details are requested after every successful dashboard, subject to the interval
            // check inside getUserDetails.
            if (isActivityAlive(activity)) {
                viewModel.getUserDetails(activity!!)
            }

        } else if (dashboardResponse.resultCode != null && dashboardResponse.resultCode.equals("007", ignoreCase = true) || dashboardResponse.responseCode != null && dashboardResponse.responseCode.equals("007", ignoreCase = true)) {
            // Because && binds tighter than ||, either resultCode or responseCode equal to 007
            // selects this branch; the 0004 branch below works the same way.
            LogEvents.logApiRequest("007", AnalyticsValues.failure(), message, AnalyticsEvents2.mainScreenName(), AnalyticsValues.dashboard(), "dashboard/app/get", "ecare/1.0.0/appdashboard", "")
            viewModel.childError.postValue("child not exit")
        } else if (dashboardResponse.resultCode != null && dashboardResponse.resultCode.equals("0004", ignoreCase = true) || dashboardResponse.responseCode != null && dashboardResponse.responseCode.equals("0004", ignoreCase = true)) {
            LogEvents.logApiRequest("0004", AnalyticsValues.failure(), message, AnalyticsEvents2.mainScreenName(), AnalyticsValues.dashboard(), "dashboard/app/get", "ecare/1.0.0/appdashboard", "")
            // Code 0004 logs the user out through whichever base activity type the activity is. An
            // activity of neither type is left as it is, and exceptions are printed and dropped.
            try {
                if (isActivityAlive(activity)) {
                    if (activity is BaseActivityBottomGrid<*>) {
                        activity.logoutUser(
                            activity,
                            false
                        )
                    } else if (activity is BaseActivity<*>) {
                        activity.logoutUser(
                            activity,
                            false
                        )
                    }
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        } else {
        val message = firstNonEmpty(dashboardResponse.msg, dashboardResponse.responseDesc)
        val apicode = selectResultOrResponseCode(dashboardResponse.resultCode, dashboardResponse.responseCode)
        LogEvents.logApiRequest(apicode, AnalyticsValues.failure(), message, AnalyticsEvents2.mainScreenName(), AnalyticsValues.dashboard(), "dashboard/app/get", "ecare/1.0.0/appdashboard", "")

        // Any other failure shows cached Data if such an entry exists; otherwise the server
        // message goes to errorText. A cache entry holding something other than Data shows
        // nothing.
        if (cacheData!=null){
                if(cacheData.data!=null){
                    if(cacheData.data is Data){
                        viewModel.updateDashboardData(cacheData.data as Data,0)
                    }
                }else{
                    viewModel.errorText.postValue(message)
                }
            }else{
                viewModel.errorText.postValue(message)
            }

        }
        // Reached by all four outcomes; only the early returns above skip it.
        viewModel.dashboardLoading.postValue(false)
    }

    /**
     * handle Dashboard Error: retries once on 401, otherwise shows the cached dashboard or an error
     * @param viewModel MainActivityViewModel
     * @param activity Activity?
     * @param isRefresh Boolean
     * @param isAppRestart Boolean
     * @param isRefreshPressed Boolean
     * @param selfWidgetOff Int
     * @param onPlayStoreCallBack (String) -> Unit
     * @param cacheData cached dashboard entry
     * @param it Throwable
     */
    private fun handleDashboardError(viewModel: MainActivityViewModel, activity: Activity?, isRefresh: Boolean, isAppRestart: Boolean, isRefreshPressed: Boolean, selfWidgetOff: Int, onPlayStoreCallBack: (String) -> Unit, cacheData: CacheData<Any?>?, it: Throwable) {
        try {
            // The cast assumes an HTTP error. Any other throwable throws ClassCastException and
            // goes to the outer catch, which clears the loading flag and shows cached data if
            // there is any, without posting errorText.
            if ((it as HttpException).code() == 401) {
                // Worked retry: retryCount starts at 1, so the first 401 lowers it to 0 and
                // repeats getDashboardData with the same arguments, leaving the loading flag on. A
                // second 401 finds 0, falls through, and resets the count to 1 for later calls.
                if (viewModel.retryCount != 0) {
                    viewModel.retryCount--
                    viewModel.getDashboardData(activity, isRefresh, isAppRestart, isRefreshPressed, selfWidgetOff, onPlayStoreCallBack)
                    LogEvents.logApiRequest("401", AnalyticsValues.failure(), activity!!.getString(R.string.error_msg_network), AnalyticsEvents2.mainScreenName(), AnalyticsValues.dashboard(), "dashboard/app/get", "ecare/1.0.0/appdashboard", "")
                    return
                }
            }
            // Reached for non-401 codes and for a 401 once the retry is used up.
            viewModel.retryCount=1
            viewModel.dashboardLoading.postValue(false)
            clearSecureWindow(activity)
            try {

                // Cached Data wins over any error message; errors are posted only when there is no
                // cache entry or the entry holds no data.
                if(cacheData!=null) {
                    if (cacheData.data != null) {
                        if (cacheData.data is Data) {
                            viewModel.updateDashboardData(cacheData.data as Data,0)
                        }
                    } else {

                        if (activity != null) {
                            // For HTTP 417, the error body is parsed with Gson as a
                            // DashboardResponse, and its responseDesc is shown when valid. Any
                            // other code shows the network message with the code appended through
                            // the error_code_foramt string, e.g. 500 appended to the message.
                            if (it is HttpException && (it.code().toString() == "417")) {
                                val errorResponseType = object : TypeToken<DashboardResponse?>() {}.type
                                val gson = Gson()
                                val errorResponse: DashboardResponse? = gson.fromJson(it.response()?.errorBody()?.charStream(), errorResponseType)
                                if (isValidValue(errorResponse?.responseDesc)) {
                                    viewModel.errorText.postValue(errorResponse?.responseDesc)
                                }
                                LogEvents.logApiRequest(it.code().toString(),   AnalyticsValues.failure(),   errorResponse?.responseDesc,   AnalyticsEvents2.mainScreenName(),   AnalyticsValues.dashboard(),   "dashboard/app/get",   "ecare/1.0.0/appdashboard",   "")

                            } else {
                                viewModel.errorText.postValue(activity.getString(R.string.error_msg_network) + activity.getString(R.string.error_code_foramt, it.code()))
                                LogEvents.logApiRequest(it.code().toString(),   AnalyticsValues.failure(),   it.message.toString(),   AnalyticsEvents2.mainScreenName(),   AnalyticsValues.dashboard(),   "dashboard/app/get",   "ecare/1.0.0/appdashboard",   "")

                            }
                        } else {
                            viewModel.errorText.postValue(activity!!.getString(R.string.error_msg_network))
                            LogEvents.logApiRequest("404",   AnalyticsValues.failure(),   it.message.toString(),   AnalyticsEvents2.mainScreenName(),   AnalyticsValues.dashboard(),   "dashboard/app/get",   "ecare/1.0.0/appdashboard",   "")

                        }
                    }
                }else{
                    // Same handling as the branch above, for the case with no cache entry at all.
                    if (activity != null) {
                        if (it is HttpException && (it.code().toString() == "417")) {
                            val errorResponseType = object : TypeToken<DashboardResponse?>() {}.type
                            val gson = Gson()
                            val errorResponse: DashboardResponse? = gson.fromJson(it.response()?.errorBody()?.charStream(), errorResponseType)
                            if (isValidValue(errorResponse?.responseDesc)) {
                                viewModel.errorText.postValue(errorResponse?.responseDesc)
                            }
                            LogEvents.logApiRequest(it.code().toString(),   AnalyticsValues.failure(),   errorResponse?.responseDesc,   AnalyticsEvents2.mainScreenName(),   AnalyticsValues.dashboard(),   "dashboard/app/get",   "ecare/1.0.0/appdashboard",   "")
                        } else {
                            viewModel.errorText.postValue(activity.getString(R.string.error_msg_network) + activity.getString(R.string.error_code_foramt, it.code()))
                            LogEvents.logApiRequest(it.code().toString(),   AnalyticsValues.failure(),   it.message.toString(),   AnalyticsEvents2.mainScreenName(),   AnalyticsValues.dashboard(),   "dashboard/app/get",   "ecare/1.0.0/appdashboard",   "")

                        }
                    } else {
                        viewModel.errorText.postValue(activity!!.getString(R.string.error_msg_network))
                        LogEvents.logApiRequest("404",   AnalyticsValues.failure(),   it.message.toString(),   AnalyticsEvents2.mainScreenName(),   AnalyticsValues.dashboard(),   "dashboard/app/get",   "ecare/1.0.0/appdashboard",   "")

                    }
                }

            } catch (ex: Exception) {

                // If building the message throws, cached Data is shown if there is any; otherwise
                // the plain network message is posted and logged as 404.
                if (cacheData != null && cacheData.data != null) {
                    if (cacheData.data is Data) {
                        viewModel.updateDashboardData(cacheData.data as Data,0)
                    }
                } else {
                    viewModel.errorText.postValue(activity?.getString(R.string.error_msg_network))
                    LogEvents.logApiRequest("404",   AnalyticsValues.failure(),   activity?.getString(R.string.error_msg_network),   AnalyticsEvents2.mainScreenName(),   AnalyticsValues.dashboard(),   "dashboard/app/get",   "ecare/1.0.0/appdashboard",   "")
                }
            }
        } catch (ex: Exception) {
            viewModel.dashboardLoading.postValue(false)
            clearSecureWindow(activity)

            if(cacheData!=null) {
                if (cacheData.data != null && cacheData.data is Data) {
                    viewModel.updateDashboardData(cacheData.data as Data,0)

                }
            }

        }
    }
    //endregion

    /**
     * handles the daily reward claimed status response
     * @param context Context
     */
    //region get reward status
    private fun handleRewardStatusResponse(viewModel: MainActivityViewModel, context: Context, timeStamp: String, body: ResponseBody) {
        // The shared loading flag is cleared first, before any early return.
        viewModel.isLoading.set(false)
        val strDailyRewardMenuResponse = body.string()

        // A JSON null throws on the !! and reaches handleRewardStatusError, which only logs it as
        // a non-HTTP throwable.
        val dailyRewardResponse: IsRewardClaimedMenuResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(IsRewardClaimedMenuResponse::class.java).fromJson(strDailyRewardMenuResponse)!!
        val apiResultCode: String? = selectResultOrResponseCode(dailyRewardResponse.resultCode, dailyRewardResponse.responseCode)
        val message = firstNonEmpty(dailyRewardResponse.msg, dailyRewardResponse.responseDesc)

        // Unlike the dashboard handler, the logout, hash and dataString steps here depend on
        // hasRequiredJsonKeys over the raw text, not on Tools.checkCallMono().
        if (hasRequiredJsonKeys(strDailyRewardMenuResponse)) {
            if (ApiErrorHandler.isLogoutCode(dailyRewardResponse.resultCode, dailyRewardResponse.responseCode)) {
                ApiErrorHandler.handleLogout(
                        context,
                        dailyRewardResponse.resultCode,
                        dailyRewardResponse.responseCode,
                        firstNonEmpty(dailyRewardResponse.msg, dailyRewardResponse.responseDesc)
                )
                LogEvents.logApiRequest(
                        apiResultCode,
                        AnalyticsValues.failure(),
                        message,
                        AnalyticsEvents2.mainScreenName(),
                        AnalyticsValues.dailyRewardStatus(),
                        "gamification/check",
                        "ecare/1.0.0/claimrewardstatusv3",
                        ""
                )
                return
            }

            // A failed hash shows a toast and stops, so rewardClaimedStatus keeps its previous
            // value.
            if (verifyResponseHash(strDailyRewardMenuResponse, timeStamp).not()) {
                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))

                LogEvents.logApiRequest(
                        "444",
                        AnalyticsValues.failure(),
                        ErrorCodes.getDefaultCode(),
                        AnalyticsEvents2.mainScreenName(),
                        AnalyticsValues.dailyRewardStatus(),
                        "gamification/check",
                        "ecare/1.0.0/claimrewardstatusv3",
                        ""
                )
                return
            }

            if (isValidValue(dailyRewardResponse.dataString)) {
                val rewardStatusData =
                    dailyRewardResponse.dataString?.let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(com.galbenia.jazzworld.appmodels.dailyreward.Data::class.java).fromJson(it)!! } as com.galbenia.jazzworld.appmodels.dailyreward.Data
                dailyRewardResponse.data = rewardStatusData
            }
        }

        // Success needs a success code and a non-null isRewardClaimed; anything else is only
        // logged, and rewardClaimedStatus stays unchanged.
        if (isSuccessResponse(dailyRewardResponse.resultCode, dailyRewardResponse.responseCode) && dailyRewardResponse.data != null && dailyRewardResponse.data?.isRewardClaimed != null) {
            // This uses value, so the subscription must deliver on the main thread.
            viewModel.rewardClaimedStatus.value = dailyRewardResponse.data?.isRewardClaimed
            // The whole response is cached off the main thread, for the same-day shortcut in
            // getRewardStatus.
            viewModel.doAsync(task = MainRewardClaimedStatusCacheWriter(viewModel, dailyRewardResponse))

            // Saves today's day of the month, e.g. "7" on the 7th. getRewardStatus passes it to
            // Tools.isCurrentDay before trusting the cache.
            val cal: Calendar = Calendar.getInstance()
            if (isValidValue(cal.get(Calendar.DAY_OF_MONTH).toString())) {
                PrefUtils.saveRewardDay(viewModel.getApplication(), cal.get(Calendar.DAY_OF_MONTH).toString())
            }

            LogEvents.logApiRequest(apiResultCode, AnalyticsValues.success(), AnalyticsValues.successMessage(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.dailyRewardStatus(), "gamification/check", "ecare/1.0.0/claimrewardstatusv3", "")

        } else {
            LogEvents.logApiRequest(apiResultCode, AnalyticsValues.failure(), message, AnalyticsEvents2.mainScreenName(), AnalyticsValues.dailyRewardStatus(), "gamification/check", "ecare/1.0.0/claimrewardstatusv3", "")

        }
    }

    /**
     * @param it Throwable
     */
    private fun handleRewardStatusError(it: Throwable?) {
        // Errors only feed analytics. A 417 logs the responseDesc parsed from the error body, and
        // other HTTP errors log their code and message. Non-HTTP throwables log code 404 with
        // their message, and a null throwable logs 404 with the text "null".
        if (it is HttpException && (it.code().toString() == "417")) {
            val errorResponseType = object : TypeToken<IsRewardClaimedMenuResponse?>() {}.type
            val gson = Gson()
            val errorResponse: IsRewardClaimedMenuResponse? = gson.fromJson(it.response()?.errorBody()?.charStream(), errorResponseType)
            LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.failure(), errorResponse?.responseDesc, AnalyticsEvents2.mainScreenName(), AnalyticsValues.dailyRewardStatus(), "gamification/check", "ecare/1.0.0/claimrewardstatusv3", "")
        } else {

            if(it!=null){
                if (it is HttpException) {
                    LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.failure(), it.message.toString(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.dailyRewardStatus(), "gamification/check", "ecare/1.0.0/claimrewardstatusv3", "")

                } else {
                    LogEvents.logApiRequest("404", AnalyticsValues.failure(), it.message.toString(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.dailyRewardStatus(), "gamification/check", "ecare/1.0.0/claimrewardstatusv3", "")

                }
            }else{
                LogEvents.logApiRequest("404", AnalyticsValues.failure(), null.toString(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.dailyRewardStatus(), "gamification/check", "ecare/1.0.0/claimrewardstatusv3", "")

            }

        }
    }
    //endregion

    //region package info Api response
    private fun handlePackageInfoResponse(viewModel: MainActivityViewModel, timeStamp: String, context: Context, body: ResponseBody) {
        // Success with a valid packageInfo replaces the stored package info. Every other outcome
        // changes nothing, including a failed hash check, which only shows a toast. No analytics
        // are logged for this call.
        viewModel.isLoading.set(false)
        val strPackageInfoResponse = body.string()

        // A JSON null throws here; the error callback passes it to ignorePackageInfoError, which
        // drops it.
        val packageInfoDataResponse: PackageInfoResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PackageInfoResponse::class.java).fromJson(strPackageInfoResponse)!!

        // There is no logout check here; only the hash check and the dataString decoding depend on
        // the key check.
        if (hasRequiredJsonKeys(strPackageInfoResponse)) {
            if (verifyResponseHash(strPackageInfoResponse, timeStamp).not()) {
                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))

                return
            }
            if (isValidValue(packageInfoDataResponse.dataString)) {
                val pData = packageInfoDataResponse.dataString?.let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(com.galbenia.jazzworld.usecase.dashboard.models.response.packageinforesponse.Data::class.java).fromJson(it)!! }
                        as com.galbenia.jazzworld.usecase.dashboard.models.response.packageinforesponse.Data
                packageInfoDataResponse.data = pData
            }
        }

        if (isSuccessResponse(packageInfoDataResponse.resultCode, packageInfoDataResponse.responseCode) && packageInfoDataResponse.data != null && isValidValue(packageInfoDataResponse.data?.packageInfo)) {
            DataManager.instance.updatePackageInfo(context, packageInfoDataResponse.data?.packageInfo!!)
        }

    }

    /**
     * errors of the package info request are ignored
     * @param it Throwable
     */
    private fun ignorePackageInfoError(it: Throwable?) {}
    //endregion

    //region dashboard data
    fun getDashboardData(activity: Activity?, isRefresh: Boolean, isAppRestart: Boolean, isRefreshPressed: Boolean, selfWidgetOff: Int, onPlayStoreCallBack: (String) -> Unit) {
        // Decision table. Offline: cached Data or the network message is shown. Online without
        // restart or refresh: a cache entry still within its time serves the screen, and no
        // request is sent. On restart without refresh: cached Data is shown first and a request
        // still follows. On refresh: the cache is skipped. A request goes out only when the stored
        // user has a type, network, token and msisdn.
        var cacheData: CacheData<Any?>?=null
        val viewModel = this
        // activity must not be null, because it is cast to Context to build the storage key. The
        // cache is read before the network check, so both branches can fall back to it.
        cacheData = NetworkCacheManager.getCacheData(getApplication(),Data::class.java, AppStorageKeys.storageKey(activity as Context, "key_dashboard"), CachePolicy.cachePolicy(), 0L)
        if (isNetworkConnected(getApplication())) {
            if (!isAppRestart && !isRefresh) {
                // A cache entry within its time returns early even when its data is not Data, in
                // which case nothing is shown.
                if (cacheData != null && cacheData.isValidTime && cacheData.data != null) {
                    if (cacheData.data is Data) {
                        viewModel.updateDashboardData(cacheData.data as Data,0)
                        if (isValidValue((cacheData.data as Data).appConfigurations?.userTypeAndPackageInfoTimeInHours)) {
                            userTypeTimeInHours = (cacheData.data as Data).appConfigurations?.userTypeAndPackageInfoTimeInHours
                        }
                        // The cache path still requests user details, just as the path after a
                        // fresh response does.
                        if (isActivityAlive(activity)) {
                            viewModel.getUserDetails(activity!!)
                        }
                        return

                    } else {
                        return

                    }
                }
            }

            // On restart, the cached dashboard is shown at once; the request below replaces it if
            // it succeeds.
            if (isAppRestart && !isRefresh) {
                if (cacheData != null) {
                    if (cacheData.data != null) {
                        if (cacheData.data is Data) {
                            viewModel.updateDashboardData(cacheData.data as Data,0)

                            if (isValidValue((cacheData.data as Data).appConfigurations?.userTypeAndPackageInfoTimeInHours)) {
                                userTypeTimeInHours = (cacheData.data as Data).appConfigurations?.userTypeAndPackageInfoTimeInHours
                            }

                        }
                    }
                }
            }

            // Without all four stored user fields, no request is made and nothing is posted, not
            // even an error.
            if (DataManager.instance.userData != null && isValidValue(DataManager.instance.userData?.type) && isValidValue(DataManager.instance.userData?.network) && isValidValue(DataManager.instance.userData?.token) && isValidValue(DataManager.instance.userData?.msisdn)) {
                // Loading is posted true only once a request is certain to be sent.
                viewModel.dashboardLoading.postValue(true)
                RequestTimer.markStart(System.currentTimeMillis())

                if (AppPreferences.getInstance().isDashboardRefreshPending()) {
                    AppPreferences.getInstance().setDashboardRefreshPending(false)

                }
                // isParent is sent as "false" for the current parent user and "true" for anyone
                // else.
                val isParent: String = when
                {
                    DataManager.instance.isCurrentUserParrent() -> "false"
                    else -> "true"
                }

                // The clear-cache-pending flag is reset whenever a dashboard request goes out.
                if (AppPreferences.getInstance().isClearCachePending()) {
                    AppPreferences.getInstance().setClearCachePending(false)
                    doAsync { }

                }


                // selfWidgetOff travels as its decimal string, e.g. 1 becomes "1".
                var dailyRewardRequest = DynamicDashboardRequest(selfWidgetOff.toString(), isParent)
                var url = ""
                // The same timestamp is set in the request and later passed to
                // handleDashboardResponse, which checks the response hash against it.
                val timeStamp = System.currentTimeMillis().toString()
                // In the wrapped form, the full request with headers and timestamp is serialized
                // to JSON and hashed. It is then replaced by a fresh request that carries only
                // that JSON and the hash. Otherwise the request is sent as built, to the other
                // endpoint.
                if (Tools.checkCallMono()) {
                    dailyRewardRequest?.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(activity as Context)
                    dailyRewardRequest?.identifer = ""
                    dailyRewardRequest?.timeStamp = timeStamp
                    val strJson = Tools.toJsonString(dailyRewardRequest)
                    val requestConfig = Tools.createRequestHash(dailyRewardRequest, dailyRewardRequest.timeStamp.toString())
                    // From here on, the variable holds only the wrapper; the original request
                    // survives only inside strJson.
                    dailyRewardRequest = DynamicDashboardRequest()
                    dailyRewardRequest.requestConfig = requestConfig
                    dailyRewardRequest.requestString = strJson
                    url = "https://selfcare-msa-prod.operator.example/dashboard/app/get"
                } else {
                    url = "https://apps.operator.example:8243/ecare/1.0.0/appdashboard"

                }
                // Both callbacks capture cacheData, so the handlers can fall back to the entry
                // read at the start of this call.
                disposable = ApiClient.getNewApiClientInstance().getServerAPI().getDashboardData(url, dailyRewardRequest)
                    .compose(ResponseBodyIoMainTransformerC())
                    .subscribe({ body -> handleDashboardResponse(activity, timeStamp, viewModel, isRefreshPressed, onPlayStoreCallBack, cacheData, body) }, { it -> handleDashboardError(viewModel, activity, isRefresh, isAppRestart, isRefreshPressed, selfWidgetOff, onPlayStoreCallBack, cacheData, it) })
                disposables.add(disposable)
            }

        } else {
            // Offline, cached Data is shown without checking isValidTime. No cache entry, or an
            // entry without data, posts the network message.
            if (cacheData != null && cacheData.data != null) {
                if (cacheData.data is Data) {
                    viewModel.updateDashboardData(cacheData.data as Data,0)
                }
            } else {
                viewModel.errorText.postValue(getApplication<Application>().getString(R.string.error_msg_network))
            }

        }
    }

    /**
     * With null data, both balances are null. The model is stored in DataManager and passed to
     * TecAnalytics; only a fresh successful dashboard calls this.
     */
    private fun postBalanceAnalytics(dataForDashboard: Data?) {
        val prepaidBalance = dataForDashboard?.prepaid?.balance.takeIf { dataForDashboard != null }
        val postpaidBalance = dataForDashboard?.postpaid?.bill.takeIf { dataForDashboard != null }

        val model = UserBalanceModel(prepaidBalance, postpaidBalance)
        DataManager.instance.setUserBalance(model)
        TecAnalytics.trackUserBalance(model)
    }

    /**
     * get daily reward claimed Status Menu Api
     * @param context context
     */
    fun getRewardStatus(context: Context) {
        // The entry is read with the reward status expiry. When offline, the method does nothing
        // at all.
        var cacheData  = NetworkCacheManager.getCacheData(getApplication(),IsRewardClaimedMenuResponse::class.java, "key_is_reward_claim_for_menu", CachePolicy.rewardStatusExpiry(), 0L)

        val viewModel = this
        if (isNetworkConnected(getApplication())) {
            val lastCachedDate = PrefUtils.getRewardDay(getApplication())
            // The cache is used only when it is within its time, holds data, and the saved reward
            // day passes Tools.isCurrentDay. When it is used, the method returns early and sets
            // rewardClaimedStatus only if isRewardClaimed is valid.
            if (lastCachedDate != null && cacheData!=null && cacheData.isValidTime && cacheData.data != null && (Tools.isCurrentDay(lastCachedDate))) {
                val cacheResponse = cacheData.data as IsRewardClaimedMenuResponse

                if(isValidValue(cacheResponse.data?.isRewardClaimed)){
                    rewardClaimedStatus.value = cacheResponse.data?.isRewardClaimed
                }
                return
            }
            var menuRequest = MsaRootRequest(null)
            var url = ""
            val timeStamp = System.currentTimeMillis().toString()

            // Same wrapping as the dashboard request: the JSON and its hash travel in a fresh
            // MsaRootRequest, and timeStamp is kept for the response check.
            if (Tools.checkCallMono()) {
                menuRequest?.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                menuRequest?.timeStamp = timeStamp
                val strJson = Tools.toJsonString(menuRequest)
                val requestConfig = Tools.createRequestHash(menuRequest, menuRequest.timeStamp.toString())
                menuRequest = MsaRootRequest()
                menuRequest.requestConfig = requestConfig
                menuRequest.requestString = strJson
                url = "https://selfcare-msa-prod.operator.example/gamification/check"

            } else {
                url = "https://apps.operator.example:8243/ecare/1.0.0/claimrewardstatusv3"
            }
            disposable = ApiClient.getNewApiClientInstance().getServerAPI().getdailyRewardClaimedStatues(url, menuRequest)
                .compose(ResponseBodyIoMainTransformerE())
                .subscribe({ body -> handleRewardStatusResponse(viewModel, context, timeStamp, body) }, { it -> handleRewardStatusError(it) })
            disposables.add(disposable)
        }
    }

    /**
     * used to call Package info Api
     * @param context context
     */
    fun getPackageInfo(context: Context) {
        val viewModel = this
        // Runs only when no valid package info is stored and the device is online; while one is
        // stored, this method sends nothing.
        if (!Tools.isValidValue(DataManager.instance.userData?.packageInfo) && isNetworkConnected(getApplication())) {
            val network: String = DataManager.instance.userData?.network ?: ""
            val type: String = DataManager.instance.userData?.type ?: ""
            var packageRequest = PackageInfoRequest(type, network)
            var url = ""

            val timeStamp = System.currentTimeMillis().toString()
            if (Tools.checkCallMono()) {
                // In the wrapped form, type and network are nulled before serializing, so the
                // hashed JSON carries the headers and timestamp; in the plain form they travel as
                // fields.
                packageRequest?.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                packageRequest?.type = null
                packageRequest?.network = null
                packageRequest?.timeStamp = timeStamp
                val strJson = Tools.toJsonString(packageRequest)
                val requestConfig = Tools.createRequestHash(packageRequest, packageRequest.timeStamp.toString())
                packageRequest = PackageInfoRequest()
                packageRequest.requestConfig = requestConfig
                packageRequest.requestString = strJson
                url = "https://selfcare-msa-prod.operator.example/general/get/packageinfo"
            } else {
                url = "https://apps.operator.example:8243/packageinfoapi/1.0.0/getpackageinfo"
            }
            disposable = ApiClient.getNewApiClientInstance().getServerAPI().getPackageInfo(url, packageRequest).compose(ResponseBodyIoMainTransformerG())
                .subscribe({ body -> handlePackageInfoResponse(viewModel, timeStamp, context, body) }, { error: Throwable? -> ignorePackageInfoError(error) })
            disposables.add(disposable)

        }
    }
    //endregion

    //region what is new

    /**
     * handle get what is new response
     * @param viewModel MainActivityViewModel
     * @param activity Activity
     * @param timeStamp String
     * @param body ResponseBody
     */
    private fun handleWhatsNewResponse(viewModel: MainActivityViewModel, activity: Activity, timeStamp: String, body: ResponseBody) {
        viewModel.isLoading.set(false)
        val strWhatsNewResponse = body.string()

        // A JSON null throws on the !! and reaches handleWhatsNewError, where it is only logged.
        val whatsNewResponse: WhatsNewResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(WhatsNewResponse::class.java).fromJson(strWhatsNewResponse)!!
        //region hashing request

        val apiResultCode: String? = selectResultOrResponseCode(whatsNewResponse.resultCode, whatsNewResponse.responseCode)
        val message = firstNonEmpty(whatsNewResponse.msg, whatsNewResponse.responseDesc)

        // These steps depend on hasRequiredJsonKeys, as in the reward status handler; a logout
        // code stops the method before the hash is checked.
        if (hasRequiredJsonKeys(strWhatsNewResponse)) {

            if (ApiErrorHandler.isLogoutCode(whatsNewResponse.resultCode, whatsNewResponse.responseCode)) {
                ApiErrorHandler.handleLogout(activity, whatsNewResponse.resultCode, whatsNewResponse.responseCode, firstNonEmpty(whatsNewResponse.msg, whatsNewResponse.responseDesc))
                LogEvents.logApiRequest(apiResultCode, AnalyticsValues.failure(), message, AnalyticsEvents2.mainScreenName(), AnalyticsValues.whatsNew(), "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", "")
                return
            }

            if (verifyResponseHash(strWhatsNewResponse, timeStamp).not()) {
                ToastHelper.showToast(activity, activity.getString(R.string.error_msg_network))
                LogEvents.logApiRequest("444", AnalyticsValues.failure(), ErrorCodes.getDefaultCode(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.whatsNew(), "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", "")
                return
            }

            if (isValidValue(whatsNewResponse.dataString)) {
                val whatsNewData =
                    whatsNewResponse.dataString?.let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(com.galbenia.jazzworld.usecase.whatsNew.Data::class.java).fromJson(it)!! } as com.galbenia.jazzworld.usecase.whatsNew.Data
                whatsNewResponse.data = whatsNewData
            }
        }


        // A success without a whatsNew list is logged as success but changes no count.
        if (isSuccessResponse(whatsNewResponse.resultCode, whatsNewResponse.responseCode)) {
            if (whatsNewResponse.data != null && whatsNewResponse.data?.whatsNew != null) {
                // true marks fresh data, so setWhatsNewData compares it with the cached list.
                viewModel.setWhatsNewData(whatsNewResponse, true)
            }
            LogEvents.logApiRequest(apiResultCode, AnalyticsValues.success(), AnalyticsValues.successMessage(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.whatsNew(), "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", "")
        } else {
            LogEvents.logApiRequest(apiResultCode, AnalyticsValues.failure(), message, AnalyticsEvents2.mainScreenName(), AnalyticsValues.whatsNew(), "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", "")
        }
    }

    /**
     * @param it Throwable
     */
    private fun handleWhatsNewError(it: Throwable?) {
        // Analytics only, with the same code choice as the reward status errors: 417 body text,
        // HTTP code, or 404 for anything else.
        if (it is HttpException && (it.code().toString() == "417")) {
            val errorResponseType = object : TypeToken<WhatsNewResponse?>() {}.type
            val gson = Gson()
            val errorResponse: WhatsNewResponse? = gson.fromJson(it.response()?.errorBody()?.charStream(), errorResponseType)
            LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.failure(), errorResponse?.responseDesc, AnalyticsEvents2.mainScreenName(), AnalyticsValues.whatsNew(), "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", "")
        } else {

            if(it!=null){
                if (it is HttpException) {
                    LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.failure(), it.message.toString(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.whatsNew(), "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", "")
                } else {
                    LogEvents.logApiRequest("404", AnalyticsValues.failure(), it.message.toString(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.whatsNew(), "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", "")
                }
            }else{
                LogEvents.logApiRequest("404", AnalyticsValues.failure(), null.toString(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.whatsNew(), "offers_service/get/whatsnew", "getwhatsnewapi/1.0.0/getwhatsnew", "")
            }

        }
    }

    /**
     * this method is used to get What is new value
     * @param activity Activity
     */
    fun getWhatsNew(activity: Activity) {
        val viewModel = this
        // While online, any cached response is shown first as old data, before the request goes
        // out; offline, nothing happens.
        var whatsNewCacheData = NetworkCacheManager.getCacheData(getApplication(),WhatsNewResponse::class.java, WhatsNewPrefs.whatsNewKey(), CachePolicy.whatsNewExpiry(), 0L)

        if (Tools.isNetworkConnected(getApplication())) {
            if (whatsNewCacheData != null && whatsNewCacheData.data != null) {
                val cacheResponse = whatsNewCacheData.data as WhatsNewResponse
                viewModel.setWhatsNewData(cacheResponse, false)
            }

            val user: String = DataManager.instance.userData?.network ?: ""
            val type: String = DataManager.instance.userData?.type ?: ""
            // Language, type and network come from the current locale and the stored user;
            // ecarename is left null for the plain form.
            var storeIdDataRequest = WhatsNewRequest(LanguageHelper.getLanguage(activity), type, user)
            storeIdDataRequest?.ecarename=null
            var url = ""

            val timeStamp = System.currentTimeMillis().toString()

            if (Tools.checkCallMono()) {
                // In the wrapped form, ecarename is the stored one or an empty string, and
                // storeId, type and network are nulled before hashing.
                storeIdDataRequest?.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(activity)
                if (isValidValue(DataManager.instance.userData?.ecareName)) {
                    storeIdDataRequest?.ecarename = DataManager.instance.userData?.ecareName
                }else{
                    storeIdDataRequest?.ecarename = ""
                }

                storeIdDataRequest?.storeId = null
                storeIdDataRequest?.type = null
                storeIdDataRequest?.network = null
                storeIdDataRequest?.timeStamp = timeStamp
                val strJson = Tools.toJsonString(storeIdDataRequest)
                val requestConfig = Tools.createRequestHash(storeIdDataRequest, storeIdDataRequest.timeStamp.toString())
                storeIdDataRequest = WhatsNewRequest()
                storeIdDataRequest.requestConfig = requestConfig
                storeIdDataRequest.requestString = strJson
                url = "https://selfcare-msa-prod.operator.example/offers_service/get/whatsnew"

            } else {
                url = "https://apps.operator.example:8243/getwhatsnewapi/1.0.0/getwhatsnew"
            }
            disposable = ApiClient.getNewApiClientInstance().getServerAPI().getWhatsNewApiResonse(url,storeIdDataRequest)
                .compose(ResponseBodyIoMainTransformerH())
                .subscribe({ body -> handleWhatsNewResponse(viewModel, activity, timeStamp, body) }, { it -> handleWhatsNewError(it) })
            disposables.add(disposable)
        }
    }
    //endregion

    /** After a switch of number: the new user's details, notifications count and menu are asked for. */
    fun refreshUser(activity: Activity, callingScreenName: String) {
        // The three requests start independently, and none waits for another.
        getUserDetails(activity)
        getNotificationsCount(activity, callingScreenName)
        getAllMenus(activity)
    }

    /** Drops the observers [owner] put on the menu, error, search and notifications count data. */
    fun detach(owner: androidx.lifecycle.LifecycleOwner) {
        allMenus.removeObservers(owner)
        errorText.removeObservers(owner)
        searchData.removeObservers(owner)
        notificationCount.removeObservers(owner)
    }

    //region get all menus
    fun getAllMenus(context: Context) {
        // The listener's callbacks move the loading flag: showLoader sets it, and success and
        // failure clear it. The logout callback shows the network snackbar and then logs out.
        isLoading.set(true)
        RequestAllMenuApi.requestMultipleTypeMenusList(false, context, object : RequestAllMenuApi.OnMenuApisListener {
            override fun onMenuApiListenerFailure(errorCode: String?) {
                menuFailure.postValue(true)
                isLoading.set(false)
            }

            override fun onMenuApiListenerSuccess(result: AllMenuList) {
                allMenus.postValue(result)
                isLoading.set(false)
            }

            override fun onMenuApiListenerLogout() {
                showNetworkError(context)
            }

            override fun showLoader() = isLoading.set(true)
        })
    }

    private fun showNetworkError(context: Context) {
        // Any snackbar already shown is dismissed first, so only one is up at a time.
        DialogHelper.getSnackbar()?.let {
            if (it.isShown) {
                DialogHelper.getSnackbar()?.dismiss()
            }
        }

        DialogHelper.showSnackbar(context, context.resources?.getString(R.string.error_msg_network), "-2", NoOpButtonListener(), "")
        // After 2500 ms the user is logged out, if the context is MainActivity and still alive.
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one.
        Handler().postDelayed({
            logoutIfMainActivity(context)
        }, 2500)
    }

    private fun logoutIfMainActivity(context: Context) {
        if (context is MainActivity) {
            if (isActivityAlive(context)) {
                context.logoutUser(context, false)
            }
        }
    }
    //endregion

    //region notifications count
    fun getNotificationsCount(activity: Activity, callingScreenName: String) {
        val viewModel = this
        // Offline, nothing is sent. Headers here come from the application context, not the
        // activity; callingScreenName only labels the analytics.
        if (isNetworkConnected(getApplication())) {
            var pushNotificationRequest = MsaRootRequest(null)
            var url = ""
            val timeStamp = System.currentTimeMillis().toString()
            if (Tools.checkCallMono()) {
                pushNotificationRequest?.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(getApplication())
                pushNotificationRequest?.timeStamp = timeStamp
                val strJson = Tools.toJsonString(pushNotificationRequest)
                val requestConfig = Tools.createRequestHash(pushNotificationRequest, pushNotificationRequest.timeStamp.toString())
                pushNotificationRequest = MsaRootRequest()
                pushNotificationRequest.requestConfig = requestConfig
                pushNotificationRequest.requestString = strJson
                url = "https://selfcare-msa-prod.operator.example/push_notification/get/notificationCount"

            } else {
                url = "https://apps.operator.example:8243/ecare/1.0.0/getappnotificationcount"
            }
            disposable = ApiClient.getNewApiClientInstance().getServerAPI().getNotificationsCount(url,pushNotificationRequest)
                    .compose(ResponseBodyIoMainTransformerK())
                    .subscribe({ body -> handleNotificationsResponse(viewModel, timeStamp, activity, callingScreenName, body) }, { it -> handleNotificationsError(callingScreenName, it) })
            disposables.add(disposable)
        }
    }

    /**
     * Same steps as the other handlers: a key check, a hash check against timeStamp, then
     * dataString decoded into ItemCount.
     */
    private fun handleNotificationsResponse(
            viewModel: MainActivityViewModel,
            timeStamp: String,
            activity: Activity,
            callingScreenName: String,
            body: ResponseBody
    ) {
        viewModel.isLoading.set(false)
        val strNotificationsResponse = body.string()

        // A JSON null throws on the !! and reaches handleNotificationsError, which logs it.
        val notificationsResponse: NotificationsCountResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(NotificationsCountResponse::class.java).fromJson(strNotificationsResponse)!!
        //region hashing request

        val apiResultCode: String? = selectResultOrResponseCode(notificationsResponse.resultCode, notificationsResponse.responseCode)
        val message = firstNonEmpty(notificationsResponse.msg, notificationsResponse.responseDesc)

        if (hasRequiredJsonKeys(strNotificationsResponse)) {
            if (verifyResponseHash(strNotificationsResponse, timeStamp).not()) {
                ToastHelper.showToast(activity, activity.getString(R.string.error_msg_network))

                LogEvents.logApiRequest("444", AnalyticsValues.failure(), ErrorCodes.getDefaultCode(), callingScreenName, AnalyticsValues.notificationsCount(), "push_notification/get/notificationCount", "ecare/1.0.0/getappnotificationcount", "")
                return
            }
            if (isValidValue(notificationsResponse.dataString)) {
                val notificationCountData =
                    notificationsResponse.dataString?.let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ItemCount::class.java).fromJson(it)!! } as ItemCount
                notificationsResponse.data = notificationCountData
            }
        }

        if (isSuccessResponse(notificationsResponse.resultCode, notificationsResponse.responseCode)) {
            // A missing count leaves both the LiveData and the saved preference unchanged; the
            // call is still logged as success.
            if (notificationsResponse.data?.notificationCount != null) {
                notificationCount.postValue(notificationsResponse.data?.notificationCount)
                AppPreferences.getInstance().setNotificationCount(notificationsResponse.data?.notificationCount)
            }
            LogEvents.logApiRequest(apiResultCode, AnalyticsValues.success(), AnalyticsValues.successMessage(), callingScreenName, AnalyticsValues.notificationsCount(), "push_notification/get/notificationCount", "ecare/1.0.0/getappnotificationcount", "")

        } else {
            LogEvents.logApiRequest(apiResultCode, AnalyticsValues.failure(), message, callingScreenName, AnalyticsValues.notificationsCount(), "push_notification/get/notificationCount", "ecare/1.0.0/getappnotificationcount", "")

        }

    }

    /**
     * Logging only. Any exception while parsing the 417 body is caught and logged as 404 with the
     * throwable's message.
     */
    private fun handleNotificationsError(callingScreenName: String, it: Throwable?) {
        try {
            if (it is HttpException && (it.code().toString() == "417")) {
                val errorResponseType = object : TypeToken<NotificationsCountResponse?>() {}.type
                val gson = Gson()
                val errorResponse: NotificationsCountResponse? = gson.fromJson(it.response()?.errorBody()?.charStream(), errorResponseType)
                LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.failure(), errorResponse?.responseDesc, callingScreenName, AnalyticsValues.notificationsCount(), "push_notification/get/notificationCount", "ecare/1.0.0/getappnotificationcount", "")
            } else {
                if(it!=null){
                    if (it is HttpException) {
                        LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.failure(), it.message.toString(), callingScreenName, AnalyticsValues.notificationsCount(), "push_notification/get/notificationCount", "ecare/1.0.0/getappnotificationcount", "")
                    } else {
                        LogEvents.logApiRequest("404", AnalyticsValues.failure(), it.message.toString(), callingScreenName, AnalyticsValues.notificationsCount(), "push_notification/get/notificationCount", "ecare/1.0.0/getappnotificationcount", "")
                    }
                }else{
                    LogEvents.logApiRequest("404", AnalyticsValues.failure(), null.toString(), callingScreenName, AnalyticsValues.notificationsCount(), "push_notification/get/notificationCount", "ecare/1.0.0/getappnotificationcount", "")
                }

            }
        } catch (ignored: Exception) {
            LogEvents.logApiRequest("404", AnalyticsValues.failure(), it?.message.toString(), callingScreenName, AnalyticsValues.notificationsCount(), "push_notification/get/notificationCount", "ecare/1.0.0/getappnotificationcount", "")
        }

    }
    //endregion

    //region offers detail
    fun getOfferDetails(context: Context, offer_id: String?) {
        // Results come back through the listener: failures post to errorText, and success posts to
        // searchData.
        OfferDetailsApi.requestOfferDetails(context, offer_id, AnalyticsEvents2.mainScreenName(), object : OfferDetailsApi.OnOfferDetailsListener {
            override fun onOfferDetailsListenerFailure(errorCode: Int) {
                try {
                    // An errorCode of -1 posts only the plain message. Any other value is
                    // appended, e.g. 500 gives the network message followed by error_code_foramt
                    // filled with 500. A formatting failure falls back to the plain message.
                    if (errorCode != -1) {
                        errorText.postValue(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, errorCode))
                    } else {
                        errorText.postValue(context.getString(R.string.error_msg_network))
                    }
                } catch (e: Exception) {
                    errorText.postValue(context.getString(R.string.error_msg_network))
                }
            }

            override fun onOfferDetailsListenerSuccess(result: OfferDetailsResponse) {
                val searchDataResult = SearchData()
                searchDataResult.data = result.data
                searchDataResult.searchType = AppConfig.SEARCH_TYPE_OFFER
                // searchKeyword is the offer id, which is null when the response has no data.
                searchDataResult.searchKeyword = result.data?.offerId
                searchData.postValue(searchDataResult)
            }
        })
    }
    //endregion

    /**
     * get the deatils of the login user
     * @param activity Activity
     */
    //region user details
    fun getUserDetails(activity: Activity) {

        // Sent only while the activity is alive, the DataManager login check passes, and the
        // device is online; otherwise nothing happens.
        if (isActivityAlive(activity) && !DataManager.instance.isNonJazzLogin() && isNetworkConnected(getApplication())) {
            try {
                val lastTimeUserTypeSync = IslamicSettingsStore.getUserTypeSyncTime(activity)

                // Throttle: with a saved sync time and a configured interval, the call is skipped
                // until enough hours have passed. Example: a sync 36,000,000 ms ago gives
                // 36,000,000 / 3,600,000 = 10 hours. With userTypeTimeInHours "24", 10 < 24, so
                // the method returns. Any parse failure is printed, and the request goes ahead.
                if (isValidValue(lastTimeUserTypeSync)) {
                    val currentTimeinMili = System.currentTimeMillis().toDouble()
                    val differenceOfhours = currentTimeinMili - lastTimeUserTypeSync?.toDouble()!!

                    if (isValidValue(userTypeTimeInHours)) {
                        val totalHours = differenceOfhours / (1000 * 60 * 60)
                        // skip the request while the configured sync interval has not passed
                        if (totalHours < userTypeTimeInHours?.toDouble()!!) {
                            return
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Wrapped the same way as the other MsaRootRequest calls, with timeStamp kept for the
            // response hash check.
            var packageInfoRequest = MsaRootRequest(null)
            var url = ""
            val viewModel = this
            val timeStamp = System.currentTimeMillis().toString()
            if (Tools.checkCallMono()) {
                packageInfoRequest?.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(activity)
                packageInfoRequest?.timeStamp = timeStamp
                val strJson = Tools.toJsonString(packageInfoRequest)
                val requestConfig = Tools.createRequestHash(packageInfoRequest, packageInfoRequest.timeStamp.toString())
                packageInfoRequest = MsaRootRequest()
                packageInfoRequest.requestConfig = requestConfig
                packageInfoRequest.requestString = strJson
                url = "https://selfcare-msa-prod.operator.example/general/get/userdetails"
            } else {
                url = "https://apps.operator.example:8243/ecare/1.0.0/getuserdetails"
            }
            disposable = ApiClient.getNewApiClientInstance().getServerAPI().getUserDetailsPackageInfo(url,packageInfoRequest)
                    .compose(ResponseBodyIoMainTransformerN())
                    .subscribe({ body ->
                        handleUserDetailsResponse(viewModel, activity, timeStamp, body)
                    }, { it -> handleUserDetailsError(it) })
            disposables.add(disposable)
        }
    }

    private fun handleUserDetailsResponse(viewModel: MainActivityViewModel, activity: Activity, timeStamp: String, body: ResponseBody) {
        viewModel.isLoading.set(false)
        val strUserDetailsResponse = body.string()

        // A JSON null throws on the !! and reaches handleUserDetailsError, where it is only
        // logged.
        val userDetailsResponse: UserDetailsResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserDetailsResponse::class.java).fromJson(strUserDetailsResponse)!!

        //region hashing request
        val apiResultCode: String? = selectResultOrResponseCode(userDetailsResponse.resultCode, userDetailsResponse.responseCode)
        val message = firstNonEmpty(userDetailsResponse.msg, userDetailsResponse.responseDesc)

        // These checks depend on Tools.checkCallMono(), as in the dashboard handler, not on the
        // JSON key check.
        if (Tools.checkCallMono()) {
            if (ApiErrorHandler.isLogoutCode(userDetailsResponse.resultCode, userDetailsResponse.responseCode)) {
                ApiErrorHandler.handleLogout(activity, userDetailsResponse.resultCode, userDetailsResponse.responseCode, firstNonEmpty(userDetailsResponse.msg, userDetailsResponse.responseDesc))
                LogEvents.logApiRequest(apiResultCode, AnalyticsValues.failure(), message, AnalyticsEvents2.mainScreenName(), AnalyticsValues.userDetails(), "general/get/userdetails", "ecare/1.0.0/getuserdetails", "")
                return
            }

            if (verifyResponseHash(strUserDetailsResponse, timeStamp).not()) {
                ToastHelper.showToast(activity, activity.getString(R.string.error_msg_network))
                LogEvents.logApiRequest("444", AnalyticsValues.failure(), ErrorCodes.getDefaultCode(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.userDetails(), "general/get/userdetails", "ecare/1.0.0/getuserdetails", "")
                return
            }

            if (isValidValue(userDetailsResponse.dataString)) {
                val data = userDetailsResponse.dataString?.let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserDetailsResponseData::class.java).fromJson(it)!! } as UserDetailsResponseData
                userDetailsResponse.data = data
            }
        }

        // Code 0029 is treated like success, so handleUserDetails can report the segment scenario.
        if (isSuccessResponse(userDetailsResponse.resultCode, userDetailsResponse.responseCode) || userDetailsResponse.resultCode?.equals(
                "0029",
                ignoreCase = true
            ) == true || userDetailsResponse.responseCode?.equals(
                "0029",
                ignoreCase = true
            ) == true
        ) {
            // Passes resultCode if valid, else responseCode, else an empty string;
            // handleUserDetails checks this value for 0029.
            val resultCode = if (isValidValue(userDetailsResponse.resultCode)) userDetailsResponse.resultCode!! else if (isValidValue(userDetailsResponse.responseCode)) userDetailsResponse.responseCode!! else ""
            if (userDetailsResponse.data != null) {
                viewModel.handleUserDetails(activity, userDetailsResponse.data!!, resultCode)
            } else {
                // Without data, an empty UserDetailsResponseData is passed, so a 0029 code still
                // reaches the segment scenario.
                viewModel.handleUserDetails(activity, UserDetailsResponseData(), resultCode)
            }
            LogEvents.logApiRequest(apiResultCode, AnalyticsValues.success(), AnalyticsValues.successMessage(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.userDetails(), "general/get/userdetails", "ecare/1.0.0/getuserdetails", "")

        } else {
            LogEvents.logApiRequest(apiResultCode, AnalyticsValues.failure(), message, AnalyticsEvents2.mainScreenName(), AnalyticsValues.userDetails(), "general/get/userdetails", "ecare/1.0.0/getuserdetails", "")

        }
    }

    private fun handleUserDetailsError(it: Throwable?) {
        // Analytics only: the stored user and the sync time are left unchanged.
        if (it is HttpException && (it.code().toString() == "417")) {
            val errorResponseType = object : TypeToken<UserDetailsResponse?>() {}.type
            val gson = Gson()
            val errorResponse: UserDetailsResponse? = gson.fromJson(it.response()?.errorBody()?.charStream(), errorResponseType)
            LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.failure(), errorResponse?.responseDesc, AnalyticsEvents2.mainScreenName(), AnalyticsValues.userDetails(), "general/get/userdetails", "ecare/1.0.0/getuserdetails", "")
        } else {
            if(it!=null){
                if (it is HttpException) {
                    LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.failure(), it.message.toString(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.userDetails(), "general/get/userdetails", "ecare/1.0.0/getuserdetails", "")

                } else {
                    LogEvents.logApiRequest("404", AnalyticsValues.failure(), it.message.toString(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.userDetails(), "general/get/userdetails", "ecare/1.0.0/getuserdetails", "")

                }
            }else{
                LogEvents.logApiRequest("404", AnalyticsValues.failure(), null.toString(), AnalyticsEvents2.mainScreenName(), AnalyticsValues.userDetails(), "general/get/userdetails", "ecare/1.0.0/getuserdetails", "")
            }


        }
    }
    //endregion

    //region what is new setup
    fun setWhatsNewData(result: WhatsNewResponse, isNewData: Boolean) {
        // Called with isNewData true, the method counts the offers in result whose offerId matches
        // no cached offerId, ignoring case; entries with a null id always count as new. Example:
        // fresh A, B, C against cached A, B gives 1, which is posted, and the fresh response is
        // cached. A count of 0 posts nothing and keeps the old cache. The method sets value, so
        // callers must be on the main thread.
        var tempWhatsnewCount = 0
        val whatsNewTempResponseValues = result.data?.whatsNew
        if (isNewData) {
            // The cache is read here, before any overwrite, so the comparison is against the
            // previous response.
            var whatsNewCacheData = NetworkCacheManager.getCacheData(getApplication(),WhatsNewResponse::class.java, WhatsNewPrefs.whatsNewKey(), CachePolicy.whatsNewExpiry(), 0L)
            var cacheWhatsNew = whatsNewCacheData?.let { it.data as WhatsNewResponse }?.data?.whatsNew

            // count the offers that are not in the cached list yet
            whatsNewTempResponseValues?.let {
                // A nested scan, so the work grows with the fresh size times the cached size.
                for (i in 0 until it.size) {
                    var foundSimialer = false
                    if (cacheWhatsNew != null) {
                        for (j in 0 until cacheWhatsNew.size) {
                            if (it.get(i)?.offerId != null && cacheWhatsNew.get(j)?.offerId != null && it.get(i)?.offerId.equals(
                                    cacheWhatsNew.get(j)?.offerId,
                                    ignoreCase = true
                                )
                            ) {
                                foundSimialer = true
                            }
                        }
                    }

                    if (!foundSimialer) {
                        tempWhatsnewCount++
                    }
                }
            }

            if (tempWhatsnewCount > 0) {
                newWhatsNewCount.value = tempWhatsnewCount
                // The cache is rewritten off the main thread, and only when something new was
                // found.
                doAsync { NetworkCacheManager.setCacheData(getApplication(), result, WhatsNewResponse::class.java, WhatsNewPrefs.whatsNewKey()) }
            }
        } else {
            // The old-data path badges only while IslamicSettingsStore reports the tag as not
            // shown: it posts the list size, or 0 without a list. Once the tag has been shown,
            // newWhatsNewCount is left as it is.
            val whatsNewNewTagShown = IslamicSettingsStore.getBoolean(getApplication(), IslamicSettingsStore.PrefKeys.whatsNewTagShown(), false)
            if (!whatsNewNewTagShown) {
                if(whatsNewTempResponseValues!=null){

                    newWhatsNewCount.value = whatsNewTempResponseValues.size
                }else{
                    newWhatsNewCount.value = 0

                }
            }

        }
    }
    //endregion

    //region auto payment retry
    fun retryAutoPayment(activity: Activity, id: String?) {
        // With a dead activity or no network, the method returns before the loading flag is set,
        // so nothing changes.
        if (!Tools.isActivityAlive(activity) || !Tools.isNetworkConnected(getApplication())) {
            return
        }
        isLoading.set(true)
        val viewModel = this
        // The request carries only the id, and no URL is passed; unlike the other calls, there is
        // no wrapping and no hash check.
        disposable = ApiClient.getNewApiClientInstance().getServerAPI().autoPaymentRetry(AutoPaymentRetryRequest(id))
                .compose(AutoPaymentRetryIoMainTransformer())
                .subscribe({ it -> handleAutoPaymentResponse(viewModel, activity, it) }, { it -> handleAutoPaymentError(viewModel, activity, it) })
        disposables.add(disposable)
    }

    private fun handleAutoPaymentResponse(viewModel: MainActivityViewModel, activity: Activity, result: AutoPaymentRetryResponse?) {
        // Only result code 00 counts as success; otherwise the server's msg is shown, or the
        // network message when there is no msg.
        if (result != null && isValidValue(result.resultCode) && result.resultCode.equals(
                "00",
                ignoreCase = true
            )
        ) {
            viewModel.autoPaymentRetry.postValue(result)
        } else {
            if (isValidValue(result?.msg)) {
                viewModel.errorText.postValue(result?.msg)
            } else {
                viewModel.errorText.postValue(activity.getString(R.string.error_msg_network))
            }
        }
        // Cleared after either branch.
        isLoading.set(false)

    }

    private fun handleAutoPaymentError(viewModel: MainActivityViewModel, activity: Activity, it: Throwable?) {
        isLoading.set(false)
        if(it!=null){
            try {
                // A non-HTTP throwable fails the cast and falls back to the plain network message;
                // a null throwable posts nothing.
                viewModel.errorText.postValue(activity.getString(R.string.error_msg_network) + activity.getString(R.string.error_code_foramt, (it as HttpException).code()))
            } catch (e: Exception) {
                viewModel.errorText.postValue(activity.getString(R.string.error_msg_network))
            }
        }

    }

    //endregion

    //region playstore calls
    fun checkForceUpdate(context: Context, onPlayStoreCallBack: (String) -> Unit) {
        // The context and callback are wrapped in ForceUpdateCallback; handleDashboardResponse
        // calls this after a fresh dashboard.
        ForceUpdateApi.requestAppVersionForForceUpdate(context, AnalyticsEvents2.mainScreenName(), ForceUpdateCallback(context, onPlayStoreCallBack))
    }
    //endregion

    override fun onCleared() {
        // Disposing cancels calls still in flight, so no handler runs against a cleared ViewModel;
        // any subscription added afterwards is disposed at once.
        disposables.dispose()
        super.onCleared()
    }
}
