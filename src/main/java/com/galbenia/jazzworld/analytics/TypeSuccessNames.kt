package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under TypeSuccessNames.
 */
object TypeSuccessNames {
    fun typeKey(): String = "Type"
    fun successKey(): String = "Success"
    fun failureReasonKey(): String = "Failure_Reason"
    fun sourceKey(): String = "Source"
    fun eventName(): String = "Event Name"
}
