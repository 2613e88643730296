/*
 * Loads the dashboard data for the signed-in user, either from the network cache or from the
 * dashboard API, and hands the result to an AppDashboardListeners callback.
 * requestForDashboardData is the entry point: it resolves the cache time, decides between cache
 * and network, and on a network call builds a request that is signed on prod, subscribes to it,
 * and routes the response by result code. Every successful load, from cache or network, passes
 * through loadDashBoardOnSuccess, which writes shared state into RootValues, DataManager and
 * preferences before or alongside the listener callback. Failures fall back to any cached data,
 * whatever its age, before reporting an error message.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.analytics.ScreenNames2
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues
import app.util.applyIOSchedulers
import app.util.buildDashboardCacheKey
import app.util.resolveApiCacheTime
import timing.RequestTimer
import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardRequest
import com.galbenia.jazzworld.usecase.dashboard.models.response.AppConfigurations
import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.appmodels.islamic.IslamicConfiguration
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserBalanceModel
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import javax.inject.Inject
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The remote data- source which fetches the app dashboard data from remote server.
 */
class AppDashboardRemoteDataSource @Inject constructor(val context: Context) {
    /**
     * Holds only the subscription of the latest requestApiCall and is reassigned on each call;
     * reading it before the first API call throws UninitializedPropertyAccessException.
     */
    lateinit var disposable: Disposable
    /**
     * Starts empty and is overwritten only when a loaded dashboard carries a non-empty
     * userTypeAndPackageInfoTimeInHours, so an empty value in a later response keeps the earlier
     * one.
     */
    var userTypeAndPackageInfoTimeInHours: String? = ""

    /**
     * Builds the dashboard api request.
     */
    private fun createDashboardRequest(
        selfWidgetOff: String,
        timeStamp: String
    ): DynamicDashboardRequest {
        // Non-prod servers receive this object as is, with only the widget flag and the
        // parent/child flag set.
        val payload = DynamicDashboardRequest(
            checkWidget = selfWidgetOff,
            checkChild = isAfterSwitchNumber()
        )

        // Pre-prod: plain JSON payload
        if (!AppUtils.isProdServer()) {
            return payload
        }

        // On prod the headers, an empty identifier and the timestamp are set on the same payload
        // before it is serialized, so the JSON string carries them.
        val requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
        val payloadJson = payload.apply {
            this.requestHeaders = requestHeaders
            this.identifer = ""
            this.timeStamp = timeStamp
        }.let { AppUtils.toJsonString(it) }

        // Sign the payload with its timestamp
        val requestConfig = AppUtils.signPayload(payload, payload.timeStamp.toString())

        // Prod: return strict 2-field payload (no headers)
        return DynamicDashboardRequest().apply {
            this.requestConfig = requestConfig
            this.requestString = payloadJson
        }
    }

    /**
     * Besides answering "false" for a parent user and "true" otherwise, this clears
     * RootValues.pendingRechargeEvent each time a request is built.
     */
    private fun isAfterSwitchNumber():String{
        // Reset the pending recharge event flag if it is set.
        if (RootValues.getInstance().pendingRechargeEvent) {
            RootValues.getInstance().pendingRechargeEvent = false
        }
        /*
        * check if current user is parrent or child
        */
        return if (DataManager.getInstance().isCurrentUserParrent()) "false" else  "true"
    }

    /**
     * Dashboard api url for the current server.
     */
    private fun getUrl():String{
        // Chooses the endpoint by the same isProdServer check that decides whether the request is
        // signed and the response verified.
        return if (AppUtils.isProdServer()) "https://selfcare-msa.example/dashboard/app/get" else "https://apps.example:8243/ecare/1.0.0/appdashboard"
    }

