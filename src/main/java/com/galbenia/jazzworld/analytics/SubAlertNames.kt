package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SubAlertNames.
 */
object SubAlertNames {
    val instance: SubAlertNames get() = this
    fun getPrayerAlertType(): String = "Prayer Alert Type"
    fun getSehrAlertType(): String = "Sehr Alert Type"
}
