package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RecordedEventKeys.
 */
object RecordedEventKeys {
    const val eventName: String = "Event Name"
}
