package app.analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import app.util.AppUtils
import com.galbenia.jazzworld.data.manager.DataManager
import java.util.UUID
import locale.LanguageHelper

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsParams.
 */
object AnalyticsParams {
    const val loginKey: String = "Login"
    const val failureReasonKey: String = "Failure_Reason"
    const val successValue: String = "Success Value"
    const val failureValue: String = "Failure Value"
    const val errorCodeKey: String = "Error_Code"
    const val errorMessageKey: String = "Error_Message"
    const val successCode: String = "Success Code"
    const val successMessage: String = "Success Message"
    const val successStatus: String = "Success Status"
    const val requestSource: String = "Request Source"
    const val failureStatus: String = "Failure Status"
    const val success: String = "Success"
    const val noErrorMessage: String = "No Error Message"
    const val failure: String = "Failure"
    const val requestStatus: String = "Request Status"
    const val statusMessage: String = "Status Message"
    const val errorCategory: String = "Error Category"
    const val successCategory: String = "Success Category"
    const val deviceType: String = "Device Type"
    const val platform: String = "Platform"
    const val eventCategory: String = "Event Category"
    const val default: String = "Default"
    const val failureCode: String = "Failure Code"
    const val myWorldApiName: String = "My World Api Name"
    const val audioUrlApiName: String = "Audio Url Api Name"
    const val audioApiTag: String = "Audio Api Tag"
    const val audioListApiName: String = "Audio List Api Name"
    const val forexApiName: String = "Forex Api Name"
    const val forexApiTag: String = "Forex Api Tag"
    const val goldApiName: String = "Gold Api Name"
    const val weatherApiName: String = "Weather Api Name"
    const val weatherApiTag: String = "Weather Api Tag"
    const val userCategory: String = "User Category"
    const val apiSource: String = "Api Source"
    const val failureCategory: String = "Failure Category"
    const val apiEndPointKey: String = "Api_End_Point"
    const val apiPathKey: String = "Api_Path"
    const val apiExtraKey: String = "Api_Extra"
    fun getFirstKey(): String = "First"
    fun getSecondKey(): String = "Second"
    fun getThirdKey(): String = "Third"
    fun getEventName(): String = "Event Name"
    fun getRequestType(): String = "Request Type"
    fun getAppScreenName(): String = "App Screen Name"
    fun getSuccessStatus(): String = "Success Status"
    fun getSuccessMessage(): String = "Success Message"
    fun getSource(): String = "Source"
    fun errorDescription(): String = "Error Description"
    fun failureStatus(): String = "Failure Status"
    fun sourceName(): String = "Source Name"
    fun successStatus(): String = "Success Status"
    fun successMessage(): String = "Success Message"
    fun apiEventType(): String = "Api Event Type"
    fun failureValue(): String = "Failure Value"
    fun requestCategory(): String = "Request Category"
    fun successValue(): String = "Success Value"
    fun successDescription(): String = "Success Description"
    fun getRequestCategory(): String = "Request Category"
    fun getSuccessCategory(): String = "Success Category"
    fun failure(): String = "Failure"
    fun requestSource(): String = "Request Source"
    fun success(): String = "Success"
    fun noError(): String = "No Error"
    fun getPlatformType(): String = "Platform Type"
    fun sourceScreen(): String = "Source Screen"
    fun successCode(): String = "Success Code"
    fun errorType(): String = "Error Type"
    fun getDeviceType(): String = "Device Type"
    fun getFailureSource(): String = "Failure Source"
    fun getFailureMessage(): String = "Failure Message"
    fun apiCategory(): String = "Api Category"
    fun getResultMessage(): String = "Result Message"
    fun requestType(): String = "Request Type"
    fun getPlatform(): String = "Platform"
    fun getResultStatus(): String = "Result Status"
    fun statusLabel(): String = "Status Label"
    fun statusMessage(): String = "Status Message"
    fun failureResult(): String = "Failure Result"
    fun successResult(): String = "Success Result"
    fun getRequestStatus(): String = "Request Status"
    fun getRequestMessage(): String = "Request Message"
    fun getScreenName(): String = "Screen Name"
    fun getRequestFlow(): String = "Request Flow"
    fun getUserCategory(): String = "User Category"
    fun getLoginType(): String = "Login Type"
    fun getSubCategory(): String = "Sub Category"
    fun getStatusLabel(): String = "Status Label"
    fun getFlowName(): String = "Flow Name"
    fun getCategory(): String = "Category"
    fun getDefaultMessage(): String = "Default Message"
    fun getErrorCategory(): String = "Error Category"
    fun getRequestSource(): String = "Request Source"
    fun requestChannel(): String = "Request Channel"
    fun platform(): String = "Platform"
    fun getSessionType(): String = "Session Type"
    fun getBusinessType(): String = "Business Type"
    fun source(): String = "Source"
    fun visitorType(): String = "Visitor Type"
    fun getFailureType(): String = "Failure Type"
    fun getSuccessType(): String = "Success Type"
    fun getFailureCode(): String = "Failure Code"
    fun getSourceName(): String = "Source Name"
    fun getSuccessCode(): String = "Success Code"
    fun successCategory(): String = "Success Category"
    fun eventSource(): String = "Event Source"
    fun failureCategory(): String = "Failure Category"
    fun getEventStatus(): String = "Event Status"
    fun getSuccessReason(): String = "Success Reason"
    fun getFailureStatus(): String = "Failure Status"
    fun getEventSource(): String = "Event Source"
    fun getPackageType(): String = "Package Type"
    fun getErrorType(): String = "Error Type"
    fun getPageName(): String = "Page Name"
    fun noErrorMessage(): String = "No Error Message"
    fun apiEventCategory(): String = "Api Event Category"
    fun getChannel(): String = "Channel"
    fun getSuccessLabel(): String = "Success Label"
    fun getSuccessDesc(): String = "Success Desc"
    fun defaultResponseCode(): String = "Default Response Code"
    fun getYearsChannel(): String = "Years Channel"
    fun getBillChannel(): String = "Bill Channel"

