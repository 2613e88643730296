package com.galbenia.jazzworld.appmodels.viewHistory.response

/** Recharges of the period: the amount recharged, with one row per recharge. */
data class RechargeHistory(
    val subTitle: String? = null,
    val totalBalance: String? = null,
    val totalBalanceLabel: String? = null,
    val balanceTaxLabel: String? = null,
    val rechargeHistoryList: List<RechargeHistoryListItem>? = null
)
