package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under TileIdentifiers.
 */
object TileIdentifiers {
    fun addCardStatusKey(): String = "Add_Card_Status"
    fun failureReasonKey(): String = "Failure_Reason"
    fun totalAddCardsKey(): String = "Total_Add_Cards"
    fun eventName(): String = "Event Name"
}
