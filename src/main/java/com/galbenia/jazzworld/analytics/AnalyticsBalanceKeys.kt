package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsBalanceKeys.
 */
object AnalyticsBalanceKeys {
    const val balanceKey: String = "Balance"
    const val revenueSameDayCountKey: String = "Revenue_Same_Day_Count"
    const val revenueTotalAmountKey: String = "Revenue_Total_Amount"
    const val firstRevenueDateKey: String = "First_Revenue_Date"
    const val lastRevenueDateKey: String = "Last_Revenue_Date"
}
