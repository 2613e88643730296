package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under LoginStartEvents.
 */
object LoginStartEvents {
    const val GUEST: String = "Guest"
    const val FACEBOOK: String = "Facebook"
    const val DIRECT_TETHER: String = "Direct Tether"
    const val login_type: String = "Login Type"
    const val category: String = "Category"
    const val OTP: String = "Otp"
}
