package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under LogoutTypes.
 */
object LogoutTypes {
    const val userLogout: String = "User Logout"
}
