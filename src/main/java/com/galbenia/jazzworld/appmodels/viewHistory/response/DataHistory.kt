package com.galbenia.jazzworld.appmodels.viewHistory.response

/** Internet usage of the period: the data used and its charge, with one row per session. */
data class DataHistory(
    val totalData: String? = null,
    val totalDataLabel: String? = null,
    val subTitle: String? = null,
    val totalBalance: String? = null,
    val totalBalanceLabel: String? = null,
    val balanceTaxLabel: String? = null,
    val totalUnit: String? = null,
    val dataHistoryList: List<DataHistoryListItem>? = null
)
