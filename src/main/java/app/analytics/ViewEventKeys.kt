package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ViewEventKeys.
 */
object ViewEventKeys {
    const val valueKey: String = "Value"
    const val eventName: String = "Event Name"
}
