package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ComplaintAttributes.
 */
object ComplaintAttributes {
    const val stepOne: String = "Step One"
    const val stepTwo: String = "Step Two"
    const val stepThree: String = "Step Three"
    const val failureReason: String = "Failure Reason"
}
