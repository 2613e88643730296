package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SearchTabKeys.
 */
object SearchTabKeys {
    const val searchQueryKey: String = "Search_Query"
    const val searchTypeKey: String = "Search_Type"
    const val eventName: String = "Event Name"
    fun ascending(): String = "Ascending"
    fun descending(): String = "Descending"
}
