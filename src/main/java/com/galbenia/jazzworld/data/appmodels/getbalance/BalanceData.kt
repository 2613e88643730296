package com.galbenia.jazzworld.data.appmodels.getbalance

/** A number's current balance, as text (it is shown as it comes). */
data class BalanceData(
    val balance: String? = null
)
