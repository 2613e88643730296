package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under BalanceTrackingKeys.
 */
object BalanceTrackingKeys {
    const val balanceKey: String = "Balance"
    const val prepaidDetailKey: String = "Prepaid_Detail"
    const val totalBillKey: String = "Total_Bill"
    const val postpaidDetailKey: String = "Postpaid_Detail"
    const val amountKey: String = "Amount"
    const val detailKey: String = "Detail"
    const val balanceEvent: String = "Balance Event"
    fun getTrackingParamKey(): String = "Tracking_Param"
    fun getTrackingEventName(): String = "Tracking Event Name"
}
