package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AdSource.
 */
object AdSource {
    const val defaultSource: String = "Default Source"
}
