package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under QuranFiltrationKeys.
 */
object QuranFiltrationKeys {
    const val filterSelectionKey: String = "Filter_Selection"
    const val currentItemNumberKey: String = "Current_Item_Number"
    const val eventName: String = "Event Name"
}
