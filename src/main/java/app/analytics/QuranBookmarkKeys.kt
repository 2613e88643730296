package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under QuranBookmarkKeys.
 */
object QuranBookmarkKeys {
    const val actionKey: String = "Action"
    const val pageNumberKey: String = "Page_Number"
    const val eventName: String = "Event Name"
}
