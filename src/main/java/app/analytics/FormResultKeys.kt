package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FormResultKeys.
 */
object FormResultKeys {
    const val firstKey: String = "First"
    const val secondKey: String = "Second"
    const val thirdKey: String = "Third"
    const val fourthKey: String = "Fourth"
    const val fifthKey: String = "Fifth"
    const val eventName: String = "Event Name"
}
