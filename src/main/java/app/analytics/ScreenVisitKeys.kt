package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ScreenVisitKeys.
 */
object ScreenVisitKeys {
    const val screenKey: String = "Screen"
    const val eventName: String = "Event Name"
}
