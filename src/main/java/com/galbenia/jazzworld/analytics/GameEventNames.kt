package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under GameEventNames.
 */
object GameEventNames {
    fun modeKey(): String = "Mode"
    fun resultKey(): String = "Result"
    fun eventName(): String = "Event Name"
    fun getWinDialogEvent(): String = "Win Dialog Event"
    fun getTieDialogEvent(): String = "Tie Dialog Event"
    fun getPlayerMoveEvent(): String = "Player Move Event"
    fun getComputerMoveEvent(): String = "Computer Move Event"
}
