package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under PopUpButtonStatus.
 */
object PopUpButtonStatus {
    fun statusKey(): String = "Status"
    fun redirectionKey(): String = "Redirection"
    fun eventName(): String = "Event Name"
    fun getContinueButtonStatus(): String = "Continue Button Status"
    fun getCancelButtonStatus(): String = "Cancel Button Status"
}
