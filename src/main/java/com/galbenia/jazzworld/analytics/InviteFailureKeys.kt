package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under InviteFailureKeys.
 */
object InviteFailureKeys {
    const val failureReason: String = "Failure Reason"
}
