package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SelectionEventKeys.
 */
object SelectionEventKeys {
    const val valueKey: String = "Value"
    const val eventName: String = "Event Name"
}
