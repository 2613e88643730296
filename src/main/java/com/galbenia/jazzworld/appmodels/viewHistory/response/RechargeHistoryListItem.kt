package com.galbenia.jazzworld.appmodels.viewHistory.response

/** One recharge: how it was made (name), the amount, and when. */
data class RechargeHistoryListItem(
    val name: String? = null,
    val money: String? = null,
    val time: String? = null,
    val date: String? = null
)
