package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SearchTabKeys.
 */
object SearchTabKeys {
    fun ascending(): String = "Ascending"
    fun descending(): String = "Descending"
}
