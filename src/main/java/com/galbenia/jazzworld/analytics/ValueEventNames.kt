package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ValueEventNames.
 */
object ValueEventNames {
    const val valueKey: String = "Value"
    const val valueEvent: String = "Value Event"
    fun otpFilled(): String = "Otp Filled"
    fun verifyClicked(): String = "Verify Clicked"
}
