package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SourceEventKeys.
 */
object SourceEventKeys {
    const val sourceKey: String = "Source"
    const val eventName: String = "Event Name"
}
