package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsBalanceViewKeys.
 */
object AnalyticsBalanceViewKeys {
    const val prepaidBalanceKey: String = "Prepaid_Balance"
    const val postpaidBillKey: String = "Postpaid_Bill"
    const val balanceViewEvent: String = "Balance View Event"
}
