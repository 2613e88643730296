package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FeatureEventKeys.
 */
object FeatureEventKeys {
    const val eventName: String = "Event Name"
}
