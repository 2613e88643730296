package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEvents.
 */
object AnalyticsEvents {
    const val personalContactStatus: String = "Personal Contact Status"
    const val callMessageSource: String = "Call Message Source"
    const val sosSource: String = "Sos Source"
    const val smsMessageSource: String = "Sms Message Source"
    const val governmentContactStatus: String = "Government Contact Status"
    fun category(): String = "Category"
    fun successLabel(): String = "Success Label"
    fun successAction(): String = "Success Action"
    fun action(): String = "Action"
    fun addNumberFromSwitch(): String = "Add Number From Switch"
    fun addNumberFromManage(): String = "Add Number From Manage"

    // Names and values its callers use.
    const val LOGIN_SIGNUP_START: String = "Login Signup Start"
    const val UNDERSCORE: String = "_"
    fun unsubscribeEvent(): String = "Unsubscribe Event"
    fun subscribeEvent(): String = "Subscribe Event"
    fun offerDetailsScreenName(): String = "Offer Details Screen Name"
    fun failureStatus(): String = "Failure"
    fun successStatus(): String = "Success"
    fun splashScreenEvent(): String = "Splash Screen Event"
    fun nonJazzLoginEvent(): String = "Non Jazz Login Event"
    const val screenEvent: String = "Screen Event"
    const val WELCOME_SCREEN: String = "Welcome Screen"
    fun currentScreen(): String = "Current Screen"
    fun dashboardSource(): String = "Dashboard Source"
    fun screenName(): String = "Screen Name"
    fun screenTitle(): String = "Screen Title"
    fun getLbl(): String = "Lbl"
    fun getMyJazz(): String = "My Jazz"
    fun getTaxCertificate(): String = "Tax Certificate"
    fun getCertificateDownload(): String = "Certificate Download"
}
