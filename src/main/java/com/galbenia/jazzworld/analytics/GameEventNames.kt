package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under GameEventNames.
 */
object GameEventNames {
    fun getWinDialogEvent(): String = "Win Dialog Event"
    fun getTieDialogEvent(): String = "Tie Dialog Event"
    fun getPlayerMoveEvent(): String = "Player Move Event"
    fun getComputerMoveEvent(): String = "Computer Move Event"
}
