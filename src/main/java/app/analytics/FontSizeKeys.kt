package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FontSizeKeys.
 */
object FontSizeKeys {
    const val selection: String = "Selection"
}