    // The members below are not names but the current values the request and screen events carry:
    // who the user is, what kind of line, which device, network and session. A value that cannot
    // be read is "-".

    private fun context(): Context? = AnalyticsTracker.getAppContext()

    /** One id for the life of the app process, so the events of one visit can be put together. */
    private val session: String = UUID.randomUUID().toString()

    const val FAILURE: String = "Failure"

    @get:JvmName("msisdnValue")

    val msisdn: String get() = getMsisdn()
    @get:JvmName("userMsisdnValue")
    val userMsisdn: String get() = getMsisdn()
    @get:JvmName("userNumberValue")
    val userNumber: String get() = getMsisdn()
    @get:JvmName("userTypeValue")
    val userType: String get() = getUserType()
    @get:JvmName("appVersionValue")
    val appVersion: String get() = getAppVersion()
    @get:JvmName("sessionIdValue")
    val sessionId: String get() = getSessionId()
    @get:JvmName("deviceIdValue")
    val deviceId: String get() = getDeviceId()
    @get:JvmName("languageValue")
    val language: String get() = getLanguage()
    @get:JvmName("simTypeValue")
    val simType: String get() = getSimType()

    /** The signed-in number. */
    fun getMsisdn(): String = AppUtils.orDash(DataManager.getInstance().getUserData(context())?.msisdn)
    fun msisdn(): String = getMsisdn()
    fun userMsisdn(): String = getMsisdn()
    fun getUserMsisdn(): String = getMsisdn()
    fun getSessionMsisdn(): String = getMsisdn()
    fun getUserNumber(): String = getMsisdn()
    fun getUserNumberWithTag(): String = getMsisdn()
    fun getSubscriberNumber(): String = getMsisdn()
    fun getUserIdentifier(): String = getMsisdn()
    fun userIdentifier(): String = getMsisdn()
    fun getUserId(): String = getMsisdn()
    fun userId(): String = getMsisdn()
    fun getSubscriberId(): String = getMsisdn()

    /** The kind of line: another network's user, prepaid or postpaid. */
    fun getUserType(): String = when {
        DataManager.getInstance().getUserData(context()) == null -> "-"
        DataManager.getInstance().isNonJazzLogin() -> UserTypeValues.otherNetworkUser
        DataManager.getInstance().isPrepaid() -> BalanceRefreshEvents.prepaidValue
        else -> BalanceRefreshEvents.postpaidValue
    }
    fun userType(): String = getUserType()
    fun getCustomerType(): String = getUserType()
    fun customerType(): String = getUserType()
    fun getSubscriberType(): String = getUserType()
    fun subscriberType(): String = getUserType()
    fun getAccountType(): String = getUserType()
    fun getUserSegment(): String = getUserType()
    fun getSimType(): String = getUserType()

    /** Whether someone is signed in. */
    fun getLoginState(): String = if (DataManager.getInstance().getUserData(context()) != null) "Logged In" else "Logged Out"
    fun loginStatus(): String = getLoginState()
    fun getUserStatus(): String = getLoginState()
    fun userStatus(): String = getLoginState()

    fun getAppVersion(): String = AppConfig.getAppVersion()
    fun appVersion(): String = getAppVersion()

    fun getSessionId(): String = session
    fun sessionId(): String = session
    fun getSessionToken(): String = session

    fun getDeviceId(): String = AppUtils.orDash(AppUtils.getDeviceId(context()))
    fun deviceId(): String = getDeviceId()
    fun getDeviceModel(): String = Build.MANUFACTURER + " " + Build.MODEL
    fun getDeviceInfo(): String = getDeviceModel() + " Android " + Build.VERSION.RELEASE

    fun getLanguage(): String = AppUtils.orDash(context()?.let { LanguageHelper.getLanguage(it) })
    fun getAppLanguage(): String = getLanguage()
    fun getLanguageCode(): String = getLanguage()

    fun getTimestamp(): String = System.currentTimeMillis().toString()

    /** How the device is connected now: "WiFi", "Mobile Data", "Other" or "No Network". */
    fun getNetworkType(): String {
        return try {
            val manager = context()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "-"
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "No Network"
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile Data"
                else -> "Other"
            }
        } catch (_: Exception) {
            "-"
        }
    }
    fun networkType(): String = getNetworkType()
    fun getSuccessNetworkType(): String = getNetworkType()

    /** The name of the network operator the device is on. */
    fun getOperatorName(): String = try {
        AppUtils.orDash((context()?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName)
    } catch (_: Exception) {
        "-"
    }
    fun operatorName(): String = getOperatorName()

    fun getParamKey(): String = "Param"

    // Names and values its callers use.
    fun getUserToken(): String = getSessionToken()
}
