package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ScreenEventKeys.
 */
object ScreenEventKeys {
    const val eventName: String = "Event Name"
}
