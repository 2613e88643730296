package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SortingFilterKeys.
 */
object SortingFilterKeys {
    const val onNetMinutes: String = "On Net Minutes"
    const val offNetMinutes: String = "Off Net Minutes"
    const val data: String = "Data"
    const val sms: String = "Sms"
    const val price: String = "Price"
    const val validity: String = "Validity"
    const val popularity: String = "Popularity"
    const val dataTab: String = "Data Tab"
    const val callsTab: String = "Calls Tab"
    const val hybridTab: String = "Hybrid Tab"
    const val favouriteTab: String = "Favourite Tab"
    const val regionalTab: String = "Regional Tab"
    const val defaultTab: String = "Default Tab"
}
