package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsLogoutKeys.
 */
object AnalyticsLogoutKeys {
    const val valueKey: String = "Value"
    const val logoutTypeKey: String = "Logout_Type"
    const val userLogoutValue: String = "User Logout Value"
    const val otherLogoutValue: String = "Other Logout Value"
    const val logoutEvent: String = "Logout Event"
}
