package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under UserDetails.
 */
object UserDetails {
    val instance: UserDetails get() = this
    fun userType(): String = "User Type"
    fun accountNumber(): String = "Account Number"
    fun userId(): String = "User Id"
}
