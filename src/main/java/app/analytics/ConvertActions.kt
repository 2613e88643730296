package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ConvertActions.
 */
object ConvertActions {
    const val firstKey: String = "First"
    const val secondKey: String = "Second"
    const val thirdKey: String = "Third"
    const val appVersionKey: String = "App_Version"
    const val eventName: String = "Event Name"
}
