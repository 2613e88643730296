package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under WidgetEventKeys.
 */
object WidgetEventKeys {
    const val eventName: String = "Event Name"
}
