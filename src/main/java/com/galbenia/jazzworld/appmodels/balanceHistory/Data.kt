/*
 * Wraps an optional BalanceHistory, so a missing payload stays null.
 */
package com.galbenia.jazzworld.appmodels.balanceHistory

data class Data(

        val balanceHistory : BalanceHistory? = null

)
