package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under StatusPairKeys.
 */
object StatusPairKeys {
    const val firstKey: String = "First"
    const val secondKey: String = "Second"
    const val eventName: String = "Event Name"
}
