package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under CityChangeAnalyticsNames.
 */
object CityChangeAnalyticsNames {
    val instance: CityChangeAnalyticsNames get() = this
    const val FromKey: String = "From"
    const val SelectedKey: String = "Selected"
    const val cityChangeFrom: String = "City Change From"
    const val citySelected: String = "City Selected"
    fun eventName(): String = "Event Name"
    fun cityChangeEvent(): String = "City Change Event"
    fun getChangeFrom(): String = "Change From"
    fun cityChangeSource(): String = "City Change Source"
    fun cityChangeFrom(): String = "City Change From"
    fun citySelected(): String = "City Selected"
}
