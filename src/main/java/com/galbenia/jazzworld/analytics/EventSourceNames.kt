package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under EventSourceNames.
 */
object EventSourceNames {
    fun dashboardScreen(): String = "Dashboard Screen"
    fun offerDialogSource(): String = "Offer Dialog Source"
    fun availedDialogSource(): String = "Availed Dialog Source"

    // Names and values its callers use.
    fun languageChangeSource(): String = "Language Change Source"
}