    /**
     * True when the stored user data has type, network, token and msisdn.
     */
    private fun isUserDataExist(): Boolean {
        // Returns true only when all four fields are non-empty; a null user object or any blank
        // field gives false, which makes requestForDashboardData report the network error instead
        // of calling the API.
        if (DataManager.getInstance().getUserData() != null) {
            if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.type)
                && AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.network)
                && AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.token)
                && AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.msisdn)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Requesting api for dashboard data
     */
    fun requestForDashboardData(
        activity: Context,
        isRefresh: Boolean, isRefreshPressed: Boolean,
        selfWidgetOff: Int,
        listeners: AppDashboardListeners
    ) {
        // The current CACHE_TIME_DASHBOARD is passed in as the fallback and the resolved value is
        // written back, so whatever this returns becomes the default for later calls.
        val (safeMode, appCacheTime) = resolveApiCacheTime(
            "dashboard/app/get",
            CacheUtils.CacheTime.CACHE_TIME_DASHBOARD
        )
        CacheUtils.CacheTime.CACHE_TIME_DASHBOARD = appCacheTime
        val dashboardCacheKey = buildDashboardCacheKey(context)
        // updateCacheTime of 0 reads the entry without extending it; whether the entry is still
        // fresh is checked separately through isValidTime.
        val cacheData: CacheData<Any?>? = NetworkCacheManager.getCacheData(
            activity, Data::class.java, key = dashboardCacheKey,
            cacheTime = appCacheTime, updateCacheTime = 0L
        )


        // With a network, the choice is: not a refresh and fresh cache gives the cache only; a
        // refresh with safe mode "1" and fresh cache also gives the cache only; anything else
        // calls the API. For example, isRefresh true with safeMode "0" calls the API even when the
        // cache is fresh.
        if (AppUtils.isNetworkAvailable(activity)) {
            // Calling api or local cache accouding to cache time
            var requrstStatus = ""
            if (!isRefresh && cacheData != null && cacheData.isValidTime() && cacheData.data != null) {
                loadDashboardCacheData(cacheData.data as Data, listeners, activity)
                requrstStatus = "serve from local Cache"
            } else if ((isRefresh&&safeMode?.safeMode.equals("1")) && cacheData != null && cacheData.isValidTime() && cacheData.data != null) {
                loadDashboardCacheData(cacheData.data as Data, listeners, activity)
                requrstStatus = "serve from local safe model ON serve from cache"
            } else {
                // Show the expired cache data first when not refreshing.
                if (!isRefresh && cacheData != null && cacheData.data != null) {
                    loadDashboardCacheData(cacheData.data as Data, listeners, activity)
                }

                if (isUserDataExist()) {
                    listeners.showLoader()
                    // Perform api call if use have valid data.
                    requestApiCall(
                        selfWidgetOff,
                        activity, isRefreshPressed, cacheData, listeners, isRefresh, dashboardCacheKey
                    )
                    requrstStatus = "Api Call"
                } else {
                    // Incomplete user data ends here with the network error text and no API call,
                    // even though the device is online.
                    listeners.loadDashBoardOnFailed(activity.getString(R.string.error_msg_network))
                    requrstStatus = "ERROR"
                }
            }

            AppLogger.log(
                "safeMode",
                "\u2705 endpoint \u27a1  \ufe0f dashboard/app/get  \ud83e\uddd8\u200d\u2640\ufe0f RequestStatus \ud83d\udd04 $requrstStatus \u2705 isRefresh $isRefresh isAppRestart"
            )

        } else {
            // Offline, the cache is used whatever its age, because isValidTime is not checked
            // here; with no cached data the no-connectivity message is shown.
            val data: Data? = cacheData?.data as Data?
            if (data != null) {
                loadDashBoardOnSuccess(data)
                listeners.loadDashBoardOnSuccess(data)
                listeners.callingRecommendedSectionAPi(activity, data, true)
            } else {
                listeners.loadDashBoardOnFailed(
                    context.getString(R.string.error_msg_no_connectivity)
                )
            }
        }
    }

    /**
     * Calls the dashboard api and handles its response.
     */
    private fun requestApiCall(
        selfWidgetOff: Int,
        activity: Context,
        isRefreshPressed: Boolean,
        cacheData: CacheData<Any?>?,
        listeners: AppDashboardListeners,
        isRefresh: Boolean,
        cacheKey: String
    ) {
        // Start request
        RequestTimer.markStart(System.currentTimeMillis())
        // The screen view is logged only for refresh loads.
        if (isRefresh) Analytics.logScreenView(ScreenNames2.getDashboardScreenValue())

        // This timestamp goes into the signed request and is also used to verify the response
        // signature, so the two stay paired for one call.
        val timeStamp = System.currentTimeMillis().toString()
        val variousDashboardRequest = createDashboardRequest(selfWidgetOff.toString(), timeStamp)
        val call = ApiClient.getNewApiClientInstance().serverAPI
            .getDashboardData(getUrl(), request = variousDashboardRequest)
            .compose(applyIOSchedulers())

        disposable = call.subscribe({ responseBody: ResponseBody ->
            var endPoint = "dashboard/app/get"
            val jsonStringResponse = responseBody.string()

            // A body that Moshi cannot parse gives a null response instead of an error; a null
            // response still goes through the checks below and, off prod, ends in the cache
            // fallback with an empty message when no cache exists.
            val dashboardResponse: DashboardResponse? = try {
                AppUtils.mMoshiWithAdapter.adapter(DashboardResponse::class.java).fromJson(jsonStringResponse)
            } catch (e: Exception) { null }

            val failuerReason = AppUtils.firstValidOf(dashboardResponse?.msg, dashboardResponse?.responseDesc)
            val resultCodeForEvent = AppUtils.resolveResultCode(dashboardResponse?.resultCode, dashboardResponse?.responseCode)
            // Result code "0004", taken from resultCode or responseCode by resolveResultCode, is
            // reported with an empty message and the code, and skips signature checks and the
            // cache fallback.
            if (dashboardResponse != null && resultCodeForEvent.equals("0004", true)) {
                Analytics.logRequestEvent("0004", AnalyticsParams.getMsisdn(), failuerReason, AppConfig.getAppVersion(), AnalyticsParams.getUserType(), endPoint, "ecare/1.0.0/appdashboard", "")
                listeners.loadDashBoardOnFailed("", "0004")
                return@subscribe
            }
            // A false result ends in the network error and nothing below runs.
            if (!msaResponseMatch(dashboardResponse, activity, resultCodeForEvent, failuerReason, jsonStringResponse, timeStamp)) {
                listeners.loadDashBoardOnFailed(context.getString(R.string.error_msg_network))
                return@subscribe
            }

            // Route the response by its result code.
            if (AppUtils.isSpecialCode(dashboardResponse?.resultCode, dashboardResponse?.responseCode)) {
                onNetworkDataSuccess(activity, dashboardResponse, resultCodeForEvent, isRefreshPressed, listeners, cacheKey)
            } else if (dashboardResponse?.resultCode.equals("007", true) || dashboardResponse?.responseCode.equals("007", true)) {
                listeners.childNotExistScenario("child not exit")
                Analytics.logRequestEvent("007", AnalyticsParams.getMsisdn(), failuerReason, AppConfig.getAppVersion(), AnalyticsParams.getUserType(), endPoint, "ecare/1.0.0/appdashboard", "")
            } else {
                Analytics.logRequestEvent(resultCodeForEvent, AnalyticsParams.getMsisdn(), failuerReason, AppConfig.getAppVersion(), AnalyticsParams.getUserType(), endPoint, "ecare/1.0.0/appdashboard", "")
                updateCacheDataFromApiFailed(cacheData, dashboardResponse, listeners)
            }
        }, { throwable: Throwable ->
            onApiLoadFailed(throwable, cacheData, activity, listeners)
        })
    }

    /**
     * Returns true straight away off prod, where data is already parsed from the JSON. On prod it
     * fails on a result code matched by ApiSpecialCases or on a signature mismatch, clearing data
     * in both cases, and otherwise fills data from dataString.
     */
    private fun msaResponseMatch(
        result: DashboardResponse?, activity: Context,
        resultCodeForEvent: String, failuerReason: String,
        jsonStringResponse: String, timeStamp: String
    ): Boolean {
        if (AppUtils.isProdServer()) {
            if (result != null) {
                // A null result skips the special-code check but still goes through the signature
                // check below.
                if (ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                    ApiSpecialCases.generalAPiUseCase(activity, result.resultCode, result.responseCode, AppUtils.firstValidOf(result.msg, result.responseDesc))
                    Analytics.logRequestEvent(resultCodeForEvent, AnalyticsParams.getMsisdn(), failuerReason, AppConfig.getAppVersion(), AnalyticsParams.getUserType(), "dashboard/app/get", "ecare/1.0.0/appdashboard", "")
                    result.data = null
                    return false
                }
            }

            // Verify response hash
            if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(activity, activity.getString(R.string.error_msg_network))
                Analytics.logRequestEvent("444", AnalyticsParams.getMsisdn(), ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getAppVersion(), AnalyticsParams.getUserType(), "dashboard/app/get", "ecare/1.0.0/appdashboard", "")
                result?.data = null
                return false
            }

            // Set data
            result?.data = result?.dataString?.let {
                try { AppUtils.mMoshiWithAdapter.adapter(Data::class.java).fromJson(it) } catch (e: Exception) { null }
            }
            return true
        }
        return true
    }

    /**
     * Applies a verified response: writes the cache, stamps the balance time, applies the data and
     * saves it to preferences. The userTypeAndPackageInfoTimeInHours field is updated last.
     */
    private fun onNetworkDataSuccess(
        activity: Context,
        dashboardResponse: DashboardResponse?, resultCodeForEvent: String?,
        isRefreshPressed: Boolean, listeners: AppDashboardListeners, cacheKey: String
    ) {
        var endPoint = "dashboard/app/get"
        // A response without data (none sent, or a dataString that did not parse) is a failure:
        // the cache is kept and the screen gets the network error.
        if (dashboardResponse?.data == null) {
            listeners.loadDashBoardOnFailed(activity.getString(R.string.error_msg_network))
            return
        }
        // The cache is written before any listener is called, so the next requestForDashboardData
        // can serve this data even if a callback throws.
        NetworkCacheManager.setCacheData(activity, dashboardResponse?.data, Data::class.java, key = cacheKey)
        val mPrepaidBalanceData = dashboardResponse?.data?.prepaid?.balance

        // The RootValues timestamp moves only when the response carries a prepaid balance;
        // postpaid responses leave it unchanged.
        if (mPrepaidBalanceData != null) {
            RootValues.getInstance().setTimestamp(System.currentTimeMillis())
        }
        listeners.forceUpdateCalling(true)
        Analytics.logRequestEvent(resultCodeForEvent, AnalyticsParams.getSubscriberId(), AnalyticsParams.getSuccessMessage(), AppConfig.getAppVersion(), AnalyticsParams.getUserType(), endPoint, "ecare/1.0.0/appdashboard", "")
        if (dashboardResponse?.data != null) {
            RootValues.getInstance().dashboardData = dashboardResponse.data
            // Recharge and balance events are tracked only on network loads; cache loads skip
            // trackEvents.
            trackEvents(dashboardResponse.data)
            loadDashBoardOnSuccess(dashboardResponse.data!!)
            listeners.loadDashBoardOnSuccess(dashboardResponse.data!!)
            // refreshTime records only loads started by an explicit refresh press.
            if (isRefreshPressed)
                RootValues.getInstance().refreshTime = System.currentTimeMillis()
            saveDataInPref(dashboardResponse.data!!)
        }

        val userTypeAndPackageInfo =
            dashboardResponse?.data?.appConfigurations?.userTypeAndPackageInfoTimeInHours
        if (AppUtils.isNotEmptyString(userTypeAndPackageInfo)) {
            userTypeAndPackageInfoTimeInHours = dashboardResponse?.data?.appConfigurations?.userTypeAndPackageInfoTimeInHours
        }
    }

    /**
     * Outcomes by error: HTTP 401 is only logged, and no listener callback is made. HTTP 417 is
     * logged and falls back to the cache with the responseDesc from the error body. Any other HTTP
     * code reports the network error plus that code.
     */
    private fun onApiLoadFailed(
        th: Throwable,
        cacheData: CacheData<Any?>?,
        activity: Context,
        listeners: AppDashboardListeners
    ) {
        var endPoint = "dashboard/app/get"

        try {
            // A throwable that is not an HttpException, such as an I/O failure, makes this cast
            // throw; the outer catch then falls back to the cache with the network error text.
            if ((th as HttpException).code() == 401) {
                Analytics.logRequestEvent("401", AnalyticsParams.getMsisdn(), activity.getString(R.string.error_msg_network), AppConfig.getAppVersion(), AnalyticsParams.getUserType(), endPoint, "ecare/1.0.0/appdashboard", "")
            } else {
                // Every non-401 HTTP error is first logged as "404"; a code such as 500 is
                // therefore logged twice, once as "404" and once as "500".
                Analytics.logRequestEvent("404", AnalyticsParams.getMsisdn(), th.message.toString(), AppConfig.getAppVersion(), AnalyticsParams.getUserType(), endPoint, "ecare/1.0.0/appdashboard", "")
                try {
                    if (th.code() == 417) {
                        // The 417 error body is parsed with Gson rather than Moshi; if parsing
                        // throws, the inner catch below handles it.
                        val resultType = object : TypeToken<DashboardResponse>() {}.type
                        val responseJson = Gson()
                            .fromJson<DashboardResponse>(
                                th.response()?.errorBody()?.charStream(),
                                resultType
                            )
                        Analytics.logRequestEvent(
                            th.code().toString(),
                            AnalyticsParams.getMsisdn(),
                            responseJson?.responseDesc,
                            AppConfig.getAppVersion(),
                            AnalyticsParams.getUserType(),
                            endPoint, "ecare/1.0.0/appdashboard", ""
                        )
                        /*
                        * using cache offline.
                        * */

                        updateCacheDataFromApiFailed(cacheData, null, listeners, responseJson?.responseDesc)

                    } else {
                        // For code 500 the message is the network error text followed by
                        // error_code_foramt formatted with 500.
                        listeners.loadDashBoardOnFailed(activity.getString(R.string.error_msg_network) + activity.getString(R.string.error_code_foramt, th.code()))
                        Analytics.logRequestEvent(th.code().toString(),AnalyticsParams.getMsisdn(),th.message.toString(),AppConfig.getAppVersion(),AnalyticsParams.getUserType(),endPoint, "ecare/1.0.0/appdashboard", "")
                    }
                } catch (e: Exception) {
                    // With cached data present, the cache is shown as a success; without it, the
                    // network error is reported and logged as "404".
                    if (cacheData != null) {
                        updateCacheDataFromApiFailed(cacheData, null, listeners)
                    } else {
                        listeners.loadDashBoardOnFailed(activity.getString(R.string.error_msg_network))
                        Analytics.logRequestEvent("404", AnalyticsParams.getMsisdn(), activity.getString(R.string.error_msg_network), AppConfig.getAppVersion(), AnalyticsParams.getUserType(), endPoint, "ecare/1.0.0/appdashboard", "")
                    }
                }

            }

        } catch (e: Exception) {
            updateCacheDataFromApiFailed(cacheData, null, listeners, activity.getString(R.string.error_msg_network))
        }
    }

    /**
     * Cached data of any age is shown as a success. Without it, the message comes from the
     * response's msg or responseDesc, else from message, and is empty when both are null.
     */
    private fun updateCacheDataFromApiFailed(
        cacheData: CacheData<Any?>?, result: DashboardResponse?,
        listeners: AppDashboardListeners, message: String? = ""
    ) {
        if (cacheData?.data != null) {
            loadDashBoardOnSuccess(cacheData.data as Data)
            // Unlike loadDashboardCacheData, this path does not call callingRecommendedSectionAPi.
            listeners.loadDashBoardOnSuccess(cacheData.data as Data)
        } else {
            if(result != null){
                listeners.loadDashBoardOnFailed(AppUtils.firstValidOf(result.msg, result.responseDesc))
            } else {
                listeners.loadDashBoardOnFailed(message ?: "")
            }
        }
    }

    /**
     * A null value does nothing at all, so no listener is called.
     */
    private fun loadDashboardCacheData(
        cacheData: Data?,
        listeners: AppDashboardListeners,
        activity: Context
    ) {
        AppLogger.log("TAG_DASHBOARD_API", "requestForDashboardData: if first... $cacheData")
        cacheData?.let { value ->
            loadDashBoardOnSuccess(value)
            listeners.loadDashBoardOnSuccess(value)
            // Cache loads pass false to callingRecommendedSectionAPi, while the offline path in
            // requestForDashboardData passes true.
            listeners.callingRecommendedSectionAPi(activity, value, false)
            val appConfigurationData: AppConfigurations? = value.appConfigurations
            if (AppUtils.isNotEmptyString(appConfigurationData?.userTypeAndPackageInfoTimeInHours)) {
                userTypeAndPackageInfoTimeInHours =
                    appConfigurationData?.userTypeAndPackageInfoTimeInHours
            }
        }
    }

    private fun saveDataInPref(dashboardData: Data) {
        // Stores the full data as Moshi JSON under "dashboard::data"; apply() writes to disk
        // asynchronously, so a read right after may come from memory only.
        val dataString = AppUtils.mMoshiWithAdapter.adapter(Data::class.java).toJson(dashboardData)
        val sharedPreferences: SharedPreferences? =
            context.getSharedPreferences(
                "",
                Context.MODE_PRIVATE
            )
        val editor = sharedPreferences?.edit()
        editor?.putString("dashboard::data", dataString)
        editor?.apply()
    }

    /**
     * track event for balance and recharge data
     */
    private fun trackEvents(dataForDashboard: Data?) {
        // Both fields stay null when the matching prepaid balance or postpaid bill is absent.
        val userBalance = UserBalanceModel(
            if (dataForDashboard?.prepaid?.balance != null) dataForDashboard.prepaid?.balance else null,
            if (dataForDashboard?.postpaid?.bill != null) dataForDashboard.postpaid?.bill else null
        )
        logRechargeSuccessEvent(userBalance)
    }


    /**
     * The single place where loaded data reaches shared state, used by cache, offline, fallback
     * and network paths alike, so any new per-load side effect added here runs for all of them.
     */
    private fun loadDashBoardOnSuccess(dashboardData: Data) {
        // Update Root Values and Data Manager
        RootValues.getInstance().dashboardData = dashboardData
        // Islamic and symeBex configurations are replaced only when present, so a response without
        // them keeps the previous values in RootValues.
        if (dashboardData.islamicConfigurations != null) {
            RootValues.getInstance().islamicConfiguration = dashboardData.islamicConfigurations
            setRamzanFlag(dashboardData.islamicConfigurations)
        }
        if (dashboardData.symeBexConfigurations != null) {
            RootValues.getInstance().symeBexConfiguration = dashboardData.symeBexConfigurations
        }
        // Takes ecareName from prepaid or postpaid according to DataManager.isPrepaid, using an
        // empty string when it is missing or blank. For example, a prepaid user whose rates have a
        // null ecareName gets "", which makes the non-null assertion below hold.
        val networkPackageName: String? = if (DataManager.getInstance().isPrepaid()) {
            if (dashboardData.prepaid?.completeUsage?.rates?.ecareName != null && AppUtils.isNotEmptyString(
                    dashboardData.prepaid?.completeUsage?.rates?.ecareName
                )
            ) {
                dashboardData.prepaid?.completeUsage?.rates?.ecareName
            } else {
                ""
            }
        } else {
            if (dashboardData.postpaid != null && dashboardData.postpaid?.completeUsage?.rates?.ecareName != null && AppUtils.isNotEmptyString(
                    dashboardData.postpaid?.completeUsage?.rates?.ecareName
                )
            ) {
                dashboardData.postpaid?.completeUsage?.rates?.ecareName
            } else {
                ""
            }
        }

        DataManager.getInstance()
            .updatedEcareNameData(context, networkPackageName!!)
        // Balance data is set last, after RootValues and the ecare name have been updated.
        setDashboardData(dashboardData)
    }

    /**
     * Stores the balance and bill of the dashboard data
     * in the data manager
     * to show in the balance widgets.
     */
    private fun setDashboardData(dashboardData: Data?) {
        // Exceptions here, including any from the analytics refresh, are logged and swallowed, so
        // a failure does not stop the dashboard load.
        try {
            val userBalance = UserBalanceModel(
                if (dashboardData?.prepaid?.balance != null) dashboardData.prepaid?.balance else null,
                if (dashboardData?.postpaid?.bill != null) dashboardData.postpaid?.bill else null
            )
            DataManager.getInstance().setUserBalance(userBalance)
            // The safe cast gives null when the injected context is not an Activity.
            AnalyticsTracker.refreshBalanceProperty(context as? android.app.Activity)
        } catch (ex: Exception) {
            AppLogger.logError("Exception", ex.message ?: "")

        }
    }

    /**
     * Set ramzan flag if configuration available
     * in dashboard data
     *
     * @param islamicConfiguration IslamicConfiguration
     */
    private fun setRamzanFlag(islamicConfiguration: IslamicConfiguration?) {
        // A null flag writes nothing, leaving any earlier stored "ramzan_flag" value in place.
        val ramzanFlag = islamicConfiguration?.ramzanFlag
        ramzanFlag?.let {
            PrefUtils.putString(
                context,
                "ramzan_flag",
                ramzanFlag
            )
        }
    }

    /**
     * Event track for recharge
     *
     * @param balanceModel Data object which has user balance model
     */
    private fun logRechargeSuccessEvent(balanceModel: UserBalanceModel) {
        // The balance event is tracked on every call; recharge events fire only when RootValues
        // holds pending recharge success data.
        AnalyticsTracker.trackBalanceEvent(balanceModel)
        val rechargeSuccessData = RootValues.getInstance().rechargeSuccessData
        if (rechargeSuccessData != null) {
            // The recharge result is sent only when rechargeSuccessTracked is set, while the
            // recharge event below is sent regardless.
            if (RootValues.getInstance().rechargeSuccessTracked) {
                AnalyticsTracker.trackRechargeResult(
                    rechargeSuccessData,
                    "True",
                    "Success"
                )
            }
            AnalyticsTracker.trackRechargeEvent(balanceModel, rechargeSuccessData)
            // Clearing the pending data makes each recharge produce these events once, on the
            // first network dashboard load after it.
            RootValues.getInstance().rechargeSuccessData = null
        }
    }
}
