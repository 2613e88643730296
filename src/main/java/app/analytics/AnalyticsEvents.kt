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
}
