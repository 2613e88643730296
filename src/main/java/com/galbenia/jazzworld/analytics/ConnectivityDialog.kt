package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ConnectivityDialog.
 */
object ConnectivityDialog {
    fun amountKey(): String = "Amount"
    fun eventName(): String = "Event Name"
}
