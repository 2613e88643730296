package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under UsageEventKeys.
 */
object UsageEventKeys {
    const val eventName: String = "Event Name"
}
