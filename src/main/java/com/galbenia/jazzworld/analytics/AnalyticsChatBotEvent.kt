package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsChatBotEvent.
 */
object AnalyticsChatBotEvent {
    const val redirectionTypeKey: String = "Redirection_Type"
    const val linkKey: String = "Link"
    const val redirectionEvent: String = "Redirection Event"
    fun pdfDownload(): String = "Pdf Download"
    fun payment(): String = "Payment"
}
